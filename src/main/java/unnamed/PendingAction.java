package unnamed;

/**
 * An action kept for a course until that course is shown again.
 */
public final class PendingAction {
    public final String courseId;
    public final PendingActionType type;

    public PendingAction(String courseId, PendingActionType type) {
        this.courseId = courseId;
        this.type = type;
    }
}
