package app.listener;

import java.util.ArrayList;

import model.ChineseCharacter;

/**
 * Told what a word search found and what the user does with the words of its list.
 */
public interface SearchResultListener {

    /** The words found, with the term they were searched for (null for a list loaded by ids). */
    void onWordsLoaded(ArrayList<ChineseCharacter> words, String categoryName);

    /** A text to be read aloud. */
    void onMessage(String message);

    /** An action picked for a word, with its category and whether it opens in a dialog. */
    void onWordAction(ChineseCharacter character, String action, Integer category, boolean openModal);

    /** A search has started and nothing is known yet. */
    void onNothing();

    /** A tap on the word at position in the list. */
    void onItemClick(ChineseCharacter character, int position);

    /** A word whose detail is to be shown. */
    void onWordSelected(ChineseCharacter word);

    /** The search failed; message says why. */
    void onError(String message);

    /** A long press on a word. */
    void onWordLongPress(ChineseCharacter chineseCharacter);
}
