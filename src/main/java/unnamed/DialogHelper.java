package unnamed;

/**
 * Shows the dialogs a screen holds back until it can take them.
 */
public final class DialogHelper {
    public static final LogTag cache = new LogTag(new SingletonFactory(12));
    private static final DialogHelper instance = new DialogHelper();

    private DialogHelper() {
    }

    public static DialogHelper get() {
        return instance;
    }

    /**
     * Shows what waits for the screen: the pending action of its course, or else a promo that came
     * in meanwhile.
     */
    public static void showPending(DialogHelper helper, BaseLessonActivity activity) {
        if (!activity.isLessonAvailable()) {
            activity.showPendingPromo();
        }
    }

    /** Shows a dialog with the title, the message and one button that closes it. */
    public static void show(BaseLessonActivity activity, android.content.Context context, String title, String buttonLabel, String message, int iconRes, String tag, int requestCode) {
        BaseLessonActivity.showDialogFull(activity, title, message, buttonLabel, null, null, null, null, true, 0L, true, true, true, false, true, null, false, null, 0);
    }

    /** As show, with the message before the button label. */
    public static void showDialog(BaseLessonActivity activity, android.content.Context context, String title, String message, String buttonLabel, int iconRes, String tag, int requestCode) {
        show(activity, context, title, buttonLabel, message, iconRes, tag, requestCode);
    }
}
