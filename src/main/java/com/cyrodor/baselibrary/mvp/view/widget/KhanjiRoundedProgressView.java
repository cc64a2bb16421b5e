/*
 * Draws a horizontal bar with semicircular ends: a track across the whole view, then a fill from
 * the left whose width is progress divided by max, clamped to 0..1. The setters only store the
 * value or colour and call invalidate, so onDraw reads the current state on the next frame. Both
 * draw calls reuse one RectF, so the track is drawn before the rect is reset for the fill.
 */
package com.cyrodor.baselibrary.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Horizontal bar with round ends that fills from the left with progress out of max. */
public class KhanjiRoundedProgressView extends View {

    private static final int TRACK_COLOR = 0xFFE0E0E0;
    private static final int PROGRESS_COLOR = 0xFF1E88E5;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * max defaults to 100; a zero or negative max draws no fill at all.
     */
    private float max = 100f;
    private float progress;

    public KhanjiRoundedProgressView(Context context) {
        this(context, null);
    }

    public KhanjiRoundedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        bounds.set(0f, 0f, width, height);
        canvas.drawRoundRect(bounds, radius, radius, trackPaint);
        // Example: width 200, height 20, max 100 and progress 5 give fraction 0.05 and a 10 px
        // fill, widened to 20 px below; progress 150 clamps to a full 200 px bar.
        float fraction = max > 0f ? Math.max(0f, Math.min(1f, progress / max)) : 0f;
        if (fraction > 0f) {
            // The filled part is never narrower than its own round ends.
            bounds.set(0f, 0f, Math.max(height, width * fraction), height);
            canvas.drawRoundRect(bounds, radius, radius, progressPaint);
        }
    }
}
