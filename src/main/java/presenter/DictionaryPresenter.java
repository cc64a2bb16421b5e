package presenter;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of the word screen. The word screen reads its words itself, so this presenter only
 * carries the shared presenter work of a lesson screen.
 */
public class DictionaryPresenter extends ActivityPresenter {

    public DictionaryPresenter(BaseLessonActivity activity) {
        super(activity);
    }
}
