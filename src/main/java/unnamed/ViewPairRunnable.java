/*
 * Posted work that shows a text view and its image view by fading each from transparent to opaque
 * over the activity's shared animation duration; both animations start in one loop, so they run
 * side by side.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fades a label and its icon into view together (actionId 5).
 */
public final class ViewPairRunnable implements Runnable {

    private final BaseLessonActivity activity;
    private final TextView textView;
    private final ImageView imageView;
    private final int actionId;

    public ViewPairRunnable(BaseLessonActivity activity, TextView textView, ImageView imageView, int actionId) {
        this.activity = activity;
        this.textView = textView;
        this.imageView = imageView;
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        // Any other actionId does nothing, and a finishing activity is skipped so no fade starts
        // on a closing screen.
        if (actionId != 5 || activity.isFinishing()) {
            return;
        }
        for (View view : new View[]{textView, imageView}) {
            // Alpha drops to 0 before the view turns visible, so it never flashes at full opacity.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(BaseLessonActivity.ANIMATION_DURATION_MS).start();
        }
    }
}
