/*
 * Drives the main menu screen of the study app. onCreate sets the theme, presenter and preference
 * defaults, inflates the binding, and starts a background database install or check. When loading
 * finishes, onSyncStarted moves to the UI thread to load user data, run the rating and startup
 * prompts, show the main tutorial and fill the four game-progress rows. Menu entries wired in
 * bindTutorialButtons go through static handlers that check isClickAllowed, animate the tapped
 * label and icon, and open the matching screen. Access and purchase state decide the premium
 * banner, the level icon and the upgrade overlay.
 */
package com.cyrodor.baselibrary.mvp.view.home;

import es.cyrodor.hsk2lite.Hsk2Application;
import ui.AppDialogs;
import unnamed.RefreshSource;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyrodor.baselibrary.mvp.view.admin.AdminGeneralListView;
import com.cyrodor.baselibrary.mvp.view.course.CourseMenuView;
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView;
import com.cyrodor.baselibrary.mvp.view.flashcard.FlashcardListView;
import com.cyrodor.baselibrary.mvp.view.games.FlashcardsGameMenuView;
import com.cyrodor.baselibrary.mvp.view.games.SentencesGameMenuView;
import com.cyrodor.baselibrary.mvp.view.games.StoriesGameMenuView;
import com.cyrodor.baselibrary.mvp.view.games.WordsGameMenuView;
import com.cyrodor.baselibrary.mvp.view.settings.SettingsView;
import com.cyrodor.baselibrary.mvp.view.stories.StoryListView;
import com.cyrodor.baselibrary.mvp.view.vocabulary.VocabularyView;

import contract.HomeContract;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.NotificationHelper;
import com.cyrodor.baselibrary.mvp.view.help.FaqListView;
import app.tutorial.ThemeColors;
import app.tutorial.AccessChecker;
import app.tutorial.HskLevelHelper;
import util.PreferenceDefaults;
import app.tutorial.DatabaseSelector;
import app.tutorial.LevelResources;

import app.data.ChineseRepository;

import config.AppConfig;

import res.StringRes;
import res.ViewIds;
import res.DimenRes;
import res.DrawableRes;
import res.ColorRes;

import app.binding.MainScreenBinding;

import app.base.HomeScreen;
import app.tutorial.AnalyticsHelper;
import base.SyncManager;

import unnamed.DialogHelper;
import display.ScreenMetrics;
import transitions.ActivityTransitions;
import app.view.ViewAnimations;
import html.HtmlTextFormatter;
import presenter.HomePresenter;

public final class HomeView extends HomeScreen implements HomeContract {
    /**
     * Holds the inflated main-screen views and is assigned in onCreate before super.onCreate.
     * Every method below that reads binding fails with a null pointer if it runs before that
     * assignment.
     */
    private MainScreenBinding binding;
    private RelativeLayout layoutContainer;

    private final void updateAdBanner() {
        // The overlay is recolored with theme color 1 only for the two level values 4 and 24;
        // other levels keep the layout's own background.
        if (AppConfig.values.getLevel() == 4 || AppConfig.values.getLevel() == 24) {
            this.binding.overlayLayout.setBackgroundColor(ThemeColors.INSTANCE.getThemeColor(this, 1));
        }
        View overlay;
        int visibility;
        // Despite the method name, this only toggles the overlay layout: it is VISIBLE when the
        // repository reports an upgrade is available and GONE otherwise. It runs on every resume,
        // so the overlay follows the current upgrade state.
        if (ChineseRepository.companion.getInstance().isUpgradeAvailable(this)) {
            overlay = this.binding.overlayLayout;
            visibility = View.VISIBLE;
        } else {
            overlay = this.binding.overlayLayout;
            visibility = View.GONE;
        }
        overlay.setVisibility(visibility);

    }

    private final void runStartupChecks() {
        // The first three checks are ordered. The welcome dialog returns early, and so does the
        // notification-permission request, so each call shows at most one of them and skips
        // everything below. The onboarding step does not return, so sync setup and reminders still
        // run after it is posted.
        if (ChineseRepository.companion.getInstance().shouldShowWelcome(this)) {
            HomeView context = this;
            DialogHelper.show(context, context, this.getString(StringRes.welcomeHeader), this.getString(StringRes.dialogAccept), this.getString(StringRes.welcomeMessage), -1, "", -1);
            return;
        }
        // The POST_NOTIFICATIONS runtime permission only exists from API 33. On older devices this
        // branch is skipped even when the repository asks for it, and control falls through to the
        // later checks.
        if (ChineseRepository.companion.getInstance().shouldAskNotificationPermission(this) && Build.VERSION.SDK_INT >= 33) {
            HomeView context = this;
            Runnable runnable = new java.lang.Runnable() {
                @Override
                public void run() {
                    requestNotificationPermission(context);
                }
            };
            // Posting with a 350 ms delay on the main looper lets the current UI pass finish
            // before the permission flow starts, rather than starting it inside onSyncComplete.
            new Handler(Looper.getMainLooper()).postDelayed(runnable, 350);
            return;
        }
        // This step runs only when the user has access, and unlike the two branches above it does
        // not return. Sync init, refresh and reminders therefore still run in the same call.
        if (AccessChecker.INSTANCE.hasAccess() && ChineseRepository.companion.getInstance().shouldShowHskV3Onboarding(this)) {
            HomeView context = this;
            Runnable runnable = new java.lang.Runnable() {
                @Override
                public void run() {
                    showHskV3Onboarding(context);
                }
            };
            new Handler(Looper.getMainLooper()).postDelayed(runnable, 350);
        }
        if (ChineseRepository.companion.getInstance().shouldInitSync(this)) {
            // Sync is initialized with the product IDs, subscription IDs and license key supplied
            // by this screen. The refresh check below is separate, so a single call can both
            // initialize and refresh.
            SyncManager.initialize(SyncManager.Companion.getInstance(), this, getProductIds(), getSubscriptionIds(), getLicenseKey(), false, 0, 48, null);
        }
        if (ChineseRepository.companion.getInstance().shouldRefreshSync(this)) {
            SyncManager.Companion.getInstance().refresh(this);
        }
        // Reminders are scheduled only for the standard edition; the special and classroom
        // editions skip them.
        if (!AppConfig.values.isSpecialEdition() && !AppConfig.values.isClassroomEdition()) {
            ChineseRepository.companion.getInstance().scheduleReminders(this);
        }

    }

    private static final void requestNotificationPermission(HomeView home) {
        // If the permission is already held, the grant is recorded and notifications are enabled
        // without prompting. Otherwise the system request is shown and the result is handled
        // elsewhere.
        if (home.hasPermissions(new String[] { "android.permission.POST_NOTIFICATIONS" })) {
            ChineseRepository.companion.getInstance().markNotificationPermissionGranted(home);
            NotificationHelper.setNotificationsEnabled(home, true);
        } else {
            home.askNotificationPermission();
        }
    }

    /**
     * Re-applies the screen orientation and logs the TUTORIAL_HSK_V3_ONBOARDING event name; it
     * makes no other UI change here.
     */
    private static final void showHskV3Onboarding(HomeView home) {
        home.applyScreenOrientation();
        AnalyticsHelper.Companion.getInstance().logEventWithName(home, "TUTORIAL_HSK_V3_ONBOARDING");
    }

    private final void checkRating() {
        // The repository decides whether the rate prompt is due, so calling this on every load
        // completion is fine.
        if (ChineseRepository.companion.getInstance().shouldShowRateDialog(this)) {
            this.showRateDialog();
        }

    }

    /**
     * Used when the database is not ready yet. It hides the loading indicator and shows the
     * loading message while the install thread runs.
     */
    private static final void hideProgressAndShowError(HomeView home) {
        ScreenMetrics.hideLoading(home);
        home.showMessage(home.getString(StringRes.loadingMessage));
    }

    private static final void onSyncComplete(HomeView home) {
        // Runs on the UI thread after the database install. The selector is prepared before user
        // data loads so the load reads the right database, and the loading indicator is finished
        // only after the tutorial and progress rows are set up.
        DatabaseSelector.INSTANCE.prepare(home);
        home.loadUserData();
        AnalyticsHelper.Companion.getInstance().logEventWithName(home, home.getLogTag());
        home.checkRating();
        home.runStartupChecks();
        home.showMainTutorial();
        home.onContentReady();
        ScreenMetrics.finishLoading(home);
    }

    /**
     * Used by onLoadFailed. It shows the load-failed text rather than the loading text used by
     * hideProgressAndShowError.
     */
    private static final void hideProgressAndShowWarning(HomeView home) {
        ScreenMetrics.hideLoading(home);
        home.showMessage(home.getString(StringRes.loadFailedMessage));
    }

    private final void openFlashcardsDelayed() {
        HomeView context = this;
        Runnable runnable = new java.lang.Runnable() {
            @Override
            public void run() {
                launchFlashcardList(context);
            }
        };
        // The other menu entries open through openActivity at once. Flashcards instead start 300
        // ms later from the main looper, after the selection animation has been started.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 300);

    }

    private static final void launchFlashcardList(HomeView home) {
        Intent intent = new Intent(home, FlashcardListView.class);
        // The unlock-all flag is added only when both admin mode and the unlock-all-cards setting
        // are on. For everyone else the list opens with its normal locking.
        if (ChineseRepository.companion.getInstance().isAdmin(home) && ChineseRepository.companion.getInstance().isUnlockAllCardsEnabled(home)) {
            intent.putExtra("KEY_UNLOCK_ALL_CARDS", true);
        }
        home.startActivity(intent);
        ActivityTransitions.enterTransition(home);
    }

    private final void applyHomeLayout() {
        // If the remembered selected icon is any icon other than headerIcon, the defaults variant
        // restores it. The course header icon is restored through restoreSelection directly,
        // matching how onCourseClicked animates it.
        if (!Objects.equals(this.getSelectedIcon(), this.binding.headerIcon)) {
            StudyBaseActivity.restoreSelectionWithDefaults(this, this.getSelectedLabel(), this.getSelectedIcon(), false, 4, null);
        } else {
            this.restoreSelection(this.getSelectedLabel(), this.getSelectedIcon(), false);
        }

    }

    private final void startBackgroundSync() {
        // When sync is disabled in config, nothing starts: no thread, no loading callbacks.
        // onSyncComplete never runs from here in that case.
        if (!AppConfig.values.isSyncDisabled()) {
            Thread thread;
            // The branch picks the work for a single worker thread. A missing database is
            // installed fully, with the error/loading message shown first on the UI thread. A
            // ready database is only checked against the configured version.
            if (!ChineseRepository.companion.getInstance().isDatabaseReady(this)) {
                this.showSyncFailure();
                HomeView context = this;
                Runnable runnable = new java.lang.Runnable() {
                    @Override
                    public void run() {
                        runSyncTask(context);
                    }
                };
                thread = new Thread(runnable);
            } else {
                HomeView context = this;
                Runnable runnable = new java.lang.Runnable() {
                    @Override
                    public void run() {
                        runSecondarySync(context);
                    }
                };
                thread = new Thread(runnable);
            }

            thread.start();
        }

    }

    /**
     * Runs off the UI thread and installs the database at the configured version. onSyncStarted is
     * called after the install so the remaining setup happens on the UI thread.
     */
    private static final void runSyncTask(HomeView home) {
        ChineseRepository.companion.getInstance().installDatabase(home, AppConfig.values.getDatabaseVersion());
        home.onSyncStarted();
    }

    private static final void runSecondarySync(HomeView home) {
        // The view is passed both as the context and as the third argument of checkDatabase.
        // Completion is not signalled from this method itself.
        ChineseRepository.companion.getInstance().checkDatabase(home, AppConfig.values.getDatabaseVersion(), home);
    }

    private static final void onWordsClicked(HomeView home, View it) {
        if (home.isClickAllowed()) {
            TextView label = home.binding.lblWords;
            ImageView icon = home.binding.moreIcon;
            StudyBaseActivity.animateSelectionWithDefaults(home, label, icon, false, 4, null);
            home.openActivity(DictionaryListNonSingleTaskView.class);
        }

    }

    /**
     * The listener always returns true, whether or not the user is an admin. This consumes the
     * long press so the ordinary click handler does not also fire.
     */
    private static final boolean onWordsLongClicked(HomeView home, View it) {
        if (ChineseRepository.companion.getInstance().isAdmin(home)) {
            TextView label = home.binding.lblWords;
            ImageView icon = home.binding.moreIcon;
            StudyBaseActivity.animateSelectionWithDefaults(home, label, icon, false, 4, null);
            // For admins the one-hanzi dictionary opens 300 ms later, after the selection
            // animation on the words label and icon has been started.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    openHanziDictionary(home);
                }
            }, 300);
        }

        return true;
    }

    private static final void openHanziDictionary(HomeView home) {
        Intent intent = new Intent(home, DictionaryListNonSingleTaskView.class);
        // The KEY_ONE_HANZI_ONLY extra makes this a separate entry from the plain words click,
        // which opens the same screen without the extra.
        intent.putExtra("KEY_ONE_HANZI_ONLY", true);
        home.startActivity(intent);
        ActivityTransitions.enterTransition(home);
    }

    private static final void onWordGamesClicked(HomeView home, View it) {
        if (home.isClickAllowed()) {
            TextView label = home.binding.lblWordGames;
            ImageView icon = home.binding.searchIcon;
            StudyBaseActivity.animateSelectionWithDefaults(home, label, icon, false, 4, null);
            home.openActivity(WordsGameMenuView.class);
        }

    }

    private static final void onVocabularyClicked(HomeView home, View it) {
        if (home.isClickAllowed()) {
            TextView label = home.binding.lblVocabulary;
            ImageView icon = home.binding.avatarIcon;
            StudyBaseActivity.animateSelectionWithDefaults(home, label, icon, false, 4, null);
            home.openActivity(VocabularyView.class);
        }

    }

    private static final void onVocabularyGamesClicked(HomeView home, View it) {
        if (home.isClickAllowed()) {
            TextView label = home.binding.lblVocabularyGames;
            ImageView icon = home.binding.shareIcon;
            StudyBaseActivity.animateSelectionWithDefaults(home, label, icon, false, 4, null);
            home.openActivity(SentencesGameMenuView.class);
        }

    }

    private static final void onFlashcardsClicked(HomeView home, View it) {
        if (home.isClickAllowed()) {
            TextView label = home.binding.lblFlashcards;
            ImageView icon = home.binding.backIcon;
            StudyBaseActivity.animateSelectionWithDefaults(home, label, icon, false, 4, null);
            home.openFlashcardsDelayed();
        }

    }

    private static final void onFlashcardsGamesClicked(HomeView home, View it) {
        if (home.isClickAllowed()) {
            TextView label = home.binding.lblFlashcardsGames;
            ImageView icon = home.binding.menuIcon;
            StudyBaseActivity.animateSelectionWithDefaults(home, label, icon, false, 4, null);
            home.openActivity(FlashcardsGameMenuView.class);
        }

    }

    private static final void onStoryGamesClicked(HomeView home, View it) {
        if (home.isClickAllowed()) {
            TextView label = home.binding.lblStoryGames;
            ImageView icon = home.binding.closeIcon;
            StudyBaseActivity.animateSelectionWithDefaults(home, label, icon, false, 4, null);
            home.openActivity(StoriesGameMenuView.class);
        }

    }

    private static final void onStoriesClicked(HomeView home, View it) {
        if (home.isClickAllowed()) {
            TextView label = home.binding.lblStories;
            ImageView icon = home.binding.editIcon;
            StudyBaseActivity.animateSelectionWithDefaults(home, label, icon, false, 4, null);
            home.openActivity(StoryListView.class);
        }

    }

    private static final void onCourseClicked(HomeView home, View it) {
        if (home.isClickAllowed()) {
            TextView label = home.binding.lblCourse;
            ImageView icon = home.binding.headerIcon;
            // The course entry calls animateSelection directly rather than the defaults helper the
            // other entries use. applyHomeLayout mirrors this when the header icon is the
            // selection.
            home.animateSelection(label, icon, false);
            home.openActivity(CourseMenuView.class);
        }

    }

    private static final void onSettingsClicked(HomeView home, View it) {
        // Settings opens without a selection animation, since no label or icon is highlighted for
        // it.
        if (home.isClickAllowed()) {
            home.openActivity(SettingsView.class);
        }

    }

    /**
     * Always returns true, so a long press never also triggers the settings click. For admins it
     * opens the admin list with a plain startActivity and no enter transition.
     */
    private static final boolean onAdminLongClicked(HomeView home, View it) {
        if (ChineseRepository.companion.getInstance().isAdmin(home)) {
            home.startActivity(new Intent(home, AdminGeneralListView.class));
        }
        return true;
    }

    /**
     * Unlike the other entries, help opens without checking isClickAllowed.
     */
    private static final void onHelpClicked(HomeView home, View it) {
        home.openActivity(FaqListView.class);
    }

    private static final void onProfileClicked(HomeView home, View it) {
        if (home.isClickAllowed()) {
            home.showPremiumScreen();
        }
    }

    private static final void onHeaderClicked(HomeView home, View it) {
        home.onHeaderPressed();
    }

    private final void showMainTutorial() {
        // prepareTutorial runs before the check. The tutorial is shown once and then marked as
        // shown, so later loads skip it; openTutorials below shows it without the check.
        prepareTutorial();
        if (ChineseRepository.companion.getInstance().shouldShowTutorial(this, "TUTORIAL_MAIN_ACTIVITY")) {
            this.showTutorial(null, null, 11, -1, -1);
            ChineseRepository.companion.getInstance().markMainTutorialShown(this);
        }

    }

    /** Checks the course database again, installing it anew when force is set, then fills the rows. */
    public void refreshCourses(boolean force) {
        // Forcing skips startBackgroundSync entirely, including its isSyncDisabled and
        // database-ready checks. The install always runs on a new thread and ends in
        // onSyncStarted.
        if (force) {
            HomeView context = this;
            new Thread(() -> runSyncTask(context)).start();
        } else {
            startBackgroundSync();
        }
    }

    /** Fills the progress rows again. */
    public void refreshHome() {
        onContentReady();
    }

    /** Shows the home screen's tutorial again, seen or not. */
    public void openTutorials() {
        prepareTutorial();
        this.showTutorial(null, null, 11, -1, -1);
    }

    /** What is new in this version: asked for from the menu it shows at once, else once per version. */
    public void launchWhatsNew(boolean force, RefreshSource source) {
        // A null source with force false compares unequal to MANUAL, so it takes the
        // once-per-version path without error.
        if (force || source == RefreshSource.MANUAL) {
            AppDialogs.showWhatsNewNow(this, Hsk2Application.versionCode);
        } else {
            AppDialogs.showWhatsNew(this, Hsk2Application.versionCode);
        }
    }

    @Override
    public void bindTutorialButtons() {
        // The base bindings are set first, then this screen's listeners. The header view and
        // settings button are null-checked because they are looked up rather than taken from the
        // binding.
        super.bindTutorialButtons();
        this.binding.helpButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View it) {
                onHelpClicked(HomeView.this, it);
            }
        });
        this.binding.profileButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View it) {
                onProfileClicked(HomeView.this, it);
            }
        });
        View headerView = this.getHeaderView();
        if (headerView != null) {
            headerView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    onHeaderClicked(HomeView.this, it);
                }
            });
        }
        this.binding.moreIcon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View it) {
                onWordsClicked(HomeView.this, it);
            }
        });
        this.binding.moreIcon.setOnLongClickListener(new android.view.View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View it) {
                return onWordsLongClicked(HomeView.this, it);
            }
        });
        this.binding.lblWordGames.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View it) {
                onWordGamesClicked(HomeView.this, it);
            }
        });
        this.binding.lblVocabulary.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View it) {
                onVocabularyClicked(HomeView.this, it);
            }
        });
        this.binding.lblVocabularyGames.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View it) {
                onVocabularyGamesClicked(HomeView.this, it);
            }
        });
        this.binding.lblFlashcards.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View it) {
                onFlashcardsClicked(HomeView.this, it);
            }
        });
        this.binding.lblFlashcardsGames.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View it) {
                onFlashcardsGamesClicked(HomeView.this, it);
            }
        });
        this.binding.lblStoryGames.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View it) {
                onStoryGamesClicked(HomeView.this, it);
            }
        });
        this.binding.lblStories.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View it) {
                onStoriesClicked(HomeView.this, it);
            }
        });
        this.binding.lblCourse.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View it) {
                onCourseClicked(HomeView.this, it);
            }
        });
        int settingsId = ViewIds.settingsButton;
        ImageView settingsButton = this.findViewById(settingsId);
        if (settingsButton != null) {
            settingsButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    onSettingsClicked(HomeView.this, it);
                }
            });
        }
        // Both settings listeners are attached to the same found view. A short press opens
        // settings and a long press goes to the admin handler.
        if (settingsButton != null) settingsButton.setOnLongClickListener(new android.view.View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View it) {
                return onAdminLongClicked(HomeView.this, it);
            }
        });

    }

    @Override
    public void onLoadFailed() {
        HomeView context = this;
        Runnable runnable = new java.lang.Runnable() {
            @Override
            public void run() {
                hideProgressAndShowWarning(context);
            }
        };
        // This may be called from a worker thread, so the UI update is posted with runOnUiThread.
        this.runOnUiThread(runnable);

    }

    @Override
    public void onContentReady() {
        // Fills the four progress rows, each from a fixed list of game-mode IDs. Any exception is
        // caught and printed, so a failure in one row leaves the later rows unfilled but does not
        // crash the screen. The second row passes true as its first flag, and the story row calls
        // showGameProgress directly with false and true.
        try {
            ArrayList learnModes = kotlin.collections.CollectionsKt.arrayListOf(new String[] {"Multi_Opcion", "Multi_Opcion_Pinyin", "Tablero", "StrokeCount", "Escribe_Pinyin", "Tono", "StrokeWriting", "Simplificado_vs_Tradicional"});
            StudyBaseActivity.showGameProgressWithDefaults(this, learnModes, this.binding.progressOne, false, false, 12, null);
            ArrayList writeModes = kotlin.collections.CollectionsKt.arrayListOf(new String[] {"Rellena_Hueco", "True_Or_False", "Ordena_Frase", "Speaking"});
            StudyBaseActivity.showGameProgressWithDefaults(this, writeModes, this.binding.progressTwo, true, false, 8, null);
            ArrayList storyModes = kotlin.collections.CollectionsKt.arrayListOf(new String[] {"Listening_Stories", "Order_The_Story", "Write_The_Story"});
            this.showGameProgress(storyModes, this.binding.progressThree, false, true);
            ArrayList flashcardModes = kotlin.collections.CollectionsKt.arrayListOf(new String[] {"Multi_Card", "Pair_Card", "Pinyin_Card", "Hanzi_Card"});
            StudyBaseActivity.showGameProgressWithDefaults(this, flashcardModes, this.binding.progressFour, false, false, 12, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void refreshPurchaseState() {
        super.refreshPurchaseState();
        // Both purchase callbacks reload the level icon and the header, so either callback leaves
        // them consistent with the current purchase state.
        ImageView trophy = (ImageView) this.findViewById(ViewIds.levelIcon);
        if (trophy != null) {
            trophy.setImageResource(LevelResources.getLevelIcon(LevelResources.INSTANCE, false, 1, null));
        }

        this.updateHeader();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void markPurchaseVerified() {
        super.markPurchaseVerified();
        ImageView trophy = (ImageView) this.findViewById(ViewIds.levelIcon);
        if (trophy != null) {
            trophy.setImageResource(LevelResources.getLevelIcon(LevelResources.INSTANCE, false, 1, null));
        }

        this.updateHeader();
    }

    @Override
    public void showUpgradeDialog() {
        super.showUpgradeDialog();
        // After the base dialog logic, an extra upgrade message is shown only when the repository
        // reports an upgrade is available.
        if (ChineseRepository.companion.getInstance().isUpgradeAvailable(this)) {
            HomeView context = this;
            DialogHelper.show(context, context, this.getString(StringRes.upgradeHeader), this.getString(StringRes.dialogAccept), this.getString(StringRes.upgradeMessage), -1, "", -1);
        }

    }

    @Override
    public void setupViews() {
        super.setupViews();
        this.setHeaderHeight(this.getResources().getDimensionPixelSize(DimenRes.headerHeight));
        this.setHeaderImage((ImageView) this.findViewById(ViewIds.headerImage));
        this.layoutContainer = (RelativeLayout) this.findViewById(ViewIds.container);
        ImageView trophy = (ImageView) this.findViewById(ViewIds.levelIcon);
        if (trophy != null) {
            trophy.setImageResource(LevelResources.getLevelIcon(LevelResources.INSTANCE, false, 1, null));
        }

        // The nine menu labels get the regular font, while the profile and help buttons get the
        // bold one.
        TextView[] showModes = new TextView[]{this.binding.lblWords, this.binding.lblWordGames, this.binding.lblVocabulary, this.binding.lblVocabularyGames, this.binding.lblFlashcards, this.binding.lblFlashcardsGames, this.binding.lblStories, this.binding.lblStoryGames, this.binding.lblCourse};
        this.applyFonts(showModes, AppConfig.Fonts.INSTANCE.getRegular());
        this.applyFont(this.binding.profileButton, AppConfig.Fonts.INSTANCE.getBold());
        this.applyFont(this.binding.helpButton, AppConfig.Fonts.INSTANCE.getBold());
        ImageView[] startUp = new ImageView[]{this.binding.moreIcon, this.binding.searchIcon, this.binding.avatarIcon, this.binding.shareIcon, this.binding.backIcon, this.binding.menuIcon, this.binding.editIcon, this.binding.closeIcon, this.binding.headerIcon};

        // Tints every menu icon with the accent color, including the course header icon.
        for (int top = 0; top < startUp.length; ++top) {
            ImageView img = startUp[top];
            img.setColorFilter(this.getAccentColor());
        }

        ImageView enterTute = (ImageView) this.findViewById(ViewIds.settingsButton);
        if (enterTute != null) {
            // -1 is the ARGB int for opaque white, so the settings button is tinted white rather
            // than with the accent color.
            enterTute.setColorFilter(-1);
        }

        // When reduced motion is off, backIcon slides up by twice the animation offset from its
        // current Y. For example, Y 400 with offset 20 moves it from 400 to 360.
        if (!ScreenMetrics.isReducedMotion(this)) {
            ViewAnimations.translate(this.binding.backIcon, (int) this.binding.backIcon.getY(), ((int) this.binding.backIcon.getY()) - this.getAnimationOffset() * 2, 0, 0, false, 1);
        }

        // The screen event name is the edition's app name, a space, then the home screen name. The
        // beginner edition is checked first, then advanced, and any other edition uses the default
        // app name.
        if (AppConfig.values.isBeginnerEdition()) {
            AnalyticsHelper.Companion.getInstance().logEventWithName(this, this.getString(StringRes.beginnerAppName) + " " + this.getString(StringRes.homeScreenName));
        } else if (AppConfig.values.isAdvancedEdition()) {
            AnalyticsHelper.Companion.getInstance().logEventWithName(this, this.getString(StringRes.advancedAppName) + " " + this.getString(StringRes.homeScreenName));
        } else {
            AnalyticsHelper.Companion.getInstance().logEventWithName(this, this.getString(StringRes.appName) + " " + this.getString(StringRes.homeScreenName));
        }
        TextView course = this.binding.lblCourse;
        String courseTitle = this.getString(StringRes.myHskCourse);
        // Each literal "HSK" in the course title is replaced, case-sensitively (ignoreCase is
        // false), with the text for the configured level. A title without that literal is left
        // unchanged.
        course.setText(kotlin.text.StringsKt.replace(courseTitle, "HSK", HskLevelHelper.getLevelText(AppConfig.values.getLevel()), false));

        this.applyTheme();
        this.updatePremiumBanner();
        this.setToolbarTitle(this.getString(StringRes.homeTitle));
    }

    @Override
    public void navigateHomeOrFinish() {
        HomeView current = this;
        // Leaving home finishes this activity instead of navigating elsewhere, then plays the exit
        // transition.
        current.finish();
        ActivityTransitions.exitTransition(current);
    }

    @Override
    public void configureDefaults() {
        super.configureDefaults();
        // Sets up the notification channel and resets the level, game and list filters to their
        // default value every time the screen is created.
        NotificationHelper.initChannel(this);
        PreferenceDefaults defaults = PreferenceDefaults.INSTANCE;
        defaults.setLevelFilter(defaults.getDefaultValue());
        defaults.setGameFilter(defaults.getDefaultValue());
        defaults.setListFilter(defaults.getDefaultValue());
    }

    public void showSyncFailure() {
        HomeView context = this;
        Runnable runnable = new java.lang.Runnable(){
            @Override
            public void run() {
                hideProgressAndShowError(context);
            }
        };
        // Posts to the UI thread because startBackgroundSync calls this from the UI thread today,
        // but the posted runnable also works from any thread.
        this.runOnUiThread(runnable);
    }

    @Override
    public void onBackPressed() {
        // Back is blocked while a tutorial is on screen; a toast asks the user to finish it first.
        if (isTutorialShowing()) {
            Toast.makeText(this, this.getString(StringRes.finishTutorialFirst), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme ID and presenter are set before the content view is inflated and before
        // super.onCreate.
        this.setThemeId(ChineseRepository.companion.getInstance().getThemeId(this));
        this.presenter = new HomePresenter(this);
        this.setScreenName(HomeView.class.getSimpleName());
        this.configureDefaults();
        this.applyScreenOrientation();
        // The binding is inflated and set as the content view before super.onCreate, so anything
        // the base class does with the views finds them in place.
        MainScreenBinding inflated = MainScreenBinding.inflate(this.getLayoutInflater());
        this.binding = inflated;
        this.setContentView(inflated.getRoot());
        super.onCreate(savedInstanceState);
        this.updateHeader();
        this.setupToolbar();
        // Starting the load last means its completion callbacks find the header, toolbar and
        // binding already set up.
        this.startBackgroundSync();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from a stopped state refreshes the progress rows and the premium banner, since
        // another screen may have changed either.
        this.onContentReady();
        this.updatePremiumBanner();
    }

    @Override
    protected void onResume() {
        // Orientation is applied before super.onResume, then the remembered menu selection is
        // restored and the upgrade overlay re-evaluated.
        this.applyScreenOrientation();
        super.onResume();
        this.applyHomeLayout();
        this.updateAdBanner();
    }

    @Override
    public void onSyncStarted() {
        HomeView context = this;
        Runnable runnable = new java.lang.Runnable() {
            @Override
            public void run() {
                onSyncComplete(context);
            }
        };
        // runSyncTask calls this from its worker thread, so the rest of the startup work is posted
        // to the UI thread.
        this.runOnUiThread(runnable);
    }

    @Override
    @SuppressLint({ "SetTextI18n" })
    protected void updatePremiumBanner() {
        boolean hasAccess = AccessChecker.INSTANCE.hasAccess();
        // Without access and without admin mode the banner layout is hidden. Otherwise the pro
        // version gets the subscribed image, text and background, and every other version gets the
        // premium set.
        if (!hasAccess && !ChineseRepository.companion.getInstance().isAdmin(this)) {
            this.binding.contentLayout.setVisibility(View.GONE);
        } else {
            View banner;
            int colorId;
            if (AppConfig.values.isProVersion()) {
                this.binding.bannerImage.setImageResource(DrawableRes.bannerSubscribed);
                // The banner text is built as plain text, a period, then the action wrapped in <b>
                // tags, and rendered as HTML so only the action appears bold.
                this.binding.profileButton.setText(HtmlTextFormatter.fromHtml(this.getString(StringRes.subscribedBannerText) + ". <b>" + this.getString(StringRes.subscribedBannerAction) + "</b>"));
                banner = this.binding.contentLayout;
                colorId = ColorRes.subscribedBackground;
            } else {
                this.binding.bannerImage.setImageResource(DrawableRes.bannerPremium);
                this.binding.profileButton.setText(HtmlTextFormatter.fromHtml(this.getString(StringRes.premiumBannerText) + ". <b>" + this.getString(StringRes.premiumBannerAction) + "</b>"));
                banner = this.binding.contentLayout;
                colorId = ColorRes.premiumBackground;
            }
            banner.setBackgroundColor(ContextCompat.getColor(this, colorId));
        }
    }
}
