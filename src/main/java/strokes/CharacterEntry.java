package strokes;

/**
 * One hanzi of the stroke screens, with the id of the Caracteres row it was taken from. The hanzi
 * is also the key its stroke data is stored under.
 */
public class CharacterEntry {
    private final int id;
    private final String hanzi;

    public CharacterEntry(int id, String hanzi) {
        this.id = id;
        this.hanzi = hanzi;
    }

    public int getId() {
        return id;
    }

    public String getHanzi() {
        return hanzi;
    }

    public String getCharacter() {
        return hanzi;
    }

    public String getName() {
        return hanzi;
    }

    public String getDataKey() {
        return hanzi;
    }

    /** The id of the word the hanzi was taken from. */
    public int getCharacterId() {
        return id;
    }

    public String getText() {
        return hanzi;
    }

    /** The HSK level of the hanzi's word: the course words are all of the app's level. */
    public int getLevel() {
        return config.AppConfig.companion.getLevel();
    }
}
