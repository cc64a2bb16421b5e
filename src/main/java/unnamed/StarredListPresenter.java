package unnamed;

import android.content.Context;

import java.util.ArrayList;

import starred.StarredList;

/**
 * Presenter of the starred lists screen: it holds the lists the screen last read from the
 * database.
 */
public final class StarredListPresenter extends ActivityPresenter {

    public final Context context;
    public final ArrayList<StarredList> starredLists = new ArrayList<>();

    public StarredListPresenter(BaseLessonActivity activity) {
        super(activity);
        this.context = activity;
    }
}
