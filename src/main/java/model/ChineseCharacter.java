package model;

import java.io.Serializable;

/**
 * One row of Caracteres: a word of the course with its level, both scripts, pinyin, tones,
 * meaning, audio name and stroke counts.
 */
public class ChineseCharacter implements Serializable {
    private final int id;
    /** The HSK level (nivel_hsk); 0 and 15 carry no level label. */
    private final int type;
    private final String simplified;
    private final String traditional;
    private final String pinyin;
    /** One tone digit per syllable, so "34" is a third tone followed by a fourth. */
    private final int tones;
    private final String meaning;
    private final String audio;
    private final int characterCount;
    /** Pinyin written with tone numbers instead of marks, 5 standing for the neutral tone. */
    private final String pinyinCode;
    private final String alternativeMeaning;
    private final int strokesSimplified;
    private final int strokesTraditional;
    /** True while the traditional script is shown for this word. */
    private boolean help;

    public ChineseCharacter(int id, int type, String simplified, String traditional, String pinyin, int tones, String meaning, String audio, int characterCount, String pinyinCode, String alternativeMeaning, int strokesSimplified, int strokesTraditional) {
        this.id = id;
        this.type = type;
        this.simplified = simplified;
        this.traditional = traditional;
        this.pinyin = pinyin;
        this.tones = tones;
        this.meaning = meaning;
        this.audio = audio;
        this.characterCount = characterCount;
        this.pinyinCode = pinyinCode;
        this.alternativeMeaning = alternativeMeaning;
        this.strokesSimplified = strokesSimplified;
        this.strokesTraditional = strokesTraditional;
    }

    public int getId() {
        return id;
    }

    public boolean getHelp() {
        return help;
    }

    public void setHelp(boolean help) {
        this.help = help;
    }

    public int getType() {
        return type;
    }

    public String getSimplified() {
        return simplified;
    }

    public String getTraditional() {
        return traditional;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getTones() {
        return tones;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getAudio() {
        return audio;
    }

    public String getPinyinCode() {
        return pinyinCode;
    }

    /** The letters the pinyin keyboard checks, which is the numbered pinyin. */
    public String getLetters() {
        return pinyinCode;
    }

    public int getStrokesSimplified() {
        return strokesSimplified;
    }

    public int getStrokesTraditional() {
        return strokesTraditional;
    }

    /** The key under which words that share a picture card are listed: the word itself. */
    public String getCardKey() {
        return simplified;
    }

    /** The drawable name of the word's picture card, e.g. "card_bangzhu". */
    public String getPictureName() {
        return "card_" + pinyinCode;
    }

    public String hanzi() {
        return simplified;
    }

    public String meaning() {
        return meaning;
    }

    public String getHanzi() {
        return hanzi();
    }

    /** The word's 0-based place in the course, in id order; -1 for a word that is not stored. */
    public int getPosition() {
        return id - 1;
    }

    /** The name of the word's recorded clip. */
    public String getAudioName() {
        return audio;
    }
}
