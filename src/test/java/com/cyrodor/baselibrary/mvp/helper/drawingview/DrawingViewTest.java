/*
 * Drives a DrawingView with synthetic touch events and checks its stroke count after drawing, undo
 * and clear, with undo both enabled and disabled.
 */
package com.cyrodor.baselibrary.mvp.helper.drawingview;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawingViewTest {

    /**
     * Builds one event with equal down and event times at the current uptime, dispatches it and
     * recycles it, which returns the event to the pool.
     */
    private static void touch(DrawingView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A stroke is a down at the start, one move at the midpoint and an up at the end; for 50,50 to
     * 350,60 the move lands at 200,55.
     */
    private static void stroke(DrawingView view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2f, (fromY + toY) / 2f);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void recordsDispatchedStrokesAndUndoAndClearRemoveThem() {
        DrawingView view = new DrawingView(RuntimeEnvironment.getApplication());
        // Gives the view a 400 by 400 size before any touch.
        view.layout(0, 0, 400, 400);
        view.setUndoAndRedoEnable(true);

        stroke(view, 50f, 50f, 350f, 60f);
        stroke(view, 200f, 40f, 210f, 360f);
        assertEquals(2, view.getStrokeCount());

        view.undo();
        assertEquals(1, view.getStrokeCount());

        stroke(view, 80f, 300f, 320f, 300f);
        // Clear drops the remaining strokes, and the undo after it brings none back.
        view.clear();
        assertEquals(0, view.getStrokeCount());
        view.undo();
        assertEquals(0, view.getStrokeCount());
    }

    @Test
    public void undoKeepsTheStrokesWhenDisabled() {
        DrawingView view = new DrawingView(RuntimeEnvironment.getApplication());
        view.setUndoAndRedoEnable(false);
        stroke(view, 10f, 10f, 90f, 90f);
        view.undo();
        assertEquals(1, view.getStrokeCount());
    }
}
