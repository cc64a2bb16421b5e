/*
 * Robolectric test of the card-match game. It reads whether the shown card truly matches, answers
 * wrong or right through the two buttons, and reads accumulatedHits after each answer. It moves to
 * the next round in between by tapping next_image.
 */
package com.cyrodor.baselibrary.mvp.view.games.flashcard;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.tap;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class DoTheCardMatchGameViewTest {

    /** Answers whether the card shown matches the word; returns the hits in a row that the game counts. */
    static int hitsAfterAnswering(DoTheCardMatchGameView game, boolean right) throws Exception {
        boolean matches = (boolean) field(game, "isTrueResponse");
        // When the card matches and right is true, first_button is tapped; when it matches and
        // right is false, second_button is tapped. So first_button acts as the yes answer.
        tap(game.findViewById(matches == right ? R.id.first_button : R.id.second_button));
        return (int) field(game, "accumulatedHits");
    }

    @Test
    public void aWrongAnswerCountsNoHitAndARightOneInTheNextRoundDoes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoTheCardMatchGameView.class)
                .putExtra("id", 4).putExtra("traditional", false);
        DoTheCardMatchGameView game = Robolectric.buildActivity(DoTheCardMatchGameView.class, intent).setup().get();
        settle();
        // A wrong first answer must leave the count at zero or below.
        assertTrue(hitsAfterAnswering(game, false) <= 0);
        Thread.sleep(1050);
        game.findViewById(R.id.next_image).performClick();
        settle();
        assertTrue(hitsAfterAnswering(game, true) > 0);
    }
}
