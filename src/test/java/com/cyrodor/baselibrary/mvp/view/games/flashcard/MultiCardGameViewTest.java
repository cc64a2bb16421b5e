/*
 * Robolectric test of the four-card game opened with word id 2. It reads the pinyin prompt,
 * presses the first card whose character's pinyin does, or does not, equal it, and waits for the
 * score.
 */
package com.cyrodor.baselibrary.mvp.view.games.flashcard;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.press;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cards.PictureCard;
import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class MultiCardGameViewTest {

    /** Opens the game as the character grid does and taps the card that shows, or does not show, the pinyin asked. */
    static int scoreAfterTapping(boolean right) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiCardGameView.class)
                .putExtra("id", 2).putExtra("traditional", false);
        MultiCardGameView game = Robolectric.buildActivity(MultiCardGameView.class, intent).setup().get();
        settle();
        String prompt = ((TextView) field(game, "promptView")).getText().toString();
        int[] cards = {R.id.multi_card_1, R.id.multi_card_2, R.id.multi_card_3, R.id.multi_card_4};
        for (int i = 0; i < 4; i++) {
            // The fields pictureCard1 to pictureCard4 pair by index with the views multi_card_1 to
            // multi_card_4.
            PictureCard card = (PictureCard) field(game, "pictureCard" + (i + 1));
            // The comparison ignores case. With right false, the first card that differs is
            // pressed; if no card fits the condition, nothing is pressed.
            if (prompt.equalsIgnoreCase(card.getCharacter().getPinyin()) == right) {
                press(game.findViewById(cards[i]));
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
    public void theRightCardRaisesTheScoreAndAWrongOneDoesNot() throws Exception {
        // Each call builds a fresh game, so the wrong case and the right case do not share a
        // score.
        assertTrue(scoreAfterTapping(false) <= 0);
        assertTrue(scoreAfterTapping(true) > 0);
    }
}
