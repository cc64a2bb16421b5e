/*
 * Binds a row layout to its icon image and two text labels, looking each child up by id in a fixed
 * order: image, title, subtitle. Instances come only from the static bind call, which fails at the
 * first missing child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import res.ViewIds;
import views.ViewFinder;

/**
 * 綁定含一張圖片與兩段文字的版面。
 */
public final class ImageTextItemBinding {

    /**
     * Kept private, while the three children are public final fields.
     */
    private final RelativeLayout rootView;

    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;

    private ImageTextItemBinding(
            RelativeLayout rootView,
            ImageView image,
            TextView title,
            TextView subtitle) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static ImageTextItemBinding bind(View view) {
        // Holds the id of the view being looked up, so a failure reports the missing one
        int id = ViewIds.imgFeatureIcon;
        ImageView image = (ImageView) ViewFinder.findChildViewById(view, id);
        if (image != null) {
            id = ViewIds.lblProFeatureTitle;
            TextView title = (TextView) ViewFinder.findChildViewById(view, id);
            if (title != null) {
                id = ViewIds.lblProFeatureSubtitle;
                TextView subtitle = (TextView) ViewFinder.findChildViewById(view, id);
                if (subtitle != null) {
                    // The cast assumes the passed root is a RelativeLayout, and it throws
                    // ClassCastException otherwise.
                    return new ImageTextItemBinding((RelativeLayout) view, image, title, subtitle);
                }
            }
        }
        // If the image is found but the title is not, id still holds the title's id, so the
        // message names the title.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
