/*
 * Wraps the inflated tree of the content layout in one object that holds typed references to its
 * 42 looked-up views and nested bindings. inflate turns the layout resource into a view under an
 * optional parent and hands it to bind, and bind can also be called directly on a root that is
 * already inflated. bind casts the root, looks up each ID in a fixed order, and stops with a
 * NullPointerException naming the first ID it can't find. Along the way it wraps sub-views in
 * DialogItemBinding, ImageTextItemBinding and StatsItemBinding, then passes everything to the
 * private constructor. All fields are final and set once, and callers reach the root through
 * getRoot or getRootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

/**
 * 布局 content 的类型安全视图绑定类。
 */
public final class ContentBinding {
    /**
     * Root of the inflated tree. It is held privately and handed out by getRootLayout and getRoot,
     * and bind sets it to the same object as rootView.
     */
    private final RelativeLayout rootLayout;
    /**
     * Public alias for the root. bind passes rootLayout for both this parameter and the private
     * one, so the two fields always reference one RelativeLayout.
     */
    public final RelativeLayout rootView;
    /**
     * From here down to inputField, every field comes from a lookup that bind null-checks before
     * construction, so a constructed instance holds a non-null view in each of them.
     */
    public final Button primaryButton;
    public final Button secondaryButton;
    public final LinearLayout contentLayout;
    public final ImageView iconImage;
    public final ImageView avatarImage;
    /**
     * Eighteen labels filled in order from text_label_1 to text_label_18, and the number in each
     * field name matches the number in its ID.
     */
    public final TextView textLabel1;
    public final TextView textLabel2;
    public final TextView textLabel3;
    public final TextView textLabel4;
    public final TextView textLabel5;
    public final TextView textLabel6;
    public final TextView textLabel7;
    public final TextView textLabel8;
    public final TextView textLabel9;
    public final TextView textLabel10;
    public final TextView textLabel11;
    public final TextView textLabel12;
    public final TextView textLabel13;
    public final TextView textLabel14;
    public final TextView textLabel15;
    public final TextView textLabel16;
    public final TextView textLabel17;
    public final TextView textLabel18;
    /**
     * The only editable widget here, looked up from input_field and checked the same way as the
     * other views.
     */
    public final EditText inputField;
    /**
     * This is a nested binding, not a view: it is built from the view with ID dialog_item, and the
     * dialog's own views are reached through it.
     */
    public final DialogItemBinding itemBinding;
    /**
     * Fourteen row bindings, each built by ImageTextItemBinding.bind from one
     * viewProVersionFeature view.
     */
    public final ImageTextItemBinding rowBinding1;
    public final ImageTextItemBinding rowBinding2;
    public final ImageTextItemBinding rowBinding3;
    public final ImageTextItemBinding rowBinding4;
    public final ImageTextItemBinding rowBinding5;
    public final ImageTextItemBinding rowBinding6;
    public final ImageTextItemBinding rowBinding7;
    public final ImageTextItemBinding rowBinding8;
    public final ImageTextItemBinding rowBinding9;
    public final ImageTextItemBinding rowBinding10;
    public final ImageTextItemBinding rowBinding11;
    public final ImageTextItemBinding rowBinding12;
    public final ImageTextItemBinding rowBinding13;
    public final ImageTextItemBinding rowBinding14;
    /**
     * Three stats bindings built by StatsItemBinding.bind from the viewSubscriptionPrice views, in
     * order from One to Three.
     */
    public final StatsItemBinding footerBinding1;
    public final StatsItemBinding footerBinding2;
    public final StatsItemBinding footerBinding3;

    /**
     * Private, so instances come only from bind. The 44 parameters are positional and many share a
     * type, so reordering or swapping two arguments at the call in bind still compiles but wires
     * the wrong view to a field.
     */
    private ContentBinding(
        RelativeLayout rootLayout,
        RelativeLayout rootView,
        Button primaryButton,
        Button secondaryButton,
        LinearLayout contentLayout,
        ImageView iconImage,
        ImageView avatarImage,
        TextView textLabel1,
        TextView textLabel2,
        TextView textLabel3,
        TextView textLabel4,
        TextView textLabel5,
        TextView textLabel6,
        TextView textLabel7,
        TextView textLabel8,
        TextView textLabel9,
        TextView textLabel10,
        TextView textLabel11,
        TextView textLabel12,
        TextView textLabel13,
        TextView textLabel14,
        TextView textLabel15,
        TextView textLabel16,
        TextView textLabel17,
        TextView textLabel18,
        EditText inputField,
        DialogItemBinding itemBinding,
        ImageTextItemBinding rowBinding1,
        ImageTextItemBinding rowBinding2,
        ImageTextItemBinding rowBinding3,
        ImageTextItemBinding rowBinding4,
        ImageTextItemBinding rowBinding5,
        ImageTextItemBinding rowBinding6,
        ImageTextItemBinding rowBinding7,
        ImageTextItemBinding rowBinding8,
        ImageTextItemBinding rowBinding9,
        ImageTextItemBinding rowBinding10,
        ImageTextItemBinding rowBinding11,
        ImageTextItemBinding rowBinding12,
        ImageTextItemBinding rowBinding13,
        ImageTextItemBinding rowBinding14,
        StatsItemBinding footerBinding1,
        StatsItemBinding footerBinding2,
        StatsItemBinding footerBinding3
    ) {
        // Straight field copies with no checks of their own; bind has already null-checked the
        // view arguments.
        this.rootLayout = rootLayout;
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.textLabel3 = textLabel3;
        this.textLabel4 = textLabel4;
        this.textLabel5 = textLabel5;
        this.textLabel6 = textLabel6;
        this.textLabel7 = textLabel7;
        this.textLabel8 = textLabel8;
        this.textLabel9 = textLabel9;
        this.textLabel10 = textLabel10;
        this.textLabel11 = textLabel11;
        this.textLabel12 = textLabel12;
        this.textLabel13 = textLabel13;
        this.textLabel14 = textLabel14;
        this.textLabel15 = textLabel15;
        this.textLabel16 = textLabel16;
        this.textLabel17 = textLabel17;
        this.textLabel18 = textLabel18;
        this.inputField = inputField;
        this.itemBinding = itemBinding;
        this.rowBinding1 = rowBinding1;
        this.rowBinding2 = rowBinding2;
        this.rowBinding3 = rowBinding3;
        this.rowBinding4 = rowBinding4;
        this.rowBinding5 = rowBinding5;
        this.rowBinding6 = rowBinding6;
        this.rowBinding7 = rowBinding7;
        this.rowBinding8 = rowBinding8;
        this.rowBinding9 = rowBinding9;
        this.rowBinding10 = rowBinding10;
        this.rowBinding11 = rowBinding11;
        this.rowBinding12 = rowBinding12;
        this.rowBinding13 = rowBinding13;
        this.rowBinding14 = rowBinding14;
        this.footerBinding1 = footerBinding1;
        this.footerBinding2 = footerBinding2;
        this.footerBinding3 = footerBinding3;
    }

    /**
     * 返回该绑定的根视图。
     */
    public RelativeLayout getRootLayout() {
        // Returns the stored root without any lookup, which is the same object that getRoot
        // returns and rootView holds.
        return rootLayout;
    }

    /**
     * 通过 LayoutInflater 解析布局 content 并创建绑定实例。
     */
    public static ContentBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the inflated view comes back with no parent and is
        // not attached; the caller has to add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * 通过 LayoutInflater 解析布局 content 并可选择将其附加到父视图。
     */
    public static ContentBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToRoot
    ) {
        // Always inflates with attachToRoot false, even when attaching. Asked to attach,
        // LayoutInflater returns the parent instead of the new view, and bind needs the new view.
        // Passing parent still lets the inflater build layout params for the root from the
        // layout's attributes.
        View root = inflater.inflate(LayoutIds.content, parent, false);
        // Attaching is done by hand after inflation. parent must be non-null when attachToRoot is
        // true, because addView is called on it.
        if (attachToRoot) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a required view is missing, the exception is
        // thrown after the root is already attached to parent.
        return bind(root);
    }

    /**
     * 将绑定绑定到已膨胀的视图根。
     */
    public static ContentBinding bind(View root) {
        // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException before a single ID is searched.
        RelativeLayout rootLayout = (RelativeLayout) root;
        // Holds the ID of the lookup in progress and is reassigned before each one, so every error
        // message reports the ID that just failed.
        int candidateId;
        candidateId = ViewIds.primary_button;
        // Each lookup casts the result to the field's widget type. A null result passes the cast,
        // so the null check that follows catches a missing view, while a view of another type
        // fails at the cast with ClassCastException instead.
        Button primaryButtonCandidate = (Button) ViewFinder.findChildViewById(root, candidateId);
        if (primaryButtonCandidate == null) {
            // The message turns the numeric ID into its resource name through root's Resources, so
            // it reads as a name rather than a number. Binding stops here, and the IDs after this
            // one are never looked up.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.secondary_button;
        Button secondaryButtonCandidate = (Button) ViewFinder.findChildViewById(root, candidateId);
        if (secondaryButtonCandidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.content_layout;
        LinearLayout contentLayoutCandidate = (LinearLayout) ViewFinder.findChildViewById(root, candidateId);
        if (contentLayoutCandidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.icon_image;
        ImageView iconImageCandidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (iconImageCandidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.avatar_image;
        ImageView avatarImageCandidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (avatarImageCandidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        // Labels 1 to 18 follow one after another with the same pattern, so when several labels
        // are absent, bind stops at the lowest missing number. For example, if labels 4 and 9 are
        // both absent, only text_label_4 is reported.
        candidateId = ViewIds.text_label_1;
        TextView textLabel1Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel1Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_2;
        TextView textLabel2Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel2Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_3;
        TextView textLabel3Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel3Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_4;
        TextView textLabel4Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel4Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_5;
        TextView textLabel5Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel5Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_6;
        TextView textLabel6Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel6Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_7;
        TextView textLabel7Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel7Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_8;
        TextView textLabel8Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel8Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_9;
        TextView textLabel9Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel9Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_10;
        TextView textLabel10Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel10Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_11;
        TextView textLabel11Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel11Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_12;
        TextView textLabel12Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel12Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_13;
        TextView textLabel13Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel13Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_14;
        TextView textLabel14Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel14Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_15;
        TextView textLabel15Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel15Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_16;
        TextView textLabel16Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel16Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_17;
        TextView textLabel17Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel17Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_label_18;
        TextView textLabel18Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textLabel18Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.input_field;
        EditText inputFieldCandidate = (EditText) ViewFinder.findChildViewById(root, candidateId);
        if (inputFieldCandidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        // Looked up as a plain View with no cast, because it is passed on to
        // DialogItemBinding.bind rather than stored itself.
        candidateId = ViewIds.dialog_item;
        View itemViewCandidate = ViewFinder.findChildViewById(root, candidateId);
        if (itemViewCandidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        // Built only after the null check, so DialogItemBinding.bind never receives null from this
        // call.
        DialogItemBinding itemBindingCandidate = DialogItemBinding.bind(itemViewCandidate);

        // Fourteen rows bound the same way. viewProVersionFeatureN becomes rowBindingN, so each row ID
        // and its field number must stay aligned.
        candidateId = ViewIds.viewProVersionFeature1;
        View rowView1Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView1Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        // Each row binding is built as soon as its view is found. Any exception from
        // ImageTextItemBinding.bind for row 1 therefore propagates before rows 2 to 14 are looked
        // up.
        ImageTextItemBinding rowBinding1Candidate = ImageTextItemBinding.bind(rowView1Candidate);

        candidateId = ViewIds.viewProVersionFeature2;
        View rowView2Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView2Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding2Candidate = ImageTextItemBinding.bind(rowView2Candidate);

        candidateId = ViewIds.viewProVersionFeature3;
        View rowView3Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView3Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding3Candidate = ImageTextItemBinding.bind(rowView3Candidate);

        candidateId = ViewIds.viewProVersionFeature4;
        View rowView4Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView4Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding4Candidate = ImageTextItemBinding.bind(rowView4Candidate);

        candidateId = ViewIds.viewProVersionFeature5;
        View rowView5Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView5Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding5Candidate = ImageTextItemBinding.bind(rowView5Candidate);

        candidateId = ViewIds.viewProVersionFeature6;
        View rowView6Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView6Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding6Candidate = ImageTextItemBinding.bind(rowView6Candidate);

        candidateId = ViewIds.viewProVersionFeature7;
        View rowView7Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView7Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding7Candidate = ImageTextItemBinding.bind(rowView7Candidate);

        candidateId = ViewIds.viewProVersionFeature8;
        View rowView8Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView8Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding8Candidate = ImageTextItemBinding.bind(rowView8Candidate);

        candidateId = ViewIds.viewProVersionFeature9;
        View rowView9Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView9Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding9Candidate = ImageTextItemBinding.bind(rowView9Candidate);

        candidateId = ViewIds.viewProVersionFeature10;
        View rowView10Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView10Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding10Candidate = ImageTextItemBinding.bind(rowView10Candidate);

        candidateId = ViewIds.viewProVersionFeature11;
        View rowView11Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView11Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding11Candidate = ImageTextItemBinding.bind(rowView11Candidate);

        candidateId = ViewIds.viewProVersionFeature12;
        View rowView12Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView12Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding12Candidate = ImageTextItemBinding.bind(rowView12Candidate);

        candidateId = ViewIds.viewProVersionFeature13;
        View rowView13Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView13Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding13Candidate = ImageTextItemBinding.bind(rowView13Candidate);

        candidateId = ViewIds.viewProVersionFeature14;
        View rowView14Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (rowView14Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        ImageTextItemBinding rowBinding14Candidate = ImageTextItemBinding.bind(rowView14Candidate);

        // The three stats items are the last lookups. A missing one is only reported once all
        // other views were found; viewSubscriptionPriceOne to Three feed footerBinding1 to 3.
        candidateId = ViewIds.viewSubscriptionPriceOne;
        View footerView1Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (footerView1Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        // Same pattern of view first, then binding, with StatsItemBinding as the nested type and
        // the view passed only once it is known to be non-null.
        StatsItemBinding footerBinding1Candidate = StatsItemBinding.bind(footerView1Candidate);

        candidateId = ViewIds.viewSubscriptionPriceTwo;
        View footerView2Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (footerView2Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        StatsItemBinding footerBinding2Candidate = StatsItemBinding.bind(footerView2Candidate);

        candidateId = ViewIds.viewSubscriptionPriceThree;
        View footerView3Candidate = ViewFinder.findChildViewById(root, candidateId);
        if (footerView3Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        StatsItemBinding footerBinding3Candidate = StatsItemBinding.bind(footerView3Candidate);

        // rootLayout fills both the rootLayout and rootView parameters. The arguments follow the
        // constructor's parameter order exactly: root twice, two buttons, the content layout, two
        // images, labels 1 to 18, the input field, the dialog binding, rows 1 to 14 and stats 1 to
        // 3.
        return new ContentBinding(
            rootLayout,
            rootLayout,
            primaryButtonCandidate,
            secondaryButtonCandidate,
            contentLayoutCandidate,
            iconImageCandidate,
            avatarImageCandidate,
            textLabel1Candidate,
            textLabel2Candidate,
            textLabel3Candidate,
            textLabel4Candidate,
            textLabel5Candidate,
            textLabel6Candidate,
            textLabel7Candidate,
            textLabel8Candidate,
            textLabel9Candidate,
            textLabel10Candidate,
            textLabel11Candidate,
            textLabel12Candidate,
            textLabel13Candidate,
            textLabel14Candidate,
            textLabel15Candidate,
            textLabel16Candidate,
            textLabel17Candidate,
            textLabel18Candidate,
            inputFieldCandidate,
            itemBindingCandidate,
            rowBinding1Candidate,
            rowBinding2Candidate,
            rowBinding3Candidate,
            rowBinding4Candidate,
            rowBinding5Candidate,
            rowBinding6Candidate,
            rowBinding7Candidate,
            rowBinding8Candidate,
            rowBinding9Candidate,
            rowBinding10Candidate,
            rowBinding11Candidate,
            rowBinding12Candidate,
            rowBinding13Candidate,
            rowBinding14Candidate,
            footerBinding1Candidate,
            footerBinding2Candidate,
            footerBinding3Candidate
        );
    }

    /**
     * Delegates to getRootLayout, so both accessors return the same RelativeLayout, typed as
     * RelativeLayout rather than plain View.
     */
    public RelativeLayout getRoot() {
        return getRootLayout();
    }
}
