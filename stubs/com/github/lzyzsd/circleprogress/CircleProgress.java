/*
 * Stand-in for com.github.lzyzsd.circleprogress.CircleProgress (the CircleProgress library), which
 * no registry here serves. A working view: it draws a grey disc, fills it from the bottom up to
 * the progress level in the finished colour and writes the progress as "NN%" in the middle. The
 * maximum is 100; the app sets no progress on it, so it shows 0%.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircleProgress extends View {

    private static final int MAX = 100;

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        finishedPaint.setColor(Color.rgb(66, 145, 241));
        unfinishedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress, 0 to 100, and redraws. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        canvas.drawCircle(centerX, centerY, radius, unfinishedPaint);
        // The finished part is the disc below the level line, the line rising with the progress.
        float level = centerY + radius - size * progress / MAX;
        canvas.save();
        canvas.clipRect(centerX - radius, level, centerX + radius, centerY + radius);
        canvas.drawCircle(centerX, centerY, radius, finishedPaint);
        canvas.restore();
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", centerX, baseline, textPaint);
    }
}
