/*
 * Gathers dimension resource ids from R.dimen. Each value is an id to resolve through Resources,
 * for example with getDimensionPixelSize, and is not a size itself.
 */
package res;

import res.R;

public final class DimenRes {
    public static final int autoSizeMaxTextSize = R.dimen.autoSizeMaxTextSize;
    public static final int autoSizeMinTextSize = R.dimen.autoSizeMinTextSize;
    public static final int autoSizeStepGranularity = R.dimen.autoSizeStepGranularity;
    public static final int baseTextSize = R.dimen.baseTextSize;
    public static final int gamesMenuHeight = R.dimen.gamesMenuHeight;
    public static final int headerHeight = R.dimen.headerHeight;

    private DimenRes() {
    }
}
