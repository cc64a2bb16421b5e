package ads;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of a card game screen. The game reads its rounds itself, so this presenter only
 * carries the shared presenter work of a lesson screen.
 */
public class AdCallback extends ActivityPresenter {

    public AdCallback(BaseLessonActivity activity) {
        super(activity);
    }
}
