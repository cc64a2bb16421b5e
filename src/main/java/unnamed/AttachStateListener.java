package unnamed;

import android.view.View;

/**
 * Waits for a view to be attached. Mode 0 then asks for the window insets, which an unattached
 * view cannot receive, and stops listening.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final View view;
    public final int mode;

    public AttachStateListener(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (mode == 0) {
            v.removeOnAttachStateChangeListener(this);
            view.requestApplyInsets();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
