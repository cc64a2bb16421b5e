/*
 * Inflates or wraps the drawing screen and gathers its buttons, tool icons, labels, panels, three
 * DrawingView instances, a Lottie animation and a nested toolbar binding into public final fields.
 * Both inflate overloads end in bind, which looks up forty-one children by resource ID. Each
 * lookup is nested inside the success branch of the one before, so the first lookup that comes
 * back null decides the NullPointerException and nothing after it is checked. Several fields are
 * bound from IDs with other names, such as colorPanel from ViewIds.optionsPanel and the three
 * drawing views from the practice, animation and demo IDs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrodor.baselibrary.mvp.helper.drawingview.DrawingView;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

public final class DrawingPageBinding
{
    /**
     * Returned by getRoot; bind casts the passed view to RelativeLayout only when constructing,
     * after every child has been found.
     */
    private final RelativeLayout rootView;

    /**
     * Bound from ViewIds.backImage; as the first lookup, a layout missing it fails before any
     * other child is examined.
     */
    public final ImageView backImage;

    /**
     * Bound from ViewIds.actionButton and cast to Button, so the layout element must be a Button
     * or subclass.
     */
    public final Button actionButton;

    /**
     * Bound from ViewIds.titleText; MainListBinding binds the same ID into its headerText field.
     */
    public final TextView titleText;

    /**
     * Bound from ViewIds.shareImage, the fourth child checked in bind.
     */
    public final ImageView shareImage;

    /**
     * Bound from ViewIds.saveImage; like every ImageView field here, the element must be an
     * ImageView or subclass for the cast to succeed.
     */
    public final ImageView saveImage;

    /**
     * Bound from ViewIds.undoImage, looked up directly before redoImage.
     */
    public final ImageView undoImage;

    /**
     * Bound from ViewIds.redoImage, looked up directly after undoImage.
     */
    public final ImageView redoImage;

    /**
     * Bound from ViewIds.clearImage; bind reaches this lookup only after the seven before it
     * succeed.
     */
    public final ImageView clearImage;

    /**
     * Bound from ViewIds.penImage, the ninth child checked.
     */
    public final ImageView penImage;

    /**
     * Bound from ViewIds.colorButton and cast to Button rather than ImageView, unlike the tool
     * icons on either side of it.
     */
    public final Button colorButton;

    /**
     * Bound from ViewIds.eraserImage, checked between colorButton and sizeButton.
     */
    public final ImageView eraserImage;

    /**
     * Bound from ViewIds.sizeButton; one of three Button fields, with actionButton and
     * colorButton.
     */
    public final Button sizeButton;

    /**
     * Bound from ViewIds.brushImage, the last tool icon checked before the panels.
     */
    public final ImageView brushImage;

    /**
     * Bound from ViewIds.topPanel and cast to LinearLayout.
     */
    public final LinearLayout topPanel;

    /**
     * Bound from ViewIds.optionsPanel, not from an ID of its own name; MainListBinding stores that
     * ID as filterPanel and ListPageBinding stores it as headerPanel.
     */
    public final LinearLayout colorPanel;

    /**
     * Bound from ViewIds.sizePanel, checked right after the optionsPanel lookup.
     */
    public final LinearLayout sizePanel;

    /**
     * Bound from ViewIds.bottomBar and cast to RelativeLayout; the bottomBar field in
     * MainListBinding comes from ViewIds.footerLayout instead.
     */
    public final RelativeLayout bottomBar;

    /**
     * Bound from ViewIds.canvasLayout and cast to the androidx ConstraintLayout, so any other
     * layout type there throws ClassCastException.
     */
    public final ConstraintLayout canvasLayout;

    /**
     * Bound from ViewIds.practiceDrawingView; the three DrawingView fields are looked up in the
     * order practice, animation, demo.
     */
    public final DrawingView drawingView;

    /**
     * Bound from ViewIds.animationDrawingView; a null result here leads to the failure branch in
     * bind that carries its own comment.
     */
    public final DrawingView overlayDrawingView;

    /**
     * Bound from ViewIds.demoDrawingView, the last of the three DrawingView lookups.
     */
    public final DrawingView previewDrawingView;

    /**
     * Bound from ViewIds.zoomInImage; the zoom-in and zoom-out icons are checked back to back.
     */
    public final ImageView zoomInImage;

    /**
     * Bound from ViewIds.zoomOutImage, checked only once zoomInImage has been found.
     */
    public final ImageView zoomOutImage;

    /**
     * Bound from ViewIds.rotateImage and checked before flipImage.
     */
    public final ImageView rotateImage;

    /**
     * Bound from ViewIds.flipImage and checked before cropImage.
     */
    public final ImageView flipImage;

    /**
     * Bound from ViewIds.cropImage; MainListBinding binds this same ID into its sortImage field.
     */
    public final ImageView cropImage;

    /**
     * Bound from ViewIds.textImage, checked between cropImage and stickerImage.
     */
    public final ImageView textImage;

    /**
     * Bound from ViewIds.stickerImage; MainListBinding binds this same ID into its refreshImage
     * field.
     */
    public final ImageView stickerImage;

    /**
     * Bound from ViewIds.shapeImage, the last ImageView in the lookup chain.
     */
    public final ImageView shapeImage;

    /**
     * Bound from ViewIds.hintText and typed as AppCompatTextView, a narrower cast than the
     * TextView fields, so a view that is a TextView but not an AppCompatTextView fails the cast.
     */
    public final AppCompatTextView hintText;

    /**
     * Bound from ViewIds.lineWidthText; lineWidthText through toolNameText are five TextView
     * lookups in a row.
     */
    public final TextView lineWidthText;

    /**
     * Bound from ViewIds.opacityText, the second of those five TextView lookups.
     */
    public final TextView opacityText;

    /**
     * Bound from ViewIds.colorLabelText, the third of those five TextView lookups.
     */
    public final TextView colorLabelText;

    /**
     * Bound from ViewIds.sizeLabelText, the fourth of those five TextView lookups.
     */
    public final TextView sizeLabelText;

    /**
     * Bound from ViewIds.toolNameText, the last of those five TextView lookups.
     */
    public final TextView toolNameText;

    /**
     * Bound from ViewIds.extraPanel; MainListBinding binds this same ID into its emptyPanel field.
     */
    public final LinearLayout extraPanel;

    /**
     * Bound from ViewIds.loadingAnimation and must be a LottieAnimationView; MainListBinding binds
     * the same ID to a field of the same name.
     */
    public final LottieAnimationView loadingAnimation;

    /**
     * Bound from ViewIds.counterText; MainListBinding binds this same ID into its statusText
     * field.
     */
    public final TextView counterText;

    /**
     * Built by ToolbarBinding.bind from the view at ViewIds.toolbar; it is the only field that
     * holds a binding instead of a view.
     */
    public final ToolbarBinding toolbarBinding;

    /**
     * Bound from ViewIds.footerLayout and looked up only after the toolbar binding has been built.
     */
    public final RelativeLayout footerLayout;

    /**
     * Bound from ViewIds.dividerView and kept as a plain View, so no cast can fail for it; it is
     * the last lookup in bind.
     */
    public final View dividerView;

    /**
     * Private, so bind is the only caller and every field except the root has passed a null check.
     * Many neighbouring parameters share a type, so the order here must match the argument list in
     * bind exactly, because a swap still compiles.
     */
    private DrawingPageBinding(
        RelativeLayout rootView,
        ImageView backImage,
        Button actionButton,
        TextView titleText,
        ImageView shareImage,
        ImageView saveImage,
        ImageView undoImage,
        ImageView redoImage,
        ImageView clearImage,
        ImageView penImage,
        Button colorButton,
        ImageView eraserImage,
        Button sizeButton,
        ImageView brushImage,
        LinearLayout topPanel,
        LinearLayout colorPanel,
        LinearLayout sizePanel,
        RelativeLayout bottomBar,
        ConstraintLayout canvasLayout,
        DrawingView drawingView,
        DrawingView overlayDrawingView,
        DrawingView previewDrawingView,
        ImageView zoomInImage,
        ImageView zoomOutImage,
        ImageView rotateImage,
        ImageView flipImage,
        ImageView cropImage,
        ImageView textImage,
        ImageView stickerImage,
        ImageView shapeImage,
        AppCompatTextView hintText,
        TextView lineWidthText,
        TextView opacityText,
        TextView colorLabelText,
        TextView sizeLabelText,
        TextView toolNameText,
        LinearLayout extraPanel,
        LottieAnimationView loadingAnimation,
        TextView counterText,
        ToolbarBinding toolbarBinding,
        RelativeLayout footerLayout,
        View dividerView)
    {
        this.rootView = rootView;
        this.backImage = backImage;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.shareImage = shareImage;
        this.saveImage = saveImage;
        this.undoImage = undoImage;
        this.redoImage = redoImage;
        this.clearImage = clearImage;
        this.penImage = penImage;
        this.colorButton = colorButton;
        this.eraserImage = eraserImage;
        this.sizeButton = sizeButton;
        this.brushImage = brushImage;
        this.topPanel = topPanel;
        this.colorPanel = colorPanel;
        this.sizePanel = sizePanel;
        this.bottomBar = bottomBar;
        this.canvasLayout = canvasLayout;
        this.drawingView = drawingView;
        this.overlayDrawingView = overlayDrawingView;
        this.previewDrawingView = previewDrawingView;
        this.zoomInImage = zoomInImage;
        this.zoomOutImage = zoomOutImage;
        this.rotateImage = rotateImage;
        this.flipImage = flipImage;
        this.cropImage = cropImage;
        this.textImage = textImage;
        this.stickerImage = stickerImage;
        this.shapeImage = shapeImage;
        this.hintText = hintText;
        this.lineWidthText = lineWidthText;
        this.opacityText = opacityText;
        this.colorLabelText = colorLabelText;
        this.sizeLabelText = sizeLabelText;
        this.toolNameText = toolNameText;
        this.extraPanel = extraPanel;
        this.loadingAnimation = loadingAnimation;
        this.counterText = counterText;
        this.toolbarBinding = toolbarBinding;
        this.footerLayout = footerLayout;
        this.dividerView = dividerView;
    }

    /**
     * Returns the same view that bind received, typed as RelativeLayout.
     */
    public RelativeLayout getRoot()
    {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attach, so the layout comes back
     * detached.
     */
    public static DrawingPageBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    public static DrawingPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // attachToRoot is always false, so inflate returns the layout's own root, which bind then
        // casts to RelativeLayout; passing true would give bind the parent instead. When a parent
        // is given, it still supplies the LayoutParams for the root.
        View root = inflater.inflate(LayoutIds.drawingPage, parent, false);
        // The view is added by hand so that the return value stays the layout root. A true flag
        // with a null parent throws NullPointerException at parent.addView.
        if (attachToParent) 
        {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws while the root is already inside
        // parent.
        return bind(root);
    }

    public static DrawingPageBinding bind(View rootView)
    {
        // Looks up every required child view; a missing one fails with its resource name.
        int id;
        // id is overwritten before every lookup so the else branch of whichever check fails can
        // report that ID. For example, with backImage and actionButton present but titleText
        // absent, id holds ViewIds.titleText when the message is built.
        id = ViewIds.backImage;
        ImageView backImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
        if (backImage != null)
        {
            id = ViewIds.actionButton;
            Button actionButton = (Button) ViewFinder.findRequiredView(rootView, id);
            if (actionButton != null)
            {
                id = ViewIds.titleText;
                TextView titleText = (TextView) ViewFinder.findRequiredView(rootView, id);
                if (titleText != null)
                {
                    id = ViewIds.shareImage;
                    ImageView shareImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                    if (shareImage != null)
                    {
                        id = ViewIds.saveImage;
                        ImageView saveImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                        if (saveImage != null)
                        {
                            id = ViewIds.undoImage;
                            ImageView undoImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                            if (undoImage != null)
                            {
                                id = ViewIds.redoImage;
                                ImageView redoImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                if (redoImage != null)
                                {
                                    id = ViewIds.clearImage;
                                    ImageView clearImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                    if (clearImage != null)
                                    {
                                        id = ViewIds.penImage;
                                        ImageView penImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                        if (penImage != null)
                                        {
                                            id = ViewIds.colorButton;
                                            Button colorButton = (Button) ViewFinder.findRequiredView(rootView, id);
                                            if (colorButton != null)
                                            {
                                                id = ViewIds.eraserImage;
                                                ImageView eraserImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                                if (eraserImage != null)
                                                {
                                                    id = ViewIds.sizeButton;
                                                    Button sizeButton = (Button) ViewFinder.findRequiredView(rootView, id);
                                                    if (sizeButton != null)
                                                    {
                                                        id = ViewIds.brushImage;
                                                        ImageView brushImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                                        if (brushImage != null)
                                                        {
                                                            id = ViewIds.topPanel;
                                                            LinearLayout topPanel = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
                                                            if (topPanel != null)
                                                            {
                                                                id = ViewIds.optionsPanel;
                                                                // The local name colorPanel matches the field while
                                                                // the ID is ViewIds.optionsPanel; renaming one does
                                                                // not rename the other.
                                                                LinearLayout colorPanel = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
                                                                if (colorPanel != null)
                                                                {
                                                                    id = ViewIds.sizePanel;
                                                                    LinearLayout sizePanel = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
                                                                    if (sizePanel != null)
                                                                    {
                                                                        id = ViewIds.bottomBar;
                                                                        RelativeLayout bottomBar = (RelativeLayout) ViewFinder.findRequiredView(rootView, id);
                                                                        if (bottomBar != null)
                                                                        {
                                                                            id = ViewIds.canvasLayout;
                                                                            // The null check after this cast only catches a
                                                                            // missing view; a view of the wrong type throws
                                                                            // ClassCastException here first.
                                                                            ConstraintLayout canvasLayout = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
                                                                            if (canvasLayout != null)
                                                                            {
                                                                                id = ViewIds.practiceDrawingView;
                                                                                // Each of the three DrawingView casts requires the
                                                                                // layout to use that class or a subclass for its ID.
                                                                                DrawingView drawingView = (DrawingView) ViewFinder.findRequiredView(rootView, id);
                                                                                if (drawingView != null)
                                                                                {
                                                                                    id = ViewIds.animationDrawingView;
                                                                                    DrawingView overlayDrawingView = (DrawingView) ViewFinder.findRequiredView(rootView, id);
                                                                                    if (overlayDrawingView != null)
                                                                                    {
                                                                                        id = ViewIds.demoDrawingView;
                                                                                        DrawingView previewDrawingView = (DrawingView) ViewFinder.findRequiredView(rootView, id);
                                                                                        if (previewDrawingView != null)
                                                                                        {
                                                                                            id = ViewIds.zoomInImage;
                                                                                            ImageView zoomInImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                                                                            if (zoomInImage != null)
                                                                                            {
                                                                                                id = ViewIds.zoomOutImage;
                                                                                                ImageView zoomOutImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                                                                                if (zoomOutImage != null)
                                                                                                {
                                                                                                    id = ViewIds.rotateImage;
                                                                                                    ImageView rotateImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                                                                                    if (rotateImage != null)
                                                                                                    {
                                                                                                        id = ViewIds.flipImage;
                                                                                                        ImageView flipImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                                                                                        if (flipImage != null)
                                                                                                        {
                                                                                                            id = ViewIds.cropImage;
                                                                                                            ImageView cropImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                                                                                            if (cropImage != null)
                                                                                                            {
                                                                                                                id = ViewIds.textImage;
                                                                                                                ImageView textImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                                                                                                if (textImage != null)
                                                                                                                {
                                                                                                                    id = ViewIds.stickerImage;
                                                                                                                    ImageView stickerImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                                                                                                    if (stickerImage != null)
                                                                                                                    {
                                                                                                                        id = ViewIds.shapeImage;
                                                                                                                        ImageView shapeImage = (ImageView) ViewFinder.findRequiredView(rootView, id);
                                                                                                                        if (shapeImage != null)
                                                                                                                        {
                                                                                                                            id = ViewIds.hintText;
                                                                                                                            // This AppCompatTextView cast is stricter than the
                                                                                                                            // TextView casts around it.
                                                                                                                            AppCompatTextView hintText = (AppCompatTextView) ViewFinder.findRequiredView(rootView, id);
                                                                                                                            if (hintText != null)
                                                                                                                            {
                                                                                                                                id = ViewIds.lineWidthText;
                                                                                                                                TextView lineWidthText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                                                                                                                if (lineWidthText != null)
                                                                                                                                {
                                                                                                                                    id = ViewIds.opacityText;
                                                                                                                                    TextView opacityText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                                                                                                                    if (opacityText != null)
                                                                                                                                    {
                                                                                                                                        id = ViewIds.colorLabelText;
                                                                                                                                        TextView colorLabelText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                                                                                                                        if (colorLabelText != null)
                                                                                                                                        {
                                                                                                                                            id = ViewIds.sizeLabelText;
                                                                                                                                            TextView sizeLabelText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                                                                                                                            if (sizeLabelText != null)
                                                                                                                                            {
                                                                                                                                                id = ViewIds.toolNameText;
                                                                                                                                                TextView toolNameText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                                                                                                                                if (toolNameText != null)
                                                                                                                                                {
                                                                                                                                                    id = ViewIds.extraPanel;
                                                                                                                                                    LinearLayout extraPanel = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
                                                                                                                                                    if (extraPanel != null)
                                                                                                                                                    {
                                                                                                                                                        id = ViewIds.loadingAnimation;
                                                                                                                                                        LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.findRequiredView(rootView, id);
                                                                                                                                                        if (loadingAnimation != null)
                                                                                                                                                        {
                                                                                                                                                            id = ViewIds.counterText;
                                                                                                                                                            TextView counterText = (TextView) ViewFinder.findRequiredView(rootView, id);
                                                                                                                                                            if (counterText != null)
                                                                                                                                                            {
                                                                                                                                                                id = ViewIds.toolbar;
                                                                                                                                                                // Kept as a plain View because only ToolbarBinding
                                                                                                                                                                // interprets the children of this view.
                                                                                                                                                                View toolbar = ViewFinder.findRequiredView(rootView, id);
                                                                                                                                                                if (toolbar != null)
                                                                                                                                                                {
                                                                                                                                                                    // Runs before footerLayout and dividerView are
                                                                                                                                                                    // checked, so an exception from ToolbarBinding.bind
                                                                                                                                                                    // reaches the caller ahead of a missing footer or
                                                                                                                                                                    // divider.
                                                                                                                                                                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                                                                                                                                                                    id = ViewIds.footerLayout;
                                                                                                                                                                    RelativeLayout footerLayout = (RelativeLayout) ViewFinder.findRequiredView(rootView, id);
                                                                                                                                                                    if (footerLayout != null)
                                                                                                                                                                    {
                                                                                                                                                                        id = ViewIds.dividerView;
                                                                                                                                                                        View dividerView = ViewFinder.findRequiredView(rootView, id);
                                                                                                                                                                        if (dividerView != null)
                                                                                                                                                                        {
                                                                                                                                                                            // Every lookup has succeeded when this line runs;
                                                                                                                                                                            // only the RelativeLayout cast of the root can still
                                                                                                                                                                            // fail here, with ClassCastException.
                                                                                                                                                                            return new DrawingPageBinding((RelativeLayout) rootView, backImage, actionButton, titleText, shareImage, saveImage, undoImage, redoImage, clearImage, penImage, colorButton, eraserImage, sizeButton, brushImage, topPanel, colorPanel, sizePanel, bottomBar, canvasLayout, drawingView, overlayDrawingView, previewDrawingView, zoomInImage, zoomOutImage, rotateImage, flipImage, cropImage, textImage, stickerImage, shapeImage, hintText, lineWidthText, opacityText, colorLabelText, sizeLabelText, toolNameText, extraPanel, loadingAnimation, counterText, toolbarBinding, footerLayout, dividerView);
                                                                                                                                                                        }
                                                                                                                                                                        else
                                                                                                                                                                        {
                                                                                                                                                                            // Reached when dividerView, lookup 41 of 41, is
                                                                                                                                                                            // null; id holds ViewIds.dividerView, and the
                                                                                                                                                                            // toolbar binding built earlier is discarded with
                                                                                                                                                                            // the other found views.
                                                                                                                                                                            @SuppressWarnings("ResourceType")
                                                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                    else
                                                                                                                                                                    {
                                                                                                                                                                        // Reached when footerLayout, lookup 40, is null; id
                                                                                                                                                                        // holds ViewIds.footerLayout, although the toolbar
                                                                                                                                                                        // binding has already been built.
                                                                                                                                                                        @SuppressWarnings("ResourceType")
                                                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                else
                                                                                                                                                                {
                                                                                                                                                                    // Reached when the toolbar view, lookup 39, is null,
                                                                                                                                                                    // so ToolbarBinding.bind never runs; id holds
                                                                                                                                                                    // ViewIds.toolbar.
                                                                                                                                                                    @SuppressWarnings("ResourceType")
                                                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                            else
                                                                                                                                                            {
                                                                                                                                                                // Reached when counterText, lookup 38, is null; id
                                                                                                                                                                // holds ViewIds.counterText after 37 successful
                                                                                                                                                                // lookups.
                                                                                                                                                                @SuppressWarnings("ResourceType")
                                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                        else
                                                                                                                                                        {
                                                                                                                                                            // Reached when loadingAnimation, lookup 37, is null;
                                                                                                                                                            // id holds ViewIds.loadingAnimation.
                                                                                                                                                            @SuppressWarnings("ResourceType")
                                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                    else
                                                                                                                                                    {
                                                                                                                                                        // Reached when extraPanel, lookup 36, is null; id
                                                                                                                                                        // holds ViewIds.extraPanel.
                                                                                                                                                        @SuppressWarnings("ResourceType")
                                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                                else
                                                                                                                                                {
                                                                                                                                                    // Reached when toolNameText, lookup 35, is null; id
                                                                                                                                                    // holds ViewIds.toolNameText.
                                                                                                                                                    @SuppressWarnings("ResourceType")
                                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            else
                                                                                                                                            {
                                                                                                                                                // Reached when sizeLabelText, lookup 34, is null; id
                                                                                                                                                // holds ViewIds.sizeLabelText.
                                                                                                                                                @SuppressWarnings("ResourceType")
                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                        else
                                                                                                                                        {
                                                                                                                                            // Reached when colorLabelText, lookup 33, is null;
                                                                                                                                            // id holds ViewIds.colorLabelText.
                                                                                                                                            @SuppressWarnings("ResourceType")
                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    else
                                                                                                                                    {
                                                                                                                                        // Reached when opacityText, lookup 32, is null; id
                                                                                                                                        // holds ViewIds.opacityText.
                                                                                                                                        @SuppressWarnings("ResourceType")
                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                else
                                                                                                                                {
                                                                                                                                    // Reached when lineWidthText, lookup 31, is null; id
                                                                                                                                    // holds ViewIds.lineWidthText.
                                                                                                                                    @SuppressWarnings("ResourceType")
                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                }
                                                                                                                            }
                                                                                                                            else
                                                                                                                            {
                                                                                                                                // Reached when hintText, lookup 30, is null; id
                                                                                                                                // holds ViewIds.hintText. A hintText of the wrong
                                                                                                                                // type never gets here, because the cast above fails
                                                                                                                                // first.
                                                                                                                                @SuppressWarnings("ResourceType")
                                                                                                                                String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                            }
                                                                                                                        }
                                                                                                                        else
                                                                                                                        {
                                                                                                                            // Reached when shapeImage, lookup 29, is null; id
                                                                                                                            // holds ViewIds.shapeImage.
                                                                                                                            @SuppressWarnings("ResourceType")
                                                                                                                            String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                        }
                                                                                                                    }
                                                                                                                    else
                                                                                                                    {
                                                                                                                        // Reached when stickerImage, lookup 28, is null; id
                                                                                                                        // holds ViewIds.stickerImage.
                                                                                                                        @SuppressWarnings("ResourceType")
                                                                                                                        String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                    }
                                                                                                                }
                                                                                                                else
                                                                                                                {
                                                                                                                    // Reached when textImage, lookup 27, is null; id
                                                                                                                    // holds ViewIds.textImage.
                                                                                                                    @SuppressWarnings("ResourceType")
                                                                                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                }
                                                                                                            }
                                                                                                            else
                                                                                                            {
                                                                                                                // Reached when cropImage, lookup 26, is null; id
                                                                                                                // holds ViewIds.cropImage.
                                                                                                                @SuppressWarnings("ResourceType")
                                                                                                                String resourceName = rootView.getResources().getResourceName(id);
                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                            }
                                                                                                        }
                                                                                                        else
                                                                                                        {
                                                                                                            // Reached when flipImage, lookup 25, is null; id
                                                                                                            // holds ViewIds.flipImage.
                                                                                                            @SuppressWarnings("ResourceType")
                                                                                                            String resourceName = rootView.getResources().getResourceName(id);
                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                        }
                                                                                                    }
                                                                                                    else
                                                                                                    {
                                                                                                        // Reached when rotateImage, lookup 24, is null; id
                                                                                                        // holds ViewIds.rotateImage.
                                                                                                        @SuppressWarnings("ResourceType")
                                                                                                        String resourceName = rootView.getResources().getResourceName(id);
                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                    }
                                                                                                }
                                                                                                else
                                                                                                {
                                                                                                    // Reached when zoomOutImage, lookup 23, is null; id
                                                                                                    // holds ViewIds.zoomOutImage.
                                                                                                    @SuppressWarnings("ResourceType")
                                                                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                }
                                                                                            }
                                                                                            else
                                                                                            {
                                                                                                // Reached when zoomInImage, lookup 22, is null; id
                                                                                                // holds ViewIds.zoomInImage, with all three drawing
                                                                                                // views already found.
                                                                                                @SuppressWarnings("ResourceType")
                                                                                                String resourceName = rootView.getResources().getResourceName(id);
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                            }
                                                                                        }
                                                                                        else
                                                                                        {
                                                                                            // Reached when previewDrawingView, lookup 21, is
                                                                                            // null; id holds ViewIds.demoDrawingView, so the
                                                                                            // message names the demo ID and not the field name.
                                                                                            @SuppressWarnings("ResourceType")
                                                                                            String resourceName = rootView.getResources().getResourceName(id);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                        }
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        // Reached when overlayDrawingView is null. id holds
                                                                                        // ViewIds.animationDrawingView.
                                                                                        @SuppressWarnings("ResourceType")
                                                                                        String resourceName = rootView.getResources().getResourceName(id);
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                    }
                                                                                }
                                                                                else
                                                                                {
                                                                                    // Reached when drawingView, lookup 19, is null; id
                                                                                    // holds ViewIds.practiceDrawingView, so the message
                                                                                    // names that ID.
                                                                                    @SuppressWarnings("ResourceType")
                                                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                }
                                                                            }
                                                                            else
                                                                            {
                                                                                // Reached when canvasLayout, lookup 18, is null; id
                                                                                // holds ViewIds.canvasLayout.
                                                                                @SuppressWarnings("ResourceType")
                                                                                String resourceName = rootView.getResources().getResourceName(id);
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                            }
                                                                        }
                                                                        else
                                                                        {
                                                                            // Reached when bottomBar, lookup 17, is null; id
                                                                            // holds ViewIds.bottomBar.
                                                                            @SuppressWarnings("ResourceType")
                                                                            String resourceName = rootView.getResources().getResourceName(id);
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                        }
                                                                    }
                                                                    else
                                                                    {
                                                                        // Reached when sizePanel, lookup 16, is null; id
                                                                        // holds ViewIds.sizePanel.
                                                                        @SuppressWarnings("ResourceType")
                                                                        String resourceName = rootView.getResources().getResourceName(id);
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    // Reached when colorPanel, lookup 15, is null; id
                                                                    // holds ViewIds.optionsPanel, so the message names
                                                                    // optionsPanel rather than colorPanel.
                                                                    @SuppressWarnings("ResourceType")
                                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                }
                                                            }
                                                            else
                                                            {
                                                                // Reached when topPanel, lookup 14, is null; id
                                                                // holds ViewIds.topPanel.
                                                                @SuppressWarnings("ResourceType")
                                                                String resourceName = rootView.getResources().getResourceName(id);
                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                            }
                                                        }
                                                        else
                                                        {
                                                            // Reached when brushImage, lookup 13, is null; id
                                                            // holds ViewIds.brushImage.
                                                            @SuppressWarnings("ResourceType")
                                                            String resourceName = rootView.getResources().getResourceName(id);
                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                        }
                                                    }
                                                    else
                                                    {
                                                        // Reached when sizeButton, lookup 12, is null; id
                                                        // holds ViewIds.sizeButton.
                                                        @SuppressWarnings("ResourceType")
                                                        String resourceName = rootView.getResources().getResourceName(id);
                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                    }
                                                }
                                                else
                                                {
                                                    // Reached when eraserImage, lookup 11, is null; id
                                                    // holds ViewIds.eraserImage.
                                                    @SuppressWarnings("ResourceType")
                                                    String resourceName = rootView.getResources().getResourceName(id);
                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                }
                                            }
                                            else
                                            {
                                                // Reached when colorButton, lookup 10, is null; id
                                                // holds ViewIds.colorButton.
                                                @SuppressWarnings("ResourceType")
                                                String resourceName = rootView.getResources().getResourceName(id);
                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                            }
                                        }
                                        else
                                        {
                                            // Reached when penImage, lookup 9, is null; id holds
                                            // ViewIds.penImage.
                                            @SuppressWarnings("ResourceType")
                                            String resourceName = rootView.getResources().getResourceName(id);
                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                        }
                                    }
                                    else
                                    {
                                        // Reached when clearImage, lookup 8, is null; id holds
                                        // ViewIds.clearImage.
                                        @SuppressWarnings("ResourceType")
                                        String resourceName = rootView.getResources().getResourceName(id);
                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                    }
                                }
                                else
                                {
                                    // Reached when redoImage, lookup 7, is null; id holds
                                    // ViewIds.redoImage.
                                    @SuppressWarnings("ResourceType")
                                    String resourceName = rootView.getResources().getResourceName(id);
                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                }
                            }
                            else
                            {
                                // Reached when undoImage, lookup 6, is null; id holds
                                // ViewIds.undoImage.
                                @SuppressWarnings("ResourceType")
                                String resourceName = rootView.getResources().getResourceName(id);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                        }
                        else
                        {
                            // Reached when saveImage, lookup 5, is null; id holds
                            // ViewIds.saveImage.
                            @SuppressWarnings("ResourceType")
                            String resourceName = rootView.getResources().getResourceName(id);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                    else
                    {
                        // Reached when shareImage, lookup 4, is null; id holds ViewIds.shareImage.
                        @SuppressWarnings("ResourceType")
                        String resourceName = rootView.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                }
                else
                {
                    // Reached when titleText, lookup 3, is null; id holds ViewIds.titleText.
                    @SuppressWarnings("ResourceType")
                    String resourceName = rootView.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
            else
            {
                // Reached when actionButton, lookup 2, is null; id holds ViewIds.actionButton and
                // only backImage was found.
                @SuppressWarnings("ResourceType")
                String resourceName = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        else
        {
            // Outermost branch, reached when backImage is null before any other lookup; id holds
            // ViewIds.backImage. If an ID has no resource entry, getResourceName throws
            // Resources.NotFoundException instead of this NullPointerException.
            @SuppressWarnings("ResourceType")
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
