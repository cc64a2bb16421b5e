/*
 * Stand-in for the view lookup of androidx.viewbinding (ViewBindings), which no registry here
 * serves: the generated bindings look their views up through it.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFinder {

    private ViewFinder() {
    }

    /** The view with this id below one of rootView's direct children, or null. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The view with this id in rootView's tree, rootView included, or null. */
    public static View findViewById(View rootView, int id) {
        return rootView.findViewById(id);
    }

    /** Like findChildViewById: a missing view gives null, which the binding reports by id. */
    public static View findRequiredView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
