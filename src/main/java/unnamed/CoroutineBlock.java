package unnamed;

import com.cyrodor.baselibrary.mvp.view.starred.StarredListView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Fills the starred lists screen once it runs (23): the lists from the database, then the name
 * panel as it was before the screen was recreated.
 */
public final class CoroutineBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    private final StarredListView view;
    private final int id;

    public CoroutineBlock(StarredListView view, Continuation<?> completion, int id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        if (id == 23 && view.isAlive()) {
            view.reloadStarredLists();
            view.applyPendingPanelState();
        }
        return Unit.INSTANCE;
    }
}
