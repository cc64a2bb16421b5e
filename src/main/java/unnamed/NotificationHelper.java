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

    public static final NotificationHelper INSTANCE = new NotificationHelper();

    /**
     * The task to do next in the course: the first task not completed, with its module and its
     * number within the module; the last task once all are done. Null for a course without tasks.
     */
    public CourseState loadLesson(Context context, CourseContent course, Object marker) {
        CourseState last = null;
        for (LessonItemState module : course.lessons) {
            int index = 0;
            for (LessonSection unit : module.units) {
                for (LessonItem task : unit.getTasks()) {
                    last = new CourseState(module, task, index);
                    if (!task.completed) {
                        return last;
                    }
                    index++;
                }
            }
        }
        return last;
    }

    /**
     * What a course task is about: the title of the lesson it opens, and with withCaption its
     * caption on a second line. "" for a task without a lesson.
     */
    public static String formatSubtitle(Context context, LessonItem task, boolean withCaption) {
        Integer lessonId = task.targetId != null && task.targetId.matches("\\d+") ? Integer.valueOf(task.targetId) : null;
        word.Word lesson = lessonId != null ? LocaleManager.getInstance().getLesson(context, lessonId) : null;
        if (lesson == null || lesson.getChinese() == null) {
            return "";
        }
        return withCaption && lesson.getTranslation() != null ? lesson.getChinese() + "\n" + lesson.getTranslation() : lesson.getChinese();
    }

    /** True when a task before the one at index is not completed yet, so that task has to wait. */
    public static boolean isLocked(int index, Context context, java.util.List<?> tasks) {
        for (int i = 0; i < index && i < tasks.size(); i++) {
            Object task = tasks.get(i);
            if (task instanceof LessonItem && !((LessonItem) task).completed) {
                return true;
            }
        }
        return false;
    }

    /** The course tasks in the list, in order. */
    public static java.util.List<LessonItem> asLessonList(java.util.List<?> items) {
        java.util.List<LessonItem> tasks = new java.util.ArrayList<>();
        for (Object item : items) {
            if (item instanceof LessonItem) {
                tasks.add((LessonItem) item);
            }
        }
        return tasks;
    }
}
