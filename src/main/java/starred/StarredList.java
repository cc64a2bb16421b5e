package starred;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of StarredLists with the word ids its StarredWords rows hold.
 */
public class StarredList implements Serializable {
    public final int id;
    private final String name;
    private final long date;
    private final String description;
    private final ArrayList<Integer> wordIds;

    public StarredList(int id, String name, long date, String description, ArrayList<Integer> wordIds) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.description = description;
        this.wordIds = wordIds;
    }

    /** The list's name, as the list screens show it. */
    public String getText() {
        return name;
    }

    public ArrayList<Integer> getWordIds() {
        return wordIds;
    }

    public ArrayList<Integer> getItems() {
        return wordIds;
    }

    /** When the list was made, in ms since the epoch. */
    public long getDate() {
        return date;
    }
}
