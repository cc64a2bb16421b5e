/*
 * Inflates or wraps the main list screen and collects twenty-two child views plus a nested toolbar
 * binding into public final fields. Both inflate overloads finish in bind, which looks up children
 * in a fixed order, with each lookup nested inside the success branch of the one before, and
 * throws NullPointerException naming the first ID that comes back null. Several fields are bound
 * from IDs whose names differ from the field names, for example backImage from ViewIds.closeImage
 * and bottomBar from ViewIds.footerLayout, so a field name does not identify its layout ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

public final class MainListBinding
{
    /**
     * Returned by getRoot; bind casts the given view to RelativeLayout when constructing, so any
     * other root type throws ClassCastException.
     */
    private final RelativeLayout rootView;

    /**
     * Bound from ViewIds.closeImage, not from ViewIds.backImage, which DrawingPageBinding uses for
     * its own backImage field.
     */
    public final ImageView backImage;

    /**
     * Bound from ViewIds.menuImage; as the second lookup in bind, it is checked only after
     * closeImage has been found.
     */
    public final ImageView menuImage;

    /**
     * Bound from ViewIds.titleText, the ID that DrawingPageBinding stores as titleText.
     */
    public final TextView headerText;

    /**
     * Bound from ViewIds.searchLayout and cast to RelativeLayout, so the layout element must be a
     * RelativeLayout or subclass.
     */
    public final RelativeLayout searchLayout;

    /**
     * Bound from ViewIds.optionsPanel; ListPageBinding stores the same ID as headerPanel and
     * DrawingPageBinding stores it as colorPanel.
     */
    public final LinearLayout filterPanel;

    /**
     * Bound from ViewIds.cropImage, the ID that DrawingPageBinding keeps as cropImage.
     */
    public final ImageView sortImage;

    /**
     * Bound from ViewIds.stickerImage, the ID that DrawingPageBinding keeps as stickerImage.
     */
    public final ImageView refreshImage;

    /**
     * Bound from ViewIds.lineView and kept as a plain View, so no cast can fail for it.
     */
    public final View dividerView;

    /**
     * firstText through fifthText are bound from ViewIds.firstText to ViewIds.fifthText in that
     * order, each only after the previous one has been found.
     */
    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    /**
     * Bound from ViewIds.extraPanel, the ID that DrawingPageBinding stores as extraPanel.
     */
    public final LinearLayout emptyPanel;

    /**
     * Bound from ViewIds.loadingAnimation; the element must be a LottieAnimationView for the cast
     * in bind to succeed.
     */
    public final LottieAnimationView loadingAnimation;

    /**
     * Bound from ViewIds.progressBar, a different ID from the ViewIds.listProgressBar used by
     * ListPageBinding.
     */
    public final ProgressBar progressBar;

    /**
     * Bound from ViewIds.counterText, which DrawingPageBinding stores as counterText.
     */
    public final TextView statusText;

    /**
     * Bound from ViewIds.itemList; ListPageBinding binds the same ID into its own itemList field.
     */
    public final RecyclerView itemList;

    /**
     * A second RecyclerView, bound from ViewIds.gridList; both lists must exist for bind to
     * succeed.
     */
    public final RecyclerView gridList;

    /**
     * Built by ToolbarBinding.bind from the view at ViewIds.toolbar, so callers reach the toolbar
     * children through this nested binding rather than through a raw view.
     */
    public final ToolbarBinding toolbarBinding;

    /**
     * Bound from ViewIds.scrollView and looked up only after the toolbar binding has been built.
     */
    public final ScrollView scrollView;

    /**
     * Bound from ViewIds.bottomPanel and cast to LinearLayout.
     */
    public final LinearLayout bottomPanel;

    /**
     * Bound from ViewIds.footerLayout, the ID that DrawingPageBinding stores as footerLayout; it
     * is the last lookup in bind.
     */
    public final RelativeLayout bottomBar;

    /**
     * Private, so bind is the only caller and every view field in an instance has passed a null
     * check. Neighbouring parameters often share a type, so the argument order in bind must match
     * this list.
     */
    private MainListBinding(
        RelativeLayout rootView,
        ImageView backImage,
        ImageView menuImage,
        TextView headerText,
        RelativeLayout searchLayout,
        LinearLayout filterPanel,
        ImageView sortImage,
        ImageView refreshImage,
        View dividerView,
        TextView firstText,
        TextView secondText,
        TextView thirdText,
        TextView fourthText,
        TextView fifthText,
        LinearLayout emptyPanel,
        LottieAnimationView loadingAnimation,
        ProgressBar progressBar,
        TextView statusText,
        RecyclerView itemList,
        RecyclerView gridList,
        ToolbarBinding toolbarBinding,
        ScrollView scrollView,
        LinearLayout bottomPanel,
        RelativeLayout bottomBar)
    {
        this.rootView = rootView;
        this.backImage = backImage;
        this.menuImage = menuImage;
        this.headerText = headerText;
        this.searchLayout = searchLayout;
        this.filterPanel = filterPanel;
        this.sortImage = sortImage;
        this.refreshImage = refreshImage;
        this.dividerView = dividerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.emptyPanel = emptyPanel;
        this.loadingAnimation = loadingAnimation;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.itemList = itemList;
        this.gridList = gridList;
        this.toolbarBinding = toolbarBinding;
        this.scrollView = scrollView;
        this.bottomPanel = bottomPanel;
        this.bottomBar = bottomBar;
    }

    public RelativeLayout getRoot()
    {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is returned detached and has no parent to supply its
     * layout params.
     */
    public static MainListBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    public static MainListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // attachToRoot is always false, so the return value is the layout root that bind casts;
        // letting the inflater attach would return the parent instead. A true attachToParent with
        // a null parent throws NullPointerException at parent.addView.
        View root = inflater.inflate(LayoutIds.mainList, parent, false);
        if (attachToParent) 
        {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws while the root is already inside
        // parent.
        return bind(root);
    }

    public static MainListBinding bind(View rootView)
    {
        // Looks up every required child view; a missing one fails with its resource name.
        int id;
        // id is reassigned before every lookup so whichever else branch runs can turn the failed
        // ID into its resource name. For example, if closeImage is found but menuImage is not, id
        // holds ViewIds.menuImage when the message is built.
        id = ViewIds.closeImage;
        ImageView backImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
        if (backImage != null)
        {
            id = ViewIds.menuImage;
            ImageView menuImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
            if (menuImage != null)
            {
                id = ViewIds.titleText;
                TextView headerText = (TextView) ViewFinder.findRequiredView(rootView, id);
                if (headerText != null)
                {
                    id = ViewIds.searchLayout;
                    RelativeLayout searchLayout = (RelativeLayout) ViewFinder.findRequiredView(rootView, id);
                    if (searchLayout != null)
                    {
                        id = ViewIds.optionsPanel;
                        LinearLayout filterPanel = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
                        if (filterPanel != null)
                        {
                            id = ViewIds.cropImage;
                            ImageView sortImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                            if (sortImage != null)
                            {
                                id = ViewIds.stickerImage;
                                ImageView refreshImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                if (refreshImage != null)
                                {
                                    id = ViewIds.lineView;
                                    View dividerView = ViewFinder.findRequiredView(rootView, id);
                                    if (dividerView != null)
                                    {
                                        id = ViewIds.firstText;
                                        TextView firstText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                        if (firstText != null)
                                        {
                                            id = ViewIds.secondText;
                                            TextView secondText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                            if (secondText != null)
                                            {
                                                id = ViewIds.thirdText;
                                                TextView thirdText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                                if (thirdText != null)
                                                {
                                                    id = ViewIds.fourthText;
                                                    TextView fourthText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                                    if (fourthText != null)
                                                    {
                                                        id = ViewIds.fifthText;
                                                        TextView fifthText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                                        if (fifthText != null)
                                                        {
                                                            id = ViewIds.extraPanel;
                                                            LinearLayout emptyPanel = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
                                                            if (emptyPanel != null)
                                                            {
                                                                id = ViewIds.loadingAnimation;
                                                                LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.findRequiredView(rootView, id);
                                                                if (loadingAnimation != null)
                                                                {
                                                                    id = ViewIds.progressBar;
                                                                    ProgressBar progressBar = (ProgressBar) ViewFinder.findRequiredView(rootView, id);
                                                                    if (progressBar != null)
                                                                    {
                                                                        id = ViewIds.counterText;
                                                                        TextView statusText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                                                        if (statusText != null)
                                                                        {
                                                                            id = ViewIds.itemList;
                                                                            RecyclerView itemList = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
                                                                            if (itemList != null)
                                                                            {
                                                                                id = ViewIds.gridList;
                                                                                RecyclerView gridList = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
                                                                                if (gridList != null)
                                                                                {
                                                                                    id = ViewIds.toolbar;
                                                                                    View toolbar = ViewFinder.findRequiredView(rootView, id);
                                                                                    if (toolbar != null)
                                                                                    {
                                                                                        // The nested binding is built as soon as the toolbar
                                                                                        // view is found; anything it throws propagates
                                                                                        // before scrollView is looked up.
                                                                                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                                                                                        id = ViewIds.scrollView;
                                                                                        ScrollView scrollView = (ScrollView) ViewFinder.findRequiredView(rootView, id);
                                                                                        if (scrollView != null)
                                                                                        {
                                                                                            id = ViewIds.bottomPanel;
                                                                                            LinearLayout bottomPanel = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
                                                                                            if (bottomPanel != null)
                                                                                            {
                                                                                                id = ViewIds.footerLayout;
                                                                                                RelativeLayout bottomBar = (RelativeLayout) ViewFinder.findRequiredView(rootView, id);
                                                                                                if (bottomBar != null)
                                                                                                {
                                                                                                    // All twenty-three lookups have succeeded here, so
                                                                                                    // only the RelativeLayout cast of the root can still
                                                                                                    // fail, with ClassCastException.
                                                                                                    return new MainListBinding((RelativeLayout) rootView, backImage, menuImage, headerText, searchLayout, filterPanel, sortImage, refreshImage, dividerView, firstText, secondText, thirdText, fourthText, fifthText, emptyPanel, loadingAnimation, progressBar, statusText, itemList, gridList, toolbarBinding, scrollView, bottomPanel, bottomBar);
                                                                                                }
                                                                                                else
                                                                                                {
                                                                                                    // Reached when bottomBar, lookup 23 of 23, is null;
                                                                                                    // id holds ViewIds.footerLayout, so the message
                                                                                                    // names footerLayout.
                                                                                                    @SuppressWarnings("ResourceType")
                                                                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                }
                                                                                            }
                                                                                            else
                                                                                            {
                                                                                                // Reached when bottomPanel, lookup 22, is null; id
                                                                                                // holds ViewIds.bottomPanel and the toolbar binding
                                                                                                // already built is discarded.
                                                                                                @SuppressWarnings("ResourceType")
                                                                                                String resourceName = rootView.getResources().getResourceName(id);
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                            }
                                                                                        }
                                                                                        else
                                                                                        {
                                                                                            // Reached when scrollView, lookup 21, is null; id
                                                                                            // holds ViewIds.scrollView, after
                                                                                            // ToolbarBinding.bind has already run.
                                                                                            @SuppressWarnings("ResourceType")
                                                                                            String resourceName = rootView.getResources().getResourceName(id);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                        }
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        // Reached when the toolbar view, lookup 20, is null,
                                                                                        // so ToolbarBinding.bind never runs; id holds
                                                                                        // ViewIds.toolbar.
                                                                                        @SuppressWarnings("ResourceType")
                                                                                        String resourceName = rootView.getResources().getResourceName(id);
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                    }
                                                                                }
                                                                                else
                                                                                {
                                                                                    // Reached when gridList, lookup 19, is null; id
                                                                                    // holds ViewIds.gridList even though itemList was
                                                                                    // found.
                                                                                    @SuppressWarnings("ResourceType")
                                                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                }
                                                                            }
                                                                            else
                                                                            {
                                                                                // Reached when itemList, lookup 18, is null; id
                                                                                // holds ViewIds.itemList.
                                                                                @SuppressWarnings("ResourceType")
                                                                                String resourceName = rootView.getResources().getResourceName(id);
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                            }
                                                                        }
                                                                        else
                                                                        {
                                                                            // Reached when statusText, lookup 17, is null; id
                                                                            // holds ViewIds.counterText, so the message names
                                                                            // counterText.
                                                                            @SuppressWarnings("ResourceType")
                                                                            String resourceName = rootView.getResources().getResourceName(id);
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                        }
                                                                    }
                                                                    else
                                                                    {
                                                                        // Reached when progressBar, lookup 16, is null; id
                                                                        // holds ViewIds.progressBar.
                                                                        @SuppressWarnings("ResourceType")
                                                                        String resourceName = rootView.getResources().getResourceName(id);
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    // Reached when loadingAnimation, lookup 15, is null;
                                                                    // id holds ViewIds.loadingAnimation. A wrong view
                                                                    // type there fails in the cast instead of reaching
                                                                    // this branch.
                                                                    @SuppressWarnings("ResourceType")
                                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                }
                                                            }
                                                            else
                                                            {
                                                                // Reached when emptyPanel, lookup 14, is null; id
                                                                // holds ViewIds.extraPanel, so the message names
                                                                // extraPanel.
                                                                @SuppressWarnings("ResourceType")
                                                                String resourceName = rootView.getResources().getResourceName(id);
                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                            }
                                                        }
                                                        else
                                                        {
                                                            // Reached when fifthText, lookup 13, is null; id
                                                            // holds ViewIds.fifthText.
                                                            @SuppressWarnings("ResourceType")
                                                            String resourceName = rootView.getResources().getResourceName(id);
                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                        }
                                                    }
                                                    else
                                                    {
                                                        // Reached when fourthText, lookup 12, is null; id
                                                        // holds ViewIds.fourthText.
                                                        @SuppressWarnings("ResourceType")
                                                        String resourceName = rootView.getResources().getResourceName(id);
                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                    }
                                                }
                                                else
                                                {
                                                    // Reached when thirdText, lookup 11, is null; id
                                                    // holds ViewIds.thirdText.
                                                    @SuppressWarnings("ResourceType")
                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                }
                                            }
                                            else
                                            {
                                                // Reached when secondText, lookup 10, is null; id
                                                // holds ViewIds.secondText.
                                                @SuppressWarnings("ResourceType")
                                                String resourceName = rootView.getResources().getResourceName(id);
                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                            }
                                        }
                                        else
                                        {
                                            // Reached when firstText, lookup 9, is null; id holds
                                            // ViewIds.firstText.
                                            @SuppressWarnings("ResourceType")
                                            String resourceName = rootView.getResources().getResourceName(id);
                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                        }
                                    }
                                    else
                                    {
                                        // Reached when dividerView, lookup 8, is null; id holds
                                        // ViewIds.lineView, so the message names lineView.
                                        @SuppressWarnings("ResourceType")
                                        String resourceName = rootView.getResources().getResourceName(id);
                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                    }
                                }
                                else
                                {
                                    // Reached when refreshImage, lookup 7, is null; id holds
                                    // ViewIds.stickerImage, so the message names stickerImage.
                                    @SuppressWarnings("ResourceType")
                                    String resourceName = rootView.getResources().getResourceName(id);
                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                }
                            }
                            else
                            {
                                // Reached when sortImage, lookup 6, is null; id holds
                                // ViewIds.cropImage, so the message names cropImage.
                                @SuppressWarnings("ResourceType")
                                String resourceName = rootView.getResources().getResourceName(id);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                        }
                        else
                        {
                            // Reached when filterPanel, lookup 5, is null; id holds
                            // ViewIds.optionsPanel.
                            @SuppressWarnings("ResourceType")
                            String resourceName = rootView.getResources().getResourceName(id);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                    else
                    {
                        // Reached when searchLayout, lookup 4, is null; id holds
                        // ViewIds.searchLayout.
                        @SuppressWarnings("ResourceType")
                        String resourceName = rootView.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
                else
                {
                    // Reached when headerText, lookup 3, is null; id holds ViewIds.titleText, so
                    // the message names titleText.
                    @SuppressWarnings("ResourceType")
                    String resourceName = rootView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
            else
            {
                // Reached when menuImage, lookup 2, is null; id holds ViewIds.menuImage and only
                // closeImage was found.
                @SuppressWarnings("ResourceType")
                String resourceName = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        else
        {
            // Outermost branch, reached when the first lookup fails; id holds ViewIds.closeImage.
            // If an ID has no resource entry, getResourceName throws Resources.NotFoundException
            // instead.
            @SuppressWarnings("ResourceType")
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
