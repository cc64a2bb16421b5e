package ui;

import android.widget.TextView;

public final class ViewTinter {

    private ViewTinter() {
    }

    /** Gives every label the same text colour; missing labels are skipped. */
    public static void tint(TextView[] labels, int color) {
        for (TextView label : labels) {
            if (label != null) {
                label.setTextColor(color);
            }
        }
    }

    /** Gives one label the text colour; a missing label is skipped. */
    public static void tint(TextView label, int color) {
        tint(new TextView[]{label}, color);
    }
}
