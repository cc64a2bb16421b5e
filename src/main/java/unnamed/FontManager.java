package unnamed;

import android.graphics.Typeface;

import config.AppConfig;

/**
 * The typeface of each kind of text: body text and labels take regular, titles take title, and
 * emphasis and buttons take bold. The faces themselves come from AppConfig.Fonts.
 */
public final class FontManager {

    public static final Typeface regular = AppConfig.Fonts.INSTANCE.getRegular();

    public static final Typeface bold = AppConfig.Fonts.INSTANCE.getBold();

    public static final Typeface title = AppConfig.Fonts.INSTANCE.getMedium();

    private FontManager() {
    }

    public static final Typeface BODY = regular;

    public static final Typeface BUTTON = bold;

    public static final Typeface TITLE = title;
}
