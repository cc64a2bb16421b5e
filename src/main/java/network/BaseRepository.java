package network;

import android.util.Log;

import m2.a_2;

/**
 * Base of the repositories. It names the log lines after the repository class and is the first to
 * hear how each request ended, before the request's own listener does.
 */
public abstract class BaseRepository {

    /**
     * The simple name of the repository class.
     */
    public final String getTag() {
        return getClass().getSimpleName();
    }

    public final void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The failure is only logged; what to show is left to the listener.
     */
    public void handleError(a_2 error) {
        Log.e(getTag(), "-> onError " + error.getMessage());
    }

    public void handleResponse(String response) {
        logDebug(getTag(), "-> onResponse " + response);
    }
}
