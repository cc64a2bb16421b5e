/*
 * Renders each word of the screen's lists as a text cell, in the script chosen by the setting read
 * at construction or in refreshColors. Cells marked correct or wrong are tinted by position. The
 * count comes from the simplified list, so that list defines the positions. A tap reports the
 * position and the displayed word when the context implements AnswerListener.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.ChineseRepository;
import listeners.AnswerListener;

/**
 * The shuffled words to pick from, one cell each. A tap hands the word and its position to the
 * screen. The lists are the screen's own: it removes picked words from them and calls removeWord.
 */
public class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordHolder> {

    private static final int COLOR_TEXT = Color.rgb(33, 33, 33);
    private static final int COLOR_CORRECT = Color.rgb(56, 142, 60);
    private static final int COLOR_WRONG = Color.rgb(211, 47, 47);

    private final Context context;
    private final ArrayList<String> simplified;
    private final ArrayList<String> traditional;
    /** Colour marks by position, cleared by refreshColors. */
    private final HashMap<Integer, Integer> marks = new HashMap<>();
    private boolean showTraditional;

    public WordAdapter(Context context, ArrayList<String> simplified, ArrayList<String> traditional) {
        this.context = context;
        this.simplified = simplified;
        this.traditional = traditional;
        showTraditional = ChineseRepository.getInstance().isTraditionalEnabled(context);
    }

    /**
     * Falls back to the simplified word when traditional is off, missing or shorter than the
     * position. For example, a three-word traditional list yields the simplified word at position
     * 3.
     */
    private String wordAt(int position) {
        if (showTraditional && traditional != null && position < traditional.size()) {
            return traditional.get(position);
        }
        return simplified.get(position);
    }

    public void markWrong(int position) {
        marks.put(position, COLOR_WRONG);
        notifyItemChanged(position);
    }

    public void markCorrect(int position) {
        marks.put(position, COLOR_CORRECT);
        notifyItemChanged(position);
    }

    public void removeWord(int position) {
        // Marks are keyed by position and would point at the wrong words once one is gone, so all
        // of them are dropped. The range rebind then redraws the words after the gap at their new
        // positions: with four words left after removing position 1, positions 1 to 3 are rebound.
        marks.clear();
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public void refreshColors() {
        showTraditional = ChineseRepository.getInstance().isTraditionalEnabled(context);
        marks.clear();
        notifyDataSetChanged();
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return new WordHolder(textView);
    }

    @Override
    public void onBindViewHolder(WordHolder holder, int position) {
        holder.textView.setText(wordAt(position));
        // An unmarked position gets the default text colour, so a recycled cell never keeps an
        // earlier mark's colour.
        Integer mark = marks.get(position);
        holder.textView.setTextColor(mark != null ? mark : COLOR_TEXT);
        holder.textView.setOnClickListener(v -> {
            // Read at tap time, so a removal that shifted positions still reports the word now
            // shown.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION && context instanceof AnswerListener) {
                ((AnswerListener) context).onKeyClick(adapterPosition, wordAt(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return simplified.size();
    }

    static class WordHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        WordHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
