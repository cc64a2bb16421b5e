/*
 * Two tests on the pinyin multiple-choice game. The first finds the right button by its text,
 * which equals the current character's simplified form, and checks that a wrong press does not
 * score while the right one does. The second checks that the pinyin help is disabled once used and
 * can be used again in the next round.
 */
package com.cyrodor.baselibrary.mvp.view.games.words;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrodor.baselibrary.mvp.view.games.WordsGameMenuViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import es.cyrodor.hsk2lite.R;
import model.ChineseCharacter;

@RunWith(RobolectricTestRunner.class)
public class MultiOptionPinyinGameViewTest {

    @Test
    public void aRightAnswerRaisesTheScoreAndAWrongOneDoesNot() throws Exception {
        MultiOptionPinyinGameView game = Robolectric.buildActivity(MultiOptionPinyinGameView.class, WordsGameMenuViewTest.open(R.id.multiopcionpinyin)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int[] buttons = {R.id.option_button_1, R.id.option_button_2, R.id.option_button_3, R.id.option_button_4};
        int right = 0;
        String answer = MultiOptionGameViewTest.<ChineseCharacter>field(game, "chineseCharacter").getSimplified();
        while (!((TextView) game.findViewById(buttons[right])).getText().toString().equals(answer)) right++;
        // Uses the next button, wrapping from the last to the first, as the wrong answer.
        MultiOptionGameViewTest.press(game.findViewById(buttons[(right + 1) % 4]));
        int afterWrong = MultiOptionGameViewTest.<Integer>field(game, "characterScore");
        assertTrue(afterWrong <= 0);
        MultiOptionGameViewTest.press(game.findViewById(buttons[right]));
        assertTrue(MultiOptionGameViewTest.<Integer>field(game, "characterScore") > afterWrong);
    }

    @Test
    public void thePinyinHelpUsedInOneRoundCanBeUsedInTheNext() throws Exception {
        MultiOptionPinyinGameView game = Robolectric.buildActivity(MultiOptionPinyinGameView.class, WordsGameMenuViewTest.open(R.id.multiopcionpinyin)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first start shows the game's tutorial card: the player closes it first.
        Thread.sleep(1050);
        // The help icon cannot be reached until the tutorial card is gone.
        ToneGameViewTest.click(game.findViewById(R.id.btnSiguiente));
        View help = game.findViewById(R.id.pinyin_icon);
        Thread.sleep(1050);
        ToneGameViewTest.click(help);
        // Once used, the help takes no more taps for the rest of this round.
        assertFalse(help.isClickable());
        int[] buttons = {R.id.option_button_1, R.id.option_button_2, R.id.option_button_3, R.id.option_button_4};
        String answer = MultiOptionGameViewTest.<ChineseCharacter>field(game, "chineseCharacter").getSimplified();
        int right = 0;
        while (!((TextView) game.findViewById(buttons[right])).getText().toString().equals(answer)) right++;
        Thread.sleep(1050);
        // Pressed right so that the round ends and the next one starts.
        MultiOptionGameViewTest.press(game.findViewById(buttons[right]));
        // The next round waits for a trophy won with this answer to be tapped away.
        View overlay = game.findViewById(R.id.overlay_layout);
        // Tapped only when shown, because a trophy is not won on every answer.
        if (overlay.isShown()) ToneGameViewTest.click(overlay);
        // Five seconds of looper time for the next round to load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The help takes taps again in the new round.
        assertTrue(help.isClickable());
    }
}
