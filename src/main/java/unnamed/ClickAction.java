package unnamed;

import android.view.View;

/**
 * Taps on the dialog panel. 4 is the card itself: its taps are taken here so they never reach the
 * backdrop behind it. 5 and 6 are the left and right buttons: the panel slides away and the
 * button's action runs.
 */
public final class ClickAction implements View.OnClickListener {
    public final BaseLessonActivity activity;
    public final int actionId;

    public ClickAction(BaseLessonActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        if (actionId == 4 || !activity.isClickAllowed()) {
            return;
        }
        // The action is read before hidePanels, whose end clears the panel's actions.
        SettingsLoader action = actionId == 5 ? activity.activeDialog : activity.getExitAnimator2();
        activity.hidePanels();
        if (action != null) {
            action.run();
        }
    }
}
