/*
 * Holds one sentence of a game as a value object whose fields, except help, are final and set once
 * by the constructor. The whole sentence is not stored; getHanzi and getTraditionalHanzi rebuild
 * it on each call by joining the four parts of one script. Many accessors return the same field
 * under a second name, such as getId, getRecordId and id, or getTranslation, getMeaning and
 * translation, so callers may use either name. Only help changes after construction.
 */
package model;

import java.io.Serializable;

/**
 * One row of Frases: a sentence in four parts, in simplified and traditional script, with the
 * index of the part a game hides (wrongPartPosition) and the wrong part offered in its place.
 */
public class CharacterRecord implements Serializable {
    private final int id;
    private final int level;
    private final String part1;
    private final String part2;
    private final String part3;
    private final String part4;
    /**
     * The constructor stores this index as given; nothing here checks that it names one of the
     * four parts or says whether counting starts at 0 or 1.
     */
    private final int wrongPartPosition;
    private final String wrongPart;
    private final String pinyin;
    private final String translation;
    private final int category;
    private final String audio;
    private final String altPart1;
    private final String altPart2;
    private final String altPart3;
    private final String altPart4;
    private final String altWrongPart;
    /** Set by the games while a sentence is shown; never stored. */
    private boolean help;

    /**
     * Most arguments are Strings, so passing a simplified part where a traditional part belongs
     * still compiles. Callers must keep this exact order: the four simplified parts, then
     * wrongPartPosition and wrongPart, and the four traditional parts with altWrongPart last.
     */
    public CharacterRecord(int id, int level, String part1, String part2, String part3, String part4, int wrongPartPosition, String wrongPart, String pinyin, String translation, int category, String audio, String altPart1, String altPart2, String altPart3, String altPart4, String altWrongPart) {
        this.id = id;
        this.level = level;
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
        this.part4 = part4;
        this.wrongPartPosition = wrongPartPosition;
        this.wrongPart = wrongPart;
        this.pinyin = pinyin;
        this.translation = translation;
        this.category = category;
        this.audio = audio;
        this.altPart1 = altPart1;
        this.altPart2 = altPart2;
        this.altPart3 = altPart3;
        this.altPart4 = altPart4;
        this.altWrongPart = altWrongPart;
    }

    /**
     * Appends the parts in order with no separator and skips the null ones. For example "我", "是",
     * null and "学生" give "我是学生". Four null parts give an empty string, never null.
     */
    private static String join(String a, String b, String c, String d) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{a, b, c, d}) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the same id as getId and id().
     */
    public int getRecordId() {
        return id;
    }

    public String getPart1() {
        return part1;
    }

    public String getPart2() {
        return part2;
    }

    public String getPart3() {
        return part3;
    }

    public String getPart4() {
        return part4;
    }

    public String getAltPart1() {
        return altPart1;
    }

    public String getAltPart2() {
        return altPart2;
    }

    public String getAltPart3() {
        return altPart3;
    }

    public String getAltPart4() {
        return altPart4;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getTranslation() {
        return translation;
    }

    public String getMeaning() {
        return translation;
    }

    /** The theme of the sentence (tematica), 0 for none. */
    public int getCategory() {
        return category;
    }

    /** The whole sentence in simplified script. */
    public String getHanzi() {
        return join(part1, part2, part3, part4);
    }

    public String getSentence() {
        return getHanzi();
    }

    /** The whole sentence in traditional script. */
    public String getTraditionalHanzi() {
        // If every traditional part is null, this returns an empty string rather than null, even
        // when the simplified parts are set.
        return join(altPart1, altPart2, altPart3, altPart4);
    }

    public boolean getHelp() {
        return help;
    }

    /**
     * This is the only field that can change. It is not transient, so serializing the record
     * writes its current value along with the rest.
     */
    public void setHelp(boolean help) {
        this.help = help;
    }

    public int id() {
        return id;
    }

    public String pinyin() {
        return pinyin;
    }

    public String translation() {
        return translation;
    }

    public String audioFile() {
        return audio;
    }

    public String part1Simplified() {
        return part1;
    }

    public String part2Simplified() {
        return part2;
    }

    public String part3Simplified() {
        return part3;
    }

    public String part4Simplified() {
        return part4;
    }

    public String part1Traditional() {
        return altPart1;
    }

    public String part2Traditional() {
        return altPart2;
    }

    public String part3Traditional() {
        return altPart3;
    }

    public String part4Traditional() {
        return altPart4;
    }

    public int wrongPartPosition() {
        return wrongPartPosition;
    }

    /**
     * This is the wrong part offered in simplified script; wrongPartTraditional returns the same
     * part in traditional script.
     */
    public String wrongPartSimplified() {
        return wrongPart;
    }

    public String wrongPartTraditional() {
        return altWrongPart;
    }
}
