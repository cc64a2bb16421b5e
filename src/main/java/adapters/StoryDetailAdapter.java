/*
 * Flattens a story's parts into one list of words, each paired with the audio of its part. Each
 * word is drawn as a text cell whose look depends on game mode, the current position, the help
 * flag and the audio playing. Each setter changes that state and redraws the whole list, and
 * updateSettings rebuilds the words when the script setting changes. Taps and long presses reach
 * the hosting context only when it implements StoryViewContract.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.ChineseRepository;
import listeners.StoryViewContract;
import story.Story;
import story.StoryItem;

/**
 * The words of a story, one cell each, in story order. A tap or long press is passed to the
 * screen as the word's position. In game mode the words from the current position on are hidden
 * behind blanks, or shown dimmed once help is enabled. The words of the part being played are
 * highlighted.
 */
public class StoryDetailAdapter extends RecyclerView.Adapter<StoryDetailAdapter.WordHolder> {

    private static final int COLOR_TEXT = Color.rgb(33, 33, 33);
    private static final int COLOR_DONE = Color.rgb(56, 142, 60);
    private static final int COLOR_HIDDEN = Color.rgb(158, 158, 158);
    private static final int COLOR_PLAYING = Color.rgb(25, 118, 210);

    private final Context context;
    private final Story story;
    private final boolean gameMode;
    /**
     * Parallel to wordAudio: index i of both lists refers to the same word, which loadWords keeps
     * true by always adding to both together.
     */
    private final ArrayList<String> words = new ArrayList<>();
    /** The audio of the part each word belongs to. */
    private final ArrayList<String> wordAudio = new ArrayList<>();
    private boolean traditional;
    private boolean helpEnabled;
    private int currentPosition;
    private String playingAudio;

    public StoryDetailAdapter(Context context, Story story) {
        this(context, story, false);
    }

    public StoryDetailAdapter(Context context, Story story, boolean gameMode) {
        this.context = context;
        this.story = story;
        this.gameMode = gameMode;
        traditional = ChineseRepository.getInstance().isTraditionalEnabled(context);
        loadWords();
    }

    /**
     * Rebuilds both lists from scratch, and a null story or item list leaves them empty. Null
     * parts and parts without words are skipped. A part uses its traditional words only when that
     * setting is on and it has them, otherwise its simplified ones, so the script can differ from
     * part to part.
     */
    private void loadWords() {
        words.clear();
        wordAudio.clear();
        if (story == null || story.getItems() == null) {
            return;
        }
        for (StoryItem item : story.getItems()) {
            if (item == null) {
                continue;
            }
            ArrayList<String> partWords = traditional && item.getTraditional() != null
                    ? item.getTraditional() : item.getSimplified();
            if (partWords == null) {
                continue;
            }
            for (String word : partWords) {
                words.add(word);
                wordAudio.add(item.getAudio());
            }
        }
    }

    /** Reads the traditional setting again and redraws the words. */
    public void updateSettings(Context context) {
        traditional = ChineseRepository.getInstance().isTraditionalEnabled(context);
        loadWords();
        notifyDataSetChanged();
    }

    public void setPlayingItem(String audio) {
        playingAudio = audio;
        notifyDataSetChanged();
    }

    public void clearPlayingItem() {
        playingAudio = null;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    public void enableHelp() {
        helpEnabled = true;
        notifyDataSetChanged();
    }

    public void refreshColors() {
        notifyDataSetChanged();
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return new WordHolder(textView);
    }

    @Override
    public void onBindViewHolder(WordHolder holder, int position) {
        String word = words.get(position);
        TextView textView = holder.textView;
        // In game mode with currentPosition 3, words 0 to 2 are drawn as done and every word from
        // 3 on is hidden or dimmed.
        if (gameMode && position >= currentPosition) {
            if (helpEnabled) {
                textView.setText(word);
            } else {
                StringBuilder blank = new StringBuilder();
                // One fullwidth blank per char of the word keeps the word's length, so a two-char
                // word becomes two blanks.
                for (int i = 0; i < word.length(); i++) {
                    blank.append('＿');
                }
                textView.setText(blank);
            }
            textView.setTextColor(COLOR_HIDDEN);
        } else {
            textView.setText(word);
            // Matching by audio lights up every word of the part that is playing, not just one
            // word. With no audio playing (null), nothing is highlighted.
            if (playingAudio != null && playingAudio.equals(wordAudio.get(position))) {
                textView.setTextColor(COLOR_PLAYING);
            } else {
                textView.setTextColor(gameMode ? COLOR_DONE : COLOR_TEXT);
            }
        }
        textView.setOnClickListener(v -> {
            // Read at tap time, so words.get returns the word now shown at that position.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION && context instanceof StoryViewContract) {
                ((StoryViewContract) context).onWordClick(adapterPosition, words.get(adapterPosition));
            }
        });
        textView.setOnLongClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION && context instanceof StoryViewContract) {
                ((StoryViewContract) context).onWordLongClick(adapterPosition, words.get(adapterPosition));
                // Returning true consumes the long press so no click follows; false is returned
                // when no contract handles the event.
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    static class WordHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        WordHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
