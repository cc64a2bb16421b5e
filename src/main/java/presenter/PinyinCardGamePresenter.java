package presenter;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of a pinyin card game screen. The game reads its rounds itself, so this presenter only
 * carries the shared presenter work of a lesson screen.
 */
public class PinyinCardGamePresenter extends ActivityPresenter {

    public PinyinCardGamePresenter(BaseLessonActivity activity) {
        super(activity);
    }
}
