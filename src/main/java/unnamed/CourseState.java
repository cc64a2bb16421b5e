package unnamed;

/**
 * Where the user stands in the course: the module, the task to do next and its number within the
 * module (zero-based), or null when the module has no tasks.
 */
public final class CourseState {
    public final LessonItemState itemState;
    public final LessonItem lesson;
    public final Integer lessonIndex;

    public CourseState(LessonItemState itemState, LessonItem lesson, Integer lessonIndex) {
        this.itemState = itemState;
        this.lesson = lesson;
        this.lessonIndex = lessonIndex;
    }
}
