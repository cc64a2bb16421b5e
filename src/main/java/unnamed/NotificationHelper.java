package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.data.PreferenceStore;

import es.cyrodor.hsk2lite.R;

/**
 * The app's notifications: their channel, the reminder and notification switches, and the screen a
 * course task or message opens.
 */
public final class NotificationHelper {

    public static final String CHANNEL_ID = "reminders";

    private NotificationHelper() {
    }

    /** Creates the reminder channel once, on Android 8 and later. */
    public static void initChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null || manager.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }

    /** True while the daily reminder is on. */
    public static boolean isEnabled(Context context) {
        return PreferenceStore.INSTANCE.get().isDailyReminderEnabled(context);
    }

    public static void setEnabled(Context context, boolean enabled) {
        PreferenceStore.INSTANCE.get().putBooleanPreference(context, "reminder.daily", enabled);
    }

    /** Keeps whether the user lets the app send notifications. */
    public static void setNotificationsEnabled(Context context, boolean enabled) {
        PreferenceStore.INSTANCE.get().putBooleanPreference(context, "setting.notification", enabled);
    }

    /**
     * Points the intent at the screen for the task's action: the certificate task opens the
     * certificate, every other task the lesson list.
     */
    public static void setTargetActivity(Context context, Intent intent, TaskAction action) {
        if (action == TaskAction.CERTIFICATE) {
            intent.setClassName(context, "com.cyrodor.baselibrary.mvp.view.certificate.MyCertificateShareView");
        } else {
            intent.setClassName(context, "com.cyrodor.baselibrary.mvp.view.lessons.LessonListView");
        }
    }

    public static void register(Context context) {
        initChannel(context);
    }

    public static void scheduleReminders(Context context, boolean enabled) {
        setEnabled(context, enabled);
    }
}
