package unnamed;

/**
 * The course module and task an intent asks for, and whether it asked for each at all.
 */
public final class CourseSelection {
    public final LessonItemState module;
    public final LessonItem task;
    public final boolean moduleRequested;
    public final boolean taskRequested;

    public CourseSelection(LessonItemState module, LessonItem task, boolean moduleRequested, boolean taskRequested) {
        this.module = module;
        this.task = task;
        this.moduleRequested = moduleRequested;
        this.taskRequested = taskRequested;
    }
}
