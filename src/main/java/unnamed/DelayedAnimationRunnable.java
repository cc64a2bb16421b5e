package unnamed;

import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * The animations of the result container and the clickable overlay, run after a short delay, and
 * (through getInstance) animated visibility changes: a change made between prepare and commit is
 * animated instead of applied at once.
 */
public final class DelayedAnimationRunnable implements Runnable {

    private static final DelayedAnimationRunnable instance = new DelayedAnimationRunnable(null, null, -1);

    /** How long the result container stays fully visible before it fades out. */
    private static final long RESULT_FADE_MS = 750L;

    public final BaseLessonActivity activity;
    public final View view;
    public final int actionId;

    public DelayedAnimationRunnable(BaseLessonActivity activity, View view, int actionId) {
        this.activity = activity;
        this.view = view;
        this.actionId = actionId;
    }

    public static DelayedAnimationRunnable getInstance() {
        return instance;
    }

    /**
     * Starts recording the layout changes of view's parent.
     */
    public void prepare(View target) {
        if (target.getParent() instanceof ViewGroup) {
            AutoTransition transition = new AutoTransition();
            transition.setDuration(BaseLessonActivity.ANIMATION_DURATION_MS);
            TransitionManager.beginDelayedTransition((ViewGroup) target.getParent(), transition);
        }
    }

    /**
     * Lays out view's parent again, which runs the recorded changes as one animation.
     */
    public void commit(View target) {
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).requestLayout();
        }
    }

    @Override
    public void run() {
        switch (actionId) {
            case 0:
            case 1:
                // The wrong (0) or success (1) container fades out and is hidden, ready for the next
                // answer.
                view.animate().alpha(0f).setDuration(RESULT_FADE_MS).withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                }).start();
                break;
            case 2:
                // The overlay pulses once to draw the eye; this runnable is then no longer pending.
                if (activity.getColorScheme() == this) {
                    activity.setColorScheme(null);
                }
                view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(BaseLessonActivity.ANIMATION_DURATION_MS / 2)
                        .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f)
                                .setDuration(BaseLessonActivity.ANIMATION_DURATION_MS / 2).start())
                        .start();
                break;
            default:
                break;
        }
    }
}
