package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import views.ViewFinder;
import res.ViewIds;

/**
 * Binds one radical of the dictionary word layout. There is no inflate method, so this only wraps a
 * view that is already inflated.
 */
public final class ColorSwatchBinding {
    private final RelativeLayout rootLayout;
    public final TextView lblRadicalMeaning;

    private ColorSwatchBinding(RelativeLayout root, TextView lblRadicalMeaning){
        this.rootLayout = root;
        this.lblRadicalMeaning = lblRadicalMeaning;
    }

    public static ColorSwatchBinding bind(View rootView) {
        int id = ViewIds.lbl_radical_meaning;
        handle_missing: {
            TextView lblRadicalMeaning = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(lblRadicalMeaning == null){
                break handle_missing;
            }
            return new ColorSwatchBinding((RelativeLayout) rootView, lblRadicalMeaning);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
