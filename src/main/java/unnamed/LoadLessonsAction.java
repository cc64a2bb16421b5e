package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrodor.baselibrary.mvp.view.course.CourseModulesView;
import com.cyrodor.baselibrary.mvp.view.course.CourseTasksView;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the content of a course screen and shows it in the screen's list: 2 the modules of the
 * course (CourseModulesView), 3 the tasks of the module (CourseTasksView).
 */
public final class LoadLessonsAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    private final BaseLessonActivity activity;
    private final int id;

    public LoadLessonsAction(BaseLessonActivity activity, Continuation<?> completion, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        if (!activity.isAlive()) {
            return Unit.INSTANCE;
        }
        ActivityPresenter presenter = activity.presenter;
        if (presenter != null) {
            presenter.loadData();
        }
        if (id == 2 && activity instanceof CourseModulesView) {
            CourseModulesView view = (CourseModulesView) activity;
            CourseContent content = presenter instanceof CourseContentPresenter
                    ? ((CourseContentPresenter) presenter).getCourseContent() : null;
            List<LessonItemState> modules = content != null ? content.lessons
                    : Collections.<LessonItemState>emptyList();
            view.stepController = new CourseStepController(view, modules, null);
            view.updateGridLayout();
            show(view.stepController);
            view.refreshCourseModules();
        } else if (id == 3 && activity instanceof CourseTasksView) {
            CourseTasksView view = (CourseTasksView) activity;
            List<LessonItem> tasks = presenter instanceof LessonPresenter
                    ? ((LessonPresenter) presenter).getLessons() : Collections.<LessonItem>emptyList();
            view.stepController = new CourseStepController(view, tasks, view.getCourseModule());
            show(view.stepController);
        }
        return Unit.INSTANCE;
    }

    private void show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = activity.recyclerView;
        if (list != null) {
            list.setAdapter(adapter);
        }
    }
}
