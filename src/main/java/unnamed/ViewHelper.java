package unnamed;

import android.view.View;

/**
 * Binding of the toolbar that the course screens include in their layouts.
 */
public final class ViewHelper {
    public final View rootView;

    private ViewHelper(View rootView) {
        this.rootView = rootView;
    }

    public static ViewHelper bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewHelper(view);
    }
}
