package presenter;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of the true-or-false game. The game reads its sentences itself; this presenter names
 * the game's tutorial and carries the shared presenter work of a lesson screen.
 */
public class TrueOrFalsePresenter extends ActivityPresenter {

    public TrueOrFalsePresenter(BaseLessonActivity activity) {
        super(activity);
        tutorialKey = "TUTORIAL_TRUE_OR_FALSE";
    }
}
