package unnamed

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.airbnb.lottie.LottieAnimationView
import com.cyrodor.baselibrary.mvp.view.home.HomeDashboardView
import com.cyrodor.baselibrary.mvp.view.home.HomeView
import com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView
import es.cyrodor.hsk2lite.Hsk2Application
import kotlin.math.roundToInt
import org.json.JSONObject

abstract class BaseLessonActivity : BaseActivity2(), View.OnClickListener, TutorialListener,
        VerifyCallback, ResultListener {

    companion object {
        @JvmField
        val ANIMATION_DURATION_MS: Int
    }

    var promoAnimationPath: String? = null

    var overlayLayout: RelativeLayout? = null

    var courseMode: Boolean = false

    var tutorialVisible = false

    /**
     * Course task read from the intent (null if none).
     */
    var courseTask: LessonItem? = null

    /**
     * Course module read from the intent (null if none).
     */
    var courseModule: LessonItemState? = null

    var closeButton: ImageView? = null

    var courseLoaded = false

    var successContainer: RelativeLayout? = null

    /**
     * Last course task ID handled by [loadCourseState].
     */
    var lastCourseTaskId: String? = null

    var animationView: LottieAnimationView? = null

    var appHelper: AppHelper? = null

    var drawerLayout: DrawerLayout? = null

    var pendingTask: ActivityPresenter? = null

    var footerPanel: View? = null

    var backgroundDrawable: Drawable? = null

    var hasSidePanel = false

    var hintView: TextView? = null

    var headlineView: TextView? = null

    var bannerFrame: FrameLayout? = null

    var isStarted = false

    var bottomBar2: View? = null

    var iconView: View? = null

    var leftLabel: TextView? = null

    var loadingCount = 0

    var rightLabel: TextView? = null

    var isBlocking = false

    var pendingAction: Runnable? = null

    var isAnimating = false

    var isStopped = false

    var isRefreshing = false

    var promoShownAt: Long = 0L

    var isFinishable = false

    var screenTitle: String? = null

    var gestureDetector: GestureDetector? = null

    var isClickable: Boolean = false

    var isOnboarding = false

    var isNotified = false

    var isSticky = false

    var headerColor = 0

    var savedElevation: Float? = null

    var layoutOffset = 0

    var endAlpha: Float? = null

    var defaultAnimations: Int = 0

    var backgroundDimmed = false

    var animationRunning = false

    var activeTutorial: SettingsLoader? = null

    var activeDialog: SettingsLoader? = null

    var exitAnimator2: SettingsLoader? = null

    var lottieStyle = 0

    var fadeAnimator: SettingsLoader? = null

    var onDismissAction: SettingsLoader? = null

    var isHighlighted = false

    var headerView: View? = null

    var skipButton: TextView? = null

    var tutorialActive: Boolean = false

    /**
     * Last observed entitlement timestamp to avoid re-processing the same state.
     */
    var lastTimestamp = 0L

    var countDownTimer: CountDownTimer? = null

    /**
     * Logging tag.
     */
    var TAG: String = BaseLessonActivity::class.java.simpleName

    var displayMode: Int = 1

    var currentLanguage = ""

    var currentBackground = defaultBackgroundColor

    var isMessageDirty = true

    var isCancelable = true

    var allowTouch = true

    var currentPadding = ContentPadding(0, 0, 0, 0)

    var headlinePadding = ContentPadding(0, 0, 0, 0)

    var promoEndTime = -1L

    var promoText = ""

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    open fun runOnUiThreadAsync() {
        runOnUiThread { updatePromoBanner() }
    }

    fun applyNightMode() {
        val mode = LocaleManager.get().resolveNightMode(this)

        // API 30 and below use NightModes, newer versions use UiModeManager. Ordinals 0, 1 and 2
        // map to system, light and dark in both branches, and any other ordinal throws.
        if (Build.VERSION.SDK_INT <= 30) {
            when (mode.ordinal) {
                0 -> NightModes.set(-1)
                1 -> NightModes.set(1)
                2 -> NightModes.set(2)
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            val uiModeManager = getSystemService("uimode") as UiModeManager
            when (mode.ordinal) {
                0 -> UiModeSetter.system(uiModeManager)
                1 -> UiModeSetter.light(uiModeManager)
                2 -> UiModeSetter.dark(uiModeManager)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    // Updates promo banner visibility based on remaining time and promo state.
    fun updatePromoBanner() {
        val banner = findViewById<View>(R.id.promo_cell) ?: return
        val tvPromo = findViewById<TextView>(R.id.tvPromo)
        val tvCountdown = findViewById<TextView>(R.id.tvPromoCountdown)
        val animView = findViewById<LottieAnimationView>(R.id.promo_animation)

        if (Hsk2Application.isProVersion) {
            if (banner.visibility == View.VISIBLE) banner.visibility = View.GONE
            return
        }

        val discount = LocaleManager.get().getPromoDiscount(this)
        val endTime = LocaleManager.get().getPromoEndTime(this)
        promoEndTime = endTime

        // The banner shows only while the end time lies in the future and the discount is
        // positive. Otherwise it is hidden.
        if (endTime >= 0L && endTime > System.currentTimeMillis() && discount > 0) {
            // With any promo view missing, the banner is hidden, except on ProVersionView where it
            // keeps its state.
            if (tvPromo == null || tvCountdown == null || animView == null) {
                if (this !is ProVersionView) banner.visibility = View.GONE
                return
            }

            setTextTypeface(tvPromo, ThemeColors.accentFont)
            setTextTypeface(tvCountdown, ThemeColors.defaultFont)
            val promoKey = LocaleManager.get().getPromoKey(this)
            tvPromo.text = AnalyticsProvider.getPromoTitle(this, promoKey, false)
            // For example, a discount of 30 gives "30% OFF - " followed by buy_text and a trailing
            // space.
            promoText = "$discount% OFF - ${getString(R.string.buy_text)} "

            val promoCell = findViewById<View>(R.id.promo_cell)
            val promoContent = findViewById<LinearLayout>(R.id.promoContentLayout)
            if (promoCell != null && promoContent != null) {
                val variant = Hsk2Application.appLevel
                if (variant == 2 || variant == 22 || variant == 13) {
                    promoContent.setBackgroundResource(R.drawable.background_promo_floating_button)
                }

                val timerText = findViewById<TextView>(R.id.tvPromoCountdown)
                if (timerText == null) {
                    findViewById<View>(R.id.promo_cell)?.visibility = View.GONE
                } else if (promoEndTime > 0L) {
                    // Any earlier timer is cancelled first so only one countdown writes to the
                    // text.
                    countDownTimer?.cancel()
                    // The check above puts the end time after now, so the countdown starts from a
                    // positive span. An end 90,000 ms ahead starts at 90,000.
                    val remaining = promoEndTime - System.currentTimeMillis()
                    countDownTimer = PromoCountDownTimer(this, timerText, remaining).start()
                } else if (promoEndTime == 0L) {
                    findViewById<View>(R.id.promo_cell).visibility = View.GONE
                }

                // In landscape with the footer gone, the start margin is dropped. Reassigning
                // layoutParams makes the change take effect.
                if (promoCell.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    val footer = findViewById<View>(R.id.footer)
                    if (footer != null && footer.visibility == View.GONE) {
                        (promoCell.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                            it.marginStart = 0
                            promoCell.layoutParams = it
                        }
                    }
                }

                promoCell.visibility = View.VISIBLE
            }

            if (banner.visibility != View.VISIBLE || animView.composition == null) {
                // First existing asset wins: promo-specific, previously used, then the default one.
                val animFile = run {
                    if (promoKey.isNotEmpty()) {
                        val assetName = "animations/promo/$promoKey.json"
                        try {
                            // Opening and closing the asset is only an existence check. A missing
                            // file throws and the next candidate is tried.
                            assets.open(assetName).close()
                            return@run assetName
                        } catch (e: Exception) {
                        }
                    }
                    promoAnimationPath?.let { previous ->
                        try {
                            assets.open(previous).close()
                            return@run previous
                        } catch (e: Exception) {
                        }
                    }
                    val fallback = AnalyticsProvider.getDefaultPromoAnimation()
                    if (AnalyticsProvider.hasAsset(this, fallback)) fallback else null
                }

                // With no usable animation at all, the banner stays hidden.
                if (animFile == null) {
                    banner.visibility = View.GONE
                    return
                }

                // The animation is reloaded only when the chosen file changed or nothing is loaded
                // yet.
                if (promoAnimationPath != animFile || animView.composition == null) {
                    LottieLoader.load(-1, 8, animView, animFile)
                    promoAnimationPath = animFile
                }
            }

            // This avoids restarting an animation that is already playing.
            if (!animView.isAnimating) {
                animView.playAnimation()
            }
        } else {
            banner.visibility = View.GONE
        }
        // The click listener is set on every path that reaches here, including when the banner was
        // just hidden.
        banner.setOnClickListener { onTutorialFinished(true) }
    }

    // Hook for subclasses; no-op by default.
    open fun onTutorialVisibilityChanged(visible: Boolean) = Unit

    open fun bindCloseButton() {
        val button = findViewById<ImageView>(R.id.btnCloseTutorial)
        closeButton = button
        button?.setOnClickListener {
            onTutorialReset()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val v = headerView
            // Tracking is decided once per gesture, on ACTION_DOWN. It needs headerView,
            // allowTouch, a visible main panel and no running animation. Later events of the same
            // gesture reuse this result.
            isClickable = if (v == null || !allowTouch || !isMainPanelVisible() || isAnimating) {
                false
            } else if ((iconView?.canScrollVertically(-1) == true) || (iconView?.canScrollVertically(1) == true)) {
                false
            } else {
                val hit = Rect()
                // The down must land inside the header's visible rect, compared using raw pointer
                // coordinates rounded to whole pixels.
                v.getGlobalVisibleRect(hit) && hit.contains(ev.rawX.roundToInt(), ev.rawY.roundToInt())
            }
        }

        // The detector is fed only while a tracked gesture is in progress, so it never sees a
        // sequence that started outside the header.
        val detected = isClickable && (gestureDetector?.onTouchEvent(ev) == true)

        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            // Cleared on UP or CANCEL so the next gesture starts untracked until its own
            // ACTION_DOWN.
            isClickable = false
        }

        // A gesture consumed on ACTION_UP is delivered to the views as a cancel.
        return if (detected && ev.actionMasked == MotionEvent.ACTION_UP) {
            val cancel = MotionEvent.obtain(ev)
            cancel.action = MotionEvent.ACTION_CANCEL
            try {
                super.dispatchTouchEvent(cancel)
            } finally {
                cancel.recycle()
            }
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    final override fun onVerificationResult(
            packageName: String, uuid: String, signature: String, originalJson: JSONObject
    ) {
        pendingTask?.handleVerification(packageName, uuid, signature, originalJson, "")
    }

    fun trackPromoShown() {
        if (AudioConfig.get().isNoticeDue(this)) {
            DialogUtils.showNotice(this)
        }
    }

    /**
     * Shows the given tutorial step.
     */
    fun showTutorialStep(index: Int, step: TutorialStep?) {
        // A null step, or a moment when clicks are not allowed, is ignored.
        if (step == null || !isClickAllowed()) return

        // Without the pro version, the step at position 0 is handled separately.
        if (!Hsk2Application.isProVersion && step.position == 0) {
            showLockedStep()
            return
        }
        displayTutorialStep(index, step)
    }

    /**
     * Parses intent extras into course module/task.
     */
    open fun readCourseExtras() {
        val extras = intent?.extras ?: return

        val hasModuleId = extras.containsKey("COURSE_MODULE_ID")
        val hasTaskId = extras.containsKey("COURSE_TASK_ID")
        // With neither ID key present, the selection is empty and counts as resolved.
        val selection = if (!hasModuleId && !hasTaskId) {
            CourseSelection(null, null, false, false)
        } else {
            val moduleId = extras.getString("COURSE_MODULE_ID")
            val taskId = extras.getString("COURSE_TASK_ID")
            val modules = CourseRepository.getInstance(this).modules
            // singleOrNull returns null when an ID is missing or duplicated, and both cases count
            // as unresolved.
            val foundModule = if (moduleId != null) modules.singleOrNull { it.id == moduleId } else null

            val tasks: List<LessonItem> = when {
                taskId == null -> emptyList()
                // With a module ID, the task is searched only inside that module. Without one,
                // every module's units are searched.
                moduleId != null -> foundModule?.units?.flatMap { it.tasks } ?: emptyList()
                else -> modules.flatMap { item -> item.units.flatMap { it.tasks } }
            }
            val foundTask = if (taskId != null) tasks.singleOrNull { it.id == taskId } else null

            val updatedModule = foundModule?.copy(
                    fromMenu = extras.getBoolean("COURSE_MODULE_FROM_MENU", false)
            )
            val updatedTask = foundTask?.let { task ->
                val actionName = extras.getString("COURSE_TASK_ACTION")
                val action = if (actionName != null) {
                    // An action name that is not a TaskAction constant falls back to the task's
                    // own action instead of failing.
                    runCatching { TaskAction.valueOf(actionName) }.getOrNull() ?: task.action
                } else {
                    task.action
                }
                task.copy(
                        action = action,
                        fromMessage = extras.getBoolean("COURSE_TASK_FROM_MESSAGE", false)
                )
            }
            CourseSelection(updatedModule, updatedTask, hasModuleId, hasTaskId)
        }

        val courseRequested = extras.getBoolean("MODE_COURSE", false) ||
                extras.getBoolean("MODE_COURSE_EXAM", false)

        // Requested IDs must resolve, and course mode needs a task ID.
        val selectedModule = selection.module
        // A selection is accepted only if every requested ID resolved, and a course or exam flag
        // comes with a task ID. For example, MODE_COURSE with only COURSE_MODULE_ID is rejected.
        if (!selection.moduleRequested || selectedModule != null) {
            val selectedTask = selection.task
            val taskRequested = selection.taskRequested
            if ((!taskRequested || selectedTask != null) && (!courseRequested || taskRequested)) {
                // Only MODE_COURSE sets courseMode. MODE_COURSE_EXAM alone still requires a task
                // ID but leaves courseMode false.
                courseMode = extras.getBoolean("MODE_COURSE", false)
                courseModule = selectedModule
                courseTask = selectedTask
                return
            }
        }

        // Any rejected selection clears module, task and course mode together and marks the course
        // as loaded.
        courseLoaded = true
        courseMode = false
        courseModule = null
        courseTask = null
    }

    open fun onTutorialFinished(fromPromo: Boolean) = Unit

    /**
     * Sets up a Lottie button with touch behavior.
     */
    fun setupLottieButton(button: LottieAnimationView, animation: String, activity: Class<*>) {
        LottieLoader.loadScaled(
                lottieStyle,
                resources.getDimensionPixelSize(R.dimen.btn_padding_small),
                button,
                animation
        )

        button.visibility = View.VISIBLE
        // Returning false lets the button handle the touch normally. The launch is queued on
        // ACTION_UP.
        button.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                launchDelayed(activity)
            }
            false
        }
    }

    fun handleBackForTutorial(): Boolean {
        if (!courseMode && courseTask == null && courseModule == null) {
            val overlay = findViewById<RelativeLayout>(R.id.overlay)
            if (overlay == null || overlay.visibility != View.VISIBLE) {
                if (!hasSidePanel || isBannerVisible() || isMainPanelVisible()) {
                    return false
                }
                val layout = overlayLayout
                if (layout != null && layout.width > 0 && layout.visibility == View.VISIBLE) {
                    return false
                }
                return false
            }
        }

        // Every path returns false, so the caller's own back handling always continues. The
        // counter update below happens only while a tutorial is active.
        if (!tutorialActive) return false

        tutorialActive = false
        // Decrements loadingCount but never below zero, so 0 stays 0.
        val decrease: Int = loadingCount - 1
        loadingCount = if (decrease < 0) 0 else decrease

        postToMainHandler("course_flow_entered")
        return false
    }

    open fun onCourseLoaded() = Unit

    open fun onResumeContent() = Unit

    /**
     * Navigates back to the appropriate screen (home or dashboard).
     */
    open fun navigateHomeOrFinish() {
        // While blocked, show a dialog instead of leaving.
        if (isBlocking) {
            val callback = { finish() }
            val cancelText = getString(R.string.data_sync_cancel)
            DialogUtils.prepareIcon(this, R.drawable.warning, null)
            showDialogFull(
                    getString(R.string.data_sync_title),
                    cancelText,
                    getString(R.string.backup_button),
                    getString(R.string.renew),
                    callback,
                    null,
                    focusNegativeButton = true,
                    cancelable = true,
                    showCloseButton = false
            )
            return
        }

        // When this is the task root, a home screen is started before finishing so the app does
        // not close. Home screens themselves never relaunch one.
        if (isTaskRoot) {
            val tag = TAG
            if (tag != "HomeView" && tag != "HomeDashboardView") {
                var homeClass: Class<*> = DialogHolder::class.java
                // If this is the DialogHolder screen itself, nothing is started.
                if (tag != DialogHolder::class.java.simpleName) {
                    // Variant 13 keeps DialogHolder as the destination.
                    if (Hsk2Application.appLevel != 13) {
                        homeClass = if (LocaleManager.get().isAdminOrOffline(this)) {
                            HomeDashboardView::class.java
                        } else {
                            HomeView::class.java
                        }
                    }
                    startActivity(Intent(this, homeClass))
                }
            }
        }
        finish()
        // The transition is set right after finish so it applies to this exit.
        overridePendingTransition(R.anim.move_from_right, R.anim.move_from_left)
    }

    open fun onTutorialStart() = Unit

    open fun setupViews() {
        showTitle(getString(R.string.screen_title))
        guidePage()

        onDataLoaded()

        bindCloseButton()
    }

    /**
     * Reports that the purchase cannot be verified now.
     */
    final override fun onVerificationInconclusive() {
        setPurchaseState(
                EntitlementRepository.createState(this, VerificationStatus.INCONCLUSIVE),
                PurchaseResult.CANNOT_VERIFY_NOW
        )
    }

    fun animateBackground(color: Int, from: Int, durationMs: Int, targetView: View?) {
        targetView?.let {
            val animator = ObjectAnimator.ofInt(it, "backgroundColor", from, color)

            animator.apply {
                duration = durationMs.toLong()
                setEvaluator(ArgbEvaluator())
                repeatCount = 0
                start()
            }
        }

        // currentBackground is updated even when there is no view to animate.
        currentBackground = color
    }

    open fun onTutorialEnd() = Unit

    fun showSuccessAnimation() {
        // A failure finding or loading the success views is printed and swallowed.
        try {
            successContainer = findViewById(R.id.successContainer)
            val view = findViewById<LottieAnimationView>(R.id.animationView)
            animationView = view
            LottieLoader.load(0, 12, view, "animations/other/success_v2.json")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    open fun getStatusBarColor(): Int? = null

    open fun onTutorialDismissed() = Unit

    fun showTitle(text: String?) {
        val header = findViewById<View>(R.id.header)
        val title = findViewById<TextView>(R.id.tvTitle)
        if (header != null) {
            header.setBackgroundColor(headerColor)
        }

        text?.let {
            if (title != null) {
                setTextTypeface(title, ThemeColors.defaultFont)
                title.text = it
            }
        }
    }

    /**
     * Updates the last handled course task, then sets up the toolbar.
     */
    fun loadCourseState(resumed: Boolean) {
        courseTask?.let { task ->
            var taskId: String? = task.id
            // A task not yet shown is remembered only if it is completed, which also logs the
            // event. Otherwise the remembered ID is cleared.
            if (!LocaleManager.get().wasTaskShown(this, taskId)) {
                if (LocaleManager.get().isTaskCompleted(this, taskId)) {
                    LocaleManager.get().trackEvent(this, 6)
                } else {
                    taskId = null
                }
                lastCourseTaskId = taskId
            } else if (lastCourseTaskId != taskId) {
                lastCourseTaskId = null
            }
        }

        setupToolbar(resumed)
    }

    open fun closeTutorial() {
        if (tutorialVisible) {
            tutorialVisible = false
            onTutorialReset()
        }
        // Posted whether or not a tutorial was visible.
        postToMainHandler("tutorial_closed")
    }

    open fun bindTutorialButtons() {
        skipButton?.setOnClickListener { onTutorialDismissed() }
        findViewById<View?>(R.id.btnFinalizeCourse)?.setOnClickListener { onTutorialEnd() }
    }

    fun hideTutorialViews(headline: View, footer: View, mainPanel: View) {
        // Stop any running animations
        headline.animate().setListener(null).withEndAction(null).cancel()
        footer.animate().setListener(null).withEndAction(null).cancel()
        mainPanel.animate().setListener(null).withEndAction(null).cancel()

        // Move the main panel down by its own height
        mainPanel.alpha = 1f
        // The panel is parked one full height below its place with alpha reset, ready to slide
        // back in.
        mainPanel.translationY = mainPanel.height.toFloat()
        isAnimating = false

        // Hide headline
        val headlineWasVisible = headline.visibility == View.VISIBLE
        headline.visibility = View.GONE
        // onTutorialFinished(false) fires only if the headline was visible, so repeated calls do
        // not report twice.
        if (headlineWasVisible) onTutorialFinished(false)
        restoreElevation(headline)

        // Hide footer
        footer.visibility = View.GONE
        footer.alpha = 1f

        // Clear banner and labels
        bannerFrame?.let {
            it.removeAllViews()
            it.visibility = View.GONE
        }

        hintView?.text = ""
        hintView?.visibility = View.GONE
        headlineView?.text = ""
        leftLabel?.apply {
            text = ""
            visibility = View.GONE
        }

        rightLabel?.apply {
            text = ""
            visibility = View.GONE
        }

        bottomBar2?.visibility = View.GONE

        applyLabelMargins(false, false)

        // Clear state flags
        isMessageDirty = true
        isCancelable = true
        allowTouch = true
        isFinishable = false
        mainPanel.isClickable = true
        backgroundDimmed = false

        // Clear callbacks, then run the dismiss action
        val dismissAction = onDismissAction
        activeTutorial = null
        activeDialog = null
        exitAnimator2 = null
        fadeAnimator = null
        onDismissAction = null
        isHighlighted = false
        dismissAction?.run()
    }

    open fun onTutorialReset() = Unit

    /**
     * Applies the saved locale to resources.
     */
    fun applyLocale() {
        LocaleManager.get().applyLocale(this, LocaleManager.get().getAppLocale(this))
    }

    /**
     * Reacts to a newer entitlement state while the activity is started and alive.
     */
    fun showPendingPromo(): Boolean {
        if (!isStarted || !isAlive()) return false
        val state = EntitlementManager.currentState ?: return false
        // Only a strictly newer entitlement timestamp triggers a refresh. An equal one is ignored.
        if (state.timestamp <= lastTimestamp) return false
        runOnUiThread { updatePromoBanner() }
        return true
    }

    fun launchDelayed(target: Class<*>) {
        // Starts the activity 300 ms later on the main thread, leaving time for the touch
        // feedback.
        Handler(Looper.getMainLooper()).postDelayed({ startActivity(Intent(this, target)) }, 300L)
    }
}
