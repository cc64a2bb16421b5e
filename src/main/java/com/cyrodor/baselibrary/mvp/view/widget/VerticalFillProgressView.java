/*
 * Draws a column as two rounded rectangles with a 4 dp corner radius: the unfinished colour across
 * the whole view, then the finished colour from the bottom edge up to a height in proportion to
 * the progress. setProgress clamps the value before storing it, so onDraw can take it as 0..100
 * without checks, and each setter calls invalidate to redraw.
 */
package com.cyrodor.baselibrary.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** Rounded column that fills from the bottom up with the progress, a percentage from 0 to 100. */
public class VerticalFillProgressView extends View {

    private static final int UNFINISHED_COLOR = 0xFFE0E0E0;
    private static final int FINISHED_COLOR = 0xFF43A047;

    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float radius;
    private int progress;

    public VerticalFillProgressView(Context context) {
        this(context, null);
    }

    public VerticalFillProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unfinishedPaint.setColor(UNFINISHED_COLOR);
        finishedPaint.setColor(FINISHED_COLOR);
        // The radius is converted from dp to pixels once, with the display metrics at
        // construction.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
    }

    /** Sets the progress, clamped to 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFinishedColor(int color) {
        finishedPaint.setColor(color);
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
        bounds.set(0f, 0f, width, height);
        canvas.drawRoundRect(bounds, radius, radius, unfinishedPaint);
        if (progress > 0) {
            // The top edge is the height times the unfinished share. Example: height 200 and
            // progress 25 give top 150, filling the lowest 50 px; progress 100 gives top 0.
            bounds.set(0f, height * (100 - progress) / 100f, width, height);
            canvas.drawRoundRect(bounds, radius, radius, finishedPaint);
        }
    }
}
