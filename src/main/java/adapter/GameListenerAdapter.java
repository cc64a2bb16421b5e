package adapter;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of a game screen that listens to its own rounds.
 */
public class GameListenerAdapter extends ActivityPresenter {

    public GameListenerAdapter(BaseLessonActivity activity) {
        super(activity);
    }
}
