package listeners;

import android.view.View;

/**
 * Told when one of the characters that a handwriting search offers is tapped.
 */
public interface ClickTracker {

    void onWordSelected(int position, String character);

    /** The tracker of taps shared by the screens. */
    static ClickTrackerHolder getInstance() {
        return ClickTrackerHolder.getInstance();
    }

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

        /**
         * Lets a view that shows a text with gaps or highlights stand for the whole text: it is
         * described by text, so a screen reader reads the full sentence.
         */
        public void track(String text, View view) {
            if (view != null) {
                view.setContentDescription(text);
            }
        }

        public void removeOverlay(View overlay) {
            if (overlay != null) {
                overlay.setOnClickListener(null);
                overlay.setVisibility(View.GONE);
            }
        }
    }
}
