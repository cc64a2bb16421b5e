package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Puts images into image views.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Shows the drawable resId in view. A width or height above 0 sets that size in pixels, 0 keeps
     * the layout's; placeholder is shown while resId is 0; a non-null tint colours the image.
     */
    public static void setImage(ImageView view, int resId, int width, int height, Drawable placeholder, Integer tint) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && (width > 0 || height > 0)) {
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            view.setLayoutParams(params);
        }
        if (resId != 0) {
            view.setImageResource(resId);
        } else {
            view.setImageDrawable(placeholder);
        }
        if (tint != null) {
            view.setColorFilter(tint);
        } else {
            view.clearColorFilter();
        }
    }
}
