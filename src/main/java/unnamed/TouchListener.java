package unnamed;

import android.view.MotionEvent;
import android.view.View;

import app.data.PreferenceStore;

import com.cyrodor.baselibrary.mvp.view.starred.StarredListView;

/**
 * The sort button of the starred lists (action 5): each tap moves on to the next order, 5 to 10
 * and then 5 again, keeps it and shows the lists in it. The touch is not consumed.
 */
public final class TouchListener implements View.OnTouchListener {

    private static final String KEY_ORDER = "KEY_ORDER_STARRED_LIST";

    public final StarredListView view;
    public final int actionId;

    public TouchListener(StarredListView view, int actionId) {
        this.view = view;
        this.actionId = actionId;
    }

    @Override
    public boolean onTouch(View touched, MotionEvent event) {
        if (actionId == 5 && event.getAction() == MotionEvent.ACTION_UP && view.isClickAllowed()) {
            int current = Defaults.contains(view, KEY_ORDER) ? Defaults.getInt(view, KEY_ORDER) : 5;
            int next = current >= 5 && current < 10 ? current + 1 : 5;
            PreferenceStore.INSTANCE.get().putIntPreference(view, KEY_ORDER, next);
            view.reloadStarredLists();
        }
        return false;
    }
}
