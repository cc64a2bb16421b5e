package app.tutorial;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import helpers.AudioPlayer;

import model.CharacterRecord;
import model.ChineseCharacter;

/**
 * The sound player of a game screen: it shows the screen's sound panel and plays the recording of
 * the current word or sentence. A word's clip is named by its pinyin and a sentence's by its id,
 * as the games' sound button plays them.
 */
public final class SoundPlayer {
    private static final SoundPlayer instance = new SoundPlayer();

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        return instance;
    }

    /** Shows container and plays the word. A null word does nothing. */
    public void playCharacter(Context context, LinearLayout container, ChineseCharacter character) {
        if (character == null) {
            return;
        }
        show(container);
        AudioPlayer.getInstance().play(context, character.getPinyin());
    }

    /** Shows container and plays the sentence. A null sentence does nothing. */
    public void playSentence(Context context, LinearLayout container, CharacterRecord sentence) {
        if (sentence == null) {
            return;
        }
        show(container);
        AudioPlayer.getInstance().play(context, String.valueOf(sentence.getId()));
    }

    private static void show(LinearLayout container) {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }
}
