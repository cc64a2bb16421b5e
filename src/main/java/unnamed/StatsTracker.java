package unnamed;

import android.app.Activity;

import java.util.HashMap;

/**
 * Records each time a screen comes into view, as the analytics screen_view event.
 */
public final class StatsTracker {

    private StatsTracker() {
    }

    public static void track(Activity activity) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("screen_name", activity.getClass().getSimpleName());
        values.put("screen_class", activity.getClass().getName());
        AnalyticsEvents.logEvent(activity, "screen_view", values);
    }
}
