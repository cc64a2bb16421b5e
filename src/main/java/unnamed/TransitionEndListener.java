package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the slide-out of the bottom panel: hides its views, runs the close action recorded when
 * the hide started, then shows the dialog that was queued while the panel was up.
 */
public final class TransitionEndListener extends AnimatorListenerAdapter {

    private final BaseLessonActivity activity;
    private final View header;
    private final View footer;
    private final View panel;

    public TransitionEndListener(BaseLessonActivity activity, View header, View footer, View panel) {
        this.activity = activity;
        this.header = header;
        this.footer = footer;
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // hideTutorialViews clears the queued dialog, so it is taken first.
        SettingsLoader queued = activity.activeTutorial;
        SettingsLoader closeAction = activity.getPendingCloseAction();
        activity.setPendingCloseAction(null);
        activity.hideTutorialViews(header, footer, panel);
        if (closeAction != null) {
            closeAction.invoke();
        }
        if (queued != null) {
            queued.invoke();
        }
    }
}
