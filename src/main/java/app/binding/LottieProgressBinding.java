/*
 * Binds a layout with three images, ten texts, two Lottie animation views, three circular progress
 * views and a nested footer binding into final public fields. The inflate overloads inflate the
 * layout without attaching, optionally add it to the parent, and call bind. bind resolves the
 * views in a fixed order and throws on the first required one it cannot find, naming its resource.
 * The ninth text is looked up without a check, so it is the one field that can hold null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.lzyzsd.circleprogress.CircleProgress;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

public final class LottieProgressBinding {
    private final RelativeLayout rootLayout;

    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final TextView textFifth;
    public final TextView textSixth;
    public final TextView textSeventh;
    public final TextView textEighth;
    /**
     * This can be null when the layout has no view with ViewIds.progressTextNinth. Callers must
     * check it before use.
     */
    public final TextView textNinth;
    public final TextView textTenth;
    
    public final LottieAnimationView animationFirst;
    public final LottieAnimationView animationSecond;
    
    public final CircleProgress progressFirst;
    public final CircleProgress progressSecond;
    public final CircleProgress progressThird;
    
    /**
     * This is a nested binding over the footer view's subtree.
     */
    public final CircleAvatarBinding footer;
    
    private LottieProgressBinding(RelativeLayout root, ImageView imageFirst, ImageView imageSecond, ImageView imageThird, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth, TextView textFifth, TextView textSixth, TextView textSeventh, TextView textEighth, TextView textNinth, TextView textTenth, LottieAnimationView animationFirst, LottieAnimationView animationSecond, CircleProgress progressFirst, CircleProgress progressSecond, CircleProgress progressThird, CircleAvatarBinding footer){
        this.rootLayout = root;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.textEighth = textEighth;
        this.textNinth = textNinth;
        this.textTenth = textTenth;
        this.animationFirst = animationFirst;
        this.animationSecond = animationSecond;
        this.progressFirst = progressFirst;
        this.progressSecond = progressSecond;
        this.progressThird = progressThird;
        this.footer = footer;
    }
    
    public static LottieProgressBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent supplies layout params while attachToRoot stays false. The manual addView
     * requires a non-null parent when attachToParent is true.
     */
    public static LottieProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.lottieProgress, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static LottieProgressBinding bind(View rootView) {
        int id = ViewIds.progressImageFirst;
        // id is reassigned before every required lookup, so a break leaves the ID of the first
        // missing view for the message below. With all three images present but textFourth absent,
        // the exception names ViewIds.progressTextFourth.
        handle_missing: {
            // The cast runs before the null check. A view of the wrong class with this ID throws
            // ClassCastException, not the missing-view exception.
            ImageView imageFirst = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageFirst == null) {
                break handle_missing;
            }
            id = ViewIds.progressImageSecond;
            ImageView imageSecond = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageSecond == null) {
                break handle_missing;
            }
            id = ViewIds.progressImageThird;
            ImageView imageThird = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageThird == null) {
                break handle_missing;
            }
            id = ViewIds.progressTextFirst;
            TextView textFirst = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textFirst == null) {
                break handle_missing;
            }
            id = ViewIds.progressTextSecond;
            TextView textSecond = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textSecond == null) {
                break handle_missing;
            }
            id = ViewIds.progressTextThird;
            TextView textThird = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textThird == null) {
                break handle_missing;
            }
            id = ViewIds.progressTextFourth;
            TextView textFourth = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textFourth == null) {
                break handle_missing;
            }
            id = ViewIds.progressTextFifth;
            TextView textFifth = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textFifth == null) {
                break handle_missing;
            }
            id = ViewIds.progressTextSixth;
            TextView textSixth = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textSixth == null) {
                break handle_missing;
            }
            id = ViewIds.progressTextSeventh;
            TextView textSeventh = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textSeventh == null) {
                break handle_missing;
            }
            id = ViewIds.progressTextEighth;
            TextView textEighth = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textEighth == null) {
                break handle_missing;
            }
            // optional view: may be absent from this layout variant
            TextView textNinth = (TextView) ViewFinder.findChildViewById(rootView, ViewIds.progressTextNinth);
            // The ninth text's lookup does not touch id and has no break, so its absence never
            // reaches the exception. id moves straight from progressTextEighth to
            // progressTextTenth.
            id = ViewIds.progressTextTenth;
            TextView textTenth = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textTenth == null) {
                break handle_missing;
            }
            id = ViewIds.progressAnimationFirst;
            LottieAnimationView animationFirst = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
            if(animationFirst == null) {
                break handle_missing;
            }
            id = ViewIds.progressAnimationSecond;
            LottieAnimationView animationSecond = (LottieAnimationView) ViewFinder.findChildViewById(rootView, id);
            if(animationSecond == null) {
                break handle_missing;
            }
            id = ViewIds.circleProgressFirst;
            CircleProgress progressFirst = (CircleProgress) ViewFinder.findChildViewById(rootView, id);
            if(progressFirst == null) {
                break handle_missing;
            }
            id = ViewIds.circleProgressSecond;
            CircleProgress progressSecond = (CircleProgress) ViewFinder.findChildViewById(rootView, id);
            if(progressSecond == null) {
                break handle_missing;
            }
            id = ViewIds.circleProgressThird;
            CircleProgress progressThird = (CircleProgress) ViewFinder.findChildViewById(rootView, id);
            if(progressThird == null) {
                break handle_missing;
            }
            // The footer is the final required lookup. Its view is wrapped in a
            // CircleAvatarBinding only after it is known to be non-null.
            id = ViewIds.footer;
            View view = ViewFinder.findChildViewById(rootView, id);
            if(view == null) {
                break handle_missing;
            }
            CircleAvatarBinding footer = CircleAvatarBinding.bind(view);
            // The root view must be a RelativeLayout for this cast to succeed. The argument order
            // has to match the constructor, because many neighbouring parameters share a type and
            // a swap would compile unnoticed.
            return new LottieProgressBinding((RelativeLayout) rootView, imageFirst, imageSecond, imageThird, textFirst, textSecond, textThird, textFourth, textFifth, textSixth, textSeventh, textEighth, textNinth, textTenth, animationFirst, animationSecond, progressFirst, progressSecond, progressThird, footer);
        }
        // Only required views reach this point, because the optional ninth text never breaks out
        // of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
