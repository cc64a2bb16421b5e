package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter of a screen's menu list.
 */
public abstract class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
