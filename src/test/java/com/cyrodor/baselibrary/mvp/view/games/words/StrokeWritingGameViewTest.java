/*
 * Checks the stroke writing game after a test purchase. A stroke drawn from start to end along the
 * reference is matched, the same stroke drawn reversed counts as a mistake, and drawing every
 * stroke in order and then tapping the check scores. Strokes are replayed as touch events built
 * from the game's own reference data.
 */
package com.cyrodor.baselibrary.mvp.view.games.words;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;
import strokes.Stroke;
import strokes.StrokeData;
import strokes.StrokePoint;

@RunWith(RobolectricTestRunner.class)
public class StrokeWritingGameViewTest {

    @After
    public void forgetThePurchase() {
        // Undoes the purchase made in `openFromMenu`, so later tests begin unpaid.
        Hsk2Application.isProVersion = false;
    }

    /** Draws the points, in thousandths of the screen width, on the game's drawing canvas as a finger does. */
    private static void draw(StrokeWritingGameView game, List<StrokePoint> points) throws Exception {
        View canvas = game.findViewById(R.id.drawing_view);
        // Maps thousandths to pixels. For example, a width of 1080 gives 1.08, so the point (500,
        // 250) lands at (540, 270).
        float scale = game.getScreenWidth() / 1000f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.size(); i++) {
            // The first point is DOWN, the last is UP and the rest are MOVE. A two-point list is
            // just DOWN and UP; a one-point list sends DOWN only.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the same down time, so the whole list reads as one gesture.
            canvas.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, points.get(i).getX() * scale, points.get(i).getY() * scale, 0));
        }
        settle();
    }

    private static List<StrokePoint> pointsOf(Stroke stroke) {
        List<StrokePoint> points = new ArrayList<>();
        // The start point, the interior points and the end point, in that order, make the full
        // path.
        points.add(stroke.getStartPoint());
        points.addAll(stroke.getPoints());
        points.add(stroke.getEndPoint());
        return points;
    }

    @Test
    public void aStrokeDrawnAlongTheHanzisStrokeIsAcceptedAReversedOneIsNotAndTheWholeHanziWins() throws Exception {
        Intent started = ToneGameViewTest.openFromMenu(R.id.trazos);
        assertEquals(StrokeWritingGameView.class.getName(), started.getComponent().getClassName());
        StrokeWritingGameView game = Robolectric.buildActivity(StrokeWritingGameView.class, started).setup().get();
        settle();
        // The first start shows the game's tutorial card; closing it loads the first hanzi's strokes.
        assertEquals(View.VISIBLE, game.findViewById(R.id.overlay_layout).getVisibility());
        Thread.sleep(1050);
        game.findViewById(R.id.btnSiguiente).performClick();
        settle();
        // The strokes are read only after the tutorial closes, because closing it is what loads
        // them.
        List<Stroke> strokes = ((StrokeData) field(game, "referenceStrokeSet")).getStrokes();

        draw(game, pointsOf(strokes.get(0)));
        // One stroke matched with no mistakes means the forward direction was accepted.
        assertEquals(1, field(game, "matchedStrokes"));
        assertEquals(0, field(game, "mistakes"));

        List<StrokePoint> reversed = pointsOf(strokes.get(1));
        java.util.Collections.reverse(reversed);
        // Drawn end to start, the second stroke must not match.
        draw(game, reversed);
        // The matched count stays at 1 while the mistakes rise to 1.
        assertEquals(1, field(game, "matchedStrokes"));
        assertEquals(1, field(game, "mistakes"));

        // The rest drawn in order, the check wins the round.
        for (int i = 1; i < strokes.size(); i++) {
            draw(game, pointsOf(strokes.get(i)));
        }
        Thread.sleep(1050);
        // Tapping the check after all strokes is what wins the round and scores.
        game.findViewById(R.id.check_image).performClick();
        Thread.sleep(500);
        settle();
        assertTrue((int) field(game, "characterScore") > 0);
    }
}
