/*
 * Builds fixed-height centred text cells for a grid of words. Each cell's background comes from
 * the first mode that applies: failure counts, then mastery progress, then the word's type in the
 * dictionary app, otherwise none. Script and colour are looked up from the repository on every
 * bind, so a redraw picks up changed settings and progress. A tap finds the fragment holding the
 * grid and asks it to show the word when it is a CharacterGridFragment.
 */
package app.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.base.CharacterGridFragment;
import app.data.ChineseRepository;
import app.model.CharacterProgress;
import app.res.R;
import config.AppConfig;
import model.ChineseCharacter;
import utils.FontUtils;

/**
 * The cells of the character grid, one word each. In progress mode a cell takes the colour of the
 * word's mastery, in mistakes mode the colour of its failure band, and in the dictionary app the
 * colour of its HSK level. A tap opens the word in the grid's detail panel.
 */
public class CharacterAdapter extends RecyclerView.Adapter<CharacterAdapter.CellHolder> {
    /** From this many failures a word is in the medium band, and from MISTAKES_HIGH in the high one. */
    private static final int MISTAKES_MEDIUM = 3;
    private static final int MISTAKES_HIGH = 5;

    private final FragmentActivity activity;
    private final ArrayList<ChineseCharacter> words;
    private final boolean isDictionaryApp;
    private final boolean showProgress;
    private final boolean showMistakes;

    public CharacterAdapter(FragmentActivity activity, ArrayList<ChineseCharacter> words, boolean isDictionaryApp, boolean showProgress, boolean showMistakes) {
        this.activity = activity;
        this.words = words;
        this.isDictionaryApp = isDictionaryApp;
        this.showProgress = showProgress;
        this.showMistakes = showMistakes;
    }

    static final class CellHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CellHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 64 dp in pixels, for example 128 px at density 2; each cell fills the width of its
        // column.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, parent.getResources().getDisplayMetrics());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
        text.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
        FontUtils.setTypeface(text, AppConfig.Fonts.INSTANCE.getRegular());
        return new CellHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        ChineseCharacter character = words.get(position);
        ChineseRepository repository = ChineseRepository.companion.getInstance();
        holder.text.setText(repository.isTraditionalEnabled(activity) ? character.getTraditional() : character.getSimplified());
        int color = cellColor(repository, character);
        // A 0 from cellColor is not a resource id, so it is set directly as a transparent colour
        // instead of being resolved. This also clears a colour left on a recycled cell.
        holder.text.setBackgroundColor(color != 0 ? ContextCompat.getColor(activity, color) : 0);
        holder.text.setOnClickListener(view -> {
            int at = holder.getBindingAdapterPosition();
            // The fragment is found from the tapped view rather than held, so the adapter keeps no
            // fragment reference. The position is read at tap time.
            Fragment fragment = FragmentManager.findFragment(view);
            if (at != RecyclerView.NO_POSITION && fragment instanceof CharacterGridFragment) {
                ((CharacterGridFragment) fragment).showCharacter(at, words.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cell is bound.
        return words != null ? words.size() : 0;
    }

    /** The colour resource of the cell for the grid's mode, or 0 for none. */
    private int cellColor(ChineseRepository repository, ChineseCharacter character) {
        // Mistakes mode wins even when showProgress is also set. 5 or more failures give
        // master_none, 3 or 4 give master_low, and fewer, including 0, give master_medium; for
        // example, 4 failures give master_low.
        if (showMistakes) {
            int failures = repository.getFailureCount(activity, character.getId());
            return failures >= MISTAKES_HIGH ? R.color.master_none : failures >= MISTAKES_MEDIUM ? R.color.master_low : R.color.master_medium;
        }
        if (showProgress) {
            // Any mastery level other than the four named cases falls to master_completed.
            switch (repository.getProgress(activity, character.getId(), character).getMasteryLevel()) {
                case CharacterProgress.MASTERY_NONE:
                    return R.color.master_none;
                case CharacterProgress.MASTERY_LOW:
                    return R.color.master_low;
                case CharacterProgress.MASTERY_MEDIUM:
                    return R.color.master_medium;
                case CharacterProgress.MASTERY_HIGH:
                    return R.color.master_high;
                default:
                    return R.color.master_completed;
            }
        }
        if (isDictionaryApp) {
            // Types 1 to 5 map to the five level colours; any other type gets no colour.
            switch (character.getType()) {
                case 1:
                    return R.color.level_one;
                case 2:
                    return R.color.level_two;
                case 3:
                    return R.color.level_three;
                case 4:
                    return R.color.level_four;
                case 5:
                    return R.color.level_five;
                default:
                    return 0;
            }
        }
        return 0;
    }
}
