package app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Base of the helpers that animate the views of a screen.
 */
public class ViewAnimations {

    /**
     * Fades view from the alpha from to the alpha to over durationMs, after delayMs. When it ends
     * the view is left at endAlpha. reverse plays the fade back once before it ends. interpolator
     * 1 slows down towards the end, 2 speeds up, any other value runs at an even pace. A duration
     * of 0 sets the alpha at once.
     */
    public static void animateAlpha(final View view, float from, float to, final float endAlpha, int durationMs, int delayMs, boolean reverse, int interpolator) {
        if (view == null) {
            return;
        }
        view.setAlpha(from);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.setDuration(durationMs);
        animator.setStartDelay(delayMs);
        animator.setInterpolator(interpolatorFor(interpolator));
        if (reverse) {
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(endAlpha);
            }
        });
        animator.start();
    }

    /**
     * Blends the background of view from the colour from to the colour to over durationMs, after
     * delayMs.
     */
    public static void animateBackgroundColor(View view, int from, int to, int durationMs, int delayMs) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofArgb(view, "backgroundColor", from, to);
        animator.setDuration(durationMs);
        animator.setStartDelay(delayMs);
        animator.start();
    }

    /**
     * Moves view from the y position from to the y position to over durationMs, after delayMs,
     * with the same reverse and interpolator rules as animateAlpha.
     */
    public static void translate(View view, int from, int to, int durationMs, int delayMs, boolean reverse, int interpolator) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.Y, from, to);
        animator.setDuration(durationMs);
        animator.setStartDelay(delayMs);
        animator.setInterpolator(interpolatorFor(interpolator));
        if (reverse) {
            animator.setRepeatCount(1);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.start();
    }

    /**
     * Scales view horizontally from the factor from to the factor to over durationMs, after
     * delayMs, again and again until the view is gone: reverse plays each pass back, otherwise it
     * starts over. interpolator follows the rule of animateAlpha.
     */
    public static void scaleXLoop(View view, float from, float to, int durationMs, int delayMs, boolean reverse, int interpolator) {
        scaleLoop(view, View.SCALE_X, from, to, durationMs, delayMs, reverse, interpolator);
    }

    /** As scaleXLoop, vertically. */
    public static void scaleYLoop(View view, float from, float to, int durationMs, int delayMs, boolean reverse, int interpolator) {
        scaleLoop(view, View.SCALE_Y, from, to, durationMs, delayMs, reverse, interpolator);
    }

    private static void scaleLoop(View view, android.util.Property<View, Float> property, float from, float to, int durationMs, int delayMs, boolean reverse, int interpolator) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(durationMs);
        animator.setStartDelay(delayMs);
        animator.setInterpolator(interpolatorFor(interpolator));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(reverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        animator.start();
    }

    private static TimeInterpolator interpolatorFor(int interpolator) {
        if (interpolator == 1) {
            return new DecelerateInterpolator();
        }
        if (interpolator == 2) {
            return new AccelerateInterpolator();
        }
        return new LinearInterpolator();
    }
}
