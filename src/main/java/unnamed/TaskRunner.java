package unnamed;

/**
 * Sends a screen's tracking event, by its name, to analytics.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    /** A null event sends nothing. */
    public static void dispatch(BaseLessonActivity activity, String event) {
        if (event != null) {
            AnalyticsEvents.logEvent(activity, event, null);
        }
    }
}
