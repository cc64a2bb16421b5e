/*
 * Builds a vertical cell for each word with hanzi, pinyin and meaning texts. Taps and long presses
 * go to the SearchResultListener with the word at the position current at that moment. The context
 * can be swapped or cleared through updateContext before cells are built. The search query and the
 * removable flag are only stored and returned; binding uses neither.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listener.SearchResultListener;
import config.AppConfig;
import model.ChineseCharacter;
import utils.FontUtils;

/**
 * Grid of words: each cell shows the hanzi, the pinyin when asked for, and the meaning. A tap and
 * a long press go to the listener; in removable mode the tap removes the word there.
 */
public class DictionaryAdapter extends RecyclerView.Adapter<DictionaryAdapter.WordHolder> {

    private final SearchResultListener listener;
    /**
     * Not final, because updateContext replaces it; null is allowed.
     */
    private Context context;
    private final ArrayList<ChineseCharacter> words;
    private final boolean showPinyin;
    private final boolean removable;
    /** The term the words were found for, or null. */
    private String searchQuery;

    public DictionaryAdapter(SearchResultListener listener, Context context, ArrayList<ChineseCharacter> words, String searchQuery, boolean showPinyin, boolean removable) {
        this.listener = listener;
        this.context = context;
        this.words = words;
        this.searchQuery = searchQuery;
        this.showPinyin = showPinyin;
        this.removable = removable;
    }

    /** The context the cells are built with; without one the parent's is used. */
    public void updateContext(Context context) {
        this.context = context;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public boolean isRemovable() {
        return removable;
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falling back to the parent's context keeps cell creation working after
        // updateContext(null).
        Context cellContext = context != null ? context : parent.getContext();
        LinearLayout cell = new LinearLayout(cellContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, cellContext.getResources().getDisplayMetrics());
        cell.setPadding(padding, padding, padding, padding);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView hanzi = new TextView(cellContext);
        hanzi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
        TextView pinyin = new TextView(cellContext);
        TextView meaning = new TextView(cellContext);
        meaning.setGravity(Gravity.CENTER_HORIZONTAL);
        // All three texts share the regular typeface. Only the hanzi gets the larger 28 sp size;
        // the other two keep the default size.
        FontUtils.applyFont(new TextView[]{hanzi, pinyin, meaning}, AppConfig.Fonts.INSTANCE.getRegular());
        cell.addView(hanzi);
        cell.addView(pinyin);
        cell.addView(meaning);
        return new WordHolder(cell, hanzi, pinyin, meaning);
    }

    @Override
    public void onBindViewHolder(WordHolder holder, int position) {
        ChineseCharacter word = words.get(position);
        // The hanzi shown is always the simplified form, because this adapter reads no script
        // setting.
        holder.hanzi.setText(word.getSimplified());
        holder.pinyin.setText(word.getPinyin());
        // GONE rather than INVISIBLE, so a hidden pinyin takes no space and the meaning moves up.
        holder.pinyin.setVisibility(showPinyin ? View.VISIBLE : View.GONE);
        holder.meaning.setText(word.getMeaning());
        holder.itemView.setOnClickListener(view -> {
            int at = holder.getBindingAdapterPosition();
            // A tap that lands while the list is being changed has no position and is dropped.
            if (at != RecyclerView.NO_POSITION) {
                listener.onItemClick(words.get(at), at);
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            int at = holder.getBindingAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                // Returning false leaves the long press unhandled. Returning true after notifying
                // the listener consumes it, so no tap follows.
                return false;
            }
            listener.onWordLongPress(words.get(at));
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    /**
     * Holds the three texts so that binding needs no view lookups.
     */
    static final class WordHolder extends RecyclerView.ViewHolder {
        final TextView hanzi;
        final TextView pinyin;
        final TextView meaning;

        WordHolder(View itemView, TextView hanzi, TextView pinyin, TextView meaning) {
            super(itemView);
            this.hanzi = hanzi;
            this.pinyin = pinyin;
            this.meaning = meaning;
        }
    }
}
