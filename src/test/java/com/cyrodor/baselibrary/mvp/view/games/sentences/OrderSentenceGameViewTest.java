/*
 * Robolectric test of the sentence-ordering game, reached from the sentences menu. play builds a
 * game from the menu's Intent, finds which of four choice views holds each part number, touches
 * them in the requested order, and reads the points. The helpers call and openFromMenu come from
 * SpeakingGameViewTest.
 */
package com.cyrodor.baselibrary.mvp.view.games.sentences;

import static com.cyrodor.baselibrary.mvp.view.games.sentences.SpeakingGameViewTest.call;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.sentences.SpeakingGameViewTest.openFromMenu;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.cyrodor.hsk2lite.Hsk2Application;

@RunWith(RobolectricTestRunner.class)
public class OrderSentenceGameViewTest {

    @After
    public void forgetThePurchase() {
        Hsk2Application.isProVersion = false;
    }

    /** Starts a round and taps the parts in the given order (part numbers 1..4); returns the score. */
    static int play(Intent started, int... order) throws Exception {
        OrderSentenceGameView game = Robolectric.buildActivity(OrderSentenceGameView.class, started).setup().get();
        settle();
        // Every pair of part and choice number is checked, so each part is touched once for each
        // choice that holds it.
        for (int part : order)
            for (int i = 1; i <= 4; i++)
                if ((int) field(game, "randomButton" + i) == part) {
                    View b = (View) call(game, "getChoice" + i);
                    Thread.sleep(1050);
                    // A lone ACTION_DOWN at (0, 0), with the looper idled after each touch so the
                    // game handles it before the next one.
                    b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
                    shadowOf(Looper.getMainLooper()).idle();
                }
        // A final half-second wait and idle let the result settle before getPoints is read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return (int) call(game, "getPoints");
    }

    @Test
    public void partsInTheWrongOrderDoNotScoreAndInTheRightOrderDo() throws Exception {
        Intent started = openFromMenu("lblOrderSentenceGame");
        assertEquals(OrderSentenceGameView.class.getName(), started.getComponent().getClassName());
        // The reversed order 4, 3, 2, 1 runs first, then the right order runs on a fresh activity
        // built from the same Intent.
        assertTrue(play(started, 4, 3, 2, 1) <= 0);
        assertTrue(play(started, 1, 2, 3, 4) > 0);
    }
}
