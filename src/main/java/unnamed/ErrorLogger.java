package unnamed;

import android.util.Log;

/**
 * Reports states the code does not expect.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    /**
     * Logs a case that no branch handles, with the stack trace of the caller, and returns.
     */
    public static void logError() {
        Log.e(TAG, "Unhandled case", new IllegalStateException());
    }

    /**
     * A layout lacks a view that its screen needs: the screen cannot be built.
     */
    public static void throwMissingView(String message) {
        throw new NullPointerException(message);
    }

    public static void fail(String message) {
        throwMissingView(message);
    }

    public static void throwNullPointer(String message) {
        throwMissingView(message);
    }

    public static void report(String message) {
        throwMissingView(message);
    }

    public static void unexpectedBranch() {
        logError();
    }
}
