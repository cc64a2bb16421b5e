package controller;

import unnamed.ActivityPresenter;
import unnamed.BaseLessonActivity;

/**
 * Presenter of the sentence games menu. The menu reads its records through the repository, so
 * this presenter only carries the shared presenter work of a lesson screen.
 */
public class StudyController extends ActivityPresenter {

    public StudyController(BaseLessonActivity activity) {
        super(activity);
    }
}
