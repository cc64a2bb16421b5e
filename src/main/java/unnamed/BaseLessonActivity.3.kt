package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.TransitionDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.drawerlayout.widget.DrawerLayout

import app.data.PreferenceStore
import com.airbnb.lottie.LottieAnimationView
import com.cyrodor.baselibrary.mvp.view.course.CourseModulesView
import com.cyrodor.baselibrary.mvp.view.profile.UserProfileView
import com.cyrodor.baselibrary.mvp.view.widget.KhanjiCircleImageView
import com.cyrodor.baselibrary.mvp.view.widget.KhanjiRoundedProgressView
import com.bumptech.glide.Glide

import es.cyrodor.hsk2lite.Hsk2Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared base for lesson screens: overlays, banner content, layout direction, subscription state,
 * orientation locking and pending course actions.
 */
abstract class BaseLessonActivity : BaseActivity2(), View.OnClickListener, TutorialListener, VerifyCallback,
    ResultListener {

    companion object {
        private const val ANIMATION_DURATION_MS = 250

        @JvmField
        val defaultValue: Int
    }

    var tutorialVisible = false
    var colorScheme: DelayedAnimationRunnable? = null
    var lottieView: LottieAnimationView? = null
    var drawerLayout: DrawerLayout? = null
    var contentLayout: LinearLayout? = null
    var headerView: View? = null
    var footerView: View? = null
    var footerPanel: View? = null
    var hintView: TextView? = null
    var hasSidePanel = false
    var headlineView: TextView? = null
    var bannerFrame: FrameLayout? = null
    var shouldHideBottomMenu = false
    var bottomBar2: View? = null
    var hasPendingNotification = false
    var iconView: View? = null
    var tutorialStep = 0
    var lastBackgroundColor = 0
    var leftLabel: TextView? = null
    var lastPadding = 0
    var rightLabel: TextView? = null
    var isTutorialShowing = false
    var savedPosition = 0
    /**
     * Holds the requested orientation from before lockOrientation took over, so it can be put back
     * later.
     */
    var pendingOrientation: Int? = null
    var isPaused = false
    var needsOrientationUnlock = false
    var isAnimating = false
    var menuOpened = false
    var pendingModuleId: String? = null
    var gestureDetector: GestureDetector? = null
    var isOnboarding = false
    var contentLoaded = false
    var isSticky = false
    var promptShown = false
    var activeTutorial: SettingsLoader? = null
    var lastTimestamp: Long = 0
    var progressBar: ProgressBar? = null
    var countDownTimer: CountDownTimer? = null
    var logTag: String = BaseLessonActivity::class.java.simpleName
    var autoDismiss = true
    var headerEnabled = true
    var displayMode = 1
    var currentLanguage: String = ""
    /**
     * Resource id of the last background faded in by crossfadeBackground; applyBackground fades
     * from this value.
     */
    var currentBackground = defaultBackground
    val mainHandler = Handler(Looper.getMainLooper())
    val actionListener = VocabularyViewBinding(this, this, ScreenActionTask(this, 5))
    var contentPadding = ContentPadding(0, 0, 0, 0)
    var currentPadding = ContentPadding(0, 0, 0, 0)
    val activityScope: CoroutineScope
    val backgroundScope: CoroutineScope

    fun showClickableOverlay(o: OverlayConfig) {
        val overlayRoot = findViewById<RelativeLayout>(R.id.custom_paragraph_text_color)
        setRoundCorners(overlayRoot)
        overlayRoot.visibility = View.VISIBLE

        val controlListener = OverlayClickListener(7, o)

        overlayRoot.setOnClickListener(controlListener)

        // Cancels any runnable still waiting, so rapid calls leave only one delayed animation
        // pending.
        colorScheme?.let { mainHandler.removeCallbacks(it) }
        val runner = DelayedAnimationRunnable(this, overlayRoot, 2)

        colorScheme = runner
        // The animation starts 150 ms after the overlay becomes visible.
        mainHandler.postDelayed(runner, 150)
    }

    fun trackEvent(event: TrackingEvent?) {
        // The event is dispatched only when the task returns true. The cast throws if the action
        // is not a ScreenActionTask.
        if ((actionListener.action as ScreenActionTask).run() as Boolean) {
            TaskRunner.dispatch(actionListener.host as BaseLessonActivity, event)
        }
    }

    fun setFrameContent(view: View) {
        // Does nothing when there is no banner frame.
        val frame = bannerFrame ?: return
        frame.removeAllViews()

        // addView throws IllegalStateException for a child that still has a parent, so the view is
        // detached first.
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }

        frame.addView(view)
        frame.visibility = View.VISIBLE
    }

    fun isTabletLayout(): Boolean {
        return resources.getBoolean(2131034117)
    }

    fun setProfileImage(iconRes: Int) {
        val avatar = findViewById<ImageView>(2131297251)

        if (avatar != null) {
            val corner = avatar.context
            val context = corner.applicationContext
            // Clears any pending Glide load so it cannot later overwrite the resource set below.
            Glide.with(context).clear(avatar)
        }

        (avatar as? KhanjiCircleImageView)?.let {
            it.clipToOutline = false
            it.borderWidth = 0
        }

        // Removes the foreground image so only the background icon shows, tinted white.
        avatar?.setImageResource(0)
        avatar?.setBackgroundResource(iconRes)
        avatar?.setColorFilter(0xFFFFFFFF.toInt())
    }

    fun applyLayoutDirection() {
        val locale = LocaleManager.getInstance().getLocale(this)
        val direction = TextUtils.getLayoutDirectionFromLocale(locale)
        val s = arrayOf(headerView, footerView, footerPanel, iconView, bannerFrame, bottomBar2, leftLabel, rightLabel)
        val listAsList: List<View?> = listOf(*s)
        for (v in listAsList) {
            v?.layoutDirection = direction
        }
        // Text views also get alignment, direction and text locale, not just layout direction.
        val s2 = arrayOf(hintView, headlineView)
        val listAsList2: List<TextView?> = listOf(*s2)
        for (tv in listAsList2) {
            tv?.layoutDirection = direction
            tv?.textAlignment = 5
            tv?.textDirection = 5
            tv?.textLocale = locale
        }
    }

    fun isLargeLandscape(): Boolean {
        val config = resources.configuration
        // Both conditions are required: a 600dp-wide phone in landscape is false.
        return config.smallestScreenWidthDp >= 600 && config.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun setTitleText(title: String?) {
        val b = findViewById<AppCompatTextView>(R.id.online_course_layout)
        b?.text = title
        val typeface = FontManager.title
        setTextTypeface(b, typeface)
    }

    fun handleNotificationIntent(intent: Intent?) {
        val value = intent?.getStringExtra("KEY_NOTIFICATION_OPENED_TYPE")
        // An empty extra is ignored, the same as a missing one.
        if (value != null && value.isNotEmpty()) {
            hasPendingNotification = true
            AnalyticsEvents.getInstance().logEvent(this, "notifications_opened", mapOf(
                "action_type" to "notifications", "action" to value))
            // Removing the extra stops the same intent from logging the open event again.
            intent?.removeExtra("KEY_NOTIFICATION_OPENED_TYPE")
        }
    }

    /**
     * The argument is added to the bottom padding; top padding comes only from contentPadding.
     * Example: content (16,8,16,0), current (24,0,24,32), argument 10 gives (40,8,40,42), or
     * (16,8,16,42) on a small landscape screen.
     */
    fun applyPadding(view: View, paddingTop: Int) {

        val contentPadding = contentPadding
        val finalPadding = currentPadding

        val currentConfig = resources.configuration

        // Small screens in landscape only keep the base padding on the sides.
        val shouldIgnoreFinal = currentConfig.smallestScreenWidthDp < 600 &&
                currentConfig.orientation == Configuration.ORIENTATION_LANDSCAPE

        view.setPadding(
            contentPadding.left + (if (shouldIgnoreFinal) 0 else finalPadding.left),
            contentPadding.top,
            contentPadding.right + (if (shouldIgnoreFinal) 0 else finalPadding.right),
            paddingTop + finalPadding.bottom
        )
    }

    fun setIconWithText(iconRes: Int?, text: TextView?) {
        if (iconRes != null) {
            findViewById<ImageView>(R.id.modules_buttons).visibility = View.VISIBLE
            ImageUtils.setImage(findViewById<ImageView>(R.id.modules_buttons), iconRes, 0, 0, null, null)
            // The margin is applied only when the icon is shown. Hiding the icon does not undo it.
            applyStartMargin(text)
        } else {
            findViewById<ImageView>(R.id.modules_buttons).visibility = View.GONE
        }
    }

    fun applyStartMargin(textView: TextView?) {
        textView?.let { container ->
            val params = container.layoutParams as ViewGroup.MarginLayoutParams
            // Tablet layouts set the right margin; other layouts set the left margin, both from
            // the same dimension.
            if (isTabletLayout()) {
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    resources.getDimensionPixelSize(2131165356),
                    params.bottomMargin
                )
            } else {
                params.setMargins(
                    resources.getDimensionPixelSize(2131165356),
                    params.topMargin,
                    params.rightMargin,
                    params.bottomMargin
                )
            }
        }
    }

    fun trackNotificationPromptClick(source: String?, button: String?) {
        AnalyticsEvents.getInstance().logEvent(this, "notifications_prompt_cta_click", mapOf(
            "action_type" to "notifications", "source_id" to source, "action" to button))
    }

    fun handleSubscriptionState(update: EntitlementUpdate, result: PurchaseResult) {
        EntitlementManager.appContext = applicationContext
        // The expiry check is scheduled for every status, including FREE.
        EntitlementManager.scheduleExpiryCheck(applicationContext)

        when (update.status) {
            EntitlementStatus.ACTIVE -> {
                val purchase = update.purchase

                if (purchase != null) {
                    val productId = purchase.productId
                    val planId = purchase.planId
                    // A cancelled purchase still counts as active, but it takes the
                    // markSubscribed/clearSubscription path instead of the pro flag.
                    val isAlt = purchase.isCancelled

                    LocaleManager.getInstance()
                    DataSyncManager.getInstance()
                    // Resetting the downgrade key lets the downgrade dialog appear again after a
                    // later expiry.
                    PreferenceStore(this, "MODULE_PREFERENCES").remove("KEY_PRO_DOWNGRADE_MESSAGE_SHOWN")

                    if (!isAlt) {

                        LocaleManager.getInstance().clearAccountKeys(this)
                        LocaleManager.getInstance()
                        val edit = PermissionHelper.getPrefs(this).edit()
                        edit.putBoolean("KEY_PRO_VERSION_SUBSCRIPTION", true)
                        edit.apply()
                        // The cached flag is set together with the stored preference so both read
                        // the same value.
                        PermissionHelper.cachedProVersion = true
                    } else {

                        LocaleManager.getInstance().markSubscribed(this)

                        LocaleManager.getInstance().clearSubscription(this)
                    }

                    LocaleManager.getInstance().setAccountId(this, productId)
                    LocaleManager.getInstance().setEmail(this, planId)
                    if (false) {
                        Hsk2Application.isProVersion = true

                        markSubscriptionActive()
                    }
                    Hsk2Application.isProVersion = true
                    updatePromoBanner()
                } else {
                    LocaleManager.getInstance()
                    DataSyncManager.getInstance()
                    PreferenceStore(this, "MODULE_PREFERENCES").remove("KEY_PRO_DOWNGRADE_MESSAGE_SHOWN")
                    if (false) {
                        Hsk2Application.isProVersion = true

                        markSubscriptionActive()
                    }
                    Hsk2Application.isProVersion = true

                }
                onCourseLoaded()
            }
            EntitlementStatus.EXPIRED -> {
                // Account id and display name are read before the clears below erase them.
                val accountId = LocaleManager.getInstance().getAccountId(this)
                val email = LocaleManager.getInstance().getDisplayName(this)
                LocaleManager.getInstance().clearAccountKeys(this)
                LocaleManager.getInstance().clearSubscription(this)
                LocaleManager.getInstance().setAccountId(this, "")
                LocaleManager.getInstance().setEmail(this, "")
                Hsk2Application.isProVersion = false
                clearSubscriptionState()
                updatePromoBanner()

                if (result.valid) {

                    val lang = LanguageUtils.getLanguage(this)

                    val id1 = result.name + "|" + accountId + "|" + email
                    // The dialog shows once per name, account, display name and language
                    // combination. Example: "P|7|Ann|en" shows once; a later "P|7|Ann|fr" shows it
                    // again.
                    val downgradeKey = id1 + "|" + lang

                    LocaleManager.getInstance()
                    DataSyncManager.getInstance()
                    var shown = ""
                    if (Defaults.contains(this, "KEY_PRO_DOWNGRADE_MESSAGE_SHOWN")) {
                        shown = Defaults.getStringValue(this, "KEY_PRO_DOWNGRADE_MESSAGE_SHOWN")
                    }
                    if (shown != downgradeKey) {
                        LocaleManager.getInstance()
                        DataSyncManager.getInstance()
                        PreferenceStore(this, "MODULE_PREFERENCES")
                            .putString("KEY_PRO_DOWNGRADE_MESSAGE_SHOWN", downgradeKey)
                        Defaults.dialogs.showDowngradeDialog(this, result)
                    }
                }
                onCourseLoaded()
            }
            // FREE returns without calling onCourseLoaded.
            EntitlementStatus.FREE -> return
        }
    }

    fun lockOrientation(freeze: Boolean) {
        // Once locked, calls with freeze=false do nothing; freeze=true re-locks to the current
        // orientation.
        if (isAnimating && !freeze) return

        if (!isAnimating) {
            val activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)

            val fixedOrientationDefined = activityInfo.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

            isPaused = fixedOrientationDefined

            // A fixed orientation declared for the activity is never overridden; isPaused records
            // this.
            if (fixedOrientationDefined) return
            // The previous orientation is saved only on the first lock, so repeated locks do not
            // overwrite it.
            pendingOrientation = requestedOrientation
            isAnimating = true
        }

        // Only portrait maps to portrait. Any other configuration orientation locks to landscape.
        requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun inflateMessageView(resId: Int): View? {
        val frame = bannerFrame ?: return null
        // Uses the frame for layout params without attaching; callers add the view, for example
        // through setFrameContent.
        val view = LayoutInflater.from(this).inflate(resId, frame, false)
        setMessageViewCustomContent(view)
        return view
    }

    fun isLessonAvailable(): Boolean {
        val courseId = LocaleManager.getInstance().getCurrentCourseId(this)
        val sameCourse = currentLanguage == courseId
        var handled = false

        if (sameCourse && isReadyForPrompt()) {
            val hsk2Application = application as Hsk2Application
            val actionStore = hsk2Application.appCache
            // Only the lookup runs under the store lock.
            val pendingAction = synchronized(actionStore.lock) {
                actionStore.find(courseId)
            } ?: return false

            when (pendingAction.type.ordinal) {
                0 -> Unit
                1 -> {
                    // Returns true without removing the action, so it stays pending for a later
                    // call.
                    if (!hasAllPanels()) return true

                    val version = if (Hsk2Application.vocabularyV3) "3.0" else "2.0"

                    val task = ScreenActionTask(this, 17)

                    handled = Defaults.showVersionPrompt(this, version, onConfirm = task)
                }
                2 -> {
                    val opened = runCatching {
                        if (false) {
                            openCourseModules()
                        } else {
                            launchScreen(CourseModulesView::class.java)
                        }
                    }
                    // A failed launch also keeps the action pending.
                    if (opened.isFailure) return true
                    handled = true
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // The action is removed for types 0, 1 (all panels present) and 2 (launch succeeded).
            // For type 0, handled stays false.
            actionStore.remove(pendingAction)
            return handled
        }

        // Otherwise this only reports whether an action is pending; nothing is consumed.
        val actionStore = (application as Hsk2Application).appCache
        val pendingAction = synchronized(actionStore.lock) {
            actionStore.find(courseId)
        }
        return pendingAction != null
    }

    fun applyBackground(view: View?, backgroundResId: Int) {
        // The fade starts from currentBackground, one field shared by every view, not from this
        // view's own background.
        view?.let { crossfadeBackground(it, backgroundResId, currentBackground) }
    }

    fun cyclePlaybackSpeed() {
        val current = LocaleManager.getInstance().getPlaybackSpeed(this)
        // Order is 1.0 → 1.25 → 1.5 → 0.5 → 0.75 → 1.0. Any unlisted value, 1.0 included, goes to
        // 1.25. Exact float matching works because these values are exact in binary.
        when (current) {
            0.5f -> LocaleManager.getInstance().setPlaybackSpeed(this, 0.75f)
            0.75f -> LocaleManager.getInstance().setPlaybackSpeed(this, 1.0f)
            1.25f -> LocaleManager.getInstance().setPlaybackSpeed(this, 1.5f)
            1.5f -> LocaleManager.getInstance().setPlaybackSpeed(this, 0.5f)
            else -> LocaleManager.getInstance().setPlaybackSpeed(this, 1.25f)
        }

        // The label re-reads the stored speed rather than reusing the value just set.
        val labelText = getString(R.string.playback_speed) + ": " + when (LocaleManager.getInstance().getPlaybackSpeed(this)) {
            0.5f -> getString(R.string.speed_half)
            0.75f -> getString(R.string.speed_three_quarters)
            1.25f -> getString(R.string.speed_one_and_quarter)
            1.5f -> getString(R.string.speed_one_and_half)
            else -> getString(R.string.speed_normal)
        }

        // The speed is saved either way; only the 1500 ms confirmation depends on this setting.
        if (!LocaleManager.getInstance().isPromoEnabled(this)) return

        showAlertDialog(null, labelText, 1500L, false, false, cancelable = false)
    }

    // Cross-fades the view's background from the resource in "from" to the one in "to".
    fun crossfadeBackground(view: View?, to: Int, from: Int) {
        if (view != null) {
            // With equal ids nothing is redrawn and currentBackground is left alone, but the tag
            // is still updated.
            if (to != from) {
                // getDrawable throws for an unknown id; requireNotNull throws
                // IllegalArgumentException on null.
                val fromDrawable = requireNotNull(view.resources.getDrawable(from, null))
                val toDrawable = requireNotNull(view.resources.getDrawable(to, null))
                val transitionBackground = TransitionDrawable(arrayOf(fromDrawable, toDrawable))

                view.background = transitionBackground
                transitionBackground.startTransition(ANIMATION_DURATION_MS)
                currentBackground = to
            }
            view.tag = to
        }
    }

    open fun checkPendingUpdate() {
        if (false) {
            val hasCapability = try {
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
                val network = cm.activeNetwork ?: return
                val caps = cm.getNetworkCapabilities(network) ?: return
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

            if (hasCapability && shouldShowPromo()) {
                if (LocaleManager.getInstance().getSyncState(this) == "IDLE" && !isBannerVisible()) {
                    if (this is UserProfileView) return
                    val sessionToken = LocaleManager.getInstance().getSessionToken(this)
                    val retryCount = LocaleManager.getInstance().getRetryCount(this)
                    val nextCheck = LocaleManager.getInstance().getNextCheckTime(this)
                    val isBlocked = sessionToken.isNotEmpty() && retryCount > 0 && nextCheck > System.currentTimeMillis()
                    if (!isBlocked) {
                        val pendingPromptId = LocaleManager.getInstance().getPendingPrompt(this)
                        if (pendingPromptId.isNotEmpty() && !LocaleManager.getInstance().isPromptShown(this, pendingPromptId)) {
                            showUpdatePrompt()
                        }
                    }
                }
            }
        }
    }

    fun setTutorialVisible(visible: Boolean) {
        val indicator = findViewById<View>(2131297381)
        indicator?.visibility = if (visible) View.VISIBLE else View.GONE
        // The indicator is always updated, but onTutorialStart runs only when visibility actually
        // changes.
        if (tutorialVisible == visible) return
        tutorialVisible = visible
        onTutorialStart()
    }

    fun updateProgress(progress: Int, label: String?) {
        val labelView = findViewById<TextView>(2131297378)
        // A null label keeps the previous text.
        if (label != null && labelView != null) {
            labelView.text = label
        }
        val progressView = findViewById<KhanjiRoundedProgressView>(2131297377)
        val variant = Hsk2Application.appLevel
        if ((variant == 2 || variant == 22) && progressView != null) {
            progressView.setProgressColor(
                if (LocaleManager.getInstance().isDarkMode(this)) getColor(2131099676) else getColor(2131099816)
            )
        }
        if (progressView != null) {
            // The max is 100, so progress is read as a percentage, 0 to 100.
            progressView.setMax(100.0f)
            progressView.setProgress(progress)
            // Setting visibility only when it changes avoids needless relayouts.
            if (progressView.visibility != View.VISIBLE) {
                progressView.visibility = View.VISIBLE
            }
        }
    }

    fun applyTransitionBackground(view: View?, to: Int, from: Int) {
        view?.let { crossfadeBackground(it, to, from) }
    }

    fun showRandomTip(startSettings: Boolean) {
        // Without a pending module id no tip or tutorial is shown.
        val moduleId = pendingModuleId ?: return

        val mode = when {
            // Onboarding takes precedence over sticky.
            isOnboarding -> OnboardingMode.CONTINUE_ONBOARDING
            isSticky -> OnboardingMode.SHOW_SWITCH_MESSAGE
            else -> OnboardingMode.NONE
        }

        val headerStr = this.getString(R.string.checkbox_from_grid)

        var messages = DataLoader.messages
        // The list is built once and cached in DataLoader.messages, then reused on later calls.
        if (messages == null) {
            messages = listOf(
                getString(2131711143), getString(2131711154), getString(2131711160),
                getString(2131711161), getString(2131711162), getString(2131711163), getString(2131711164),
                getString(2131711165), getString(2131711166), getString(2131711144), getString(2131711145),
                getString(2131711146), getString(2131711147), getString(2131711148), getString(2131711149),
                getString(2131711150), getString(2131711151), getString(2131711152), getString(2131711153),
                getString(2131711155), getString(2131711156), getString(2131711157), getString(2131711158),
                getString(2131711159)
            )
            DataLoader.messages = messages
        }

        // The fallback covers an empty cached list.
        val tipMessage = messages.randomOrNull() ?: getString(2131711143)
        showOverlay("$headerStr\n\n$tipMessage")

        // The tutorial opens in the activity scope after the tip overlay is already showing.
        activityScope.launch {
            openTutorial(startSettings, moduleId, mode)
        }
    }

    fun setTextTypeface(view: TextView?, typeface: Typeface?) {
        view?.setTypeface(typeface)
    }

}
