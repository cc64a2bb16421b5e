package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binds one lesson card of the dictionary word layout. LessonCardBinder fills the card through its
 * root, so only the root is kept. There is no inflate method.
 */
public final class PaletteItemBinding {
    private final RelativeLayout rootLayout;

    private PaletteItemBinding(RelativeLayout root){
        this.rootLayout = root;
    }

    /**
     * Throws ClassCastException if the view is not a RelativeLayout.
     */
    public static PaletteItemBinding bind(View rootView) {
        return new PaletteItemBinding((RelativeLayout) rootView);
    }

    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
