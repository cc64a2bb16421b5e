/*
 * Binds a layout holding images, texts, four buttons, two linear layouts, a Lottie animation view,
 * an inner RelativeLayout and a nested footer binding into final public fields. The inflate
 * overloads inflate without attaching, optionally add the root to the parent, and pass it to bind.
 * bind resolves each required view in a fixed order, stops at the first missing one and throws
 * with its resource name. Otherwise it builds the binding. Three of its IDs, commonLayoutFirst,
 * commonImage and commonLayoutSecond, are the same ones RecyclerListBinding looks up.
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

import com.airbnb.lottie.LottieAnimationView;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

public final class LottieButtonsBinding {
    private final RelativeLayout rootLayout;

    public final ImageView imageFirst;
    
    public final TextView textFirst;
    
    public final Button buttonFirst;
    public final Button buttonSecond;
    public final Button buttonThird;
    public final Button buttonFourth;
    
    public final LinearLayout layoutFirst;
    
    public final ImageView imageSecond;
    public final ImageView imageThird;
    
    public final LinearLayout layoutSecond;
    
    public final LottieAnimationView animationView;
    
    public final TextView textSecond;
    
    public final ImageView imageFourth;
    
    /**
     * This is a separate binding over the footer subtree, not a plain view.
     */
    public final CircleAvatarBinding footer;
    
    /**
     * Unlike the row binding, this inner layout is a child found by ID, so it is a different view
     * from the root.
     */
    public final RelativeLayout innerLayout;
    
    private LottieButtonsBinding(RelativeLayout root, ImageView imageFirst, TextView textFirst, Button buttonFirst, Button buttonSecond, Button buttonThird, Button buttonFourth, LinearLayout layoutFirst, ImageView imageSecond, ImageView imageThird, LinearLayout layoutSecond, LottieAnimationView animationView, TextView textSecond, ImageView imageFourth, CircleAvatarBinding footer, RelativeLayout innerLayout){
        this.rootLayout = root;
        this.imageFirst = imageFirst;
        this.textFirst = textFirst;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.layoutFirst = layoutFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.layoutSecond = layoutSecond;
        this.animationView = animationView;
        this.textSecond = textSecond;
        this.imageFourth = imageFourth;
        this.footer = footer;
        this.innerLayout = innerLayout;
    }
    
    public static LottieButtonsBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout params. Attaching is done manually, so a
     * true attachToParent needs a non-null parent.
     */
    public static LottieButtonsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.lottieButtons, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static LottieButtonsBinding bind(View rootView) {
        int id = ViewIds.lottieImageFirst;
        // Each lookup first stores its ID in id and then breaks to the throw on null. For example,
        // if only the Lottie animation view is absent, the exception names
        // ViewIds.lottieAnimation.
        handle_missing: {
            // Casting before the null test means a view of the wrong type throws
            // ClassCastException rather than the missing-view message.
            ImageView imageFirst = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageFirst == null) {
                break handle_missing;
            }
            id = ViewIds.lottieTextFirst;
            TextView textFirst = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textFirst == null) {
                break handle_missing;
            }
            id = ViewIds.lottieButtonFirst;
            Button buttonFirst = (Button) ViewFinder.findChildViewById(rootView, id);
            if(buttonFirst == null) {
                break handle_missing;
            }
            id = ViewIds.lottieButtonSecond;
            Button buttonSecond = (Button) ViewFinder.findChildViewById(rootView, id);
            if(buttonSecond == null) {
                break handle_missing;
            }
            id = ViewIds.lottieButtonThird;
            Button buttonThird = (Button) ViewFinder.findChildViewById(rootView, id);
            if(buttonThird == null) {
                break handle_missing;
            }
            id = ViewIds.lottieButtonFourth;
            Button buttonFourth = (Button) ViewFinder.findChildViewById(rootView, id);
            if(buttonFourth == null) {
                break handle_missing;
            }
            // This ID and the next two commonly named ones are looked up the same way as the
            // lottie-specific ones. The layout must contain each of them once under this root for
            // the binding to succeed.
            id = ViewIds.commonLayoutFirst;
            LinearLayout layoutFirst = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if(layoutFirst == null) {
                break handle_missing;
            }
            id = ViewIds.commonImage;
            ImageView imageSecond = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageSecond == null) {
                break handle_missing;
            }
            id = ViewIds.lottieImageThird;
            ImageView imageThird = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageThird == null) {
                break handle_missing;
            }
            id = ViewIds.commonLayoutSecond;
            LinearLayout layoutSecond = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if(layoutSecond == null) {
                break handle_missing;
            }
            id = ViewIds.lottieAnimation;
            LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
            if(animationView == null) {
                break handle_missing;
            }
            id = ViewIds.lottieTextSecond;
            TextView textSecond = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textSecond == null) {
                break handle_missing;
            }
            id = ViewIds.lottieImageFourth;
            ImageView imageFourth = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageFourth == null) {
                break handle_missing;
            }
            id = ViewIds.footer;
            View view =  ViewFinder.findChildViewById(rootView, id);
            if(view == null) {
                break handle_missing;
            }
            // The footer binding is built right away from the found view, before the inner layout
            // is checked.
            CircleAvatarBinding footer = CircleAvatarBinding.bind(view);
            // This is the last required lookup. Reaching the return below means every id step
            // succeeded.
            id = ViewIds.lottieInnerLayout;
            RelativeLayout innerLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if(innerLayout == null) {
                break handle_missing;
            }
            // The argument order must follow the constructor's parameter order exactly. Several
            // parameters share a type, so a swap would still compile but would bind the wrong
            // views.
            return new LottieButtonsBinding((RelativeLayout) rootView, imageFirst, textFirst, buttonFirst, buttonSecond, buttonThird, buttonFourth, layoutFirst, imageSecond, imageThird, layoutSecond, animationView, textSecond, imageFourth, footer, innerLayout);
        }
        // getResourceName gives the package:type/entry form of whichever ID was last assigned
        // before the break.
        String nameMissing = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(nameMissing));
    }

    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
