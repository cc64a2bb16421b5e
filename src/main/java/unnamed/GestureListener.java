package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swipe-to-close for the bottom panel: a downward fling that travels at least minDistance pixels
 * at minVelocity pixels a second or more closes the panel, the way back does.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public final BaseLessonActivity activity;
    public final int minDistance;
    public final int minVelocity;

    public GestureListener(BaseLessonActivity activity, int minDistance, int minVelocity) {
        this.activity = activity;
        this.minDistance = minDistance;
        this.minVelocity = minVelocity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null) {
            return false;
        }
        float dx = e2.getRawX() - e1.getRawX();
        float dy = e2.getRawY() - e1.getRawY();
        // Mostly vertical, downward, far and fast enough.
        if (dy < minDistance || Math.abs(dy) <= Math.abs(dx) || velocityY < minVelocity) {
            return false;
        }
        // A panel that cannot be dismissed, or is still animating, takes the gesture and stays.
        if (activity.getCanDismissPanel() && !activity.isAnimating()) {
            activity.setPendingCloseAction(activity.getOnCloseAction());
            activity.hidePanels();
        }
        return true;
    }
}
