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
}
