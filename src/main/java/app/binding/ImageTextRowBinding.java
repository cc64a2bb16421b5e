/*
 * Wraps one icon-and-label row. bind looks up the ImageView under ViewIds.row_icon and then the
 * TextView under ViewIds.row_label inside the given view, and builds an instance only if both are
 * found. When either lookup returns null, resId still holds that ID and the thrown
 * NullPointerException names it. The root must be a LinearLayout, and it is cast only after both
 * checks pass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import views.ViewFinder;
import res.ViewIds;

public final class ImageTextRowBinding {
    private final LinearLayout rootLayout;
    public final ImageView icon;
    public final TextView label;

    private ImageTextRowBinding(LinearLayout rootLayout, ImageView icon, TextView label) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.label = label;
    }

    public static ImageTextRowBinding bind(View view) {
        int resId = ViewIds.row_icon;
        ImageView icon = (ImageView) ViewFinder.findChildViewById(view, resId);
        if (icon != null) {
            resId = ViewIds.row_label;
            TextView label = (TextView) ViewFinder.findChildViewById(view, resId);
            if (label != null) {
                return new ImageTextRowBinding((LinearLayout) view, icon, label);
            }
        }
        String missingId = view.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
