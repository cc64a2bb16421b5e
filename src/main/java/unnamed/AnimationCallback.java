package unnamed;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Runs once the overlay has been drawn. Mode 1 starts the overlay's animation, provided the
 * screen is still alive, the overlay is still shown and the animation is not already playing.
 */
public final class AnimationCallback implements Runnable {
    public final BaseLessonActivity activity;
    public final View fadeView;
    public final LottieAnimationView lottieView;
    public final int mode;

    public AnimationCallback(BaseLessonActivity activity, View fadeView, LottieAnimationView lottieView, int mode) {
        this.activity = activity;
        this.fadeView = fadeView;
        this.lottieView = lottieView;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1 && activity.isAlive() && fadeView.getVisibility() == View.VISIBLE && !lottieView.isAnimating()) {
            lottieView.playAnimation();
        }
    }
}
