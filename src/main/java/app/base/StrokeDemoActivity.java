/*
 * Runs a stroke-order practice screen for a list of Chinese characters. It loads each character's
 * reference strokes, replays them on an animation canvas by feeding synthetic MotionEvents from a
 * CountDownTimer, and checks each stroke the user draws against the reference stroke at
 * strokeIndex. Touches go from handleTouch through startStroke, moveStroke and endStroke to
 * handleStrokeFinished; in practice mode that calls checkStrokeAgainstDemo, whose tolerance tests
 * end in recordResult. The flags isAnimating and isStrokeAnimating are shared by the timers, the
 * touch listener and the navigation methods, and clearing them makes a running timer stop on its
 * next tick. Navigation and resets clear the canvases, reload the character and, after short
 * Handler delays, replay it, persisting the index, brush width and brush mode through
 * ChineseRepository; setupViews must find the views before loadBrushes and bindTutorialButtons can
 * use them.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.cyrodor.baselibrary.mvp.helper.drawingview.DrawingView;
import com.cyrodor.baselibrary.mvp.view.games.words.StrokeWritingGameView;

import java.util.ArrayList;

import app.view.ViewAnimations;

import app.R;
import app.data.ChineseRepository;
import app.tutorial.AnimationHelper;
import app.tutorial.DataLoader;
import app.tutorial.ThemeColors;

import brush.BrushSettings;

import config.AppConfig;

import es.cyrodor.hsk2lite.Hsk2Application;

import html.HtmlTextFormatter;

import display.ScreenMetrics;

import model.ChineseCharacter;

import pinyin.PinyinTools;

import strokes.CharacterEntry;
import strokes.PlaybackPoint;
import strokes.Stroke;
import strokes.StrokeData;
import strokes.StrokePoint;

import unnamed.BaseLessonActivity;

import word.Word;

/**
 * Stroke practice screen: plays the reference stroke animation of the current
 * character, replays single strokes as hints and compares every stroke the
 * user draws with the matching reference stroke.
 */
public class StrokeDemoActivity extends BaseLessonActivity {

    /** Index of the character currently being studied within characters. */
    private int characterIndex;
    /** Index of the stroke currently being shown/practiced. */
    private int strokeIndex;

    /** True while the demo animation is in progress. */
    private boolean isAnimating;
    /** True while a single reference stroke is replayed as a hint. */
    private boolean isStrokeAnimating;
    /** True while drawn strokes are checked against the reference strokes. */
    private boolean isPracticeMode;

    /** Whether playback coordinates are scaled by the screen width instead of the animation canvas width. */
    private boolean isDrawingEnabled = true;
    /** Whether the animation canvas is faded after the demo animation finishes. */
    private boolean showAnimation = true;

    /** Countdown timer that drives replaying the current character's strokes. */
    private CountDownTimer demoTimer;
    /** Countdown timer that drives replaying the current reference stroke. */
    private CountDownTimer hintTimer;

    /** Index into demoPoints for the in-progress demo animation. */
    private int demoPointIndex;
    /** Index into hintPoints for the in-progress hint animation. */
    private int hintPointIndex;

    /**
     * Width applied to the brushes: the stored width, halved when brushMode is 0. Example: a
     * stored 0.5 in mode 0 gives 0.25 here, while the repository keeps 0.5, so the halving is
     * never applied twice.
     */
    private float brushWidth = 0.5f;
    /**
     * Tick interval in milliseconds of the demo and hint timers. A value of 0 runs as 1, because
     * both timers use Math.max(animationStepMs, 1). A change only reaches timers created after it.
     */
    private long animationStepMs = 6L;

    /**
     * Brush style passed to every BrushSettings.setMode. toggleBrushMode cycles it 0, 2, 1, and
     * mode 0 halves the applied brush width.
     */
    private int brushMode;

    /** Background color of the color bar. */
    private int highlightColor2;

    /** Whether words are written in traditional script. */
    private boolean traditional;
    /** Whether hanzi and pinyin take the colours of their tones. */
    private boolean toneColored;
    /** Whether pinyin is shown next to the hanzi. */
    private boolean pinyinEnabled = true;

    /**
     * True while a Pro lesson tapped on this screen waits for the Pro version, bought on the Pro
     * screen that the tap opened.
     */
    private boolean lessonPending;
    /** Position of that lesson in the screen's lesson list, or -1. */
    private int lessonIndex = -1;

    /**
     * Last playback point the demo timer sent to the animation canvas, or null before the first
     * tick. dispatchDemoTouch sends an ACTION_UP at this point to close the stroke in progress.
     */
    private StrokePoint demoTouchPoint;
    /**
     * Last playback point of the hint timer, used the same way by dispatchHintTouch; it is null
     * until the first hint tick.
     */
    private StrokePoint hintTouchPoint;

    /** The stroke the user is currently drawing. */
    private Stroke currentStroke;
    /** Strokes drawn by the user outside practice mode. */
    private StrokeData currentStrokeSet = new StrokeData();
    /**
     * Reference strokes of the current character, replaced by loadReferenceStrokes and
     * updateCharacterStatus. playDemo replays all of them, while playHint and
     * checkStrokeAgainstDemo use the one at strokeIndex, so strokeIndex must stay below its stroke
     * count.
     */
    private StrokeData referenceStrokeSet = new StrokeData();
    /**
     * Filled by saveCharacters and indexed by characterIndex. Navigation wraps within its size and
     * loadCurrentCharacter reads the entry at characterIndex, so the list must not be empty when a
     * character is loaded.
     */
    private ArrayList<CharacterEntry> characters = new ArrayList<>();

    /**
     * The three brushes are taken from the drawing views in loadBrushes and stay null until then.
     * Every method that changes them checks for null first.
     */
    private BrushSettings animationBrush;
    private BrushSettings practiceBrush;
    private BrushSettings demoBrush;

    /**
     * Playback lists built by playDemo and playHint. Each stroke contributes its start point with
     * action 0 (ACTION_DOWN), its inner points with 2 (ACTION_MOVE) and its end point with 1
     * (ACTION_UP), which createMotionEvent passes straight to MotionEvent.obtain.
     */
    private ArrayList<PlaybackPoint> demoPoints = new ArrayList<>();
    private ArrayList<PlaybackPoint> hintPoints = new ArrayList<>();

    /**
     * The demo view takes the user's strokes through the touch listener, the animation view shows
     * the replayed reference strokes, and the practice view shows the single-stroke hint.
     */
    private DrawingView demoDrawingView;
    private DrawingView animationDrawingView;
    private DrawingView practiceDrawingView;

    /**
     * Icon buttons found in setupViews. Any that the layout lacks stays null and is skipped by
     * both the tinting and the listener binding.
     */
    private ImageView nextButtonTop;
    private ImageView prevButtonTop;
    private ImageView nextHanziButton;
    private ImageView prevButton;
    private ImageView hintButton;
    private ImageView replayButton;
    private ImageView toggleButton;
    private ImageView nextButton;
    private ImageView settingsButton;
    private ImageView speedButton;
    private ImageView slowButton;
    private ImageView penIcon;

    /**
     * Strip whose background shows the screen's state: highlightColor2 or transparent, set by the
     * background toggle; or white or the practice colour, set by togglePracticeMode.
     */
    private View colorBar;
    private ConstraintLayout resultBackground;
    /**
     * Shown and hidden by togglePracticeMode.
     */
    private Button startButton;
    private Button stopButton;

    /**
     * titleLabel shows the character, its position and whether stroke data exists; statusLabel
     * shows the stroke being checked and its result.
     */
    private TextView headerLabel;
    private TextView titleLabel;
    private TextView statusLabel;

    /**
     * Wipes only the user's canvas and collected strokes and restarts at the first reference
     * stroke. The reference set and the animation canvas are left as they are.
     */
    private void clearPracticeDrawing() {
        DrawingView drawingView = this.demoDrawingView;
        if (drawingView != null) {
            drawingView.clear();
        }
        currentStrokeSet = new StrokeData();
        strokeIndex = 0;
    }

    /**
     * Each resetEditorAfter... method undoes the last drawn path on the user's canvas.
     * checkStrokeAgainstDemo posts them 100 ms after a failed check, so the rejected stroke
     * disappears while the toast explains why.
     */
    private void resetEditorAfterDirectionFail(StrokeDemoActivity activity) {
        DrawingView drawingView = activity.demoDrawingView;
        if (drawingView != null) {
            drawingView.undo();
        }
    }

    private void resetEditorAfterEndPointFail(StrokeDemoActivity activity) {
        DrawingView drawingView = activity.demoDrawingView;
        if (drawingView != null) {
            drawingView.undo();
        }
    }

    /**
     * Runs on the main thread from the 250 ms post in scheduleAdvance and replays the whole
     * reference set.
     */
    private void startDemoAfterDelay(StrokeDemoActivity activity) {
        activity.playDemo(activity.referenceStrokeSet);
    }

    private void resetEditorAfterXFail(StrokeDemoActivity activity) {
        DrawingView drawingView = activity.demoDrawingView;
        if (drawingView != null) {
            drawingView.undo();
        }
    }

    private void resetEditorAfterMaxMinFail(StrokeDemoActivity activity) {
        DrawingView drawingView = activity.demoDrawingView;
        if (drawingView != null) {
            drawingView.undo();
        }
    }

    private void resetEditorAfterAverageXFail(StrokeDemoActivity activity) {
        DrawingView drawingView = activity.demoDrawingView;
        if (drawingView != null) {
            drawingView.undo();
        }
    }

    /**
     * Same sequence as advanceAfterNext and resetAfterDelay: clear all three canvases, load the
     * character now at characterIndex, then queue the demo. Clearing first keeps the previous
     * character's ink out of the new replay.
     */
    private void advanceAfterPrev(StrokeDemoActivity activity) {
        activity.resetDrawingViews();
        activity.loadCurrentCharacter();
        activity.scheduleAdvance();
    }

    private void resetEditorAfterAverageYFail(StrokeDemoActivity activity) {
        DrawingView drawingView = activity.demoDrawingView;
        if (drawingView != null) {
            drawingView.undo();
        }
    }

    /**
     * Called from endStroke once the finger lifts. Outside practice mode the stroke is only
     * collected, and togglePracticeMode later uses that collection to decide whether to show the
     * stop button.
     */
    private void handleStrokeFinished() {
        if (isPracticeMode) {
            checkStrokeAgainstDemo();
        } else {
            StrokeData strokeSet = this.currentStrokeSet;
            if (strokeSet != null) {
                strokeSet.addStroke(currentStroke);
            }
        }
    }

    /**
     * The top arrows share goToNextCharacter and goToPreviousCharacter with the lower arrows; only
     * the icon that gets tinted differs.
     */
    private void onNextButtonTopClick(StrokeDemoActivity activity, View view) {
        activity.goToNextCharacter(activity.nextButtonTop);
    }

    private void onPrevButtonTopClick(StrokeDemoActivity activity, View view) {
        activity.goToPreviousCharacter(activity.prevButtonTop);
    }

    private void onToggleClick(StrokeDemoActivity activity, View view) {
        // isClickAllowed gates the whole handler, so a blocked click changes neither the icon, the
        // stored setting nor the animations.
        if (activity.isClickAllowed()) {
            AnimationHelper helper = AnimationHelper.companion.getInstance();
            helper.playAnimation(activity, activity.toggleButton);
            helper.tintImageView(activity.toggleButton, activity.getAccentColor(), activity.getDefaultColor());
            ChineseRepository.Companion repository = ChineseRepository.companion;
            // The state is read before toggleBackgroundHidden, so each branch animates from the
            // state being left to the one setupViews shows for the new state.
            boolean backgroundHidden = repository.getInstance().isBackgroundHidden(activity);
            ImageView penIcon = activity.penIcon;
            if (backgroundHidden) {
                // Both the pen icon fade and the bar colour change run over 350 ms.
                ViewAnimations.animateAlpha(penIcon, 0.3f, 0.0f, 0.0f, 350, 0, false, 2);
                repository.getInstance().toggleBackgroundHidden(activity);
                ViewAnimations.animateBackgroundColor(activity.colorBar, 0, activity.highlightColor2, 350, 0);
            } else {
                ViewAnimations.animateAlpha(penIcon, 0.0f, 0.3f, 0.3f, 350, 0, false, 2);
                repository.getInstance().toggleBackgroundHidden(activity);
                ViewAnimations.animateBackgroundColor(activity.colorBar, activity.highlightColor2, 0, 350, 0);
            }
        }
    }

    /**
     * Only clears the canvases and resets the attempt. Unlike navigation, it keeps the current
     * character and does not restart the demo.
     */
    private void onNextButtonClick(StrokeDemoActivity activity, View it) {
        activity.resetDrawingViews();
        AnimationHelper.companion.getInstance().tintImageView(activity.nextButton, activity.getAccentColor(), activity.getDefaultColor());
        AnimationHelper.companion.getInstance().playAnimation(activity, activity.nextButton);
    }

    /**
     * Posted 100 ms after the user lifts a finger during the demo. The attempt is wiped and a
     * toast says the animation is running, so nothing drawn during playback counts.
     */
    private void clearDrawingAndShowHint(StrokeDemoActivity activity) {
        activity.clearPracticeDrawing();
        Toast.makeText(activity, activity.getString(R.string.animation_running), Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops both playbacks through the flags. Through cancelAnimationsForReset it then reloads the
     * character and replays it from the start about 400 ms later (150 ms plus 250 ms).
     */
    private void onReplayClick(StrokeDemoActivity activity, View view) {
        activity.cancelAnimationsForReset();
        AnimationHelper.companion.getInstance().tintImageView(activity.replayButton, activity.getAccentColor(), activity.getDefaultColor());
        AnimationHelper.companion.getInstance().playAnimation(activity, activity.replayButton);
    }

    /**
     * Changes the playback speed first, then restarts the demo so the new speed takes effect at
     * once. setupViews hides the button this handler is bound to.
     */
    private void onHintClick(StrokeDemoActivity activity, View it) {
        activity.cycleAnimationSpeed();
        activity.cancelAnimationsForReset();
        AnimationHelper.companion.getInstance().tintImageView(activity.hintButton, activity.getAccentColor(), activity.getDefaultColor());
        AnimationHelper.companion.getInstance().playAnimation(activity, activity.hintButton);
    }

    /**
     * Cycles the brush width; the change shows on strokes drawn or replayed afterwards.
     */
    private void onSlowClick(StrokeDemoActivity activity, View view) {
        activity.toggleBrushWidthCycle();
        AnimationHelper.companion.getInstance().tintImageView(activity.slowButton, activity.getAccentColor(), activity.getDefaultColor());
        AnimationHelper.companion.getInstance().playAnimation(activity, activity.slowButton);
    }

    /**
     * Cycles the brush style; the change shows on strokes drawn or replayed afterwards.
     */
    private void onSpeedClick(StrokeDemoActivity activity, View view) {
        activity.toggleBrushMode();
        AnimationHelper.companion.getInstance().tintImageView(activity.speedButton, activity.getAccentColor(), activity.getDefaultColor());
        AnimationHelper.companion.getInstance().playAnimation(activity, activity.speedButton);
    }

    // Stroke coordinates are stored in thousandths of the canvas size and are
    // scaled to pixels here.
    private MotionEvent createMotionEvent(int action, StrokePoint point) {
        // Both axes are multiplied by the same width, so the replay keeps the stroke's
        // proportions. Example: with isDrawingEnabled and a 1080-pixel screen, the point (500,
        // 250) lands at (540, 270). Otherwise the animation canvas width is used, and a canvas
        // with width 0 puts every point at (0, 0). Each event is stamped with the current uptime
        // as both down and event time.
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();
        MotionEvent event;
        if (isDrawingEnabled) {
            float x = (float) point.getX().intValue() * getScreenWidth() / 1000f;
            float y = (float) point.getY().intValue() * getScreenWidth() / 1000f;
            event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        } else {
            float x = point.getX().intValue() * (float) animationDrawingView.getWidth() / 1000f;
            float y = point.getY().intValue() * (float) animationDrawingView.getWidth() / 1000f;
            event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        }
        return event;
    }

    private void onNextHanziClick(StrokeDemoActivity activity, View view) {
        activity.goToNextCharacter(activity.nextHanziButton);
    }

    private void onPrevHanziClick(StrokeDemoActivity activity, View view) {
        activity.goToPreviousCharacter(activity.prevButton);
    }

    @SuppressLint("SetTextI18n")
    private void recordResult(int index, boolean isMatch) {
        // A matching stroke either moves on to the next reference stroke or,
        // for the last stroke, ends the run through the character's strokes.
        if (isMatch) {
            StrokeData strokeSet = this.referenceStrokeSet;
            Integer strokeCount = strokeSet != null && strokeSet.getStrokes() != null
                    ? Integer.valueOf(strokeSet.getStrokes().size()) : null;
            // isLast compares with the last valid index. With 4 reference strokes, index 3 ends
            // the run and onStopPractice puts strokeIndex back to 0, while index 1 moves
            // strokeIndex to 2. A failed stroke leaves strokeIndex unchanged, so the same stroke
            // is tried again.
            boolean isLast = index >= strokeCount - 1;
            showGoodResult(isLast);
            if (isLast) {
                onStopPractice(null);
            } else {
                strokeIndex++;
            }
        } else {
            showBadResult();
        }
    }

    // Tells the user why the drawn stroke's start or end point doesn't match:
    // wrong direction, too large, too short, or a start/end point too far off.
    private void showStrokeMismatch(Stroke demo) {
        // Only the first matching reason is shown, in the order below, and if none matches no
        // toast appears. As in screen coordinates, y grows downwards.
        Stroke drawn = this.currentStroke;
        // Horizontal case: the reference start and end differ by less than 50 in y and the
        // reference runs to the right, but the drawn stroke runs left. Example: reference
        // (200,500) to (800,510), drawn (780,500) to (210,505).
        if (demo.getStartPoint().getY() - demo.getEndPoint().getY() < 50
                && demo.getStartPoint().getY() - demo.getEndPoint().getY() > -50
                && demo.getStartPoint().getX() < demo.getEndPoint().getX()
                && drawn.getStartPoint().getX() > drawn.getEndPoint().getX()) {
            logError(getLogTag(), "-> StrokesDataStudio RESULT: stroke direction doesn't match (Horizontal)");
            Toast.makeText(this, getString(R.string.stroke_direction_mismatch), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any reference running left that is drawn to the right also counts as a horizontal
        // mismatch; no 50-unit band applies here.
        if (demo.getStartPoint().getX() > demo.getEndPoint().getX()
                && drawn.getStartPoint().getX() < drawn.getEndPoint().getX()) {
            logError(getLogTag(), "-> StrokesDataStudio RESULT: stroke direction doesn't match (Horizontal)");
            Toast.makeText(this, getString(R.string.stroke_direction_mismatch), Toast.LENGTH_SHORT).show();
            return;
        }
        // Vertical case, mirrored: a near-vertical downward reference drawn upward, or any upward
        // reference drawn downward.
        if ((demo.getStartPoint().getX() - demo.getEndPoint().getX() < 50
                && demo.getStartPoint().getX() - demo.getEndPoint().getX() > -50
                && demo.getStartPoint().getY() < demo.getEndPoint().getY()
                && drawn.getStartPoint().getY() > drawn.getEndPoint().getY())
                || (demo.getStartPoint().getY() > demo.getEndPoint().getY()
                && drawn.getStartPoint().getY() < drawn.getEndPoint().getY())) {
            logError(getLogTag(), "-> StrokesDataStudio RESULT: stroke direction doesn't match (Vertical)");
            Toast.makeText(this, getString(R.string.stroke_direction_mismatch), Toast.LENGTH_SHORT).show();
            return;
        }
        // Too large: on one axis the drawn stroke starts below 55% of the reference start and ends
        // beyond 145% of the reference end. Example: with reference x from 400 to 600, a drawn
        // stroke from 200 to 900 qualifies, since 200 < 220 and 900 > 870.
        if ((drawn.getStartPoint().getX() < demo.getStartPoint().getX() * 0.55
                && drawn.getEndPoint().getX() > demo.getEndPoint().getX() * 1.45)
                || (drawn.getStartPoint().getY() < demo.getStartPoint().getY() * 0.55
                && drawn.getEndPoint().getY() > demo.getEndPoint().getY() * 1.45)) {
            logError(getLogTag(), "-> StrokesDataStudio RESULT: stroke too large");
            Toast.makeText(this, getString(R.string.stroke_too_large), Toast.LENGTH_SHORT).show();
            return;
        }
        // Too short is the reverse test on one axis: the start is beyond 145% and the end below
        // 55%.
        if ((drawn.getStartPoint().getX() > demo.getStartPoint().getX() * 1.45
                && drawn.getEndPoint().getX() < demo.getEndPoint().getX() * 0.55)
                || (drawn.getStartPoint().getY() > demo.getStartPoint().getY() * 1.45
                && drawn.getEndPoint().getY() < demo.getEndPoint().getY() * 0.55)) {
            logError(getLogTag(), "-> StrokesDataStudio RESULT: stroke too short");
            Toast.makeText(this, getString(R.string.stroke_too_short), Toast.LENGTH_SHORT).show();
            return;
        }
        // With direction and size ruled out, the start point itself, or else the end point, lies
        // outside the 55% to 145% band of the reference.
        if (drawn.getStartPoint().getX() > demo.getStartPoint().getX() * 1.45
                || drawn.getStartPoint().getX() < demo.getStartPoint().getX() * 0.55
                || drawn.getStartPoint().getY() > demo.getStartPoint().getY() * 1.45
                || drawn.getStartPoint().getY() < demo.getStartPoint().getY() * 0.55) {
            logError(getLogTag(), "-> StrokesDataStudio RESULT: start point doesn't match");
            Toast.makeText(this, getString(R.string.stroke_start_mismatch), Toast.LENGTH_SHORT).show();
            return;
        }
        if (drawn.getEndPoint().getX() > demo.getEndPoint().getX() * 1.45
                || drawn.getEndPoint().getX() < demo.getEndPoint().getX() * 0.55
                || drawn.getEndPoint().getY() > demo.getEndPoint().getY() * 1.45
                || drawn.getEndPoint().getY() < demo.getEndPoint().getY() * 0.55) {
            logError(getLogTag(), "-> StrokesDataStudio RESULT: end point doesn't match");
            Toast.makeText(this, getString(R.string.stroke_end_mismatch), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new Stroke is made on each touch down, so a stroke already added to currentStrokeSet is
     * never changed by later touches.
     */
    private void createStrokeNew() {
        currentStroke = new Stroke();
    }

    private void dispatchDemoTouch() {
        // Cancelling first means no further tick can dispatch after the closing event. If no point
        // has been sent yet, nothing is dispatched.
        CountDownTimer countDownTimer = demoTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        StrokePoint strokePoint = demoTouchPoint;
        if (strokePoint != null) {
            DrawingView it = animationDrawingView;
            if (it != null) {
                it.dispatchTouchEvent(createMotionEvent(MotionEvent.ACTION_UP, strokePoint));
            }
        }
    }

    private boolean isTouchUp(MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_UP;
    }

    private void dispatchHintTouch() {
        // Same order as dispatchDemoTouch: cancel the hint timer, then, if a hint point was sent,
        // dispatch ACTION_UP at it to the animation canvas.
        CountDownTimer countDownTimer = hintTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        StrokePoint strokePoint = hintTouchPoint;
        if (strokePoint != null) {
            DrawingView it = animationDrawingView;
            if (it != null) {
                it.dispatchTouchEvent(createMotionEvent(MotionEvent.ACTION_UP, strokePoint));
            }
        }
    }

    private void cycleAnimationSpeed() {
        // Cycle the tick interval of the playback timers (6 -> 1 -> 0 -> 11 -> 6 ms); the timers
        // tick 0 at 1 ms, the shortest tick they take.
        int message;
        long speed = animationStepMs;
        if (speed == 6L) {
            animationStepMs = 1L;
            message = R.string.animation_speed_fast;
        } else if (speed == 1L) {
            animationStepMs = 0L;
            message = R.string.animation_speed_maximum;
        } else if (speed == 0L) {
            animationStepMs = 11L;
            message = R.string.animation_speed_slow;
        } else {
            // Any other value, including one set from outside this method, returns to the normal 6
            // ms.
            animationStepMs = 6L;
            message = R.string.animation_speed_normal;
        }
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
    }

    private void toggleBrushMode() {
        // Cycles 0 to 2 to 1 to 0, and any value other than 1 or 2 goes to 2. The toast names the
        // new mode.
        int i = brushMode;
        int message;
        if (i != 1) {
            if (i != 2) {
                brushMode = 2;
                message = R.string.brush_mode_maximum;
            } else {
                brushMode = 1;
                message = R.string.brush_mode_standard;
            }
        } else {
            brushMode = 0;
            message = R.string.brush_mode_pen;
        }
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
        // Only the demo and animation brushes receive the new mode here; the practice brush gets
        // it on the next loadBrushes.
        BrushSettings brushSettings = this.demoBrush;
        if (brushSettings != null) {
            brushSettings.setMode(brushMode);
        }
        BrushSettings brushSettings2 = this.animationBrush;
        if (brushSettings2 != null) {
            brushSettings2.setMode(brushMode);
        }
        // The mode is persisted, then brushWidth is recomputed from the stored, unhalved width.
        // Entering mode 0 halves it once and leaving mode 0 restores the full width. Example: a
        // stored 0.5 gives 0.25 in mode 0 and 0.5 otherwise.
        ChineseRepository.Companion companion = ChineseRepository.companion;
        companion.getInstance().setBrushMode(this, brushMode);
        float width = brushWidth = companion.getInstance().getBrushWidth(this);
        if (brushMode == 0) {
            brushWidth = width * 0.5f;
        }
    }

    private void endStroke(int x, int y) {
        // The stroke is closed with the lift point before handleStrokeFinished, so the check sees
        // the final end point.
        Stroke stroke = this.currentStroke;
        if (stroke != null) {
            stroke.end(x, y, getScreenWidth());
        }
        handleStrokeFinished();
    }

    private void handleTouch(MotionEvent event) {
        // Coordinates are truncated to whole pixels and passed with the screen width to
        // Stroke.start, move and end. Other actions, such as cancel, are ignored and leave the
        // current stroke open.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            startStroke(x, y);
        } else if (action == MotionEvent.ACTION_UP) {
            endStroke(x, y);
        } else if (action == MotionEvent.ACTION_MOVE) {
            moveStroke(x, y);
        }
    }

    private void toggleBrushWidthCycle() {
        // Cycle the stored brush width through three presets and apply it to
        // the demo and animation brushes.
        ChineseRepository.Companion companion = ChineseRepository.companion;
        // The stored width is read rather than brushWidth, because brushWidth may be halved for
        // mode 0 and would then match none of the presets. The sequence is 0.5, 0.7, 0.15 and back
        // to 0.5; any other stored value restarts at 0.5.
        float width = companion.getInstance().getBrushWidth(this);
        int message;
        if (width == 0.5f) {
            brushWidth = 0.7f;
            message = R.string.brush_width_thick;
        } else if (width == 0.7f) {
            brushWidth = 0.15f;
            message = R.string.brush_width_thin;
        } else {
            brushWidth = 0.5f;
            message = R.string.brush_width_normal;
        }
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
        // The unhalved preset is stored and only the applied width is halved. Example: a stored
        // 0.7 in mode 0 becomes a stored 0.15 and an applied 0.075. The practice brush keeps its
        // width until loadBrushes.
        companion.getInstance().setBrushWidth(this, brushWidth);
        if (brushMode == 0) {
            brushWidth *= 0.5f;
        }
        BrushSettings brushSettings = this.demoBrush;
        if (brushSettings != null) {
            brushSettings.setWidth(brushWidth);
        }
        BrushSettings brushSettings2 = this.animationBrush;
        if (brushSettings2 != null) {
            brushSettings2.setWidth(brushWidth);
        }
    }

    private void moveStroke(int x, int y) {
        // Adds a point to the stroke begun by startStroke. A move before any touch down finds no
        // stroke and is dropped.
        Stroke stroke = this.currentStroke;
        if (stroke != null) {
            stroke.move(x, y, getScreenWidth());
        }
    }

    private void startStroke(int x, int y) {
        createStrokeNew();
        Stroke stroke = this.currentStroke;
        if (stroke != null) {
            stroke.start(x, y, getScreenWidth());
        }
    }

    private void advanceAfterNext(StrokeDemoActivity activity) {
        activity.resetDrawingViews();
        activity.loadCurrentCharacter();
        activity.scheduleAdvance();
    }

    private void resetAfterDelay(StrokeDemoActivity activity) {
        activity.resetDrawingViews();
        activity.loadCurrentCharacter();
        activity.scheduleAdvance();
    }

    protected void resetDrawingViews() {
        // Clears all three canvases and the user's attempt and restarts at the first reference
        // stroke. It runs before every character load.
        DrawingView drawingView = this.animationDrawingView;
        if (drawingView != null) {
            drawingView.clear();
        }
        DrawingView drawingView2 = this.demoDrawingView;
        if (drawingView2 != null) {
            drawingView2.clear();
        }
        DrawingView drawingView3 = this.practiceDrawingView;
        if (drawingView3 != null) {
            drawingView3.clear();
        }
        currentStrokeSet = new StrokeData();
        strokeIndex = 0;
    }

    protected void stopAnimations() {
        // Clearing the flags makes any running timer take its stop branch. The two dispatch calls
        // also cancel both timers right away and close any open stroke.
        logError(getLogTag(), "-> playAnimation onAnimationStopped");
        isAnimating = false;
        isStrokeAnimating = false;
        dispatchDemoTouch();
        dispatchHintTouch();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bindTutorialButtons() {
        // A button left null by setupViews gets no listener, so a layout without one of them still
        // binds the rest.
        super.bindTutorialButtons();
        DrawingView drawingView = this.demoDrawingView;
        if (drawingView != null) {
            drawingView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    // While the demo runs, touches are not recorded; only the lift is acted on,
                    // after 100 ms. Every event is then passed to the activity's onTouchEvent, and
                    // that result is returned.
                    if (event != null) {
                        if (!StrokeDemoActivity.this.isAnimating) {
                            StrokeDemoActivity.this.handleTouch(event);
                        } else if (StrokeDemoActivity.this.isTouchUp(event)) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    StrokeDemoActivity.this.clearDrawingAndShowHint(StrokeDemoActivity.this);
                                }
                            }, 100L);
                        }
                    }
                    return StrokeDemoActivity.super.onTouchEvent(event);
                }
            });
        }
        // Replay restarts the demo, the hint button cycles playback speed, the slow button cycles
        // brush width, the speed button cycles brush mode, and the two hanzi arrows move between
        // characters.
        if (replayButton != null) {
            replayButton.setOnClickListener((view) ->
                    onReplayClick(StrokeDemoActivity.this, view));
        }

        if (hintButton != null) {
            hintButton.setOnClickListener((view) ->
                    onHintClick(StrokeDemoActivity.this, view));
        }

        if (slowButton != null) {
            slowButton.setOnClickListener((view) ->
                    onSlowClick(StrokeDemoActivity.this, view));
        }

        if (speedButton != null) {
            speedButton.setOnClickListener((view) ->
                    onSpeedClick(StrokeDemoActivity.this, view));
        }

        if (nextHanziButton != null) {
            nextHanziButton.setOnClickListener((view) ->
                    onNextHanziClick(StrokeDemoActivity.this, view));
        }

        if (prevButton != null) {
            prevButton.setOnClickListener((view) ->
                    onPrevHanziClick(StrokeDemoActivity.this, view));
        }

        if (nextButtonTop != null) {
            nextButtonTop.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    StrokeDemoActivity.this.onNextButtonTopClick(StrokeDemoActivity.this, view);
                }
            });
        }
        if (prevButtonTop != null) {
            prevButtonTop.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    StrokeDemoActivity.this.onPrevButtonTopClick(StrokeDemoActivity.this, view);
                }
            });
        }
        if (toggleButton != null) {
            toggleButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    StrokeDemoActivity.this.onToggleClick(StrokeDemoActivity.this, view);
                }
            });
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    StrokeDemoActivity.this.onNextButtonClick(StrokeDemoActivity.this, view);
                }
            });
        }
    }

    protected void onStrokeAnimationEnd() {
        // Ends a hint only by clearing the flag; the hint timer itself is cancelled by
        // dispatchHintTouch. Navigation calls this to stop a hint before it switches character.
        logError(getLogTag(), "-> playAnimation onAnimationStrokeFinished END");
        isStrokeAnimating = false;
    }

    @SuppressLint("SetTextI18n")
    protected final boolean checkStrokeAgainstDemo() {
        // Returns true only when the drawn stroke passes all six tolerance checks. Every outcome
        // goes through recordResult, so strokeIndex moves on only after a success.
        Stroke stroke = this.currentStroke;
        ArrayList<StrokePoint> points = stroke != null ? stroke.getPoints() : null;
        // Without drawn points or reference strokes, the attempt fails at once, before any
        // reference stroke is read.
        if (points == null || points.size() <= 0 || referenceStrokeSet.getStrokes().size() <= 0) {
            recordResult(strokeIndex, false);
            logError(getLogTag(), "-> StrokesDataStudio RESULT: no stroke point data");
            return false;
        }
        // At the first stroke of a run, the user's canvas is cleared, so ink from an earlier run
        // does not stay next to the new attempt.
        if (strokeIndex == 0) {
            DrawingView drawingView = demoDrawingView;
            if (drawingView != null) {
                drawingView.clear();
            }
        }
        TextView statusLabel = this.statusLabel;
        if (statusLabel != null) {
            statusLabel.setText("STROKE " + (strokeIndex + 1));
        }
        // strokeIndex picks the reference stroke to match, and recordResult moves it on after each
        // success.
        Stroke demo = this.referenceStrokeSet.getStrokes().get(strokeIndex);

        // Log the point counts, extremes and averages of both the reference
        // stroke and the user's attempt.
        logError(getLogTag(), "-> StrokesDataStudio ----------------------------------------------------");
        // The counts add 2 because a stroke keeps its start and end points apart from its point
        // list, as the playback lists in playDemo also show.
        logError(getLogTag(), "-> StrokesDataStudio total points: demo "
                + (demo != null && demo.getPoints() != null ? Integer.valueOf(demo.getPoints().size() + 2) : null)
                + " points vs new " + (points.size() + 2));

        logError(getLogTag(), "-> StrokesDataStudio start point: demo ("
                + (demo != null && demo.getStartPoint() != null ? demo.getStartPoint().getX() : null) + ','
                + (demo != null && demo.getStartPoint() != null ? demo.getStartPoint().getY() : null) + ") points vs new ("
                + (stroke.getStartPoint() != null ? stroke.getStartPoint().getX() : null) + ','
                + (stroke.getStartPoint() != null ? stroke.getStartPoint().getY() : null) + ')');

        logError(getLogTag(), "-> StrokesDataStudio end point: demo ("
                + (demo != null && demo.getEndPoint() != null ? demo.getEndPoint().getX() : null) + ','
                + (demo != null && demo.getEndPoint() != null ? demo.getEndPoint().getY() : null) + ") points vs new ("
                + (stroke.getEndPoint() != null ? stroke.getEndPoint().getX() : null) + ','
                + (stroke.getEndPoint() != null ? stroke.getEndPoint().getY() : null) + ')');

        // The extremes and sums below cover only the inner points, not the separate start and end
        // points. The first point seeds both the minimum and the maximum.
        int demoCount = demo.getPoints().size();
        int demoMinX = 0, demoMaxX = 0;
        int demoMinY = 0, demoMaxY = 0;
        int demoSumX = 0, demoSumY = 0, demoSumXY = 0;
        for (int i = 0; i < demoCount; i++) {
            int x = demo.getPoints().get(i).getX();
            int y = demo.getPoints().get(i).getY();
            if (i == 0) {
                demoMinX = x; demoMaxX = x; demoMinY = y; demoMaxY = y;
            }
            if (demoMaxX < x) demoMaxX = x;
            if (demoMaxY < y) demoMaxY = y;
            if (demoMinX > x) demoMinX = x;
            if (demoMinY > y) demoMinY = y;
            demoSumXY += x + y; demoSumX += x; demoSumY += y;
        }

        int newCount = points.size();
        int newMinX = 0, newMaxX = 0;
        int newMinY = 0, newMaxY = 0;
        int newSumX = 0, newSumY = 0, newSumXY = 0;
        for (int i = 0; i < newCount; i++) {
            int x = points.get(i).getX();
            int y = points.get(i).getY();
            if (i == 0) {
                newMinX = x; newMaxX = x; newMinY = y; newMaxY = y;
            }
            if (newMaxX < x) newMaxX = x;
            if (newMaxY < y) newMaxY = y;
            if (newMinX > x) newMinX = x;
            if (newMinY > y) newMinY = y;
            newSumXY += x + y; newSumX += x; newSumY += y;
        }

        // Integer division truncates the averages. Example: x values 100, 101 and 103 give 304 / 3
        // = 101.
        int demoAvgXY = demoSumXY / demo.getPoints().size();
        int demoAvgX = demoSumX / demo.getPoints().size();
        int demoAvgY = demoSumY / demo.getPoints().size();
        int newAvgXY = newSumXY / points.size();
        int newAvgX = newSumX / points.size();
        int newAvgY = newSumY / points.size();

        logError(getLogTag(), "-> StrokesDataStudio average X: demo " + demoAvgX + " vs new " + newAvgX);
        logError(getLogTag(), "-> StrokesDataStudio average Y: demo " + demoAvgY + " vs new " + newAvgY);
        logError(getLogTag(), "-> StrokesDataStudio MAX X: demo " + demoMaxX + " vs new " + newMaxX);
        logError(getLogTag(), "-> StrokesDataStudio MIN X: demo " + demoMinX + " vs new " + newMinX);
        logError(getLogTag(), "-> StrokesDataStudio MAX Y: demo " + demoMaxY + " vs new " + newMaxY);
        logError(getLogTag(), "-> StrokesDataStudio MIN Y: demo " + demoMinY + " vs new " + newMinY);
        logError(getLogTag(), "-> StrokesDataStudio ----------------------------------------------------");

        // Every compared value has to lie between 55% and 145% of the reference value.
        if (stroke.getStartPoint().getX() > demo.getStartPoint().getX() * 1.45
                || stroke.getStartPoint().getX() < demo.getStartPoint().getX() * 0.55
                || stroke.getStartPoint().getY() > demo.getStartPoint().getY() * 1.45
                || stroke.getStartPoint().getY() < demo.getStartPoint().getY() * 0.55) {
            // Example of the band: a reference start x of 400 accepts a drawn start from 220 to
            // 580, and a reference value of 0 accepts only 0. Start and end failures both hand
            // over to showStrokeMismatch for a specific message.
            recordResult(strokeIndex, false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> resetEditorAfterDirectionFail(this), 100L);
            showStrokeMismatch(demo);
            return false;
        }
        if (stroke.getEndPoint().getX() > demo.getEndPoint().getX() * 1.45
                || stroke.getEndPoint().getX() < demo.getEndPoint().getX() * 0.55
                || stroke.getEndPoint().getY() > demo.getEndPoint().getY() * 1.45
                || stroke.getEndPoint().getY() < demo.getEndPoint().getY() * 0.55) {
            recordResult(strokeIndex, false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> resetEditorAfterEndPointFail(this), 100L);
            showStrokeMismatch(demo);
            return false;
        }
        // The extent checks follow, first max and min x, then max and min y, each in the same 55%
        // to 145% band and with its own toast.
        if (newMaxX > demoMaxX * 1.45 || newMaxX < demoMaxX * 0.55
                || newMinX > demoMinX * 1.45 || newMinX < demoMinX * 0.55) {
            recordResult(strokeIndex, false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> resetEditorAfterXFail(this), 100L);
            logError(getLogTag(), "-> StrokesDataStudio RESULT: max/min X doesn't match");
            Toast.makeText(this, getString(R.string.stroke_shape_mismatch), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (newMaxY > demoMaxY * 1.45 || newMaxY < demoMaxY * 0.55
                || newMinY > demoMinY * 1.45 || newMinY < demoMinY * 0.55) {
            recordResult(strokeIndex, false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> resetEditorAfterMaxMinFail(this), 100L);
            logError(getLogTag(), "-> StrokesDataStudio RESULT: max/min Y doesn't match");
            Toast.makeText(this, getString(R.string.stroke_size_mismatch), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The averages come last, so a stroke with the right ends and extent can still fail when
        // its points lie elsewhere on average.
        if (newAvgX > demoAvgX * 1.45 || newAvgX < demoAvgX * 0.55) {
            recordResult(strokeIndex, false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> resetEditorAfterAverageXFail(this), 100L);
            logError(getLogTag(), "-> StrokesDataStudio RESULT: average X doesn't match");
            Toast.makeText(this, getString(R.string.stroke_size_mismatch), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (newAvgY > 1.45 * demoAvgY || newAvgY < demoAvgY * 0.55) {
            recordResult(strokeIndex, false);
            new Handler(Looper.getMainLooper()).postDelayed(() -> resetEditorAfterAverageYFail(this), 100L);
            logError(getLogTag(), "-> StrokesDataStudio RESULT: average Y doesn't match");
            Toast.makeText(this, getString(R.string.stroke_shape_mismatch), Toast.LENGTH_SHORT).show();
            return false;
        }
        recordResult(strokeIndex, true);
        return true;
    }

    protected final void playDemo(StrokeData set) {
        // A null set goes straight to onDemoAnimationFinished, so the flag still clears and the
        // canvas still fades.
        if (set != null) {
            onDemoAnimationStart();
            // Precompute all demo points (stroke start + intermediate + end)
            // once, then tick through them on a CountDownTimer at the current
            // animation speed.
            demoPoints.clear();
            int count = set.getStrokes().size();
            for (int i = 0; i < count; i++) {
                Stroke stroke = set.getStrokes().get(i);
                demoPoints.add(new PlaybackPoint(stroke != null ? stroke.getStartPoint() : null, 0));
                // Each stroke and its point list are dereferenced here, so every stroke in the set
                // must be non-null and must have a point list.
                int pointCount = stroke.getPoints().size();
                for (int j = 0; j < pointCount; j++) {
                    demoPoints.add(new PlaybackPoint(stroke.getPoints().get(j), 2));
                }
                demoPoints.add(new PlaybackPoint(stroke.getEndPoint(), 1));
            }
            demoPointIndex = 0;
            demoTouchPoint = null;
            // onTick checks isAnimating, so setting it before the timer starts lets the first tick
            // run.
            if (!isAnimating) {
                isAnimating = true;
            }
            CountDownTimer timer = this.demoTimer;
            if (timer != null) {
                timer.cancel();
            }
            // The timer is given ten ticks per point, more than it needs, and ends earlier through
            // the stop branch, since dispatchDemoTouch cancels it. Example: 3 strokes of 10 inner
            // points give 36 playback points; at 6 ms the timer is set to 2160 ms but stops after
            // about 37 ticks, around 222 ms.
            long pointTotal = demoPoints.size();
            long step = Math.max(animationStepMs, 1L);
            demoTimer = new CountDownTimer(pointTotal * step * 10, step) {
                @Override
                public void onFinish() {
                    // Reached only if the ticks run out before the list is used up.
                    onDemoAnimationFinished();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // If isAnimating has been cleared elsewhere, the next tick also takes this
                    // stop branch.
                    if (isDemoAnimating() && demoPoints.size() > demoPointIndex) {
                        View animationView = getAnimationDrawingView();
                        if (animationView != null) {
                            animationView.dispatchTouchEvent(createMotionEvent(demoPoints.get(demoPointIndex).getAction(), demoPoints.get(demoPointIndex).getPoint()));
                        }
                        // Recorded after dispatch, so a stop always closes the stroke at the last
                        // point actually sent.
                        demoTouchPoint = demoPoints.get(demoPointIndex).getPoint();
                        demoPointIndex = demoPointIndex + 1;
                    } else {
                        dispatchDemoTouch();
                        onDemoAnimationFinished();
                    }
                }
            }.start();
        } else {
            onDemoAnimationFinished();
        }
    }

    /** Starts the demo animation of the reference strokes after a short delay. */
    protected final void scheduleAdvance() {
        // Each call queues its own replay. When two land close together, the second playDemo
        // cancels the first one's timer and starts again.
        new Handler(Looper.getMainLooper()).postDelayed(() -> startDemoAfterDelay(this), 250L);
    }

    protected final void playHint() {
        StrokeData strokeSet = this.referenceStrokeSet;
        if (strokeSet != null && strokeSet.getStrokes() != null) {
            // Replay only the current reference stroke on the practice canvas.
            hintPoints.clear();
            StrokeData referenceSet = this.referenceStrokeSet;
            if (referenceSet != null) {
                ArrayList<Stroke> strokes = referenceSet.getStrokes();
                if (strokes != null && strokes.size() > 0) {
                    // strokeIndex selects the hint stroke, so the hint shows the stroke the user
                    // must draw next.
                    Stroke localStroke = strokes.get(strokeIndex);
                    hintPoints.add(new PlaybackPoint(localStroke != null ? localStroke.getStartPoint() : null, 0));
                    int pointCount = localStroke.getPoints().size();
                    for (int i = 0; i < pointCount; i++) {
                        hintPoints.add(new PlaybackPoint(localStroke.getPoints().get(i), 2));
                    }
                    hintPoints.add(new PlaybackPoint(localStroke.getEndPoint(), 1));
                }
            }
            // The list and index are reset even when a hint is already running. That timer then
            // continues from the start of the new list, and no second timer is created.
            hintPointIndex = 0;
            hintTouchPoint = null;
            if (!isStrokeAnimating) {
                isStrokeAnimating = true;
                CountDownTimer countDownTimer = hintTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                long pointTotal = hintPoints.size();
                long step = Math.max(animationStepMs, 1L);
                // Same timing as playDemo: ten ticks per point at the current speed, ending early
                // through the stop branch.
                hintTimer = new CountDownTimer(pointTotal * step * 10, step) {
                    @Override
                    public void onFinish() {
                        onStrokeAnimationEnd();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isHintAnimating() && hintPoints.size() > hintPointIndex) {
                            View practiceView = getPracticeDrawingView();
                            if (practiceView != null) {
                                practiceView.dispatchTouchEvent(createMotionEvent(hintPoints.get(hintPointIndex).getAction(), hintPoints.get(hintPointIndex).getPoint()));
                            }
                            hintTouchPoint = hintPoints.get(hintPointIndex).getPoint();
                            hintPointIndex = hintPointIndex + 1;
                        } else {
                            dispatchHintTouch();
                            onStrokeAnimationEnd();
                        }
                    }
                }.start();
            }
        }
    }

    protected void goToPreviousCharacter(ImageView imageView) {
        AnimationHelper.companion.getInstance().tintImageView(imageView, getAccentColor(), getDefaultColor());
        AnimationHelper.companion.getInstance().playAnimation(this, imageView);
        // Clearing isAnimating and the hint flag stops running playbacks on their next tick,
        // before the switch.
        isAnimating = false;
        onStrokeAnimationEnd();
        // Below 0 the index wraps to the last character: with 10 characters, index 0 becomes 9.
        int i = characterIndex - 1;
        characterIndex = i;
        strokeIndex = 0;
        if (i < 0) {
            characterIndex = this.characters.size() - 1;
        }
        logError(getLogTag(), "-> arrayHanzi current position " + characterIndex + "/" + this.characters.size());
        // The reload waits 350 ms, while the button animation plays; the new index is persisted at
        // once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                StrokeDemoActivity.this.advanceAfterPrev(StrokeDemoActivity.this);
            }
        }, 350L);
        ChineseRepository.companion.getInstance().setCharacterIndex(this, characterIndex);
    }

    protected final void setAnimationBrush(BrushSettings animationBrush) {
        this.animationBrush = animationBrush;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        this.headerLabel = (TextView) findViewById(R.id.header_label);
        this.animationDrawingView = (DrawingView) findViewById(R.id.animation_drawing_view);
        this.nextHanziButton = (ImageView) findViewById(R.id.next_hanzi_button);
        this.prevButton = (ImageView) findViewById(R.id.prev_button);
        this.hintButton = (ImageView) findViewById(R.id.hint_button);
        this.replayButton = (ImageView) findViewById(R.id.replay_button);
        this.toggleButton = (ImageView) findViewById(R.id.toggle_button);
        this.settingsButton = (ImageView) findViewById(R.id.settings_button);
        this.speedButton = (ImageView) findViewById(R.id.speed_button);
        this.penIcon = (ImageView) findViewById(R.id.pen_icon);
        this.colorBar = findViewById(R.id.color_bar);
        this.demoDrawingView = (DrawingView) findViewById(R.id.demo_drawing_view);
        this.practiceDrawingView = (DrawingView) findViewById(R.id.practice_drawing_view);
        this.slowButton = (ImageView) findViewById(R.id.slow_button);
        this.nextButtonTop = (ImageView) findViewById(R.id.next_button_top);
        this.prevButtonTop = (ImageView) findViewById(R.id.prev_button_top);
        this.nextButton = (ImageView) findViewById(R.id.next_button);
        this.titleLabel = (TextView) findViewById(R.id.title_label);
        this.statusLabel = (TextView) findViewById(R.id.status_label);
        this.startButton = (Button) findViewById(R.id.start_button);
        this.stopButton = (Button) findViewById(R.id.stop_button);
        this.resultBackground = (ConstraintLayout) findViewById(R.id.result_background);
        // All icons start in the default colour; the click handlers tint them through
        // AnimationHelper with the accent and default colours.
        ImageView nextHanziButton = this.nextHanziButton;
        if (nextHanziButton != null) {
            nextHanziButton.setColorFilter(getDefaultColor());
        }
        ImageView prevButton = this.prevButton;
        if (prevButton != null) {
            prevButton.setColorFilter(getDefaultColor());
        }
        ImageView hintButton = this.hintButton;
        if (hintButton != null) {
            hintButton.setColorFilter(getDefaultColor());
        }
        ImageView replayButton = this.replayButton;
        if (replayButton != null) {
            replayButton.setColorFilter(getDefaultColor());
        }
        ImageView toggleButton = this.toggleButton;
        if (toggleButton != null) {
            toggleButton.setColorFilter(getDefaultColor());
        }
        ImageView settingsButton = this.settingsButton;
        if (settingsButton != null) {
            settingsButton.setColorFilter(getDefaultColor());
        }
        ImageView speedButton = this.speedButton;
        if (speedButton != null) {
            speedButton.setColorFilter(getDefaultColor());
        }
        // The hint button is hidden here even though bindTutorialButtons gives it a listener.
        ImageView hintView = this.hintButton;
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        // The initial state matches where onToggleClick's animations end. A hidden background
        // gives a pen icon at 0.3 alpha and a transparent bar; otherwise the icon is invisible and
        // the bar takes highlightColor2. highlightColor2 is 0, which is transparent, until
        // loadColorsAndSettings runs.
        if (this.penIcon != null) {
            if (ChineseRepository.companion.getInstance().isBackgroundHidden(this)) {
                ViewAnimations.animateAlpha(this.penIcon, 0.3f, 0.3f, 0.3f, 0, 0, false, -1);
                View colorBarView = this.colorBar;
                if (colorBarView != null) {
                    colorBarView.setBackgroundColor(0);
                    return;
                }
                return;
            }
            ViewAnimations.animateAlpha(this.penIcon, 0.0f, 0.0f, 0.0f, 0, 0, false, -1);
            View colorBarView = this.colorBar;
            if (colorBarView != null) {
                colorBarView.setBackgroundColor(this.highlightColor2);
            }
        }
    }

    protected void onStopPractice(Button button) {
        // Ends a run by putting strokeIndex back to the first stroke; practice mode itself stays
        // on.
        strokeIndex = 0;
    }

    protected final void setDemoAnimating(boolean animating) {
        // Setting false stops a running demo on its next tick.
        isAnimating = animating;
    }

    protected void onStartPractice(Button button) {}

    protected final void setReferenceStrokeSet(StrokeData referenceStrokeSet) {
        this.referenceStrokeSet = referenceStrokeSet;
    }

    protected final void exitPracticeMode() {
        isPracticeMode = false;
    }

    protected final void setDrawingEnabled(boolean drawingEnabled) {
        // Chooses which width createMotionEvent scales with: the screen width when true, the
        // animation canvas width when false.
        isDrawingEnabled = drawingEnabled;
    }

    protected final void enterPracticeMode() {
        // Each entry into practice mode starts at the first reference stroke.
        isPracticeMode = true;
        strokeIndex = 0;
    }

    protected final void setDemoDrawingView(DrawingView demoDrawingView) {
        this.demoDrawingView = demoDrawingView;
    }

    protected final void setAnimationDrawingView(DrawingView animationDrawingView) {
        this.animationDrawingView = animationDrawingView;
    }

    protected final void setPracticeDrawingView(DrawingView practiceDrawingView) {
        this.practiceDrawingView = practiceDrawingView;
    }

    protected final void setTitleLabel(TextView titleLabel) {
        this.titleLabel = titleLabel;
    }

    protected final ArrayList<CharacterEntry> getCharacters() {
        // Returns the live list, so changes made by callers affect navigation and loading.
        return characters;
    }

    protected final void setStatusLabel(TextView statusLabel) {
        this.statusLabel = statusLabel;
    }

    protected final BrushSettings getDemoBrush() {
        return demoBrush;
    }

    public final void setShowAnimation(boolean showAnimation) {
        // False keeps the animation canvas fully opaque after the demo.
        this.showAnimation = showAnimation;
    }

    protected final BrushSettings getAnimationBrush() {
        return animationBrush;
    }

    protected final void setCharacterIndex(int characterIndex) {
        this.characterIndex = characterIndex;
    }

    protected final ImageView getNextHanziButton() {
        return nextHanziButton;
    }

    protected final void setStrokeIndex(int strokeIndex) {
        // Must stay below the stroke count of referenceStrokeSet, which playHint and
        // checkStrokeAgainstDemo index with it.
        this.strokeIndex = strokeIndex;
    }

    protected final ImageView getReplayButton() {
        return replayButton;
    }

    protected final void setBrushMode(int brushMode) {
        this.brushMode = brushMode;
    }

    protected final ImageView getNextButton() {
        return nextButton;
    }

    protected final void setPracticeMode(boolean practiceMode) {
        isPracticeMode = practiceMode;
    }

    protected final int getHighlightColor2() {
        return highlightColor2;
    }

    protected final void setBrushWidth(float brushWidth) {
        this.brushWidth = brushWidth;
    }

    @Override
    public void loadColorsAndSettings() {
        super.loadColorsAndSettings();
        // Restores the character position saved by navigation. It must be a valid index into
        // characters before loadCurrentCharacter reads it.
        characterIndex = ChineseRepository.companion.getInstance().getCharacterIndex(this);
        this.highlightColor2 = ContextCompat.getColor(this, R.color.canvas_background);
    }

    protected final StrokeData getReferenceStrokeSet() {
        return referenceStrokeSet;
    }

    protected final DrawingView getDemoDrawingView() {
        return demoDrawingView;
    }

    protected final DrawingView getAnimationDrawingView() {
        return animationDrawingView;
    }

    protected final DrawingView getPracticeDrawingView() {
        return practiceDrawingView;
    }

    protected final CountDownTimer getDemoTimer() {
        return demoTimer;
    }

    protected int findCharacterIndex(int id) {
        // Linear search by id. An id not in the list gives 0, the same result as a match at the
        // first entry.
        int size = this.characters.size();
        for (int i = 0; i < size; i++) {
            if (this.characters.get(i).getId() == id) {
                return i;
            }
        }
        return 0;
    }

    protected final ImageView getToggleButton() {
        return toggleButton;
    }

    protected final TextView getTitleLabel() {
        return titleLabel;
    }

    protected final TextView getHeaderLabel() {
        return headerLabel;
    }

    protected final TextView getStatusLabel() {
        return statusLabel;
    }

    protected final StrokeData getCurrentStrokeSet() {
        return currentStrokeSet;
    }

    protected final int getCharacterIndex() {
        return characterIndex;
    }

    /** Keeps the screen size in pixels; the screen width scales the stroke coordinates. */
    protected final void loadScreenMetrics() {
        // The screen width is what Stroke and createMotionEvent scale coordinates with.
        setScreenWidth(ScreenMetrics.getScreenSize(this).width());
        setScreenHeight(ScreenMetrics.getScreenSize(this).height());
    }

    protected void loadBrushes() {
        ChineseRepository.Companion companion = ChineseRepository.companion;
        // Reads the stored width and mode. This must run after the drawing views are found, or all
        // three brushes stay null.
        brushWidth = companion.getInstance().getBrushWidth(this);
        brushMode = companion.getInstance().getBrushMode(this);
        DrawingView it = animationDrawingView;
        animationBrush = it != null ? it.getBrushSettings() : null;
        DrawingView it2 = practiceDrawingView;
        practiceBrush = it2 != null ? it2.getBrushSettings() : null;
        DrawingView it3 = demoDrawingView;
        demoBrush = it3 != null ? it3.getBrushSettings() : null;
        BrushSettings animBrush = animationBrush;
        if (animBrush != null) {
            animBrush.setMode(brushMode);
        }

        BrushSettings practiceBrush = this.practiceBrush;
        if (practiceBrush != null) {
            practiceBrush.setMode(brushMode);
        }

        BrushSettings demoBrush = this.demoBrush;
        if (demoBrush != null) {
            demoBrush.setMode(brushMode);
        }

        // The width is halved once for mode 0 and then applied to all three brushes. Example: a
        // stored 0.5 is applied as 0.25.
        if (brushMode == 0) {
            brushWidth *= 0.5f;
        }

        BrushSettings animBrushWidth = animationBrush;
        if (animBrushWidth != null) {
            animBrushWidth.setWidth(brushWidth);
        }

        BrushSettings practiceWidth = this.practiceBrush;
        if (practiceWidth != null) {
            practiceWidth.setWidth(brushWidth);
        }

        BrushSettings demoWidth = this.demoBrush;
        if (demoWidth != null) {
            demoWidth.setWidth(brushWidth);
        }

        AppConfig.Companion config = AppConfig.companion;
        // The practice brush takes its alternate colour only at app levels 4 and 24. The demo
        // brush follows the theme's brush colour.
        if (config.getLevel() != 4 && config.getLevel() != 24) {
            BrushSettings practice = this.practiceBrush;
            if (practice != null) {
                practice.setColor(ContextCompat.getColor(this, R.color.practice_brush));
            }
        } else {
            BrushSettings practice = this.practiceBrush;
            if (practice != null) {
                practice.setColor(ContextCompat.getColor(this, R.color.practice_brush_alt));
            }
        }

        BrushSettings demo = this.demoBrush;
        if (demo != null) {
            demo.setColor(ThemeColors.INSTANCE.getBrushColor(this));
        }
    }

    protected void loadCurrentCharacter() {
        // The title set here is replaced by updateCharacterStatus at the end. Both flags are
        // cleared, so any running playback stops on its next tick.
        loadReferenceStrokes();
        TextView textView = this.titleLabel;
        if (textView != null) {
            textView.setText(this.characters.get(characterIndex).getHanzi());
        }
        isAnimating = false;
        isStrokeAnimating = false;
        updateCharacterStatus();
    }

    protected final int getBrushMode() {
        return brushMode;
    }

    /** Fills characters with one entry per distinct hanzi of the course words, in word order. */
    protected void saveCharacters() {
        ChineseRepository.companion.getInstance().insertCharacterGroups(this, characters, false, null);
    }

    protected final float getBrushWidth() {
        return brushWidth;
    }

    protected final View getColorBar() {
        return colorBar;
    }

    protected final boolean isDemoAnimating() {
        return isAnimating;
    }

    protected final boolean isHintAnimating() {
        return isStrokeAnimating;
    }

    @SuppressLint("SetTextI18n")
    protected void showBadResult() {
        TextView textView = this.statusLabel;
        if (textView != null) {
            // Labels count strokes from 1, while strokeIndex counts from 0.
            textView.setText("Bad! Stroke " + (strokeIndex + 1) + " doesn't match!");
        }
        View view = this.resultBackground;
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.result_bad));
        }
    }

    @SuppressLint("SetTextI18n")
    protected void updateCharacterStatus() {
        // Shows whether stroke data exists for the current character and, if
        // so, how many reference strokes it has.
        ChineseRepository.Companion companion = ChineseRepository.companion;
        // Data is found either in the repository or through DataLoader. Only when the repository
        // lacks it are the strokes reloaded from DataLoader; otherwise the set already loaded by
        // loadReferenceStrokes is counted. Example: the third of 10 characters with 5 strokes
        // reads "(3 of 10)" and "DATA OK (5 strokes)".
        if (companion.getInstance().hasHanziData(this, this.characters.get(this.characterIndex).getDataKey())
                || DataLoader.INSTANCE.hasStrokeData(this, this.characters.get(this.characterIndex).getDataKey())) {
            if (!companion.getInstance().hasHanziData(this, this.characters.get(this.characterIndex).getDataKey())) {
                DataLoader dataLoader = DataLoader.INSTANCE;
                String key = this.characters.get(this.characterIndex).getDataKey();
                this.referenceStrokeSet = dataLoader.loadStrokeData(this, key);
            }
            TextView textView = this.titleLabel;
            if (textView != null) {
                textView.setText(this.characters.get(this.characterIndex).getHanzi() + " - (" + (this.characterIndex + 1) + " of " + this.characters.size() + ")\nDATA OK (" + this.referenceStrokeSet.getStrokes().size() + " strokes)");
            }
            TextView textView2 = this.titleLabel;
            if (textView2 != null) {
                textView2.setBackgroundColor(ContextCompat.getColor(this, R.color.data_ok));
                return;
            }
            return;
        }
        // Without data, the title says NO DATA on the bad-result colour, and referenceStrokeSet is
        // left as loaded.
        TextView textView3 = this.titleLabel;
        if (textView3 != null) {
            textView3.setText(this.characters.get(this.characterIndex).getHanzi() + " - (" + (this.characterIndex + 1) + " of " + this.characters.size() + ")\nNO DATA");
        }
        TextView textView4 = this.titleLabel;
        if (textView4 != null) {
            textView4.setBackgroundColor(ContextCompat.getColor(this, R.color.result_bad));
        }
    }

    @SuppressLint("SetTextI18n")
    protected void showGoodResult(boolean completedStrokeSet) {
        TextView textView = this.statusLabel;
        if (textView != null) {
            textView.setText("Good! Stroke " + (strokeIndex + 1) + " matches!");
        }
        View view = this.resultBackground;
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.result_good));
        }
    }

    protected void loadReferenceStrokes() {
        DataLoader dataLoader = DataLoader.INSTANCE;
        // characterIndex must be a valid index into characters.
        String key = characters.get(characterIndex).getDataKey();
        referenceStrokeSet = dataLoader.loadStrokeData(this, key);
    }

    protected void goToNextCharacter(ImageView imageView) {
        AnimationHelper.companion.getInstance().tintImageView(imageView, getAccentColor(), getDefaultColor());
        AnimationHelper.companion.getInstance().playAnimation(this, imageView);
        isAnimating = false;
        onStrokeAnimationEnd();
        int i = characterIndex + 1;
        characterIndex = i;
        strokeIndex = 0;
        // Past the last character the index wraps to 0: with 10 characters, index 9 becomes 0. The
        // reload follows 350 ms later, as in goToPreviousCharacter.
        if (i > this.characters.size() - 1) {
            characterIndex = 0;
        }
        logError(getLogTag(), "-> arrayHanzi current position " + characterIndex + "/" + this.characters.size());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                StrokeDemoActivity.this.advanceAfterNext(StrokeDemoActivity.this);
            }
        }, 350L);
        ChineseRepository.companion.getInstance().setCharacterIndex(this, characterIndex);
    }

    @SuppressLint("SetTextI18n")
    protected void togglePracticeMode() {
        // The user's canvas is cleared in both directions before the mode flips.
        DrawingView drawingView = this.demoDrawingView;
        if (drawingView != null) {
            drawingView.clear();
        }
        int visibility;
        View stopView;
        if (isPracticeMode) {
            exitPracticeMode();
            View colorBarView = this.colorBar;
            if (colorBarView != null) {
                // Leaving practice mode paints the bar white (-1 is 0xFFFFFFFF), empties the
                // status label and shows the start button.
                colorBarView.setBackgroundColor(-1);
            }
            TextView statusLabel = this.statusLabel;
            if (statusLabel != null) {
                statusLabel.setText("");
            }
            View startView = this.startButton;
            visibility = View.VISIBLE;
            if (startView != null) {
                startView.setVisibility(View.VISIBLE);
            }
            // The stop button is made visible only if strokes were collected outside practice
            // mode; otherwise the method returns before touching it.
            StrokeData strokeSet = this.currentStrokeSet;
            if (strokeSet == null) {
                return;
            }
            ArrayList<Stroke> strokes = strokeSet.getStrokes();
            if (strokes == null || strokes.size() <= 0) {
                return;
            }
            stopView = this.stopButton;
            if (stopView == null) {
                return;
            }
        } else {
            // Entering practice mode resets strokeIndex, colours the bar and hides both the start
            // and stop buttons.
            enterPracticeMode();
            View colorBarView = this.colorBar;
            if (colorBarView != null) {
                colorBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.practice_mode_background));
            }
            View startView = this.startButton;
            visibility = View.GONE;
            if (startView != null) {
                startView.setVisibility(View.GONE);
            }
            stopView = this.stopButton;
            if (stopView == null) {
                return;
            }
        }
        stopView.setVisibility(visibility);
    }

    protected void cancelAnimationsForReset() {
        // The flags are cleared at once, so running timers stop on their next tick. The reload and
        // replay follow 150 ms later through resetAfterDelay and scheduleAdvance.
        isAnimating = false;
        isStrokeAnimating = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                StrokeDemoActivity.this.resetAfterDelay(StrokeDemoActivity.this);
            }
        }, 150L);
    }

    protected void onDemoAnimationFinished() {
        // Over 150 ms the animation canvas fades to 0.6 alpha on a dark theme and to 0.3
        // otherwise, leaving the replayed character as a faint guide.
        logError(getLogTag(), "-> playAnimation onAnimationFinished END");
        isAnimating = false;
        if (showAnimation) {
            if (isDarkTheme()) {
                ViewAnimations.animateAlpha(animationDrawingView, 1.0f, 0.6f, 0.6f, 150, 0, false, 1);
            } else {
                ViewAnimations.animateAlpha(animationDrawingView, 1.0f, 0.3f, 0.3f, 150, 0, false, 1);
            }
        }
    }

    protected void onDemoAnimationStart() {
        // Opacity goes back to 1 at once, so a replay never starts faded from the previous run.
        logError(getLogTag(), "-> playAnimation onAnimationStart START");
        ViewAnimations.animateAlpha(this.animationDrawingView, 1.0f, 1.0f, 1.0f, 0, 0, false, -1);
    }

    @Override
    public void applySystemBars() {
        // The dark theme uses its own status bar colour; other themes use the primary dark colour.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, isDarkTheme() ? R.color.darkThemeStatusBarColor : R.color.primaryDarkColor));
    }

    /** The colour icons and labels go back to after a highlight: the theme's text colour. */
    protected int getDefaultColor() {
        return ContextCompat.getColor(this, AppConfig.AppConfigCompanion.INSTANCE.getTextColor());
    }

    protected void logError(String tag, String message) {
        // All of this class's diagnostics, including the stroke comparison figures, go through
        // here at error level.
        Log.e(tag, message);
    }

    protected void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public boolean isTraditional() {
        return traditional;
    }

    public void setTraditional(boolean traditional) {
        this.traditional = traditional;
    }

    public boolean isToneColored() {
        return toneColored;
    }

    public void setToneColored(boolean toneColored) {
        this.toneColored = toneColored;
    }

    public boolean isPinyinEnabled() {
        return pinyinEnabled;
    }

    public void setPinyinEnabled(boolean pinyinEnabled) {
        this.pinyinEnabled = pinyinEnabled;
    }

    /**
     * The pinyin between prefix and suffix in the user's pinyin display mode, with prefix and
     * suffix kept as they are. In the numbered mode "(rén)" with prefix "(" and suffix ")" gives
     * "(ren2)".
     */
    protected String formatPinyin(String prefix, String pinyin, String suffix) {
        // start and end cut the prefix and suffix lengths off pinyin; if they overlap, end is
        // raised to start and the middle is empty. Tracing "(rén)": start 1, end 4, middle "rén".
        // The numbered text goes to getPinyinText as a supplier, and the given prefix and suffix
        // strings are put back around the result.
        int start = Math.min(prefix.length(), pinyin.length());
        int end = Math.max(start, pinyin.length() - suffix.length());
        final String numbered = PinyinTools.getInstance().toNumberedPinyin(pinyin.substring(start, end));
        return prefix + getPinyinText(() -> numbered) + suffix;
    }

    /** Adds the word to the practice list, or takes it out, and says which it did. */
    protected void toggleWritingList(Context context, ChineseCharacter character) {
        // The word is keyed by its simplified form. Membership is read after the toggle, so the
        // toast reports the resulting state.
        ChineseRepository repository = ChineseRepository.companion.getInstance();
        repository.togglePracticeList(context, character.getSimplified());
        boolean added = repository.isInPracticeList(context, character.getSimplified());
        Toast.makeText(context, getString(added ? R.string.practice_list_added : R.string.practice_list_removed), Toast.LENGTH_SHORT).show();
    }

    /** Shows every sentence that uses the word, with its pinyin and meaning. */
    protected void openSentences(ChineseCharacter character) {
        // The sentence text comes as HTML in the script in use and with the tagging setting, and
        // is shown in a dialog that OK closes.
        String text = ChineseRepository.companion.getInstance().getSentencesText(this, isTraditional(), character, true, AppConfig.companion.isSentenceTagged());
        new AlertDialog.Builder(this)
                .setTitle(R.string.sentences)
                .setMessage(HtmlTextFormatter.fromHtml(text))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Opens the stroke writing game on the word, in the script in use. */
    protected void openStrokeWriting(ChineseCharacter character) {
        // The word's id and the script flag are passed as the extras "id" and "traditional".
        Intent intent = new Intent(this, StrokeWritingGameView.class);
        intent.putExtra("id", character.getId());
        intent.putExtra("traditional", isTraditional());
        startActivity(intent);
    }

    /**
     * Opens the lesson at index of the screen's lesson list. A lesson that is not free, at the
     * app's level, is for the Pro version: without it the Pro screen opens instead and the lesson
     * stays pending until the Pro version is bought there.
     */
    protected void onLessonClick(int index, Word lesson) {
        if (!isClickAllowed()) {
            return;
        }
        // A lesson is locked only when its status is not 1, it belongs to the app's current level
        // and the Pro flag is off; lessons of other levels always open. Example: status 0 at the
        // current level without Pro opens the Pro screen and records the index.
        boolean locked = lesson.getStatus() != 1 && lesson.getLevel() == AppConfig.companion.getLevel()
                && !Hsk2Application.isProVersion;
        if (locked) {
            lessonPending = true;
            lessonIndex = index;
            openProVersion();
        } else {
            openLessonDetail(index, lesson);
        }
    }

    /** True when a Pro lesson was tapped and the Pro version is now unlocked. */
    protected boolean isLessonPending() {
        // Both conditions must hold, so a pending lesson counts only once the purchase has set the
        // Pro flag.
        return lessonPending && Hsk2Application.isProVersion;
    }

    protected void setLessonPending(boolean lessonPending) {
        this.lessonPending = lessonPending;
    }

    protected int getLessonIndex() {
        return lessonIndex;
    }

    protected final boolean isAnimatingNow() {
        return isDemoAnimating();
    }

    protected final float getLineWidth() {
        // The applied width, which may be halved for mode 0, not the stored preset.
        return getBrushWidth();
    }

    protected final void setLineWidth(float lineWidth) {
        setBrushWidth(lineWidth);
    }

    /** The brush width until the user picks another. */
    protected final float getDefaultLineWidth() {
        // Matches brushWidth's initial value and the fallback preset in toggleBrushWidthCycle.
        return 0.5f;
    }

    protected final BrushSettings getPracticeBrush() {
        return practiceBrush;
    }
}
