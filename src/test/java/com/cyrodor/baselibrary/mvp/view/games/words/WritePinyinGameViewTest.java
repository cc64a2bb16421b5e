package com.cyrodor.baselibrary.mvp.view.games.words;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.openFromMenu;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class WritePinyinGameViewTest {

    /** The purchase a test records would otherwise stay in this process for the tests after it. */
    @After
    public void forgetThePurchase() {
        Hsk2Application.isProVersion = false;
    }

    /** Types the text on the game's keyboard, one key per letter. */
    private static void type(WritePinyinGameView game, String text) throws Exception {
        for (char c : text.toCharArray()) {
            String key = c == '\'' ? "btnApostrophe" : "btn" + Character.toUpperCase(c);
            tap(game.findViewById(R.id.class.getField(key).getInt(null)));
        }
    }

    @Test
    public void isLockedUntilPaidThenAWrongPinyinDoesNotRaiseTheScoreAndTheRightOneDoes() throws Exception {
        Intent started = openFromMenu(R.id.escribepinyin);
        assertEquals(WritePinyinGameView.class.getName(), started.getComponent().getClassName());
        // A wrong answer in one game, the right one in a second game opened the same way.
        int[] gained = new int[2];
        for (int right = 0; right < 2; right++) {
            WritePinyinGameView game = Robolectric.buildActivity(WritePinyinGameView.class, started).setup().get();
            settle();
            String pinyin = (String) field(game, "currentPinyin");
            int before = (int) field(game, "characterScore");
            type(game, right == 1 ? pinyin : "q".repeat(pinyin.length()));
            gained[right] = (int) field(game, "characterScore") - before;
        }
        assertTrue(gained[0] <= 0);
        assertTrue(gained[1] > 0);
    }
}
