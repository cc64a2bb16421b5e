package brush;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Brush of a DrawingView. The width is a fraction of the canvas unit (a twentieth of the canvas's
 * shorter side), so a stroke keeps its proportions on every screen. Changes apply to the strokes
 * started afterwards; strokes already drawn keep the brush they were drawn with.
 */
public class BrushSettings {

    /** Flat-ended strokes. */
    public static final int MODE_PEN = 0;
    /** Round-ended strokes. */
    public static final int MODE_STANDARD = 1;
    /** Round-ended strokes at one and a half times the width. */
    public static final int MODE_MAXIMUM = 2;

    private int color = Color.BLACK;
    private float width = 0.5f;
    private int size = 1;
    private float alpha = 1f;
    private int mode = MODE_STANDARD;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /** Multiplier of the width; 1 draws at the width as set. */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /** Opacity from 0 (invisible) to 1 (opaque), applied on top of the colour's own alpha. */
    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = Math.max(0f, Math.min(1f, alpha));
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A stroke paint for the current settings, for a canvas whose unit (a twentieth of its shorter
     * side) is {@code unit} pixels.
     */
    public Paint createPaint(float unit) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setAlpha(Math.round(Color.alpha(color) * alpha));
        float strokeWidth = width * size * unit;
        if (mode == MODE_PEN) {
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setStrokeJoin(Paint.Join.BEVEL);
        } else {
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            if (mode == MODE_MAXIMUM) {
                strokeWidth *= 1.5f;
            }
        }
        paint.setStrokeWidth(Math.max(1f, strokeWidth));
        return paint;
    }
}
