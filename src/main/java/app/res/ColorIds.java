/*
 * Exposes two R.color ids as constants, and the class cannot be instantiated.
 */
package app.res;

import app.res.R;

public final class ColorIds {
    public static final int keyText = R.color.keyText;
    public static final int umlautKeyBackground = R.color.umlautKeyBackground;

    private ColorIds() {
    }
}
