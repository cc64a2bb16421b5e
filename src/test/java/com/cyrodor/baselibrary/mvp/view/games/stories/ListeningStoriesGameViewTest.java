package com.cyrodor.baselibrary.mvp.view.games.stories;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.cyrodor.baselibrary.mvp.view.games.StoriesGameMenuViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListeningStoriesGameViewTest {

    /**
     * Starts a round and taps the buttons showing the parts in the given order (0..3 as heard),
     * running the main looper in full after each tap; returns the score, counted off the main
     * thread. No story clip ships, so each part is reported unplayable two seconds on and is
     * played again until it is picked.
     */
    @SuppressWarnings("unchecked")
    static int play(Intent started, int... order) throws Exception {
        ListeningStoriesGameView game = Robolectric.buildActivity(ListeningStoriesGameView.class, started).setup().get();
        settle();
        List<Integer> shown = (List<Integer>) field(game, "randomIndices");
        List<Button> buttons = (List<Button>) field(game, "optionButtons");
        for (int part : order) {
            buttons.get(shown.indexOf(part)).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Thread.sleep(500);
        return (int) field(game, "characterScore");
    }

    @Test(timeout = 120000)
    public void partsInTheOrderHeardScoreAndInAnotherDoNot() throws Exception {
        Intent started = StoriesGameMenuViewTest.open("lblListeningStoriesGame", false);
        assertEquals(ListeningStoriesGameView.class.getName(), started.getComponent().getClassName());
        assertTrue(play(started, 3, 2, 1, 0) <= 0);
        assertTrue(play(started, 0, 1, 2, 3) > 0);
    }
}
