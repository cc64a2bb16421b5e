/*
 * When invoked with action 12, starts the held intent from the lesson screen; every action id, 12
 * or not, returns SuspendMarker.INSTANCE.
 */
package unnamed;

import android.content.Intent;

/**
 * An action that opens a screen. 12 starts the intent from the activity.
 */
public final class ActivityIntentTask implements SettingsLoader {
    public final int actionId;
    public final BaseLessonActivity activity;
    public final Intent intent;

    public ActivityIntentTask(int actionId, BaseLessonActivity activity, Intent intent) {
        this.actionId = actionId;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public Object invoke() {
        switch (actionId) {
            case 12:
                // The intent starts only while the screen is alive; otherwise nothing opens, but
                // the marker is still returned.
                if (activity.isAlive()) {
                    activity.startActivity(intent);
                }
                return SuspendMarker.INSTANCE;
            default:
                return SuspendMarker.INSTANCE;
        }
    }
}
