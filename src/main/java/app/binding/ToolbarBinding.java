package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binds the toolbar included by the drawing page, list page and main list layouts. The screens
 * fill the toolbar themselves, so only the root is kept. There is no inflate method.
 */
public final class ToolbarBinding {
    private final RelativeLayout rootLayout;

    private ToolbarBinding(RelativeLayout root){
        this.rootLayout = root;
    }

    /**
     * Throws ClassCastException if the view is not a RelativeLayout.
     */
    public static ToolbarBinding bind(View rootView) {
        return new ToolbarBinding((RelativeLayout) rootView);
    }

    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
