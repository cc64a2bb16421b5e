package unnamed;

import android.view.View;

/**
 * Work a lesson screen posts to its main thread, chosen by actionId: 1 closes the bottom panel at
 * once and 2 slides it out, when a dialog's time is up; 3 lays the panel out again after a
 * configuration change; 9 runs the overlay and orientation clean-up that waited for loading.
 */
public final class UiRunnable implements Runnable {

    private final BaseLessonActivity activity;
    private final int actionId;

    public UiRunnable(BaseLessonActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        BaseLessonActivity activity = this.activity;
        switch (actionId) {
            case 1: {
                activity.setPendingAction(null);
                View header = activity.getHeaderView();
                View footer = activity.getFooterView();
                View panel = activity.getFooterPanel();
                if (header != null && footer != null && panel != null) {
                    activity.hideTutorialViews(header, footer, panel);
                }
                return;
            }
            case 2:
                activity.setPendingAction(null);
                activity.hidePanels();
                return;
            case 3:
                activity.updatePanelLayout();
                return;
            case 9:
                activity.hideOverlayViews();
                return;
            default:
        }
    }
}
