package unnamed;

/**
 * Screen work run on the main thread. 5 shows the course's notification prompt, 6 reloads the
 * screen's data.
 */
public final class ActivityRunnable implements Runnable {
    public final BaseLessonActivity activity;
    public final int actionId;

    public ActivityRunnable(BaseLessonActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        // Nothing runs once the screen is finishing.
        if (!activity.isAlive()) {
            return;
        }
        switch (actionId) {
            case 5:
                activity.setupButtons("REQUEST_NOTIFICATIONS_FROM_COURSE");
                break;
            case 6:
                ActivityPresenter presenter = activity.pendingTask;
                if (presenter != null) {
                    presenter.loadData();
                }
                break;
            default:
                break;
        }
    }
}
