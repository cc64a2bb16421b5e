/*
 * Robolectric test that builds the word-games menu, taps a tile by its view id as a user would,
 * and checks which game Activity the menu starts.
 */
package com.cyrodor.baselibrary.mvp.view.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class WordsGameMenuViewTest {

    /** Taps a tile of the word-games menu as a user does and returns the screen it starts. */
    public static Intent open(int tile) throws InterruptedException {
        WordsGameMenuView menu = Robolectric.buildActivity(WordsGameMenuView.class).setup().get();
        // Runs two seconds of main-looper work so the menu finishes its posted setup before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1050);
        menu.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This is null if the tap started nothing, which is why the test checks it with
        // assertNotNull before reading the class name.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void theFreeMultiOptionTileOpensItsGame() throws InterruptedException {
        Intent started = open(R.id.multiopcion);
        assertNotNull(started);
        assertEquals("com.cyrodor.baselibrary.mvp.view.games.words.MultiOptionGameView", started.getComponent().getClassName());
    }
}
