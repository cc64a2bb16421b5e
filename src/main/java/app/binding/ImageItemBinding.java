/*
 * Binds a layout whose RelativeLayout root holds one required ImageView, exposing the root twice,
 * as root and as container. inflate builds LayoutIds.imageItem and passes it to bind, which looks
 * up only ViewIds.itemImage.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;
import views.ViewFinder;

public final class ImageItemBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView image;

    private ImageItemBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout container,
            @NonNull ImageView image) {
        this.root = root;
        this.container = container;
        this.image = image;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.imageItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageItemBinding bind(@NonNull View rootView) {
        int id;
        // The root is cast before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException even when the image exists. This same object then fills both root and
        // container.
        RelativeLayout container = (RelativeLayout) rootView;
        id = ViewIds.itemImage;
        ImageView image = (ImageView) ViewFinder.findChildViewById(rootView, id);
        // A null lookup throws NullPointerException whose message carries the resource name of
        // ViewIds.itemImage. A view of another type throws ClassCastException at the cast above
        // instead.
        if (image == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ImageItemBinding(container, container, image);
    }
}
