package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the course tasks screen: the tasks of the module the screen was opened with, unit
 * after unit.
 */
public final class LessonPresenter extends ActivityPresenter {

    public LessonPresenter(BaseLessonActivity activity) {
        super(activity);
    }

    public List<LessonItem> getLessons() {
        List<LessonItem> tasks = new ArrayList<>();
        LessonItemState module = activity.getCourseModule();
        if (module != null) {
            for (LessonSection unit : module.units) {
                tasks.addAll(unit.getTasks());
            }
        }
        return tasks;
    }
}
