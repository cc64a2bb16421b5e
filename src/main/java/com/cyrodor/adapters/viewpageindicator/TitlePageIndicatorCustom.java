/*
 * Registers itself as a page-change listener on the pager given to setViewPager, records the page
 * index and scroll fraction from each callback, and redraws from those two numbers. onPageScrolled
 * always updates the position, while onPageSelected updates it only when the pager is idle, so a
 * selection reported mid-scroll does not make the row jump before the scroll ends. Each callback
 * is passed to the optional listener after the indicator's own update. onMeasure derives the
 * height from the font metrics, and onDraw places each title by its distance from the fractional
 * position.
 */
package com.cyrodor.adapters.viewpageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of page titles over a ViewPager. The title of the current page sits in the middle above an
 * underline, its neighbours to either side, and the row slides with the pager while it scrolls.
 * Page changes are passed on to the listener set with setOnPageChangeListener.
 */
public class TitlePageIndicatorCustom extends View implements ViewPager.OnPageChangeListener {

    /**
     * These colours are opaque, but onDraw replaces their alpha for each title, so only their red,
     * green and blue parts reach the screen.
     */
    private static final int SELECTED_COLOR = 0xFF212121;
    private static final int TEXT_COLOR = 0xFF757575;
    private static final int LINE_COLOR = 0xFF3F51B5;

    /**
     * One paint is shared by every title; onDraw sets its colour and bold state before each
     * drawText.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * padding is the gap above and below the text, and it also lengthens the underline past each
     * end of the selected title.
     */
    private final float padding;
    private final float lineHeight;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float pageOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public TitlePageIndicatorCustom(Context context) {
        this(context, null);
    }

    public TitlePageIndicatorCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 15sp, so the text follows the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, getResources().getDisplayMetrics()));
        linePaint.setColor(LINE_COLOR);
        padding = dp(10f);
        lineHeight = dp(3f);
    }

    public void setViewPager(ViewPager view) {
        // The same pager again returns early, so this listener is not added to it twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the old pager so its scrolling no longer moves this row.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // With no pager the page stays 0, and onDraw draws nothing because the count is 0.
        currentPage = 0;
        if (view != null) {
            view.addOnPageChangeListener(this);
            // Starts at the pager's current page so the row matches it before any scroll callback
            // arrives.
            currentPage = view.getCurrentItem();
        }
        pageOffset = 0f;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The sum of position and offset is where onDraw centres the row; for example, page 2 with
        // offset 0.25 centres it at 2.25.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager scrolls, onPageScrolled keeps the position.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            pageOffset = 0f;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // onPageSelected reads this state.
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The height is the text from ascent to descent, padding above and below it, the
        // underline, and the view's own vertical padding; resolveSize fits it to the parent's
        // limit.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + padding * 2 + lineHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        int count = adapter != null ? adapter.getCount() : 0;
        if (count == 0) {
            return;
        }
        float width = getWidth();
        float center = width / 2f;
        // Neighbouring titles sit half a width apart, so one shows on each side of the current one.
        float spacing = width / 2f;
        float position = currentPage + pageOffset;
        // The selected title is the page nearest the fractional position, so 2.6 rounds to 3; the
        // clamp keeps the index below count.
        int selected = Math.min(Math.round(position), count - 1);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so subtracting it puts the tops of the letters padding below the top
        // padding.
        float baseline = getPaddingTop() + padding - metrics.ascent;
        for (int i = 0; i < count; i++) {
            float distance = i - position;
            // At distance 1.5 a title's centre lies a quarter of the width outside the view, so
            // titles further away are skipped.
            if (Math.abs(distance) > 1.5f) {
                continue;
            }
            CharSequence title = adapter.getPageTitle(i);
            String text = title != null ? title.toString() : "";
            int color = i == selected ? SELECTED_COLOR : TEXT_COLOR;
            // Opacity drops by half per page of distance, with a floor of 0.3: distance 0 gives
            // 255, distance 1 gives 128, and distance 1.5 is floored to 0.3, giving 77.
            int alpha = Math.round(255 * Math.max(0.3f, 1f - Math.abs(distance) * 0.5f));
            textPaint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
            textPaint.setFakeBoldText(i == selected);
            // At position 2.25, page 3 has distance 0.75 and is drawn 0.375 of the width right of
            // the centre.
            canvas.drawText(text, center + distance * spacing, baseline, textPaint);
        }
        CharSequence selectedTitle = adapter.getPageTitle(selected);
        textPaint.setFakeBoldText(true);
        // Half the underline length is half the selected title's width plus padding.
        float half = textPaint.measureText(selectedTitle != null ? selectedTitle.toString() : "") / 2f + padding;
        float bottom = getHeight() - getPaddingBottom();
        // The underline stays centred whatever the scroll offset, lineHeight tall, and its bottom
        // rests on the bottom padding.
        canvas.drawRect(center - half, bottom - lineHeight, center + half, bottom, linePaint);
    }

    private float dp(float value) {
        // Converts dp to pixels for this screen's density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
