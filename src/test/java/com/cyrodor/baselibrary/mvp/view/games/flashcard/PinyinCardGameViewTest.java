/*
 * Robolectric test of the pinyin-choice game opened with word id 3. It reads the word's pinyin,
 * presses the first of four option buttons whose text does, or does not, equal it, and waits for
 * the score.
 */
package com.cyrodor.baselibrary.mvp.view.games.flashcard;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.press;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.cyrodor.hsk2lite.R;
import model.ChineseCharacter;

@RunWith(RobolectricTestRunner.class)
public class PinyinCardGameViewTest {

    /** Opens the game as the character grid does and taps the option with, or without, the word's pinyin. */
    static int scoreAfterTapping(boolean right) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinyinCardGameView.class)
                .putExtra("id", 3).putExtra("traditional", false);
        PinyinCardGameView game = Robolectric.buildActivity(PinyinCardGameView.class, intent).setup().get();
        settle();
        String pinyin = ((ChineseCharacter) field(game, "chineseCharacter")).getPinyin();
        for (int id : new int[] {R.id.btnOption1, R.id.btnOption2, R.id.btnOption3, R.id.btnOption4}) {
            Button option = game.findViewById(id);
            // contentEquals compares with the button text exactly, case included. If no option
            // fits the condition, nothing is pressed.
            if (pinyin.contentEquals(option.getText()) == right) {
                press(option);
                break;
            }
        }
        // A right answer is counted once its thread posts back to the main thread.
        for (int i = 0; right && i < 50 && (int) field(game, "characterScore") <= 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (int) field(game, "characterScore");
    }

    @Test
    public void theRightPinyinRaisesTheScoreAndAWrongOneDoesNot() throws Exception {
        // Each call builds its own activity, so the wrong round and the right round do not share a
        // score.
        assertTrue(scoreAfterTapping(false) <= 0);
        assertTrue(scoreAfterTapping(true) > 0);
    }
}
