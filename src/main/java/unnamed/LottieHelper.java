package unnamed;

import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;

/**
 * Plays Lottie animations. An animation file that cannot be loaded is logged and the view stays
 * empty, rather than failing the screen.
 */
public final class LottieHelper {

    private static final String TAG = "LottieHelper";

    static final LottieListener<Throwable> FAILURE_LISTENER = new LottieListener<Throwable>() {
        @Override
        public void onResult(Throwable result) {
            Log.w(TAG, "Unable to load animation", result);
        }
    };

    private LottieHelper() {
    }

    /** Plays the animation already set on the view from its start. */
    public static void play(LottieAnimationView view) {
        if (view == null) {
            return;
        }
        view.setProgress(0f);
        view.playAnimation();
    }

    /** Loads the asset at path into the view and plays it in a loop. */
    public static void playAnimation(LottieAnimationView view, String path) {
        if (view == null) {
            return;
        }
        view.setFailureListener(FAILURE_LISTENER);
        view.setAnimation(path);
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.playAnimation();
    }

    /** Loads the animation into the view, tinted with tintColor unless it is 0, without playing it. */
    public static void load(android.content.Context context, int tintColor, LottieAnimationView view, String path) {
        LottieLoader.load(tintColor, 0, view, path);
    }
}
