package controller;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of the story games menu. The menu reads its records through the repository, so this
 * presenter only carries the shared presenter work of a lesson screen.
 */
public class StoriesStudyController extends ActivityPresenter {

    public StoriesStudyController(BaseLessonActivity activity) {
        super(activity);
    }
}
