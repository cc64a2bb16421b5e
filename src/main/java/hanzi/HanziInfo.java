package hanzi;

/**
 * Information about a single hanzi: its radical, with the radical's pinyin and meaning. No table
 * holds it, so the database hands back none.
 */
public class HanziInfo {
    private final String text;
    private final String pinyin;
    private final String meaning;

    public HanziInfo(String text, String pinyin, String meaning) {
        this.text = text;
        this.pinyin = pinyin;
        this.meaning = meaning;
    }

    /** The radical. */
    public String getText() {
        return text;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getMeaning() {
        return meaning;
    }
}
