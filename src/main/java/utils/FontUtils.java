package utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets the typefaces of text views.
 */
public final class FontUtils {

    private FontUtils() {
    }

    /**
     * Views that are null are skipped.
     */
    public static void applyFont(TextView[] views, Typeface typeface) {
        for (TextView view : views) {
            if (view != null) {
                view.setTypeface(typeface);
            }
        }
    }

    /**
     * A null view is skipped.
     */
    public static void setTypeface(TextView view, Typeface typeface) {
        applyFont(new TextView[]{view}, typeface);
    }

    public static void applyFonts(TextView[] views, Typeface typeface) {
        applyFont(views, typeface);
    }

    public static void setTypefaces(TextView[] views, Typeface typeface) {
        applyFont(views, typeface);
    }

    /**
     * A null view is skipped.
     */
    public static void applyFont(TextView view, Typeface typeface) {
        setTypeface(view, typeface);
    }

    /** A null view is skipped. */
    public static void applyFontToView(TextView view, Typeface typeface) {
        setTypeface(view, typeface);
    }

    public static void setFonts(TextView[] views, Typeface typeface) {
        applyFont(views, typeface);
    }

    /** A null view is skipped. */
    public static void setFont(TextView view, Typeface typeface) {
        setTypeface(view, typeface);
    }
}
