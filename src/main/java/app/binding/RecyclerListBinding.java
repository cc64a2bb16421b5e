/*
 * Binds a list screen layout (six images, two linear layouts, a text, a progress bar, a
 * RecyclerView and a nested footer binding) into final public fields. The inflate overloads
 * inflate without attaching, optionally add the root to the parent, and pass it to bind. bind
 * resolves each required view in a fixed order, returns the binding only if every view is found,
 * and otherwise throws naming the first missing ID. It shares the commonLayoutFirst, commonImage
 * and commonLayoutSecond IDs with LottieButtonsBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

public final class RecyclerListBinding {
    private final RelativeLayout rootLayout;

    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    
    public final LinearLayout listFirst;
    
    public final ImageView imageFourth;
    public final ImageView imageFifth;
    public final ImageView imageSixth;
    
    public final TextView textFirst;
    
    public final LinearLayout listSecond;
    
    public final ProgressBar progressBar;
    
    public final RecyclerView recyclerView;
    
    /**
     * This is a nested binding built from the footer view, with its own fields.
     */
    public final CircleAvatarBinding footer;
    
    private RecyclerListBinding(RelativeLayout root, ImageView imageFirst, ImageView imageSecond, ImageView imageThird, LinearLayout listFirst, ImageView imageFourth, ImageView imageFifth, ImageView imageSixth, TextView textFirst, LinearLayout listSecond, ProgressBar progressBar, RecyclerView recyclerView, CircleAvatarBinding footer){
        this.rootLayout = root;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.listFirst = listFirst;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.textFirst = textFirst;
        this.listSecond = listSecond;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }
    
    public static RecyclerListBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is used only for layout params during inflation. A true attachToParent then adds
     * the root explicitly and needs a non-null parent.
     */
    public static RecyclerListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.recyclerList, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerListBinding bind(View rootView) {
        int id = ViewIds.listImageFirst;
        // Each step assigns id before looking up the view, so a break out of this block leaves the
        // failing ID for the message. If the RecyclerView alone is missing, the exception names
        // ViewIds.recyclerView.
        handle_missing: {
            // Because the cast precedes the null check, a wrong-typed view with this ID throws
            // ClassCastException instead of the missing-view exception.
            ImageView imageFirst = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageFirst == null) {
                break handle_missing;
            }
            id = ViewIds.listImageSecond;
            ImageView imageSecond = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageSecond == null) {
                break handle_missing;
            }
            id = ViewIds.listImageThird;
            ImageView imageThird = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageThird == null) {
                break handle_missing;
            }
            // These common IDs are stored here under the names listFirst, imageSixth and
            // listSecond. They are the same IDs that LottieButtonsBinding stores as layoutFirst,
            // imageSecond and layoutSecond.
            id = ViewIds.commonLayoutFirst;
            LinearLayout listFirst = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if(listFirst == null) {
                break handle_missing;
            }
            id = ViewIds.listImageFourth;
            ImageView imageFourth = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageFourth == null) {
                break handle_missing;
            }
            id = ViewIds.listImageFifth;
            ImageView imageFifth = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageFifth == null) {
                break handle_missing;
            }
            id = ViewIds.commonImage;
            ImageView imageSixth = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imageSixth == null) {
                break handle_missing;
            }
            id = ViewIds.listText;
            TextView textFirst = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(textFirst == null) {
                break handle_missing;
            }
            id = ViewIds.commonLayoutSecond;
            LinearLayout listSecond = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if(listSecond == null) {
                break handle_missing;
            }
            // ViewIds.progressBar is a different ID from the circle progress IDs used by
            // LottieProgressBinding, and it must resolve to an android.widget.ProgressBar.
            id = ViewIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
            if(progressBar == null) {
                break handle_missing;
            }
            id = ViewIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if(recyclerView == null) {
                break handle_missing;
            }
            id = ViewIds.footer;
            View view = ViewFinder.findChildViewById(rootView, id);
            if(view == null) {
                break handle_missing;
            }
            // The footer binding is created only after its view is confirmed non-null, and it is
            // the last step before the return.
            CircleAvatarBinding footer = CircleAvatarBinding.bind(view);
            // The root must be a RelativeLayout for this cast to succeed. The arguments must
            // follow the constructor's order, since several adjacent ImageView parameters would
            // accept each other's views without a compile error.
            return new RecyclerListBinding((RelativeLayout) rootView, imageFirst, imageSecond, imageThird, listFirst, imageFourth, imageFifth, imageSixth, textFirst, listSecond, progressBar, recyclerView, footer);
        }
        // getResourceName converts the last assigned id into its package:type/entry name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
