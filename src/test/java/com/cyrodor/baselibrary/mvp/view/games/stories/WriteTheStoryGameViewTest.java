/*
 * Checks that the story writing game, opened after a test purchase, does not score a word tapped
 * out of order but does score the next word in the story. Words are found by text among the
 * RecyclerView's laid-out children. The test also checks that the remaining-words label agrees
 * with the adapter's item count.
 */
package com.cyrodor.baselibrary.mvp.view.games.stories;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrodor.baselibrary.mvp.view.games.StoriesGameMenuViewTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.binding.MainListBinding;

import es.cyrodor.hsk2lite.Hsk2Application;

@RunWith(RobolectricTestRunner.class)
public class WriteTheStoryGameViewTest {

    /**
     * Undoes the purchase recorded while opening the game, so later tests start unpaid.
     */
    @After
    public void forgetThePurchase() {
        Hsk2Application.isProVersion = false;
    }

    /** Taps the shown word with the given text; returns the score. */
    static int tapWord(WriteTheStoryGameView game, String word) throws Exception {
        // Only children currently laid out are searched, so a word scrolled out of view is not
        // found.
        RecyclerView words = (RecyclerView) field(game, "recyclerView3");
        TextView tile = null;
        for (int i = 0; i < words.getChildCount(); i++)
            if (word.contentEquals(((TextView) words.getChildAt(i)).getText())) tile = (TextView) words.getChildAt(i);
        // The word itself is the failure message, so a failing run shows which word was missing.
        assertNotNull(word, tile);
        tile.performClick();
        settle();
        return (int) field(game, "characterScore");
    }

    @Test
    public void isLockedUntilPaidThenTheNextWordScoresAndAnotherDoesNot() throws Exception {
        Intent started = StoriesGameMenuViewTest.open("lblWriteTheStoryGame", true);
        assertEquals(WriteTheStoryGameView.class.getName(), started.getComponent().getClassName());
        WriteTheStoryGameView game = Robolectric.buildActivity(WriteTheStoryGameView.class, started).setup().get();
        settle();
        @SuppressWarnings("unchecked")
        List<String> story = (List<String>) field(game, "simplifiedWords");
        // The expected next word is the story word at the game's current position.
        String next = story.get((int) field(game, "currentPosition"));
        String other = null;
        // Picks the last story word that differs from the expected one and is not one of the two
        // punctuation marks, to serve as the wrong tap.
        for (String w : story) if (!w.equals(next) && !w.equals("。") && !w.equals("，")) other = w;
        int afterWrong = tapWord(game, other);
        assertTrue(afterWrong <= 0);
        // The count of words left is the count of words still shown.
        TextView remaining = ((MainListBinding) field(game, "binding")).fourthText;
        RecyclerView.Adapter<?> shown = ((RecyclerView) field(game, "recyclerView3")).getAdapter();
        // The label's last line must be the adapter's current count, checked after the wrong tap.
        assertTrue(remaining.getText().toString().endsWith("\n" + shown.getItemCount()));
        assertTrue(tapWord(game, next) > afterWrong);
    }
}
