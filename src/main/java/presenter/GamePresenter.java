package presenter;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of a game screen. The game reads its rounds itself, so this presenter only carries
 * the shared presenter work of a lesson screen.
 */
public class GamePresenter extends ActivityPresenter {

    public GamePresenter(BaseLessonActivity activity) {
        super(activity);
    }
}
