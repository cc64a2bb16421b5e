package unnamed;

import android.view.View;

import app.data.ChineseRepository;

import com.cyrodor.baselibrary.mvp.view.starred.StarredListView;

import starred.StarredList;

/**
 * The buttons of the name panel of the starred lists: 0 makes a list of the typed name, 1 gives
 * the list being edited the typed name, 2 is the panel itself, which takes the tap so it does not
 * reach the lists behind it. An empty name changes nothing.
 */
public final class StarredClickListener implements View.OnClickListener {

    public final StarredListView view;
    public final int actionId;

    public StarredClickListener(StarredListView view, int actionId) {
        this.view = view;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View clicked) {
        if (actionId == 2 || !view.isClickAllowed()) {
            return;
        }
        String name = view.binding.nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        ChineseRepository repository = ChineseRepository.companion.getInstance();
        if (actionId == 0) {
            repository.addStarredList(view, name, "");
        } else {
            StarredList list = view.editingList;
            if (list == null) {
                return;
            }
            repository.renameStarredList(view, list.id, name);
        }
        view.hideNamePanel();
        view.reloadStarredLists();
    }
}
