/*
 * Robolectric test of the pairing game opened with word id 1. Among six picture cards it finds one
 * whose caption equals the word on p1 and one whose caption does not. It pairs p1 with the wrong
 * card, then with the right one, comparing characterScore before and after each pair.
 */
package com.cyrodor.baselibrary.mvp.view.games.flashcard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import es.cyrodor.hsk2lite.R;
import game.ChineseGameActivity;

@RunWith(RobolectricTestRunner.class)
public class PairCardGameViewTest {

    /**
     * Ten rounds of 300 ms looper time and 50 ms real sleep, giving three seconds on Robolectric's
     * clock and half a second of wall time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }

    private static void tap(PairCardGameView game, int id) {
        // Sends only an ACTION_DOWN at (0, 0) with no ACTION_UP, so no click results; the test
        // works through the views' touch handling.
        game.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static int score(PairCardGameView game) throws Exception {
        // The field is declared on ChineseGameActivity, so getDeclaredField is called on that
        // class; getInt then reads it from the game instance.
        Field score = ChineseGameActivity.class.getDeclaredField("characterScore");
        score.setAccessible(true);
        return score.getInt(game);
    }

    @Test
    public void aRightPairRaisesTheScoreAndAWrongPairDoesNot() throws Exception {
        // As the character grid opens it: a word's id, simplified script, request 1011.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PairCardGameView.class)
                .putExtra("id", 1).putExtra("traditional", false);
        PairCardGameView game = Robolectric.buildActivity(PairCardGameView.class, intent).setup().get();
        settle();
        int[] images = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
        int[] texts = {R.id.img1Hanzi, R.id.img2Hanzi, R.id.img3Hanzi, R.id.img4Hanzi, R.id.img5Hanzi, R.id.img6Hanzi};
        String word = ((TextView) game.findViewById(R.id.p1)).getText().toString();
        int right = -1;
        int wrong = -1;
        for (int i = 0; i < 6; i++) {
            // right ends as the index of the last caption equal to the word, and wrong as the last
            // one that differs.
            if (((TextView) game.findViewById(texts[i])).getText().toString().equalsIgnoreCase(word)) right = i; else wrong = i;
        }
        assertTrue(right >= 0 && wrong >= 0);

        int before = score(game);
        tap(game, R.id.p1);
        tap(game, images[wrong]);
        settle();
        // A wrong pair must not raise the score above its earlier value.
        assertTrue(score(game) <= before);

        Thread.sleep(1050);
        settle();
        before = score(game);
        tap(game, R.id.p1);
        tap(game, images[right]);
        settle();
        assertTrue(score(game) > before);
    }
}
