/*
 * Robolectric tests of the stories menu. open builds the menu in the free version, reaches a game
 * label through the menu's binding and taps it, then returns the Intent the menu started. The test
 * checks three things: the saved record, the locked look of a premium tile, and the game a free
 * tile opens. The helpers field and settle come from ToneGameViewTest.
 */
package com.cyrodor.baselibrary.mvp.view.games;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ProgressCardBinding;
import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.Hsk2Application;

@RunWith(RobolectricTestRunner.class)
public class StoriesGameMenuViewTest {

    @After
    public void forgetThePurchase() {
        // isProVersion is a static, so it outlives a single test in the same process. Resetting it
        // after each test keeps a purchase made through open from unlocking tiles in the next
        // test.
        Hsk2Application.isProVersion = false;
    }

    /** Taps a game's label in the stories menu (a premium one unpaid first, then after a test purchase); returns the start. */
    public static Intent open(String label, boolean premium) throws Exception {
        // The menu is built in the free version, so premium tiles start locked.
        Hsk2Application.isProVersion = false;
        StoriesGameMenuView menu = Robolectric.buildActivity(StoriesGameMenuView.class).setup().get();
        settle();
        View game = (View) field(field(menu, "binding"), label);
        if (premium) return ToneGameViewTest.openAfterPurchase(menu, game);
        // This is a real wall-clock pause. Idling the main looper advances only Robolectric's
        // clock, so it cannot stand in for this wait.
        Thread.sleep(1050);
        game.performClick();
        settle();
        // Returns null if the tap started nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void showsTheRecordAndTheLockAndTheFreeTileOpensItsGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChineseRepository repository = ChineseRepository.getInstance();
        int parts = repository.getTableCount(context, "Stories");
        // Saves the game for every part id from 1 to the row count of Stories, so the whole table
        // counts as done.
        for (int id = 1; id <= parts; id++) repository.addGameItem(context, "Order_The_Story", id);
        StoriesGameMenuView menu = Robolectric.buildActivity(StoriesGameMenuView.class).setup().get();
        settle();
        ProgressCardBinding binding = (ProgressCardBinding) field(menu, "binding");
        // With all parts saved, the record bar reads 100; for example, 10 parts saved out of 10.
        assertEquals(100, binding.progressOrderTheStoryGame.getProgress());
        assertEquals(0.5f, binding.lblWriteTheStoryGame.getAlpha(), 0.01f);
        // open builds a fresh menu activity, independent of the one checked above.
        Intent started = open("lblListeningStoriesGame", false);
        assertEquals("com.cyrodor.baselibrary.mvp.view.games.stories.ListeningStoriesGameView", started.getComponent().getClassName());
    }
}
