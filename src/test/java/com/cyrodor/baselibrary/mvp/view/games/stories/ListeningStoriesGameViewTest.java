package com.cyrodor.baselibrary.mvp.view.games.stories;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.click;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.cyrodor.baselibrary.mvp.view.games.StoriesGameMenuViewTest;

import es.cyrodor.hsk2lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListeningStoriesGameViewTest {

    /** Runs the main looper until nothing is left in it, tasks posted on the way included; one that never settles runs into the test's timeout. */
    static void runInFull() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.getNextScheduledTaskTime().isZero()) looper.runToEndOfTasks();
    }

    /**
     * Taps, as a user does, the buttons showing the parts in the given order (0..3 as heard). Each
     * tap waits until the buttons take taps again: no story clip ships, so the part before is
     * reported unplayable two seconds on and the game waits for the pick. Returns the score,
     * counted off the main thread.
     */
    @SuppressWarnings("unchecked")
    public static int pick(Activity game, int... order) throws Exception {
        List<Integer> shown = (List<Integer>) field(game, "randomIndices");
        List<Button> buttons = (List<Button>) field(game, "optionButtons");
        for (int part : order) {
            for (int i = 0; i < 20 && !buttons.get(shown.indexOf(part)).isClickable(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            click(buttons.get(shown.indexOf(part)));
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return (int) field(game, "characterScore");
    }

    @Test(timeout = 120000)
    public void aWrongOrderIsPickedAgainAndTheOrderHeardScores() throws Exception {
        Intent started = StoriesGameMenuViewTest.open("lblListeningStoriesGame", false);
        assertEquals(ListeningStoriesGameView.class.getName(), started.getComponent().getClassName());
        ListeningStoriesGameView game = Robolectric.buildActivity(ListeningStoriesGameView.class, started).setup().get();
        settle();
        // The first start shows the game's tutorial card: the player closes it first.
        Thread.sleep(1050);
        click(game.findViewById(R.id.btnSiguiente));
        int afterWrong = pick(game, 3, 2, 1, 0);
        assertTrue(afterWrong < 0);
        assertTrue(pick(game, 0, 1, 2, 3) > afterWrong);
        // Nothing is played again once the round is over.
        runInFull();
    }
}
