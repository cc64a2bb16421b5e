package app.tutorial;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import helpers.AudioPlayer;

import model.ChineseCharacter;

/**
 * What the word screens do with a word: copy it and say it.
 */
public final class WordActions {
    private static final WordActions instance = new WordActions();

    private WordActions() {
    }

    public static WordActions getInstance() {
        return instance;
    }

    /** Puts the text on the clipboard; a null text copies nothing. */
    public void copyToClipboard(Context context, CharSequence text) {
        if (text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("word", text));
        }
    }

    /**
     * Plays the word's recording. A word without one is read by the speech engine when
     * speakWithoutAudio is set, in traditional script when traditional is set.
     */
    public void playWord(Context context, ChineseCharacter character, boolean speakWithoutAudio, boolean traditional) {
        AudioPlayer player = AudioPlayer.getInstance();
        if (player.hasAudio(context, character.getAudio())) {
            player.play(context, character.getAudio());
        } else if (speakWithoutAudio && context instanceof Activity) {
            String text = traditional ? character.getTraditional() : character.getSimplified();
            if (text != null) {
                TextToSpeechHelper.INSTANCE.speak((Activity) context, text, true);
            }
        }
    }
}
