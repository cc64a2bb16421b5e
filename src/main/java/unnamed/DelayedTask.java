package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A selection that scheduleSelection queued: action 3 makes position the selected one and scrolls
 * the screen's list to it.
 */
public final class DelayedTask implements Runnable {

    public final BaseLessonActivity activity;
    public final int position;
    public final int actionId;

    public DelayedTask(BaseLessonActivity activity, int position, int actionId) {
        this.activity = activity;
        this.position = position;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        if (actionId != 3 || !activity.isAlive()) {
            return;
        }
        activity.setSelectedPosition(position);
        RecyclerView list = activity.recyclerView;
        if (list != null && position >= 0) {
            list.smoothScrollToPosition(position);
        }
    }
}
