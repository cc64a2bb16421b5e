package com.cyrodor.baselibrary.mvp.view.games.words;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
        MultiOptionGameViewTest.press(game.findViewById(buttons[(right + 1) % 4]));
        int afterWrong = MultiOptionGameViewTest.<Integer>field(game, "characterScore");
        assertTrue(afterWrong <= 0);
        MultiOptionGameViewTest.press(game.findViewById(buttons[right]));
        assertTrue(MultiOptionGameViewTest.<Integer>field(game, "characterScore") > afterWrong);
    }
}
