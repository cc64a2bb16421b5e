package language;

import java.util.Random;

/**
 * Tone marks of pinyin: gives a syllable written with another tone than its own.
 */
public final class ToneHelper {

    private static final String BASE = "aeiouü";
    private static final String[] MARKS = {"āēīōūǖ", "áéíóúǘ", "ǎěǐǒǔǚ", "àèìòùǜ"};
    private static final Random random = new Random();

    private ToneHelper() {
    }

    /**
     * The pinyin written with a random tone from 1 to 5 other than tone (5 is the neutral tone,
     * without mark). The marked vowel keeps its place; a syllable without a mark gets it on a or
     * e, on the o of ou, or else on its last vowel.
     */
    public static String getWrongTone(String pinyin, int tone) {
        if (pinyin == null || pinyin.isEmpty()) {
            return pinyin;
        }
        int newTone;
        do {
            newTone = random.nextInt(5) + 1;
        } while (newTone == tone);

        StringBuilder text = new StringBuilder(pinyin);
        int position = -1;
        for (int i = 0; i < text.length() && position < 0; i++) {
            for (String marks : MARKS) {
                int index = marks.indexOf(text.charAt(i));
                if (index >= 0) {
                    text.setCharAt(i, BASE.charAt(index));
                    position = i;
                    break;
                }
            }
        }
        if (position < 0) {
            position = markPosition(text.toString());
        }
        if (position < 0 || newTone == 5) {
            return text.toString();
        }
        int vowel = BASE.indexOf(text.charAt(position));
        if (vowel < 0) {
            return text.toString();
        }
        text.setCharAt(position, MARKS[newTone - 1].charAt(vowel));
        return text.toString();
    }

    private static int markPosition(String syllable) {
        String lower = syllable.toLowerCase();
        int index = lower.indexOf('a');
        if (index < 0) index = lower.indexOf('e');
        if (index < 0 && lower.contains("ou")) index = lower.indexOf("ou");
        if (index < 0) {
            for (int i = lower.length() - 1; i >= 0; i--) {
                if (BASE.indexOf(lower.charAt(i)) >= 0) {
                    return i;
                }
            }
        }
        return index;
    }
}
