package unnamed;

import android.content.Context;

import app.data.ChineseRepository;

import java.util.ArrayList;

import model.ChineseCharacter;

/**
 * A word found in the dictionary by its characters and reading, with the text that was looked up.
 */
public final class WordLookup {

    public final ChineseCharacter word;
    public final String result;

    private WordLookup(ChineseCharacter word, String result) {
        this.word = word;
        this.result = result;
    }

    /**
     * Looks the word up by its traditional characters when useTraditional is set, else by its
     * simplified ones. Of several words written alike, the one read as pinyin (tone marks or
     * not, case ignored) is taken, else the first. Null when no word is written so.
     */
    public static WordLookup find(Context context, String simplified, String traditional, boolean useTraditional, String pinyin) {
        String text = useTraditional ? traditional : simplified;
        if (text == null || text.isEmpty()) {
            return null;
        }
        ChineseRepository repository = ChineseRepository.Companion.getInstance();
        ChineseCharacter found = null;
        ArrayList<ChineseCharacter> candidates = repository.searchByHanzi(context, text, !useTraditional);
        if (candidates != null) {
            for (ChineseCharacter candidate : candidates) {
                String written = useTraditional ? candidate.getTraditional() : candidate.getSimplified();
                if (!text.equals(written)) {
                    continue;
                }
                if (found == null) {
                    found = candidate;
                }
                if (pinyin != null && (pinyin.equalsIgnoreCase(candidate.getPinyin())
                        || pinyin.equalsIgnoreCase(candidate.getPinyinCode()))) {
                    found = candidate;
                    break;
                }
            }
        }
        if (found == null) {
            found = repository.findCharacter(context, text, useTraditional);
        }
        return found == null ? null : new WordLookup(found, text);
    }
}
