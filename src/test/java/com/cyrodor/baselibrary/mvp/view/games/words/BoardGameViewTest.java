/*
 * Checks that the board game scores a matching hanzi–tile pair and not a mismatched one. The game
 * is started as the words menu does, with no extras, and its first-start tutorial card is closed
 * first. Matching is decided by comparing view tags, and scores are read from the base activity's
 * private field.
 */
package com.cyrodor.baselibrary.mvp.view.games.words;

import static org.junit.Assert.assertTrue;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
public class BoardGameViewTest {

    /**
     * Advances the looper clock 3 seconds in all, in 10 steps of 300 ms, sleeping 50 ms of real
     * time between steps.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }

    private static int score(BoardGameView game) throws Exception {
        // The field is declared on the base activity, so it is looked up there rather than on the
        // game's own class.
        Field score = ChineseGameActivity.class.getDeclaredField("characterScore");
        score.setAccessible(true);
        return score.getInt(game);
    }

    @Test
    public void aRightPairRaisesTheScoreAndAWrongPairDoesNot() throws Exception {
        // As the words menu opens it: no extras; the player closes the tutorial card of the first start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardGameView.class);
        BoardGameView game = Robolectric.buildActivity(BoardGameView.class, intent).setup().get();
        settle();
        Thread.sleep(1050);
        click(game.findViewById(R.id.btnSiguiente));
        settle();
        int[] pinyins = {R.id.img1Hanzi, R.id.img2Hanzi, R.id.img3Hanzi, R.id.img4Hanzi, R.id.img5Hanzi, R.id.img6Hanzi};
        TextView hanzi = game.findViewById(R.id.p1);
        int right = -1;
        int wrong = -1;
        // `right` ends as the last tile whose tag equals the hanzi's tag, and `wrong` as the last
        // tile whose tag does not.
        for (int i = 0; i < 6; i++) {
            if (game.findViewById(pinyins[i]).getTag().equals(hanzi.getTag())) right = i; else wrong = i;
        }
        // Both a matching and a non-matching tile must exist for the two pairs below.
        assertTrue(right >= 0 && wrong >= 0);

        int before = score(game);
        hanzi.performClick();
        game.findViewById(pinyins[wrong]).performClick();
        settle();
        assertTrue(score(game) <= before);

        // Lets the wrong pair's handling finish before the right pair is tapped.
        Thread.sleep(1050);
        settle();
        before = score(game);
        hanzi.performClick();
        game.findViewById(pinyins[right]).performClick();
        settle();
        assertTrue(score(game) > before);
    }
}
