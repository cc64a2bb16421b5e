package anim;

import android.view.View;

import app.view.ViewAnimations;

/**
 * Fades the background colour of a view.
 */
public final class ColorAnimator {

    private ColorAnimator() {
    }

    /** Fades view's background from one colour to the other in durationMs, after delayMs. */
    public static void animateColor(View view, int from, int to, int durationMs, int delayMs) {
        ViewAnimations.animateBackgroundColor(view, from, to, durationMs, delayMs);
    }
}
