package listeners;

import android.view.View;

/**
 * Told when one of the characters that a handwriting search offers is tapped.
 */
public interface ClickTracker {

    void onWordSelected(int position, String character);

    /**
     * The tracker of taps on overlays: a tutorial overlay that is removed stops taking taps.
     */
    final class ClickTrackerHolder {
        private static final ClickTrackerHolder instance = new ClickTrackerHolder();

        private ClickTrackerHolder() {
        }

        public static ClickTrackerHolder getInstance() {
            return instance;
        }

        public void removeOverlay(View overlay) {
            if (overlay != null) {
                overlay.setOnClickListener(null);
                overlay.setVisibility(View.GONE);
            }
        }
    }
}
