package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.data.PreferenceStore
import com.airbnb.lottie.LottieAnimationView
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryWordView
import com.cyrodor.baselibrary.mvp.view.home.HomeView
import com.cyrodor.baselibrary.mvp.view.lessons.LessonDetailView
import com.cyrodor.baselibrary.mvp.view.lessons.LessonListView
import es.cyrodor.hsk2lite.Hsk2Application
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// This file shows one part of the class BaseLessonActivity: the view and drawer setup, the
// activity lifecycle callbacks, and the dialog and navigation helpers. The members below are
// declared in the other parts of the class and are used here:
//   fun getSubtitle(): String?
//   fun checkLowMemoryDevice(): Boolean
//   fun loadColorsAndSettings()
//   fun postToMainHandler(s: String?)
//   fun shouldShowPromo(): Boolean
//   fun cleanupPending()
//   fun isBannerVisible(): Boolean
//   fun postDelayedAction(m: SettingsLoader?)
//   fun isMainPanelVisible(): Boolean
//   fun tryStartSession(): Boolean
//   fun applyOrientation(configuration: Configuration)
//   fun applyWindowInsets()
//   fun applyLayoutDirection()
//   fun handleNotificationIntent(intent: Intent)
//   fun lockOrientation(z: Boolean)
//   fun isLessonAvailable(): Boolean
//   fun showRandomTip(z: Boolean)
//   fun setTextTypeface(view: TextView?, typeface: Typeface?)
//   fun updatePanelLayout()
//   fun onTutorialVisibilityChanged(z: Boolean)
//   fun readCourseExtras()
//   fun onTutorialFinished(z: Boolean)
//   fun checkPendingPrompts(): Boolean
//   fun onTutorialStart()
//   fun setupViews()
//   fun onTutorialDismissed()
//   fun bindTutorialButtons()
//   fun hideTutorialViews(view: View, view1: View, view2: View)
//   fun onTutorialReset()
//   fun applyLocale()
//   fun showPendingPromo(): Boolean
//   fun setRoundCorners(view: View)
//   abstract fun applySystemBars()
abstract class BaseLessonActivity : BaseActivity2(), View.OnClickListener, TutorialListener, VerifyCallback, ResultListener {
    var isHighlighted = false
    var isWarning = false
    var messageViewVisible = false
    var courseLoaded = false
    var drawerLayout: DrawerLayout? = null
    var pendingTask: LessonPresenter? = null
    var bottomBar: LinearLayout? = null
    var headerView: View? = null
    var footerView: View? = null
    var sidePanelShown = false
    var footerPanel: View? = null
    var hintView: TextView? = null
    var headlineView: TextView? = null
    var messageContainer: FrameLayout? = null
    var iconView: View? = null
    var gestureOverlay: View? = null
    var leftLabel: TextView? = null
    var loadingCount: Int = 0
    var rightLabel: TextView? = null
    var isLoadingBlocked = false
    var hasPendingDialog = false
    var pendingAction: Runnable? = null
    var isAnimating = false
    var sessionStart: Long = 0
    var pendingModuleId: String? = null
    var gestureDetector: GestureDetector? = null
    var isOnboarding = false
    var isSticky = false
    var isNotified = false
    var defaultTextColor: Int = 0
    var defaultBackground: Int = 0
    var tutorialVisible = false
    var backgroundDimmed = false
    var tutorialActive = false
    var lastTimestamp: Long = 0
    var TAG: String = BaseLessonActivity::class.java.simpleName
    var clickIntervalMs: Long = 1000L
    var autoDismiss = true
    var currentLanguage: String = ""
    /**
     * This is read once at construction, when defaultBackground is still 0.
     */
    var currentBackground: Int = defaultBackground
    /**
     * Posted work runs on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val activityHolder = ActivityHolder(this, this, ScreenActionTask(this, 5))
    var isReady = true
    var contentPadding = ContentPadding(0, 0, 0, 0)
    var defaultPadding = ContentPadding(0, 0, 0, 0)
    var idleSince: Long = -1L
    lateinit var lifecycleScope: CoroutineScope
    lateinit var backgroundScope: CoroutineScope

    fun findViews() {
        headerView = findViewById(R.id.tutorialViewHeader)
        footerView = findViewById(R.id.tutorialViewFooter)
        val panel = findViewById<View>(R.id.tutorialCardPanel)
        footerPanel = panel
        // The card's original padding is kept in contentPadding so it can be reapplied later.
        panel?.let {
            contentPadding = ContentPadding(it.paddingLeft, it.paddingTop, it.paddingRight, it.paddingBottom)
        }
        hintView = findViewById(R.id.medalHint)
        headlineView = findViewById(R.id.tutorialTitle)
        messageContainer = findViewById(R.id.tutorialProgressHeader)
        iconView = findViewById(R.id.tutorialPrefBanner1)
        gestureOverlay = findViewById(R.id.tutorialHintIcon)
        leftLabel = findViewById(R.id.loadingSpinner)
        rightLabel = findViewById(R.id.exitButton)
        applyLayoutDirection()
        setTextTypeface(hintView, FontManager.defaultTypeface)
        setTextTypeface(headlineView, FontManager.titleTypeface)
        setTextTypeface(leftLabel, FontManager.defaultTypeface)
        setTextTypeface(rightLabel, FontManager.defaultTypeface)
        leftLabel?.let { setRoundCorners(it) }
        rightLabel?.let { setRoundCorners(it) }
        footerView?.setOnTouchListener(SwipeTouchListener(this, 2))
        val viewConfiguration = ViewConfiguration.get(this)
        val slop = viewConfiguration.scaledTouchSlop
        // Thresholds scale with the device: a swipe needs 6× the touch slop and a fling needs 4×
        // the minimum fling velocity. For example, a slop of 8 px needs a 48 px swipe.
        val swipeDistanceThreshold = slop * 6
        val flingVelocityThreshold = viewConfiguration.scaledMinimumFlingVelocity * 4
        gestureDetector = GestureDetector(this, GestureListener(this, swipeDistanceThreshold, flingVelocityThreshold))
        footerPanel?.setOnClickListener(ClickAction(this, 4))
        leftLabel?.setOnClickListener(ClickAction(this, 5))
        rightLabel?.setOnClickListener(ClickAction(this, 6))
        updatePanelLayout()
    }

    fun isSessionStarted(): Boolean {
        return isNotified || isLessonAvailable()
    }

    fun startSession(trigger: String) {
        // Does nothing when already notified or when a lesson is available.
        if (isSessionStarted()) return
        tryStartSession()
        postToMainHandler(trigger)
    }

    fun openActivity(activityClass: Class<*>) {
        startActivity(Intent(this, activityClass))
        overridePendingTransition(R.anim.text_placeholder_showing, R.anim.dynamic_shortcuts_daily_limit)
    }

    open fun onSidePanelHidden() {
        if (!Hsk2Application.isLite) {
            sidePanelShown = false
        }
    }

    fun roundedBackground(colorInt: Int): GradientDrawable {
        val drawable = ResourceFormatter.createDrawable(GradientDrawable.RECTANGLE)
        // The dimension is read in pixels and used as the corner radius.
        drawable.cornerRadius = resources.getDimensionPixelSize(R.dimen.comparer_circle_size).toFloat()
        drawable.setColor(colorInt)
        return drawable
    }

    fun openLessonTask(task: LessonItem, icon: LessonItemState) {
        // NEXT_LEVEL opens a store link for another package, chosen by appVariant, instead of an
        // activity in this app.
        if (task.kind == LessonKind.NEXT_LEVEL) {
            val packageName = when (Hsk2Application.appLevel) {
                14 -> "es.cyrodor.hskcllite"
                15 -> "es.cyrodor.hsknumberslite"
                2 -> "es.cyrodor.hsk3lite"
                else -> "es.hskfree.ap"
            }
            val url = UrlBuilder.build(packageName)
            LocaleManager.getInstance().onNextLevelSelected(this)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK lets the viewer open outside this activity's task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        val explicitIntent = Intent()
        val nextCourseTaskId = task.targetId?.toInt()
        if (nextCourseTaskId != null) {
            val detail = LocaleManager.getInstance().getLesson(this, nextCourseTaskId)
            val result = detail?.let {
                explicitIntent.setClass(this, LessonDetailView::class.java)
                explicitIntent.putExtra("LESSON_DETAIL_ID", it.id)
            } ?: explicitIntent.setClass(this, LessonListView::class.java)
            if (result == null) {
                NotificationHelper.setTargetActivity(this, explicitIntent, task.kind)
            }
        } else {
            NotificationHelper.setTargetActivity(this, explicitIntent, task.kind)
        }
        explicitIntent.putExtra("MODE_COURSE", true)
        PermissionHelper.putLessonExtras(explicitIntent, icon, task)
        startActivity(explicitIntent)
        overridePendingTransition(R.anim.text_placeholder_showing, R.anim.dynamic_shortcuts_daily_limit)
    }

    open fun onSidePanelShown() {
        if (Hsk2Application.isLite) {
            sidePanelShown = true
        }
    }

    override fun onClick(view: View) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the first matching state is restored, so the order of these branches sets the
        // priority.
        when {
            isBannerVisible() -> onTutorialVisibilityChanged(true)
            isWarning -> onTutorialDismissed()
            isHighlighted -> onTutorialReset()
            messageViewVisible -> onTutorialStart()
            isMainPanelVisible() -> onTutorialFinished(true)
        }
        // While the banner is visible the orientation stays locked, and the new configuration is
        // not applied.
        if (isBannerVisible()) lockOrientation(true) else applyOrientation(newConfig)
        headerView?.post(UiRunnable(this, 3))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applySystemBars()
        applyLocale()
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, ActivityCallback(this))
        applySystemBars()

        val lastUpdate = EntitlementManager.lastUpdate
        lastTimestamp = lastUpdate?.timestamp ?: 0L

        handleNotificationIntent(intent)

        // This is true only if the panel was visible, shown and not animating when the state was
        // saved.
        backgroundDimmed = savedInstanceState?.getBoolean("key_state_next_course_task_message_visible", false) == true

        // The two flags below are saved only when this id is non-null. Otherwise they default to
        // false.
        pendingModuleId = savedInstanceState?.getString("state_vocabulary_switch_version")
        isOnboarding = savedInstanceState?.getBoolean("state_vocabulary_switch_from_onboarding", false) == true
        isSticky = savedInstanceState?.getBoolean("state_vocabulary_switch_show_message", false) == true

        currentLanguage = LocaleManager.getInstance().getCurrentLanguage(this)
        loadColorsAndSettings()

        if (!isFinishing) {
            readCourseExtras()

            // readCourseExtras can set courseLoaded. In that case the activity finishes without
            // building any views.
            if (courseLoaded) {
                finish()
            } else {
                setupViews()
                applyWindowInsets()
                bindTutorialButtons()
                cleanupPending()

                // A pending module switch shows a tip instead of loading presenter data.
                if (pendingModuleId != null) {
                    showRandomTip(true)
                } else {
                    val presenter = pendingTask
                    presenter?.loadData()
                }
            }
        }
    }

    override fun onDestroy() {
        // Removes the queued callback so it cannot run against a destroyed activity.
        pendingAction?.let { mainHandler.removeCallbacks(it) }
        pendingAction = null

        if (tutorialActive) {
            tutorialActive = false
            // Clamped so that an unbalanced decrement never leaves the count below zero.
            loadingCount = (loadingCount - 1).coerceAtLeast(0)
        }

        val holderActivity = activityHolder.activity as BaseLessonActivity?
        if (Navigator.currentActivity === holderActivity) {
            Navigator.currentActivity = null
        }

        pendingTask?.destroy()
        super.onDestroy()
        // The TTS engine is stopped before shutdown and then dropped, so later callers see null
        // instead of a shut-down engine.
        TtsHolder.tts?.stop()
        TtsHolder.tts?.shutdown()
        TtsHolder.tts = null
        // Both scopes are lateinit, so they must be assigned before the activity is destroyed.
        // Otherwise this line throws.
        lifecycleScope.cancel()
        backgroundScope.cancel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleNotificationIntent(intent)
    }

    override fun onPause() {
        val courseTaskIdToTrack = getSubtitle()
        // Both conditions must hold: sessionStart is set in onResume only when getSubtitle() is
        // non-null, and a value of 0 means nothing is being timed. For example, a resume at 10,000
        // and a pause at 70,000 add 60,000 ms to the stored total.
        if (courseTaskIdToTrack != null && sessionStart > 0) {
            // Add the time spent on this screen to the module's stored total
            val progressPreferences = ProgressPreferences.getInstance()
            val elapsed = System.currentTimeMillis() - sessionStart
            val totalTime = progressPreferences.getModuleTime(this, courseTaskIdToTrack) + elapsed
            val totalKey = progressPreferences.getModuleKey(this, "TOTAL_$courseTaskIdToTrack")
            try {
                PreferenceStore(this, "MODULE_PREFERENCES").putLong(totalKey, totalTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Resetting to 0 stops a second onPause from counting the same interval twice. If the
            // write fails, the interval is still dropped.
            sessionStart = 0
        }
        ListenerRegistry.execute(ScreenActionTask(this, 0))
        ListUtils.removeAll(EntitlementManager.listeners, ActionTaskPrimary(this, 3))
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code must match the one used when asking for permission. Only the first
        // result is checked. An empty result, as on a cancelled request, changes nothing.
        if (requestCode == 1042 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            NotificationHelper.setNotificationsEnabled(this, true)
        }
    }

    override fun onRestart() {
        super.onRestart()
        checkLowMemoryDevice()
        // The side panel is synced only when the data is loaded and current. In any other case the
        // presenter reloads instead.
        if (LocaleManager.getInstance().isDataLoaded(this) && !LocaleManager.getInstance().isDataStale() && !LocaleManager.getInstance().hasPendingChanges(this) && !LocaleManager.getInstance().needsRefresh(this)) {
            val showSidePanel = LocaleManager.getInstance().isSidePanelEnabled(this)
            if (showSidePanel && !sidePanelShown) onSidePanelShown()
            else if (!showSidePanel && sidePanelShown) onSidePanelHidden()
        } else {
            pendingTask?.loadData()
        }
    }

    override fun onResume() {
        pendingTask?.resume()
        try {
            // An IllegalArgumentException from the superclass is logged and swallowed so that the
            // rest of the resume work still runs.
            super.onResume()
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "onResume() super call failed", e)
        }

        if (hasPendingDialog) {
            Navigator.currentActivity = activityHolder.activity as BaseLessonActivity?
        }

        // Matching entries are removed before adding, so repeated resumes do not pile up entries.
        // The weak reference keeps the shared list from holding the activity alive.
        EntitlementManager.listeners.run {
            ListUtils.removeAll(this, ActionTaskPrimary(this@BaseLessonActivity, 2))
            add(WeakReference(this@BaseLessonActivity))
        }

        showPendingPromo()
        ListenerRegistry.execute(ScreenActionTask(this, 1))

        val header = headerView
        val footer = footerView
        val card = footerPanel
        if (header != null && footer != null && card != null && header.visibility == View.VISIBLE && isAnimating) {
            hideTutorialViews(header, footer, card)
        }

        // The flag is cleared before posting. Whichever of onResume or onWindowFocusChanged runs
        // first posts the action, and the other skips it.
        if (isLoadingBlocked) {
            isLoadingBlocked = false
            mainHandler.post(UiRunnable(this, 9))
        }

        StatsTracker.track(this)
        if (getSubtitle() != null) {
            sessionStart = System.currentTimeMillis()
        }

        // A session starts only when a promo is due, the session state is "IDLE" and no banner is
        // showing. Otherwise the trigger is only posted to the main handler.
        if (shouldShowPromo() && LocaleManager.getInstance().getSessionState(this) == "IDLE" && !isBannerVisible()) {
            startSession("view_resumed")
        } else {
            postToMainHandler("view_resumed")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved only when the panel is fully shown. Mid-animation it is stored as false, so it is
        // not restored half drawn.
        outState.putBoolean("key_state_next_course_task_message_visible", isMainPanelVisible() && tutorialVisible && !isAnimating)
        pendingModuleId?.let { id ->
            outState.putString("state_vocabulary_switch_version", id)
            outState.putBoolean("state_vocabulary_switch_from_onboarding", isOnboarding)
            outState.putBoolean("state_vocabulary_switch_show_message", isSticky)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (isLoadingBlocked) {
                isLoadingBlocked = false
                mainHandler.post(UiRunnable(this, 9))
            }
            postToMainHandler("window_focus_restored")
        }
    }

    open fun openWordDetail(detailHost: WordDetail?, panel: String?) {
        val optionA = detailHost?.id
        // Only positive ids open the dictionary. A null host or an id of 0 or below returns
        // without doing anything. For example, id 42 gives ids [42].
        val ids = if (optionA != null && optionA > 0) {
            intArrayOf(optionA)
        } else {
            return
        }
        openDictionary(DictionaryRequest(optionA, ids, 0, WordMatchType.SINGLE_WORD, SearchSource.AUTO, panel, -1))
    }

    fun bindMessageRow(rootView: View, textRes: Int, iconRes: Int) {
        setTextTypeface(rootView.findViewById(R.id.topStatCenterColumn), FontManager.titleTypeface)
        rootView.findViewById<TextView>(R.id.topStatCenterColumn).text = getString(textRes)
        rootView.findViewById<ImageView>(R.id.headerBrandIcon).setImageResource(iconRes)
    }

    fun checkOnboardingPrompts(analyticsTag: String?): Boolean {
        if (analyticsTag != null && !LocaleManager.getInstance().isEventLogged(this, analyticsTag)) {
            postDelayedAction(DispatchTask(8, this, analyticsTag))
            return true
        }

        val now = System.currentTimeMillis()
        if (!ProgressPreferences.getInstance().isOnboardingCompleted(this)) {
            return false
        }

        // Store the onboarding completion time on the first check
        if (!Defaults.has(this, "KEY_HOME_ONBOARDING_COMPLETED_TIMESTAMP")) {
            Defaults.putLong(this, "KEY_HOME_ONBOARDING_COMPLETED_TIMESTAMP", now)
            return false
        }

        // Prompts start one day after onboarding
        val onboardingTimestamp = Defaults.getLong(this, "KEY_HOME_ONBOARDING_COMPLETED_TIMESTAMP")
        // Prompts stay silent until at least one day (86,400,000 ms) has passed since onboarding
        // was recorded. A stored time in the future, for example after the clock was moved back,
        // also blocks them, because now < onboardingTimestamp.
        if (onboardingTimestamp <= 0L || now < onboardingTimestamp || now - onboardingTimestamp < 86_400_000L) {
            return false
        }

        // Account creation prompt
        if (LocaleManager.getInstance().canShowPrompts(this) && !PermissionHelper.hasAccount(this) && ProgressPreferences.getInstance().isOnboardingCompleted(this) && !PreferenceStore(this, "MODULE_PREFERENCES").getBoolean("SHOW_CREATE_ACCOUNT")) {
            postDelayedAction(ScreenActionTask(this, 6))
            return true
        }

        // HSK tutorial prompt
        val hskLevel = Hsk2Application.appLevel
        if (LocaleManager.getInstance().canShowPrompts(this) && (hskLevel == 13 || hskLevel == 1 || hskLevel == 2 || hskLevel == 3 || hskLevel == 4 || hskLevel == 5 || hskLevel == 6) && ProgressPreferences.getInstance().isOnboardingCompleted(this) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || PreferenceStore(this, "MODULE_PREFERENCES").getBoolean("ALERT_REQUEST_NOTIFICATIONS")) && !PreferenceStore(this, "MODULE_PREFERENCES").getBoolean("TUTORIAL_HSK_V3_2026_ONBOARDING")) {
            postDelayedAction(ScreenActionTask(this, 7))
            return true
        }

        // Russian language warning
        if (LocaleManager.getInstance().canShowPrompts(this) && (Locale.getDefault().language == "ru" || ProgressPreferences.getInstance().getInterfaceLanguage(this) == "ru") && !Defaults.has(this, "RUSSIAN_WARNING") && ProgressPreferences.getInstance().isOnboardingCompleted(this) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || Defaults.has(this, "ALERT_REQUEST_NOTIFICATIONS")) && (hskLevel != 13 && hskLevel != 1 && hskLevel != 2 && hskLevel != 3 && hskLevel != 4 && hskLevel != 5 && hskLevel != 6 || Defaults.has(this, "TUTORIAL_HSK_V3_2026_ONBOARDING"))) {
            postDelayedAction(ScreenActionTask(this, 8))
            return true
        }

        // Notification permission prompt, snoozed for a week
        val promptTime = System.currentTimeMillis()
        val phase3LastShown = Defaults.getLong(this, "KEY_HOME_NOTIFICATION_PROMPT_SNOOZE_TIMESTAMP")
        // Runs only on Android 13 (TIRAMISU) and later, where notifications need a runtime
        // permission. It is snoozed for 7 days (604,800,000 ms): if it was last shown at time T,
        // it can come back at T + 604,800,000 or later. A zero or negative stored time means it
        // was never shown.
        if (ProgressPreferences.getInstance().isOnboardingCompleted(this) && !Defaults.has(this, "ALERT_REQUEST_NOTIFICATIONS") && (phase3LastShown <= 0L || promptTime >= phase3LastShown && promptTime - phase3LastShown >= 604_800_000L) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            postDelayedAction(ScreenActionTask(this, 9))
            return true
        }

        if (LocaleManager.getInstance().isPromptEligible(this) && LocaleManager.getInstance().shouldShowPrompt(this)) {
            postDelayedAction(ScreenActionTask(this, 10))
            return true
        }

        checkPendingPrompts()
        return false
    }

    fun openDictionary(request: DictionaryRequest?) {
        request?.let {
            val intent = Intent(this, DictionaryWordView::class.java)
            intent.putExtra("DICTIONARY_WORD_OPEN_REQUEST", request)
            startActivity(intent)
            overridePendingTransition(R.anim.text_placeholder_showing, R.anim.dynamic_shortcuts_daily_limit)
        }
    }

    fun setupDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout)
        bottomBar = findViewById(R.id.toolbar)

        drawerLayout?.closeDrawers()

        val overflowMenuIndicatorTextView = findViewById<TextView>(R.id.overflow_menu_indicator_text_view)
        val interfaceNameTextView = findViewById<TextView>(R.id.interface_name_textview)

        findViewById<ImageView>(R.id.dialog_play_store_icon).setColorFilter(defaultTextColor)
        findViewById<ImageView>(R.id.dialog_close_dialog_icon).setColorFilter(defaultTextColor)
        findViewById<ImageView>(R.id.dialog_wrong_answer_button).setColorFilter(defaultTextColor)
        findViewById<ImageView>(R.id.blur_toggle_button).setColorFilter(defaultTextColor)
        findViewById<View>(R.id.main_fragment_container).visibility = View.VISIBLE
        val mainFragmentIcon = findViewById<ImageView>(R.id.main_fragment_icon)
        mainFragmentIcon.visibility = View.VISIBLE
        mainFragmentIcon.setColorFilter(defaultTextColor)
        findViewById<ImageView>(R.id.single_activity_manager).setColorFilter(defaultTextColor)
        findViewById<ImageView>(R.id.add_listen_dialog_icon).setColorFilter(defaultTextColor)
        interfaceNameTextView.text = getString(R.string.redirect_button_text)
        val overflowIcon = findViewById<TextView>(R.id.overflow_menu_indicator_text_view)
        overflowIcon?.typeface = FontManager.defaultTypeface
        findViewById<TextView>(R.id.interface_language_name_textview)?.typeface = FontManager.defaultTypeface
        findViewById<TextView>(R.id.font_size_blur_intensity_seekbar)?.typeface = FontManager.defaultTypeface
        findViewById<TextView>(R.id.languages_name_textview)?.typeface = FontManager.defaultTypeface
        findViewById<TextView>(R.id.credit_panel)?.typeface = FontManager.defaultTypeface
        findViewById<TextView>(R.id.status_chip_text_view)?.typeface = FontManager.defaultTypeface
        findViewById<TextView>(R.id.main_fragment_container)?.typeface = FontManager.defaultTypeface
        interfaceNameTextView.typeface = FontManager.defaultTypeface

        // These casts throw ClassCastException unless the concrete activity also implements
        // HomeView, so setupDrawer must only be called from such activities.
        findViewById<LottieAnimationView>(R.id.user_acquisition_cta_container)?.setOnTouchListener(HomeTouchListener(this as HomeView, 1))
        findViewById<View>(R.id.main_fragment_container).setOnClickListener(HomeClickAction(this as HomeView, 13))
        val homeView = this as HomeView
        findViewById<View>(R.id.interface_name_textview).setOnClickListener(HomeClickAction(homeView, 14))
        findViewById<View>(R.id.interface_language_name_textview).setOnClickListener(HomeClickAction(homeView, 15))
        findViewById<View>(R.id.languages_name_textview).setOnClickListener(HomeClickAction(homeView, 16))
        findViewById<View>(R.id.status_chip_text_view).setOnClickListener(HomeClickAction(homeView, 17))
        findViewById<View>(R.id.font_size_blur_intensity_seekbar).setOnClickListener(HomeClickAction(homeView, 18))
        findViewById<View>(R.id.credit_panel).setOnClickListener(HomeClickAction(homeView, 19))
        findViewById<View>(R.id.add_listen_dialog_container).setOnClickListener(HomeClickAction(homeView, 20))

        val language = LanguageUtils.getLanguage()
        Defaults.normalize(language)
        LanguageUtils.applyLanguage(this, language)
        UrlBuilder.build(language)

        if (Hsk2Application.isLite) {
            overflowMenuIndicatorTextView?.text = getString(R.string.share_course_link_message)
            findViewById<ImageView>(R.id.dialog_progress_kal_icon).setImageResource(
                if (Hsk2Application.appLevel != 2) R.drawable.share_web_link_icon else R.drawable.share_course_link_subtitle
            )
            overflowMenuIndicatorTextView?.setOnClickListener(IconClickListener(homeView, overflowMenuIndicatorTextView, 1))
        } else {
            findViewById<ImageView>(R.id.dialog_progress_kal_icon).setImageResource(R.drawable.profile_language_icon)
            overflowMenuIndicatorTextView?.setOnClickListener(IconClickListener(homeView, overflowMenuIndicatorTextView, 0))
        }

        findViewById<ImageView>(R.id.dialog_progress_kal_icon).setColorFilter(defaultTextColor)
    }

}
