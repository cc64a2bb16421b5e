/*
 * Translates integer sort and view modes into ordering clauses, list indices and toast messages.
 * Before each toast, the repository's stored sort mode is written back.
 */
package app.tutorial;

import android.content.Context;
import android.widget.Toast;

import app.data.ChineseRepository;
import res.StringRes;

public final class SortHelper {
    public static final SortHelper INSTANCE = new SortHelper();

    private SortHelper() {
    }

    /**
     * Mode 0 orders by pinyin with UNICODE collation, 1 by date ascending and 2 by date
     * descending; any other mode falls back to plain pinyin.
     */
    public final String getSortOrder(int sortMode) {
        switch (sortMode) {
            case 0:
                return "pinyin COLLATE UNICODE";
            case 1:
                return "date ASC";
            case 2:
                return "date DESC";
            default:
                return "pinyin";
        }
    }

    /**
     * The result starts with a space; mode 4 orders by audio and every other mode orders by _id.
     */
    public final String getAudioSortOrder(int sortMode) {
        return sortMode == 4 ? " audio ASC" : " _id ASC";
    }

    /**
     * 3 becomes 4, and any other value, 4 included, becomes 3.
     */
    public final int toggleViewMode(int viewMode) {
        return viewMode == 3 ? 4 : 3;
    }

    /**
     * 0 maps to 1, 1 maps to 2 and anything else maps to 0.
     */
    public final int mapModeToIndex(int sortByDateMode) {
        int i;
        if (sortByDateMode != 0) {
            i = 2;
            if (sortByDateMode != 1) {
                return 0;
            }
        } else {
            i = 1;
        }
        return i;
    }

    public final void showCleanupToast(Context context, int viewMode) {
        ChineseRepository instance = ChineseRepository.companion.getInstance();
        // Stores back, unchanged, the sort mode just read; viewMode alone picks the toast, audio
        // for 4 and id otherwise.
        ChineseRepository.companion.getInstance().setSortMode(context, instance.getSortMode(context));
        Toast.makeText(context, viewMode == 4 ? StringRes.sortedByAudio : StringRes.sortedById, Toast.LENGTH_SHORT).show();
    }

    public final void showSortChangedToast(Context context, int sortMode) {
        ChineseRepository instance = ChineseRepository.companion.getInstance();
        // The stored mode is written back rather than the sortMode argument, which only picks the
        // message; unknown modes show the pinyin message.
        ChineseRepository.companion.getInstance().setSortMode(context, instance.getSortMode(context));
        int messageRes;
        switch (sortMode) {
            case 0:
                messageRes = StringRes.sortedByPinyin;
                break;
            case 1:
                messageRes = StringRes.sortedByDateAsc;
                break;
            case 2:
                messageRes = StringRes.sortedByDateDesc;
                break;
            default:
                messageRes = StringRes.sortedByPinyin;
                break;
        }
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
