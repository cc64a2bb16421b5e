package ui;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Gives labels the text colour of a colour resource, such as the theme colours of AppConfig.
 */
public final class TintHelper {

    private TintHelper() {
    }

    /** Every label takes the colour; missing labels are skipped. */
    public static void tintViews(TextView[] labels, int colorRes) {
        for (TextView label : labels) {
            tint(label, colorRes);
        }
    }

    /** The label takes the colour; a missing label is skipped. */
    public static void tint(TextView label, int colorRes) {
        if (label != null) {
            ViewTinter.tint(label, ContextCompat.getColor(label.getContext(), colorRes));
        }
    }
}
