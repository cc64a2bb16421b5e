package presenter;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of a word game screen. The game reads its rounds itself, so this presenter only
 * carries the shared presenter work of a lesson screen.
 */
public class WordGamePresenter extends ActivityPresenter {

    public WordGamePresenter(BaseLessonActivity activity) {
        super(activity);
    }
}
