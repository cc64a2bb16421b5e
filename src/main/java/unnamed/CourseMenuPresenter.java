package unnamed;

/**
 * Presenter of the course menu: the course content, as for the other course screens.
 */
public final class CourseMenuPresenter extends CourseContentPresenter {

    public CourseMenuPresenter(BaseLessonActivity activity) {
        super(activity);
    }
}
