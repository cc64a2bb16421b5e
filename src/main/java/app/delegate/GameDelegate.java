package app.delegate;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of the write-the-pinyin game screen. The game reads its rounds itself, so this
 * presenter only carries the shared presenter work of a lesson screen.
 */
public class GameDelegate extends ActivityPresenter {

    public GameDelegate(BaseLessonActivity activity) {
        super(activity);
    }
}
