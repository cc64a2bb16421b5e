package story;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A whole story: the Stories rows that share one storyId, in position order.
 */
public class Story implements Serializable {
    private final String id;
    private final ArrayList<StoryItem> parts;

    public Story(String id, ArrayList<StoryItem> parts) {
        this.id = id;
        this.parts = parts;
    }

    public String getId() {
        return id;
    }

    public ArrayList<StoryItem> getParts() {
        return parts;
    }

    public ArrayList<StoryItem> getItems() {
        return parts;
    }
}
