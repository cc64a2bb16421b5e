package formatting;

import android.content.Context;

import html.HtmlTextFormatter;

import model.ChineseCharacter;

import pinyin.PinyinTools;

/**
 * How a word is written on the word screens: its script, its tone colours and its meaning.
 */
public final class WordFormatter {

    private WordFormatter() {
    }

    /** The word in traditional or simplified script; "" for no word. */
    public static String getText(ChineseCharacter character, boolean traditional) {
        if (character == null) {
            return "";
        }
        String text = traditional ? character.getTraditional() : character.getSimplified();
        return text != null ? text : "";
    }

    /**
     * The word in the chosen script. With toneColored each hanzi takes the colour of its
     * syllable's tone: tones 34 colour the first hanzi as tone 3 and the second as tone 4.
     */
    public static CharSequence formatWord(ChineseCharacter character, boolean toneColored, boolean traditional) {
        String text = getText(character, traditional);
        if (!toneColored || character == null || character.getTones() <= 0) {
            return text;
        }
        return HtmlTextFormatter.fromHtml(PinyinTools.getInstance().colorize(text, String.valueOf(character.getTones())));
    }

    /**
     * The frequency band of the word, 1 (most used) to 6, or 0 for none. No table holds word
     * frequencies, so every word is 0.
     */
    public static int getFrequency(Context context, ChineseCharacter character) {
        return 0;
    }

    /** The meaning of the word; "" for no word. */
    public static CharSequence getMeaning(ChineseCharacter character) {
        if (character == null || character.getMeaning() == null) {
            return "";
        }
        return character.getMeaning();
    }
}
