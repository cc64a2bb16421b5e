package unnamed;

import android.graphics.ColorFilter;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Loads Lottie animations from the assets into views, with a tint colour (0 keeps the
 * animation's own colours) and a padding in pixels on every side.
 */
public final class LottieLoader {

    private LottieLoader() {
    }

    public static void load(int tintColor, int padding, LottieAnimationView view, String path) {
        if (view == null) {
            return;
        }
        view.setPadding(padding, padding, padding, padding);
        view.setFailureListener(LottieHelper.FAILURE_LISTENER);
        view.setAnimation(path);
        if (tintColor != 0) {
            view.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                    new LottieValueCallback<ColorFilter>(new SimpleColorFilter(tintColor)));
        }
    }

    /** As load, and the animation is scaled to fit inside the view. */
    public static void loadScaled(int tintColor, int padding, LottieAnimationView view, String path) {
        load(tintColor, padding, view, path);
        if (view != null) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /** As load, then plays the animation once from its start. */
    public static void play(int tintColor, int padding, LottieAnimationView view, String path) {
        load(tintColor, padding, view, path);
        if (view != null) {
            view.setProgress(0f);
            view.playAnimation();
        }
    }
}
