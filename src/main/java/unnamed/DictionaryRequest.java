package unnamed;

import java.io.Serializable;

/**
 * What the word page should open with: the word, the list of words to page through and where in
 * it to start, how the words were matched and where the search came from, and the panel to show.
 * position is -1 when the page shows the one word without a result list.
 */
public final class DictionaryRequest implements Serializable {

    public final int wordId;
    public final int[] wordIds;
    public final int startIndex;
    public final WordMatchType matchType;
    public final SearchSource source;
    public final String panel;
    public final int position;

    public DictionaryRequest(int wordId, int[] wordIds, int startIndex, WordMatchType matchType, SearchSource source,
            String panel, int position) {
        this.wordId = wordId;
        this.wordIds = wordIds;
        this.startIndex = startIndex;
        this.matchType = matchType;
        this.source = source;
        this.panel = panel;
        this.position = position;
    }
}
