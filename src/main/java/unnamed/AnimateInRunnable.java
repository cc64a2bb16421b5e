package unnamed;

import android.view.View;

/**
 * Slides the dialog panel up into place and fades it in, together with its backdrop when the
 * backdrop is shown. A panel whose previous animation was cut off starts from where it stopped;
 * otherwise it starts one panel height below its place.
 */
public final class AnimateInRunnable implements Runnable {
    private static final long DURATION_MS = 300L;

    public final boolean wasAnimating;
    public final View panel;
    public final boolean showPanel;
    public final View scrim;

    public AnimateInRunnable(boolean wasAnimating, View panel, boolean showPanel, View scrim) {
        this.wasAnimating = wasAnimating;
        this.panel = panel;
        this.showPanel = showPanel;
        this.scrim = scrim;
    }

    @Override
    public void run() {
        if (!wasAnimating) {
            panel.setTranslationY(panel.getHeight());
        }
        panel.animate().translationY(0f).alpha(1f).setDuration(DURATION_MS).start();
        if (showPanel) {
            scrim.animate().alpha(1f).setDuration(DURATION_MS).start();
        }
    }
}
