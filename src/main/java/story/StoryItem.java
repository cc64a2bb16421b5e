package story;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of Stories: a part of the story storyId. The simplified and traditional texts are kept
 * as their words and punctuation marks, in order.
 */
public class StoryItem implements Serializable {
    private final int id;
    private final int level;
    private final String storyId;
    private final String title;
    private final ArrayList<String> simplified;
    private final ArrayList<String> traditional;
    private final String pinyin;
    private final String meaning;
    private final String fakeMeaning;
    private final String audio;
    private final int position;
    private final int storyOrder;
    private final int difficulty;
    private final int hskVersion;

    public StoryItem(int id, int level, String storyId, String title, ArrayList<String> simplified, ArrayList<String> traditional, String pinyin, String meaning, String fakeMeaning, String audio, int position, int storyOrder, int difficulty, int hskVersion) {
        this.id = id;
        this.level = level;
        this.storyId = storyId;
        this.title = title;
        this.simplified = simplified;
        this.traditional = traditional;
        this.pinyin = pinyin;
        this.meaning = meaning;
        this.fakeMeaning = fakeMeaning;
        this.audio = audio;
        this.position = position;
        this.storyOrder = storyOrder;
        this.difficulty = difficulty;
        this.hskVersion = hskVersion;
    }

    public int getId() {
        return id;
    }

    public String getStoryId() {
        return storyId;
    }

    public ArrayList<String> getSimplified() {
        return simplified;
    }

    public ArrayList<String> getTraditional() {
        return traditional;
    }

    /** The part's simplified text, its words separated by spaces. */
    public String getText() {
        return String.join(" ", simplified);
    }

    public String getTitle() {
        return title;
    }

    /** The sentence a story screen shows for the part: its simplified text. */
    public String getSentence() {
        return getText();
    }

    public String getTranslation() {
        return meaning;
    }

    public String getAudio() {
        return audio;
    }

    public String getAudioFile() {
        return audio;
    }
}
