/*
 * Inflates or takes the order-the-story layout and binds its button5 and button6 children,
 * throwing if either is missing. inflate builds the tree without letting the inflater attach it,
 * adds it to the parent when asked, then hands the root to bind, whose cast requires a
 * RelativeLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

/**
 * Binding for the order the story game. Only the fifth and sixth answer buttons are bound; the
 * screen finds the other views itself.
 */
public final class OrderTheStoryBinding {
    private final RelativeLayout rootLayout;
    public final Button button5;
    public final Button button6;

    private OrderTheStoryBinding(RelativeLayout root, Button button5, Button button6){
        this.rootLayout = root;
        this.button5 = button5;
        this.button6 = button6;
    }

    public static OrderTheStoryBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    public static OrderTheStoryBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root, which bind needs; parent
        // must be non-null when attachToParent is true.
        View root = layoutInflater.inflate(LayoutIds.order_the_story, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderTheStoryBinding bind(View rootView) {
        // id is updated before each lookup, so the exception names the first missing view, button5
        // before button6.
        int id = ViewIds.button5;
        handle_missing: {
            Button button5 = (Button) ViewFinder.findChildViewById(rootView, id);
            if(button5 == null){
                break handle_missing;
            }
            id = ViewIds.button6;
            Button button6 = (Button) ViewFinder.findChildViewById(rootView, id);
            if(button6 == null){
                break handle_missing;
            }
            // A root of any other type throws ClassCastException here.
            return new OrderTheStoryBinding((RelativeLayout) rootView, button5, button6);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
