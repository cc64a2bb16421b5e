/*
 * Gathers color resource ids from R.color under one class. Each field holds the same int as the R
 * entry of the same name, so renaming a color resource means renaming its field here. The private
 * constructor keeps the class from being instantiated.
 */
package res;

import res.R;

public final class ColorRes {
    public static final int dataOkBackground = R.color.dataOkBackground;
    public static final int demoStroke = R.color.demoStroke;
    public static final int noDataBackground = R.color.noDataBackground;
    public static final int practiceStroke = R.color.practiceStroke;
    public static final int premiumBackground = R.color.premiumBackground;
    public static final int saveButtonBackground = R.color.saveButtonBackground;
    public static final int subscribedBackground = R.color.subscribedBackground;
    public static final int toggleOff = R.color.toggleOff;
    public static final int toggleOn = R.color.toggleOn;
    public static final int writingBackground = R.color.writingBackground;
    public static final int xp_positive = R.color.xp_positive;
    public static final int xp_zero = R.color.xp_zero;

    private ColorRes() {
    }
}
