/*
 * Robolectric tests of the character-building game, opened with word id 5 in simplified script.
 * scoreAfterBuilding reads the target word, undoes one stray character, and enters the word from
 * eight character buttons, or a word whose first character is wrong, then waits for the score. A
 * second test taps one button twice and checks that the input grew by only one character.
 */
package com.cyrodor.baselibrary.mvp.view.games.flashcard;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.press;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.tap;
import static org.junit.Assert.assertEquals;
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

import java.util.ArrayList;
import java.util.List;

import es.cyrodor.hsk2lite.R;
import model.ChineseCharacter;

@RunWith(RobolectricTestRunner.class)
public class HanziCardGameViewTest {

    /** Opens the game as the character grid does and builds the word, or a wrong word, from the character buttons. */
    static int scoreAfterBuilding(boolean right) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HanziCardGameView.class)
                .putExtra("id", 5).putExtra("traditional", false);
        HanziCardGameView game = Robolectric.buildActivity(HanziCardGameView.class, intent).setup().get();
        settle();
        String word = ((ChineseCharacter) field(game, "chineseCharacter")).getSimplified();
        int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8};
        List<Button> free = new ArrayList<>();
        for (int id : ids) free.add(game.findViewById(id));
        // A stray character first, taken back with undo.
        if (word.length() > 1) {
            // Only words of two or more characters get the stray tap and undo; a one-character
            // word goes straight to the loop.
            tap(free.get(0));
            game.findViewById(R.id.buttonDelete).performClick();
            settle();
        }
        for (int i = 0; i < word.length(); i++) {
            String wanted = word.substring(i, i + 1);
            for (Button b : free) {
                // The first character matches only when right is true; later characters always
                // match. For a two-character word AB with right false, this picks a button not
                // showing A, then the button showing B.
                if (wanted.contentEquals(b.getText()) == (right || i > 0)) {
                    // Removing the button from free keeps it from being used twice. Breaking at
                    // once avoids a ConcurrentModificationException in the for-each.
                    free.remove(b);
                    // The last character goes in with press, the others with tap.
                    if (i < word.length() - 1) tap(b); else press(b);
                    break;
                }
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
    public void theBuiltWordRaisesTheScoreAfterAnUndoAndAWrongWordDoesNot() throws Exception {
        assertTrue(scoreAfterBuilding(false) <= 0);
        assertTrue(scoreAfterBuilding(true) > 0);
    }

    @Test
    public void aCharacterButtonTappedTwiceEntersItsCharacterOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HanziCardGameView.class)
                .putExtra("id", 5).putExtra("traditional", false);
        HanziCardGameView game = Robolectric.buildActivity(HanziCardGameView.class, intent).setup().get();
        settle();
        // Precondition: the word has more than one character, so a second entry would show in
        // userInput.
        assertTrue(((ChineseCharacter) field(game, "chineseCharacter")).getSimplified().length() > 1);
        Button button = game.findViewById(R.id.button1);
        tap(button);
        tap(button);
        assertEquals(1, ((String) field(game, "userInput")).length());
    }
}
