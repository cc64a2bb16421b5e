/*
 * Robolectric test of the fill-the-gap game, reached through the sentences menu. It taps the
 * menu's label, checks that the menu starts FillTheGapGameView, and builds that game from the same
 * Intent. It then picks an option and reads characterScore.
 */
package com.cyrodor.baselibrary.mvp.view.games.sentences;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.binding.ProfileCardBinding;
import com.cyrodor.baselibrary.mvp.view.games.SentencesGameMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class FillTheGapGameViewTest {

    /** Starts the game as the sentences menu does, and picks the gap word or the other one. */
    static int scoreAfterPicking(boolean right) throws Exception {
        SentencesGameMenuView menu = Robolectric.buildActivity(SentencesGameMenuView.class).setup().get();
        settle();
        Thread.sleep(1050);
        ((ProfileCardBinding) field(menu, "binding")).lblFillTheGapGame.performClick();
        settle();
        // The started Intent carries whatever extras the menu set, so the game opens exactly as it
        // would from the menu.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(FillTheGapGameView.class.getName(), started.getComponent().getClassName());
        FillTheGapGameView game = Robolectric.buildActivity(FillTheGapGameView.class, started).setup().get();
        settle();
        // When randomButtonIndex is 1, right true taps option_button_1 and right false taps
        // option_button_2. Any other index reverses the two.
        boolean first = (int) field(game, "randomButtonIndex") == 1;
        tap(game.findViewById(first == right ? R.id.option_button_1 : R.id.option_button_2));
        return (int) field(game, "characterScore");
    }

    @Test
    public void pickingTheGapWordRaisesTheScoreAndTheOtherWordDoesNot() throws Exception {
        assertTrue(scoreAfterPicking(false) <= 0);
        assertTrue(scoreAfterPicking(true) > 0);
    }
}
