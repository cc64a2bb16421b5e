package unnamed;

import java.util.List;

/**
 * The content of the course: its lessons (modules) and the texts of its screens, one section per
 * screen position.
 */
public final class CourseContent {
    public final List<LessonItemState> lessons;
    public final List<LessonSection> screenTexts;

    public CourseContent(List<LessonItemState> lessons, List<LessonSection> screenTexts) {
        this.lessons = lessons;
        this.screenTexts = screenTexts;
    }
}
