package presenter;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of a hanzi card game screen. The game reads its rounds itself, so this presenter only
 * carries the shared presenter work of a lesson screen.
 */
public class HanziCardPresenter extends ActivityPresenter {

    public HanziCardPresenter(BaseLessonActivity activity) {
        super(activity);
    }
}
