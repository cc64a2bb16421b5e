package unnamed

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import app.data.PreferenceStore
import com.airbnb.lottie.LottieAnimationView
import es.cyrodor.hsk2lite.Hsk2Application
import es.cyrodor.hsk2lite.R
import java.util.Locale
import kotlin.math.min

abstract class BaseLessonActivity :
    BaseActivity2(),
    View.OnClickListener,
    TutorialListener,
    OnActionListener,
    VerifyCallback {

    var overlayLayout: RelativeLayout? = null
    var isHighlighted = false
    var isWarning = false
    var animationView: LottieAnimationView? = null
    var loadingAnimationView: LottieAnimationView? = null
    var drawerLayout: DrawerLayout? = null
    var pendingTask: ActivityPresenter? = null
    var mainPanel: LinearLayout? = null
    var iconView: View? = null
    var footerPanel: View? = null
    var bannerFrame: FrameLayout? = null
    var headerView: View? = null
    var bottomBar2: View? = null
    var openDialogCount = 0
    var leftLabel: TextView? = null
    var runningTaskCount = 0
    var rightLabel: TextView? = null
    var isStopped = false
    var wasTutorialOpen = false
    var pendingAction: Runnable? = null
    var isInitialized = false
    var isAnimating = false
    var savedElevation: Float? = null
    var activeTutorial: SettingsLoader? = null
    var activeDialog: SettingsLoader? = null
    var tutorialView: View? = null
    var lastTimestamp: Long = 0L
    var toolbarLayout: RelativeLayout? = null

    var TAG: String = BaseLessonActivity::class.java.simpleName

    var isInteractive = true

    var displayMode = 1

    var selectedIndex = -1

    val actionListener = BackHandler(this, this, ScreenActionTask(this, 5))
    var contentPadding = ContentPadding(0, 0, 0, 0)

    fun applyLabelMargins(isTablet: Boolean, isLandscape: Boolean) {
        val isLandscapeAndBigScreen = isTablet || isLandscape

        // The header gets a top margin only on a tablet or in landscape, and only while the banner
        // is hidden.
        val topTextMargin = if (isLandscapeAndBigScreen && bannerFrame?.isVisible != true) {
            resources.getDimensionPixelSize(R.dimen.header_margin_top_container)
        } else {
            0
        }


        headerView?.let {
            // Views whose params do not support margins are left unchanged.
            val lp = it.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.let { params ->
                params.topMargin = topTextMargin
                it.layoutParams = params
            }
        }

        // The side labels get a margin only when the device is both a tablet and in landscape.
        val topBarMargin = if (isTablet && isLandscape) {
            resources.getDimensionPixelSize(R.dimen.landscape_margin_xl)
        } else {
            0
        }

        rightLabel?.let {
            val lp = it.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.let { params ->
                params.marginEnd = topBarMargin
                it.layoutParams = params
            }
        }

        leftLabel?.let {
            val lp = it.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.let { params ->
                params.marginStart = topBarMargin
                it.layoutParams = params
            }
        }
    }

    open fun findPanel(){}

    fun showNextTutorialStep() {
        var tutorial = if(pendingTask is CoursePresenter)
            (pendingTask as CoursePresenter).courseData
        else
            null
        // The checks are chained, so a single call shows at most one prompt, tried from level 4
        // down to 0.
        if (tutorial != null && tutorial.screenTexts.isNotEmpty()) {
            if (hasSentenceWords(tutorial.screenTexts, this, 4)) {
                if (!AppPreferences.isTutorialCompleted(this, "TUTORIAL_EXPLORE_LESSONS")) {
                    val actionTask = ScreenActionTask(this, 11)
                    val connector = DispatchTask(9, actionTask, this)
                    if (hasAllPanels()) {
                        DialogTools.setDialogIcon(this, 2131234388, null)
                        showDialogFull(
                            this,
                            getString(R.string.title_great_job),
                            getString(R.string.desc_explore_lenses),
                            getString(R.string.btn_learn_all),
                            getString(2131708470),
                            connector,
                            actionTask,
                            actionTask,
                            true,
                            0L,
                            true,
                            false,
                            false,
                            true,
                            false,
                            null,
                            false,
                            null
                        )
                    }
                }
            } else if (hasSentenceWords(tutorial.screenTexts, this, 3)) {
                if (!PermissionHelper.isSignedIn(this)) {
                    showTutorial("SHOW_CREATE_ACCOUNT_FROM_COURSE", false)
                }
            } else if (!Hsk2Application.isProVersion && hasSentenceWords(
                    tutorial.screenTexts,
                    this,
                    2
                )
            ) {
                // The flag is stored before the paywall opens, so it appears only once. If the
                // write throws, the paywall is still shown.
                if (!PreferenceStore(this, "MODULE_PREFERENCES").getBoolean("SHOW_PAYWALL_FROM_COURSE")) {
                    try {
                        PreferenceStore(this, "MODULE_PREFERENCES").putBoolean(
                            "SHOW_PAYWALL_FROM_COURSE",
                            true
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    showPaywall()
                }

            } else if (hasSentenceWords(tutorial.screenTexts, this, 1)) {
                // The notification prompt exists only on API 33 and above. It is posted 350ms
                // later on the main looper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!AppPreferences.isNotificationPermissionAsked(this)) {
                        Handler(Looper.getMainLooper()).postDelayed(ActivityRunnable(this, 5), 350L)
                    }
                }
            } else if (hasSentenceWords(tutorial.screenTexts, this, 0)) {
                PermissionHelper.requestAppReview(this, false, 350L)
            }
        }

    }

    fun updatePanelLayout() {
        val panel = (footerPanel ?: return)
        val params = panel.layoutParams as? RelativeLayout.LayoutParams ?: return

        val config = resources.configuration
        val smallestWidthDp = config.smallestScreenWidthDp
        val orientation = config.orientation

        val isTablet = smallestWidthDp >= 600
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE

        // CASE 1: PHONE LANDSCAPE (< 600dp AND Landscape)
        if (!isTablet && isLandscape) {
            // Phone in landscape is tested first, so such a device never reaches the
            // isLargeLandscape branch.
            val widthRaw = resources.displayMetrics.widthPixels
            val bannerVisible = (bannerFrame?.isVisible == true)

            val bottomPadDp = resources.getDimensionPixelSize(2131165394)
            val maxWidthLimitPx = resources.getDimensionPixelSize(R.dimen.max_width_panel)

            // 1. Calculate Constraints
            val availableWidth = widthRaw - (bottomPadDp * 2)
            // The width is capped both by the screen minus a pad on each side and by the max
            // width. For example, a 2000px screen with a 40px pad and a 1200px max gives 1200px.
            val newWidth = min(availableWidth, maxWidthLimitPx)

            // 2. Calculate CENTERING Margins
            val spaceRemaining = widthRaw - newWidth
            // The leftover width is split evenly to center the panel. In the example above, (2000
            // - 1200) / 2 gives a 400px margin on each side.
            val sideMargin = spaceRemaining / 2

            // When the max width exceeds the available width, the computed margin falls below the
            // pad, so the pad is used as the floor.
            val finalMargin = if (sideMargin < bottomPadDp) bottomPadDp else sideMargin

            params.width = newWidth
            // With a banner, the panel fills the height and the bottom bar takes the remaining
            // weight. Without one, both wrap their content.
            params.height = if (bannerVisible) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

            params.setMargins(finalMargin, bottomPadDp, finalMargin, 0)

            setBottomBarWeight(bannerVisible)

            var basePadding = if (bannerVisible) 0 else resources.getDimensionPixelSize(R.dimen.panel_padding)

            applyPadding(panel, basePadding)

        }
        // CASE 2: LARGE SCREEN LANDSCAPE
        else if (isLargeLandscape()) {
            val rawWidth = resources.displayMetrics.widthPixels

            val logicalWidthPx = resources.getDimensionPixelSize(R.dimen.desktop_content_width)
            val totalExtraSpace = rawWidth - logicalWidthPx
            // For example, a 2400px screen with 1600px of content gives 400px on each side.
            var leftMargin = totalExtraSpace / 2
            val edgeMargin = resources.getDimensionPixelSize(R.dimen.list_margin_sides)

            // When the screen is narrower than the content plus the edge margins, the margin is
            // clamped and the content width shrinks instead. For example, 1700px of width with
            // 1600px of content and a 60px edge gives 60px margins and 1580px of width.
            if (leftMargin < edgeMargin) leftMargin = edgeMargin
            val finalWidth = rawWidth - (leftMargin * 2)
            params.width = finalWidth
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.setMargins(leftMargin, 0, leftMargin, 0)
            setBottomBarWeight(false)
            val basePadding = resources.getDimensionPixelSize(R.dimen.panel_padding)
            applyPadding(panel, basePadding)
        }
        // CASE 3: DEFAULT LAYOUT
        else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.setMargins(0, 0, 0, 0)
            setBottomBarWeight(false)

            val basePadding = resources.getDimensionPixelSize(R.dimen.panel_padding)

            applyPadding(panel, basePadding)
        }

        // Layout params are reassigned so the edited values trigger a new layout pass.
        panel.layoutParams = params
    }

    // Percentage of the reached goal over all words of the list
    fun getProgressPercentage(words: ArrayList<String>, isExam: Boolean, isReview: Boolean): Int {
        // An empty list, or a goal of zero or less, yields 0.
        if (words.isNotEmpty()) {
            val goal = if (isExam) {
                AppPreferences.getExamGoal(this)
            } else if (isReview) {
                AppPreferences.getReviewGoal(this)
            } else {
                AppPreferences.getStudyGoal(this)
            }
            if (goal > 0) {
                var score = 0
                for (word in words) {
                    score += AppPreferences.getWordScore(this, word)
                }
                // For example, 4 words with a goal of 5 give a total of 20. A summed score of 15
                // then yields 75. Integer division truncates the result, and word scores are not
                // capped here.
                val total = words.size * goal
                if (total > 0) {
                    return score * 100 / total
                }
            }
        }
        return 0
    }

    fun applyTypeface(views: Array<TextView?>, font: Typeface) {
        for (view in views) {
            FontUtils.setTypeface(view, font)
        }
    }

    fun setBottomBarWeight(fill: Boolean) {
        val bar = (bottomBar2 ?: return)
        val params = bar.layoutParams as? LinearLayout.LayoutParams ?: return

        // Zero height with weight 1 lets the bar fill the LinearLayout's leftover space.
        // WRAP_CONTENT with weight 0 sizes it to its content.
        if (fill) {
            params.height = 0
            params.weight = 1f
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.weight = 0f
        }
        bar.layoutParams = params
    }

    final override fun onCannotVerify(providerName: String?) {
        val status = DataSyncManager.loadSubscriptionStatus(this, VerificationStatus.INCONCLUSIVE)
        handleSubscriptionState(status, PurchaseResult.CANNOT_VERIFY_NOW)
    }

    open fun onTaskTapped(index: Int, item: LessonItem, itemState: LessonItemState, isLocked: Boolean) {
        if(!isClickAllowed()) {
            return
        }
        // An unlocked item is blocked while the level is incomplete. The dialog is shown and the
        // method returns without logging or opening the item.
        if(!isLocked) {
            if (!AppPreferences.hasCompletedLevel(this)) {
                val textTitle = getString(R.string.text_not_completed)
                val textFull = ResourceFormatter.format(R.string.completed_message_subtitle, this, textTitle)

                DialogTools.setDialogIcon(this, R.drawable.diamond, null)
                showDialogFull(
                    this,
                    textTitle,
                    textFull,
                    getString(R.string.btn_ok),
                    null,
                    null,
                    null,
                    null,
                    true,
                    0L,
                    true,
                    false,
                    false,
                    false,
                    false,
                    null,
                    false,
                    null
                )
                return
            }
        }

        // Taps are logged only when they come neither from the menu nor from a message.
        if (!itemState.isFromMenu && !item.isFromMessage) {
            // The event name follows the enum ordinal, so reordering that enum changes which taps
            // count as certificate or next-level.
            val category = when(item.type.ordinal) {
                30 -> "course_certificate_task_tap"
                31 -> "course_next_level_task_tap"
                else -> "course_task_tap"
            }
            AnalyticsManager.logEvent(
                this,
                "action_button",
                mapOf(
                    "action" to category,
                    "source_id" to
                        if (item.isFromMessage) {
                            "message_view"
                        } else if (itemState.isFromMenu) {
                            "course_menu"
                        } else TAG,
                    "item" to item.id,
                    "content_type" to item.contentType.name.lowercase(Locale.ROOT)
                )
            )
        }
        openLessonItem(item, itemState)
    }

    fun findToolbar() {
        toolbarLayout = findViewById<RelativeLayout>(R.id.menu_toolbar)
    }

    fun applyStatusColors(statusBarColor: Int, navigationBarColor: Int) {

        var status = statusBarColor
        var navigation = navigationBarColor
        // Theme mode 2 picks the alternate highlight color.
        val color = if (Hsk2Application.appLevel != 2) {
            getColor(2131099754)
        } else {
            getColor(2131099756)
        }
        // A visible banner overrides everything else. Otherwise a warning takes precedence over a
        // highlight.
        if (!isBannerVisible()) {
            if (isWarning) {
                status = getColor(R.color.status_red)
            }
            else if(isHighlighted) {
                status = color
            }
        } else {
            status = color
        }

        if (!isBannerVisible()) {
            if (isWarning) {
                navigation = getColor(R.color.status_red)
            } else if (isHighlighted) {
                navigation = color
            } else if (isMainPanelVisible()) {
                navigation = getColor(R.color.black)
            }
        } else {
            navigation = color
        }

        PermissionHelper.setStatusBarColor(this, status)
        PermissionHelper.setNavigationBarColor(this, navigation)
    }

    fun isReadyForPrompt(): Boolean {
        // Every condition must hold. The counters treat zero or less as idle, and the sync state
        // must equal "IDLE" exactly.
        return shouldShowPromo()
                && !isStopped
                && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                && !isFinishing
                && !isDestroyed
                && hasWindowFocus()
                && openDialogCount <= 0
                && runningTaskCount <= 0
                && !isMainPanelVisible()
                && !isAnimating
                && activeDialog == null
                && tutorialView == null
                && !isBannerVisible()
                && AppPreferences.getSyncState(this) == "IDLE"
                && overlayLayout?.isVisible != true
                && toolbarLayout?.isVisible != true
                && findViewById<View>(R.id.help_layout)?.isVisible != true
    }

    open fun refreshOnUiThread() {
        runOnUiThread(ActivityRunnable(this, 6))
    }

    open fun initPrev(){}

    fun cycleSpeed() {
        // The cycle goes 0.5 → 0.75 → 1.0 → 1.25 → 1.5 → 0.5. A rate of 1.0 or any unlisted value
        // falls to the else branch and becomes 1.25.
        val currentRate = AppPreferences.getSpeechRate(this)
        if (currentRate == 0.5f) {
            AppPreferences.setSpeechRate(this, 0.75f)
        } else if(currentRate == 0.75f) {
            AppPreferences.setSpeechRate(this, 1.0f)
        } else if (currentRate == 1.25f) {
            AppPreferences.setSpeechRate(this, 1.5f)
        } else if (currentRate == 1.5f) {
            AppPreferences.setSpeechRate(this, 0.5f)
        } else {
            AppPreferences.setSpeechRate(this, 1.25f)
        }

        val speedLabel = getString(R.string.menu_speed)
        val newRate = AppPreferences.getSpeechRate(this)
        val speedText = "$speedLabel: " +
                if (newRate == 0.5f) {
                    getString(2131710668)
                } else if (newRate == 0.75f) {
                    getString(2131710666)
                } else if (newRate == 1.25f) {
                    getString(2131710664)
                } else if (newRate == 1.5f) {
                    getString(2131710667)
                } else {
                    // Any rate other than the four listed ones takes this label.
                    getString(2131710665)
                }

        if (AppPreferences.areHintsEnabled(this)) {
            showMessage(null, speedText, 1500L, false, false, null, false)
        }

        // This runs whether or not the hint message was shown.
        onTutorialEnd()
    }
}
