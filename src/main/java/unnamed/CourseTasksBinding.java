/*
 * Stores the root and list of the course tasks layout; the constructor only assigns them, and only
 * the list is public.
 */
package unnamed;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the course tasks layout, bound by CourseTasksView.onCreate.
 */
public final class CourseTasksBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public CourseTasksBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
}
