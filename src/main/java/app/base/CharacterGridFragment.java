/*
 * Shows a grid of Chinese characters and a detail panel for whichever character is passed to
 * showCharacter, from which the user starts study games or character screens. loadData gets the
 * characters in one of two ways: in mistakes mode it reads the repository's failed list directly;
 * otherwise it runs a CharacterLoaderTask with this fragment. onCharactersLoaded copies them into
 * the inherited word list and builds or refreshes the grid. bindCharacter fills the panel and
 * wires buttons that launch activities with request code 1011, and onActivityResult rebinds and
 * reloads while the panel is visible. The mode flags, resolved colors and bound character sit in
 * fields that onSaveInstanceState writes and onCreateView reads back.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.cyrodor.baselibrary.mvp.view.games.flashcard.HanziCardGameView;
import com.cyrodor.baselibrary.mvp.view.games.flashcard.MultiCardGameView;
import com.cyrodor.baselibrary.mvp.view.games.flashcard.PairCardGameView;
import com.cyrodor.baselibrary.mvp.view.games.flashcard.PinyinCardGameView;
import com.cyrodor.baselibrary.mvp.view.games.sentences.FillTheGapGameView;
import com.cyrodor.baselibrary.mvp.view.games.sentences.OrderSentenceGameView;
import com.cyrodor.baselibrary.mvp.view.games.sentences.SpeakingGameView;
import com.cyrodor.baselibrary.mvp.view.games.sentences.TrueOrFalseGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.BoardGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.MultiOptionGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.MultiOptionPinyinGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.SimVsTraGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.ToneGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.WritePinyinGameView;

import app.adapter.CharacterAdapter;
import config.AppConfig;
import app.data.ChineseRepository;
import model.ChineseCharacter;
import app.model.CharacterProgress;
import app.res.R;
import app.task.CharacterLoaderTask;
import app.tutorial.AccessChecker;
import app.tutorial.CharacterHelper;
import app.tutorial.DataLoader;
import app.ui.LessonEntry;
import app.wordlist.WordListFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * Builds on WordListFragment, whose getWords, getRecyclerView, getProgressBar and getRootView
 * supply the list and views used here. The code null-checks each of their results, except where
 * requireNonNull makes a view mandatory.
 */
public final class CharacterGridFragment extends WordListFragment {
    /**
     * Factory's private constructor leaves this field as its one instance, so callers write
     * FACTORY.newInstance(...) to get a configured fragment.
     */
    public static final Factory FACTORY = new Factory();
    /**
     * Grid adapter. It is null until the first onCharactersLoaded builds the grid; later loads and
     * toggleShuffle only call notifyDataSetChanged on it.
     */
    private CharacterAdapter adapter2;
    /**
     * Mode flags written by the Factory straight into fields, not into fragment arguments. After
     * recreation they return only through the bundle keys written in onSaveInstanceState and read
     * in onCreateView. showMistakes switches loading to the failed list and turns the legend into
     * a mistakes scale.
     */
    private boolean showMistakes = false;
    private boolean showProgress = false;
    private boolean isDictionaryApp = false;
    /**
     * Color ints resolved from resources in onCreate and overwritten from the saved bundle in
     * onCreateView. bindCharacter reads the mastery and green colors; applyMistakeLabels reads the
     * three mistakes colors.
     */
    private int colorGreenOk;
    private int colorMasterNone;
    private int colorMasterLow;
    private int colorMasterMedium;
    private int colorMasterHigh;
    private int colorMasterCompleted;
    private int colorAlmostBlack;
    private int colorMistakesHigh;
    private int colorMistakesMedium;
    private int colorMistakesLow;
    /**
     * Character last bound to the detail panel. onActivityResult rebinds it and
     * onSaveInstanceState stores it; it stays null until bindCharacter first runs.
     */
    private ChineseCharacter character;
    /**
     * True while the list is in the order loadData produces. toggleShuffle reads it to decide
     * between shuffling and reloading, then flips it.
     */
    private boolean isDefaultHskOrder = true;

    public static final class Factory {
        private Factory() {}

        /**
         * Creates a fragment and sets the three flags through the static setters before it is
         * attached. Example: newInstance(true, false, false) gives a dictionary grid with level
         * jump labels and normal task loading, not the failed list.
         */
        public final CharacterGridFragment newInstance(boolean isDictionaryApp, boolean showProgress, boolean showMistakes) {
            CharacterGridFragment fragment = new CharacterGridFragment();
            setShowMistakes(fragment, showMistakes);
            setShowProgress(fragment, showProgress);
            setDictionaryApp(fragment, isDictionaryApp);
            return fragment;
        }
    }

    /**
     * Left empty: the progress bar is shown in initViews and hidden in onCharactersLoaded instead.
     */
    @Override
    public void onLoadingStarted() {}

    /**
     * In mistakes mode the repository is read on the calling thread, and onCharactersLoaded runs
     * before loadData returns. Otherwise a CharacterLoaderTask built with this fragment gets ten
     * positional parameters. The task defines what each slot means, so slots must not be reordered
     * here alone.
     */
    @Override
    public void loadData() {
        if (this.showMistakes) {
            ChineseRepository.Companion companion = ChineseRepository.companion;
            ChineseRepository repository = companion.getInstance();
            FragmentActivity requireActivity = requireActivity();
            ChineseRepository repository2 = companion.getInstance();
            FragmentActivity requireActivity2 = requireActivity();
            // getFailedOrder's result is passed as the ordering argument of getFailedCharacters.
            // The second argument of onCharactersLoaded is null on this path.
            onCharactersLoaded(repository.getFailedCharacters(requireActivity, repository2.getFailedOrder(requireActivity2)), null);
        } else {
            AsyncTask<Object, String, ArrayList<Serializable>> task = new CharacterLoaderTask(this);
            Object[] params = new Object[10];
            Context context = getActivity();
            // Slot 0 is the application context, or null if the fragment has no activity at this
            // moment. Slot 1 is always null, and slot 2 holds the inherited list filter.
            params[0] = context != null ? context.getApplicationContext() : null;
            params[1] = null;
            params[2] = getListFilter();
            // Slots 3 to 6 all receive the same Boolean.FALSE instance.
            Boolean no = Boolean.FALSE;
            params[3] = no;
            params[4] = no;
            params[5] = no;
            params[6] = no;
            // Slot 7 is showProgress autoboxed to Boolean, slot 8 the level from
            // AppConfig.settings, and slot 9 the repository's list mode for this activity.
            params[7] = this.showProgress;
            params[8] = AppConfig.settings.getLevel();
            ChineseRepository repository = ChineseRepository.companion.getInstance();
            FragmentActivity requireActivity = requireActivity();
            params[9] = repository.getListMode(requireActivity);
            // AsyncTask.execute runs on the default serial executor, so loads started close
            // together, for example by toggleShuffle and onActivityResult, queue behind one
            // another instead of running in parallel.
            task.execute(params);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The click delay is set before super.onCreate runs, so it is already in place for anything
        // the superclass sets up.
        setClickDelay(350);
        // Like the click delay, the screen name is set before super.onCreate.
        String simpleName = CharacterGridFragment.class.getSimpleName();
        setScreenName(simpleName);
        super.onCreate(bundle);
        // Colors are resolved after super.onCreate through requireContext, which throws unless the
        // fragment is attached. onCreate runs only while it is attached.
        this.colorGreenOk = ContextCompat.getColor(requireContext(), R.color.green_ok);
        this.colorMasterNone = ContextCompat.getColor(requireContext(), R.color.master_none);
        this.colorMasterLow = ContextCompat.getColor(requireContext(), R.color.master_low);
        this.colorMasterMedium = ContextCompat.getColor(requireContext(), R.color.master_medium);
        this.colorMasterHigh = ContextCompat.getColor(requireContext(), R.color.master_high);
        this.colorMasterCompleted = ContextCompat.getColor(requireContext(), R.color.master_completed);
        this.colorAlmostBlack = ContextCompat.getColor(requireContext(), R.color.almost_black);
        // The mistakes colors reuse the mastery palette in reverse: high mistakes take
        // master_none, medium take master_low and low take master_medium.
        this.colorMistakesHigh = ContextCompat.getColor(requireContext(), R.color.master_none);
        this.colorMistakesMedium = ContextCompat.getColor(requireContext(), R.color.master_low);
        this.colorMistakesLow = ContextCompat.getColor(requireContext(), R.color.master_medium);
    }
    /**
     * Static setters used by the Factory. They only write the field, so calling one after
     * initViews or the first load changes neither the legend nor the existing adapter.
     */
    public static final void setShowMistakes(CharacterGridFragment characterGridFragment, boolean showMistakes) {
        characterGridFragment.showMistakes = showMistakes;
    }
    public static final void setShowProgress(CharacterGridFragment characterGridFragment, boolean showProgress) {
        characterGridFragment.showProgress = showProgress;
    }
    public static final void setDictionaryApp(CharacterGridFragment characterGridFragment, boolean isDictionaryApp) {
        characterGridFragment.isDictionaryApp = isDictionaryApp;
    }

    // Reuses the existing adapter when there is one, otherwise sets up the grid.
    @Override
    public void onCharactersLoaded(ArrayList<ChineseCharacter> characters, String appNameEntity) {
        // The whole update is skipped unless the fragment is added.
        if (isAdded()) {
            // The inherited list is cleared and refilled in place, not replaced. A null characters
            // argument leaves it empty, and a null list from getWords skips both steps.
            ArrayList<ChineseCharacter> words = getWords();
            if (words != null) {
                words.clear();
            }
            if (characters != null) {
                ArrayList<ChineseCharacter> words2 = getWords();
                if (words2 != null) {
                    words2.addAll(characters);
                }
            }
            // size is read only for the requireNonNull check: if an adapter exists but getWords
            // returns null, a NullPointerException is thrown before notifyDataSetChanged.
            Integer size = null;
            boolean adapterNotified = false;
            RecyclerView.Adapter<?> adapter = this.adapter2;
            if (adapter != null) {
                ArrayList<ChineseCharacter> words3 = getWords();
                if (words3 != null) {
                    size = words3.size();
                }
                Objects.requireNonNull(size);
                adapter.notifyDataSetChanged();
                adapterNotified = true;
            }
            // First load only: the fixed-size flag, layout manager, LessonEntry decoration and
            // adapter are set up once. Running this block again would add a second decoration on
            // top of the first, which is why later loads take the notify path above.
            if (!adapterNotified) {
                RecyclerView characterList = getRecyclerView();
                if (characterList != null) {
                    characterList.setHasFixedSize(true);
                }
                FragmentActivity activity = getActivity();
                int gridSpanCount = getGridSpanCount();
                // Vertical grid (1 is RecyclerView.VERTICAL), not reversed, with the column count
                // from R.integer.grid_columns.
                GridLayoutManager layoutManager = new GridLayoutManager(activity, gridSpanCount, 1, false);
                int spacing = getItemSpacing();
                int gridSpanCount2 = getGridSpanCount();
                int spacing2 = getItemSpacing();
                // The decoration receives the item spacing, the column count, the spacing again
                // and 0, in that positional order.
                LessonEntry decoration = new LessonEntry(spacing, gridSpanCount2, spacing2, 0);
                RecyclerView characterList3 = getRecyclerView();
                if (characterList3 != null) {
                    characterList3.addItemDecoration(decoration);
                }
                RecyclerView characterList4 = getRecyclerView();
                if (characterList4 != null) {
                    characterList4.setLayoutManager(layoutManager);
                }
                FragmentActivity requireActivity = requireActivity();
                // The adapter gets the current word list and the three flags as they are now.
                // Later flag changes do not reach it, because this block runs only while adapter2
                // is null.
                this.adapter2 = new CharacterAdapter(requireActivity, getWords(), this.isDictionaryApp, this.showProgress, this.showMistakes);
                RecyclerView characterList5 = getRecyclerView();
                if (characterList5 != null) {
                    characterList5.setAdapter(this.adapter2);
                }
                View characterList6 = getRecyclerView();
                if (characterList6 != null) {
                    characterList6.setVisibility(View.VISIBLE);
                }
            }
            // Both paths hide the progress bar and call onListLoaded, so every load, including a
            // refresh, ends the loading state that initViews started.
            View progressBar = getProgressBar();
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            onListLoaded();
        }
    }
    /**
     * Read from a resource each time, so a configuration with a different grid_columns value gives
     * a different count. onConfigurationChanged relies on this.
     */
    private final int getGridSpanCount() {
        return getResources().getInteger(R.integer.grid_columns);
    }

    /**
     * Prepares the fixed parts of the screen before data arrives. It hides the intro, shows the
     * progress bar, sets up the legend for the active mode and applies fonts. onCreateView calls
     * it before loadData, and onCharactersLoaded later hides the progress bar shown here.
     */
    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    protected void initViews() {
        super.initViews();
        View rootView = getRootView();
        View findViewById = rootView != null ? rootView.findViewById(R.id.intro_layout) : null;
        if (findViewById != null) {
            findViewById.setVisibility(View.GONE);
        }
        View progressBar2 = getProgressBar();
        if (progressBar2 != null) {
            progressBar2.setVisibility(View.VISIBLE);
        }
        // Mistakes mode: shows the legend as a mistakes scale and prepares the empty view. The
        // empty view uses failedWordsInitalMessage with the PET_JOYSTICK animation when the
        // repository counts zero played games, and wellDoneNoFails with PET_BAG for any other
        // count.
        if (this.showMistakes) {
            adjustListMargins();
            applyMistakeLabels();
            ChineseRepository.Companion companion = ChineseRepository.companion;
            Context requireContext = requireContext();
            if (companion.getInstance().getPlayedGamesCount(requireContext) == 0) {
                View emptyContainer = getRootView();
                String string = getString(R.string.failedWordsInitalMessage);
                setupEmptyView(emptyContainer, string, "animations/PET_JOYSTICK.json");
            } else {
                View emptyContainer2 = getRootView();
                String string2 = getString(R.string.wellDoneNoFails);
                setupEmptyView(emptyContainer2, string2, "animations/PET_BAG.json");
            }
        }
        // In mistakes mode this call repeats the one above. adjustListMargins only sets visibility
        // and fresh layout params, so a second call gives the same result.
        if ((this.showProgress || this.isDictionaryApp)) {
            adjustListMargins();
        }
        // Dictionary mode: labels one to five get the level string followed by their number and
        // the level_one to level_five background colors. Each label also gets a click handler that
        // scrolls the grid toward that level.
        if (this.isDictionaryApp) {
            View emptyListTextView = getRootView();
            TextView textView = emptyListTextView != null ? (TextView) emptyListTextView.findViewById(R.id.level_one_label) : null;
            if (textView != null) {
                textView.setText(getString(R.string.level) + " 1");
            }
            View emptyListTextView2 = getRootView();
            TextView textView2 = emptyListTextView2 != null ? (TextView) emptyListTextView2.findViewById(R.id.level_two_label) : null;
            if (textView2 != null) {
                textView2.setText(getString(R.string.level) + " 2");
            }
            View emptyListTextView3 = getRootView();
            TextView textView3 = emptyListTextView3 != null ? (TextView) emptyListTextView3.findViewById(R.id.level_three_label) : null;
            if (textView3 != null) {
                textView3.setText(getString(R.string.level) + " 3");
            }
            View emptyListTextView4 = getRootView();
            TextView textView4 = emptyListTextView4 != null ? (TextView) emptyListTextView4.findViewById(R.id.level_four_label) : null;
            if (textView4 != null) {
                textView4.setText(getString(R.string.level) + " 4");
            }
            View emptyListTextView5 = getRootView();
            TextView textView5 = emptyListTextView5 != null ? (TextView) emptyListTextView5.findViewById(R.id.level_five_label) : null;
            if (textView5 != null) {
                textView5.setText(getString(R.string.level) + " 5");
            }
            View emptyListTextView6 = getRootView();
            if (emptyListTextView6 != null && (findViewById = emptyListTextView6.findViewById(R.id.level_one_label)) != null) {
                findViewById.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.level_one));
            }
            View emptyListTextView7 = getRootView();
            if (emptyListTextView7 != null) {
                findViewById = emptyListTextView7.findViewById(R.id.level_two_label);
                if (findViewById != null) {
                    findViewById.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.level_two));
                }
            }
            View emptyListTextView8 = getRootView();
            if (emptyListTextView8 != null && (findViewById = emptyListTextView8.findViewById(R.id.level_three_label)) != null) {
                findViewById.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.level_three));
            }
            View emptyListTextView9 = getRootView();
            if (emptyListTextView9 != null && (findViewById = emptyListTextView9.findViewById(R.id.level_four_label)) != null) {
                findViewById.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.level_four));
            }
            View emptyListTextView10 = getRootView();
            if (emptyListTextView10 != null && (findViewById = emptyListTextView10.findViewById(R.id.level_five_label)) != null) {
                findViewById.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.level_five));
            }
            View emptyListTextView14 = getRootView();
            if (emptyListTextView14 != null) {
                TextView textView8 = (TextView) emptyListTextView14.findViewById(R.id.level_one_label);
                if (textView8 != null) {
                    // Label one scrolls to position 0 and label two to the fixed position 150.
                    // Labels three to five ask the repository for the start position of levels 3,
                    // 4 and 5.
                    textView8.setOnClickListener(it -> scrollListToTop(this, it));
                }
            }
            View emptyListTextView15 = getRootView();
            if (emptyListTextView15 != null) {
                TextView textView9 = (TextView) emptyListTextView15.findViewById(R.id.level_two_label);
                if (textView9 != null) {
                    textView9.setOnClickListener(it -> scrollListDownSmall(this, it));
                }
            }
            View emptyListTextView16 = getRootView();
            if (emptyListTextView16 != null) {
                TextView textView10 = (TextView) emptyListTextView16.findViewById(R.id.level_three_label);
                if (textView10 != null) {
                    textView10.setOnClickListener(it -> scrollToSectionThree(this, it));
                }
            }
            View emptyListTextView17 = getRootView();
            if (emptyListTextView17 != null) {
                TextView textView11 = (TextView) emptyListTextView17.findViewById(R.id.level_four_label);
                if (textView11 != null) {
                    textView11.setOnClickListener(it -> scrollToSectionFour(this, it));
                }
            }
            View emptyListTextView18 = getRootView();
            if (emptyListTextView18 != null) {
                TextView textView12 = (TextView) emptyListTextView18.findViewById(R.id.level_five_label);
                if (textView12 != null) {
                    textView12.setOnClickListener(it -> scrollToSectionFive(this, it));
                }
            }
        }
        // Fonts are applied in every mode. requireNonNull makes each view mandatory: if the layout
        // lacks any of these ids, initViews throws a NullPointerException instead of skipping the
        // view.
        TextView[] textViewArr = new TextView[6];
        View emptyListTextView19 = getRootView();
        TextView textView13 = emptyListTextView19 != null ? (TextView) emptyListTextView19.findViewById(R.id.level_one_label) : null;
        Objects.requireNonNull(textView13);
        textViewArr[0] = textView13;
        View emptyListTextView20 = getRootView();
        TextView textView14 = emptyListTextView20 != null ? (TextView) emptyListTextView20.findViewById(R.id.level_two_label) : null;
        Objects.requireNonNull(textView14);
        textViewArr[1] = textView14;
        View emptyListTextView21 = getRootView();
        TextView textView15 = emptyListTextView21 != null ? (TextView) emptyListTextView21.findViewById(R.id.level_three_label) : null;
        Objects.requireNonNull(textView15);
        textViewArr[2] = textView15;
        View emptyListTextView22 = getRootView();
        TextView textView16 = emptyListTextView22 != null ? (TextView) emptyListTextView22.findViewById(R.id.level_four_label) : null;
        Objects.requireNonNull(textView16);
        textViewArr[3] = textView16;
        View emptyListTextView23 = getRootView();
        TextView textView17 = emptyListTextView23 != null ? (TextView) emptyListTextView23.findViewById(R.id.level_five_label) : null;
        Objects.requireNonNull(textView17);
        textViewArr[4] = textView17;
        View emptyListTextView24 = getRootView();
        TextView textView18 = emptyListTextView24 != null ? (TextView) emptyListTextView24.findViewById(R.id.mastery_text) : null;
        Objects.requireNonNull(textView18);
        textViewArr[5] = textView18;
        AppConfig.Fonts fonts = AppConfig.Fonts.INSTANCE;
        // The five legend labels and mastery_text get the bold font from AppConfig.Fonts.
        applyStyle(textViewArr, fonts.getBold());
        // The sixteen game captions in the detail panel get the regular font. They follow the same
        // order as the buttons that bindCharacter highlights and clearCellBackgrounds resets.
        TextView[] textViewArr2 = new TextView[16];
        View emptyListTextView25 = getRootView();
        TextView textView19 = emptyListTextView25 != null ? (TextView) emptyListTextView25.findViewById(R.id.multi_option_text) : null;
        Objects.requireNonNull(textView19);
        textViewArr2[0] = textView19;
        View emptyListTextView26 = getRootView();
        TextView textView20 = emptyListTextView26 != null ? (TextView) emptyListTextView26.findViewById(R.id.multi_option_pinyin_text) : null;
        Objects.requireNonNull(textView20);
        textViewArr2[1] = textView20;
        View emptyListTextView27 = getRootView();
        TextView textView21 = emptyListTextView27 != null ? (TextView) emptyListTextView27.findViewById(R.id.board_text) : null;
        Objects.requireNonNull(textView21);
        textViewArr2[2] = textView21;
        View emptyListTextView28 = getRootView();
        TextView textView22 = emptyListTextView28 != null ? (TextView) emptyListTextView28.findViewById(R.id.tone_text) : null;
        Objects.requireNonNull(textView22);
        textViewArr2[3] = textView22;
        View emptyListTextView29 = getRootView();
        TextView textView23 = emptyListTextView29 != null ? (TextView) emptyListTextView29.findViewById(R.id.write_pinyin_text) : null;
        Objects.requireNonNull(textView23);
        textViewArr2[4] = textView23;
        View emptyListTextView30 = getRootView();
        TextView textView24 = emptyListTextView30 != null ? (TextView) emptyListTextView30.findViewById(R.id.sim_vs_tra_text) : null;
        Objects.requireNonNull(textView24);
        textViewArr2[5] = textView24;
        View emptyListTextView31 = getRootView();
        TextView textView25 = emptyListTextView31 != null ? (TextView) emptyListTextView31.findViewById(R.id.character_edit_text) : null;
        Objects.requireNonNull(textView25);
        textViewArr2[6] = textView25;
        View emptyListTextView32 = getRootView();
        TextView textView26 = emptyListTextView32 != null ? (TextView) emptyListTextView32.findViewById(R.id.character_detail_text) : null;
        Objects.requireNonNull(textView26);
        textViewArr2[7] = textView26;
        View emptyListTextView33 = getRootView();
        TextView textView27 = emptyListTextView33 != null ? (TextView) emptyListTextView33.findViewById(R.id.multi_card_text) : null;
        Objects.requireNonNull(textView27);
        textViewArr2[8] = textView27;
        View emptyListTextView34 = getRootView();
        TextView textView28 = emptyListTextView34 != null ? (TextView) emptyListTextView34.findViewById(R.id.pair_card_text) : null;
        Objects.requireNonNull(textView28);
        textViewArr2[9] = textView28;
        View emptyListTextView35 = getRootView();
        TextView textView29 = emptyListTextView35 != null ? (TextView) emptyListTextView35.findViewById(R.id.pinyin_card_text) : null;
        Objects.requireNonNull(textView29);
        textViewArr2[10] = textView29;
        View emptyListTextView36 = getRootView();
        TextView textView30 = emptyListTextView36 != null ? (TextView) emptyListTextView36.findViewById(R.id.hanzi_card_text) : null;
        Objects.requireNonNull(textView30);
        textViewArr2[11] = textView30;
        View emptyListTextView37 = getRootView();
        TextView textView31 = emptyListTextView37 != null ? (TextView) emptyListTextView37.findViewById(R.id.fill_the_gap_text) : null;
        Objects.requireNonNull(textView31);
        textViewArr2[12] = textView31;
        View emptyListTextView38 = getRootView();
        TextView textView32 = emptyListTextView38 != null ? (TextView) emptyListTextView38.findViewById(R.id.true_or_false_text) : null;
        Objects.requireNonNull(textView32);
        textViewArr2[13] = textView32;
        View emptyListTextView39 = getRootView();
        TextView textView33 = emptyListTextView39 != null ? (TextView) emptyListTextView39.findViewById(R.id.order_sentence_text) : null;
        Objects.requireNonNull(textView33);
        textViewArr2[14] = textView33;
        View emptyListTextView40 = getRootView();
        TextView textView34 = emptyListTextView40 != null ? (TextView) emptyListTextView40.findViewById(R.id.speaking_text) : null;
        Objects.requireNonNull(textView34);
        textViewArr2[15] = textView34;
        applyStyle(textViewArr2, fonts.getRegular());
    }
    /**
     * Shows the legend, then replaces the list's layout params with new RelativeLayout ones. Both
     * sizes are -1, MATCH_PARENT, and the only margin is a bottom one of
     * R.dimen.list_bottom_margin. The int cast drops any fraction of a pixel, and any earlier
     * margins are discarded with the old params.
     */
    private final void adjustListMargins() {
        View listLayout = getRootView();
        View listLayout2 = listLayout != null ? listLayout.findViewById(R.id.legend_layout) : null;
        if (listLayout2 != null) {
            listLayout2.setVisibility(View.VISIBLE);
        }
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.list_bottom_margin));
        View view = getRecyclerView();
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rebuilds only the layout manager, so the column count follows the new configuration's
     * grid_columns. The adapter, the word list, the scroll-independent decoration and the panel
     * state are left as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        RecyclerView characterList = getRecyclerView();
        if (characterList != null) {
            characterList.setLayoutManager(new GridLayoutManager(getActivity(), getGridSpanCount(), 1, false));
        }
    }
    /**
     * Turns the five-step legend into three steps. Labels two and four are hidden. Labels one,
     * three and five get the mistakes_low, mistakes_medium and mistakes_high strings with the
     * matching mistakes colors. It changes only text, background and visibility.
     */
    private final void applyMistakeLabels() {
        View failedLabelTextView;
        View emptyListTextView = getRootView();
        if (emptyListTextView != null && (failedLabelTextView = emptyListTextView.findViewById(R.id.level_two_label)) != null) {
            failedLabelTextView.setVisibility(View.GONE);
        }
        View failedLabelTextView2 = getRootView();
        if (failedLabelTextView2 != null && (failedLabelTextView2 = failedLabelTextView2.findViewById(R.id.level_four_label)) != null) {
            failedLabelTextView2.setVisibility(View.GONE);
        }
        View failedLabelTextView3 = getRootView();
        TextView errorsLimitLowTextView = failedLabelTextView3 != null ? (TextView) failedLabelTextView3.findViewById(R.id.level_one_label) : null;
        View failedLabelTextView4 = getRootView();
        TextView errorsLimitMediumTextView = failedLabelTextView4 != null ? (TextView) failedLabelTextView4.findViewById(R.id.level_three_label) : null;
        View emptyListTextView2 = getRootView();
        TextView errorsLimitMostTextView = emptyListTextView2 != null ? (TextView) emptyListTextView2.findViewById(R.id.level_five_label) : null;
        if (errorsLimitLowTextView != null) {
            errorsLimitLowTextView.setText(getString(R.string.mistakes_low));
        }
        if (errorsLimitMediumTextView != null) {
            errorsLimitMediumTextView.setText(getString(R.string.mistakes_medium));
        }
        if (errorsLimitMostTextView != null) {
            errorsLimitMostTextView.setText(getString(R.string.mistakes_high));
        }
        if (errorsLimitLowTextView != null) {
            errorsLimitLowTextView.setBackgroundColor(this.colorMistakesLow);
        }
        if (errorsLimitMediumTextView != null) {
            errorsLimitMediumTextView.setBackgroundColor(this.colorMistakesMedium);
        }
        if (errorsLimitMostTextView != null) {
            errorsLimitMostTextView.setBackgroundColor(this.colorMistakesHigh);
        }
    }
    /**
     * Fills the detail panel for one character from its stored progress: game rows, mastery color
     * and text, score bar, green marks on finished games, and click handlers. It never clears
     * earlier marks, so showCharacter calls clearCellBackgrounds first. Each handler captures
     * character2, and setOnClickListener replaces the previous handler, so taps always act on the
     * most recently bound character.
     */
    @SuppressLint("SetTextI18n")
    public final void bindCharacter(ChineseCharacter character2) {
        this.character = character2;
        ChineseRepository.Companion companion = ChineseRepository.companion;
        ChineseRepository repository = companion.getInstance();
        FragmentActivity requireActivity = requireActivity();
        CharacterProgress progress = repository.getProgress(requireActivity, character2.getId(), character2);
        View characterInfoContainer = getRootView();
        RoundCornerProgressBar roundCornerProgressBar = characterInfoContainer != null ? (RoundCornerProgressBar) characterInfoContainer.findViewById(R.id.mastery_progress) : null;
        View button;
        // The bar maximum is 12 when the character has no sentences and the sentence row is
        // hidden, and 16 when that row is shown. Example: a score of 8 fills two thirds of the bar
        // without sentences and half of it with them.
        int maxRound = 12;
        ChineseRepository repository2 = companion.getInstance();
        Context requireContext = requireContext();
        if (!repository2.hasSentences(requireContext, character2)) {
            View characterInfoContainer2 = getRootView();
            View view2 = characterInfoContainer2 != null ? characterInfoContainer2.findViewById(R.id.sentence_games_row) : null;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        } else {
            View characterInfoContainer3 = getRootView();
            View view3 = characterInfoContainer3 != null ? characterInfoContainer3.findViewById(R.id.sentence_games_row) : null;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
            maxRound = 16;
        }
        // The extra games row depends only on AccessChecker, separately from the sentence check
        // above.
        if (AccessChecker.INSTANCE.isAvailable()) {
            View characterInfoContainer4 = getRootView();
            View view4 = characterInfoContainer4 != null ? characterInfoContainer4.findViewById(R.id.extra_games_row) : null;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
            }
        } else {
            View characterInfoContainer5 = getRootView();
            View view5 = characterInfoContainer5 != null ? characterInfoContainer5.findViewById(R.id.extra_games_row) : null;
            if (view5 != null) {
                view5.setVisibility(View.GONE);
            }
        }
        // The mastery level picks the bar color and the text: 0 gives none, 2 low, 4 medium and 11
        // high. Any other value, such as 1, 3 or 5, falls to the completed branch.
        int masteryLevel = progress.getMasteryLevel();
        TextView view6;
        int i2;
        if (masteryLevel != 0) {
            if (masteryLevel == 2) {
                if (roundCornerProgressBar != null) {
                    roundCornerProgressBar.setProgressColor(this.colorMasterLow);
                }
                View characterInfoContainer7 = getRootView();
                view6 = characterInfoContainer7 != null ? (AppCompatTextView) characterInfoContainer7.findViewById(R.id.mastery_text) : null;
                i2 = R.string.mastery_low;
            } else if (masteryLevel == 4) {
                if (roundCornerProgressBar != null) {
                    roundCornerProgressBar.setProgressColor(this.colorMasterMedium);
                }
                View characterInfoContainer8 = getRootView();
                view6 = characterInfoContainer8 != null ? (AppCompatTextView) characterInfoContainer8.findViewById(R.id.mastery_text) : null;
                i2 = R.string.mastery_medium;
            } else if (masteryLevel != 11) {
                if (roundCornerProgressBar != null) {
                    roundCornerProgressBar.setProgressColor(this.colorMasterCompleted);
                }
                View characterInfoContainer9 = getRootView();
                view6 = characterInfoContainer9 != null ? (AppCompatTextView) characterInfoContainer9.findViewById(R.id.mastery_text) : null;
                i2 = R.string.mastery_completed;
            } else {
                if (roundCornerProgressBar != null) {
                    roundCornerProgressBar.setProgressColor(this.colorMasterHigh);
                }
                View characterInfoContainer10 = getRootView();
                view6 = characterInfoContainer10 != null ? (AppCompatTextView) characterInfoContainer10.findViewById(R.id.mastery_text) : null;
                i2 = R.string.mastery_high;
            }
        } else {
            if (roundCornerProgressBar != null) {
                roundCornerProgressBar.setProgressColor(this.colorMasterNone);
            }
            View characterInfoContainer6 = getRootView();
            view6 = characterInfoContainer6 != null ? (AppCompatTextView) characterInfoContainer6.findViewById(R.id.mastery_text) : null;
            i2 = R.string.mastery_none;
        }
        // The text is set once after the branch. Each branch only chooses the view lookup and the
        // string id, so a missing mastery_text view skips just this step.
        if (view6 != null) {
            view6.setText(getString(i2));
        }
        View characterInfoContainer11 = getRootView();
        view6 = characterInfoContainer11 != null ? (AppCompatTextView) characterInfoContainer11.findViewById(R.id.character_text) : null;
        if (view6 != null) {
            view6.setText(character2.getHanzi());
        }
        // The bar is made visible and given its maximum of 12 or 16 before the score is set, so
        // the score is measured against the limit chosen above.
        if (roundCornerProgressBar != null) {
            roundCornerProgressBar.setVisibility(View.VISIBLE);
        }
        if (roundCornerProgressBar != null) {
            roundCornerProgressBar.setMax(maxRound);
        }
        if (roundCornerProgressBar != null) {
            roundCornerProgressBar.setProgress(progress.getScore());
        }
        // Each finished game turns its button colorGreenOk, and unfinished ones keep whatever
        // background they had. A new character therefore inherits old marks unless
        // clearCellBackgrounds runs first.
        if (progress.isMultiOptionDone()) {
            View characterInfoContainer12 = getRootView();
            button = characterInfoContainer12 != null ? characterInfoContainer12.findViewById(R.id.multi_option_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isMultiOptionPinyinDone()) {
            View characterInfoContainer13 = getRootView();
            button = characterInfoContainer13 != null ? characterInfoContainer13.findViewById(R.id.multi_option_pinyin_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isBoardDone()) {
            View characterInfoContainer14 = getRootView();
            button = characterInfoContainer14 != null ? characterInfoContainer14.findViewById(R.id.board_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isToneDone()) {
            View characterInfoContainer15 = getRootView();
            button = characterInfoContainer15 != null ? characterInfoContainer15.findViewById(R.id.tone_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isWritePinyinDone()) {
            View characterInfoContainer16 = getRootView();
            button = characterInfoContainer16 != null ? characterInfoContainer16.findViewById(R.id.write_pinyin_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isSimVsTraDone()) {
            View characterInfoContainer17 = getRootView();
            button = characterInfoContainer17 != null ? characterInfoContainer17.findViewById(R.id.sim_vs_tra_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isCharacterEditDone()) {
            View characterInfoContainer18 = getRootView();
            button = characterInfoContainer18 != null ? characterInfoContainer18.findViewById(R.id.character_edit_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isCharacterDetailDone()) {
            View characterInfoContainer19 = getRootView();
            button = characterInfoContainer19 != null ? characterInfoContainer19.findViewById(R.id.character_detail_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isMultiCardDone()) {
            View characterInfoContainer20 = getRootView();
            button = characterInfoContainer20 != null ? characterInfoContainer20.findViewById(R.id.multi_card_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isPairCardDone()) {
            View characterInfoContainer21 = getRootView();
            button = characterInfoContainer21 != null ? characterInfoContainer21.findViewById(R.id.pair_card_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isPinyinCardDone()) {
            View characterInfoContainer22 = getRootView();
            button = characterInfoContainer22 != null ? characterInfoContainer22.findViewById(R.id.pinyin_card_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isHanziCardDone()) {
            View characterInfoContainer23 = getRootView();
            button = characterInfoContainer23 != null ? characterInfoContainer23.findViewById(R.id.hanzi_card_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isFillTheGapDone()) {
            View characterInfoContainer24 = getRootView();
            button = characterInfoContainer24 != null ? characterInfoContainer24.findViewById(R.id.fill_the_gap_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isTrueOrFalseDone()) {
            View characterInfoContainer25 = getRootView();
            button = characterInfoContainer25 != null ? characterInfoContainer25.findViewById(R.id.true_or_false_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isOrderSentenceDone()) {
            View characterInfoContainer26 = getRootView();
            button = characterInfoContainer26 != null ? characterInfoContainer26.findViewById(R.id.order_sentence_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        if (progress.isSpeakingDone()) {
            View characterInfoContainer27 = getRootView();
            button = characterInfoContainer27 != null ? characterInfoContainer27.findViewById(R.id.speaking_button) : null;
            if (button != null) {
                button.setBackgroundColor(this.colorGreenOk);
            }
        }
        // One handler per game button. Each calls the matching static open method, and those
        // methods first check isClickAllowed, so clicks inside the delay set in onCreate do
        // nothing.
        View characterInfoContainer28 = getRootView();
        button = characterInfoContainer28 != null ? characterInfoContainer28.findViewById(R.id.multi_option_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openMultiOptionGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer29 = getRootView();
        button = characterInfoContainer29 != null ? characterInfoContainer29.findViewById(R.id.multi_option_pinyin_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openMultiOptionPinyinGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer30 = getRootView();
        button = characterInfoContainer30 != null ? characterInfoContainer30.findViewById(R.id.board_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openBoardGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer31 = getRootView();
        button = characterInfoContainer31 != null ? characterInfoContainer31.findViewById(R.id.tone_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openToneGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer32 = getRootView();
        button = characterInfoContainer32 != null ? characterInfoContainer32.findViewById(R.id.write_pinyin_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openWritePinyinGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer33 = getRootView();
        button = characterInfoContainer33 != null ? characterInfoContainer33.findViewById(R.id.sim_vs_tra_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openSimVsTraGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer34 = getRootView();
        button = characterInfoContainer34 != null ? characterInfoContainer34.findViewById(R.id.character_edit_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openCharacterEdit(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer35 = getRootView();
        button = characterInfoContainer35 != null ? characterInfoContainer35.findViewById(R.id.character_detail_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openCharacterDetail(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer36 = getRootView();
        button = characterInfoContainer36 != null ? characterInfoContainer36.findViewById(R.id.multi_card_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openMultiCardGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer37 = getRootView();
        button = characterInfoContainer37 != null ? characterInfoContainer37.findViewById(R.id.pair_card_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openPairCardGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer38 = getRootView();
        button = characterInfoContainer38 != null ? characterInfoContainer38.findViewById(R.id.pinyin_card_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openPinyinCardGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer39 = getRootView();
        button = characterInfoContainer39 != null ? characterInfoContainer39.findViewById(R.id.hanzi_card_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openHanziCardGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer40 = getRootView();
        button = characterInfoContainer40 != null ? characterInfoContainer40.findViewById(R.id.fill_the_gap_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openFillTheGapGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer41 = getRootView();
        button = characterInfoContainer41 != null ? characterInfoContainer41.findViewById(R.id.true_or_false_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openTrueOrFalseGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer42 = getRootView();
        button = characterInfoContainer42 != null ? characterInfoContainer42.findViewById(R.id.order_sentence_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openOrderSentenceGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer43 = getRootView();
        button = characterInfoContainer43 != null ? characterInfoContainer43.findViewById(R.id.speaking_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openSpeakingGame(CharacterGridFragment.this, character2, view);
                }
            });
        }
        // Tapping the large character opens it through BaseFragment.openCharacter. close_button
        // hides the panel through the same click gate.
        View characterInfoContainer44 = getRootView();
        button = characterInfoContainer44 != null ? characterInfoContainer44.findViewById(R.id.character_text) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.openCharacterDictionary(CharacterGridFragment.this, character2, view);
                }
            });
        }
        View characterInfoContainer45 = getRootView();
        button = characterInfoContainer45 != null ? characterInfoContainer45.findViewById(R.id.close_button) : null;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CharacterGridFragment.onClosePanelClick(CharacterGridFragment.this, view);
                }
            });
        }
    }
    /**
     * Sets each game button's background to 0, a fully transparent color, so green marks from the
     * previous character disappear. It covers the same sixteen buttons that bindCharacter can
     * mark.
     */
    private final void clearCellBackgrounds() {
        View findViewById;
        View characterInfoContainer22 = getRootView();
        if (!(characterInfoContainer22 == null || (findViewById = characterInfoContainer22.findViewById(R.id.multi_option_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer23 = getRootView();
        if (!(characterInfoContainer23 == null || (findViewById = characterInfoContainer23.findViewById(R.id.multi_option_pinyin_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer24 = getRootView();
        if (!(characterInfoContainer24 == null || (findViewById = characterInfoContainer24.findViewById(R.id.board_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer25 = getRootView();
        if (!(characterInfoContainer25 == null || (findViewById = characterInfoContainer25.findViewById(R.id.tone_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer26 = getRootView();
        if (!(characterInfoContainer26 == null || (findViewById = characterInfoContainer26.findViewById(R.id.write_pinyin_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer27 = getRootView();
        if (!(characterInfoContainer27 == null || (findViewById = characterInfoContainer27.findViewById(R.id.sim_vs_tra_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer28 = getRootView();
        if (!(characterInfoContainer28 == null || (findViewById = characterInfoContainer28.findViewById(R.id.character_edit_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer29 = getRootView();
        if (!(characterInfoContainer29 == null || (findViewById = characterInfoContainer29.findViewById(R.id.character_detail_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer30 = getRootView();
        if (!(characterInfoContainer30 == null || (findViewById = characterInfoContainer30.findViewById(R.id.multi_card_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer31 = getRootView();
        if (!(characterInfoContainer31 == null || (findViewById = characterInfoContainer31.findViewById(R.id.pair_card_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer32 = getRootView();
        if (!(characterInfoContainer32 == null || (findViewById = characterInfoContainer32.findViewById(R.id.pinyin_card_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer33 = getRootView();
        if (!(characterInfoContainer33 == null || (findViewById = characterInfoContainer33.findViewById(R.id.hanzi_card_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer34 = getRootView();
        if (!(characterInfoContainer34 == null || (findViewById = characterInfoContainer34.findViewById(R.id.fill_the_gap_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer35 = getRootView();
        if (!(characterInfoContainer35 == null || (findViewById = characterInfoContainer35.findViewById(R.id.true_or_false_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer36 = getRootView();
        if (!(characterInfoContainer36 == null || (findViewById = characterInfoContainer36.findViewById(R.id.order_sentence_button)) == null)) {
            findViewById.setBackgroundColor(0);
        }
        View characterInfoContainer37 = getRootView();
        if (characterInfoContainer37 != null && (findViewById = characterInfoContainer37.findViewById(R.id.speaking_button)) != null) {
            findViewById.setBackgroundColor(0);
        }
    }
    /**
     * Card games open freely once the repository reports them unlocked. Until then, the learned
     * count must be strictly greater than the CharacterHelper character count times
     * minimumPercentage, truncated to int. Example with 100 characters and 0.75: requiredCount is
     * 75. With 60 learned, a toast shows 15 and the method returns false. With 75 learned, it
     * shows 0 and still returns false. With 76 learned, it returns true.
     */
    private final boolean isCardGameUnlocked(float minimumPercentage) {
        ChineseRepository.Companion companion = ChineseRepository.companion;
        ChineseRepository repository = companion.getInstance();
        Context requireContext = requireContext();
        if (!repository.areCardGamesUnlocked(requireContext)) {
            int visibleCount = CharacterHelper.companion.getInstance().getCharacterCount();
            ChineseRepository repository2 = companion.getInstance();
            Context requireContext2 = requireContext();
            int learnedCount = repository2.getLearnedCount(requireContext2);
            int requiredCount = (int) (((float) visibleCount) * minimumPercentage);
            if (learnedCount <= requiredCount) {
                Context requireContext3 = requireContext();
                String string = getString(R.string.unlock_card_game_extended);
                // Every "99" in the unlock_card_game_extended string is replaced by requiredCount
                // minus learnedCount before the short toast is shown.
                Toast.makeText(requireContext3, string.replace("99", String.valueOf(requiredCount - learnedCount)), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
    /**
     * Starts a game for a result with request code 1011, which onActivityResult handles without
     * checking the code. The string and the id are added only when non-null. The sentence games
     * pass a string from getCharacterToOpen, and the word and card games pass the id. traditional
     * is always written, and every caller here passes false.
     */
    private final void startGameActivity(Class<?> gameClass, String characterToOpen, Integer id, boolean traditional) {
        Intent intent = new Intent(getContext(), gameClass);
        if (characterToOpen != null) {
            intent.putExtra("CARACTERER_TO_OPEN", characterToOpen);
        }
        if (id != null) {
            intent.putExtra("id", id.intValue());
        }
        intent.putExtra("traditional", traditional);
        startActivityForResult(intent, 1011);
    }
    /**
     * Hides the panel with GONE. From then on onActivityResult skips its rebind and reload,
     * because it acts only while the panel is visible.
     */
    public final void hideDetailPanel() {
        View characterInfoContainer = getRootView();
        View view = characterInfoContainer != null ? characterInfoContainer.findViewById(R.id.detail_panel) : null;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
    /**
     * While the list is in default order, shuffles it in place and redraws. Otherwise it gets the
     * default order back by reloading through loadData rather than undoing the shuffle. On the
     * task path the flag becomes true before the reload finishes. The toast names the order just
     * chosen.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void toggleShuffle() {
        int stateId;
        FragmentActivity activity;
        if (this.isDefaultHskOrder) {
            ArrayList<ChineseCharacter> words = getWords();
            if (words != null) {
                Collections.shuffle(words);
            }
            RecyclerView.Adapter<?> hSKAdapter = this.adapter2;
            if (hSKAdapter != null) {
                hSKAdapter.notifyDataSetChanged();
            }
            this.isDefaultHskOrder = false;
            activity = requireActivity();
            stateId = R.string.shuffled_order;
        } else {
            loadData();
            this.isDefaultHskOrder = true;
            activity = requireActivity();
            stateId = R.string.default_order;
        }
        Toast.makeText(activity, getString(stateId), Toast.LENGTH_SHORT).show();
    }
    /**
     * Inflates with a null parent, so the root view's layout_ attributes in the XML are not
     * resolved against a container. On recreation the saved flags, colors and bound character
     * replace the values set by the factory and in onCreate.
     */
    @Override
    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        setRootView(layoutInflater.inflate(R.layout.fragment_character_grid, null));
        if (savedInstanceState != null) {
            this.showMistakes = savedInstanceState.getBoolean("showMistakes");
            this.showProgress = savedInstanceState.getBoolean("showProgress");
            this.isDictionaryApp = savedInstanceState.getBoolean("isDictionaryApp");
            // loadData below always produces the default order, so the flag starts from it.
            this.isDefaultHskOrder = true;
            this.colorGreenOk = savedInstanceState.getInt("colorGreenOk");
            this.colorMasterNone = savedInstanceState.getInt("colorMasterNone");
            this.colorMasterLow = savedInstanceState.getInt("colorMasterLow");
            this.colorMasterMedium = savedInstanceState.getInt("colorMasterMedium");
            this.colorMasterHigh = savedInstanceState.getInt("colorMasterHigh");
            this.colorMasterCompleted = savedInstanceState.getInt("colorMasterCompleted");
            this.colorAlmostBlack = savedInstanceState.getInt("colorAlmostBlack");
            this.colorMistakesHigh = savedInstanceState.getInt("colorMistakesHigh");
            this.colorMistakesMedium = savedInstanceState.getInt("colorMistakesMedium");
            this.colorMistakesLow = savedInstanceState.getInt("colorMistakesLow");
            // The cast relies on the key holding a ChineseCharacter or null. A missing key yields null,
            // and onActivityResult skips the rebind when it is null.
            this.character = (ChineseCharacter) savedInstanceState.getSerializable("character");
        }
        // initViews must come before loadData. It shows the progress bar, and in mistakes mode
        // loadData calls onCharactersLoaded at once, which hides the bar. In the reverse order the
        // bar would stay visible over a loaded list.
        initViews();
        loadData();
        return getRootView();
    }
    /**
     * Reacts to any result, whatever its request or result code. When the panel's visibility is 0,
     * View.VISIBLE, it rebinds the stored character so new game progress shows, then reloads the
     * list. A hidden or missing panel leaves everything as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        boolean visible;
        super.onActivityResult(requestCode, resultCode, intent);
        View characterInfoContainer = getRootView();
        View view = characterInfoContainer != null ? characterInfoContainer.findViewById(R.id.detail_panel) : null;
        if (view == null || view.getVisibility() != 0) {
            visible = false;
        } else {
            visible = true;
        }
        if (visible) {
            ChineseCharacter character2 = this.character;
            if (character2 != null) {
                bindCharacter(character2);
            }
            loadData();
        }
    }
    /**
     * Opens the panel only for a character with a non-negative position. For a negative position
     * it shows the character_not_available toast and leaves the panel as it was. position is not
     * read. Backgrounds are cleared before binding so the green marks belong to this character
     * alone.
     */
    public final void showCharacter(int position, ChineseCharacter character2) {
        if (character2.getPosition() >= 0) {
            clearCellBackgrounds();
            bindCharacter(character2);
            View characterInfoContainer = getRootView();
            View view = characterInfoContainer != null ? characterInfoContainer.findViewById(R.id.detail_panel) : null;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(requireContext(), getString(R.string.character_not_available), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Public entry point to loadData. It leaves isDefaultHskOrder unchanged.
     */
    public final void reloadCharacters() {
        loadData();
    }
    /**
     * Returns the panel's visibility constant, or 8, View.GONE, when the panel view is not found,
     * so callers can treat a missing panel as hidden.
     */
    public final int getPanelVisibility() {
        View characterInfoContainer = getRootView();
        View view = characterInfoContainer != null ? characterInfoContainer.findViewById(R.id.detail_panel) : null;
        if (view != null) {
            return view.getVisibility();
        }
        return 8;
    }

    /**
     * Opens the character screen through DataLoader, with this fragment receiving the result under
     * request code 1011. requireNonNull makes the hanzi mandatory, so a character without one
     * throws here.
     */
    private static final void openCharacterDetail(CharacterGridFragment this_openCharacterDetail, ChineseCharacter character, View it) {
        if (this_openCharacterDetail.isClickAllowed()) {
            DataLoader dataLoader = DataLoader.INSTANCE;
            FragmentActivity requireActivity = this_openCharacterDetail.requireActivity();
            String hanzi = character.getHanzi();
            Objects.requireNonNull(hanzi);
            dataLoader.startCharacterScreen(requireActivity, this_openCharacterDetail, 0, null, hanzi, character.getId(), false, 1011);
        }
    }

    /**
     * Multi-card opens with only the click gate; the pair, pinyin and hanzi card games below also
     * require isCardGameUnlocked.
     */
    private static final void openMultiCardGame(CharacterGridFragment this_openMultiCardGame, ChineseCharacter character, View it) {
        if (this_openMultiCardGame.isClickAllowed()) {
            this_openMultiCardGame.startGameActivity(MultiCardGameView.class, null, character.getId(), false);
        }
    }

    /**
     * The thresholds rise by game: pair cards 0.35, pinyin cards 0.75 and hanzi cards 0.95 of the
     * character count. Because && short-circuits, a click blocked by isClickAllowed never reaches
     * the unlock check or its toast.
     */
    private static final void openPairCardGame(CharacterGridFragment this_openPairCardGame, ChineseCharacter character, View it) {
        if (this_openPairCardGame.isClickAllowed() && this_openPairCardGame.isCardGameUnlocked(0.35f)) {
            this_openPairCardGame.startGameActivity(PairCardGameView.class, null, character.getId(), false);
        }
    }

    private static final void openPinyinCardGame(CharacterGridFragment this_openPinyinCardGame, ChineseCharacter character, View it) {
        if (this_openPinyinCardGame.isClickAllowed() && this_openPinyinCardGame.isCardGameUnlocked(0.75f)) {
            this_openPinyinCardGame.startGameActivity(PinyinCardGameView.class, null, character.getId(), false);
        }
    }

    private static final void openHanziCardGame(CharacterGridFragment this_openHanziCardGame, ChineseCharacter character, View it) {
        if (this_openHanziCardGame.isClickAllowed() && this_openHanziCardGame.isCardGameUnlocked(0.95f)) {
            this_openHanziCardGame.startGameActivity(HanziCardGameView.class, null, character.getId(), false);
        }
    }

    /**
     * Fill-the-gap and true-or-false have no pro check. They pass the repository's
     * getCharacterToOpen string and no id, so the intent carries no "id" extra.
     */
    private static final void openFillTheGapGame(CharacterGridFragment this_openFillTheGapGame, ChineseCharacter character, View it) {
        if (this_openFillTheGapGame.isClickAllowed()) {
            ChineseRepository.Companion companion = ChineseRepository.companion;
            Context requireContext = this_openFillTheGapGame.requireContext();
            this_openFillTheGapGame.startGameActivity(FillTheGapGameView.class, companion.getInstance().getCharacterToOpen(requireContext, character), null, false);
        }
    }

    private static final void openTrueOrFalseGame(CharacterGridFragment this_openTrueOrFalseGame, ChineseCharacter character, View it) {
        if (this_openTrueOrFalseGame.isClickAllowed()) {
            ChineseRepository.Companion companion = ChineseRepository.companion;
            Context requireContext = this_openTrueOrFalseGame.requireContext();
            this_openTrueOrFalseGame.startGameActivity(TrueOrFalseGameView.class, companion.getInstance().getCharacterToOpen(requireContext, character), null, false);
        }
    }

    private static final void openOrderSentenceGame(CharacterGridFragment this_openOrderSentenceGame, ChineseCharacter character, View it) {
        if (this_openOrderSentenceGame.isClickAllowed()) {
            // Order-sentence, speaking, tone, write-pinyin, simplified-versus-traditional and edit
            // all require AppConfig.settings.isProVersion(). Otherwise they show the unlock dialog.
            if (AppConfig.settings.isProVersion()) {
                ChineseRepository.Companion companion = ChineseRepository.companion;
                Context requireContext = this_openOrderSentenceGame.requireContext();
                // Returns right after launching, so the unlock dialog below is reached only
                // without pro status.
                this_openOrderSentenceGame.startGameActivity(OrderSentenceGameView.class, companion.getInstance().getCharacterToOpen(requireContext, character), null, false);
                return;
            }
            this_openOrderSentenceGame.showUnlockDialog();
        }
    }

    private static final void openSpeakingGame(CharacterGridFragment this_openSpeakingGame, ChineseCharacter character, View it) {
        if (this_openSpeakingGame.isClickAllowed()) {
            if (AppConfig.settings.isProVersion()) {
                ChineseRepository.Companion companion = ChineseRepository.companion;
                Context requireContext = this_openSpeakingGame.requireContext();
                this_openSpeakingGame.startGameActivity(SpeakingGameView.class, companion.getInstance().getCharacterToOpen(requireContext, character), null, false);
                return;
            }
            this_openSpeakingGame.showUnlockDialog();
        }
    }

    private static final void openCharacterDictionary(CharacterGridFragment this_openCharacterDictionary, ChineseCharacter character, View it) {
        if (this_openCharacterDictionary.isClickAllowed()) {
            BaseFragment.openCharacter(this_openCharacterDictionary, character, null, null, false, 14, null);
        }
    }

    /**
     * Closing honors the same click gate as the game buttons.
     */
    private static final void onClosePanelClick(CharacterGridFragment this_onClosePanelClick, View it) {
        if (this_onClosePanelClick.isClickAllowed()) {
            this_onClosePanelClick.hideDetailPanel();
        }
    }

    /**
     * Every scroll handler does nothing when the repository's list mode is 4. In any other mode it
     * jumps straight to the target with scrollToPosition, without animation.
     */
    private static final void scrollListToTop(CharacterGridFragment this_scrollListToTop, View it) {
        if (this_scrollListToTop.isClickAllowed()) {
            ChineseRepository repository = ChineseRepository.companion.getInstance();
            FragmentActivity requireActivity = this_scrollListToTop.requireActivity();
            if (repository.getListMode(requireActivity) != 4) {
                RecyclerView characterList = this_scrollListToTop.getRecyclerView();
                if (characterList != null) {
                    characterList.scrollToPosition(0);
                }
            }
        }
    }

    /**
     * Level two jumps to the fixed position 150 instead of asking the repository.
     */
    private static final void scrollListDownSmall(CharacterGridFragment this_scrollListDownSmall, View it) {
        if (this_scrollListDownSmall.isClickAllowed()) {
            ChineseRepository repository = ChineseRepository.companion.getInstance();
            FragmentActivity requireActivity = this_scrollListDownSmall.requireActivity();
            if (repository.getListMode(requireActivity) != 4) {
                RecyclerView characterList = this_scrollListDownSmall.getRecyclerView();
                if (characterList != null) {
                    characterList.scrollToPosition(150);
                }
            }
        }
    }

    /**
     * Levels three, four and five pass their number to getLevelStartPosition and jump to the
     * position it returns.
     */
    private static final void scrollToSectionThree(CharacterGridFragment this_scrollToSectionThree, View it) {
        if (this_scrollToSectionThree.isClickAllowed()) {
            ChineseRepository repository = ChineseRepository.companion.getInstance();
            FragmentActivity requireActivity = this_scrollToSectionThree.requireActivity();
            if (repository.getListMode(requireActivity) != 4) {
                ChineseRepository repository2 = ChineseRepository.companion.getInstance();
                Context requireContext = this_scrollToSectionThree.requireContext();
                int scrollIndex = repository2.getLevelStartPosition(requireContext, 3);
                RecyclerView characterList = this_scrollToSectionThree.getRecyclerView();
                if (characterList != null) {
                    characterList.scrollToPosition(scrollIndex);
                }
            }
        }
    }

    private static final void scrollToSectionFour(CharacterGridFragment this_scrollToSectionFour, View it) {
        if (this_scrollToSectionFour.isClickAllowed()) {
            ChineseRepository repository = ChineseRepository.companion.getInstance();
            FragmentActivity requireActivity = this_scrollToSectionFour.requireActivity();
            if (repository.getListMode(requireActivity) != 4) {
                ChineseRepository repository2 = ChineseRepository.companion.getInstance();
                Context requireContext = this_scrollToSectionFour.requireContext();
                int scrollIndex = repository2.getLevelStartPosition(requireContext, 4);
                RecyclerView characterList = this_scrollToSectionFour.getRecyclerView();
                if (characterList != null) {
                    characterList.scrollToPosition(scrollIndex);
                }
            }
        }
    }

    private static final void scrollToSectionFive(CharacterGridFragment this_scrollToSectionFive, View it) {
        if (this_scrollToSectionFive.isClickAllowed()) {
            ChineseRepository repository = ChineseRepository.companion.getInstance();
            FragmentActivity requireActivity = this_scrollToSectionFive.requireActivity();
            if (repository.getListMode(requireActivity) != 4) {
                ChineseRepository repository2 = ChineseRepository.companion.getInstance();
                Context requireContext = this_scrollToSectionFive.requireContext();
                int scrollIndex = repository2.getLevelStartPosition(requireContext, 5);
                RecyclerView characterList = this_scrollToSectionFive.getRecyclerView();
                if (characterList != null) {
                    characterList.scrollToPosition(scrollIndex);
                }
            }
        }
    }

    /**
     * Multi-option, multi-option pinyin and board open for every user and pass the character id,
     * not a string.
     */
    private static final void openMultiOptionGame(CharacterGridFragment this_openMultiOptionGame, ChineseCharacter character, View it) {
        if (this_openMultiOptionGame.isClickAllowed()) {
            this_openMultiOptionGame.startGameActivity(MultiOptionGameView.class, null, character.getId(), false);
        }
    }

    private static final void openMultiOptionPinyinGame(CharacterGridFragment this_openMultiOptionPinyinGame, ChineseCharacter character, View it) {
        if (this_openMultiOptionPinyinGame.isClickAllowed()) {
            this_openMultiOptionPinyinGame.startGameActivity(MultiOptionPinyinGameView.class, null, character.getId(), false);
        }
    }

    private static final void openBoardGame(CharacterGridFragment this_openBoardGame, ChineseCharacter character, View it) {
        if (this_openBoardGame.isClickAllowed()) {
            this_openBoardGame.startGameActivity(BoardGameView.class, null, character.getId(), false);
        }
    }

    /**
     * Tone, write-pinyin and simplified-versus-traditional pass the character id once the pro
     * check passes.
     */
    private static final void openToneGame(CharacterGridFragment this_openToneGame, ChineseCharacter character, View it) {
        if (this_openToneGame.isClickAllowed()) {
            if (AppConfig.settings.isProVersion()) {
                this_openToneGame.startGameActivity(ToneGameView.class, null, character.getId(), false);
                return;
            }
            this_openToneGame.showUnlockDialog();
        }
    }

    private static final void openWritePinyinGame(CharacterGridFragment this_openWritePinyinGame, ChineseCharacter character, View it) {
        if (this_openWritePinyinGame.isClickAllowed()) {
            if (AppConfig.settings.isProVersion()) {
                this_openWritePinyinGame.startGameActivity(WritePinyinGameView.class, null, character.getId(), false);
                return;
            }
            this_openWritePinyinGame.showUnlockDialog();
        }
    }

    private static final void openSimVsTraGame(CharacterGridFragment this_openSimVsTraGame, ChineseCharacter character, View it) {
        if (this_openSimVsTraGame.isClickAllowed()) {
            if (AppConfig.settings.isProVersion()) {
                this_openSimVsTraGame.startGameActivity(SimVsTraGameView.class, null, character.getId(), false);
                return;
            }
            this_openSimVsTraGame.showUnlockDialog();
        }
    }

    /**
     * Edit goes through DataLoader.startEditScreen rather than startGameActivity, with the same
     * request code 1011, so onActivityResult still refreshes a visible panel afterwards.
     */
    private static final void openCharacterEdit(CharacterGridFragment this_openCharacterEdit, ChineseCharacter character, View it) {
        if (this_openCharacterEdit.isClickAllowed()) {
            if (AppConfig.settings.isProVersion()) {
                DataLoader dataLoader = DataLoader.INSTANCE;
                FragmentActivity requireActivity = this_openCharacterEdit.requireActivity();
                Integer characterId = character.getId();
                String hanzi = character.getHanzi();
                Objects.requireNonNull(hanzi);
                dataLoader.startEditScreen(requireActivity, this_openCharacterEdit, 0, null, characterId, hanzi, 1011);
                return;
            }
            this_openCharacterEdit.showUnlockDialog();
        }
    }

    /**
     * Writes the three flags, every color and the bound character under the keys that onCreateView
     * reads. isDefaultHskOrder is written as well, and onCreateView does not read that key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showMistakes", this.showMistakes);
        outState.putBoolean("showProgress", this.showProgress);
        outState.putBoolean("isDictionaryApp", this.isDictionaryApp);
        outState.putBoolean("isDefaultHskOrder", this.isDefaultHskOrder);
        outState.putInt("colorGreenOk", this.colorGreenOk);
        outState.putInt("colorMasterNone", this.colorMasterNone);
        outState.putInt("colorMasterLow", this.colorMasterLow);
        outState.putInt("colorMasterMedium", this.colorMasterMedium);
        outState.putInt("colorMasterHigh", this.colorMasterHigh);
        outState.putInt("colorMasterCompleted", this.colorMasterCompleted);
        outState.putInt("colorAlmostBlack", this.colorAlmostBlack);
        outState.putInt("colorMistakesHigh", this.colorMistakesHigh);
        outState.putInt("colorMistakesMedium", this.colorMistakesMedium);
        outState.putInt("colorMistakesLow", this.colorMistakesLow);
        // putSerializable accepts this only because ChineseCharacter is Serializable. A null character is
        // stored as null.
        outState.putSerializable("character", this.character);
    }
}
