/*
 * Collects the main screen's views by resource ID into public final fields, including four
 * CircleProgress rings, a DrawerLayout and a nested SmallCardBinding for an included card. bind
 * runs the lookups in a fixed order. Most views are required, and each nests the next step inside
 * a null check; a group of panels is fetched without a check and may be null. The first missing
 * required view stops the scan and is reported by a NullPointerException naming its ID. The
 * inflate overloads create LayoutIds.main_screen and then call bind, and getRoot returns the
 * RelativeLayout under which the lookups ran.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.github.lzyzsd.circleprogress.CircleProgress;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

/**
 * The constructor is private, so instances come only from bind or inflate. Required fields are
 * non-null in every instance. The panels fetched without a check (tagPanel, footerPanel,
 * statsPanel, chartPanel, badgePanel, actionPanel, summaryPanel, bottomBar and buttonPanel) can be
 * null and must be tested before use.
 */
public final class MainScreenBinding {
    /**
     * Exposed through getRoot; it is the view bind received, cast to RelativeLayout.
     */
    private final RelativeLayout rootLayout;
    /**
     * The icons and helpButton are the first lookups bind runs, in the order they are declared
     * here.
     */
    public final ImageView headerIcon;
    public final ImageView backIcon;
    public final ImageView menuIcon;
    public final ImageView searchIcon;
    public final ImageView closeIcon;
    /**
     * helpButton is a TextView filled from the lookup of ViewIds.main_title_text (the constructor
     * parameter titleText), so the field name and the looked-up ID differ.
     */
    public final TextView helpButton;
    public final ImageView avatarIcon;
    public final ImageView shareIcon;
    /**
     * editIcon holds the ImageView found under ViewIds.favorite_icon, passed in as the constructor
     * parameter favoriteIcon.
     */
    public final ImageView editIcon;
    public final ImageView moreIcon;
    /**
     * listPanel, filterPanel and sortPanel are required LinearLayout fields; the first unchecked
     * group is fetched only after all three were found.
     */
    public final LinearLayout listPanel;
    public final LinearLayout filterPanel;
    public final LinearLayout sortPanel;
    /**
     * tagPanel through badgePanel are fetched without a null check, so each is null when the
     * layout lacks its ID. Code that touches them needs its own null test.
     */
    public final LinearLayout tagPanel;
    public final LinearLayout footerPanel;
    public final LinearLayout statsPanel;
    public final LinearLayout chartPanel;
    public final LinearLayout badgePanel;
    /**
     * contentLayout and overlayLayout are required RelativeLayout fields, checked right after the
     * first unchecked group.
     */
    public final RelativeLayout contentLayout;
    public final RelativeLayout overlayLayout;
    public final View dividerView;
    /**
     * Typed as the AndroidX DrawerLayout, so the element under ViewIds.drawer_layout must be that
     * class or a subclass, or the cast in bind throws ClassCastException.
     */
    public final DrawerLayout drawerLayout;
    public final LinearLayout infoPanel;
    public final LinearLayout detailPanel;
    /**
     * actionPanel, summaryPanel and the RelativeLayout bottomBar are likewise unchecked and may be
     * null.
     */
    public final LinearLayout actionPanel;
    public final LinearLayout summaryPanel;
    public final RelativeLayout bottomBar;
    /**
     * coverImage and bannerImage are required ImageView fields, checked after the second unchecked
     * group.
     */
    public final ImageView coverImage;
    public final ImageView bannerImage;
    /**
     * The ten fields from lblWords through profileButton are filled, in order, from the lookups of
     * name_text, value_text, price_text, main_date_text, main_count_text, rate_text, label_text,
     * note_text, unit_text and total_text. For example, lblVocabularyGames holds the view found
     * under main_date_text, and profileButton the one found under total_text.
     */
    public final TextView lblWords;
    public final TextView lblWordGames;
    public final TextView lblVocabulary;
    public final TextView lblVocabularyGames;
    public final TextView lblFlashcards;
    public final TextView lblFlashcardsGames;
    public final TextView lblStories;
    public final TextView lblStoryGames;
    public final TextView lblCourse;
    public final TextView profileButton;
    public final LinearLayout rowPanel;
    /**
     * buttonPanel is the last unchecked lookup and may be null.
     */
    public final LinearLayout buttonPanel;
    /**
     * Four progress views from the com.github.lzyzsd.circleprogress library; each is a required
     * lookup, run in order from one to four.
     */
    public final CircleProgress progressOne;
    public final CircleProgress progressTwo;
    public final CircleProgress progressThree;
    public final CircleProgress progressFour;
    /**
     * Built by SmallCardBinding.bind from the container found under ViewIds.included_card; the
     * lookups inside that card happen there, not in this class.
     */
    public final SmallCardBinding includedBinding;

    /**
     * Parameter names follow the looked-up IDs, while several fields carry other names, so the
     * pairing of parameters to fields below shows which view each field holds. The argument order
     * in bind must match this list, because a swap between parameters of the same type would still
     * compile.
     */
    private MainScreenBinding(RelativeLayout rootLayout, ImageView headerIcon, ImageView backIcon, ImageView menuIcon, ImageView searchIcon, ImageView closeIcon, TextView titleText, ImageView avatarIcon, ImageView shareIcon, ImageView favoriteIcon, ImageView moreIcon, LinearLayout listPanel, LinearLayout filterPanel, LinearLayout sortPanel, LinearLayout tagPanel, LinearLayout footerPanel, LinearLayout statsPanel, LinearLayout chartPanel, LinearLayout badgePanel, RelativeLayout contentLayout, RelativeLayout overlayLayout, View dividerView, DrawerLayout drawerLayout, LinearLayout infoPanel, LinearLayout detailPanel, LinearLayout actionPanel, LinearLayout summaryPanel, RelativeLayout bottomBar, ImageView coverImage, ImageView bannerImage, TextView nameText, TextView valueText, TextView priceText, TextView dateText, TextView countText, TextView rateText, TextView labelText, TextView noteText, TextView unitText, TextView totalText, LinearLayout rowPanel, LinearLayout buttonPanel, CircleProgress progressOne, CircleProgress progressTwo, CircleProgress progressThree, CircleProgress progressFour, SmallCardBinding includedBinding) {
        this.rootLayout = rootLayout;
        this.headerIcon = headerIcon;
        this.backIcon = backIcon;
        this.menuIcon = menuIcon;
        this.searchIcon = searchIcon;
        this.closeIcon = closeIcon;
        this.helpButton = titleText;
        this.avatarIcon = avatarIcon;
        this.shareIcon = shareIcon;
        this.editIcon = favoriteIcon;
        this.moreIcon = moreIcon;
        this.listPanel = listPanel;
        this.filterPanel = filterPanel;
        this.sortPanel = sortPanel;
        this.tagPanel = tagPanel;
        this.footerPanel = footerPanel;
        this.statsPanel = statsPanel;
        this.chartPanel = chartPanel;
        this.badgePanel = badgePanel;
        this.contentLayout = contentLayout;
        this.overlayLayout = overlayLayout;
        this.dividerView = dividerView;
        this.drawerLayout = drawerLayout;
        this.infoPanel = infoPanel;
        this.detailPanel = detailPanel;
        this.actionPanel = actionPanel;
        this.summaryPanel = summaryPanel;
        this.bottomBar = bottomBar;
        this.coverImage = coverImage;
        this.bannerImage = bannerImage;
        // From here on, the text parameters are stored under field names unrelated to their IDs.
        // Keep this pairing and the bind call in step when adding or moving a view.
        this.lblWords = nameText;
        this.lblWordGames = valueText;
        this.lblVocabulary = priceText;
        this.lblVocabularyGames = dateText;
        this.lblFlashcards = countText;
        this.lblFlashcardsGames = rateText;
        this.lblStories = labelText;
        this.lblStoryGames = noteText;
        this.lblCourse = unitText;
        this.profileButton = totalText;
        this.rowPanel = rowPanel;
        this.buttonPanel = buttonPanel;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
        this.progressThree = progressThree;
        this.progressFour = progressFour;
        this.includedBinding = includedBinding;
    }

    /**
     * Requires a RelativeLayout root containing every required ID. resId is set before each
     * required lookup, so when a null check fails and control falls out of the nest, the throw at
     * the end names that ID. For example, with the overlay layout absent, resId ends at
     * ViewIds.overlay_layout and the message names it, even though the unchecked panels fetched
     * earlier were never tested.
     */
    public static MainScreenBinding bind(View view) {
        int resId = ViewIds.header_icon;
        ImageView headerIcon = (ImageView) ViewFinder.findChildViewById(view, resId);
        // A null headerIcon ends the scan at once with resId at ViewIds.header_icon; none of the
        // other lookups, checked or unchecked, run.
        if (headerIcon != null) {
            resId = ViewIds.back_icon;
            ImageView backIcon = (ImageView) ViewFinder.findChildViewById(view, resId);
            if (backIcon != null) {
                resId = ViewIds.menu_icon;
                ImageView menuIcon = (ImageView) ViewFinder.findChildViewById(view, resId);
                if (menuIcon != null) {
                    resId = ViewIds.search_icon;
                    ImageView searchIcon = (ImageView) ViewFinder.findChildViewById(view, resId);
                    if (searchIcon != null) {
                        resId = ViewIds.close_icon;
                        ImageView closeIcon = (ImageView) ViewFinder.findChildViewById(view, resId);
                        if (closeIcon != null) {
                            resId = ViewIds.main_title_text;
                            TextView titleText = (TextView) ViewFinder.findChildViewById(view, resId);
                            if (titleText != null) {
                                resId = ViewIds.avatar_icon;
                                ImageView avatarIcon = (ImageView) ViewFinder.findChildViewById(view, resId);
                                if (avatarIcon != null) {
                                    resId = ViewIds.share_icon;
                                    ImageView shareIcon = (ImageView) ViewFinder.findChildViewById(view, resId);
                                    if (shareIcon != null) {
                                        resId = ViewIds.favorite_icon;
                                        ImageView favoriteIcon = (ImageView) ViewFinder.findChildViewById(view, resId);
                                        if (favoriteIcon != null) {
                                            resId = ViewIds.more_icon;
                                            ImageView moreIcon = (ImageView) ViewFinder.findChildViewById(view, resId);
                                            if (moreIcon != null) {
                                                resId = ViewIds.list_panel;
                                                LinearLayout listPanel = (LinearLayout) ViewFinder.findChildViewById(view, resId);
                                                if (listPanel != null) {
                                                    resId = ViewIds.filter_panel;
                                                    LinearLayout filterPanel = (LinearLayout) ViewFinder.findChildViewById(view, resId);
                                                    if (filterPanel != null) {
                                                        resId = ViewIds.sort_panel;
                                                        LinearLayout sortPanel = (LinearLayout) ViewFinder.findChildViewById(view, resId);
                                                        if (sortPanel != null) {
                                                            // These panels are optional and may be absent from some layout variants
                                                            LinearLayout tagPanel = (LinearLayout) ViewFinder.findChildViewById(view, ViewIds.tag_panel);
                                                            // Unchecked lookups pass the ID directly and leave
                                                            // resId alone, so a later failure is still reported
                                                            // under the most recent required ID. They run only
                                                            // once headerIcon through sortPanel have all been
                                                            // found.
                                                            LinearLayout footerPanel = (LinearLayout) ViewFinder.findChildViewById(view, ViewIds.main_footer_panel);
                                                            LinearLayout statsPanel = (LinearLayout) ViewFinder.findChildViewById(view, ViewIds.stats_panel);
                                                            LinearLayout chartPanel = (LinearLayout) ViewFinder.findChildViewById(view, ViewIds.chart_panel);
                                                            LinearLayout badgePanel = (LinearLayout) ViewFinder.findChildViewById(view, ViewIds.badge_panel);
                                                            // contentLayout is required again, and resId is
                                                            // reset here, so failures are again reported under
                                                            // the current ID.
                                                            resId = ViewIds.content_layout;
                                                            RelativeLayout contentLayout = (RelativeLayout) ViewFinder.findChildViewById(view, resId);
                                                            if (contentLayout != null) {
                                                                resId = ViewIds.overlay_layout;
                                                                RelativeLayout overlayLayout = (RelativeLayout) ViewFinder.findChildViewById(view, resId);
                                                                if (overlayLayout != null) {
                                                                    resId = ViewIds.divider_view;
                                                                    // dividerView is kept as a plain View, so any view
                                                                    // class is accepted under this ID; only its presence
                                                                    // is checked.
                                                                    View dividerView = ViewFinder.findChildViewById(view, resId);
                                                                    if (dividerView != null) {
                                                                        resId = ViewIds.drawer_layout;
                                                                        DrawerLayout drawerLayout = (DrawerLayout) ViewFinder.findChildViewById(view, resId);
                                                                        if (drawerLayout != null) {
                                                                            resId = ViewIds.info_panel;
                                                                            LinearLayout infoPanel = (LinearLayout) ViewFinder.findChildViewById(view, resId);
                                                                            if (infoPanel != null) {
                                                                                resId = ViewIds.detail_panel;
                                                                                LinearLayout detailPanel = (LinearLayout) ViewFinder.findChildViewById(view, resId);
                                                                                // When detailPanel is found, the three unchecked
                                                                                // lookups below run before coverImage is checked.
                                                                                if (detailPanel != null) {
                                                                                    // Optional views
                                                                                    LinearLayout actionPanel = (LinearLayout) ViewFinder.findChildViewById(view, ViewIds.action_panel);
                                                                                    LinearLayout summaryPanel = (LinearLayout) ViewFinder.findChildViewById(view, ViewIds.summary_panel);
                                                                                    // bottomBar is cast to RelativeLayout even when it
                                                                                    // may be null. Casting null succeeds, while a
                                                                                    // present view of another class throws
                                                                                    // ClassCastException.
                                                                                    RelativeLayout bottomBar = (RelativeLayout) ViewFinder.findChildViewById(view, ViewIds.bottom_bar);
                                                                                    resId = ViewIds.cover_image;
                                                                                    ImageView coverImage = (ImageView) ViewFinder.findChildViewById(view, resId);
                                                                                    if (coverImage != null) {
                                                                                        resId = ViewIds.banner_image;
                                                                                        ImageView bannerImage = (ImageView) ViewFinder.findChildViewById(view, resId);
                                                                                        if (bannerImage != null) {
                                                                                            resId = ViewIds.name_text;
                                                                                            TextView nameText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                            if (nameText != null) {
                                                                                                resId = ViewIds.value_text;
                                                                                                TextView valueText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                                if (valueText != null) {
                                                                                                    resId = ViewIds.price_text;
                                                                                                    TextView priceText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                                    if (priceText != null) {
                                                                                                        // main_date_text and main_count_text are IDs
                                                                                                        // distinct from the detail screen's detail_date_text
                                                                                                        // and detail_count_text.
                                                                                                        resId = ViewIds.main_date_text;
                                                                                                        TextView dateText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                                        if (dateText != null) {
                                                                                                            resId = ViewIds.main_count_text;
                                                                                                            TextView countText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                                            if (countText != null) {
                                                                                                                resId = ViewIds.rate_text;
                                                                                                                TextView rateText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                                                if (rateText != null) {
                                                                                                                    resId = ViewIds.label_text;
                                                                                                                    TextView labelText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                                                    if (labelText != null) {
                                                                                                                        resId = ViewIds.note_text;
                                                                                                                        TextView noteText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                                                        if (noteText != null) {
                                                                                                                            resId = ViewIds.unit_text;
                                                                                                                            TextView unitText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                                                            if (unitText != null) {
                                                                                                                                resId = ViewIds.total_text;
                                                                                                                                TextView totalText = (TextView) ViewFinder.findChildViewById(view, resId);
                                                                                                                                if (totalText != null) {
                                                                                                                                    // rowPanel is required, while the buttonPanel lookup
                                                                                                                                    // right after it is not.
                                                                                                                                    resId = ViewIds.row_panel;
                                                                                                                                    LinearLayout rowPanel = (LinearLayout) ViewFinder.findChildViewById(view, resId);
                                                                                                                                    if (rowPanel != null) {
                                                                                                                                        // Optional view
                                                                                                                                        LinearLayout buttonPanel = (LinearLayout) ViewFinder.findChildViewById(view, ViewIds.button_panel);
                                                                                                                                        // Each CircleProgress cast requires the layout
                                                                                                                                        // element to be that library's class or a subclass.
                                                                                                                                        resId = ViewIds.progress_one;
                                                                                                                                        CircleProgress progressOne = (CircleProgress) ViewFinder.findChildViewById(view, resId);
                                                                                                                                        if (progressOne != null) {
                                                                                                                                            resId = ViewIds.progress_two;
                                                                                                                                            CircleProgress progressTwo = (CircleProgress) ViewFinder.findChildViewById(view, resId);
                                                                                                                                            if (progressTwo != null) {
                                                                                                                                                resId = ViewIds.progress_three;
                                                                                                                                                CircleProgress progressThree = (CircleProgress) ViewFinder.findChildViewById(view, resId);
                                                                                                                                                if (progressThree != null) {
                                                                                                                                                    resId = ViewIds.progress_four;
                                                                                                                                                    CircleProgress progressFour = (CircleProgress) ViewFinder.findChildViewById(view, resId);
                                                                                                                                                    // progressFour is the last direct view check; after
                                                                                                                                                    // it, only the included card remains.
                                                                                                                                                    if (progressFour != null) {
                                                                                                                                                        resId = ViewIds.included_card;
                                                                                                                                                        // Fetched as a plain View and handed to
                                                                                                                                                        // SmallCardBinding.bind, which works inside that
                                                                                                                                                        // container.
                                                                                                                                                        View includedView = ViewFinder.findChildViewById(view, resId);
                                                                                                                                                        if (includedView != null) {
                                                                                                                                                            // The result of SmallCardBinding.bind is passed to
                                                                                                                                                            // the constructor and stored as includedBinding.
                                                                                                                                                            SmallCardBinding includedBinding = SmallCardBinding.bind(includedView);
                                                                                                                                                            // Reached only when every required lookup succeeded.
                                                                                                                                                            // The root is cast to RelativeLayout here, after all
                                                                                                                                                            // child checks, so a wrong root class fails with
                                                                                                                                                            // ClassCastException instead of a missing-view
                                                                                                                                                            // message. Unchecked panels are passed through as
                                                                                                                                                            // found, null included.
                                                                                                                                                            return new MainScreenBinding((RelativeLayout) view, headerIcon, backIcon, menuIcon, searchIcon, closeIcon, titleText, avatarIcon, shareIcon, favoriteIcon, moreIcon, listPanel, filterPanel, sortPanel, tagPanel, footerPanel, statsPanel, chartPanel, badgePanel, contentLayout, overlayLayout, dividerView, drawerLayout, infoPanel, detailPanel, actionPanel, summaryPanel, bottomBar, coverImage, bannerImage, nameText, valueText, priceText, dateText, countText, rateText, labelText, noteText, unitText, totalText, rowPanel, buttonPanel, progressOne, progressTwo, progressThree, progressFour, includedBinding);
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
                }
            }
        }
        // Reached only by falling out of the nest. resId names the first required view that was
        // null and never an unchecked panel, because the unchecked lookups never assign it.
        String missingId = view.getResources().getResourceName(resId);
        // Reporting a missing view as a NullPointerException keeps bind from ever returning an
        // instance with a null required field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No parent and no attachment; the caller adds getRoot() to a view hierarchy itself.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because it is used for addView; when
     * the flag is false, parent may be null.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the inflater returns the inflated RelativeLayout
        // itself instead of parent, and bind needs that view as its root; attaching happens
        // afterwards by hand.
        View rootView = inflater.inflate(LayoutIds.main_screen, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so a bind failure leaves the inflated view
            // inside parent with no binding returned.
            parent.addView(rootView);
        }
        // Whatever inflate returns has gone through the same required-view checks as a direct bind
        // call.
        return bind(rootView);
    }

    /**
     * Returns the view that bind received; every public field refers to a view inside it.
     */
    public RelativeLayout getRoot() {
        return rootLayout;
    }

}
