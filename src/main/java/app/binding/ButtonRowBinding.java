/*
 * Binds the views of a row layout (three buttons, two linear layouts, two images, a divider and
 * four texts) into final public fields. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, and delegate to bind. bind checks each required child in
 * a fixed order and throws on the first one it cannot find. Only when every lookup succeeds does
 * it build the binding. The root view is stored both as the root and as the inner layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

public final class ButtonRowBinding {
    /**
     * This is the same object as innerLayout, because bind passes the root view for both.
     */
    private final RelativeLayout rootLayout;

    public final Button buttonFirst;
    public final Button buttonSecond;
    public final Button buttonThird;
    
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    
    /**
     * This is the root view itself, not a child found by ID.
     */
    public final RelativeLayout innerLayout;
    
    public final View divider;
    
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    
    private ButtonRowBinding(RelativeLayout root, Button buttonFirst, Button buttonSecond, Button buttonThird, LinearLayout layoutFirst, LinearLayout layoutSecond, ImageView imageFirst, ImageView imageSecond, RelativeLayout innerLayout, View divider, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth){
        this.rootLayout = root;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.innerLayout = innerLayout;
        this.divider = divider;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }
    
    public static ButtonRowBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing the parent lets the inflater derive layout params while attachToRoot stays false.
     * Adding the view is done explicitly, so attachToParent true requires a non-null parent.
     */
    public static ButtonRowBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.buttonRow, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonRowBinding bind(View rootView) {
        int id = ViewIds.rowButtonFirst;
        // Every break jumps past the return to the throw below. Because id is reassigned before
        // each lookup, the message names exactly the view that was missing. If several are
        // missing, only the first in this order is reported.
        handle_missing: {
            // The cast happens before the null check. A view that has the right ID but a different
            // class throws ClassCastException here instead of reaching the missing-view message.
            Button buttonFirst = (Button)  ViewFinder.findChildViewById(rootView, id);
            if(buttonFirst == null) {
                break handle_missing;
            }
            id = ViewIds.rowButtonSecond;
            Button buttonSecond = (Button)  ViewFinder.findChildViewById(rootView, id);
            if(buttonSecond == null) {
                break handle_missing;
            }
            id = ViewIds.rowButtonThird;
            Button buttonThird = (Button)  ViewFinder.findChildViewById(rootView, id);
            if(buttonThird == null) {
                break handle_missing;
            }
            id = ViewIds.rowLayoutFirst;
            LinearLayout layoutFirst = (LinearLayout)  ViewFinder.findChildViewById(rootView, id);
            if(layoutFirst == null) {
                break handle_missing;
            }
            id = ViewIds.rowLayoutSecond;
            LinearLayout layoutSecond = (LinearLayout)  ViewFinder.findChildViewById(rootView, id);
            if(layoutSecond == null) {
                break handle_missing;
            }
            id = ViewIds.rowImageFirst;
            ImageView imageFirst = (ImageView)  ViewFinder.findChildViewById(rootView, id);
            if(imageFirst == null) {
                break handle_missing;
            }
            id = ViewIds.rowImageSecond;
            ImageView imageSecond = (ImageView)  ViewFinder.findChildViewById(rootView, id);
            if(imageSecond == null) {
                break handle_missing;
            }
            // This step does no lookup, so it has no null check and does not change id. The cast
            // throws ClassCastException if the root is not a RelativeLayout. That check runs only
            // after the seven preceding lookups succeed.
            RelativeLayout innerLayout = (RelativeLayout) rootView;
            id = ViewIds.rowDivider;
            View divider = ViewFinder.findChildViewById(rootView, id);
            if(divider == null) {
                break handle_missing;
            }
            id = ViewIds.rowTextFirst;
            TextView textFirst = (TextView)  ViewFinder.findChildViewById(rootView, id);
            if(textFirst == null) {
                break handle_missing;
            }
            id = ViewIds.rowTextSecond;
            TextView textSecond = (TextView)  ViewFinder.findChildViewById(rootView, id);
            if(textSecond == null) {
                break handle_missing;
            }
            id = ViewIds.rowTextThird;
            TextView textThird = (TextView)  ViewFinder.findChildViewById(rootView, id);
            if(textThird == null) {
                break handle_missing;
            }
            id = ViewIds.rowTextFourth;
            TextView textFourth = (TextView)  ViewFinder.findChildViewById(rootView, id);
            if(textFourth == null) {
                break handle_missing;
            }
            // innerLayout is passed twice: once as the root returned by getRoot and once as the
            // public innerLayout field. Both fields therefore refer to the same view.
            return new ButtonRowBinding(innerLayout, buttonFirst, buttonSecond, buttonThird, layoutFirst, layoutSecond, imageFirst, imageSecond, innerLayout, divider, textFirst, textSecond, textThird, textFourth);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, which makes the
        // error readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
