/*
 * Holds typed references into a screen with a RelativeLayout root: a button, an inner container, a
 * title, a RecyclerView, a search EditText and a toolbar wrapped by CircleAvatarBinding. inflate
 * creates LayoutIds.recyclerEdit and delegates to bind. bind fetches the six children in order,
 * wraps the toolbar view as soon as it is found, and builds the holder only when every lookup
 * returns a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;
import views.ViewFinder;

public final class RecyclerEditBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the CircleAvatarBinding built from the view under ViewIds.toolbar, not that view
     * itself.
     */
    @NonNull
    public final CircleAvatarBinding toolbar;

    @NonNull
    public final EditText searchInput;

    private RecyclerEditBinding(@NonNull RelativeLayout root, @NonNull Button button,
            @NonNull RelativeLayout container, @NonNull TextView titleText,
            @NonNull RecyclerView recyclerView, @NonNull CircleAvatarBinding toolbar,
            @NonNull EditText searchInput) {
        this.root = root;
        this.button = button;
        this.container = container;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.searchInput = searchInput;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recyclerEdit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerEditBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.recyclerButton;
        Button button = (Button) ViewFinder.findChildViewById(rootView, id);
        if (button != null) {
            id = ViewIds.recyclerContainer;
            // container comes from the ViewIds.recyclerContainer lookup. It is separate from the
            // root field, which comes from casting rootView in the final constructor call.
            RelativeLayout container = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
            if (container != null) {
                id = ViewIds.recyclerTitleText;
                TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = ViewIds.toolbar;
                        View toolbar = ViewFinder.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // The toolbar wrapper is built before searchInput is looked up, so
                            // CircleAvatarBinding.bind runs even when searchInput turns out to be
                            // absent. Anything it throws leaves this method unchanged rather than
                            // as the missing-view message.
                            CircleAvatarBinding binding = CircleAvatarBinding.bind(toolbar);
                            id = ViewIds.searchInput;
                            EditText searchInput = (EditText) ViewFinder.findChildViewById(rootView, id);
                            if (searchInput != null) {
                                return new RecyclerEditBinding((RelativeLayout) rootView, button,
                                    container, titleText, recyclerView, binding, searchInput);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null, with id holding that lookup's ID, for example
        // ViewIds.searchInput when the search field is the only absent child. getResourceName
        // throws Resources.NotFoundException if the ID is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
