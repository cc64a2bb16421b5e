package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView
import com.cyrodor.baselibrary.mvp.view.help.InformationPageView
import com.cyrodor.baselibrary.mvp.view.home.HomeView
import com.cyrodor.baselibrary.mvp.view.lessons.LessonListView
import com.cyrodor.baselibrary.mvp.view.vocabulary.VocabularyView
import com.cyrodor.baselibrary.mvp.view.widget.CircleProgressView
import com.cyrodor.baselibrary.mvp.view.widget.KhanjiRoundedProgressView
import com.cyrodor.baselibrary.mvp.view.widget.VerticalFillProgressView
import es.cyrodor.hsk2lite.Hsk2Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class BaseLessonActivity : BaseActivity(), View.OnClickListener, LessonView, LoadingListener, EventReporter {

    var titleText: TextView? = null
    var titleIcon: ImageView? = null
    var courseTitle: String? = null
    var overlayLayout: RelativeLayout? = null
    var courseLoaded: Boolean = false
    var isHighlighted: Boolean = false
    var screenController: ScreenController? = null
    var isTutorialMode: Boolean = false
    var currentSection: LessonSection? = null
    var isDictionaryMode: Boolean = false
    var isReviewMode: Boolean = false
    var closeButton: ImageView? = null
    var isExamMode: Boolean = false
    var successContainer: RelativeLayout? = null
    var lessonId: String? = null
    var successAnimation: LottieAnimationView? = null
    var lessonTitle: String? = null
    var drawListenerAdded: Boolean = false
    var lessonState: LessonState? = null
    var loadingAnimation: LottieAnimationView? = null
    var progressTracker: ProgressTracker? = null
    var drawerLayout: DrawerLayout? = null
    var reviewTracker: ProgressTracker? = null
    var presenter: LessonPresenter? = null
    var bottomBar: LinearLayout? = null
    var isAudioPlaying: Boolean = false
    var lastClickTime: Long = 0L
    var headerView: View? = null
    var backgroundDrawable: Drawable? = null
    var footerView: View? = null
    var baseElevation: Float = 0f
    var isPaused: Boolean = false
    var footerPanel: View? = null
    var baseTranslationZ: Float = 0f
    var hasSidePanel: Boolean = false
    var messageText: TextView? = null
    var messageViewVisible: Boolean = false
    var actionText: TextView? = null
    var bannerFrame: FrameLayout? = null
    var isStarted: Boolean = false
    var progressView: View? = null
    var isStopped: Boolean = false
    var shadowView: View? = null
    var availableWidth: Int = 0
    var currentPosition: Int = 0
    var counterText: TextView? = null
    var availableHeight: Int = 0
    var totalCount: Int = 0
    var scoreText: TextView? = null
    var isTabletLayout: Boolean = false
    var correctCount: Int = 0
    var isCompleted: Boolean = false
    var isLandscapeLayout: Boolean = false
    var pendingOrientation: Int? = null
    var pendingAction: Runnable? = null
    var isLoadingBlocked: Boolean = false
    var isAnimating: Boolean = false
    var animationRunning: Boolean = false
    var isBlocking: Boolean = false
    var lastTimestamp: Long = 0L
    var isPanelLocked: Boolean = false
    var currentLanguage: String? = null
    var gestureDetector: GestureDetector? = null
    var isOnboarding: Boolean = false
    var isNotified: Boolean = false
    var isSticky: Boolean = false
    var courseMode: Boolean = false
    var highlightColor: Int = 0
    var endAlpha: Float? = null
    var accentColor: Int = 0
    var endAlpha2: Float? = null
    var statusColor: Int = 0
    var tutorialVisible: Boolean = false
    var headerColor: Int = 0
    var hasPendingDialog: Boolean = false
    var warningColor: Int = 0
    var onConfirmAction: SettingsLoader? = null
    var lightColor: Int = 0
    var onCancelAction: SettingsLoader? = null
    var currentBackground: Int = 0
    var onCloseAction: SettingsLoader? = null
    var errorColor: Int = 0
    var onRetryAction: SettingsLoader? = null
    var neutralColor: Int = 0
    var pendingCloseAction: SettingsLoader? = null
    var tutorialActive: Boolean = false
    var progressEntries: ArrayList<*>? = null
    var targetView: View? = null
    var emptyText: TextView? = null
    var isRefreshing: Boolean = false
    var recyclerView: RecyclerView? = null
    var sessionStart: Long = 0L
    var toolbarLayout: RelativeLayout? = null
    var progressBar: ProgressBar? = null
    var resultAnimation: LottieAnimationView? = null
    var countDownTimer: CountDownTimer? = null
    var logTag: String = BaseLessonActivity::class.java.simpleName
    var clickIntervalMs: Long = 1000L
    var autoDismiss: Boolean = true
    var welcomeClickEnabled: Boolean = true

    /** 1 = numbered pinyin without tone digits, 2 = converted tones, 4 = converted script, other = formatted syllables. */
    var displayMode: Int = 1
    var selectedIndex: Int = -1
    var searchText: String = ""
    /**
     * This captures currentBackground at construction, when it is still 0. A later
     * loadColorsAndSettings call does not update it.
     */
    var selectedColor: Int = currentBackground
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val actionListener: BackHandler = BackHandler(this, this, ScreenActionTask(this, 5))
    var isMessageDirty: Boolean = true
    var canDismissPanel: Boolean = true
    var isReady: Boolean = true
    var contentPadding: ContentPadding = ContentPadding(0, 0, 0, 0)
    var currentPadding: ContentPadding = ContentPadding(0, 0, 0, 0)
    var lessonStartTime: Long = -1L
    var lessonEndTime: Long = -1L
    var selectedTag: String = ""
    /**
     * The SupervisorJob lets one child coroutine fail without cancelling its siblings in the same
     * scope.
     */
    val lifecycleScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    val backgroundScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    final override fun reportEvent(
        name: String?,
        category: String?,
        action: String?,
        label: String?,
        value: Int,
        extra: String?,
    ) {
        // Nothing is reported while presenter is null.
        presenter?.trackEvent(name, category, action, label, value, true, extra)
    }

    /**
     * Returns "" for a null entry, and also in mode 4 when the conversion yields null. Every mode
     * except 4 turns "u:" into "v".
     */
    fun getPinyinText(entry: PinyinEntry?): String {
        if (entry != null) {
            val pinyin = entry.pinyin
            val mode = displayMode
            if (mode == 1) {
                // Example: "ma5" becomes "ma" and "lu:4" becomes "lv4".
                return pinyin?.replace("5", "", false)?.replace("u:", "v", false).toString()
            }
            if (mode == 2) {
                return PinyinConverter.convertTones(pinyin)?.replace("u:", "v", false).toString()
            }
            // Any mode other than 1, 2 or 4 strips "5" and then normalizes and formats the
            // syllables.
            if (mode != 4) {
                val formatted = PinyinConverter.formatSyllables(
                    PinyinConverter.normalizeSyllables(pinyin?.replace("5", "", false))
                )
                return formatted?.replace("u:", "v", false).toString()
            }
            // Tones are converted before the script conversion runs.
            val converted = PinyinConverter.convertScript(PinyinConverter.convertTones(pinyin))
            if (converted != null) {
                return converted
            }
        }
        return ""
    }

    fun openTermsPage() {
        val intent = Intent(this, InformationPageView::class.java)
        intent.putExtra("KEY_TERMS_OF_USE_PRIVACY", true)
        startActivity(intent)
        overridePendingTransition(2130772007, 2130772011)
    }

    fun showInfoDialog(durationMs: Long, message: String, animated: Boolean) {
        // 112 is 0x70. It sets bits 0x10, 0x20 and 0x40, so tap-to-dismiss is forced on, onClose
        // becomes null and stacked becomes false, overriding the literal arguments here.
        showAlertDialog(
            this,
            getString(2131711794),
            message,
            durationMs,
            animated,
            false,
            null,
            false,
            112
        )
    }

    open fun getSubtitle(): String? = null

    open fun openDictionaryForCharacter(character: String?) {
        // Empty input and single punctuation marks, both ASCII and full-width CJK, never open the
        // dictionary.
        if (character == null || character.isEmpty() || character == "," || character == "." || character == "!" || character == "?" || character == ";" || character == "\u3002" || character == "\uff01" || character == "\u2026" || character == "\uff1f") {
            return
        }
        // App type 13 opens DictionaryView; every other type opens the non-single-task list.
        val intent = if (Hsk2Application.appLevel == 13) {
            Intent(this, DictionaryView::class.java)
        } else {
            Intent(this, DictionaryListNonSingleTaskView::class.java)
        }
        intent.putExtra("CARACTERER_TO_OPEN", character)
        startActivity(intent)
    }

    override fun startLoading(animate: Boolean, force: Boolean) {
        lifecycleScope.launch(block = LoadingTask(force, this, null))
    }

    /**
     * Back is handled in a fixed order: an open banner absorbs it, then the overlay, then the
     * toolbar layout, then the bottom panel. Only when none of these applies does it navigate.
     */
    open fun onBackPressedHandler() {
        if (isBannerVisible()) {
            return
        }
        // Close the overlay if it is laid out and visible
        val overlay: View? = overlayLayout
        if (overlay != null && overlay.width > 0 && overlay.visibility == View.VISIBLE) {
            OverlayAnimator.getInstance().hide(overlay)
            if (isHighlighted) {
                isHighlighted = false
                onTutorialReset()
            }
            LocaleManager.getInstance().onOverlayClosed(this, presenter?.screenName)
            return
        }
        // Close the collapsed toolbar layout
        val collapsedView = toolbarLayout
        if (collapsedView != null && collapsedView.visibility == View.VISIBLE) {
            DelayedAnimationRunnable.getInstance().prepare(collapsedView)
            collapsedView.visibility = View.GONE
            DelayedAnimationRunnable.getInstance().commit(collapsedView)
            ActivityHelper.updateSystemBars(this, true, 350L)
            return
        }
        // Close the bottom panel
        if (isPanelShowing() && !isPanelLocked) {
            // A panel that cannot be dismissed, or is still animating, still consumes back without
            // changing anything. A locked panel instead falls through to navigation.
            if (canDismissPanel && !isAnimating) {
                // The current close action is recorded as pending before the hide animation
                // starts.
                pendingCloseAction = onCloseAction
                hidePanels()
            }
            return
        }
        navigateHomeOrFinish()
    }

    fun openLessonList(word: WordDetail) {
        val intent = Intent()
        intent.putExtra("CARACTERER_TO_OPEN_ID", word.id)
        intent.setClass(this, LessonListView::class.java)
        startActivity(intent)
        overridePendingTransition(2130772007, 2130772011)
    }

    fun animateProgressList(
        list: ArrayList<*>,
        view: VerticalFillProgressView,
        animate: Boolean,
        allAvailable: Boolean,
    ) {
        lifecycleScope.launch(block = ProgressListTask(this, view, list, animate, allAvailable, null))
    }

    fun hideOverlayViews() {
        // In course mode the overlay views are left as they are.
        if (courseMode) return
        val fadeView = findViewById<View>(2131297374)
        if (fadeView != null && fadeView.visibility == View.VISIBLE) {
            fadeView.visibility = View.GONE
        }
        onTutorialVisibilityChanged(false)

        val roundedProgress = findViewById<KhanjiRoundedProgressView>(2131297377)
        roundedProgress?.visibility = View.GONE

        // Orientation is restored only once loading is no longer blocked and a lock is in effect.
        // A null pending orientation falls back to UNSPECIFIED, and the stored value is cleared so
        // it is applied once.
        if (!isLoadingBlocked && animationRunning) {
            requestedOrientation = pendingOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            pendingOrientation = null
            animationRunning = false
            // The layout is reapplied for the current configuration after the orientation lock is
            // released.
            applyConfiguration(resources.configuration)
        }
    }

    fun openWordSearch(word: WordDetail) {
        val text = getPinyinTextOf(word).trim()
        if (text.isEmpty()) return
        val resolution = ExternalLinkRouter.resolve(this, text, text, messageViewVisible, null)
        val linkTarget = resolution?.target
        if (linkTarget != null) {
            openLinkTarget(linkTarget)
        } else {
            openDictionaryForCharacter(text)
        }
    }

    open fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    fun openVocabulary(word: WordDetail) {
        // The full-version check always passes here, so the upgrade prompt is never reached
        if (true) {
            val intent = Intent(this, VocabularyView::class.java)
            intent.putExtra("wordId", word.id)
            this.startActivity(intent)
            overridePendingTransition(2130772007, 2130772011)
            return
        }
        showUpgradePrompt()
    }

    fun showOverlay(title: String?) {
        val fadeView = findViewById<View>(2131297374) ?: return
        lockOrientation(false)
        // Visibility is read before the overlay is made visible. This tells a first show, which
        // starts the animation, apart from a repeat, which only resumes it.
        val wasVisible = fadeView.visibility == View.VISIBLE
        fadeView.findViewById<ImageView>(2131297259)
            .setImageResource(if (Hsk2Application.appLevel != 2) 2131231063 else 2131231064)

        val lottieView = findViewById<LottieAnimationView>(2131297375)
        if (lottieView != null) {
            if (!wasVisible) {
                if (this is HomeView) {
                    // Start the animation only after the overlay has been drawn once
                    if (!drawListenerAdded) {
                        // The flag keeps the draw listener from being registered more than once
                        // for this activity.
                        drawListenerAdded = true
                        val action = AnimationCallback(this, fadeView, lottieView, 1)
                        val observer = fadeView.viewTreeObserver
                        val done = BooleanHolder()
                        observer.addOnDrawListener(DrawListener(done, fadeView, observer, this, action))
                        fadeView.invalidate()
                    }
                } else {
                    LottieHelper.play(lottieView)
                }
            } else if (!lottieView.isAnimating) {
                lottieView.resumeAnimation()
            }
        }
        if (title != null) {
            val titleView = findViewById<TextView>(2131297378)
            titleView?.text = title
        }
        fadeView.visibility = View.VISIBLE
        onTutorialVisibilityChanged(true)
        try {
            // With nothing focused, the decor view's window token is used. Any error while hiding
            // the keyboard is ignored.
            val focused = this.currentFocus ?: window.decorView
            val service = this.getSystemService("input_method")
            (service as? InputMethodManager)?.hideSoftInputFromWindow(focused.windowToken, 0)
        } catch (e: Throwable) {
        }
    }

    /**
     * Slides the bottom panel out and fades its background.
     * If a hide animation is already running, the views are hidden right away.
     */
    fun hidePanels() {
        val header = headerView ?: return
        val footer = footerView ?: return
        val panel = footerPanel ?: return

        if (header.visibility != View.VISIBLE) return

        if (isAnimating) {
            hideTutorialViews(header, footer, panel)
            return
        }

        isAnimating = true
        tutorialVisible = false
        isMessageDirty = false
        isReady = false
        // Taps on the footer are ignored while the slide-out runs.
        footer.isClickable = false

        // Cancel pending animations
        pendingAction?.let { mainHandler.removeCallbacks(it) }
        pendingAction = null
        // The listener is cleared before cancel, because cancelling a ViewPropertyAnimator would
        // otherwise deliver end and cancel callbacks from an earlier transition.
        header.animate().setListener(null).withEndAction(null).cancel()
        footer.animate().setListener(null).withEndAction(null).cancel()
        panel.animate().setListener(null).withEndAction(null).cancel()

        // Translating by the panel's own height moves it fully below its resting place. For
        // example, a 240px panel ends at translationY 240.
        val downward = panel.height.toFloat()
        // The footer is faded only if it is currently shown, so a hidden footer is not animated.
        if (footer.visibility == View.VISIBLE) {
            footer.animate().alpha(0f)
                .setDuration(300L).start()
        }
        panel.animate().translationY(downward)
            .setDuration(300L)
            .setListener(
                TransitionEndListener(
                    this,
                    header,
                    footer,
                    panel
                )
            )
            .start()
    }

    fun checkLowMemoryDevice(): Boolean {
        // All four conditions must hold. As a side effect, the result is stored in hasSidePanel.
        hasSidePanel = LocaleManager.getInstance().isSettingEnabled(this)
                && !LocaleManager.getInstance().isSettingOverridden()
                && !LocaleManager.getInstance().isSettingDisabled(this)
                && !LocaleManager.getInstance().isSettingLocked(this)
        return hasSidePanel
    }

    fun showWelcomeView() {
        val v = recyclerView ?: return
        v.visibility = View.VISIBLE
    }

    fun hideCircleProgress() {
        val circleProgress = findViewById<CircleProgressView>(2131297932)
        circleProgress?.visibility = View.INVISIBLE
    }

    open suspend fun onSyncComplete() {
        onResumeContent()
        onSyncFinished()
    }

    open fun onSyncFinished() {}

    open fun loadColorsAndSettings() {
        Hsk2Application.isProVersion = LocaleManager.getInstance().isFullVersion(this)
        headerColor = if (LocaleManager.getInstance().isDarkMode(this))
            getColor(2131099675) else getColor(2131099840)
        statusColor = if (LocaleManager.getInstance().isDarkMode(this))
            getColor(2131099677) else getColor(2131099824)
        accentColor = getColor(2131099749)
        highlightColor = getColor(2131099712)
        warningColor = getColor(2131099754)
        currentBackground = getColor(2131099748)
        lightColor = getColor(2131099747)
        errorColor = getColor(2131099689)
        neutralColor = getColor(2131099741)
        // Hardware volume keys adjust media volume while this activity is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC
        // This replaces the 1000 ms default click interval.
        clickIntervalMs = 500L
    }

    fun postMessage(text: String) {
        val task = MessageRunnable(3, this, text)
        mainHandler.post(task)
    }

    companion object {
        const val DEFAULT_STATE: Int = 0

        @JvmStatic
        fun showToastById(flags: Int, activity: BaseLessonActivity, message: String) {
            // Bit 2 selects the shorter 1500 ms duration; otherwise 2500 ms is used.
            val durationMs = if ((flags and 2) != 0) 1500L else 2500L
            activity.showInfoDialog(durationMs, message, false)
        }

        @JvmStatic
        fun showProgressList(
            activity: BaseLessonActivity,
            list: ArrayList<*>,
            view: VerticalFillProgressView,
            flags: Int,
        ) {
            // Animation is on unless bit 4 is set. allAvailable is always false here.
            activity.animateProgressList(list, view, (flags and 4) == 0, false)
        }

        @JvmStatic
        fun fadeInViews(activity: BaseLessonActivity, textView: TextView?, imageView: ImageView?) {
            // Nothing is scheduled unless both views are given. Otherwise the action runs 150 ms
            // later on the main thread.
            if (textView != null && imageView != null) {
                Handler(Looper.getMainLooper()).postDelayed(ViewPairRunnable(activity, textView, imageView, 5), 150L)
            }
        }

        /** Calls [showDialog], using the default for every parameter whose bit is set in [flags]. */
        @JvmStatic
        fun showDialogFull(
            activity: BaseLessonActivity,
            title: String?,
            message: String?,
            positiveLabel: String?,
            negativeLabel: String?,
            onPositive: SettingsLoader?,
            onNegative: SettingsLoader?,
            onDismiss: SettingsLoader?,
            cancelable: Boolean,
            autoDismissMs: Long,
            animated: Boolean,
            dismissOnTap: Boolean,
            showButtons: Boolean,
            highlight: Boolean,
            closeOnBack: Boolean,
            darkBackground: Boolean?,
            stacked: Boolean,
            onClose: SettingsLoader?,
            flags: Int,
        ) {
            // Bits 0x1000 and 0x20000 have no matching parameter; each argument is true unless its
            // bit is set. All other bits replace the caller's value with a fixed default.
            activity.showDialog(
                title,
                message,
                if ((flags and 0x4) != 0) null else positiveLabel,
                if ((flags and 0x8) != 0) null else negativeLabel,
                if ((flags and 0x10) != 0) null else onPositive,
                if ((flags and 0x20) != 0) null else onNegative,
                if ((flags and 0x40) != 0) null else onDismiss,
                if ((flags and 0x80) != 0) true else cancelable,
                if ((flags and 0x100) != 0) 0L else autoDismissMs,
                if ((flags and 0x200) != 0) true else animated,
                if ((flags and 0x400) != 0) true else dismissOnTap,
                if ((flags and 0x800) != 0) true else showButtons,
                (flags and 0x1000) == 0,
                if ((flags and 0x2000) != 0) false else highlight,
                if ((flags and 0x4000) != 0) true else closeOnBack,
                if ((flags and 0x8000) != 0) null else darkBackground,
                if ((flags and 0x10000) != 0) false else stacked,
                (flags and 0x20000) == 0,
                if ((flags and 0x40000) != 0) null else onClose
            )
        }

        @JvmStatic
        fun setViewAlpha(view: View?, value: Float) {
            view?.alpha = value
        }

        /**
         * Shows the in-layout dialog when its views exist, otherwise a plain [AlertDialog].
         * Parameters whose bit is set in [flags] take their defaults.
         */
        @JvmStatic
        fun showAlertDialog(
            activity: BaseLessonActivity,
            title: String?,
            message: String,
            durationMs: Long,
            animated: Boolean,
            dismissOnTap: Boolean,
            onClose: SettingsLoader?,
            stacked: Boolean,
            flags: Int,
        ) {
            var resolvedTitle: String? = if ((flags and 1) != 0) null else title
            val delayMs = if ((flags and 4) != 0) 1500L else durationMs
            val isAnimated = if ((flags and 8) != 0) false else animated
            val tapToDismiss = if ((flags and 0x10) != 0) true else dismissOnTap
            val closeAction = if ((flags and 0x20) != 0) null else onClose
            val isStacked = if ((flags and 0x40) != 0) false else stacked
            // The in-layout dialog is used only when the header, footer and footer panel all
            // exist. If any of them is missing, the platform AlertDialog is shown instead.
            if (activity.headerView != null && activity.footerView != null && activity.footerPanel != null) {
                // 194624 is 0x2F840. That sets bits 0x40, 0x800, 0x1000, 0x2000, 0x4000, 0x8000
                // and 0x20000, so onDismiss and darkBackground become null, showButtons and
                // closeOnBack become true, and highlight and both flag-derived booleans become
                // false, whatever the literals beside them say.
                showDialogFull(
                    activity, resolvedTitle, message, null, null, null, null, null, false,
                    delayMs, isAnimated, tapToDismiss, false, false, false, null,
                    isStacked, closeAction, 194624
                )
                return
            }
            // A missing or blank title is replaced with a generic title. When the user is signed
            // in and has a non-empty name, a greeting that includes that name is used instead.
            if (resolvedTitle == null || resolvedTitle.isBlank()) {
                resolvedTitle = if (ActivityHelper.isUserSignedIn(activity)) {
                    if (LocaleManager.getInstance().getUserName(activity).length > 0) {
                        activity.getString(2131707188, LocaleManager.getInstance().getUserName(activity))
                    } else {
                        activity.getString(2131707187)
                    }
                } else {
                    activity.getString(2131707187)
                }
            }
            val closeLabel = activity.getString(2131689529)
            // The fallback dialog cannot be cancelled by back or an outside tap, so only the
            // button closes it. Any failure to show it is logged and swallowed rather than thrown.
            try {
                AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(resolvedTitle)
                    .setMessage(message)
                    .setPositiveButton(closeLabel, DialogClickListener(null, -1))
                    .show()
            } catch (e: Exception) {
                Log.e("AlertDialogHelper", "Unable to show alert dialog", e)
            }
        }

        @JvmStatic
        fun reapplyConfiguration(activity: BaseLessonActivity) {
            val configuration = activity.resources.configuration
            activity.applyConfiguration(configuration)
        }

        /** Picks the first supported language that differs from the stored one, if the language is not set yet. */
        @JvmStatic
        fun resolveCurrentTitle(activity: BaseLessonActivity, flags: Int) {
            val onboarding = (flags and 1) == 0
            val sticky = (flags and 2) == 0
            // This only runs while no language has been chosen. A clear bit 1 or bit 2 sets
            // onboarding or sticky, respectively.
            if (activity.currentLanguage != null) return

            val storedLanguage = LocaleManager.getInstance().getLanguageCode(activity)
            var otherLanguage: String? = null
            for (language in LanguageList.getSupportedLanguages()) {
                if (language != storedLanguage) {
                    otherLanguage = language as String?
                    break
                }
            }
            // If every supported language equals the stored one, or the list is empty, the stored
            // language is kept.
            activity.currentLanguage = otherLanguage ?: storedLanguage
            activity.isOnboarding = onboarding
            activity.isSticky = sticky
            activity.updateLanguage(false)
        }

        /** Makes each pair's text clickable, searching for the texts in order. */
        @JvmStatic
        fun makeSpannableLinks(
            textView: TextView,
            vararg linkSpans: IntPair,
        ) {
            val spannable = SpannableString(textView.text)
            var searchIndex = -1
            for (linkSpan in linkSpans) {
                val clickableSpan = LinkSpan(linkSpan)
                val fullText = textView.text.toString()
                val linkText = linkSpan.text as String
                // Each search starts one character after the previous match's start, so a link
                // text that appears several times maps to successive occurrences in argument
                // order. For example, two pairs both holding "here" in "tap here or here" land on
                // offsets 4 and 12.
                searchIndex++
                searchIndex = fullText.indexOf(linkText, searchIndex)
                // The span covers exactly the matched text: [start, start + length). It is
                // exclusive at both ends, so typing at either edge does not extend the link.
                spannable.setSpan(
                    clickableSpan,
                    searchIndex,
                    (linkSpan.text as String).length + searchIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.setText(spannable, TextView.BufferType.SPANNABLE)
        }

        @JvmStatic
        fun setFlagImage(option: LanguageOption, flagView: ImageView) {
            val resId = option.flagResId
            // A zero id and one app-type-specific id both leave the flag empty.
            if (resId == 0 || resId == if (Hsk2Application.appLevel != 2) 2131234118 else 2131234119) {
                flagView.setImageDrawable(null)
                return
            }
            try {
                flagView.setImageResource(resId)
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
                flagView.setImageDrawable(null)
            }
        }

        @JvmStatic
        fun applyTypeface(textViews: ArrayList<*>, typeface: Typeface) {
            // Every element must be a TextView or null; any other type fails the cast.
            val size = textViews.size
            var index = 0
            while (index < size) {
                val textView = textViews[index]
                index++
                TypefaceUtils.applyTypeface(textView as TextView?, typeface)
            }
        }

        @JvmStatic
        fun hasSentenceWords(
            list: List<*>,
            activity: BaseLessonActivity,
            position: Int,
        ): Boolean {
            // An out-of-range position returns false. A null section or null items pass an empty
            // list to hasWords.
            if (position < 0 || position >= list.size) return false
            val manager = LocaleManager.getInstance()
            val section = list[position] as LessonSection?
            val items = section?.items
            val words: List<Any?>
            if (items != null) {
                val collected = ArrayList<Any?>()
                // This flattens the word ids of every item in the section into one list.
                for (item in items) {
                    collected.addAll(item.wordIds)
                }
                words = collected
            } else {
                words = emptyList()
            }
            return manager.hasWords(activity, words)
        }

        @JvmStatic
        fun checkAnimated(
            activity: BaseLessonActivity,
            list: ArrayList<*>,
            flags: Int,
        ): Int {
            // The second argument is true unless bit 2 is set.
            return activity.computeProgressPercent(list, (flags and 2) == 0, false)
        }

        @JvmStatic
        fun updateLogoForOrientation(config: Configuration, logoImageView: ImageView) {
            val orientation = config.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                logoImageView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                logoImageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                logoImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                logoImageView.setImageResource(
                    if (Hsk2Application.appLevel != 2) 2131231063 else 2131231064,
                )
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                logoImageView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                logoImageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                logoImageView.scaleType = ImageView.ScaleType.FIT_START
                logoImageView.setImageResource(
                    if (Hsk2Application.appLevel != 2) 2131231063 else 2131231064,
                )
            }
            logoImageView.requestLayout()
        }

        @JvmStatic
        fun isExtendedVariant(): Boolean {
            // True for app types 14, 15 and 21 through 24.
            val appType = Hsk2Application.appLevel
            return appType == 21
                    || appType == 22
                    || appType == 23
                    || appType == 24
                    || Hsk2Application.appLevel == 15
                    || Hsk2Application.appLevel == 14
        }
    }
}
