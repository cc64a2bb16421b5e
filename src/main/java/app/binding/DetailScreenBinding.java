/*
 * Looks up every child view of the detail screen layout by resource ID and keeps the results in
 * public final fields, so callers reach the views without repeated lookups. bind runs the lookups
 * in a fixed order and hands each of the eleven row containers to ImageTextRowBinding.bind. It
 * builds an instance only when every lookup succeeded; otherwise it throws, naming the first
 * missing ID. Both inflate overloads create the layout from LayoutIds.detail_screen and then go
 * through bind. getRoot returns the RelativeLayout under which all the lookups ran.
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
 * Instances come only from bind or inflate, because the constructor is private. Each field is
 * assigned once there and refers to a view inside the tree rooted at rootLayout. No field is null
 * in a built instance, since bind throws before construction whenever a lookup returns null.
 */
public final class DetailScreenBinding {
    /**
     * Kept private and exposed through getRoot; it is the very view passed to bind, cast to
     * RelativeLayout.
     */
    private final RelativeLayout rootLayout;
    /**
     * Found under ViewIds.detail_title_text. This is the first lookup bind runs, so a layout
     * missing it fails before any other view is examined.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    /**
     * primaryButton and secondaryButton are Button fields, so primary_button and secondary_button
     * must sit on Button (or subclass) elements, or the cast in bind throws ClassCastException.
     */
    public final Button primaryButton;
    public final Button secondaryButton;
    /**
     * hintText (ViewIds.hint_text) and hintLabel (ViewIds.hint_label) are separate views under
     * different IDs.
     */
    public final TextView hintText;
    /**
     * avatarImage, thumbImage and the three icon fields are all ImageView and are looked up in
     * that order, right after hintText.
     */
    public final ImageView avatarImage;
    public final ImageView thumbImage;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    /**
     * toolbarPanel and footerPanel are held as LinearLayout, so the layout must declare those IDs
     * on LinearLayout (or subclass) elements, or the cast in bind throws ClassCastException.
     */
    public final LinearLayout toolbarPanel;
    /**
     * headingText through countText are eight TextView fields looked up one after another.
     * dateText and countText use the screen-specific IDs detail_date_text and detail_count_text.
     */
    public final TextView headingText;
    public final TextView bodyText;
    public final TextView footnoteText;
    public final TextView tagText;
    public final TextView statusText;
    public final TextView timeText;
    public final TextView dateText;
    public final TextView countText;
    public final LinearLayout footerPanel;
    public final EditText inputField;
    /**
     * hintLabel is the last plain view bind checks before the eleven row containers.
     */
    public final TextView hintLabel;
    /**
     * Each row binding wraps one included row container and carries that row's own icon and label.
     * itemOne through itemEleven correspond, in order, to ViewIds.item_one through
     * ViewIds.item_eleven.
     */
    public final ImageTextRowBinding itemOne;
    public final ImageTextRowBinding itemTwo;
    public final ImageTextRowBinding itemThree;
    public final ImageTextRowBinding itemFour;
    public final ImageTextRowBinding itemFive;
    public final ImageTextRowBinding itemSix;
    public final ImageTextRowBinding itemSeven;
    public final ImageTextRowBinding itemEight;
    public final ImageTextRowBinding itemNine;
    public final ImageTextRowBinding itemTen;
    public final ImageTextRowBinding itemEleven;

    /**
     * Private, so the only way to get an instance is through bind, which guarantees every argument
     * is non-null. The argument order must match the call in bind exactly: many parameters share a
     * type, and a swap would still compile but store the wrong view.
     */
    private DetailScreenBinding(RelativeLayout rootLayout, TextView titleText, TextView subtitleText, TextView captionText, Button primaryButton, Button secondaryButton, TextView hintText, ImageView avatarImage,
            ImageView thumbImage, ImageView iconFirst, ImageView iconSecond, ImageView iconThird, LinearLayout toolbarPanel, TextView headingText, TextView bodyText, TextView footnoteText, TextView tagText, TextView statusText,
            TextView timeText, TextView dateText, TextView countText, LinearLayout footerPanel, EditText inputField, TextView hintLabel, ImageTextRowBinding itemOne, ImageTextRowBinding itemTwo, ImageTextRowBinding itemThree,
            ImageTextRowBinding itemFour, ImageTextRowBinding itemFive, ImageTextRowBinding itemSix, ImageTextRowBinding itemSeven, ImageTextRowBinding itemEight, ImageTextRowBinding itemNine,
            ImageTextRowBinding itemTen, ImageTextRowBinding itemEleven) {
        // Plain field assignment only; no view is inspected or changed while the instance is
        // built.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.hintText = hintText;
        this.avatarImage = avatarImage;
        this.thumbImage = thumbImage;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.toolbarPanel = toolbarPanel;
        this.headingText = headingText;
        this.bodyText = bodyText;
        this.footnoteText = footnoteText;
        this.tagText = tagText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.dateText = dateText;
        this.countText = countText;
        this.footerPanel = footerPanel;
        this.inputField = inputField;
        this.hintLabel = hintLabel;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.itemSix = itemSix;
        this.itemSeven = itemSeven;
        this.itemEight = itemEight;
        this.itemNine = itemNine;
        this.itemTen = itemTen;
        this.itemEleven = itemEleven;
    }

    /**
     * Requires a view that is itself a RelativeLayout and whose subtree holds every ID below. Each
     * step reassigns resId before its lookup and nests the next step inside a non-null check, so
     * control leaves the nest at the first null with resId still naming that ID. For example, if
     * caption_text is missing, resId equals ViewIds.caption_text on exit and the exception names
     * it; the title and subtitle views already found are discarded.
     */
    public static DetailScreenBinding bind(View view) {
        // resId doubles as the error-report variable. A new lookup added here must assign it
        // first, or a failure would be reported under the previous ID.
        int resId = ViewIds.detail_title_text;
        // The cast is applied to the lookup result, so a view of the wrong class under this ID
        // throws ClassCastException instead of the missing-view exception. A null result passes
        // through the cast unchanged and reaches the check below.
        TextView titleText = (TextView) ViewFinder.findChildViewById(view, resId);
        // A null here skips every nested step, so one missing view stops the whole scan and no
        // later lookup runs.
        if (titleText != null) {
            resId = ViewIds.subtitle_text;
            TextView subtitleText = (TextView) ViewFinder.findChildViewById(view, resId);
            if (subtitleText != null) {
                resId = ViewIds.caption_text;
                TextView captionText = (TextView) ViewFinder.findChildViewById(view, resId);
                if (captionText != null) {
                    resId = ViewIds.primary_button;
                    Button primaryButton = (Button) ViewFinder.findChildViewById(view, resId);
                    if (primaryButton != null) {
                        resId = ViewIds.secondary_button;
                        Button secondaryButton = (Button) ViewFinder.findChildViewById(view, resId);
                        if (secondaryButton != null) {
                            resId = ViewIds.hint_text;
                            TextView hintText = (TextView) ViewFinder.findChildViewById(view, resId);
                            if (hintText != null) {
                                resId = ViewIds.avatar_image;
                                ImageView avatarImage = (ImageView) ViewFinder.findChildViewById(view, resId);
                                if (avatarImage != null) {
                                    resId = ViewIds.thumb_image;
                                    ImageView thumbImage = (ImageView) ViewFinder.findChildViewById(view, resId);
                                    if (thumbImage != null) {
                                        resId = ViewIds.icon_first;
                                        ImageView iconFirst = (ImageView) ViewFinder.findChildViewById(view, resId);
                                        if (iconFirst != null) {
                                            resId = ViewIds.icon_second;
                                            ImageView iconSecond = (ImageView) ViewFinder.findChildViewById(view, resId);
                                            if (iconSecond != null) {
                                                resId = ViewIds.icon_third;
                                                ImageView iconThird = (ImageView) ViewFinder.findChildViewById(view, resId);
                                                if (iconThird != null) {
                                                    resId = ViewIds.toolbar_panel;
                                                    LinearLayout toolbarPanel = (LinearLayout) ViewFinder.findChildViewById(view, resId);
                                                    if (toolbarPanel != null) {
                                                        resId = ViewIds.heading_text;
                                                        TextView headingText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                        if (headingText != null) {
                                                            resId = ViewIds.body_text;
                                                            TextView bodyText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                            if (bodyText != null) {
                                                                resId = ViewIds.footnote_text;
                                                                TextView footnoteText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                if (footnoteText != null) {
                                                                    resId = ViewIds.tag_text;
                                                                    TextView tagText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                    if (tagText != null) {
                                                                        resId = ViewIds.status_text;
                                                                        TextView statusText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                        if (statusText != null) {
                                                                            resId = ViewIds.time_text;
                                                                            TextView timeText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                            if (timeText != null) {
                                                                                resId = ViewIds.detail_date_text;
                                                                                TextView dateText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                if (dateText != null) {
                                                                                    resId = ViewIds.detail_count_text;
                                                                                    TextView countText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                    if (countText != null) {
                                                                                        resId = ViewIds.detail_footer_panel;
                                                                                        LinearLayout footerPanel = (LinearLayout) ViewFinder.findChildViewById(view, resId);
                                                                                        if (footerPanel != null) {
                                                                                            resId = ViewIds.input_field;
                                                                                            EditText inputField = (EditText) ViewFinder.findChildViewById(view, resId);
                                                                                            if (inputField != null) {
                                                                                                resId = ViewIds.hint_label;
                                                                                                TextView hintLabel = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                                if (hintLabel != null) {
                                                                                                    // From here on, each lookup returns the container of
                                                                                                    // an included row instead of a leaf view.
                                                                                                    resId = ViewIds.item_one;
                                                                                                    // Row containers are fetched as plain View and
                                                                                                    // handed to ImageTextRowBinding.bind, which does its
                                                                                                    // own icon and label lookups inside that container.
                                                                                                    View itemOneView = ViewFinder.findChildViewById(view, resId);
                                                                                                    if (itemOneView != null) {
                                                                                                        // A row missing its icon or label throws from inside
                                                                                                        // ImageTextRowBinding.bind. The message then names
                                                                                                        // ViewIds.row_icon or ViewIds.row_label instead of
                                                                                                        // the item ID, and the throw below is never reached.
                                                                                                        // A row container that is not a LinearLayout but has
                                                                                                        // both children fails there with ClassCastException.
                                                                                                        ImageTextRowBinding itemOne = ImageTextRowBinding.bind(itemOneView);
                                                                                                        resId = ViewIds.item_two;
                                                                                                        View itemTwoView = ViewFinder.findChildViewById(view, resId);
                                                                                                        if (itemTwoView != null) {
                                                                                                            ImageTextRowBinding itemTwo = ImageTextRowBinding.bind(itemTwoView);
                                                                                                            resId = ViewIds.item_three;
                                                                                                            View itemThreeView = ViewFinder.findChildViewById(view, resId);
                                                                                                            if (itemThreeView != null) {
                                                                                                                ImageTextRowBinding itemThree = ImageTextRowBinding.bind(itemThreeView);
                                                                                                                resId = ViewIds.item_four;
                                                                                                                View itemFourView = ViewFinder.findChildViewById(view, resId);
                                                                                                                if (itemFourView != null) {
                                                                                                                    ImageTextRowBinding itemFour = ImageTextRowBinding.bind(itemFourView);
                                                                                                                    resId = ViewIds.item_five;
                                                                                                                    View itemFiveView = ViewFinder.findChildViewById(view, resId);
                                                                                                                    if (itemFiveView != null) {
                                                                                                                        ImageTextRowBinding itemFive = ImageTextRowBinding.bind(itemFiveView);
                                                                                                                        resId = ViewIds.item_six;
                                                                                                                        View itemSixView = ViewFinder.findChildViewById(view, resId);
                                                                                                                        if (itemSixView != null) {
                                                                                                                            ImageTextRowBinding itemSix = ImageTextRowBinding.bind(itemSixView);
                                                                                                                            resId = ViewIds.item_seven;
                                                                                                                            View itemSevenView = ViewFinder.findChildViewById(view, resId);
                                                                                                                            if (itemSevenView != null) {
                                                                                                                                ImageTextRowBinding itemSeven = ImageTextRowBinding.bind(itemSevenView);
                                                                                                                                resId = ViewIds.item_eight;
                                                                                                                                View itemEightView = ViewFinder.findChildViewById(view, resId);
                                                                                                                                if (itemEightView != null) {
                                                                                                                                    ImageTextRowBinding itemEight = ImageTextRowBinding.bind(itemEightView);
                                                                                                                                    resId = ViewIds.item_nine;
                                                                                                                                    View itemNineView = ViewFinder.findChildViewById(view, resId);
                                                                                                                                    if (itemNineView != null) {
                                                                                                                                        ImageTextRowBinding itemNine = ImageTextRowBinding.bind(itemNineView);
                                                                                                                                        resId = ViewIds.item_ten;
                                                                                                                                        View itemTenView = ViewFinder.findChildViewById(view, resId);
                                                                                                                                        if (itemTenView != null) {
                                                                                                                                            ImageTextRowBinding itemTen = ImageTextRowBinding.bind(itemTenView);
                                                                                                                                            resId = ViewIds.item_eleven;
                                                                                                                                            View itemElevenView = ViewFinder.findChildViewById(view, resId);
                                                                                                                                            // This is the last check in the chain; if it fails,
                                                                                                                                            // resId is left at ViewIds.item_eleven.
                                                                                                                                            if (itemElevenView != null) {
                                                                                                                                                ImageTextRowBinding itemEleven = ImageTextRowBinding.bind(itemElevenView);
                                                                                                                                                // Reached only when all lookups succeeded. The root
                                                                                                                                                // cast happens here, after every child check, so a
                                                                                                                                                // root that is not a RelativeLayout but holds all
                                                                                                                                                // the children fails with ClassCastException instead
                                                                                                                                                // of a missing-view message.
                                                                                                                                                return new DetailScreenBinding((RelativeLayout) view, titleText, subtitleText, captionText, primaryButton, secondaryButton, hintText, avatarImage, thumbImage, iconFirst, iconSecond, iconThird, toolbarPanel, headingText, bodyText, footnoteText, tagText, statusText, timeText, dateText, countText, footerPanel, inputField, hintLabel, itemOne, itemTwo, itemThree, itemFour, itemFive, itemSix, itemSeven, itemEight, itemNine, itemTen, itemEleven);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nest, when resId holds the ID of the failed lookup.
        // getResourceName turns that ID into a readable package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(resId);
        // A missing required view is reported as a NullPointerException that carries the ID name,
        // never as a null return, so callers never receive a half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form with no parent and no attachment; the caller must add getRoot() to a view
     * hierarchy itself.
     */
    public static DetailScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added with
     * parent.addView. When it is false, parent may be null and serves only the inflater.
     */
    public static DetailScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root
        // instead of the parent. bind needs that root as the RelativeLayout holding all the IDs,
        // so attaching is done by hand below.
        View rootView = inflater.inflate(LayoutIds.detail_screen, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the root stays inside parent
            // even though no binding is returned.
            parent.addView(rootView);
        }
        // Every instance that inflate returns has passed the same checks as a direct bind call.
        return bind(rootView);
    }

    /**
     * Returns the view bind was given, which is the root to attach or display; every public field
     * refers to a view inside it.
     */
    public RelativeLayout getRoot() {
        return rootLayout;
    }

}
