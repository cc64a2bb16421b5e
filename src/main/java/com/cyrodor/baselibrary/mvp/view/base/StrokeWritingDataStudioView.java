/*
 * Runs a screen for recording stroke data for a list of characters and saving it, one character at
 * a time, to a repository keyed by the character string. onCreate installs the view binding, then
 * the base class's creation, brushes and the current character's reference strokes. The buttons
 * act as a small state machine through their visibility: the size button starts writing, the
 * action button finishes it, and the color button saves the encoded current stroke set. Reference
 * strokes come from repository data when the repository has some for the character, otherwise from
 * bundled data through DataLoader. State shared between methods is the binding and the character
 * list, index and stroke sets held by the base activity.
 */
package com.cyrodor.baselibrary.mvp.view.base;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import app.base.StrokeDemoActivity;
import app.binding.DrawingPageBinding;
import brush.BrushSettings;
import app.data.ChineseRepository;
import strokes.Stroke;
import strokes.StrokeData;
import res.ColorRes;
import res.DimenRes;
import res.IdRes;
import res.StringRes;
import res.ViewIds;
import app.tutorial.AnimationHelper;
import app.tutorial.DataLoader;

import com.cyrodor.baselibrary.mvp.helper.drawingview.DrawingView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public class StrokeWritingDataStudioView extends StrokeDemoActivity {
    /**
     * Gate for applyCustomFont; while false, the hint text keeps its default typeface and no asset
     * is opened.
     */
    private boolean useCustomFont = false;

    /**
     * Set once in onCreate from the inflated layout; every view access in this class goes through
     * getBinding.
     */
    protected DrawingPageBinding binding;

    /**
     * Throws Kotlin's uninitialized-property exception when binding is still null, so any call
     * before onCreate sets it fails there; the trailing return null is never reached.
     */
    protected final DrawingPageBinding getBinding() {
        DrawingPageBinding drawingPageBinding = this.binding;
        if (drawingPageBinding != null) {
            return drawingPageBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    protected final void setBinding(DrawingPageBinding drawingPageBinding) {
        this.binding = drawingPageBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated and installed as the content view before super.onCreate, so a
        // getBinding call reached during the base class's creation finds it set instead of
        // throwing.
        loadScreenMetrics();
        initAnalytics();
        DrawingPageBinding drawingPageBindingInflate = DrawingPageBinding.inflate(getLayoutInflater());
        setBinding(drawingPageBindingInflate);
        setContentView(getBinding().getRoot());
        super.onCreate(savedInstanceState);
        setTag(StrokeWritingDataStudioView.class.getSimpleName());
        // loadCurrentCharacter reads getCharacters() at getCharacterIndex() and the brush colors
        // must already be set, so these three calls keep this order after super.onCreate.
        saveCharacters();
        loadBrushes();
        loadCurrentCharacter();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public void bindTutorialButtons() {
        super.bindTutorialButtons();
        // Wires the recording flow: the size button starts a session, the action button ends it,
        // the color button saves it, and the undo image clears the views and replays strokes.
        final StrokeWritingDataStudioView $self = this;
            getBinding().sizeButton.setOnClickListener(v -> $self.startWriting());

            getBinding().actionButton.setOnClickListener(v -> $self.finishWriting());

            getBinding().colorButton.setOnClickListener(v -> $self.saveData());

            // The views are reset first so the replay draws on empty canvases rather than over the
            // previous drawing.
            getBinding().undoImage.setOnClickListener(v -> {
                $self.resetDrawingViews();
                $self.playStrokes();
            });


        // Clicks are ignored while isClickAllowed is false; otherwise the icon is animated and
        // tinted and the stored font flag is toggled.
        getBinding().shapeImage.setOnClickListener(v -> {
            if (!$self.isClickAllowed()) {
                return;
            }
            AnimationHelper.StrokeAnimatorCompanion strokeAnimatorCompanion = AnimationHelper.companion;
            strokeAnimatorCompanion.getInstance().playAnimation($self, $self.getBinding().shapeImage);
            strokeAnimatorCompanion.getInstance().tintImageView($self.getBinding().shapeImage, $self.getPrimaryColor(), $self.getAccentColor());
            // The flag is read before toggleFont, so true here means the font is now off: the
            // disabled icon is shown and the hint is hidden; false means it is now on, so the hint
            // is shown.
            boolean fontState = ChineseRepository.companion.getInstance().isFontEnabled($self);
            ChineseRepository.companion.getInstance().toggleFont($self);
            if (fontState) {
                $self.getBinding().shapeImage.setImageResource(IdRes.fontDisabledIcon);
                $self.getBinding().hintText.setVisibility(View.GONE);
                return;
            }
            $self.getBinding().shapeImage.setImageResource(IdRes.fontEnabledIcon);
            $self.getBinding().hintText.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void setupViews() {
        super.setupViews();

        // The demo, practice and animation drawing views are handed to the base activity, which
        // uses them for playback and practice.
        setDemoDrawingView(findViewById(ViewIds.demoDrawingView));
        setPracticeDrawingView(findViewById(ViewIds.practiceDrawingView));
        setAnimationDrawingView(findViewById(ViewIds.animationDrawingView));
        getBinding().backImage.setColorFilter(getAccentColor());
        setupToolbar(getString(StringRes.studioTitle), IdRes.toolbarIcon);
        getBinding().drawingView.setUndoAndRedoEnable(true);
        // Button colors match the screen states: the size button uses the same writing color that
        // the canvas takes once writing starts.
        getBinding().sizeButton.setBackgroundColor(ContextCompat.getColor(this, ColorRes.writingBackground));
        getBinding().actionButton.setBackgroundColor(ContextCompat.getColor(this, ColorRes.noDataBackground));
        getBinding().colorButton.setBackgroundColor(ContextCompat.getColor(this, ColorRes.saveButtonBackground));
        getBinding().topPanel.setVisibility(View.VISIBLE);
        getBinding().sizePanel.setVisibility(View.INVISIBLE);
        getBinding().textImage.setVisibility(View.GONE);
        getBinding().cropImage.setVisibility(View.GONE);
        getBinding().clearImage.setVisibility(View.VISIBLE);
        getBinding().saveImage.setVisibility(View.VISIBLE);

        // The font icon starts in step with the stored flag, and the shape click handler keeps it
        // in step afterwards.
        if (ChineseRepository.companion.getInstance().isFontEnabled(this)) {
            getBinding().shapeImage.setImageResource(IdRes.fontEnabledIcon);
        } else {
            getBinding().shapeImage.setImageResource(IdRes.fontDisabledIcon);
        }
        getBinding().shapeImage.setVisibility(View.VISIBLE);
        getBinding().hintText.setVisibility(View.VISIBLE);
        // Sizes the hint text to fit its box, stepping between the minimum and maximum from
        // dimension resources.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(getBinding().hintText,
                getResources().getDimensionPixelSize(DimenRes.autoSizeMinTextSize),
                getResources().getDimensionPixelSize(DimenRes.autoSizeMaxTextSize),
                getResources().getDimensionPixelSize(DimenRes.autoSizeStepGranularity), 1);
        applyCustomFont();
        ViewTreeObserver vto = getBinding().drawingView.getViewTreeObserver();
        if (vto != null) {
            // Waits for one layout pass, then unregisters itself
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override 
                public void onGlobalLayout() {
                    ViewTreeObserver vto = getBinding().drawingView.getViewTreeObserver();
                    if (vto != null) {
                        vto.removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Stops the demo animation, then runs the rest on the main thread after 250 ms if an animation
     * was running, or at once if not; for example, a click during playback waits 250 ms before
     * resetting the views.
     */
    private final void startWriting() {
        int delay;
        if (isAnimatingNow()) {
            delay = 250;
        } else {
            delay = 0;
        }
        setDemoAnimating(false);
        final StrokeWritingDataStudioView $self = this;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            String tag = $self.getTag();
            DrawingView widthView = $self.getAnimationDrawingView();
            Integer width = widthView != null ? Integer.valueOf(widthView.getWidth()) : null;
            // Throws if there is no animation drawing view, since the size logged here comes from
            // it.
            Intrinsics.checkNotNull(width);
            DrawingView heightView = $self.getAnimationDrawingView();
            Integer height = heightView != null ? Integer.valueOf(heightView.getHeight()) : null;
            Intrinsics.checkNotNull(height);
            $self.logDebug(tag, "-> StrokesDataStudio - drawingView = (" + width.intValue() + " x " + height.intValue() + ')');
            $self.logDebug($self.getTag(), "-> StrokesDataStudio - drawingView = (" + $self.getBinding().drawingView.getWidth() + " x " + $self.getBinding().drawingView.getHeight() + ')');
            // The canvas switches to the writing background and, after the reset, the finish
            // button replaces the save button.
            $self.getBinding().canvasLayout.setBackgroundColor(ContextCompat.getColor($self, ColorRes.writingBackground));
            $self.resetDrawingViews();
            Toast.makeText($self, "Start writing", Toast.LENGTH_SHORT).show();
            $self.getBinding().actionButton.setVisibility(View.VISIBLE);
            $self.getBinding().colorButton.setVisibility(View.GONE);
        }, delay);
    }

    /**
     * Reports how many strokes the current set holds and then moves to the save state; the count
     * check throws when the current set or its stroke list is null.
     */
    private final void finishWriting() {
        Toast toastMakeText;
        ArrayList<Stroke> strokes;
        ArrayList<Stroke> strokes2;
        Integer cnt;
        StrokeData referenceStrokeSet = getCurrentStrokeSet();
        if (referenceStrokeSet == null || (strokes2 = referenceStrokeSet.getStrokes()) == null) {
            cnt = null;
        } else {
            cnt = strokes2.size();
        }
        Intrinsics.checkNotNull(cnt);
        // A count of 3 gives "Writing ended with 3 strokes" and a short toast; 0 gives "There is
        // nothing to finish!" and a long toast.
        if (cnt.intValue() > 0) {
            logDebug(getTag(), "-> StrokesDataStudio - Number of strokes = " + ((getCurrentStrokeSet() == null || (strokes = getCurrentStrokeSet().getStrokes()) == null) ? null : Integer.valueOf(strokes.size())));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Writing ended with ");
            StrokeData referenceStrokeSet2 = getCurrentStrokeSet();
            stringBuilder.append((referenceStrokeSet2 == null || (strokes = referenceStrokeSet2.getStrokes()) == null) ? null : Integer.valueOf(strokes.size()));
            stringBuilder.append(" strokes\nPress SAVE button to save this data to database");
            toastMakeText = Toast.makeText(this, stringBuilder.toString(), Toast.LENGTH_SHORT);
        } else {
            toastMakeText = Toast.makeText(this, "There is nothing to finish!", Toast.LENGTH_LONG);
        }
        toastMakeText.show();
        // -1 is opaque white as an ARGB int; this is the same reset as in loadCurrentCharacter.
        // The save button is shown even when the count was 0, and saveData then reports there is
        // nothing to save.
        getBinding().canvasLayout.setBackgroundColor(-1);
        getBinding().actionButton.setVisibility(View.GONE);
        getBinding().colorButton.setVisibility(View.VISIBLE);
    }

    @SuppressLint({"SetTextI18n"})
    private final void saveData() {
        Toast toastMakeText;
        ArrayList<Stroke> strokes;
        Integer cnt;
        StrokeData referenceStrokeSet = getCurrentStrokeSet();
        if (referenceStrokeSet == null || (strokes = referenceStrokeSet.getStrokes()) == null) {
            cnt = null;
        } else {
            cnt = strokes.size();
        }
        // Throws when the current set or its strokes are null, so a null set is not treated as
        // empty.
        Intrinsics.checkNotNull(cnt);
        if (cnt.intValue() > 0) {
            ChineseRepository.companion.getInstance().saveStrokes(this, String.valueOf(getCharacters().get(getCharacterIndex()).getCharacter()), String.valueOf(DataLoader.instance.encode(getCurrentStrokeSet())));
            getBinding().lineWidthText.setText(getCharacters().get(getCharacterIndex()).getName() + " - (" + (getCharacterIndex() + 1) + " of " + getCharacters().size() + ")\nHANZI DATA OK ON DATABASE");
            getBinding().lineWidthText.setBackgroundColor(ContextCompat.getColor(this, ColorRes.dataOkBackground));
            toastMakeText = Toast.makeText(this, "Data saved OK!", Toast.LENGTH_LONG);
        } else {
            toastMakeText = Toast.makeText(this, "There is nothing to save!", Toast.LENGTH_LONG);
        }
        toastMakeText.show();
        getBinding().colorButton.setVisibility(View.GONE);
    }

    /**
     * Clears the main and animation views, then plays the first source that has data: the
     * in-memory current set with at least one stroke, then repository data, then bundled data. If
     * none has data, a toast is shown and nothing plays.
     */
    private final void playStrokes() {
        getBinding().drawingView.clear();
        DrawingView animationDrawingView = getAnimationDrawingView();
        if (animationDrawingView != null) {
            animationDrawingView.clear();
        }
        StrokeData referenceStrokeSet = getCurrentStrokeSet();
        if (referenceStrokeSet != null) {
            ArrayList<Stroke> strokes = referenceStrokeSet.getStrokes();
            if (strokes != null && strokes.size() > 0) {
                playDemo(getCurrentStrokeSet());
                return;
            }
        }
        String character = getCharacters().get(getCharacterIndex()).getCharacter();
        Intrinsics.checkNotNull(character);
        StrokeData data;
        if (ChineseRepository.companion.getInstance().hasData(this, character)) {
            String storedCharacter = getCharacters().get(getCharacterIndex()).getCharacter();
            Intrinsics.checkNotNull(storedCharacter);
            data = DataLoader.instance.parse(String.valueOf(ChineseRepository.companion.getInstance().getData(this, storedCharacter)));
        } else {
            DataLoader dataLoader = DataLoader.instance;
            String bundledCharacter = getCharacters().get(getCharacterIndex()).getCharacter();
            Intrinsics.checkNotNull(bundledCharacter);
            if (!dataLoader.hasBundled(this, bundledCharacter)) {
                Toast.makeText(this, "Nothing to play!", Toast.LENGTH_SHORT).show();
                return;
            }
            String loadCharacter = getCharacters().get(getCharacterIndex()).getCharacter();
            Intrinsics.checkNotNull(loadCharacter);
            data = dataLoader.loadBundled(this, loadCharacter);
        }
        playDemo(data);
    }

    /**
     * Loads the stroke-order font from assets for the hint text; any failure shows an error toast,
     * prints the stack trace and leaves the typeface unchanged.
     */
    protected void applyCustomFont() {
        if (useCustomFont) {
            try {
                 Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/CNstrokeorder.ttf");
                 getBinding().hintText.setTypeface(tf);
            } catch (Exception ex) {
                 Toast.makeText(this, getString(StringRes.fontLoadError), Toast.LENGTH_SHORT).show();
                 ex.printStackTrace();
            }
        }
    }

    /**
     * After the base brushes load, the brush mode is set to 0 and a zero line width becomes half
     * the default, for example a default of 20 gives 10. Only brushes that exist get the demo and
     * practice colors.
     */
    @Override
    protected void loadBrushes() {
        super.loadBrushes();
        setBrushMode(0);
        if (getLineWidth() == 0) {
            setLineWidth(getDefaultLineWidth() * 0.5F);
        }
        BrushSettings demoBrush = getDemoBrush();
        if (demoBrush != null) {
            demoBrush.setColor(ContextCompat.getColor(this, ColorRes.demoStroke));
        }
        BrushSettings practiceBrush = getPracticeBrush();
        if (practiceBrush != null) {
            practiceBrush.setColor(ContextCompat.getColor(this, ColorRes.practiceStroke));
        }
    }

    /**
     * Resets the buttons to the start state and the canvas to white, then loads reference strokes
     * and shows a status line with the character's name, its position and whether data exists.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void loadCurrentCharacter() {
        super.loadCurrentCharacter();
        getBinding().sizeButton.setVisibility(View.VISIBLE);
        getBinding().actionButton.setVisibility(View.GONE);
        getBinding().colorButton.setVisibility(View.GONE);
        setPracticeMode(false);
        getBinding().canvasLayout.setBackgroundColor(-1);
        DataLoader dataLoader = DataLoader.instance;
        String character = getCharacters().get(getCharacterIndex()).getCharacter();
        Intrinsics.checkNotNull(character);
        // Parses repository data for the character without first checking hasData; the bundled
        // branch below replaces this result when the repository has none.
        setReferenceStrokeSet(dataLoader.parse(ChineseRepository.companion.getInstance().getData(this, character)));
        String hintCharacter = getCharacters().get(getCharacterIndex()).getCharacter();
        Intrinsics.checkNotNull(hintCharacter);
        getBinding().hintText.setText(hintCharacter);
        String dataCharacter = getCharacters().get(getCharacterIndex()).getCharacter();
        Intrinsics.checkNotNull(dataCharacter);
        // Only when both the repository and the bundled data lack the character does the label
        // show NO DATA and the method stop, leaving the parsed value as the reference set.
        if (!ChineseRepository.companion.getInstance().hasData(this, dataCharacter)) {
            String bundledCharacter = getCharacters().get(getCharacterIndex()).getCharacter();
            Intrinsics.checkNotNull(bundledCharacter);
            if (!dataLoader.hasBundled(this, bundledCharacter)) {
                getBinding().lineWidthText.setText(getCharacters().get(getCharacterIndex()).getName() + " - (" + (getCharacterIndex() + 1) + " of " + getCharacters().size() + ")\nNO DATA");
                getBinding().lineWidthText.setBackgroundColor(ContextCompat.getColor(this, ColorRes.noDataBackground));
                return;
            }
        }
        String storedCharacter = getCharacters().get(getCharacterIndex()).getCharacter();
        Intrinsics.checkNotNull(storedCharacter);
        // Reaching here without repository data means bundled data exists, so it becomes the
        // reference set.
        if (!ChineseRepository.companion.getInstance().hasData(this, storedCharacter)) {
            String loadCharacter = getCharacters().get(getCharacterIndex()).getCharacter();
            Intrinsics.checkNotNull(loadCharacter);
            setReferenceStrokeSet(dataLoader.loadBundled(this, loadCharacter));
        }
        TextView textView = getBinding().lineWidthText;
        String name = getCharacters().get(getCharacterIndex()).getName();
        int i = getCharacterIndex() + 1;
        int size = getCharacters().size();
        StrokeData strokeData = getReferenceStrokeSet();
        // Throws if the reference set ended up null; otherwise its stroke count is shown, for
        // example "DATA OK (8 strokes)".
        Intrinsics.checkNotNull(strokeData);
        textView.setText(name + " - (" + i + " of " + size + ")\nDATA OK (" + strokeData.getStrokes().size() + " strokes)");
        getBinding().lineWidthText.setBackgroundColor(ContextCompat.getColor(this, ColorRes.dataOkBackground));
    }

    @Override
    protected void onStartPractice(Button button) {
        super.onStartPractice(button);
        final StrokeWritingDataStudioView $self = this;
        Toast.makeText($self, getBinding().colorLabelText.getText() + "\nHANZI COMPLETED!", Toast.LENGTH_LONG).show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            $self.togglePracticeMode();
        }, 1000);
    }

    /**
     * Uses the same order as playStrokes: repository data first, then bundled data. When neither
     * exists, the method returns without calling setReferenceStrokeSet, so the previous reference
     * set stays.
     */
    @Override
    protected void loadReferenceStrokes() {
        String character = getCharacters().get(getCharacterIndex()).getCharacter();
        Intrinsics.checkNotNull(character);
        StrokeData strokeData;
        if (ChineseRepository.companion.getInstance().hasData(this, character)) {
            String storedCharacter = getCharacters().get(getCharacterIndex()).getCharacter();
            Intrinsics.checkNotNull(storedCharacter);
            strokeData = DataLoader.instance.parse(ChineseRepository.companion.getInstance().getData(this, storedCharacter));
        } else {
            DataLoader dataLoader = DataLoader.instance;
            String bundledCharacter = getCharacters().get(getCharacterIndex()).getCharacter();
            Intrinsics.checkNotNull(bundledCharacter);
            if (!dataLoader.hasBundled(this, bundledCharacter)) {
                return;
            }
            String loadCharacter = getCharacters().get(getCharacterIndex()).getCharacter();
            Intrinsics.checkNotNull(loadCharacter);
            strokeData = dataLoader.loadBundled(this, loadCharacter);
        }
        setReferenceStrokeSet(strokeData);
    }

    /** The tag of this screen's log lines. */
    protected final String getTag() {
        return getLogTag();
    }

    /**
     * onCreate sets this to the class's simple name, and every logDebug call here passes getTag(),
     * so the log lines carry that name.
     */
    protected final void setTag(String tag) {
        setLogTag(tag);
    }
}
