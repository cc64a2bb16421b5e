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

    /** Opens the screen by its intent and answers whether the card shown matches the word; the game counts its hits in a row. */
    static int hitsAfterAnswering(boolean right) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoTheCardMatchGameView.class)
                .putExtra("id", 4).putExtra("traditional", false);
        DoTheCardMatchGameView game = Robolectric.buildActivity(DoTheCardMatchGameView.class, intent).setup().get();
        settle();
        boolean matches = (boolean) field(game, "isTrueResponse");
        tap(game.findViewById(matches == right ? R.id.first_button : R.id.second_button));
        return (int) field(game, "accumulatedHits");
    }

    @Test
    public void aRightAnswerCountsAHitAndAWrongOneDoesNot() throws Exception {
        assertTrue(hitsAfterAnswering(false) <= 0);
        assertTrue(hitsAfterAnswering(true) > 0);
    }
}
