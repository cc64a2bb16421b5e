package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds texts and backgrounds from resources.
 */
public final class ResourceFormatter {

    private ResourceFormatter() {
    }

    /**
     * The string resource with the argument put in its format, as Context.getString does.
     */
    public static String format(int resId, Context context, Object arg) {
        return context.getString(resId, arg);
    }

    /**
     * Shows the string resource as the screen's title and the drawable resource as its image.
     */
    public static void showTitleAndIcon(BaseLessonActivity activity, int titleRes, int iconRes) {
        activity.setTitleText(activity.getString(titleRes));
        activity.setProfileImage(iconRes);
    }

    /**
     * An empty drawable of the given GradientDrawable shape, for the caller to colour and round.
     */
    public static GradientDrawable createDrawable(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    public static String concat(Object... parts) {
        return StringFormatter.concat(parts);
    }

    public static GradientDrawable newGradientDrawable(int shape) {
        return createDrawable(shape);
    }
}
