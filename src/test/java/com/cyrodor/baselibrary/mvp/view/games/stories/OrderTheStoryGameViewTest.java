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

import java.util.List;

import story.Story;

@RunWith(RobolectricTestRunner.class)
public class OrderTheStoryGameViewTest {

    /** Starts a round and taps its items in story order, or in the reverse one; returns the points. */
    @SuppressWarnings("unchecked")
    static int play(Intent started, boolean inOrder) throws Exception {
        OrderTheStoryGameView game = Robolectric.buildActivity(OrderTheStoryGameView.class, started).setup().get();
        settle();
        List<Integer> shown = (List<Integer>) field(game, "arrayAleatorios");
        List<Button> buttons = (List<Button>) field(game, "optionButtons");
        int items = ((Story) field(game, "chineseStory")).getItems().size();
        for (int k = 0; k < items; k++) buttons.get(shown.indexOf(inOrder ? k : items - 1 - k)).performClick();
        // The score is counted once its thread posts back; only what is due now runs, so the next round does not start.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return (int) field(game, "characterScore");
    }

    @Test
    public void itemsInStoryOrderScoreAndInAnotherDoNot() throws Exception {
        Intent started = StoriesGameMenuViewTest.open("lblOrderTheStoryGame", false);
        assertEquals(OrderTheStoryGameView.class.getName(), started.getComponent().getClassName());
        assertTrue(play(started, false) <= 0);
        assertTrue(play(started, true) > 0);
    }
}
