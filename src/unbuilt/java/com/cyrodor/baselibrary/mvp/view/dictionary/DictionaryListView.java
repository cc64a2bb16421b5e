/*
 * An Android activity that shows a dictionary as a swipeable pager and handles its toolbar, side
 * word panel and drawing pad. onCreate queues a characters tutorial as the pending task and sets
 * the layout before the base class runs. initContent binds the toolbar buttons and sets the title.
 * handleLaunch calls loadFromIntent, which reads the launch extras, can switch into starred-list
 * mode, builds the pager adapter and resets any existing fragments. onNewIntent changes the
 * dictionary fragment that is already open instead of rebuilding the pager. The status and
 * navigation bar colours follow whether the side panel or the main panel is visible.
 */
package com.cyrodor.baselibrary.mvp.view.dictionary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrodor.baselibrary.R;
import com.cyrodor.baselibrary.mvp.helper.drawingview.DrawingView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.Analytics;
import unnamed.AnalyticsCompanion;
import unnamed.AnalyticsProvider;
import unnamed.AppHelper;
import unnamed.AppHelperProvider;
import unnamed.AttachStateListener;
import unnamed.BaseActivity;
import unnamed.BaseDictionaryFragment;
import unnamed.BaseFragment;
import unnamed.ButtonClickListener;
import unnamed.ButtonTouchListener;
import unnamed.CharactersTutorial;
import unnamed.ContentPadding;
import unnamed.DialogAction;
import unnamed.DictionaryBaseActivity;
import unnamed.DictionaryCallbacks;
import unnamed.DictionaryFragment;
import unnamed.DictionaryPagerAdapter;
import unnamed.DrawableUtils;
import unnamed.InsetsListener;
import unnamed.LongClickListener;
import unnamed.LottieLoader;
import unnamed.MessageHelper;
import unnamed.MistakesFragment;
import unnamed.PageChangeListener;
import unnamed.PermissionHelper;
import unnamed.PreDrawListener;
import unnamed.SearchState;
import unnamed.SessionCoroutine;
import starred.StarredList;
import unnamed.StringUtils;
import unnamed.FontManager;
import unnamed.ToolbarTouchListener;
import unnamed.Tutorial;
import unnamed.ViewPropertyStore;

/**
 * Acts as the DictionaryCallbacks for its own fragments, so taps in the stroke search and query
 * changes are sent back here.
 */
public class DictionaryListView extends DictionaryBaseActivity implements DictionaryCallbacks {
    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * The three toolbar buttons are bound in initContent and stay null before that, so most uses
     * below check for null first.
     */
    public LottieAnimationView addButton;

    public LottieAnimationView likeButton;

    public LottieAnimationView leftButton;

    public DictionaryPagerAdapter pagerAdapter;

    /**
     * Stays null unless the launch intent holds STARRED_LIST_ID. When it is non-null,
     * onQueryChanged ignores search queries.
     */
    public StarredList starredList;
    /**
     * -1 means no starred list was asked for. It is also the fallback from getInt when the extra
     * is missing or not an int.
     */
    public int starredListId = -1;

    public ViewPager viewPager;
    /**
     * Kept as one final instance so loadFromIntent can remove and then add the same object, and
     * repeated launches never register it twice.
     */
    public final PageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * Sets the inherited search state and item lists before any lifecycle callback can read them.
     */
    public DictionaryListView() {
        searchState = new SearchState();
        items = new ArrayList<>();
        filteredItems = new ArrayList<>();
    }

    @Override
    public final void hideProgressBar() {
        // Hides the bar only while it is VISIBLE (0), setting it to GONE (8). A layout without
        // progress_bar is a no-op.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        if (progressBar != null && progressBar.getVisibility() == 0) {
            ProgressBar progressBar2 = (ProgressBar) findViewById(R.id.progress_bar);
            if (progressBar2 != null) {
                progressBar2.setVisibility(8);
            }
        }
    }

    /**
     * Called from initContent after the buttons are bound. The toolbar gets eyeglasses and
     * outlined-like animations, then the side panel and drawing pad are wired.
     * word_meanings_button and the three btn_* views are used without null checks, so the layout
     * must contain them.
     */
    public final void setupButtons() {
        LottieAnimationView addButton = this.addButton;
        if (addButton != null) {
            addButton.setVisibility(8);
        }
        LottieLoader lottieLoader = LottieLoader.INSTANCE;
        LottieAnimationView leftButton = this.leftButton;
        // The int given to each ToolbarTouchListener picks which toolbar action the touch starts.
        // Here the left button uses 1 and the like button uses 2.
        LottieLoader.load(iconColor, 0, leftButton, "animations/buttons/btn_eyeglasses.json");
        View leftButton2 = this.leftButton;
        if (leftButton2 != null) {
            leftButton2.setVisibility(0);
        }
        View leftButton3 = this.leftButton;
        if (leftButton3 != null) {
            leftButton3.setOnTouchListener(new ToolbarTouchListener(this, 1));
        }
        LottieAnimationView likeButton2 = this.likeButton;
        LottieLoader.load(iconColor, 0, likeButton2, "animations/buttons/btn_like_outlined.json");
        View likeButton3 = this.likeButton;
        if (likeButton3 != null) {
            likeButton3.setVisibility(0);
        }
        View likeButton4 = this.likeButton;
        if (likeButton4 != null) {
            likeButton4.setOnTouchListener(new ToolbarTouchListener(this, 2));
        }
        Object appHelper = AppHelper.INSTANCE;
        AppHelperProvider.getInstance();
        // The long-press listener on the shared title is added only when AppHelper reports that
        // long press is enabled.
        if (AppHelper.isLongPressEnabled(this)) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(R.id.shared_title);
            if (appCompatTextView != null) {
                appCompatTextView.setOnLongClickListener(new LongClickListener(0, this));
            }
        }
        // Skipped while loadFromIntent has not yet created the adapter.
        DictionaryPagerAdapter dictionaryPagerAdapter = this.pagerAdapter;
        if (dictionaryPagerAdapter != null) {
            dictionaryPagerAdapter.refreshFragments();
        }
        ImageView imageView = (ImageView) findViewById(R.id.word_meanings_button);
        imageView.setColorFilter(this.tintColor);
        imageView.setOnClickListener(new ButtonClickListener(1, this));
        recyclerView = (RecyclerView) findViewById(R.id.words_list_panel);
        titleView = (TextView) findViewById(R.id.side_panel_title);
        sidePanel = (RelativeLayout) findViewById(R.id.side_panel);
        DrawingView drawingView = (DrawingView) findViewById(R.id.drawing_view);
        this.drawingView = drawingView;
        if (drawingView != null) {
            // The drawing view is kept in a field and gets undo and redo before its touch listener
            // is added below with code 6.
            drawingView.setUndoAndRedoEnable(true);
        }
        setTextTypeface(titleView, FontManager.title);
        LottieAnimationView btnHelp = (LottieAnimationView) findViewById(R.id.btn_help);
        LottieAnimationView btnErase = (LottieAnimationView) findViewById(R.id.btn_erase);
        LottieAnimationView btnClear = (LottieAnimationView) findViewById(R.id.btn_clean);
        LottieLoader.load(this.tintColor, 0, btnHelp, "animations/buttons/btn_help.json");
        LottieLoader.load(this.tintColor, 0, btnErase, "animations/buttons/btn_erase.json");
        LottieLoader.load(this.tintColor, 0, btnClear, "animations/buttons/btn_clean.json");
        View view = this.drawingView;
        if (view != null) {
            view.setOnTouchListener(new ToolbarTouchListener(this, 6));
        }
        // All three pad buttons share one listener class. The last argument (0 erase, 1 clean, 2
        // help) tells them apart.
        btnErase.setOnTouchListener(new ButtonTouchListener(this, btnErase, 0));
        btnClear.setOnTouchListener(new ButtonTouchListener(this, btnClear, 1));
        btnHelp.setOnTouchListener(new ButtonTouchListener(this, btnHelp, 2));
    }

    /**
     * Switches the toolbar to a single sort button: add and like become GONE, and left shows the
     * sort animation with action code 0.
     */
    public final void showSortButton() {
        View leftButton = this.leftButton;
        if (leftButton != null) {
            // The keyboard is hidden through the left button's window token. Any Throwable is
            // swallowed so the button change below still happens if the input method service is
            // missing or fails.
            try {
                leftButton.clearFocus();
                Context context = leftButton.getContext();
                Object systemService = context.getSystemService("input_method");
                InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(leftButton.getWindowToken(), 0);
                }
            } catch (Throwable ignored) {
            }
        }
        View addButton = this.addButton;
        if (addButton != null) {
            addButton.setVisibility(8);
        }
        View likeButton = this.likeButton;
        if (likeButton != null) {
            likeButton.setVisibility(8);
        }
        View leftButton2 = this.leftButton;
        if (leftButton2 != null) {
            leftButton2.setVisibility(0);
        }
        LottieLoader lottieLoader = LottieLoader.INSTANCE;
        LottieAnimationView leftButton3 = this.leftButton;
        LottieLoader.load(iconColor, 0, leftButton3, "animations/buttons/btn_sort.json");
        View leftButton4 = this.leftButton;
        if (leftButton4 != null) {
            leftButton4.setOnTouchListener(new ToolbarTouchListener(this, 0));
        }
    }

    /**
     * Toolbar for starred-list mode. The like slot shows the sort animation (code 3), left shows
     * eyeglasses (code 4), and add shows the add animation (code 5).
     */
    public final void showToolbarButtons() {
        LottieLoader lottieLoader = LottieLoader.INSTANCE;
        LottieAnimationView likeButton = this.likeButton;
        LottieLoader.load(iconColor, 0, likeButton, "animations/buttons/btn_sort.json");
        View likeButton2 = this.likeButton;
        if (likeButton2 != null) {
            likeButton2.setVisibility(0);
        }
        View likeButton3 = this.likeButton;
        if (likeButton3 != null) {
            likeButton3.setOnTouchListener(new ToolbarTouchListener(this, 3));
        }
        LottieAnimationView leftButton = this.leftButton;
        LottieLoader.load(iconColor, 0, leftButton, "animations/buttons/btn_eyeglasses.json");
        View leftButton2 = this.leftButton;
        if (leftButton2 != null) {
            leftButton2.setVisibility(0);
        }
        View leftButton3 = this.leftButton;
        if (leftButton3 != null) {
            leftButton3.setOnTouchListener(new ToolbarTouchListener(this, 4));
        }
        int i = Hsk2Application.appLevel;
        LottieAnimationView addButton = this.addButton;
        // At appLevel 13 the add button is hidden and the method returns before the add animation
        // is loaded.
        if (i == 13) {
            if (addButton != null) {
                addButton.setVisibility(8);
                return;
            }
            return;
        }
        // Unlike the other buttons, which pass 0, the add animation is loaded with the
        // toolbar_icon_size dimension.
        LottieLoader.load(iconColor, getResources().getDimensionPixelSize(R.dimen.toolbar_icon_size), addButton, "animations/buttons/btn_add.json");
        View addButton2 = this.addButton;
        if (addButton2 != null) {
            addButton2.setVisibility(0);
        }
        View addButton3 = this.addButton;
        if (addButton3 != null) {
            addButton3.setOnTouchListener(new ToolbarTouchListener(this, 5));
        }
    }

    /**
     * Returns true once the pager is built. It returns false only when a STARRED_LIST_ID extra
     * names a list that AppHelper cannot find; the progress bar is then hidden and the activity
     * finished before any adapter exists. Extras that are missing become empty strings, so with no
     * extras all three strings are "" and starredList stays null.
     */
    public final boolean loadFromIntent() {
        String characterToOpen;
        String sentenceToOpen;
        Bundle extras = getIntent().getExtras();
        String pinyinToShow = "";
        if (extras != null) {
            characterToOpen = extras.containsKey("CARACTERER_TO_OPEN") ? extras.getString("CARACTERER_TO_OPEN") : "";
            sentenceToOpen = extras.containsKey("SENTENCE_TO_OPEN") ? extras.getString("SENTENCE_TO_OPEN") : "";
            if (extras.containsKey("sentencePinyinToShow")) {
                pinyinToShow = extras.getString("sentencePinyinToShow");
            }
            if (extras.containsKey("STARRED_LIST_ID")) {
                this.starredListId = extras.getInt("STARRED_LIST_ID", -1);
                Object appHelper = AppHelper.INSTANCE;
                AppHelperProvider.getInstance();
                this.starredList = AppHelper.findStarredList(this, this.starredListId);
                if (starredList == null) {
                    hideProgressBar();
                    finish();
                    return false;
                }
                // The starred-list toolbar is shown only after the list has been found.
                showToolbarButtons();
            }
        } else {
            characterToOpen = "";
            sentenceToOpen = characterToOpen;
        }
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            ViewTreeObserver viewTreeObserver = viewPager.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // The pre-draw listener is added before the adapter is set, so it sees the first
                // draw that includes the pages.
                viewTreeObserver.addOnPreDrawListener(new PreDrawListener(this, 0));
            }
        }
        // Every launch builds a new adapter. starredList is null outside starred mode, and the
        // adapter receives it that way.
        this.pagerAdapter = new DictionaryPagerAdapter(getSupportFragmentManager(), this, characterToOpen, sentenceToOpen, pinyinToShow, this.starredList);
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            // Keeps one page on each side of the current page alive while swiping.
            viewPager2.setOffscreenPageLimit(1);
        }
        ViewPager viewPager3 = this.viewPager;
        if (viewPager3 != null) {
            viewPager3.setAdapter(this.pagerAdapter);
        }
        // Fragments the manager already holds, for example after a recreation, are brought in line
        // with the new launch: dictionary fragments reset their search and mistakes fragments
        // reload their list.
        Iterator<Fragment> it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            BaseFragment fragment = (BaseFragment) it.next();
            if (fragment instanceof DictionaryFragment) {
                ((DictionaryFragment) fragment).resetSearch();
            } else if (fragment instanceof MistakesFragment) {
                ((MistakesFragment) fragment).refreshList();
            }
        }
        // Re-register the page change listener without adding it twice.
        ViewPager viewPager4 = this.viewPager;
        PageChangeListener pageChangeListener = this.pageChangeListener;
        if (viewPager4 != null) {
            viewPager4.removeOnPageChangeListener(pageChangeListener);
        }
        ViewPager viewPager5 = this.viewPager;
        if (viewPager5 != null) {
            viewPager5.addOnPageChangeListener(pageChangeListener);
        }
        return true;
    }

    /**
     * Status bar: the words-list colour while the side panel is VISIBLE, otherwise the window
     * background. Navigation bar: the words-list colour also when isMainPanelVisible is true. For
     * example, with the panel GONE and the main panel visible, the status bar gets the window
     * background and the navigation bar gets the words-list colour.
     */
    public final void updateStatusBarColors() {
        int i;
        int color;
        // appLevel 2 takes the dark-mode window background resource. Every other level takes the
        // normal one.
        if (Hsk2Application.appLevel != 2) {
            i = R.color.window_background_color;
        } else {
            i = R.color.window_background_color_dark_mode;
        }
        int color2 = getColor(i);
        int color3 = getColor(R.color.window_background_color_words_list);
        View view = sidePanel;
        if (view != null && view.getVisibility() == 0) {
            color = color3;
        } else {
            color = color2;
        }
        PermissionHelper.setStatusBarColor(this, color);
        View view2 = sidePanel;
        if ((view2 != null && view2.getVisibility() == 0) || isMainPanelVisible()) {
            color2 = color3;
        }
        PermissionHelper.setNavigationBarColor(this, color2);
    }

    @Override
    public final String getTrackingName() {
        return "TIME_PLAYED_APP_USAGE";
    }

    @Override
    public final void handleLaunch(boolean z, boolean forceLoad) {
        if (z) {
            loadFromIntent();
        }
        super.handleLaunch(z, false);
    }

    @Override
    public final void onResumeAudio() {
        super.onResumeAudio();
        // Stream 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys change media volume
        // while this screen is shown.
        setVolumeControlStream(3);
    }

    @Override
    public final boolean startLoadingIfAllowed() {
        if (!super.startLoadingIfAllowed()) {
            return false;
        }
        SessionCoroutine sessionCoroutine = new SessionCoroutine(this, null, 4);
        BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, sessionCoroutine);
        return true;
    }

    @Override
    public final void applyInsets() {
        super.applyInsets();
        View mainView = findViewById(R.id.coordinator_layout);
        View motionLayout = findViewById(R.id.drawing_part);
        PermissionHelper.linkViews(mainView, motionLayout);
        View wordsListPanel = findViewById(R.id.side_panel);
        if (wordsListPanel != null) {
            ContentPadding contentPadding = new ContentPadding(wordsListPanel.getPaddingLeft(), wordsListPanel.getPaddingTop(), wordsListPanel.getPaddingRight(), wordsListPanel.getPaddingBottom());
            InsetsListener insetsListener = new InsetsListener(contentPadding, 1);
            WeakHashMap weakHashMap = ViewPropertyStore.tags;
            ViewCompat.setOnApplyWindowInsetsListener(wordsListPanel, insetsListener);
            if (wordsListPanel.isAttachedToWindow()) {
                wordsListPanel.requestApplyInsets();
            } else {
                wordsListPanel.addOnAttachStateChangeListener(new AttachStateListener(wordsListPanel, 0));
            }
        }
        updateStatusBarColors();
    }

    @Override
    public final void onQueryChanged(String query, boolean q) {
        if (this.starredList != null) {
            return;
        }
        super.onQueryChanged(query, q);
    }

    @Override
    public final void onStrokeSearchItemTap(int idIgnore, String letter) {
        AnalyticsCompanion companion = Analytics.companion;
        Analytics analytics = AnalyticsProvider.getInstance();
        Map map = Collections.singletonMap("item", letter);
        Analytics.logEvent(this, "dictionary_stroke_search_item_tap", map);
        Object appHelper = AppHelper.INSTANCE;
        AppHelperProvider.getInstance();
        if (AppHelper.isVibrationEnabled(this)) {
            // The waveform is two 30 ms pulses at amplitude 150 with a 20 ms pause between them.
            // Repeat index -1 plays it once.
            Object systemService = getSystemService("vibrator");
            ((Vibrator) systemService).vibrate(VibrationEffect.createWaveform(new long[]{0, 30, 20, 30}, new int[]{0, 150, 0, 150}, -1));
        }
        runTask(new DialogAction(5, this, letter));
    }

    @Override
    public final void onRefreshColors(boolean z) {
        updateStatusBarColors();
    }

    @Override
    public final void initContent() {
        super.initContent();
        viewPager = (ViewPager) findViewById(R.id.pager);
        leftButton = (LottieAnimationView) findViewById(R.id.toolbar_button_left);
        likeButton = (((LottieAnimationView) findViewById(R.id.toolbar_button_right)));
        addButton = ((LottieAnimationView) findViewById(R.id.toolbar_button_middle));
        View actionViewRight = this.likeButton;
        if (actionViewRight != null) {
            actionViewRight.setVisibility(0);
        }
        hideProgressCircle();
        setupButtons();
        String string = getString(R.string.characters);
        int i = Hsk2Application.appLevel;
        // appLevel 1 to 6 adds a vocabulary suffix, " (3.0)" when vocabularyV3 is set and " (2.0)"
        // when it is not; any other level adds nothing. For example, level 4 with vocabularyV3
        // false gives " (2.0)".
        String version = (i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6) ? Hsk2Application.vocabularyV3 ? " (3.0)" : " (2.0)" : "";
        showTitle(MessageHelper.format(string, version), R.drawable.ic_title_characters);
        initFragments();
        findToolbar();
        initListeners();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("STARRED_LIST_ID")) {
            this.starredListId = extras.getInt("STARRED_LIST_ID", -1);
            showTitle(getString(R.string.starred_lists), R.drawable.ic_starred_list);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        BaseActivity.applyConfiguration(this);
        this.clickIntervalMs = 350L;
        Tutorial charactersTutorial = new CharactersTutorial(this);
        charactersTutorial.cancelable = true;
        charactersTutorial.name = CharactersTutorial.class.getSimpleName();
        charactersTutorial.key = "TUTORIAL_CARACTERES";
        this.pendingTask = charactersTutorial;
        this.setLogTag("DictionaryListView");
        applyLocale();
        setContentView(R.layout.activity_dictionary_list_transitions);
        super.onCreate(bundle);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("CARACTERER_TO_OPEN")) {
                String string = extras.getString("CARACTERER_TO_OPEN");
                if (string != null) {
                    String sentenceToOpen = extras.getString("sentencePinyinToShow");
                    if (sentenceToOpen != null && !StringUtils.isBlank(sentenceToOpen)) {
                        DictionaryPagerAdapter dictionaryPagerAdapter = this.pagerAdapter;
                        if (dictionaryPagerAdapter != null) {
                            DictionaryFragment dictionaryFragment = dictionaryPagerAdapter.dictionaryFragment;
                            if (dictionaryFragment != null) {
                                dictionaryFragment.needsReload = true;
                                dictionaryFragment.characterToOpen = string;
                                dictionaryFragment.sentenceToOpen = sentenceToOpen;
                                TextView textView = dictionaryFragment.titleView;
                                if (textView != null) {
                                    textView.setText(string);
                                }
                            }
                        }
                        return;
                    }
                    DictionaryPagerAdapter dictionaryPagerAdapter2 = this.pagerAdapter;
                    if (dictionaryPagerAdapter2 == null) {
                        return;
                    }
                    BaseDictionaryFragment baseDictionaryFragment = dictionaryPagerAdapter2.dictionaryFragment;
                    if (baseDictionaryFragment != null) {
                        baseDictionaryFragment.needsReload = true;
                        TextView textView2 = baseDictionaryFragment.titleView;
                        if (textView2 != null) {
                            textView2.setText(string);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            } else {
                return;
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (!isReady()) {
            return;
        }
        DictionaryPagerAdapter dictionaryPagerAdapter = this.pagerAdapter;
        if (dictionaryPagerAdapter != null) {
            dictionaryPagerAdapter.refreshFragments();
        }
        restartSession();
    }

    @Override
    public final void applyTheme() {
        PermissionHelper.applyColors(this, DrawableUtils.getIcon(this), DrawableUtils.getIcon(this));
    }
}
