package unnamed;

import android.content.Context;

import app.data.PreferenceStore;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Remembers when the user's current subscription session began.
 */
public final class SessionTracker {

    public static final Lazy<SessionTracker> lazyInstance = LazyKt.lazy(SessionTracker::new);

    private SessionTracker() {
    }

    /** Marks now as the start of the session. */
    public static void start(Context context) {
        context.getSharedPreferences(PreferenceStore.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putLong("session.start", System.currentTimeMillis()).apply();
    }
}
