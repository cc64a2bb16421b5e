/*
 * Exposes four R.anim animation ids as constants, and the private constructor keeps the class from
 * being instantiated.
 */
package app.res;

import app.res.R;

public final class AnimRes {
    public static final int alternateViewsAnimation = R.anim.alternateViewsAnimation;
    public static final int playEnd = R.anim.playEnd;
    public static final int playStart = R.anim.playStart;
    public static final int viewsAnimation = R.anim.viewsAnimation;

    private AnimRes() {
    }
}
