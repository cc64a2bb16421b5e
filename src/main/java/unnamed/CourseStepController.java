package unnamed;

import android.content.Intent;

import com.cyrodor.baselibrary.mvp.view.course.CourseModulesView;
import com.cyrodor.baselibrary.mvp.view.course.CourseTasksView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.List;

/**
 * The rows of a course screen: the modules of the course, or the tasks of a module. A module opens
 * its tasks, a Pro module only for Pro users (others are offered Pro); a task opens what it asks
 * for, as the screen's task tap decides. A completed task is marked with a check.
 */
public final class CourseStepController extends StoryListController {

    private final BaseLessonActivity activity;
    private final LessonItemState module;

    public CourseStepController(BaseLessonActivity activity, List<?> items, LessonItemState module) {
        super(items);
        this.activity = activity;
        this.module = module;
    }

    @Override
    protected CharSequence labelOf(int position, Object item) {
        if (item instanceof LessonItemState) {
            String title = ((LessonItemState) item).title;
            return title != null ? title : String.valueOf(position + 1);
        }
        if (item instanceof LessonItem) {
            LessonItem task = (LessonItem) item;
            String subtitle = NotificationHelper.formatSubtitle(activity, task, false);
            String label = (position + 1) + ". " + (subtitle.isEmpty() ? task.id : subtitle);
            return task.completed ? label + " \u2713" : label;
        }
        return super.labelOf(position, item);
    }

    @Override
    protected void onItemClick(int position, Object item) {
        if (item instanceof LessonItemState) {
            if (!activity.isClickAllowed()) {
                return;
            }
            if (((LessonItemState) item).type == ItemType.PRO && !Hsk2Application.isProVersion) {
                activity.openProVersion();
                return;
            }
            if (activity instanceof CourseModulesView) {
                ((CourseModulesView) activity).selectedPosition = position;
            }
            Intent intent = new Intent(activity, CourseTasksView.class);
            PermissionHelper.putCourseExtras(intent, (LessonItemState) item, null);
            activity.startActivity(intent);
        } else if (item instanceof LessonItem && module != null) {
            boolean open = !NotificationHelper.isLocked(position, activity, items);
            activity.onTaskTapped(position, (LessonItem) item, module, open);
        }
    }
}
