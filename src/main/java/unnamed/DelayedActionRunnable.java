package unnamed;

/**
 * Runs a prompt that postDelayedAction queued. loadingCount counts each queued prompt until it
 * runs; a prompt that runs on a live screen keeps its count while it is open (tutorialActive), and
 * the count is given back when that prompt ends.
 */
public final class DelayedActionRunnable implements Runnable {

    public final int actionId;
    public final BaseLessonActivity activity;
    public final SettingsLoader action;

    public DelayedActionRunnable(int actionId, BaseLessonActivity activity, SettingsLoader action) {
        this.actionId = actionId;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (actionId != 4) {
            return;
        }
        // A screen that is closing, or that already has a prompt open, gives the count back.
        if (!activity.isAlive() || activity.getTutorialActive()) {
            activity.setLoadingCount(Math.max(0, activity.getLoadingCount() - 1));
            return;
        }
        if (!activity.isAlive()) {
            return;
        }
        activity.setTutorialActive(true);
        action.invoke();
    }
}
