package com.cyrodor.baselibrary.mvp.helper.drawingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;

import brush.BrushSettings;

/**
 * Canvas that draws the strokes touched into it. Each stroke runs from ACTION_DOWN to ACTION_UP and
 * is drawn with the brush as it was when the stroke started. Finished strokes are kept, so the last
 * one can be undone and all of them cleared. Replayed strokes can be drawn by dispatching touch
 * events to the view.
 */
public class DrawingView extends View {

    /** Canvas unit in dp, used while the view has no size yet. */
    private static final float DEFAULT_UNIT_DP = 16f;

    private final BrushSettings brushSettings = new BrushSettings();
    private final ArrayList<DrawnStroke> strokes = new ArrayList<>();

    /** The stroke between ACTION_DOWN and ACTION_UP, or null. It is also the last item of strokes. */
    private DrawnStroke currentStroke;
    private float lastX;
    private float lastY;
    private boolean undoAndRedoEnabled = true;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrushSettings getBrushSettings() {
        return brushSettings;
    }

    /** When disabled, undo leaves the strokes in place. */
    public void setUndoAndRedoEnable(boolean enabled) {
        this.undoAndRedoEnabled = enabled;
    }

    /** Number of strokes on the canvas, the one being drawn included. */
    public int getStrokeCount() {
        return strokes.size();
    }

    /** Removes the last stroke. */
    public void undo() {
        if (!undoAndRedoEnabled || strokes.isEmpty()) {
            return;
        }
        DrawnStroke removed = strokes.remove(strokes.size() - 1);
        if (removed == currentStroke) {
            currentStroke = null;
        }
        invalidate();
    }

    /** Removes every stroke. */
    public void clear() {
        strokes.clear();
        currentStroke = null;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A scrolling parent must not take over the stroke.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                currentStroke = new DrawnStroke(brushSettings.createPaint(getUnit()));
                currentStroke.path.moveTo(x, y);
                strokes.add(currentStroke);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    moveTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    currentStroke.path.lineTo(x, y);
                    currentStroke = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (currentStroke != null) {
                    strokes.remove(currentStroke);
                    currentStroke = null;
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawnStroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    /** Continues the current stroke through the midpoint of the last two points, which smooths it. */
    private void moveTo(float x, float y) {
        currentStroke.path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
        lastX = x;
        lastY = y;
    }

    /** A twentieth of the shorter side, the unit of the brush width. */
    private float getUnit() {
        int side = Math.min(getWidth(), getHeight());
        if (side <= 0) {
            return DEFAULT_UNIT_DP * getResources().getDisplayMetrics().density;
        }
        return side / 20f;
    }

    private static final class DrawnStroke {
        final Path path = new Path();
        final Paint paint;

        DrawnStroke(Paint paint) {
            this.paint = paint;
        }
    }
}
