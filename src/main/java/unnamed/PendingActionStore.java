package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions waiting for their course, at most one looked up per course id. Callers hold lock
 * while they look an action up.
 */
public final class PendingActionStore {
    public final Object lock = new Object();
    private final List<PendingAction> actions = new ArrayList<>();

    /** The first action kept for the course, or null. */
    public PendingAction find(String courseId) {
        synchronized (lock) {
            for (PendingAction action : actions) {
                if (action.courseId != null && action.courseId.equals(courseId)) {
                    return action;
                }
            }
            return null;
        }
    }

    public void add(PendingAction action) {
        synchronized (lock) {
            actions.add(action);
        }
    }

    public void remove(PendingAction action) {
        synchronized (lock) {
            actions.remove(action);
        }
    }
}
