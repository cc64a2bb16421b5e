package presenter;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of the word games menu. The menu reads its records through the repository, so this
 * presenter only carries the shared presenter work of a lesson screen.
 */
public class WordsGameMenuPresenter extends ActivityPresenter {

    public WordsGameMenuPresenter(BaseLessonActivity activity) {
        super(activity);
    }
}
