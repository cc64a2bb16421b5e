package presenter;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of the stroke writing game. The game reads its characters itself; this presenter
 * names the game's tutorial and carries the shared presenter work of a lesson screen.
 */
public class StrokeWritingPresenter extends ActivityPresenter {

    public StrokeWritingPresenter(BaseLessonActivity activity) {
        super(activity);
        tutorialKey = "TUTORIAL_TRAZOS";
    }
}
