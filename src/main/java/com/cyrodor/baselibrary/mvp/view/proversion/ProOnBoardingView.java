/*
 * Runs a full-screen onboarding activity that shows a thank-you title, subtitle and Lottie
 * animation, or on restore resumes a step run by a coroutine. onCreate binds the layout's views
 * into a StoryListViewBinding that every other method reads, then picks the page from saved state.
 * The current page and the game name from the KEY_GAME extra survive recreation through
 * onSaveInstanceState. Closing or pressing back logs an analytics event, finishes this activity
 * and, when a game name is known, reopens that game's activity. Only one step coroutine is meant
 * to run at once, because each step cancels the previous pageJob before launching its own.
 */
package com.cyrodor.baselibrary.mvp.view.proversion;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrodor.baselibrary.mvp.view.games.sentences.FillTheGapGameView;
import com.cyrodor.baselibrary.mvp.view.games.sentences.OrderSentenceGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.SimVsTraGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.StrokeCountGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.StrokeWritingGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.ToneGameView;
import com.cyrodor.baselibrary.mvp.view.games.words.WritePinyinGameView;

import es.cyrodor.hsk2lite.Hsk2Application;

import kotlinx.coroutines.Job;

import unnamed.StringUtils;
import unnamed.PageLoop;
import unnamed.AnalyticsProvider;
import unnamed.LogTag;
import unnamed.BaseLessonActivity;
import unnamed.Preconditions;
import unnamed.ErrorLogger;
import unnamed.AnalyticsEvents;
import unnamed.ScreenActionTask;
import unnamed.AppInfo;
import unnamed.SessionTracker;
import unnamed.LottieHelper;
import views.ViewFinder;
import unnamed.ListenerRegistry;
import unnamed.ResourceFormatter;
import unnamed.PermissionHelper;
import unnamed.FontManager;
import unnamed.StoryListViewBinding;
import unnamed.ReflectionUtils;
import unnamed.ClickHandler;
import es.cyrodor.hsk2lite.R;

public final class ProOnBoardingView extends BaseLessonActivity {
   /**
    * Set to 0 in the static block at the end of the class, the same value currentPage takes when
    * nothing is restored.
    */
   public static final int INITIAL_PAGE;

    /**
     * Only assigned in onCreate from saved state, where negative values become 0 and values above
     * 1 become 2; it is written back out in onSaveInstanceState.
     */
    public int currentPage;
    /**
     * Simple class name of the game activity to reopen on exit; filled from the KEY_GAME extra
     * and, on recreation, from the saved "className" entry.
     */
    public String gameClassName;
    public StoryListViewBinding binding;
    /**
     * Handle to the coroutine launched by the latest step, kept so the next step can cancel it
     * first.
     */
    public Job pageJob;

    /**
     * Hides the thank-you views, cancels any running step job, then launches a new PageLoop with
     * argument 0 in the lifecycle scope and stores its job.
     */
    public final void showFirstStep() {
        this.hideThanksViews();
        Job job = this.pageJob;
        if (job != null) {
            job.cancel(null);
        }

        this.pageJob = ReflectionUtils.launch (
                lifecycleScope, null, null, new PageLoop (
                        ProOnBoardingView.this, null, 0), 3);
    }

    /**
     * Same sequence as showFirstStep, but the PageLoop gets argument 1; cancelling first stops two
     * loops from driving the screen together.
     */
    public final void showSecondStep() {
        this.hideThanksViews();
        Job job = this.pageJob;
        if (job != null) {
            job.cancel(null);
        }

        this.pageJob = ReflectionUtils.launch(lifecycleScope, null, null, new PageLoop(this, null, 1), 3);
    }

    /**
     * Replaces PRO in the title string with the app name followed by " PRO", so a title "Welcome
     * to PRO" in an app named X reads "Welcome to X PRO", then shows both texts and plays the
     * thanks animation.
     */
    public final void showThankYouPage() {
        TextView titleText = (AppCompatTextView) binding.titleText;
        String title = this.getString(R.string.pro_thank_you_title);
        String packageName = this.getPackageName();
        titleText.setText(StringUtils.replace(title, "PRO", AppInfo.getAppName(this, packageName).concat(" PRO"), false));
        ((AppCompatTextView) binding.subtitleText).setText(this.getString(R.string.pro_thank_you_subtitle));
        ((AppCompatTextView) binding.titleText).setVisibility(View.VISIBLE);
        ((AppCompatTextView) binding.subtitleText).setVisibility(View.VISIBLE);
        // The animation is loaded from an asset path through LottieHelper before the view is made
        // visible.
        this.playLottieAnimation("animations/bingo/PET_THANKS.json");
        LottieAnimationView animationView = (LottieAnimationView) binding.animationView;
        animationView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the three views keep their layout space and the rest of
     * the screen does not shift when they are hidden or shown again.
     */
    public final void hideThanksViews() {
        LottieAnimationView animationView = (LottieAnimationView) binding.animationView;
        animationView.setVisibility(View.INVISIBLE);
        AppCompatTextView titleText = (AppCompatTextView) binding.titleText;
        titleText.setVisibility(View.INVISIBLE);
        AppCompatTextView subtitleText = (AppCompatTextView) binding.subtitleText;
        subtitleText.setVisibility(View.INVISIBLE);
    }

    public final void playLottieAnimation(String resPath) {
        LottieAnimationView animationView = (LottieAnimationView) binding.animationView;
        LottieHelper.playAnimation(animationView, resPath);
    }

    /**
     * Finishes first, then tries to open the game named by gameClassName; with a null or empty
     * name only the finish happens.
     */
    @Override
    public final void navigateHomeOrFinish() {
        this.finish();
        this.overridePendingTransition(2130772008, 2130772012);

        try {
            CharSequence className = this.gameClassName;
            if (className != null && className.length() > 0) {
                Intent intent = new Intent();
                String gameName = this.gameClassName;
                // Names are matched exactly against seven game activities; a name outside this
                // list leaves the intent without a target class.
                if (Preconditions.areEqual(gameName, "ToneGameView")) {
                    intent.setClass(this, ToneGameView.class);
                } else if (Preconditions.areEqual(gameName, "FillTheGapGameView")) {
                    intent.setClass(this, FillTheGapGameView.class);
                } else if (Preconditions.areEqual(gameName, "OrderSentenceGameView")) {
                    intent.setClass(this, OrderSentenceGameView.class);
                } else if (Preconditions.areEqual(gameName, "WritePinyinGameView")) {
                    intent.setClass(this, WritePinyinGameView.class);
                } else if (Preconditions.areEqual(gameName, "StrokeWritingGameView")) {
                    intent.setClass(this, StrokeWritingGameView.class);
                } else if (Preconditions.areEqual(gameName, "StrokeCountGameView")) {
                    intent.setClass(this, StrokeCountGameView.class);
                } else if (Preconditions.areEqual(gameName, "SimVsTraGameView")) {
                    intent.setClass(this, SimVsTraGameView.class);
                }

                this.startActivity(intent);
                this.overridePendingTransition(0, 0);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Empty override, so nothing runs for this hook on this screen.
     */
    @Override
    public final void checkPendingUpdate() {
    }

    /**
     * Applies the button and body fonts, tints the close icon white, and gives the next button a
     * rounded rectangle background in the button_action color with the shared corner radius.
     */
    @Override
    public final void setupViews() {
        super.setupViews();
        setTextTypeface((AppCompatButton) binding.nextButton, FontManager.BUTTON);
        setTextTypeface((AppCompatTextView) binding.titleText, FontManager.BODY);
        setTextTypeface((AppCompatTextView) binding.subtitleText, FontManager.BODY);
        ((ImageView) binding.closeButton).setColorFilter(Color.WHITE);
        View nextButton = (AppCompatButton) binding.nextButton;
        int color = this.getColor(R.color.button_action);
        GradientDrawable background = ResourceFormatter.createDrawable(GradientDrawable.RECTANGLE);
        background.setCornerRadius(this.getResources().getDimensionPixelSize(R.dimen.rounded_corner_radius));
        background.setColor(color);
        nextButton.setBackground(background);
    }

    /**
     * Status and navigation bars both get the level-two primary color when
     * Hsk2Application.appLevel is 2, and the default primary color for any other level.
     */
    @Override
    public final void applySystemBars() {
        int color;
        if (Hsk2Application.appLevel != 2) {
            color = this.getColor(R.color.primary_default);
        } else {
            color = this.getColor(R.color.primary_level_two);
        }

        PermissionHelper.setSystemBarColors(this, color, color);
    }

    /**
     * Logs the completion event before leaving, so both back and the close path through
     * navigateHomeOrFinish end the same way.
     */
    @Override
    public final void onBackPressedHandler() {
        LogTag logTag = AnalyticsEvents.logTag;
        AnalyticsProvider.getInstance().getClass();
        AnalyticsEvents.logEvent(this, "subscription_onboarding_complete", null);
        this.navigateHomeOrFinish();
    }

    /**
     * The navigation bar color depends on whether the main panel is visible, so it is recomputed
     * whenever the tutorial finishes.
     */
    @Override
    public final void onTutorialFinished(boolean skipped) {
        this.updateStatusBarColors();
    }

    /**
     * Recomputed on every visibility change for the same reason as onTutorialFinished.
     */
    @Override
    public final void onTutorialVisibilityChanged(boolean isVisible) {
        this.updateStatusBarColors();
    }

    /**
     * Reads the game name only when the extra is present; a missing intent or extras leaves
     * gameClassName unchanged.
     */
    @Override
    public final void loadColorsAndSettings() {
        super.loadColorsAndSettings();
        Intent intent = this.getIntent();
        Bundle gameExtras = intent != null ? intent.getExtras() : null;
        if (gameExtras != null && gameExtras.containsKey("KEY_GAME")) {
            this.gameClassName = gameExtras.getString("KEY_GAME");
        }
    }

    /**
     * Shows the close button and footer; if a header_scroll view exists it is hidden, otherwise
     * the title and subtitle texts are hidden, and the bar colors are refreshed last.
     */
    @Override
    public final void applyWindowInsets() {
        super.applyWindowInsets();
        PermissionHelper helper = PermissionHelper.INSTANCE;
        PermissionHelper.setVisible((ImageView) binding.closeButton, true);
        View headerView = this.findViewById(com.cyrodor.baselibrary.R.id.header_scroll);
        if (headerView != null) {
            PermissionHelper.hideView(headerView);
        } else {
            PermissionHelper.hideText((AppCompatTextView) binding.titleText);
            PermissionHelper.hideText((AppCompatTextView) binding.subtitleText);
        }

        helper.setFooterVisible((LinearLayout) binding.footerLayout, true);
        this.updateStatusBarColors();
    }

    /**
     * Status bar follows the app level as in applySystemBars; the navigation bar is white while
     * the main panel is visible and otherwise matches the status bar.
     */
    public final void updateStatusBarColors() {
        int statusBarColor;
        if (Hsk2Application.appLevel != 2) {
            statusBarColor = this.getColor(R.color.primary_default);
        } else {
            statusBarColor = this.getColor(R.color.primary_level_two);
        }

        boolean mainPanelVisible = this.isMainPanelVisible();
        int navBarColor;
        if (mainPanelVisible) {
            navBarColor = this.getColor(R.color.white);
        } else {
            navBarColor = statusBarColor;
        }

        PermissionHelper.setStatusBarColor(this, statusBarColor);
        PermissionHelper.setNavigationBarColor(this, navBarColor);
    }

    @Override
    public final void bindTutorialButtons() {
        // The parent's bindings run first, then the close button, root layout and next button each
        // get a ClickHandler with action 0, 1 and 2 respectively.
        super.bindTutorialButtons();
        ((ImageView) binding.closeButton).setOnClickListener(new ClickHandler(this, 0));
        ((RelativeLayout) binding.rootLayout).setOnClickListener(new ClickHandler(this, 1));
        ((AppCompatButton) binding.nextButton).setOnClickListener(new ClickHandler(this, 2));
    }

    /**
     * Runs a screen action task and applies the locale before inflating, so the layout is built
     * with the chosen locale.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ListenerRegistry.execute(new ScreenActionTask(this, 4));
        applyLocale();

        LayoutInflater layoutInflater = getLayoutInflater();
        int page = 0;
        // Each required child is looked up in turn and missingId is moved ahead of each lookup, so
        // a failure reports the first view that was not found.
        View view = layoutInflater.inflate(R.layout.story_list_view, null, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.pro_onboarding_animation;
        LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(view, R.id.pro_onboarding_animation);
        if (animationView != null) {
            RelativeLayout rootLayout = (RelativeLayout) view;
            missingId = R.id.pro_onboarding_close_button;
            ImageView closeButton = (ImageView) ViewFinder.findChildViewById(view, R.id.pro_onboarding_close_button);
            if (closeButton != null) {
                missingId = R.id.pro_onboarding_next_button;
                AppCompatButton nextButton = (AppCompatButton) ViewFinder.findChildViewById(view, R.id.pro_onboarding_next_button);
                if (nextButton != null) {
                    // The header lookup is not null-checked and does not move missingId, so its
                    // absence does not stop the bind.
                    LinearLayout headerLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.pro_onboarding_header);
                    missingId = R.id.pro_onboarding_subtitle;
                    AppCompatTextView subtitleText = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.pro_onboarding_subtitle);
                    if (subtitleText != null) {
                        missingId = R.id.pro_onboarding_title;
                        AppCompatTextView titleText = (AppCompatTextView) ViewFinder.findChildViewById(view, R.id.pro_onboarding_title);
                        if (titleText != null) {
                            missingId = R.id.pro_onboarding_footer;
                            LinearLayout footerLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.pro_onboarding_footer);
                            if (footerLayout != null) {
                                StoryListViewBinding binding = new StoryListViewBinding(0);
                                binding.animationView = animationView;
                                binding.rootLayout = rootLayout;
                                binding.closeButton = closeButton;
                                binding.nextButton = nextButton;
                                binding.subtitleText = subtitleText;
                                binding.titleText = titleText;
                                binding.footerLayout = footerLayout;
                                // The binding is filled and the content view set before
                                // super.onCreate runs, so the binding fields are already non-null
                                // when later code reads them.
                                this.binding = binding;
                                setContentView(rootLayout);
                                super.onCreate(savedInstanceState);
                                setLogTag("ProOnBoardingView");
                                // Restore only happens when the bundle has a currentPage entry;
                                // the saved className then replaces any value from the intent.
                                if (savedInstanceState != null && savedInstanceState.containsKey("currentPage")) {
                                    this.currentPage = savedInstanceState.getInt("currentPage");
                                    this.gameClassName = savedInstanceState.getString("className");
                                    // Traced cases: saved -3 sets currentPage to 0 and shows the
                                    // thank-you page; saved 1 runs the first step; saved 5 sets
                                    // currentPage to 2 and runs the second step.
                                    int savedPage = this.currentPage;
                                    if (savedPage < 0) {
                                        this.currentPage = 0;
                                    } else {
                                        page = savedPage;
                                    }

                                    // Page 0 is the thank-you page, any page past 1 resumes the second step
                                    if (page != 0) {
                                        if (page != 1) {
                                            this.currentPage = 2;
                                            this.showSecondStep();
                                            return;
                                        }
                                        this.showFirstStep();
                                        return;
                                    }
                                    this.showThankYouPage();
                                    return;
                                }
                                // Fresh start: the thank-you page is shown, the session tracker is
                                // started, and the onboarding start event is logged; a restored
                                // screen skips these.
                                this.showThankYouPage();
                                SessionTracker.lazyInstance.getValue();
                                SessionTracker.start(this);
                                LogTag logTag = AnalyticsEvents.logTag;
                                AnalyticsProvider.getInstance().getClass();
                                AnalyticsEvents.logEvent(this, "subscription_onboarding_start", null);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the resource name of missingId is added to
        // the failure message.
        ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Keys must match the ones read in onCreate, "currentPage" and "className", or the restore
     * branch will not find them.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPage", this.currentPage);
        outState.putString("className", this.gameClassName);
    }

    static {
        INITIAL_PAGE = 0;
    }
}
