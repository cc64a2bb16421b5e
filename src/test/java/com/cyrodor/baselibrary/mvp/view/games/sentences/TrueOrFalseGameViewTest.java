/*
 * Checks that the true-or-false sentence game scores a right answer and does not score a wrong
 * one. `scoreAfterAnswering` builds a fresh menu and game on every call, so the two answers in the
 * test are counted independently.
 */
package com.cyrodor.baselibrary.mvp.view.games.sentences;

import com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.binding.ProfileCardBinding;
import com.cyrodor.baselibrary.mvp.view.games.SentencesGameMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class TrueOrFalseGameViewTest {

    /** Starts the game as the sentences menu does, and answers one round with the right or the wrong button. */
    static int scoreAfterAnswering(boolean right) throws Exception {
        SentencesGameMenuView menu = Robolectric.buildActivity(SentencesGameMenuView.class).setup().get();
        settle();
        Thread.sleep(1050);
        ((ProfileCardBinding) field(menu, "binding")).lblTrueOrFalseGame.performClick();
        settle();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(TrueOrFalseGameView.class.getName(), started.getComponent().getClassName());
        TrueOrFalseGameView game = Robolectric.buildActivity(TrueOrFalseGameView.class, started).setup().get();
        settle();
        // Tells which button is correct. For example, if the sentence is true and a right answer
        // is wanted, the first option is tapped; if it is false, the second.
        boolean isTrue = (boolean) field(game, "isTrueResponse");
        tap(game.findViewById(isTrue == right ? R.id.firstOptionButton : R.id.secondOptionButton));
        return (int) field(game, "characterScore");
    }

    @Test
    public void aRightAnswerRaisesTheScoreAndAWrongOneDoesNot() throws Exception {
        // Each call starts from a new game, so the right answer is compared against zero rather
        // than against the wrong one's score.
        assertTrue(scoreAfterAnswering(false) <= 0);
        assertTrue(scoreAfterAnswering(true) > 0);
    }
}
