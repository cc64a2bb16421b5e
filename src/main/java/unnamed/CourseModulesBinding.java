package unnamed;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the course modules layout, bound by CourseModulesView.onCreate. The leading number is
 * the one the screen passes in (3); it is kept as given and not read back.
 */
public final class CourseModulesBinding {
    private final int variant;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public CourseModulesBinding(int variant, @NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.variant = variant;
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
}
