/*
 * Text watcher shared by three uses, chosen by mode, with target cast to the type each mode
 * expects, so mode and target must match. Mode 1 reacts after a change: when the text yields a
 * number, it clears the input's error and applies that color. Mode 0 reacts during the change: it
 * resets a dictionary fragment's search, cancels its running search jobs, offers keyword
 * suggestions after an '@', and starts a new search. Any other mode debounces a lesson list filter
 * by 750 ms.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrodor.baselibrary.mvp.view.lessons.LessonListView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

public final class MultiPurposeTextWatcher implements TextWatcher {

    public final int mode;
    public final Object target;


    public MultiPurposeTextWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    private void emptyEditStep(int wordsStepB, int targetPairs, int review, CharSequence wordsStep) {
    }

    private void emptyEditStepB(int i, int i2, int i3, CharSequence charSequence) {
    }


    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0 -> {
            }

            case 1 -> {
                CpAdapter m = (CpAdapter) target;

                // While ignoreTextChanges is set, edits are not acted on at all.
                if (!m.ignoreTextChanges) {
                    String s = null;
                    if (editable != null) s = editable.toString();
                    Number number = n62.v(s);
                    // A null result leaves both the error and the color as they were.
                    if (number != null) {
                        int cp = number.intValue();
                        TextView textView = m.hexInput;
                        textView.setError(null);
                        m.setColor(cp, false);
                    }
                }
            }
            default -> {
            }
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (mode) {
            case 0 -> {
                final DictionaryFragment fragDic = (DictionaryFragment) target;
                // Each edit resets the submitted flag and collapses the pinyin view before
                // anything else.
                fragDic.searchSubmitted = false;
                PinyinView pView = fragDic.pinyinView;
                if (pView != null) {
                    pView.expanded = false;
                }
                EditText sourceInput = fragDic.searchInput;
                Integer strLength = null;
                fragDic.searchText = String.valueOf(sourceInput != null ? sourceInput.getText() : null);
                fragDic.searchVersion++;
                Job searchJob;
                // All three search jobs are cancelled and set to null, and the results are
                // cleared, so no job started for the previous text keeps running.
                searchJob = fragDic.primarySearchJob;
                if (searchJob != null) {
                    searchJob.cancel(null);
                }
                fragDic.primarySearchJob = null;
                searchJob = fragDic.secondarySearchJob;
                if (searchJob != null) {
                    searchJob.cancel(null);
                }
                fragDic.secondarySearchJob = null;
                searchJob = fragDic.extraSearchJob;
                if (searchJob != null) {
                    searchJob.cancel(null);
                }
                fragDic.extraSearchJob = null;
                fragDic.clearResults();
                // skipSuggestions applies to a single edit: it is read and reset at once. When it
                // is set, the suggestion step is skipped, but the search below still runs.
                boolean skipSearchFilter = fragDic.skipSuggestions;
                fragDic.skipSuggestions = false;
                if (!skipSearchFilter) {
                    String text = fragDic.searchText;
                    if (text != null) {

                        TextView source = fragDic.searchInput;

                        int posCursor = source.getSelectionStart();
                        // Suggestions for the keyword typed after the last '@' before the cursor
                        int atPos = StringsKt.lastIndexOf(text, '@', posCursor - 1, false);
                        if (atPos != -1) {

                            // The chunk starts at the '@' and runs up to the cursor. For example,
                            // with "ni @hao" and the cursor at the end (7), atPos is 3 and the
                            // chunk is "@hao".
                            String chunk = text.substring(atPos, posCursor);

                            ArrayList words = LessonsSeeder.getSearchKeywords(fragDic.requireContext());
                            ArrayList compareWords = new ArrayList<>();

                            // Keywords are kept when they start with the chunk, ignoring case.
                            // Because the chunk starts with '@', only keywords that begin with '@'
                            // can match.
                            for (Object element: words) {
                                if (StringsKt.startsWith((String) element, chunk, true))
                                    compareWords.add(element);
                            }

                            l6:
                            {
                                if (!compareWords.isEmpty()) {

                                    // A candidate matched by StringsKt.equals skips the popup and dismisses
                                    // it below. Otherwise the candidates are shown.
                                    for (Object elementWords: compareWords) {
                                        if (StringsKt.equals((String) elementWords, chunk, true)) {
                                            break l6;
                                        }
                                    }
                                    MyPopupWindow popMenu = fragDic.suggestionsPopup;

                                    if (popMenu != null) {
                                        popMenu.showSuggestions(compareWords);
                                    }

                                    // Returning here leaves the popup showing and skips the search
                                    // below for this edit.
                                    return;
                                }
                            }

                            // This is reached when there are no candidates or one equals the
                            // chunk. The popup is dismissed and the search continues.
                            MyPopupWindow myPopupWindow = fragDic.suggestionsPopup;
                            if (myPopupWindow != null) {
                                ((PopupWindow) myPopupWindow.popupWindow).dismiss();
                            }
                        }
                    }
                }

                try {
                    String h = fragDic.searchText;
                    if (h != null) strLength = h.length();
                    // An empty text shows the default results only when appLevel is 13; every
                    // other level searches anyway.
                    if (strLength > 0) {
                        fragDic.search();
                    } else {
                        if (Hsk2Application.appLevel == 13) {
                            fragDic.showDefaultResults();
                        } else {
                            fragDic.search();
                        }
                    }
                } catch (Exception e6) {
                    // Any exception from the search is printed and does not reach the caller.
                    e6.printStackTrace();
                }


            }
            case 1 -> {
            }
            default -> {
                LessonListView alfAdapter = (LessonListView) target;

                // Each edit removes the pending filter action and posts a new one 750 ms later, so
                // filtering runs only after typing pauses for that long. For example, edits at 0
                // and 500 ms filter once, at 1250 ms.
                Handler filterHandler = alfAdapter.filterHandler;
                DelayedAction m = alfAdapter.filterRunnable;
                if (m != null) {
                    filterHandler.removeCallbacks(m);
                }
                DelayedAction lambdaFunc = new DelayedAction(15, alfAdapter);
                alfAdapter.filterRunnable = lambdaFunc;
                filterHandler.postDelayed(lambdaFunc, 750L);
            }
        }
    }
}
