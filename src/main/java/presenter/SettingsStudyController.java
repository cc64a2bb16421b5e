package presenter;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of the settings screen. The screen reads and writes its options through the
 * repository, so this presenter only carries the shared presenter work of a lesson screen.
 */
public class SettingsStudyController extends ActivityPresenter {

    public SettingsStudyController(BaseLessonActivity activity) {
        super(activity);
    }
}
