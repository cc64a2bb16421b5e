package unnamed;

import android.os.Build;
import android.view.View;

import app.data.PreferenceStore;

/**
 * The three buttons of the notification prompt. 0 allows notifications and asks for the
 * permission, 1 asks again in a week, 2 declines. Each click is logged with the screen the prompt
 * came from and closes the prompt.
 */
public final class ActionClickListener implements View.OnClickListener {
    /** The request code onRequestPermissionsResult of the screen answers. */
    private static final int REQUEST_NOTIFICATIONS = 1042;

    public final int actionId;
    public final BaseLessonActivity activity;
    public final String source;

    public ActionClickListener(int actionId, BaseLessonActivity activity, String source) {
        this.actionId = actionId;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isClickAllowed()) {
            return;
        }
        PreferenceStore preferences = new PreferenceStore(activity, "MODULE_PREFERENCES");
        switch (actionId) {
            case 0:
                activity.trackNotificationPromptClick(source, "allow");
                preferences.putBoolean("ALERT_REQUEST_NOTIFICATIONS", true);
                activity.setTutorialVisible(false);
                // Below Android 13 notifications need no runtime permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, REQUEST_NOTIFICATIONS);
                }
                break;
            case 1:
                activity.trackNotificationPromptClick(source, "later");
                preferences.putLong("KEY_HOME_NOTIFICATION_PROMPT_SNOOZE_TIMESTAMP", System.currentTimeMillis());
                activity.setTutorialVisible(false);
                break;
            default:
                activity.trackNotificationPromptClick(source, "decline");
                preferences.putBoolean("ALERT_REQUEST_NOTIFICATIONS", true);
                activity.setTutorialVisible(false);
                break;
        }
    }
}
