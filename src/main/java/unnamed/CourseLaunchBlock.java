package unnamed;

import com.cyrodor.baselibrary.mvp.view.course.CourseMenuView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Shows the course on the course menu once the screen runs: the current lesson card, then the
 * next step of the course tutorial.
 */
public final class CourseLaunchBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    private final CourseMenuView view;

    public CourseLaunchBlock(CourseMenuView view, Continuation<?> completion, int id) {
        this.view = view;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        if (view.isAlive()) {
            view.updateMenuLayout();
            view.showNextTutorialStep();
        }
        return Unit.INSTANCE;
    }
}
