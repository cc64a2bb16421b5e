package app.ui;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Colours groups of views alike.
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    /** Gives every text view of views the colour resource colorRes; null entries are skipped. */
    public static void applyColor(TextView[] views, int colorRes) {
        for (TextView view : views) {
            if (view != null) {
                view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
            }
        }
    }

    /** The line an error report carries about where it was written; see ErrorContext. */
    public static String getGameColor(android.content.Context context) {
        return helpers.ErrorContext.build(context);
    }
}
