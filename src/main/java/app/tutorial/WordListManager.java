package app.tutorial;

import android.app.Activity;
import android.content.Context;

import callbacks.AudioCompletionListener;
import helpers.AudioPlayer;

/**
 * Says the words of the games aloud: a word's recorded clip when one is shipped, else the shared
 * text-to-speech engine reads the word.
 */
public final class WordListManager {

    public static final Companion companion = new Companion();
    public static final Companion Companion = companion;

    private static final WordListManager instance = new WordListManager();

    private WordListManager() {
    }

    public static final class Companion {
        private Companion() {
        }

        public WordListManager getInstance() {
            return instance;
        }
    }

    /**
     * Says the word. The listener hears when a recorded clip ends or cannot be played; it may be
     * null.
     */
    public void addWord(Context context, String word, AudioCompletionListener listener) {
        AudioPlayer player = AudioPlayer.getInstance();
        if (word == null || player.hasAudio(context, word) || !(context instanceof Activity)) {
            player.play(context, word, listener);
        } else {
            TextToSpeechHelper.speak((Activity) context, word);
        }
    }

    /** addWord with its default argument: bit 4 of mask leaves the listener out. */
    public static void addWord(WordListManager manager, Context context, String word, AudioCompletionListener listener, int mask, Object marker) {
        manager.addWord(context, word, (mask & 4) != 0 ? null : listener);
    }

    /** Says the pinyin of a word as addWord says the word; bit 4 of mask leaves the listener out. */
    public static void playPinyinAudio(WordListManager manager, Context context, String pinyin, AudioCompletionListener listener, int mask, Object marker) {
        addWord(manager, context, pinyin, listener, mask, marker);
    }
}
