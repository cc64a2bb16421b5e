/*
 * Checks the board game's tutorial card on its first start: the overlay and card are visible, and
 * they show the board's title, a non-empty description and its own button text. Tapping the button
 * hides the overlay and records the tutorial as seen in ChineseRepository.
 */
package com.cyrodor.baselibrary.mvp.view.games.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class GameTutorialTest {

    @Test
    public void theTutorialCardShowsOnTheFirstStartAndItsButtonMarksItSeen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardGameView.class);
        BoardGameView game = Robolectric.buildActivity(BoardGameView.class, intent).setup().get();
        // Three seconds of looper time, enough for the delayed work after start to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View overlay = game.findViewById(R.id.overlay_layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.onBoardingLayout).getVisibility());
        assertEquals(game.getString(R.string.tablero_button), ((TextView) game.findViewById(R.id.titleOnBoarding)).getText().toString());
        assertTrue(((TextView) game.findViewById(R.id.descriptionOnBoarding)).getText().length() > 0);
        TextView button = game.findViewById(R.id.btnSiguiente);
        assertEquals(game.getString(R.string.tablero_ok_button), button.getText().toString());

        button.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        // Uses the same key the board game uses, so the tap must have marked this exact tutorial
        // as seen.
        assertFalse(ChineseRepository.getInstance().shouldShowTutorial(game, "TUTORIAL_TABLERO"));
    }
}
