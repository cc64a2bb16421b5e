package presenter;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of the home screen. The home screen reads its data through the repository, so this
 * presenter only carries the shared presenter work of a lesson screen.
 */
public class HomePresenter extends ActivityPresenter {

    public HomePresenter(BaseLessonActivity activity) {
        super(activity);
    }
}
