package app.ui;

import android.graphics.Typeface;
import android.widget.TextView;

import utils.FontUtils;

/**
 * Gives text views their typeface, one view or a group alike; FontUtils does the work.
 */
public final class ViewColors {

    private ViewColors() {
    }

    /** Null entries are skipped. */
    public static void applyToAll(TextView[] views, Typeface typeface) {
        FontUtils.applyFont(views, typeface);
    }

    /** A null view is skipped. */
    public static void applyTo(TextView view, Typeface typeface) {
        FontUtils.setTypeface(view, typeface);
    }
}
