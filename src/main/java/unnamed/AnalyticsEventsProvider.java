package unnamed;

/**
 * Hands out the shared AnalyticsEvents. Events themselves are logged through its static methods.
 */
public final class AnalyticsEventsProvider {
    private static final AnalyticsEvents events = new AnalyticsEvents();

    private AnalyticsEventsProvider() {
    }

    public static AnalyticsEvents get() {
        return events;
    }
}
