package tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import app.data.ChineseRepository;
import app.listener.SearchResultListener;
import model.ChineseCharacter;

/**
 * Searches the words in the background and hands the result to the listener on the main thread.
 * The arguments of execute go by position: the context, an unused slot, the search text, whether
 * only single-hanzi words count, and whether the text is pinyin; further arguments are not read.
 * The listener hears onNothing when the search starts, then onWordsLoaded with the words and the
 * term (single quotes doubled, as the query got it), or onError.
 */
public class SearchTask extends AsyncTask<Object, Void, ArrayList<ChineseCharacter>> {

    private final SearchResultListener listener;
    private String searchTerm;
    private String errorMessage;

    public SearchTask(SearchResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onNothing();
    }

    @Override
    protected ArrayList<ChineseCharacter> doInBackground(Object... params) {
        Context context = (Context) params[0];
        String text = params.length > 2 && params[2] != null ? params[2].toString() : "";
        boolean oneHanziOnly = params.length > 3 && Boolean.TRUE.equals(params[3]);
        boolean pinyinSearch = params.length > 4 && Boolean.TRUE.equals(params[4]);
        searchTerm = text.replace("'", "''");
        if (context == null) {
            errorMessage = "No context to search with";
            return null;
        }
        try {
            ArrayList<ChineseCharacter> words = ChineseRepository.Companion.getInstance().search(context, text, pinyinSearch, true);
            if (oneHanziOnly) {
                ArrayList<ChineseCharacter> single = new ArrayList<>();
                for (ChineseCharacter word : words) {
                    if (word.getSimplified() != null && word.getSimplified().length() == 1) {
                        single.add(word);
                    }
                }
                return single;
            }
            return words;
        } catch (RuntimeException e) {
            errorMessage = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<ChineseCharacter> words) {
        if (words == null) {
            listener.onError(errorMessage);
        } else {
            listener.onWordsLoaded(words, searchTerm);
        }
    }
}
