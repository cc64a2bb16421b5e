/*
 * Gathers drawable resource ids from R.drawable. Each value is an id to load an image with, not
 * the image itself, and the private constructor blocks instances.
 */
package res;

import res.R;

public final class DrawableIds {
    public static final int deleteKey = R.drawable.deleteKey;
    public static final int hintDisabled = R.drawable.hintDisabled;
    public static final int multiOptionIcon = R.drawable.multiOptionIcon;
    public static final int tutorialImage = R.drawable.tutorialImage;
    public static final int writePinyinIcon = R.drawable.writePinyinIcon;
    public static final int writePinyinTutorial = R.drawable.writePinyinTutorial;

    private DrawableIds() {
    }
}
