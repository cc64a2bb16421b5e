package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;

import es.cyrodor.hsk2lite.Hsk2Application;

/**
 * Backgrounds and colours of buttons.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * A rounded rectangle filled with color, for a button's background.
     */
    public static GradientDrawable createBackground(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(context.getResources().getDimension(R.dimen.rounded_corner_radius));
        drawable.setColor(color);
        return drawable;
    }

    /**
     * The brand colour of the level, in its dark-mode shade when night mode is on. Levels 2 and 22
     * have their own brand colour.
     */
    public static int getPrimaryColor(Context context) {
        boolean dark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        int level = Hsk2Application.appLevel;
        if (level == 2 || level == 22) {
            return context.getColor(dark ? R.color.brand_level_two_dark_mode : R.color.brand_level_two_light_mode);
        }
        return context.getColor(dark ? R.color.brand_dark_mode : R.color.brand_light_mode);
    }

    public static int getHighlightColor(Context context) {
        return context.getColor(R.color.highlight_accent);
    }

    public static GradientDrawable createButtonBackground(Context context, int color) {
        return createBackground(context, color);
    }
}
