package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Small tasks of a lesson screen.
 * 0..3 test an entry of a listener list (a WeakReference): true when it points at this activity
 * or at nothing any more, so removing the matches drops the activity and the cleared entries.
 * 4 takes the window insets of the dialog panel: they become the panel's current padding and the
 * panel is laid out again.
 * 5, run as an action, closes the screen and goes back to the course that opened it.
 */
public final class ActionTaskPrimary implements Function0<Boolean>, Function1<Object, Boolean> {
    public final BaseLessonActivity activity;
    public final int actionId;

    public ActionTaskPrimary(BaseLessonActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public Boolean invoke(Object argument) {
        switch (actionId) {
            case 0:
            case 1:
            case 2:
            case 3:
                Object referent = argument instanceof WeakReference ? ((WeakReference<?>) argument).get() : null;
                return referent == null || referent == activity;
            case 4:
                if (argument instanceof WindowInsetsCompat) {
                    Insets insets = ((WindowInsetsCompat) argument).getInsets(
                            WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                    activity.setCurrentPadding(new ContentPadding(insets.left, insets.top, insets.right, insets.bottom));
                    activity.updatePanelLayout();
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            default:
                return Boolean.FALSE;
        }
    }

    @Override
    public Boolean invoke() {
        if (actionId == 5 && activity.isAlive()) {
            activity.finish();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
