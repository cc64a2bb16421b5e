package unnamed;

import android.app.Activity;
import android.content.Intent;
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView;
import com.cyrodor.baselibrary.mvp.view.starred.StarredListView;

import java.util.ArrayList;

import app.data.ChineseRepository;

import model.ChineseCharacter;

import starred.StarredList;

/**
 * The rows of the starred lists screen: one per list with its name and number of words, and a
 * null item for the row that makes a new list. A tap opens the list's words, puts the word the
 * screen was opened for (wordId) into the list or takes it out, or hands the list back when the
 * screen was opened to pick one (STARRED_LIST_SELECTION); a long tap on an editable
 * list opens the panel to rename it. The level the screen was opened for does not change the rows.
 */
public final class StarredListAdapter extends StoryListController {

    private final StarredListView view;
    private final boolean editable;

    public StarredListAdapter(StarredListView view, ArrayList items, ChineseCharacter levelInfo, boolean editable) {
        super(items);
        this.view = view;
        this.editable = editable;
    }

    /** Draws every row again after the items changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object item = items.get(position);
        if (item == null) {
            holder.text.setText("+ " + view.getString(R.string.starred_list_new_title));
            holder.text.setOnClickListener(clicked -> addList());
            holder.text.setOnLongClickListener(null);
            return;
        }
        StarredList list = (StarredList) item;
        holder.text.setText(list.getText() + " (" + list.getWordIds().size() + ")");
        holder.text.setOnClickListener(clicked -> openList(list));
        holder.text.setOnLongClickListener(editable ? clicked -> editList(list) : null);
    }

    private void addList() {
        if (!view.isClickAllowed() || view.showListLimitDialog()) {
            return;
        }
        view.editingList = null;
        view.showNamePanel(PanelMode.CREATE, "");
    }

    private boolean editList(StarredList list) {
        view.editingList = list;
        view.showNamePanel(PanelMode.EDIT, list.getText());
        return true;
    }

    private void openList(StarredList list) {
        if (!view.isClickAllowed() || view.showRestrictedListDialog(list)) {
            return;
        }
        int wordId = view.getIntent().getIntExtra("wordId", -1);
        if (wordId > 0) {
            // Opened from a word: a tap puts the word into the list, or takes it out again.
            ChineseRepository repository = ChineseRepository.companion.getInstance();
            if (list.getWordIds().contains(wordId)) {
                repository.removeWordFromList(view, list.id, wordId);
            } else {
                repository.addWordToList(view, list.id, wordId);
            }
            view.reloadStarredLists();
            return;
        }
        if (view.getIntent().getBooleanExtra("STARRED_LIST_SELECTION", false)) {
            view.setResult(Activity.RESULT_OK, new Intent().putExtra("STARRED_LIST_SELECTION", list));
            view.finish();
            return;
        }
        Intent intent = new Intent(view, DictionaryListNonSingleTaskView.class);
        intent.putExtra("STARRED_LIST", list);
        view.startActivity(intent);
    }
}
