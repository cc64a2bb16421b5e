/*
 * Shows the user's starred word lists in a single-column grid, with a bottom panel for naming a
 * new list or renaming an existing one. onCreate binds the views by hand, setupViews styles the
 * toolbar and the buttons, and reloadStarredLists reads the lists through the presenter, sorts
 * them by a stored preference and hands them to the adapter. The panel's state (panelMode,
 * editingList and the typed draft) is saved in onSaveInstanceState. On restore it is parked in the
 * pending fields and later applied once by applyPendingPanelState. Every change to the panel or
 * tutorial state ends in updateSystemBarColors, so the status and navigation bars follow the
 * visible UI.
 */
package com.cyrodor.baselibrary.mvp.view.starred;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import unnamed.AppComponents;
import unnamed.BaseLessonActivity;
import unnamed.ComparatorWrapper;
import unnamed.ContentPadding;
import unnamed.CoroutineBlock;
import unnamed.DataSyncManager;
import unnamed.Defaults;
import unnamed.DialogAction;
import unnamed.ErrorLogger;
import unnamed.FontManager;
import unnamed.Iterables;
import unnamed.LanguageUtils;
import unnamed.LevelAccess;
import unnamed.ListItemAnimator;
import unnamed.ListPanelBinding;
import unnamed.LottieHelper;
import unnamed.MapKeySelector;
import unnamed.MapUtils;
import unnamed.PaddingListener;
import unnamed.PanelMode;
import unnamed.PermissionHelper;
import unnamed.ReflectionUtils;
import unnamed.ResourceFormatter;
import unnamed.SortSelector;
import unnamed.SpaceItemDecoration;
import unnamed.StarredClickListener;
import starred.StarredList;
import unnamed.StarredListAdapter;
import unnamed.StarredListBinding;
import unnamed.StarredListPresenter;
import unnamed.StringUtils;
import unnamed.TouchListener;
import views.ViewFinder;
import model.ChineseCharacter;
import unnamed.StringFormatter;
import app.tutorial.HskLevelHelper;
import es.cyrodor.hsk2lite.R;

public final class StarredListView extends BaseLessonActivity {
    /**
     * Built in onCreate from views that were each checked for null. Every other method casts its
     * fields, so it must be set before any of them run.
     */
    public StarredListBinding binding;

    /**
     * Null until the first reloadStarredLists. After that the same adapter is kept, and each
     * reload only swaps its items.
     */
    public StarredListAdapter adapter;
    /**
     * Passed to the adapter and read by the level dialogs. When null, levelLabel and
     * showLevelUpgradeDialog fall back to the app's own level. Nothing in this class assigns it.
     */
    public ChineseCharacter levelInfo;
    /**
     * When false, every reload appends a trailing null entry after the real lists.
     */
    public boolean hideAddItem;
    /**
     * Taken from the launching intent in onCreate and handed to the adapter when it is created.
     */
    public boolean editable;
    /**
     * The toolbar's first action view, used as the sort button. It is checked for null before each
     * use because findViewById may not find it.
     */
    public LottieAnimationView sortAnimation;
    /**
     * Saved by enum name and parsed back with valueOf, so renaming a constant makes older saved
     * states fall back to HIDDEN.
     */
    public PanelMode panelMode = PanelMode.HIDDEN;
    /**
     * The list being renamed while the panel is in EDIT mode. hideNamePanel clears it, and its id
     * is what gets saved.
     */
    public StarredList editingList;
    /**
     * Restored panel mode waiting to be applied. It is non-null only between
     * onRestoreInstanceState and a successful applyPendingPanelState.
     */
    public PanelMode pendingPanelMode;
    public String pendingDraft = "";
    /**
     * Restored id of the list being renamed. It is null when none was saved or the saved value was
     * negative.
     */
    public Integer pendingEditListId;

    @Override
    public final void onCreate(Bundle instanceState) {
        // The language-wrapped context is set up before any layout is inflated, so the strings
        // shown come from the chosen language.
        AppComponents.languageUtils();
        localizedContext = LanguageUtils.wrapContext(this);
        presenter = new StarredListPresenter(this);
        initActivity();
        // Inflated with no parent and not attached. setContentView below attaches it.
        View root = getLayoutInflater().inflate(R.layout.starred_list, null, false);
        // missingId always holds the id of the lookup about to be tried. When one lookup fails,
        // the error at the end names exactly that view; for example, a missing create button
        // reports starred_create_button.
        int missingId = R.id.starred_save_button;
        AppCompatButton saveButton = (AppCompatButton) ViewFinder.findChildViewById(root, R.id.starred_save_button);
        if (saveButton != null) {
            missingId = R.id.starred_create_button;
            AppCompatButton createButton = (AppCompatButton) ViewFinder.findChildViewById(root, R.id.starred_create_button);
            if (createButton != null) {
                missingId = R.id.starred_name_panel;
                RelativeLayout namePanel = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.starred_name_panel);
                if (namePanel != null) {
                    missingId = R.id.starred_name_panel_title;
                    AppCompatTextView panelTitle = (AppCompatTextView) ViewFinder.findChildViewById(root, R.id.starred_name_panel_title);
                    if (panelTitle != null) {
                        missingId = R.id.starred_list_container;
                        LinearLayout listContainer = (LinearLayout) ViewFinder.findChildViewById(root, R.id.starred_list_container);
                        if (listContainer != null) {
                            missingId = R.id.content_recycler;
                            RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(root, R.id.content_recycler);
                            if (list != null) {
                                missingId = R.id.toolbar_include;
                                View headerView = ViewFinder.findChildViewById(root, R.id.toolbar_include);
                                if (headerView != null) {
                                    // The toolbar include is found as a plain View and then bound
                                    // to its own binding, so the header's inner views are reached
                                    // through header.
                                    ListPanelBinding header = ListPanelBinding.bind(headerView);
                                    // The name input is looked up last. Its id is put into
                                    // missingId only after the check fails, further down.
                                    EditText nameInput = (EditText) ViewFinder.findChildViewById(root, R.id.starred_name_input);
                                    if (nameInput != null) {
                                        RelativeLayout rootLayout = (RelativeLayout) root;
                                        StarredListBinding viewBinding = new StarredListBinding();
                                        viewBinding.root = rootLayout;
                                        viewBinding.saveButton = saveButton;
                                        viewBinding.createButton = createButton;
                                        viewBinding.namePanel = namePanel;
                                        viewBinding.panelTitle = panelTitle;
                                        viewBinding.listContainer = listContainer;
                                        viewBinding.recyclerView = list;
                                        viewBinding.header = header;
                                        viewBinding.nameInput = nameInput;
                                        this.binding = viewBinding;
                                        // Lists can be renamed, but not while one is being picked for a game.
                                        editable = !getIntent().getBooleanExtra("STARRED_LIST_SELECTION", false);
                                        // The binding and content view are in place before
                                        // super.onCreate, so the overrides below that read binding
                                        // find it set if the base class calls them from there.
                                        setContentView(rootLayout);
                                        super.onCreate(instanceState);
                                        setLogTag("StarredListView");
                                        return;
                                    }
                                    missingId = R.id.starred_name_input;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. It throws, naming the resource
        // of the view that was missing.
        ErrorLogger.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Each of the four tutorial callbacks does nothing but recompute the bar colours.
     */
    @Override
    public final void onTutorialVisibilityChanged(final boolean isVisible) {
        updateSystemBarColors();
    }

    @Override
    public final void onTutorialFinished(final boolean markSeen) {
        updateSystemBarColors();
    }

    @Override
    public final void onTutorialDismissed() {
        updateSystemBarColors();
    }

    @Override
    public final void onTutorialReset() {
        updateSystemBarColors();
    }

    @Override
    public final void startLoading(final boolean reload, final boolean footer) {
        // A reload refreshes the lists first. The base method is then always called with footer
        // false, whatever the caller passed.
        if (reload) {
            reloadStarredLists();
        }
        super.startLoading(reload, false);
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        this.sortAnimation = (LottieAnimationView) findViewById(R.id.toolbar_first_action);
        setRoundCorners((EditText) binding.nameInput);
        recyclerView = (RecyclerView) findViewById(R.id.content_recycler);
        String title = getString(R.string.starred_lists_screen_title);
        // Levels 1 to 6 get a vocabulary-version suffix on the title and every other level gets
        // none. For example, level 4 with vocabularyV3 false gives the title plus " (2.0)", and
        // level 13 gives the bare title.
        int y = Hsk2Application.appLevel;
        setTitleWithIcon(ResourceFormatter.concat(title,
                y != 1 && y != 2 && y != 3 && y != 4 && y != 5 && y != 6 ? ""
                        : Hsk2Application.vocabularyV3 ? " (3.0)" : " (2.0)"),
                R.drawable.ic_starred_lists_title);
        // The sort animation is loaded before the view is shown. Both steps are guarded because
        // the toolbar action may be absent.
        LottieHelper.load(this, 0, this.sortAnimation, "animations/buttons/btn_sort.json");
        LottieAnimationView sortView = this.sortAnimation;
        if (sortView != null) {
            sortView.setVisibility(View.VISIBLE);
        }
        LottieAnimationView sortView2 = this.sortAnimation;
        if (sortView2 != null) {
            sortView2.setOnTouchListener(new TouchListener(this, 5));
        }
        this.initLayout();
        this.findToolbar();
        setTextTypeface((AppCompatTextView) binding.panelTitle, FontManager.TITLE);
        setTextTypeface((AppCompatButton) binding.createButton, FontManager.BUTTON);
        setTextTypeface((AppCompatButton) binding.saveButton, FontManager.BUTTON);
        setRoundCorners((AppCompatButton) binding.createButton);
        setRoundCorners((AppCompatButton) binding.saveButton);
        int level = Hsk2Application.appLevel;
        // Only levels 2 and 22 repaint the create and save buttons. Each button gets its own
        // GradientDrawable with the shared corner radius, in the dark or light brand colour
        // depending on night mode.
        if (level == 2 || level == 22) {
            AppCompatButton createButton = (AppCompatButton) binding.createButton;
            AppComponents.languageUtils();
            int createColor;
            if (LanguageUtils.isNightMode(this)) {
                createColor = getColor(R.color.brand_level_two_dark_mode);
            } else {
                createColor = getColor(R.color.brand_level_two_light_mode);
            }
            GradientDrawable createBackground = ResourceFormatter.newGradientDrawable(0);
            createBackground.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.rounded_corner_radius));
            createBackground.setColor(createColor);
            createButton.setBackground(createBackground);
            AppCompatButton saveButton = (AppCompatButton) binding.saveButton;
            AppComponents.languageUtils();
            int saveColor;
            if (LanguageUtils.isNightMode(this)) {
                saveColor = getColor(R.color.brand_level_two_dark_mode);
            } else {
                saveColor = getColor(R.color.brand_level_two_light_mode);
            }
            GradientDrawable saveBackground = ResourceFormatter.newGradientDrawable(0);
            saveBackground.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.rounded_corner_radius));
            saveBackground.setColor(saveColor);
            saveButton.setBackground(saveBackground);
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The mode is stored by name and the current input text as the draft. The list id is
        // written only while a list is being edited, so a missing key means "no list".
        outState.putString("starredListNamePanelMode", this.panelMode.name());
        EditText nameText = (EditText) binding.nameInput;
        String text = nameText.getText().toString();
        outState.putString("starredListNameDraft", text);
        StarredList field = this.editingList;
        if (field != null) {
            outState.putInt("starredListEditListId", field.id);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Lists are reloaded on restart only when checkLowMemoryDevice returns true; otherwise the
        // current adapter contents stay.
        if (!this.checkLowMemoryDevice()) {
            return;
        }
        this.reloadStarredLists();
    }

    @Override
    public final void applySystemBars() {
        // Level 2 gets its own primary colour for the status bar; all other levels share the
        // default.
        PermissionHelper.applyBarColors(this,
                Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two),
                getColor(R.color.neutral_bar));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        String string;
        String draft;
        PanelMode mode;
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key or an unknown name both end as HIDDEN. valueOf throws for an unknown name,
        // which is caught, wrapped as a Result failure and mapped to null.
        string = savedInstanceState.getString("starredListNamePanelMode");
        if (string != null) {
            Object result;
            try {
                result = PanelMode.valueOf(string);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            mode = (PanelMode) (result instanceof Result.Failure ? null : result);
            if (mode == null) {
                mode = PanelMode.HIDDEN;
            }
        } else {
            mode = PanelMode.HIDDEN;
        }
        pendingPanelMode = mode;
        draft = savedInstanceState.getString("starredListNameDraft");
        pendingDraft = draft == null ? "" : draft;
        // -1 is the default for a missing key. Any negative value is treated as "no list being
        // edited", while 0 and up are kept as ids.
        Integer value = savedInstanceState.getInt("starredListEditListId", -1);
        pendingEditListId = value.intValue() >= 0 ? value : null;
        // The restored state is applied at once only when shouldShowPromo returns true. Otherwise
        // it stays pending for a later call to applyPendingPanelState.
        if (shouldShowPromo()) {
            applyPendingPanelState();
        }
    }

    @Override
    public final boolean tryStartSession() {
        if (!super.tryStartSession()) {
            return false;
        }
        // The coroutine starts only after the base class has agreed to start the session. A
        // refused session returns false without launching it.
        ReflectionUtils.launch(coroutineScope, null, null, new CoroutineBlock(this, null, 23), 3);
        return true;
    }

    @Override
    public final void applyWindowInsets() {
        // The header and the list get the shared inset handling. The lists container gets a
        // listener seeded with its current layout height and the padding captured now, then an
        // inset pass is requested so the listener runs at once.
        super.applyWindowInsets();
        ListPanelBinding header = (ListPanelBinding) binding.header;
        PermissionHelper.applyHeaderInsets((RelativeLayout) header.headerLayout, (RelativeLayout) header.headerContent);
        PermissionHelper.applyListInsets((RecyclerView) binding.recyclerView);
        View listsContainer = (LinearLayout) binding.listContainer;
        DialogAction insetsAction = new DialogAction(this, 3);
        int height = listsContainer.getLayoutParams().height;
        ContentPadding padding = PermissionHelper.captureInitialPadding(listsContainer);
        PaddingListener listener = new PaddingListener(insetsAction, true, height, padding, true);
        ViewCompat.setOnApplyWindowInsetsListener(listsContainer, listener);
        PermissionHelper.requestApplyInsets(listsContainer);
        updateSystemBarColors();
    }

    @Override
    public final void onBackPressedHandler() {
        // Back first closes an open name panel and only otherwise falls through to the base
        // handling.
        if (((RelativeLayout) binding.namePanel).getVisibility() == View.VISIBLE) {
            hideNamePanel();
            return;
        }
        super.onBackPressedHandler();
    }

    @Override
    public final void bindTutorialButtons() {
        super.bindTutorialButtons();
        ((AppCompatButton) binding.createButton).setOnClickListener(new StarredClickListener(this, 0));
        ((AppCompatButton) binding.saveButton).setOnClickListener(new StarredClickListener(this, 1));
        ((RelativeLayout) binding.namePanel).setOnClickListener(new StarredClickListener(this, 2));
    }

    public final void reloadStarredLists() {
        // The first read appends to the presenter's list without clearing it. An empty result
        // shows a load-failure toast.
        StarredListPresenter pendingTaskRef = (StarredListPresenter) presenter;
        AppComponents.languageUtils();
        Context context = pendingTaskRef.context;
        Context appContext = context.getApplicationContext();
        ArrayList starredLists = pendingTaskRef.starredLists;
        LanguageUtils.loadStarredListsFromDb(appContext, starredLists);
        if (starredLists.size() == 0) {
            AppComponents.languageUtils();
            Context toastContext = context.getApplicationContext();
            String failureMessage = context.getApplicationContext().getString(R.string.starred_lists_load_failed);
            LanguageUtils.showToast(toastContext, failureMessage);
        }
        StarredListPresenter pendingTaskRef2 = (StarredListPresenter) presenter;
        ArrayList starredLists2 = pendingTaskRef2.starredLists;
        // The list is then cleared and read again, so it holds one copy of each list before
        // sorting.
        starredLists2.clear();
        AppComponents.languageUtils();
        Context appContext2 = pendingTaskRef2.context.getApplicationContext();
        LanguageUtils.loadStarredListsFromDb(appContext2, starredLists2);
        ArrayList sortedLists = Iterables.filterNotNull(starredLists2);
        ArrayList geometry;
        // Zero or one list needs no ordering, so the filtered list is copied as it is and the sort
        // preference is not read.
        if (sortedLists.size() <= 1) {
            ArrayList copied = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedLists, 10));
            int count = sortedLists.size();
            int index = 0;
            while (index < count) {
                Object item = sortedLists.get(index);
                index++;
                copied.add((StarredList) item);
            }
            geometry = new ArrayList<>(copied);
        } else {
            AppComponents.languageUtils();
            DataSyncManager.getInstance();
            int sortMode;
            // The order comes from the saved preference and defaults to 5 when none was saved.
            if (Defaults.contains(this, "KEY_ORDER_STARRED_LIST")) {
                sortMode = Defaults.getInt(this, "KEY_ORDER_STARRED_LIST");
            } else {
                sortMode = 5;
            }
            // sort modes 9 and 10 order the lists by a value looked up per list id
            Map weightedKeys;
            // Only modes 9 and 10 need extra data: a map from list id to the key returned by
            // getListSortKey. The other modes get an empty map.
            if (sortMode != 9 && sortMode != 10) {
                weightedKeys = MapsKt.emptyMap();
            } else {
                int capacity = MapUtils.mapCapacity(CollectionsKt.collectionSizeOrDefault(sortedLists, 10));
                // The capacity is sized for the list count but never below 16.
                weightedKeys = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                int count = sortedLists.size();
                int index = 0;
                while (index < count) {
                    Object item = sortedLists.get(index);
                    index++;
                    StarredList list = (StarredList) item;
                    Integer listId = list.id;
                    AppComponents.languageUtils();
                    weightedKeys.put(listId, LanguageUtils.getListSortKey(this, list.id));
                }
            }
            Iterable sorted;
            // Each mode picks its own comparator. A value outside 5 to 10 uses the default branch
            // instead of failing.
            switch (sortMode) {
                case 5:
                    sorted = Iterables.sortedWith(sortedLists, new ComparatorWrapper(12, new SortSelector(13)));
                    break;
                case 6:
                    sorted = Iterables.sortedWith(sortedLists, new ComparatorWrapper(11, new SortSelector(11)));
                    break;
                case 7:
                    sorted = Iterables.sortedWith(sortedLists,
                            new ComparatorWrapper(13, new ComparatorWrapper(20, new SortSelector(12))));
                    break;
                case 8:
                    sorted = Iterables.sortedWith(sortedLists,
                            new ComparatorWrapper(14, new ComparatorWrapper(21, new SortSelector(14))));
                    break;
                case 9:
                    sorted = Iterables.sortedWith(sortedLists,
                            new ComparatorWrapper(18, new ComparatorWrapper(new MapKeySelector(1, weightedKeys), (byte) 0)));
                    break;
                case 10:
                    sorted = Iterables.sortedWith(sortedLists,
                            new ComparatorWrapper(16, new ComparatorWrapper(new MapKeySelector(0, weightedKeys))));
                    break;
                default:
                    sorted = Iterables.sortedWith(sortedLists, new ComparatorWrapper(19, new SortSelector(15)));
                    break;
            }
            ArrayList copied = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
            for (StarredList list : (Iterable<StarredList>) sorted) {
                copied.add(list);
            }
            geometry = new ArrayList<>(copied);
        }
        // The trailing null is added after sorting, so it always stays last.
        if (!hideAddItem) {
            geometry.add(null);
        }
        StarredListAdapter currentAdapter = adapter;
        // An existing adapter keeps its identity: its items are replaced in place and refreshed.
        // The first reload instead configures the RecyclerView (fixed size, spacing, animator) and
        // creates the adapter, so those settings are applied only once.
        if (currentAdapter != null) {
            ArrayList adapterList = currentAdapter.items;
            adapterList.clear();
            adapterList.addAll(geometry);
            currentAdapter.refresh();
        } else {
            int baseSpacing = getResources().getDimensionPixelSize(R.dimen.list_item_spacing);
            RecyclerView recyclerView2 = recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.setHasFixedSize(true);
            }
            RecyclerView recyclerView3 = recyclerView;
            if (recyclerView3 != null) {
                recyclerView3.addItemDecoration(new SpaceItemDecoration(baseSpacing, 1, baseSpacing));
            }
            RecyclerView recyclerView4 = recyclerView;
            if (recyclerView4 != null) {
                recyclerView4.setItemAnimator(new ListItemAnimator());
            }
            StarredListAdapter newAdapter = adapter = new StarredListAdapter(this, geometry, levelInfo, editable);
            RecyclerView recyclerView5 = recyclerView;
            if (recyclerView5 != null) {
                recyclerView5.setAdapter(newAdapter);
            }
        }
        RecyclerView recyclerView6 = recyclerView;
        if (recyclerView6 != null) {
            // A new single-column vertical layout manager is set on every reload, not only the
            // first.
            recyclerView6.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        }
        hideHintView();
        showWelcomeView();
    }

    public final boolean showListLimitDialog() {
        // Only a non-pro user with more than 3 lists (4 or more) gets the limit dialog. True tells
        // the caller a dialog was shown.
        if (!Hsk2Application.isProVersion) {
            AppComponents.languageUtils();
            if (LanguageUtils.getStarredListCount(this) > 3) {
                DialogAction onDismiss = new DialogAction(this, 0);
                String title = getString(R.string.starred_lists_limit_title);
                String message = getString(R.string.starred_lists_limit_message);
                String positive = getString(R.string.button_upgrade);
                Defaults.setDialogIcon(this, R.drawable.dialog_icon_starred_pro, null);
                BaseLessonActivity.showDialogFull(this, title, message, positive, getString(R.string.button_not_now), onDismiss, null,
                        null, true, 0L, true, false, false, true, false, null, false, null, 515424);
                return true;
            }
        }
        return false;
    }

    public final boolean showRestrictedListDialog(StarredList list) {
        // Level 13 and pro users never see the locked-list dialog. Otherwise the dialog appears
        // only when the list is marked restricted for this context.
        if (Hsk2Application.appLevel != 13) {
            if (!Hsk2Application.isProVersion) {
                AppComponents.languageUtils();
                boolean restricted = LanguageUtils.isListRestricted(this, list.id);
                if (restricted) {
                    DialogAction onDismiss = new DialogAction(this, 2);
                    String title = getString(R.string.starred_pro_feature_title);
                    String message = getString(R.string.starred_list_locked_message);
                    String positive = getString(R.string.starred_list_unlock);
                    Defaults.setDialogIcon(this, R.drawable.dialog_icon_starred_pro, null);
                    BaseLessonActivity.showDialogFull(this, title, message, positive, getString(R.string.button_not_now), onDismiss,
                            null, null, true, 0L, true, false, false, true, false, null, false, null, 515424);
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean showLevelUpgradeDialog() {
        if (!LevelAccess.isFullAccess()) {
            if (!Hsk2Application.isProVersion) {
                ChineseCharacter wordDetail = levelInfo;
                // The dialog appears for non-full-access, non-pro users when there is no levelInfo
                // or its level differs from the app's level.
                if (wordDetail == null || wordDetail.getType() != Hsk2Application.appLevel) {
                    String messageText;
                    // In the templates, "99" is replaced by the level label. In the named variant,
                    // "88" is then replaced by the level's name, which falls back to level 30 when
                    // levelInfo is null.
                    if (LevelAccess.mentionsLevelName()) {
                        String template = getString(R.string.starred_level_locked_named_message);
                        String withLabel = StringUtils.replace(template, "99", levelLabel(levelInfo), false);
                        ChineseCharacter info = levelInfo;
                        String levelName = getString(LevelAccess.levelNameRes(info != null ? info.getType() : 30));
                        messageText = StringUtils.replace(withLabel, "88", levelName, false);
                    } else {
                        String template = getString(R.string.starred_level_locked_message);
                        messageText = StringUtils.replace(template, "99", levelLabel(levelInfo), false);
                    }
                    DialogAction onDismiss = new DialogAction(this, 1);
                    Defaults.setDialogIcon(this, R.drawable.dialog_icon_level_locked, null);
                    BaseLessonActivity.showDialogFull(this, getString(R.string.starred_pro_feature_title), messageText, getString(R.string.button_upgrade),
                            getString(R.string.button_not_now), onDismiss, null, null, true, 0L, true, false, false, true, false,
                            null, false, null, 515424);
                    return true;
                }
            }
        }
        return false;
    }

    public final void applyPendingPanelState() {
        StarredList editingList2;
        String draft;
        int ordinal;
        final PanelMode pendingMode = this.pendingPanelMode;
        // Nothing is pending, so this call does nothing. This makes a second call after a
        // successful apply harmless.
        if (pendingMode == null) {
            return;
        }
        Integer value = pendingEditListId;
        if (value != null) {
            int field = value.intValue();
            AppComponents.languageUtils();
            // The saved id is looked up again, because the list may have been deleted since the
            // state was saved; in that case the result is null.
            editingList2 = LanguageUtils.findStarredList(this, field);
        } else {
            editingList2 = null;
        }
        draft = pendingDraft;
        ordinal = pendingMode.ordinal();
        // Ordinal 2 restores renaming only if the list still exists and hides the panel otherwise.
        // Ordinal 1 restores creation with no edited list, and ordinal 0 hides the panel. Any
        // other value returns early and leaves the pending values in place.
        switch (ordinal) {
            case 2:
                if (editingList2 == null) {
                    hideNamePanel();
                } else {
                    editingList = editingList2;
                    showNamePanel(PanelMode.EDIT, draft);
                }
                break;
            case 1:
                editingList = null;
                showNamePanel(PanelMode.CREATE, draft);
                break;

            case 0:
                hideNamePanel();
                break;
            default:
                ErrorLogger.unexpectedBranch();
                return;
        }
        // The pending values are cleared so that later calls leave the panel the user now controls
        // unchanged.
        this.pendingPanelMode = null;
        pendingDraft = "";
        pendingEditListId = null;
    }

    public final void showNamePanel(PanelMode mode, String prefillName) {
        this.panelMode = mode;
        // EDIT shows the rename title and the save button. Every other mode shows the new-list
        // title and the create button, so exactly one of the two buttons is visible.
        boolean shouldEdit = mode == PanelMode.EDIT;
        ((AppCompatTextView) binding.panelTitle).setText(getString(shouldEdit ? R.string.starred_list_rename_title : R.string.starred_list_new_title));
        ((EditText) binding.nameInput).setText(prefillName);
        AppCompatButton createButton = (AppCompatButton) binding.createButton;
        createButton.setVisibility(shouldEdit ? View.GONE : View.VISIBLE);
        AppCompatButton saveButton = (AppCompatButton) binding.saveButton;
        saveButton.setVisibility(shouldEdit ? View.VISIBLE : View.GONE);
        RelativeLayout bottomPanel = (RelativeLayout) binding.namePanel;
        bottomPanel.setVisibility(View.VISIBLE);
        View mainContent = (LinearLayout) binding.listContainer;
        // Showing the panel changes the insets the container needs, and panel visibility changes
        // the bar colours, so both are refreshed after the panel becomes visible.
        PermissionHelper.requestApplyInsets(mainContent);
        updateSystemBarColors();
    }

    public final void hideNamePanel() {
        // Clearing editingList here means an edit id is not saved once the panel is closed.
        panelMode = PanelMode.HIDDEN;
        editingList = null;
        RelativeLayout bottomPanel = (RelativeLayout) binding.namePanel;
        bottomPanel.setVisibility(View.GONE);
        View mainContent = (LinearLayout) binding.listContainer;
        PermissionHelper.requestApplyInsets(mainContent);
        updateSystemBarColors();
    }

    public final void showConfirmDialog() {
        // Uses the same limit title and icon as showListLimitDialog, but a different message and
        // its own dismiss action.
        DialogAction onDismiss = new DialogAction(this, 4);
        String title = getString(R.string.starred_lists_limit_title);
        String message = getString(R.string.starred_lists_upgrade_message);
        String positive = getString(R.string.button_upgrade);
        Defaults.setDialogIcon(this, R.drawable.dialog_icon_starred_pro, null);
        BaseLessonActivity.showDialogFull(this, title, message, positive, getString(R.string.button_not_now), onDismiss, null, null,
                true, 0L, true, false, false, true, false, null, false, null, 515424);
    }

    public final void updateSystemBarColors() {
        boolean warning = isWarning;
        // Reads the panel's visibility directly, so this must run after the panel has been shown
        // or hidden to pick up the change.
        boolean panelVisible = ((RelativeLayout) binding.namePanel).getVisibility() == View.VISIBLE;
        boolean highlighted = isHighlighted || isBannerVisible();
        // The status bar turns to the warning colour while a warning is active or the name panel
        // is open; otherwise it uses the level's primary colour.
        int statusColor = !warning && !panelVisible
                ? Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two)
                : getColor(R.color.bar_warning);
        // The navigation bar is checked in order: white while the main panel is visible, then the
        // warning colour, then neutral when neither the name panel nor a highlight is showing, and
        // the level's primary colour otherwise. For example, at level 1 with the name panel open
        // and no warning or main panel, the status bar gets bar_warning and the navigation bar
        // gets primary_default.
        int navBarColor = isMainPanelVisible() ? getColor(R.color.white)
                : warning ? getColor(R.color.bar_warning)
                : !panelVisible && !highlighted ? getColor(R.color.neutral_bar)
                : Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two);
        PermissionHelper.setStatusBarColor(this, statusColor);
        PermissionHelper.setNavigationBarColor(this, navBarColor);
    }

    /** The label of the level of the word, or of this app's level without one, e.g. "HSK 2". */
    private String levelLabel(ChineseCharacter character) {
        return HskLevelHelper.getLevelText(character != null ? character.getType() : Hsk2Application.appLevel);
    }
}
