/*
 * A View that draws a ring track, an arc over it whose sweep follows the progress, and the
 * percentage as text in the centre. The constructor sets up the three paints once. setProgress
 * stores a clamped value and asks for a redraw, and onDraw fits everything into the largest
 * centred square on each pass.
 */
package com.cyrodor.baselibrary.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring that fills clockwise from the top with the progress, a percentage from 0 to 100, shown as
 * text in the middle.
 */
public class CircleProgressView extends View {

    private static final int TRACK_COLOR = 0xFFE0E0E0;
    private static final int FINISHED_COLOR = 0xFF43A047;
    private static final int TEXT_COLOR = 0xFF212121;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw, so drawing creates no new rectangle.
     */
    private final RectF bounds = new RectF();
    /**
     * Stays within 0..100 because setProgress clamps it; it starts at 0.
     */
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both stroke paints get the same width, so the arc lies exactly over the track.
        float ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ringWidth);
        trackPaint.setColor(TRACK_COLOR);
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(ringWidth);
        finishedPaint.setStrokeCap(Paint.Cap.ROUND);
        finishedPaint.setColor(FINISHED_COLOR);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress, clamped to 0..100. */
    public void setProgress(int progress) {
        // Example: 150 is stored as 100 and -5 as 0; invalidate then schedules a redraw with the
        // new value.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the shorter side and is centred on the longer one, e.g. 200 by 120 px
        // gives a size of 120, left 40 and top 0.
        float size = Math.min(getWidth(), getHeight());
        // Before layout the width or height is 0, and then nothing is drawn.
        if (size <= 0) {
            return;
        }
        // The stroke is centred on the oval's edge, so the bounds are pulled in by half its width
        // to keep the whole ring inside the view.
        float inset = trackPaint.getStrokeWidth() / 2f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(bounds, trackPaint);
        // The sweep starts at -90°, the top, and runs clockwise by progress × 3.6°, e.g. 25 gives
        // a quarter turn of 90°.
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, finishedPaint);
        // The text height follows the ring, a quarter of its size, e.g. 30 px for a 120 px ring.
        textPaint.setTextSize(size / 4f);
        // Ascent is negative and descent positive, so subtracting their average puts the text's
        // middle on the view's centre, e.g. ascent -28 and descent 7 move the baseline 10.5 px
        // below the centre.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
    }
}
