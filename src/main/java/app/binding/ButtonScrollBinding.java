/*
 * Gives typed access to a layout whose RelativeLayout root holds one button, one image, two text
 * views and a scroll view. inflate creates LayoutIds.buttonScroll and passes the new root to bind,
 * and bind can also be called on a tree inflated elsewhere. bind fetches the five children in a
 * fixed order and builds the holder only when each lookup returns a view; otherwise it throws,
 * naming the first ID that came back null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;
import views.ViewFinder;

public final class ButtonScrollBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final Button btnAction;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView lblExaminationReportText;

    @NonNull
    public final TextView lblExamResult3;

    @NonNull
    public final ScrollView scrollView;

    private ButtonScrollBinding(@NonNull RelativeLayout root, @NonNull Button button,
            @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull ScrollView scrollView) {
        this.root = root;
        this.btnAction = button;
        this.icon = icon;
        // lblExaminationReportText receives the view found under ViewIds.scrollTitleText, and
        // lblExamResult3 receives the one under ViewIds.scrollSubtitleText, so the field names
        // match neither ID.
        this.lblExaminationReportText = titleText;
        this.lblExamResult3 = subtitleText;
        this.scrollView = scrollView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies layout parameters and the call
        // returns the new root. Attaching happens next, by hand. With attachToParent true and a
        // null parent, addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.buttonScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonScrollBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a null result it still holds the failed ID. With
        // the button and icon found but scrollTitleText absent, the throw below reports
        // ViewIds.scrollTitleText.
        id = ViewIds.scrollButton;
        Button button = (Button) ViewFinder.findChildViewById(rootView, id);
        if (button != null) {
            id = ViewIds.scrollIcon;
            ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (icon != null) {
                id = ViewIds.scrollTitleText;
                TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.scrollSubtitleText;
                    TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ViewIds.scrollView;
                        ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, id);
                        if (scrollView != null) {
                            return new ButtonScrollBinding((RelativeLayout) rootView, button,
                                icon, titleText, subtitleText, scrollView);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
