package com.cyrodor.baselibrary.mvp.view.dictionary;

/**
 * The dictionary list as an ordinary screen. DictionaryListView runs as a single task, so a start
 * from elsewhere reuses it; this one opens on top of the screen that starts it, with its own
 * extras.
 */
public class DictionaryListNonSingleTaskView extends DictionaryListView {
}
