package unnamed;

import java.util.Collections;

/**
 * Presenter of the course screens: it loads the course content from the course repository.
 */
public class CourseContentPresenter extends ActivityPresenter {
    private CourseContent courseContent;

    public CourseContentPresenter(BaseLessonActivity activity) {
        super(activity);
    }

    /** The content loaded by loadData, or null before. */
    public CourseContent getCourseContent() {
        return courseContent;
    }

    @Override
    public void loadData() {
        courseContent = new CourseContent(CourseRepository.getInstance(getContext()).getModules(),
                Collections.<LessonSection>emptyList());
        activity.onCourseLoaded();
    }
}
