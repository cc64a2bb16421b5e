/*
 * Stand-in for com.github.lzyzsd.circleprogress.DonutProgress (the CircleProgress library), which
 * no registry here serves. A working view: it draws a grey ring, the finished part of it as an arc
 * from the top, clockwise, in the finished stroke colour, and the progress as "NN%" in the middle.
 * The maximum is 100.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class DonutProgress extends View {

    /**
     * The maximum is fixed here with no setter, unlike the library's DonutProgress, where setMax
     * changes it.
     */
    private static final int MAX = 100;

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attrs go only to View, so the colours, stroke width and text size are fixed, unlike
        // the library, which reads them from its XML attributes.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(strokeWidth);
        finishedPaint.setColor(Color.rgb(66, 145, 241));
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    /** Values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        // The library does not clamp here: it wraps a value above the maximum by taking it modulo
        // the maximum.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        finishedPaint.setColor(finishedStrokeColor);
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
        float radius = (size - finishedPaint.getStrokeWidth()) / 2f;
        ring.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawOval(ring, unfinishedPaint);
        canvas.drawArc(ring, -90f, 360f * progress / MAX, false, finishedPaint);
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", centerX, baseline, textPaint);
    }
}
