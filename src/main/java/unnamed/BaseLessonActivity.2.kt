package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import com.airbnb.lottie.LottieAnimationView
import com.cyrodor.baselibrary.mvp.view.settings.AppSettingsView
import com.cyrodor.baselibrary.mvp.view.widget.VerticalFillProgressView
import es.cyrodor.hsk2lite.Hsk2Application

abstract class BaseLessonActivity : BaseActivity2(), View.OnClickListener, TutorialListener, VerifyCallback, ResultListener {

    var highlightedTextView: TextView? = null
    var highlightedImageView: ImageView? = null
    var courseTask: CourseTask? = null
    var courseModule: CourseModule? = null
    var menuVisible = false
    var keepScreenOn = false
    var loadingAnimationView: LottieAnimationView? = null
    var drawerOpened = false
    var drawerAdapter: DrawerMenuAdapter? = null
    var secondaryAnimationView: LottieAnimationView? = null
    var menuAdapter: MenuListAdapter? = null
    var secondaryMenuAdapter: MenuListAdapter? = null
    var drawerLayout: DrawerLayout? = null
    var presenter: ScreenPresenter? = null
    var menuContainer: LinearLayout? = null
    var lastClickTime = 0L
    var headerView: View? = null
    var backgroundDrawable: Drawable? = null
    var footerView: View? = null
    var lastTouchX = 0f
    var footerPanel: View? = null
    var lastTouchY = 0f
    var hasSidePanel = false
    var hintView: TextView? = null
    var headlineView: TextView? = null
    var isStarted = false
    var bottomBar2: View? = null
    var scrollContainer: View? = null
    var leftLabelView: TextView? = null
    var loadingCount = 0
    var rightLabelView: TextView? = null
    var insetsApplied = false
    var pendingAction: Runnable? = null
    var isRestored = false
    var isAnimating = false
    var animationRunning = false
    var isRefreshing = false
    var isCancelable = false
    var isTablet = false
    var isLandscape = false
    var accentColor = 0
    var savedElevation: Float? = null
    var endAlpha: Float? = null
    var screenWidth = 0
    var tutorialVisible = false
    var backgroundDimmed = false
    var activeDialog: SettingsLoader? = null
    var screenHeight = 0
    var exitAnimator2: SettingsLoader? = null
    var fadeAnimator: SettingsLoader? = null
    var onDismissAction: SettingsLoader? = null
    var activeTutorial: SettingsLoader? = null
    var isBlocking = false
    var logTag: String = BaseLessonActivity::class.java.simpleName
    var clickIntervalMs = 1000L
    var soundEnabled = true
    var currentPage = 1
    var selectedPosition = -1
    val mainHandler = Handler(Looper.getMainLooper())
    val actionListener = ActivityController(this, this, ScreenActionTask(this, 5))
    var isScrimClickable = true
    var isFinishable = true
    var isBackPressAllowed = true
    val primaryLauncher: ResultLauncher
    val secondaryLauncher: ResultLauncher

    fun showDialog(
        hintText: String?,
        headlineText: String,
        leftLabel: String?,
        rightLabel: String?,
        leftAction: SettingsLoader?,
        rightAction: SettingsLoader?,
        cancelAction: SettingsLoader?,
        isClickable: Boolean,
        startDelay: Long,
        showPanel: Boolean,
        showHint: Boolean,
        animateBackground: Boolean,
        isTutorial: Boolean,
        isBlocking: Boolean,
        isFinishable: Boolean,
        allowBackPress: Boolean?,
        cancelable: Boolean,
        elevateBackground: Boolean,
        onDismiss: SettingsLoader?
    ) {
        // If any of the three panel views is missing, the call does nothing at all; hasAllPanels()
        // checks the same three views.
        val container = headerView ?: return
        val scrim = footerView ?: return
        val panel = footerPanel ?: return
        applyLayoutDirection()

        // Queue this call while the panel is already showing
        if (container.visibility == View.VISIBLE && !isAnimating) {
            // While the panel is already showing and not animating, the call is not applied. Its
            // full argument set is stored in activeTutorial, any delayed runnable is cancelled and
            // the panels are hidden.
            pendingAction?.let {
                mainHandler.removeCallbacks(it)
                pendingAction = null
            }
            val task = PendingDialogTask(
                this, hintText, headlineText, leftLabel, rightLabel,
                leftAction, rightAction, cancelAction, isClickable, startDelay,
                showPanel, showHint, animateBackground, isTutorial, isBlocking,
                isFinishable, allowBackPress, cancelable, elevateBackground, onDismiss
            )
            activeTutorial = task
            hidePanels()
            return
        }

        // Elevation handling
        if (!elevateBackground) {
            restoreElevation(container)
        } else {
            // The original elevation and translationZ are saved only on the first raised call.
            // Repeated raised calls then cannot overwrite them with raised values, and
            // restoreElevation() brings back the pre-dialog values.
            if (savedElevation == null) {
                savedElevation = container.elevation
                endAlpha = container.translationZ
            }
            val defaultElevation = resources.getDimension(2131165394)
            container.bringToFront()
            // maxOf only ever raises the depth, so a view that is already higher than the default
            // dimension keeps its own value.
            container.elevation = maxOf(container.elevation, defaultElevation)
            container.translationZ = maxOf(container.translationZ, defaultElevation)
        }

        tutorialVisible = isTutorial
        updatePanelLayout()

        // Capture state BEFORE we overwrite fields
        val wasVisible = container.visibility == View.VISIBLE
        val wasAnimating = isAnimating

        // Assign all state fields
        isAnimating = false
        // The scrim takes touches only when it is shown and the caller asked for clicks.
        isScrimClickable = showPanel && isClickable
        this.isFinishable = isFinishable
        // A cancelable dialog never allows back press. Otherwise a null allowBackPress falls back
        // to isFinishable. For example, cancelable=false, allowBackPress=null, isFinishable=true
        // gives true.
        isBackPressAllowed = !cancelable && (allowBackPress ?: isFinishable)
        isCancelable = cancelable
        scrollContainer?.scrollTo(0, 0)
        scrim.isClickable = isScrimClickable
        activeDialog = leftAction
        exitAnimator2 = rightAction
        fadeAnimator = cancelAction
        onDismissAction = onDismiss
        // Any queued call stored by the branch above is dropped once a dialog is applied directly.
        activeTutorial = null
        this.isBlocking = isBlocking

        // Populate text fields
        if (showHint) {
            // A null or empty hint falls back to a greeting. It uses the display name only when
            // the user is logged in and the name is non-empty, and the generic string otherwise.
            val hint = if (hintText != null && !TextUtils.isEmpty(hintText)) {
                hintText
            } else {
                AppComponents.getInstance()
                if (PermissionHelper.isLoggedIn(this)) {
                    AppComponents.getInstance()
                    if (AppPreferences.getDisplayName(this).isNotEmpty()) {
                        AppComponents.getInstance()
                        getString(2131707188, AppPreferences.getDisplayName(this))
                    } else {
                        getString(2131707187)
                    }
                } else {
                    getString(2131707187)
                }
            }
            hintView?.text = hint
            hintView?.visibility = View.VISIBLE
        } else {
            hintView?.text = null
            hintView?.visibility = View.GONE
        }

        headlineView?.text = headlineText

        val hasLeft = leftLabel != null && !TextUtils.isEmpty(leftLabel)
        val hasRight = rightLabel != null && !TextUtils.isEmpty(rightLabel)

        if (hasLeft) {
            leftLabelView?.text = leftLabel
            leftLabelView?.visibility = View.VISIBLE
        } else {
            leftLabelView?.visibility = View.GONE
        }
        if (hasRight) {
            rightLabelView?.text = rightLabel
            rightLabelView?.visibility = View.VISIBLE
        } else {
            rightLabelView?.visibility = View.GONE
        }
        // The bottom bar is hidden only when both labels are absent.
        bottomBar2?.visibility = if (hasLeft || hasRight) View.VISIBLE else View.GONE

        applyLabelMargins(hasLeft, hasRight)

        // Cancel any pending deferred action
        pendingAction?.let {
            mainHandler.removeCallbacks(it)
            pendingAction = null
        }

        // Clear stale animators
        container.animate().setListener(null).withEndAction(null).cancel()
        // Each animator's listener and end action are detached before cancel(). This stops the
        // interrupted animation's callbacks from running against the state set above.
        scrim.animate().setListener(null).withEndAction(null).cancel()
        panel.animate().setListener(null).withEndAction(null).cancel()

        // Set up enter animation state
        if (animateBackground && (!wasVisible || wasAnimating)) {
            // The panel is reset to transparent only when it is entering from hidden or its
            // previous animation was cut off. A dialog that is already visible updates in place
            // without flashing.
            panel.alpha = 0f
        }
        container.visibility = View.VISIBLE
        if (!wasVisible || wasAnimating) {
            // The tutorial callback runs only on a fresh show or an interrupted animation, not on
            // an in-place update.
            onTutorialFinished(true)
        }

        when {
            !animateBackground -> {
                panel.alpha = 1f
                panel.translationY = 0f
                if (showPanel) {
                    scrim.visibility = View.VISIBLE
                    scrim.alpha = 1f
                } else {
                    scrim.visibility = View.GONE
                    scrim.alpha = 0f
                }
                // A positive delay posts a runnable and records it in pendingAction, so the next
                // showDialog call can remove it. A zero or negative delay posts nothing.
                if (startDelay > 0) {
                    val r = UiRunnable(this, 1)
                    pendingAction = r
                    mainHandler.postDelayed(r, startDelay)
                }
            }
            else -> {
                if (showPanel) {
                    scrim.visibility = View.VISIBLE
                    scrim.alpha = 0f
                } else {
                    scrim.visibility = View.GONE
                    scrim.alpha = 0f
                }
                // Posted to the panel, so the enter animation starts after this method returns and
                // the visibility and text changes above are in place.
                panel.post(AnimateInRunnable(wasAnimating, panel, showPanel, scrim))
                if (startDelay > 0) {
                    val r = UiRunnable(this, 2)
                    pendingAction = r
                    mainHandler.postDelayed(r, startDelay)
                }
            }
        }
    }

    fun isClickAllowed(): Boolean {
        val now = System.currentTimeMillis()
        // The window is inclusive. With the default 1000 ms, a click accepted at t=5000 rejects
        // t=6000 and accepts t=6001. Rejected clicks do not move lastClickTime, so rapid tapping
        // does not extend the window.
        if (now - lastClickTime <= clickIntervalMs) return false
        lastClickTime = System.currentTimeMillis()
        return true
    }

    companion object {
        @JvmField
        val ANIMATION_DURATION_MS: Int
    }

    fun isDarkTheme(): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    fun restoreElevation(view: View) {
        // This does nothing unless showDialog saved values. Clearing them lets the next raised
        // call capture fresh originals.
        if (savedElevation != null) {
            view.elevation = savedElevation!!
            view.translationZ = endAlpha ?: 0f
            savedElevation = null
            endAlpha = null
        }
    }

    fun updateProgress(i: Int, view: VerticalFillProgressView?) {
        // Input is clamped first, so -5 is treated as 0 and 150 as 100.
        val progress = NumberHelper.clamp(i, 0, 100)
        view?.setProgress(progress)
        // The colour bands are 0–14, 15–44, 45–74, 75–99, and exactly 100.
        when {
            progress < 15 -> view?.setFinishedColor(getColor(2131099789))
            progress < 45 -> view?.setFinishedColor(getColor(2131099787))
            progress < 75 -> view?.setFinishedColor(getColor(2131099788))
            progress < 100 -> view?.setFinishedColor(getColor(2131099786))
            else -> view?.setFinishedColor(getColor(2131099785))
        }
        view?.visibility = View.VISIBLE
    }

    fun shouldShowPromo(): Boolean {
        // A promo is shown only when every check passes: a side panel, eligibility, no
        // subscription, not yet shown, and no active trial.
        if (hasSidePanel) {
            AppComponents.getInstance()
            if (AppPreferences.isEligibleForPromo(this)) {
                AppComponents.getInstance()
                if (!AppPreferences.isSubscribed()) {
                    AppComponents.getInstance()
                    if (!AppPreferences.isPromoShown(this)) {
                        AppComponents.getInstance()
                        if (!AppPreferences.isTrialActive(this)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    fun cleanupPending() {
        // Only the flag is reset; calling this when it is already false is a no-op.
        if (!backgroundDimmed) return
        backgroundDimmed = false
    }

    fun showNotificationPrompt() {
        val cb = ScreenActionTask(this, 13)
        // Without all three panels, the prompt goes through Defaults.showDefault with the same
        // callback instead of the in-screen dialog.
        if (!hasAllPanels()) {
            Defaults.showDefault(this, cb)
            return
        }
        Defaults.showMessage(this, 2131234399, null)
        // The last argument is the bit mask of parameters left at their defaults
        showDialogDefault(
            this,
            getString(2131711794),
            getString(2131691732),
            getString(2131709831),
            null, cb, null, null, false, 0L, false, false, false, true, false, false, false, null, 466784
        )
    }

    fun isBannerVisible(): Boolean {
        val banner = findViewById<View>(2131297374)
        return banner != null && banner.visibility == View.VISIBLE
    }

    fun postDelayedAction(callback: SettingsLoader) {
        // Each call raises loadingCount before the 350 ms delay starts.
        loadingCount++
        val r = DelayedActionRunnable(4, this, callback)
        mainHandler.postDelayed(r, 350L)
    }

    fun setupButtons(callbackKey: String) {
        val prefix = when {
            callbackKey == "REQUEST_NOTIFICATIONS_FROM_COURSE" -> "course"
            this is AppSettingsView -> "settings"
            else -> "home"
        }

        val btn0: Button = findViewById(2131296861)
        AppComponents.getInstance()
        btn0.background = DrawableHelper.createBackground(
            this,
            if (AppPreferences.usesDarkBackground(this)) getColor(2131099675) else getColor(2131099840)
        )

        // For appVariant 2 and 22, the first button's background set just above is replaced with a
        // different colour pair.
        if (Hsk2Application.appLevel == 2 || Hsk2Application.appLevel == 22) {
            val btn = findViewById<Button>(2131296861)
            AppComponents.getInstance()
            btn.background = DrawableHelper.createBackground(
                this,
                if (AppPreferences.usesDarkBackground(this)) getColor(2131099676) else getColor(2131099816)
            )
        }

        val btn5: Button = findViewById(2131296862)
        btn5.background = DrawableHelper.createBackground(this, getColor(2131099701))
        val btn6: Button = findViewById(2131296863)
        btn6.background = DrawableHelper.createBackground(this, getColor(2131099748))

        val icon: ImageView = findViewById(2131297333)
        icon.setImageResource(
            if (Hsk2Application.appLevel != 2) 2131231063 else 2131231064
        )

        val titleView: TextView = findViewById(2131297653)
        val primaryButton: View = findViewById(2131296861)
        applyTypeface(listOf(titleView, primaryButton), ThemeColors.regularTypeface)
        setTextTypeface(findViewById(2131296862), ThemeColors.boldTypeface)
        setTextTypeface(findViewById(2131296863), ThemeColors.boldTypeface)
        setTextTypeface(findViewById(2131297652), ThemeColors.boldTypeface)

        if (callbackKey == "REQUEST_NOTIFICATIONS_FROM_COURSE") {
            findViewById<TextView>(2131297653).text = getString(2131709804)
            setupActionItem(findViewById(2131298223), 2131709801, 2131234171)
            setupActionItem(findViewById(2131298224), 2131709802, 2131234199)
            setupActionItem(findViewById(2131298225), 2131709803, 2131234224)
        } else {
            setupActionItem(findViewById(2131298223), 2131709807, 2131234230)
            setupActionItem(findViewById(2131298224), 2131709808, 2131234268)
            setupActionItem(findViewById(2131298225), 2131709809, 2131234327)
        }

        findViewById<LottieAnimationView>(2131297987)?.let {
            LottieHelper.playAnimation(it, "animations/bingo/PET_TEXTING.json")
        }

        // Click listeners
        findViewById<Button>(2131296861).setOnClickListener(ActionClickListener(0, this, prefix))
        findViewById<Button>(2131296862).setOnClickListener(ActionClickListener(1, this, prefix))
        findViewById<Button>(2131296863).setOnClickListener(ActionClickListener(2, this, prefix))

        setLoadingVisible(true)
    }

    fun attachCourseExtras(intent: Intent) {
        if (courseTask != null) {
            // The exam flag is added only when a course task exists. The module and task extras
            // are attached either way.
            intent.putExtra("MODE_COURSE_EXAM", true)
        }
        PermissionHelper.putCourseExtras(intent, courseModule, courseTask)
    }

    fun hasAllPanels(): Boolean =
        headerView != null && footerView != null && footerPanel != null

    fun highlightItem(label: TextView?, icon: ImageView?) {
        // Both views are required; with either one null, nothing is highlighted or recoloured.
        if (label != null && icon != null) {
            highlightedTextView = label
            highlightedImageView = icon
            animateBackground(accentColor, -1, 350, label)
            // -1 is the colour int 0xFFFFFFFF, which is opaque white.
            icon.setColorFilter(-1)
            label.setTextColor(-1)
        }
    }

    open fun applyWindowInsets() {
        val fn = PermissionHelper.instance

        footerPanel?.let { panel ->
            val action = ActionTaskPrimary(this, 4)
            val listener = InsetsListener(15, action)
            ViewCompat.setOnApplyWindowInsetsListener(panel, listener)
            // Insets are requested immediately only for an attached view. Otherwise the request
            // waits for the attach callback, because an unattached view has no insets to dispatch.
            if (panel.isAttachedToWindow) {
                panel.requestApplyInsets()
            } else {
                panel.addOnAttachStateChangeListener(AttachStateListener(panel, 0))
            }
        }

        findViewById<View>(2131298181)?.let { includeHeader ->
            includeHeader.findViewById<View>(2131297031)?.let { PermissionHelper.clearLayout(it) }
            includeHeader.findViewById<View>(2131296994)?.let { fn.setVisible(it, true) }
        }

        findViewById<View>(2131297381)?.let { footer ->
            val admob = footer.findViewById<View>(2131297988)
            val text = footer.findViewById<View>(2131297653)
            if (admob != null && text != null) PermissionHelper.linkViews(admob, text)
            footer.findViewById<View>(2131297040)?.let { fn.setVisible(it, true) }
        }

        findViewById<View>(2131298176)?.let { settings ->
            settings.findViewById<View>(2131298180)?.let { PermissionHelper.clearLayout(it) }
            settings.findViewById<View>(2131298178)?.let { fn.setVisible(it, true) }
        }
    }

    open fun isSwipeEnabled(): Boolean = false

    fun isMainPanelVisible(): Boolean = headerView?.visibility == View.VISIBLE

    fun setupToolbar(cancelable: Boolean) {
        val toolbar: RelativeLayout? = findViewById(2131296900)
        toolbar?.visibility = View.GONE
        if (cancelable) toolbar?.setBackgroundColor(getColor(2131099701))
        setTitleText(getString(2131691081))
        setProfileImage(2131234270)
        showOverlay(ActionTaskPrimary(this, 5))
    }

    open fun tryStartSession(): Boolean {
        // Once isRefreshing has been set, every later call returns false.
        if (!checkLowMemoryDevice() || isBusy() || isRefreshing) return false
        isRefreshing = true
        // The start-up block runs at most once per instance because of isStarted. The entitlement
        // read happens under the repository lock.
        if (!isStarted && isActivityAlive()) {
            isStarted = true
            if (!showPendingPromo()) {
                val entitlement = synchronized(EntitlementRepository.lock) {
                    EntitlementRepository.getEntitlement(this)
                }
                handleSubscriptionState(entitlement, PurchaseResult.CONFIRMED_FREE)
            }
            if (needsEntitlement()) openEntitlement()
            ListenerRegistry.register(ScreenActionTask(this, 2))
        }
        // These notification steps run on every successful call, not only the first one.
        NotificationHelper.initChannel(this)
        if (!NotificationHelper.isEnabled(this)) NotificationHelper.setEnabled(this, true)
        onContentReady()
        cleanupPending()
        return true
    }

    fun applyOrientation(configuration: Configuration) {
        if (animationRunning) return
        val color = getStatusBarColor() ?: return
        var orientation = color

        val widthDp = configuration.screenWidthDp
        val heightDp = configuration.screenHeightDp
        // Only screens at least 600dp in both dimensions override the status-bar-derived value.
        // For example, 600x960 overrides it and 599x960 does not.
        if (widthDp >= 600 && heightDp >= 600) {
            orientation = 13
        }

        // The orientation is assigned only when it differs, so an unchanged value is never
        // re-requested.
        if (requestedOrientation != orientation) {
            requestedOrientation = orientation
        }
    }

    fun hasPermissions(permissions: Array<String>): Boolean =
        permissions.all { PermissionCheck.checkPermission(this, it) != PackageManager.PERMISSION_DENIED }

    fun adjustBottomMargin() {
        val layout = findViewById<RelativeLayout>(2131296992)
        val params = layout.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = resources.getDimensionPixelSize(2131165379)
        layout.layoutParams = params
    }

    fun openCatalog(packageName: String, topicIds: ArrayList<*>?, moduleIds: ArrayList<*>?, parallel: Boolean) {
        val activity = actionListener.activity as BaseLessonActivity
        if (!ScreenNavigator.canNavigate(activity)) return
        ScreenNavigator.lastActivity = activity
        val trimmed = packageName.trim()
        // A blank or whitespace-only package name falls back to this app's own package.
        val pkg = if (TextUtils.isEmpty(trimmed)) activity.packageName else trimmed
        ScreenNavigator.instance.start(activity, ScreenNavigator.createIntent(activity, NavigationTarget.CATALOG, pkg, topicIds, moduleIds, parallel))
    }

    fun isActiveAndResumed(): Boolean =
        !isFinishing && !isDestroyed && hasWindowFocus() &&
            lifecycle.currentState >= Lifecycle.State.RESUMED

    fun showCourseMessage(messageType: CourseMessageType) {
        // Without a course task, nothing is shown or launched.
        val task = courseTask ?: return
        val intent = Intent()

        when (messageType.ordinal) {
            0 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234230)
            1 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234231)
            2 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234161)
            3 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234267)
            4 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234283)
            5 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234332)
            6 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234268)
            7 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234259)
            // Ordinals 22–25 share the title and icon of 8–11.
            8,  22 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234196)
            9,  23 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234324)
            10, 24 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234240)
            11, 25 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234250)
            12 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234265)
            13 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234215)
            14 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234241)
            15 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234333)
            16 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234229)
            17 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234242)
            18 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234243)
            19 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234203)
            20 -> ResourceFormatter.showTitleAndIcon(this, 2131711928, 2131234197)
            21 -> ResourceFormatter.showTitleAndIcon(this, 2131708942, 2131234331)
            26 -> ResourceFormatter.showTitleAndIcon(this, 2131706296, 2131234214)
            27, 28, 29 -> ResourceFormatter.showTitleAndIcon(this, 2131692242, 2131234188)
            // Ordinals 30–32 show no title or icon but still build and launch the intent below.
            // Any ordinal not listed is logged and launches nothing.
            30, 31, 32 -> {}
            else -> {
                ErrorLogger.logError()
                return
            }
        }

        NotificationHelper.putExtras(this, intent, messageType)
        intent.putExtra("MODE_COURSE", true)

        courseModule?.let { module ->
            intent.putExtra("COURSE_MODULE_ID", module.id)
            intent.putExtra("COURSE_MODULE_FROM_MENU", module.fromMenu)
        }
        intent.putExtra("COURSE_TASK_ID", task.id)
        intent.putExtra("COURSE_TASK_FROM_MESSAGE", task.fromMessage)

        // The action extra is added only when the message type differs from the task's own type.
        val action = if (messageType != task.type) messageType else null
        action?.let { intent.putExtra("COURSE_TASK_ACTION", it.name) }

        // The rounded container is made visible here, although setupToolbar hides the same view.
        val roundedView = findViewById<RelativeLayout>(2131296900)
        setRoundCorners(roundedView)
        roundedView.visibility = View.VISIBLE
        showOverlay(ActivityIntentTask(12, this, intent))
    }

    open fun openEntitlement() {
        val list1 = PurchaseLists.courses
        val list2 = PurchaseLists.entitlements
        val activity = actionListener.activity as BaseLessonActivity
        if (!ScreenNavigator.canNavigate(activity)) return
        val intent = ScreenNavigator.createIntent(activity, NavigationTarget.ENTITLEMENT, "", list1, list2, false)
        ScreenNavigator.lastActivity = activity
        ScreenNavigator.instance.start(activity, intent)
    }
}
