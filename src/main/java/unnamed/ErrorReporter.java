package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Writes a failure of one part of the app to the log, naming the part.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Context context, String source) {
        Log.e("ErrorReporter", "Error in " + source);
    }
}
