/*
 * Wraps the inflated tree of the header layout in one object that holds typed references to its
 * views and a nested CircleAvatarBinding. inflate turns the layout resource into a view and hands
 * it to bind, which can also be called directly on a root that is already inflated. bind first
 * looks up six container layouts that may be absent and stores whatever it finds, null included.
 * It then looks up ten images, ten text views and the circle_avatar view, throwing a
 * NullPointerException that names the first one missing. The root is cast to RelativeLayout only
 * at the constructor call, after every lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

/**
 * 布局 header 的类型安全视图绑定类。
 */
public final class HeaderBinding {
    /**
     * Root of the tree, taken from the view passed to bind and cast at construction; getRootLayout
     * returns it.
     */
    private final RelativeLayout rootLayout;
    /**
     * This field and the next five may be null, because bind stores their lookup results without a
     * check; callers must test them before use.
     */
    public final RelativeLayout headerLayout;
    public final RelativeLayout panelLayout;
    public final LinearLayout sectionLayout1;
    public final LinearLayout sectionLayout2;
    public final LinearLayout sectionLayout3;
    public final LinearLayout sectionLayout4;
    /**
     * Ten images, from image_item_1 to image_item_10, each required by bind.
     */
    public final ImageView imageItem1;
    public final ImageView imageItem2;
    public final ImageView imageItem3;
    public final ImageView imageItem4;
    public final ImageView imageItem5;
    public final ImageView imageItem6;
    public final ImageView imageItem7;
    public final ImageView imageItem8;
    public final ImageView imageItem9;
    public final ImageView imageItem10;
    /**
     * Ten text views, from text_item_1 to text_item_10, also required by bind.
     */
    public final TextView textItem1;
    public final TextView textItem2;
    public final TextView textItem3;
    public final TextView textItem4;
    public final TextView textItem5;
    public final TextView textItem6;
    public final TextView textItem7;
    public final TextView textItem8;
    public final TextView textItem9;
    public final TextView textItem10;
    /**
     * A nested binding built from the view with ID circle_avatar, not a view itself.
     */
    public final CircleAvatarBinding footerBinding;

    /**
     * Private, so only bind creates instances. With 28 positional parameters of repeated types, a
     * swapped argument still compiles but wires the wrong view to a field.
     */
    private HeaderBinding(
        RelativeLayout rootLayout,
        RelativeLayout headerLayout,
        RelativeLayout panelLayout,
        LinearLayout sectionLayout1,
        LinearLayout sectionLayout2,
        LinearLayout sectionLayout3,
        LinearLayout sectionLayout4,
        ImageView imageItem1,
        ImageView imageItem2,
        ImageView imageItem3,
        ImageView imageItem4,
        ImageView imageItem5,
        ImageView imageItem6,
        ImageView imageItem7,
        ImageView imageItem8,
        ImageView imageItem9,
        ImageView imageItem10,
        TextView textItem1,
        TextView textItem2,
        TextView textItem3,
        TextView textItem4,
        TextView textItem5,
        TextView textItem6,
        TextView textItem7,
        TextView textItem8,
        TextView textItem9,
        TextView textItem10,
        CircleAvatarBinding footerBinding
    ) {
        // Plain copies. headerLayout, panelLayout and the four section layouts may arrive as null
        // and are kept that way.
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.panelLayout = panelLayout;
        this.sectionLayout1 = sectionLayout1;
        this.sectionLayout2 = sectionLayout2;
        this.sectionLayout3 = sectionLayout3;
        this.sectionLayout4 = sectionLayout4;
        this.imageItem1 = imageItem1;
        this.imageItem2 = imageItem2;
        this.imageItem3 = imageItem3;
        this.imageItem4 = imageItem4;
        this.imageItem5 = imageItem5;
        this.imageItem6 = imageItem6;
        this.imageItem7 = imageItem7;
        this.imageItem8 = imageItem8;
        this.imageItem9 = imageItem9;
        this.imageItem10 = imageItem10;
        this.textItem1 = textItem1;
        this.textItem2 = textItem2;
        this.textItem3 = textItem3;
        this.textItem4 = textItem4;
        this.textItem5 = textItem5;
        this.textItem6 = textItem6;
        this.textItem7 = textItem7;
        this.textItem8 = textItem8;
        this.textItem9 = textItem9;
        this.textItem10 = textItem10;
        this.footerBinding = footerBinding;
    }

    /**
     * 返回该绑定的根视图。
     */
    public RelativeLayout getRootLayout() {
        // Returns the root stored at construction, which is the same view that was passed to bind.
        return rootLayout;
    }

    /**
     * 通过 LayoutInflater 解析布局 header 并创建绑定实例。
     */
    public static HeaderBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the view comes back detached and the caller has to
        // place it.
        return inflate(inflater, null, false);
    }

    /**
     * 通过 LayoutInflater 解析布局 header 并可选择将其附加到父视图。
     */
    public static HeaderBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToRoot
    ) {
        // Inflates without attaching, so the returned view is the layout root that bind expects
        // rather than parent; parent still guides the root's layout params.
        View root = inflater.inflate(LayoutIds.header, parent, false);
        // parent must be non-null when this is true, because addView is called on it. Any
        // exception from bind then comes after the view is already attached.
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 将绑定绑定到已膨胀的视图根。
     */
    public static HeaderBinding bind(View root) {
        // Reused for each lookup, so a thrown message names the ID that was being looked up when
        // binding failed.
        int candidateId;
        // 以下容器视图为可选，允许为 null
        candidateId = ViewIds.header_layout;
        // Casting a null result to RelativeLayout succeeds, so an absent optional view simply
        // leaves a null field; a view of a different type still throws ClassCastException here.
        RelativeLayout headerLayoutCandidate = (RelativeLayout) ViewFinder.findChildViewById(root, candidateId);

        candidateId = ViewIds.panel_layout;
        RelativeLayout panelLayoutCandidate = (RelativeLayout) ViewFinder.findChildViewById(root, candidateId);

        candidateId = ViewIds.section_layout_1;
        LinearLayout sectionLayout1Candidate = (LinearLayout) ViewFinder.findChildViewById(root, candidateId);

        candidateId = ViewIds.section_layout_2;
        LinearLayout sectionLayout2Candidate = (LinearLayout) ViewFinder.findChildViewById(root, candidateId);

        candidateId = ViewIds.section_layout_3;
        LinearLayout sectionLayout3Candidate = (LinearLayout) ViewFinder.findChildViewById(root, candidateId);

        candidateId = ViewIds.section_layout_4;
        LinearLayout sectionLayout4Candidate = (LinearLayout) ViewFinder.findChildViewById(root, candidateId);

        // First required view. From here on, a null result stops bind, and by then the six
        // optional lookups above have already run.
        candidateId = ViewIds.image_item_1;
        ImageView imageItem1Candidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (imageItem1Candidate == null) {
            // The message turns the numeric ID into its resource name through root's Resources, so
            // it names the missing view rather than printing a number.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.image_item_2;
        ImageView imageItem2Candidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (imageItem2Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.image_item_3;
        ImageView imageItem3Candidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (imageItem3Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.image_item_4;
        ImageView imageItem4Candidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (imageItem4Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.image_item_5;
        ImageView imageItem5Candidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (imageItem5Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.image_item_6;
        ImageView imageItem6Candidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (imageItem6Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.image_item_7;
        ImageView imageItem7Candidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (imageItem7Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.image_item_8;
        ImageView imageItem8Candidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (imageItem8Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.image_item_9;
        ImageView imageItem9Candidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (imageItem9Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.image_item_10;
        ImageView imageItem10Candidate = (ImageView) ViewFinder.findChildViewById(root, candidateId);
        if (imageItem10Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        // The text views are looked up after the images, so a header missing both an image and a
        // text view reports the image.
        candidateId = ViewIds.text_item_1;
        TextView textItem1Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textItem1Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_item_2;
        TextView textItem2Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textItem2Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_item_3;
        TextView textItem3Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textItem3Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_item_4;
        TextView textItem4Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textItem4Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_item_5;
        TextView textItem5Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textItem5Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_item_6;
        TextView textItem6Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textItem6Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_item_7;
        TextView textItem7Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textItem7Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_item_8;
        TextView textItem8Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textItem8Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_item_9;
        TextView textItem9Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textItem9Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        candidateId = ViewIds.text_item_10;
        TextView textItem10Candidate = (TextView) ViewFinder.findChildViewById(root, candidateId);
        if (textItem10Candidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }

        // Fetched as a plain View because it is only passed to CircleAvatarBinding.bind and never
        // stored directly.
        candidateId = ViewIds.circle_avatar;
        View footerViewCandidate = ViewFinder.findChildViewById(root, candidateId);
        if (footerViewCandidate == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(candidateId));
        }
        // Built after the null check, so CircleAvatarBinding.bind gets a non-null view from this
        // call.
        CircleAvatarBinding footerBindingCandidate = CircleAvatarBinding.bind(footerViewCandidate);

        // The root cast happens here, after all lookups, so a root that is not a RelativeLayout
        // fails with ClassCastException only once every required view was found. For example, a
        // LinearLayout root containing all the views passes all 27 lookups and then throws at this
        // cast.
        return new HeaderBinding(
            (RelativeLayout) root,
            headerLayoutCandidate,
            panelLayoutCandidate,
            sectionLayout1Candidate,
            sectionLayout2Candidate,
            sectionLayout3Candidate,
            sectionLayout4Candidate,
            imageItem1Candidate,
            imageItem2Candidate,
            imageItem3Candidate,
            imageItem4Candidate,
            imageItem5Candidate,
            imageItem6Candidate,
            imageItem7Candidate,
            imageItem8Candidate,
            imageItem9Candidate,
            imageItem10Candidate,
            textItem1Candidate,
            textItem2Candidate,
            textItem3Candidate,
            textItem4Candidate,
            textItem5Candidate,
            textItem6Candidate,
            textItem7Candidate,
            textItem8Candidate,
            textItem9Candidate,
            textItem10Candidate,
            footerBindingCandidate
        );
    }
}
