/*
 * Checks that the multiple-choice word game does not raise the score for a wrong option but does
 * for the right one. The right button is located by comparing the base activity's private id
 * fields, read through the local `field` helper.
 */
package com.cyrodor.baselibrary.mvp.view.games.words;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.WordsGameMenuViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import es.cyrodor.hsk2lite.R;
import game.ChineseGameActivity;

@RunWith(RobolectricTestRunner.class)
public class MultiOptionGameViewTest {

    /**
     * Sends only ACTION_DOWN at (0, 0). It then sleeps 500 ms of real time for background work and
     * advances the looper two seconds for what it posts.
     */
    static void press(View button) throws InterruptedException {
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object game, String name) throws Exception {
        // Looks only at fields declared on ChineseGameActivity itself, not on the game's own
        // class.
        Field f = ChineseGameActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(game);
    }

    @Test
    public void aRightAnswerRaisesTheScoreAndAWrongOneDoesNot() throws Exception {
        MultiOptionGameView game = Robolectric.buildActivity(MultiOptionGameView.class, WordsGameMenuViewTest.open(R.id.multiopcion)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int[] buttons = {R.id.optionButton1, R.id.optionButton2, R.id.optionButton3, R.id.optionButton4};
        int right = 0;
        while (!field(game, "randomId" + (right + 1)).equals(field(game, "numberId"))) right++;
        // Chooses the neighbouring button as the wrong answer, wrapping around: for example, right
        // = 3 gives button 0.
        press(game.findViewById(buttons[(right + 1) % 4]));
        int afterWrong = MultiOptionGameViewTest.<Integer>field(game, "characterScore");
        assertTrue(afterWrong <= 0);
        press(game.findViewById(buttons[right]));
        assertTrue(MultiOptionGameViewTest.<Integer>field(game, "characterScore") > afterWrong);
    }
}
