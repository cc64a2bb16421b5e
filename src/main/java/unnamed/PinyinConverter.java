package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Writes a pinyin reading in the other forms the screens offer: with tone marks ("ni3 hao3" gives
 * "nǐ hǎo"), without tones ("ni hao") and in zhuyin ("nǐ hǎo" gives "ㄋㄧˇ ㄏㄠˇ").
 */
public final class PinyinConverter {

    // Four tones of each vowel, in the order of PLAIN_VOWELS, lower case then upper case.
    private static final String TONE_MARKS = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜĀÁǍÀĒÉĚÈĪÍǏÌŌÓǑÒŪÚǓÙǕǗǙǛ";
    private static final String PLAIN_VOWELS = "aeiouüAEIOUÜ";
    // Zhuyin marks of tones 1 to 4; tone 1 has none.
    private static final String[] ZHUYIN_TONES = {"", "ˊ", "ˇ", "ˋ"};
    private static final String ZHUYIN_NEUTRAL = "˙";
    private static final int LONGEST_SYLLABLE = 6;
    // Initials whose "i" is no vowel of its own: zhi, chi, shi, ri, zi, ci, si.
    private static final List<String> SIBILANTS = Arrays.asList("zh", "ch", "sh", "r", "z", "c", "s");

    private static final Map<String, String> INITIALS = new HashMap<>();
    private static final Map<String, String> FINALS = new HashMap<>();

    static {
        String[] initials = {"b", "ㄅ", "p", "ㄆ", "m", "ㄇ", "f", "ㄈ", "d", "ㄉ", "t", "ㄊ", "n", "ㄋ",
                "l", "ㄌ", "g", "ㄍ", "k", "ㄎ", "h", "ㄏ", "j", "ㄐ", "q", "ㄑ", "x", "ㄒ", "zh", "ㄓ",
                "ch", "ㄔ", "sh", "ㄕ", "r", "ㄖ", "z", "ㄗ", "c", "ㄘ", "s", "ㄙ"};
        for (int i = 0; i < initials.length; i += 2) {
            INITIALS.put(initials[i], initials[i + 1]);
        }
        String[] finals = {"a", "ㄚ", "o", "ㄛ", "e", "ㄜ", "ê", "ㄝ", "ai", "ㄞ", "ei", "ㄟ", "ao", "ㄠ",
                "ou", "ㄡ", "an", "ㄢ", "en", "ㄣ", "ang", "ㄤ", "eng", "ㄥ", "er", "ㄦ", "ong", "ㄨㄥ",
                "i", "ㄧ", "ia", "ㄧㄚ", "ie", "ㄧㄝ", "io", "ㄧㄛ", "iao", "ㄧㄠ", "iu", "ㄧㄡ", "iou", "ㄧㄡ",
                "ian", "ㄧㄢ", "in", "ㄧㄣ", "iang", "ㄧㄤ", "ing", "ㄧㄥ", "iong", "ㄩㄥ",
                "u", "ㄨ", "ua", "ㄨㄚ", "uo", "ㄨㄛ", "uai", "ㄨㄞ", "ui", "ㄨㄟ", "uei", "ㄨㄟ",
                "uan", "ㄨㄢ", "un", "ㄨㄣ", "uen", "ㄨㄣ", "uang", "ㄨㄤ", "ueng", "ㄨㄥ",
                "ü", "ㄩ", "üe", "ㄩㄝ", "üan", "ㄩㄢ", "ün", "ㄩㄣ"};
        for (int i = 0; i < finals.length; i += 2) {
            FINALS.put(finals[i], finals[i + 1]);
        }
    }

    private PinyinConverter() {
    }

    /**
     * Turns tone numbers into tone marks: "lu:4 se4" gives "lǜ sè". The mark goes on a or e, else
     * on the o of ou, else on the last vowel; tone 5 (or 0) leaves the syllable unmarked. Text
     * without tone numbers is copied as it is.
     */
    public static String convertTones(String pinyin) {
        if (pinyin == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        StringBuilder syllable = new StringBuilder();
        for (int i = 0; i < pinyin.length(); i++) {
            char c = pinyin.charAt(i);
            if (Character.isLetter(c) || c == ':') {
                syllable.append(c);
            } else if (c >= '0' && c <= '5' && syllable.length() > 0) {
                result.append(markSyllable(withUmlaut(syllable.toString()), c - '0'));
                syllable.setLength(0);
            } else {
                result.append(syllable).append(c);
                syllable.setLength(0);
            }
        }
        return result.append(syllable).toString();
    }

    /**
     * The syllables of a reading without their tone numbers: "ni3  hao3" gives [ni, hao].
     */
    public static List<String> normalizeSyllables(String pinyin) {
        ArrayList<String> syllables = new ArrayList<>();
        if (pinyin == null) {
            return syllables;
        }
        for (String part : pinyin.trim().split("\\s+")) {
            String syllable = part.replaceAll("[0-9]", "");
            if (!syllable.isEmpty()) {
                syllables.add(syllable);
            }
        }
        return syllables;
    }

    /**
     * Writes syllables as one reading, separated by single spaces.
     */
    public static String formatSyllables(List<String> syllables) {
        if (syllables == null) {
            return null;
        }
        return String.join(" ", syllables);
    }

    /**
     * Writes a reading with tone marks in zhuyin, syllable by syllable; a syllable without a mark
     * takes the neutral tone. Joined syllables are split at the longest one that fits, and text
     * that is not pinyin is copied as it is.
     */
    public static String convertScript(String pinyin) {
        if (pinyin == null) {
            return null;
        }
        int length = pinyin.length();
        StringBuilder plain = new StringBuilder(length);
        int[] tones = new int[length];
        for (int i = 0; i < length; i++) {
            char c = pinyin.charAt(i);
            int index = TONE_MARKS.indexOf(c);
            if (index >= 0) {
                plain.append(PLAIN_VOWELS.charAt(index / 4));
                tones[i] = index % 4 + 1;
            } else {
                plain.append(c);
            }
        }
        String text = withUmlaut(plain.toString()).toLowerCase(Locale.ROOT);
        // "u:" became one letter, so the tones are read again at the shorter positions.
        if (text.length() != length) {
            return convertScript(convertTones(toneNumbers(pinyin)));
        }
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < length) {
            String zhuyin = null;
            int size = Math.min(LONGEST_SYLLABLE, length - i);
            for (; size > 0; size--) {
                zhuyin = toZhuyin(text.substring(i, i + size));
                if (zhuyin != null) {
                    break;
                }
            }
            if (zhuyin == null) {
                result.append(pinyin.charAt(i));
                i++;
                continue;
            }
            int tone = 0;
            for (int j = i; j < i + size; j++) {
                tone = Math.max(tone, tones[j]);
            }
            if (tone == 0) {
                result.append(ZHUYIN_NEUTRAL).append(zhuyin);
            } else {
                result.append(zhuyin).append(ZHUYIN_TONES[tone - 1]);
            }
            i += size;
        }
        return result.toString();
    }

    private static String withUmlaut(String syllable) {
        return syllable.replace("u:", "ü").replace("U:", "Ü").replace('v', 'ü').replace('V', 'Ü');
    }

    private static String markSyllable(String syllable, int tone) {
        if (tone < 1 || tone > 4) {
            return syllable;
        }
        String lower = syllable.toLowerCase(Locale.ROOT);
        int position = lower.indexOf('a');
        if (position < 0) {
            position = lower.indexOf('e');
        }
        if (position < 0) {
            position = lower.indexOf("ou");
        }
        if (position < 0) {
            for (int i = lower.length() - 1; i >= 0; i--) {
                if ("aeiouü".indexOf(lower.charAt(i)) >= 0) {
                    position = i;
                    break;
                }
            }
        }
        if (position < 0) {
            return syllable;
        }
        int vowel = PLAIN_VOWELS.indexOf(syllable.charAt(position));
        return syllable.substring(0, position) + TONE_MARKS.charAt(vowel * 4 + tone - 1) + syllable.substring(position + 1);
    }

    /** Writes each tone mark as the tone number after its syllable's letters. */
    private static String toneNumbers(String pinyin) {
        StringBuilder result = new StringBuilder();
        int tone = 0;
        boolean inSyllable = false;
        for (int i = 0; i < pinyin.length(); i++) {
            char c = pinyin.charAt(i);
            int index = TONE_MARKS.indexOf(c);
            boolean letter = Character.isLetter(c) || c == ':';
            if (!letter && inSyllable) {
                result.append(tone == 0 ? 5 : tone);
                tone = 0;
            }
            inSyllable = letter;
            if (index >= 0) {
                tone = index % 4 + 1;
                result.append(PLAIN_VOWELS.charAt(index / 4));
            } else {
                result.append(c);
            }
        }
        if (inSyllable) {
            result.append(tone == 0 ? 5 : tone);
        }
        return result.toString();
    }

    private static String toZhuyin(String syllable) {
        if (syllable.equals("er")) {
            return FINALS.get("er");
        }
        String initial = "";
        String rest;
        if (syllable.startsWith("y")) {
            rest = syllable.substring(1);
            if (rest.startsWith("u") || rest.startsWith("ü")) {
                rest = "ü" + rest.substring(1);
            } else if (!rest.startsWith("i")) {
                rest = "i" + rest;
            }
        } else if (syllable.startsWith("w")) {
            rest = syllable.substring(1);
            if (!rest.equals("u")) {
                rest = "u" + rest;
            }
        } else {
            if (syllable.length() >= 2 && INITIALS.containsKey(syllable.substring(0, 2))) {
                initial = syllable.substring(0, 2);
            } else if (!syllable.isEmpty() && INITIALS.containsKey(syllable.substring(0, 1))) {
                initial = syllable.substring(0, 1);
            }
            rest = syllable.substring(initial.length());
            if ((initial.equals("j") || initial.equals("q") || initial.equals("x")) && rest.startsWith("u")) {
                rest = "ü" + rest.substring(1);
            }
            if (rest.equals("i") && SIBILANTS.contains(initial)) {
                return INITIALS.get(initial);
            }
        }
        String zhuyinFinal = FINALS.get(rest);
        if (zhuyinFinal == null) {
            return null;
        }
        return initial.isEmpty() ? zhuyinFinal : INITIALS.get(initial) + zhuyinFinal;
    }
}
