/*
 * Binds an image and a button from one inflated layout into final fields. Inflation goes through
 * bind, which returns the binding only when both views are found and otherwise throws with the
 * missing view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

public final class ImageButtonBinding {
    private final RelativeLayout rootLayout;

    public final ImageView imageView;
    
    public final Button button;
    
    private ImageButtonBinding(RelativeLayout root, ImageView imageView, Button button){
        this.rootLayout = root;
        this.imageView = imageView;
        this.button = button;
    }
    
    public static ImageButtonBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToRoot false, the parent only supplies layout params. The explicit addView means
     * attachToParent true needs a non-null parent.
     */
    public static ImageButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.imageButton, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageButtonBinding bind(View rootView) {
        int id = ViewIds.buttonImage;
        // id tracks the lookup in progress. If the image is found but the button is not, the
        // message names ViewIds.button.
        handle_missing: {
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageView == null) {
                break handle_missing;
            }
            id = ViewIds.button;
            Button button = (Button) ViewFinder.findChildViewById(rootView, id);
            if(button == null) {
                break handle_missing;
            }
            // The root view must be a RelativeLayout for this cast to succeed.
            return new ImageButtonBinding((RelativeLayout) rootView, imageView, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
