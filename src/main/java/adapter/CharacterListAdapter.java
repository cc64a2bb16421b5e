/*
 * Shows a list of hanzi as large centred text cells sized to their content for a flexbox layout. A
 * tap reports the cell's position and text to the hosting context when that context implements
 * ClickTracker. Only shownItems is displayed and counted. items is kept as given and only handed
 * back by getItems, so a caller that filters must change shownItems and notify the adapter itself.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import config.AppConfig;
import listeners.ClickTracker;

/**
 * The characters a handwriting search offers, one big hanzi per cell. The adapter keeps the lists
 * it is given and shows shownItems; a tap goes to the context when it is a ClickTracker.
 */
public class CharacterListAdapter extends RecyclerView.Adapter<CharacterListAdapter.CharacterHolder> {

    private final Context context;
    private final ArrayList<String> items;
    private final ArrayList<String> shownItems;

    public CharacterListAdapter(Context context, ArrayList<String> items, ArrayList<String> shownItems) {
        this.context = context;
        this.items = items;
        this.shownItems = shownItems;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    @Override
    public CharacterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        // 8 dp is converted to pixels for the screen's density and used on all four sides; at
        // density 2 that is 16 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.getResources().getDisplayMetrics());
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f);
        cell.setTypeface(AppConfig.Fonts.INSTANCE.getRegular());
        cell.setLayoutParams(new com.google.android.flexbox.FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CharacterHolder(cell);
    }

    @Override
    public void onBindViewHolder(CharacterHolder holder, int position) {
        holder.text.setText(shownItems.get(position));
        holder.text.setOnClickListener(view -> {
            // The position is read when the tap happens, not captured at bind time, so a cell that
            // moved since binding still reports its current entry. NO_POSITION, during a pending
            // change, is ignored.
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION && context instanceof ClickTracker) {
                ((ClickTracker) context).onWordSelected(at, shownItems.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    static final class CharacterHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CharacterHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
