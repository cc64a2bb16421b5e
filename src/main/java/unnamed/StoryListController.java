package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows, one text per item. Subclasses say what a row reads and what a tap on it does.
 */
public class StoryListController extends RecyclerView.Adapter<StoryListController.RowHolder> {

    public final ArrayList<Object> items = new ArrayList<>();

    public StoryListController(List<?> items) {
        this.items.addAll(items);
    }

    /** Empties the list. */
    public void resetItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Draws the row again after its item changed; a position outside the list is ignored. */
    public void notifyItemUpdated(int position) {
        if (position >= 0 && position < items.size()) {
            notifyItemChanged(position);
        }
    }

    /** The text of the row. */
    protected CharSequence labelOf(int position, Object item) {
        return String.valueOf(item);
    }

    /** A tap on the row. */
    protected void onItemClick(int position, Object item) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object item = items.get(position);
        holder.text.setText(labelOf(position, item));
        holder.text.setOnClickListener(view -> {
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                onItemClick(current, items.get(current));
            }
        });
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public RowHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
