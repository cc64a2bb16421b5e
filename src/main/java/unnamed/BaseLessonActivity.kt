package unnamed

import com.github.lzyzsd.circleprogress.CircleProgress
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.transition.Fade
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.RecyclerView
import app.data.ChineseRepository
import app.data.PreferenceStore
import app.dictionary.ui.DictionaryAppActivity
import app.tutorial.AnimationHelper
import app.tutorial.SkuCatalog
import app.tutorial.TextToSpeechHelper
import config.AppConfig
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.cyrodor.baselibrary.mvp.view.course.CourseModulesView
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryWordView
import com.cyrodor.baselibrary.mvp.view.help.FaqListView
import com.cyrodor.baselibrary.mvp.view.help.InformationPageView
import com.cyrodor.baselibrary.mvp.view.home.HomeDashboardView
import com.cyrodor.baselibrary.mvp.view.home.HomeView
import com.cyrodor.baselibrary.mvp.view.lessons.LessonDetailView
import com.cyrodor.baselibrary.mvp.view.lessons.LessonListView
import com.cyrodor.baselibrary.mvp.view.profile.LoginView
import com.cyrodor.baselibrary.mvp.view.profile.UserProfileView
import com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView
import com.cyrodor.baselibrary.mvp.view.settings.SettingsView
import com.cyrodor.baselibrary.mvp.view.starred.StarredListView
import com.cyrodor.baselibrary.mvp.view.vocabulary.VocabularyView
import com.cyrodor.baselibrary.mvp.view.widget.CircleProgressView
import com.cyrodor.baselibrary.mvp.view.widget.KhanjiCircleImageView
import com.cyrodor.baselibrary.mvp.view.widget.KhanjiRoundedProgressView
import com.cyrodor.baselibrary.mvp.view.widget.VerticalFillProgressView
import es.cyrodor.hsk2lite.Hsk2Application
import es.cyrodor.hsk2lite.R
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.CharacterRecord
import model.ChineseCharacter
import org.json.JSONObject
import word.Word
import pinyin.PinyinTools
import utils.FontUtils

/**
 * Shared base for lesson screens: overlays, banner content, layout direction, subscription state,
 * orientation locking and pending course actions. Tutorial, account and onboarding dialogs are
 * drawn into one shared overlay.
 */
abstract class BaseLessonActivity : BaseActivity2(), View.OnClickListener, LessonView, LoadingListener,
    EventReporter, TutorialListener, VerifyCallback, ResultListener, OnActionListener {

    var titleText: TextView? = null
    var titleIcon: ImageView? = null
    var courseTitle: String? = null
    /**
     * The overlay that showTutorial fills with account, onboarding and tutorial dialogs, bound by
     * bindOverlayLayout. Back closes it only once it has a width above 0 and is visible, and
     * isReadyForPrompt holds every prompt back while it shows.
     */
    @JvmField
    var overlayLayout: RelativeLayout? = null
    /**
     * Set by readCourseExtras when the intent asks for a course module or task that cannot be
     * resolved; onCreate checks it right after and finishes the activity instead of building any
     * views.
     */
    var courseLoaded: Boolean = false
    /**
     * True while a tutorial shows in overlayLayout. showTutorial sets it from the overlay's
     * visibility, back and hideTutorialViews clear it, and while it is set applyStatusColors
     * paints both system bars with the level colour.
     */
    @JvmField
    var isHighlighted: Boolean = false
    var screenController: ScreenController? = null
    var isTutorialMode: Boolean = false
    var currentSection: LessonSection? = null
    var isDictionaryMode: Boolean = false
    var isReviewMode: Boolean = false
    var closeButton: ImageView? = null
    var isExamMode: Boolean = false
    var successContainer: RelativeLayout? = null
    @get:JvmName("lessonIdText")
    var lessonId: String? = null
    var successAnimation: LottieAnimationView? = null
    var lessonTitle: String? = null
    /**
     * Makes showOverlay add its first-draw listener at most once per activity, so a HomeView whose
     * loading overlay is shown, hidden and shown again does not stack listeners on the view tree.
     */
    var drawListenerAdded: Boolean = false
    var lessonState: LessonState? = null
    var loadingAnimation: LottieAnimationView? = null
    var progressTracker: ProgressTracker? = null
    var drawerLayout: DrawerLayout? = null
    var reviewTracker: ProgressTracker? = null
    @JvmField
    var presenter: ActivityPresenter? = null
    var bottomBar: LinearLayout? = null
    var isAudioPlaying: Boolean = false
    /**
     * Time in ms of the last click isClickAllowed let through; it starts at 0, so the first click
     * of a screen always passes.
     */
    var lastClickTime: Long = 0L
    var headerView: View? = null
    var backgroundDrawable: Drawable? = null
    var footerView: View? = null
    var baseElevation: Float = 0f
    /**
     * Set by lockOrientation to whether the manifest fixes this activity's orientation; when it
     * does, lockOrientation leaves requestedOrientation alone.
     */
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
    @JvmField
    var isTabletLayout: Boolean = false
    var correctCount: Int = 0
    var isCompleted: Boolean = false
    var isLandscapeLayout: Boolean = false
    /**
     * requestedOrientation as it was before lockOrientation pinned the screen; hideOverlayViews
     * puts it back, or UNSPECIFIED when it is null, and then clears it.
     */
    var pendingOrientation: Int? = null
    /**
     * The delayed UiRunnable that showDialog posts for a startDelay. hidePanels, a later
     * showDialog and onDestroy remove it from mainHandler, so it never runs against a panel that
     * has since changed or a destroyed screen.
     */
    var pendingAction: Runnable? = null
    /**
     * While true, hideOverlayViews keeps the orientation locked. onResume and onWindowFocusChanged
     * clear it and then post UiRunnable mode 9 once.
     */
    var isLoadingBlocked: Boolean = false
    /**
     * True from the start of hidePanels' slide-out until hideTutorialViews or showDialog clears
     * it. Back, isBusy, isReadyForPrompt and the touch routing treat a hiding panel as busy, and a
     * second hidePanels call during it hides the views at once.
     */
    var isAnimating: Boolean = false
    /**
     * True while lockOrientation holds the screen in its current orientation; applyOrientation
     * does nothing while it is set, and only hideOverlayViews clears it.
     */
    var animationRunning: Boolean = false
    /**
     * Copied from showDialog's isBlocking argument; while set, navigateHomeOrFinish shows a
     * data-sync warning whose button finishes the screen, instead of leaving right away.
     */
    var isBlocking: Boolean = false
    /**
     * Last observed entitlement timestamp to avoid re-processing the same state.
     */
    var lastTimestamp: Long = 0L
    /**
     * When true, back no longer closes the visible dialog panel and goes straight on to
     * navigateHomeOrFinish.
     */
    var isPanelLocked: Boolean = false
    /**
     * Course language read in onCreate. isLessonAvailable only runs a stored action while the
     * current language still equals it, and finishVocabularySwitch moves it to the new language.
     */
    var currentLanguage: String? = null
    /**
     * Built by findViews with thresholds derived from the touch slop; dispatchTouchEvent feeds it
     * only the gestures that started inside the visible panel header.
     */
    var gestureDetector: GestureDetector? = null
    /**
     * isOnboarding and isSticky decide which follow-up a pending vocabulary switch stores: the
     * course modules or the switch message. Both are saved and restored together with
     * pendingModuleId.
     */
    var isOnboarding: Boolean = false
    /**
     * True only while switchVocabulary is running. isSessionStarted then reports a session so
     * startSession keeps out of the way, and finishVocabularySwitch returns early once it is
     * false.
     */
    var isNotified: Boolean = false
    var isSticky: Boolean = false
    /**
     * Set from the MODE_COURSE extra by readCourseExtras. While true, hideOverlayViews leaves the
     * loading overlay up and handleBackForTutorial goes on to its tutorial step.
     */
    var courseMode: Boolean = false
    var highlightColor: Int = 0
    /**
     * Header translationZ saved together with savedElevation when showDialog raises the panel;
     * restoreElevation writes it back, or 0 when it is null.
     */
    @JvmField
    var endAlpha: Float? = null
    var accentColor: Int = 0
    var endAlpha2: Float? = null
    var statusColor: Int = 0
    /**
     * Whether the panel shows a tutorial; showDialog and setTutorialVisible set it and hidePanels
     * and closeTutorial clear it. onSaveInstanceState only saves the panel as visible while this
     * is set.
     */
    @JvmField
    var tutorialVisible: Boolean = false
    var headerColor: Int = 0
    /**
     * When true, onResume makes this activity Navigator.currentActivity; onDestroy clears that
     * again if it still points here.
     */
    var hasPendingDialog: Boolean = false
    var warningColor: Int = 0
    var onConfirmAction: SettingsLoader? = null
    var lightColor: Int = 0
    var onCancelAction: SettingsLoader? = null
    var defaultBackground: Int = 0
    /**
     * Colour of the last background faded in by crossfadeBackground; applyBackground fades
     * from this value. This is read once at construction, when defaultBackground is still 0.
     */
    var currentBackground: Int = defaultBackground
    /**
     * Copied into pendingCloseAction when back closes the dialog panel, just before the slide-out
     * starts.
     */
    var onCloseAction: SettingsLoader? = null
    var errorColor: Int = 0
    var onRetryAction: SettingsLoader? = null
    var neutralColor: Int = 0
    var pendingCloseAction: SettingsLoader? = null
    /**
     * While true, one loadingCount slot belongs to an open tutorial flow: handleBackForTutorial
     * and onDestroy clear it and take one off the count, never going below 0.
     */
    var tutorialActive: Boolean = false
    var progressEntries: ArrayList<*>? = null
    var targetView: View? = null
    var emptyText: TextView? = null
    var isRefreshing: Boolean = false
    @JvmField
    var recyclerView: RecyclerView? = null
    /**
     * Start of the current visit in ms, set by onResume for screens whose getSubtitle is not null.
     * onPause adds the time since then to the stored total and resets it to 0, so a second pause
     * without a resume adds nothing.
     */
    var sessionStart: Long = 0L
    var toolbarLayout: RelativeLayout? = null
    var progressBar: ProgressBar? = null
    var resultAnimation: LottieAnimationView? = null
    /**
     * Promo countdown started by updatePromoBanner; each call cancels the previous one first, and
     * onDestroy cancels it so no tick reaches a destroyed screen.
     */
    @JvmField
    var countDownTimer: CountDownTimer? = null
    /**
     * Starts as the simple name of this base class whatever the subclass is, so screens set it
     * through setActivityName or setScreenName. It is the analytics source in onTaskTapped and
     * openProVersion, and navigateHomeOrFinish compares it with the HomeView, HomeDashboardView
     * and DictionaryAppActivity names.
     */
    var logTag: String = BaseLessonActivity::class.java.simpleName
    /**
     * Smallest gap in ms between two clicks that isClickAllowed accepts; loadColorsAndSettings
     * lowers it to 500 during onCreate, and delayMillis reads and writes it.
     */
    @JvmField
    var clickIntervalMs: Long = 1000L
    var autoDismiss: Boolean = true
    var welcomeClickEnabled: Boolean = true

    /** 1 = numbered pinyin without tone digits, 2 = converted tones, 4 = converted script, other = formatted syllables. */
    var displayMode: Int = 1
    var selectedIndex: Int = -1
    var searchText: String = ""
    /**
     * Copies currentBackground while the object is built, so it starts at 0 like that field and
     * does not follow later changes to it.
     */
    var selectedColor: Int = currentBackground
    /**
     * Main-looper handler that owns pendingAction, colorScheme and the runnables of postMessage
     * and postDelayedAction; removeCallbacks only finds a runnable on the handler that posted it,
     * so all of them must go through this one.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds this activity and a ScreenActionTask. openCatalog, openEntitlement, trackEvent,
     * onResume and onDestroy read its activity, and trackEvent runs its loadAction.
     */
    val actionListener: BackHandler = BackHandler(this, this, ScreenActionTask(this, 5))
    /**
     * hidePanels clears isMessageDirty and isReady when the slide-out starts, and
     * hideTutorialViews sets isMessageDirty back. canDismissPanel must be true for back to close
     * the panel.
     */
    var isMessageDirty: Boolean = true
    var canDismissPanel: Boolean = true
    var isReady: Boolean = true
    /**
     * contentPadding is the card's own padding captured by findViews before any layout pass
     * changes it; applyPadding adds currentPadding on top, so the base is never padded twice.
     */
    var contentPadding: ContentPadding = ContentPadding(0, 0, 0, 0)
    var currentPadding: ContentPadding = ContentPadding(0, 0, 0, 0)
    var lessonStartTime: Long = -1L
    var lessonEndTime: Long = -1L
    var selectedTag: String = ""
    @JvmField
    val lifecycleScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Default-dispatcher scope for work off the main thread, also cancelled in onDestroy.
     */
    val backgroundScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * The label and icon that highlightItem changed last; restoreSelection brings back saved
     * colours only for this exact label and then clears both fields.
     */
    var highlightedTextView: TextView? = null
    var highlightedImageView: ImageView? = null

    /** The highlighted label's colours and background from before highlightItem, for restoreSelection. */
    private var savedTextColors: ColorStateList? = null
    /**
     * Background of the highlighted label before highlightItem; restoreSelection puts it back,
     * after the fade when animated.
     */
    private var savedBackground: Drawable? = null
    /**
     * Course task read from the intent (null if none).
     */
    var courseTask: LessonItem? = null
    /**
     * Course module read from the intent (null if none).
     */
    var courseModule: LessonItemState? = null
    var menuVisible = false
    var keepScreenOn = false
    var loadingAnimationView: LottieAnimationView? = null
    var drawerOpened = false
    var drawerAdapter: MenuListAdapter? = null
    var secondaryAnimationView: LottieAnimationView? = null
    var menuAdapter: MenuListAdapter? = null
    var secondaryMenuAdapter: MenuListAdapter? = null
    var menuContainer: LinearLayout? = null
    var lastTouchX = 0f
    var lastTouchY = 0f
    var hintView: TextView? = null
    var headlineView: TextView? = null
    var bottomBar2: View? = null
    var scrollContainer: View? = null
    var leftLabelView: TextView? = null
    /**
     * Each postDelayedAction adds one; handleBackForTutorial and onDestroy take one off when they
     * clear tutorialActive, never going below 0.
     */
    var loadingCount = 0
    var rightLabelView: TextView? = null
    var insetsApplied = false
    var isRestored = false
    var isCancelable = true
    var isTablet = false
    var isLandscape = false
    /**
     * Header elevation before showDialog raised it; null means nothing is saved. Only the first
     * raise stores the real value, so restoreElevation can undo a chain of raised panels in one
     * step.
     */
    var savedElevation: Float? = null
    var screenWidth = 0
    /**
     * Restored in onCreate from the saved flag for a visible course-task panel; cleared by
     * cleanupPending and hideTutorialViews.
     */
    @JvmField
    var backgroundDimmed: Boolean = false
    /**
     * Left button's action of the shown panel. isReadyForPrompt waits while it is set, and
     * hideTutorialViews clears it together with exitAnimator2 (right button) and fadeAnimator
     * (cancel action).
     */
    @JvmField
    var activeDialog: SettingsLoader? = null
    var screenHeight = 0
    var exitAnimator2: SettingsLoader? = null
    var fadeAnimator: SettingsLoader? = null
    /**
     * Runs once from hideTutorialViews, after every callback field is cleared, so it may open a
     * new panel without that panel being wiped.
     */
    var onDismissAction: SettingsLoader? = null
    /**
     * A showDialog call parked while an earlier panel is hidden first; showDialog clears it once a
     * panel actually shows, and hideTutorialViews clears it too.
     */
    @JvmField
    var activeTutorial: SettingsLoader? = null
    var soundEnabled = true
    var currentPage = 1
    var selectedPosition = -1
    /**
     * Set by showDialog: the scrim takes clicks only when the panel shows it and is clickable,
     * back may act only when the panel is not cancelable, and hideTutorialViews resets
     * isFinishable to false.
     */
    var isScrimClickable = true
    var isFinishable = false
    var isBackPressAllowed = true
    /**
     * Start screens for a result. No screen of the app reads what comes back, so the result is
     * dropped.
     */
    val primaryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    /**
     * Both launchers are registered while the object is built, which meets the rule that
     * registerForActivityResult runs before the activity is started.
     */
    val secondaryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    /**
     * Latest DelayedAnimationRunnable from showClickableOverlay; each call removes the previous
     * one before posting, so only the newest one runs.
     */
    var colorScheme: DelayedAnimationRunnable? = null
    var lottieView: LottieAnimationView? = null
    var contentLayout: LinearLayout? = null
    var shouldHideBottomMenu = false
    var hasPendingNotification = false
    var iconView: View? = null
    var tutorialStep = 0
    var lastBackgroundColor = 0
    var leftLabel: TextView? = null
    var lastPadding = 0
    var rightLabel: TextView? = null
    var isTutorialShowing = false
    var savedPosition = 0
    var needsOrientationUnlock = false
    var menuOpened = false
    /**
     * Vocabulary version a pending switch moves to, or null. It is saved under
     * state_vocabulary_switch_version, onCreate resumes the switch through showRandomTip when it
     * comes back, and the switch clears it when done or abandoned.
     */
    var pendingModuleId: String? = null
    var contentLoaded = false
    var promptShown = false
    var headerEnabled = true
    @JvmField
    var isWarning = false
    var animationView: LottieAnimationView? = null
    @JvmField
    var pendingTask: ActivityPresenter? = null
    var mainPanel: LinearLayout? = null
    /**
     * Dialogs and tasks the screen has open; isBusy and isReadyForPrompt hold back while either
     * count is above 0.
     */
    var openDialogCount = 0
    var runningTaskCount = 0
    var wasTutorialOpen = false
    var isInitialized = false
    var tutorialView: View? = null
    var isInteractive = true
    /**
     * Asset last loaded into the promo animation; updatePromoBanner tries it second when the
     * promo's own asset is absent, and skips reloading while it is unchanged.
     */
    var promoAnimationPath: String? = null
    /**
     * Last course task ID handled by [loadCourseState].
     */
    var lastCourseTaskId: String? = null
    var appHelper: PreferenceStore.Companion? = null
    var promoShownAt: Long = 0L
    var screenTitle: String? = null
    /**
     * Decided on each ACTION_DOWN by dispatchTouchEvent and cleared on UP or CANCEL; only while it
     * is true does the gesture detector see the events.
     */
    var isClickable: Boolean = false
    var layoutOffset = 0
    var defaultAnimations: Int = 0
    var lottieStyle = 0
    var skipButton: TextView? = null
    /**
     * Must be true for dispatchTouchEvent to route panel gestures; hideTutorialViews sets it back
     * to true.
     */
    var allowTouch = true
    var headlinePadding = ContentPadding(0, 0, 0, 0)
    /**
     * Promo end in epoch ms as last read by updatePromoBanner; the countdown runs for the time
     * left until it.
     */
    var promoEndTime = -1L
    var promoText = ""
    var sidePanelShown = false
    var messageContainer: FrameLayout? = null
    var gestureOverlay: View? = null
    var defaultTextColor: Int = 0
    var defaultPadding = ContentPadding(0, 0, 0, 0)
    var idleSince: Long = -1L
    var containerWidth = 0
    /**
     * Content inflated for the banner frame while a panel was already showing;
     * setMessageViewCustomContent parks it here instead of replacing what is on screen.
     */
    var overlayView: View? = null
    /** Set when a prompt was due while the screen was not in front, so it was left unshown. */
    @JvmField
    var pendingResume: Boolean = false
    var hasShown = false
    var lastHeaderTime = 0L
    var pageIndex = 0
    var pendingDialog: DictionaryAppActivity? = null
    var secondaryDialog: DictionaryAppActivity? = null
    var retryCount = 0
    var fallbackColor = 0
    var hasShown2 = false
    /**
     * When true, switchVocabulary skips its panel check in the first resumed block.
     */
    var skipPanelCheck = false
    var lastScale: Float? = null
    var selectedSentenceId: String? = null
    @JvmField
    var isEnabled = true
    var dataList: ArrayList<*>? = null

    /**
     * Forwards to the presenter with a fixed true flag; with no presenter attached, the event is
     * dropped.
     */
    final override fun reportEvent(
        name: String?,
        category: String?,
        action: String?,
        label: String?,
        value: Int,
        extra: String?,
    ) {
        presenter?.trackEvent(name, category, action, label, value, true, extra)
    }

    /**
     * Picks the pinyin form by displayMode. A null entry gives an empty string, and so does mode 4
     * when the converter returns null.
     */
    fun getPinyinText(entry: PinyinEntry?): String {
        if (entry != null) {
            val pinyin = entry.pinyin
            val mode = displayMode
            // Mode 1 keeps the tone digits but drops every 5 and writes u: as v: "nu:3 hao5"
            // becomes "nv3 hao".
            if (mode == 1) {
                return pinyin?.replace("5", "", false)?.replace("u:", "v", false).toString()
            }
            // Mode 2 converts the tone digits first and only then writes u: as v, so the converter
            // still sees the u: spelling.
            if (mode == 2) {
                return PinyinConverter.convertTones(pinyin)?.replace("u:", "v", false).toString()
            }
            // Any mode other than 1, 2 and 4 drops the 5s, normalizes and formats the syllables,
            // and then writes u: as v.
            if (mode != 4) {
                val formatted = PinyinConverter.formatSyllables(
                    PinyinConverter.normalizeSyllables(pinyin?.replace("5", "", false))
                )
                return formatted?.replace("u:", "v", false).toString()
            }
            // Mode 4 converts the tones and then the script, with no u: rewrite.
            val converted = PinyinConverter.convertScript(PinyinConverter.convertTones(pinyin))
            if (converted != null) {
                return converted
            }
        }
        return ""
    }

    /**
     * Opens the information page in its terms-of-use mode through the KEY_TERMS_OF_USE_PRIVACY
     * extra.
     */
    fun openTermsPage() {
        val intent = Intent(this, InformationPageView::class.java)
        intent.putExtra("KEY_TERMS_OF_USE_PRIVACY", true)
        startActivity(intent)
        overridePendingTransition(2130772007, 2130772011)
    }

    /**
     * The mask 112 sets bits 0x10, 0x20 and 0x40 of showAlertDialog: the false passed for
     * dismissOnTap gives way to true, while the close action and stacked stay null and false.
     */
    fun showInfoDialog(durationMs: Long, message: String, animated: Boolean) {
        showAlertDialog(
            this,
            getString(R.string.info_dialog_title),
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

    /**
     * Only an exact match is skipped: an empty string or a lone punctuation mark from the list.
     * Text that merely contains punctuation is still opened.
     */
    open fun openDictionaryForCharacter(character: String?) {
        if (character == null || character.isEmpty() || character == "," || character == "." || character == "!" || character == "?" || character == ";" || character == "\u3002" || character == "\uff01" || character == "\u2026" || character == "\uff1f") {
            return
        }
        // App type 13, the dictionary app, opens DictionaryAppActivity; every other type opens the
        // non-single-task list.
        val intent = if (Hsk2Application.appLevel == 13) {
            Intent(this, DictionaryAppActivity::class.java)
        } else {
            Intent(this, DictionaryListNonSingleTaskView::class.java)
        }
        // openDictionaryForSplit sends the text under the same key, adding a flag for split
        // sentences.
        intent.putExtra("CARACTERER_TO_OPEN", character)
        startActivity(intent)
    }

    /**
     * The coroutine runs on the main dispatcher of this class's own scope, so it stops when
     * onDestroy cancels the scope.
     */
    override fun startLoading(animate: Boolean, force: Boolean) {
        lifecycleScope.launch(block = LoadingTask(force, this))
    }

    /**
     * Each back press runs only the first step that applies: loading overlay (ignored), tutorial
     * overlay, collapsed menu toolbar, dialog panel, and only then leaving the screen.
     */
    open fun onBackPressedHandler() {
        // Back does nothing at all while the loading overlay is up.
        if (isBannerVisible()) {
            return
        }
        // Close the overlay if it is laid out and visible
        val overlay: View? = overlayLayout
        // A width of 0 means the overlay was never laid out, so it cannot be on screen even when
        // marked visible.
        if (overlay != null && overlay.width > 0 && overlay.visibility == View.VISIBLE) {
            AnimationHelper.companion.getInstance().hideViewDelayed(overlay)
            // isHighlighted is cleared before the hook runs, so onTutorialReset already sees the
            // tutorial as gone.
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
        if (isMainPanelVisible() && !isPanelLocked) {
            // An unlocked panel consumes the press even when it may not be dismissed or is already
            // sliding out; back never leaves the screen while such a panel is up. Otherwise its
            // close action is remembered as pendingCloseAction before the slide-out starts.
            if (canDismissPanel && !isAnimating) {
                pendingCloseAction = onCloseAction
                hidePanels()
            }
            return
        }
        navigateHomeOrFinish()
    }

    /**
     * Hands over the word id under CARACTERER_TO_OPEN_ID, so the list screen gets the id rather
     * than the text.
     */
    fun openLessonList(word: ChineseCharacter) {
        val intent = Intent()
        intent.putExtra("CARACTERER_TO_OPEN_ID", word.id)
        intent.setClass(this, LessonListView::class.java)
        startActivity(intent)
        overridePendingTransition(2130772007, 2130772011)
    }

    /**
     * Runs on this class's main-thread scope, so the progress animation stops when onDestroy
     * cancels the scope.
     */
    fun animateProgressList(
        list: ArrayList<*>,
        view: View,
        animate: Boolean,
        allAvailable: Boolean,
    ) {
        lifecycleScope.launch(block = ProgressListTask(this, view, list, animate, allAvailable))
    }

    fun hideOverlayViews() {
        // In course mode the loading overlay stays on screen and nothing else here runs, the
        // orientation unlock included.
        if (courseMode) return
        val fadeView = findViewById<View>(R.id.loading_overlay)
        if (fadeView != null && fadeView.visibility == View.VISIBLE) {
            fadeView.visibility = View.GONE
        }
        onTutorialVisibilityChanged(false)

        val roundedProgress = findViewById<KhanjiRoundedProgressView>(R.id.loading_overlay_progress)
        roundedProgress?.visibility = View.GONE

        // The orientation is handed back only if lockOrientation took it and loading is not
        // blocked. animationRunning is cleared before applyOrientation, which would otherwise
        // return early; a null saved request goes back to UNSPECIFIED.
        if (!isLoadingBlocked && animationRunning) {
            requestedOrientation = pendingOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            pendingOrientation = null
            animationRunning = false
            applyOrientation(resources.configuration)
        }
    }

    fun openWordSearch(word: ChineseCharacter) {
        // The text comes from wordSubtitle, so what is searched depends on displayMode and is a
        // pinyin form, not the characters; blank text stops here.
        val text = wordSubtitle(word).trim()
        if (text.isEmpty()) return
        // A text the link router resolves to a target opens that link; anything else goes to the
        // dictionary.
        val resolution = ExternalLinkRouter.resolve(this, text, text, messageViewVisible, null)
        val linkTarget = resolution?.target
        if (linkTarget != null) {
            openLinkTarget(linkTarget)
        } else {
            openDictionaryForCharacter(text)
        }
    }

    /**
     * Opens a web link the user picked in the app that handles it, outside this task. A device
     * without such an app logs the error and stays here.
     */
    fun openLinkTarget(target: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, target)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    /** Shows the screen's progress bar while its content loads, and hides it once it is there. */
    fun setLoading(loading: Boolean) {
        progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun openVocabulary(word: ChineseCharacter) {
        // The full-version check always passes here, so the upgrade prompt is never reached
        if (true) {
            val intent = Intent(this, VocabularyView::class.java)
            intent.putExtra("wordId", word.id)
            this.startActivity(intent)
            overridePendingTransition(2130772007, 2130772011)
            return
        }
        openProVersion()
    }

    fun showOverlay(title: String?) {
        val fadeView = findViewById<View>(R.id.loading_overlay) ?: return
        // Locks the orientation first; called again while already locked, lockOrientation returns
        // at once, so the orientation saved by the first call is kept.
        lockOrientation(false)
        // Whether the overlay was already up decides between starting the animation and only
        // resuming a paused one.
        val wasVisible = fadeView.visibility == View.VISIBLE
        // Level 2 shows its own logo; every other level shows the default one.
        fadeView.findViewById<ImageView>(R.id.overlay_level_icon)
            .setImageResource(if (Hsk2Application.appLevel != 2) R.drawable.logo_default else R.drawable.logo_level_two)

        val lottieView = findViewById<LottieAnimationView>(R.id.loading_overlay_animation)
        if (lottieView != null) {
            if (!wasVisible) {
                if (this is HomeView) {
                    // Start the animation only after the overlay has been drawn once
                    if (!drawListenerAdded) {
                        drawListenerAdded = true
                        // HomeView delays the first play until the overlay has drawn once. The
                        // listener gets the done holder, the overlay, its observer and the action,
                        // and invalidate asks for a draw so the listener is reached even if
                        // nothing else changes.
                        val action = AnimationCallback(this, fadeView, lottieView, 1)
                        val observer = fadeView.viewTreeObserver
                        val done = BooleanHolder()
                        observer.addOnDrawListener(DrawListener(done, fadeView, observer, this, action))
                        fadeView.invalidate()
                    }
                } else {
                    // Other screens start the animation straight away.
                    LottieHelper.play(lottieView)
                }
            } else if (!lottieView.isAnimating) {
                // An overlay shown again while its animation is paused resumes it from where it
                // stopped instead of restarting.
                lottieView.resumeAnimation()
            }
        }
        if (title != null) {
            val titleView = findViewById<TextView>(R.id.loading_overlay_title)
            titleView?.text = title
        }
        fadeView.visibility = View.VISIBLE
        onTutorialVisibilityChanged(true)
        // The soft keyboard is closed behind the overlay; with no focused view the decor view's
        // token is used, and any failure is ignored.
        try {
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
        // All three panel views must be bound and the header visible; otherwise there is nothing
        // to hide.
        val header = headerView ?: return
        val footer = footerView ?: return
        val panel = footerPanel ?: return

        if (header.visibility != View.VISIBLE) return

        if (isAnimating) {
            hideTutorialViews(header, footer, panel)
            return
        }

        // The flags change before the animation, so back, isBusy and showDialog see a panel on its
        // way out, and the footer stops taking clicks.
        isAnimating = true
        tutorialVisible = false
        isMessageDirty = false
        isReady = false
        footer.isClickable = false

        // Cancel pending animations
        pendingAction?.let { mainHandler.removeCallbacks(it) }
        // The delayed startDelay action of the panel is dropped so it cannot fire during or after
        // the slide-out.
        pendingAction = null
        // Old listeners and end actions are detached before cancel, so cancelling an earlier
        // animation does not run its end callback.
        header.animate().setListener(null).withEndAction(null).cancel()
        footer.animate().setListener(null).withEndAction(null).cancel()
        panel.animate().setListener(null).withEndAction(null).cancel()

        // The card slides down by its own height: for a card 600 px tall, translationY goes from 0
        // to 600 over 300 ms.
        val downward = panel.height.toFloat()
        // The footer only fades when it is visible; a hidden footer is left as it is.
        if (footer.visibility == View.VISIBLE) {
            footer.animate().alpha(0f)
                .setDuration(300L).start()
        }
        // TransitionEndListener gets the three views to finish the hide once the slide ends.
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

    /**
     * Recomputes hasSidePanel from four LocaleManager settings (enabled, not overridden, not
     * disabled, not locked) and returns it. The stored value then steers shouldShowPromo,
     * wordTitle, wordText and showWordDetail until the next call.
     */
    fun checkLowMemoryDevice(): Boolean {
        hasSidePanel = LocaleManager.getInstance().isSettingEnabled(this)
                && !LocaleManager.getInstance().isSettingOverridden()
                && !LocaleManager.getInstance().isSettingDisabled(this)
                && !LocaleManager.getInstance().isSettingLocked(this)
        return hasSidePanel
    }

    fun showWelcomeView() {
        // Does nothing before a recycler view is set.
        val v = recyclerView ?: return
        v.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the ring's space in the layout, unlike GONE.
     */
    fun hideCircleProgress() {
        val circleProgress = findViewById<CircleProgressView>(R.id.modules_circle_progress)
        circleProgress?.visibility = View.INVISIBLE
    }

    /**
     * Runs between switchVocabulary's two resumed blocks: the content hook first, then the sync
     * hook.
     */
    open suspend fun onSyncComplete() {
        onResumeContent()
        onSyncFinished()
    }

    open fun onSyncFinished() {}

    /**
     * Runs in onCreate before setupViews, so showTitle and setupButtons find the colours loaded.
     * It also refreshes the global Pro flag from LocaleManager on every screen creation.
     */
    open fun loadColorsAndSettings() {
        Hsk2Application.isProVersion = LocaleManager.getInstance().isFullVersion(this)
        headerColor = if (LocaleManager.getInstance().isDarkMode(this))
            getColor(R.color.brand_dark_mode) else getColor(R.color.brand_light_mode)
        statusColor = if (LocaleManager.getInstance().isDarkMode(this))
            getColor(R.color.status_bar_dark_mode) else getColor(R.color.status_bar_light_mode)
        accentColor = getColor(R.color.accent)
        // tintColor follows the accent.
        tintColor = accentColor
        highlightColor = getColor(R.color.highlight_accent)
        warningColor = getColor(R.color.primary_default)
        // currentBackground becomes the secondary button colour here, the starting colour that
        // applyBackground fades from; selectedColor keeps its 0.
        currentBackground = getColor(R.color.button_secondary)
        lightColor = getColor(R.color.light_surface)
        errorColor = getColor(R.color.error)
        neutralColor = getColor(R.color.neutral_bar)
        // Icons and plain text take the theme's text colour.
        defaultTextColor = ContextCompat.getColor(this, AppConfig.AppConfigCompanion.textColor)
        // Hardware volume keys on these screens change the media volume rather than the ringer.
        volumeControlStream = AudioManager.STREAM_MUSIC
        // Halves the default click gap of 1000 ms for these screens.
        clickIntervalMs = 500L
    }

    /**
     * Posting defers the message to the main looper, so it is handled after the current call
     * finishes, never inside it.
     */
    fun postMessage(text: String) {
        val task = MessageRunnable(3, this, text)
        mainHandler.post(task)
    }

    /**
     * onCreate calls it before and again after super.onCreate.
     */
    abstract fun applySystemBars()

    /**
     * Shows the shared panel with up to two labelled buttons. Every flag and action is kept in
     * fields that back, touch and hideTutorialViews read later, so a call replaces the whole state
     * of the previous panel.
     */
    fun showDialog(
        hintText: String?,
        headlineText: String?,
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
        // Binds the panel views if they are not bound yet; without all three the call does
        // nothing.
        prepareTutorial()
        val container = headerView ?: return
        val scrim = footerView ?: return
        val panel = footerPanel ?: return
        // Direction is applied on each show, so a locale changed since findViews is followed.
        applyLayoutDirection()

        // Queue this call while the panel is already showing
        if (container.visibility == View.VISIBLE && !isAnimating) {
            pendingAction?.let {
                mainHandler.removeCallbacks(it)
                pendingAction = null
            }
            // A panel already fully shown is not replaced in place: the arguments are parked in
            // activeTutorial and the old panel slides out first. A panel already sliding out is
            // instead replaced at once by the code below.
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
            // Without elevation the header goes back to any elevation saved by an earlier raised
            // panel.
            restoreElevation(container)
        } else {
            if (savedElevation == null) {
                // Only the first raise stores the originals, so a second raised panel does not
                // record the raised values as originals.
                savedElevation = container.elevation
                endAlpha = container.translationZ
            }
            // maxOf never lowers a higher elevation; the panel_spacing dimension only acts as a
            // floor.
            val defaultElevation = resources.getDimension(R.dimen.panel_spacing)
            container.bringToFront()
            container.elevation = maxOf(container.elevation, defaultElevation)
            container.translationZ = maxOf(container.translationZ, defaultElevation)
        }

        // Layout is recomputed for the current configuration before the panel shows.
        tutorialVisible = isTutorial
        updatePanelLayout()

        // Capture state BEFORE we overwrite fields
        val wasVisible = container.visibility == View.VISIBLE
        // Read before isAnimating is cleared: a panel caught mid-hide counts as new for the entry
        // animation and the hook below.
        val wasAnimating = isAnimating

        // Assign all state fields
        isAnimating = false
        // Scrim taps need a scrim on screen and a clickable panel.
        isScrimClickable = showPanel && isClickable
        this.isFinishable = isFinishable
        // A cancelable panel never allows back; otherwise allowBackPress decides, falling back to
        // isFinishable when null. For example, cancelable false, allowBackPress null and
        // isFinishable true give true.
        isBackPressAllowed = !cancelable && (allowBackPress ?: isFinishable)
        isCancelable = cancelable
        // Long content starts from the top again.
        scrollContainer?.scrollTo(0, 0)
        scrim.isClickable = isScrimClickable
        // The actions are stored for the panel's click handling; activeTutorial is cleared because
        // this call is the one now shown, and hideTutorialViews clears all of them later.
        activeDialog = leftAction
        exitAnimator2 = rightAction
        fadeAnimator = cancelAction
        onDismissAction = onDismiss
        activeTutorial = null
        this.isBlocking = isBlocking

        // Populate text fields
        if (showHint) {
            // An empty hint becomes a greeting: with the user's name when logged in with a
            // non-empty name, otherwise the plain greeting.
            val hint = if (hintText != null && !TextUtils.isEmpty(hintText)) {
                hintText
            } else {
                AppComponents.getInstance()
                if (PermissionHelper.isLoggedIn(this)) {
                    AppComponents.getInstance()
                    if (LocaleManager.getInstance().getUserName(this).isNotEmpty()) {
                        AppComponents.getInstance()
                        getString(R.string.greeting_named, LocaleManager.getInstance().getUserName(this))
                    } else {
                        getString(R.string.greeting_default)
                    }
                } else {
                    getString(R.string.greeting_default)
                }
            }
            hintView?.text = hint
            hintView?.visibility = View.VISIBLE
        } else {
            hintView?.text = null
            hintView?.visibility = View.GONE
        }

        headlineView?.text = headlineText

        // A label shows only when it has text, and the bar holding both hides when both are empty.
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
        bottomBar2?.visibility = if (hasLeft || hasRight) View.VISIBLE else View.GONE

        // Margins follow the current screen, where tablet means at least 600 dp on the smallest
        // side.
        applyLabelMargins(
            resources.configuration.smallestScreenWidthDp >= 600,
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        )

        // Cancel any pending deferred action
        pendingAction?.let {
            // Any delayed action from an earlier show is dropped before a new one may be posted.
            mainHandler.removeCallbacks(it)
            pendingAction = null
        }

        // Clear stale animators
        container.animate().setListener(null).withEndAction(null).cancel()
        // Listeners are detached before cancel, so the end callback that hidePanels gave the card
        // cannot run and hide the panel now being shown.
        scrim.animate().setListener(null).withEndAction(null).cancel()
        panel.animate().setListener(null).withEndAction(null).cancel()

        // Set up enter animation state
        if (animateBackground && (!wasVisible || wasAnimating)) {
            // The card starts transparent only for an animated entry of a new or interrupted
            // panel.
            panel.alpha = 0f
        }
        container.visibility = View.VISIBLE
        if (!wasVisible || wasAnimating) {
            // The hook gets true as the panel appears again after being hidden or caught mid-hide.
            onTutorialFinished(true)
        }

        when {
            // Without animation the card is placed at rest at once, and the scrim is shown or
            // hidden fully.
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
                // A positive startDelay posts UiRunnable mode 1 after that many ms; it is kept in
                // pendingAction so the next show or hide cancels it.
                if (startDelay > 0) {
                    val r = UiRunnable(this, 1)
                    pendingAction = r
                    mainHandler.postDelayed(r, startDelay)
                }
            }
            else -> {
                // An animated entry starts the scrim transparent; AnimateInRunnable runs from the
                // card's own queue, after this call has set the views up.
                if (showPanel) {
                    scrim.visibility = View.VISIBLE
                    scrim.alpha = 0f
                } else {
                    scrim.visibility = View.GONE
                    scrim.alpha = 0f
                }
                panel.post(AnimateInRunnable(wasAnimating, panel, showPanel, scrim))
                if (startDelay > 0) {
                    // The animated branch schedules mode 2 instead of mode 1.
                    val r = UiRunnable(this, 2)
                    pendingAction = r
                    mainHandler.postDelayed(r, startDelay)
                }
            }
        }
    }

    /**
     * Throttles clicks to one per clickIntervalMs. With an interval of 500 and a pass at 10 000
     * ms, a tap at 10 400 returns false and one at 10 600 returns true; refused taps do not move
     * the window.
     */
    fun isClickAllowed(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime <= clickIntervalMs) return false
        lastClickTime = System.currentTimeMillis()
        return true
    }

    fun isDarkTheme(): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * Does nothing when no elevation is saved; after restoring, both saved values are cleared, so
     * a second call changes nothing.
     */
    fun restoreElevation(view: View) {
        if (savedElevation != null) {
            view.elevation = savedElevation!!
            view.translationZ = endAlpha ?: 0f
            savedElevation = null
            endAlpha = null
        }
    }

    fun updateProgress(i: Int, view: View?) {
        // Out-of-range values are clamped: -5 shows as 0 and 130 as 100.
        val progress = i.coerceIn(0, 100)
        val fill = view as? VerticalFillProgressView
        fill?.setProgress(progress)
        (view as? CircleProgress)?.progress = progress
        // Colour bands for the fill view: below 15 low, below 45 medium, below 75 high, below 100
        // almost done, and exactly 100 done, so 45 already shows high. A CircleProgress only gets
        // the number.
        when {
            progress < 15 -> fill?.setFinishedColor(getColor(R.color.fill_progress_low))
            progress < 45 -> fill?.setFinishedColor(getColor(R.color.fill_progress_medium))
            progress < 75 -> fill?.setFinishedColor(getColor(R.color.fill_progress_high))
            progress < 100 -> fill?.setFinishedColor(getColor(R.color.fill_progress_almost_done))
            else -> fill?.setFinishedColor(getColor(R.color.fill_progress_done))
        }
        // The view is made visible even when it is neither kind of progress view.
        view?.visibility = View.VISIBLE
    }

    /**
     * True only when the side-panel setting from the last checkLowMemoryDevice holds and the user
     * is eligible for the promo, not subscribed, not yet shown it and not on a trial.
     */
    fun shouldShowPromo(): Boolean {
        if (hasSidePanel) {
            AppComponents.getInstance()
            if (PreferenceStore.INSTANCE.get().isEligibleForPromo(this)) {
                AppComponents.getInstance()
                if (!PreferenceStore.INSTANCE.get().isSubscriptionActive(this)) {
                    AppComponents.getInstance()
                    if (!PreferenceStore.INSTANCE.get().isPromoShown(this)) {
                        AppComponents.getInstance()
                        if (!PreferenceStore.INSTANCE.get().isTrialActive(this)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    fun cleanupPending() {
        // Only a flag that is set gets cleared.
        if (!backgroundDimmed) return
        backgroundDimmed = false
    }

    fun showNotificationPrompt() {
        // Mode 13 is the action behind the allow button.
        val cb = ScreenActionTask(this, 13)
        // Without the panel views, Defaults shows its own prompt with the same action.
        if (!hasAllPanels()) {
            Defaults.showDefault(this, cb)
            return
        }
        Defaults.setDialogIcon(this, R.drawable.ic_notifications_prompt, null)
        // The last argument is the bit mask of parameters left at their defaults
        showDialogFull(
            this,
            getString(R.string.info_dialog_title),
            getString(R.string.notifications_prompt_message),
            getString(R.string.notifications_prompt_allow),
            null, cb, null, null, false, 0L, false, false, false, true, false, false, false, null, 466784
        )
    }

    fun isBannerVisible(): Boolean {
        val banner = findViewById<View>(R.id.loading_overlay)
        // Checks the loading overlay that showOverlay raises and hideOverlayViews removes; many
        // methods treat it as the screen being busy.
        return banner != null && banner.visibility == View.VISIBLE
    }

    fun postDelayedAction(callback: SettingsLoader) {
        // The count rises before the action is posted, once per call, and the action runs 350 ms
        // later on the main looper.
        loadingCount++
        val r = DelayedActionRunnable(4, this, callback)
        mainHandler.postDelayed(r, 350L)
    }

    fun setupButtons(callbackKey: String) {
        // The analytics prefix for the three buttons: course for the course request key, settings
        // on SettingsView, home everywhere else.
        val prefix = when {
            callbackKey == "REQUEST_NOTIFICATIONS_FROM_COURSE" -> "course"
            this is SettingsView -> "settings"
            else -> "home"
        }

        // These views are typed non-null, so a layout without them throws here.
        val btn0: Button = findViewById(R.id.prompt_primary_button)
        AppComponents.getInstance()
        btn0.background = DrawableUtils.createBackground(
            this,
            if (LocaleManager.getInstance().isDarkMode(this)) getColor(R.color.brand_dark_mode) else getColor(R.color.brand_light_mode)
        )

        // Levels 2 and 22 repaint the primary button with the level-two brand colour, replacing
        // the one set just above.
        if (Hsk2Application.appLevel == 2 || Hsk2Application.appLevel == 22) {
            val btn = findViewById<Button>(R.id.prompt_primary_button)
            AppComponents.getInstance()
            btn.background = DrawableUtils.createBackground(
                this,
                if (LocaleManager.getInstance().isDarkMode(this)) getColor(R.color.brand_level_two_dark_mode) else getColor(R.color.brand_level_two_light_mode)
            )
        }

        val btn5: Button = findViewById(R.id.prompt_secondary_button)
        btn5.background = DrawableUtils.createBackground(this, getColor(R.color.button_action))
        val btn6: Button = findViewById(R.id.prompt_tertiary_button)
        btn6.background = DrawableUtils.createBackground(this, getColor(R.color.button_secondary))

        val icon: ImageView = findViewById(R.id.prompt_level_icon)
        icon.setImageResource(
            if (Hsk2Application.appLevel != 2) R.drawable.logo_default else R.drawable.logo_level_two
        )

        val titleView: TextView = findViewById(R.id.panel_title_text)
        val primaryButton: View = findViewById(R.id.prompt_primary_button)
        applyTypeface(listOf(titleView, primaryButton), FontManager.regular)
        setTextTypeface(findViewById(R.id.prompt_secondary_button), FontManager.bold)
        setTextTypeface(findViewById(R.id.prompt_tertiary_button), FontManager.bold)
        setTextTypeface(findViewById(R.id.prompt_message_text), FontManager.bold)

        // The course request gets course-specific texts and icons; any other key gets the general
        // reminders.
        if (callbackKey == "REQUEST_NOTIFICATIONS_FROM_COURSE") {
            findViewById<TextView>(R.id.panel_title_text).text = getString(R.string.notify_course_title)
            bindMessageRow(findViewById(R.id.prompt_first_action_item), R.string.notify_course_next_lesson, R.drawable.ic_course)
            bindMessageRow(findViewById(R.id.prompt_second_action_item), R.string.notify_course_streak, R.drawable.ic_notify_streak)
            bindMessageRow(findViewById(R.id.prompt_third_action_item), R.string.notify_course_new_units, R.drawable.ic_notify_new_units)
        } else {
            bindMessageRow(findViewById(R.id.prompt_first_action_item), R.string.notify_daily_reminder, R.drawable.ic_course_task_0)
            bindMessageRow(findViewById(R.id.prompt_second_action_item), R.string.notify_review, R.drawable.ic_course_task_6)
            bindMessageRow(findViewById(R.id.prompt_third_action_item), R.string.notify_progress, R.drawable.ic_notify_progress)
        }

        // The animation only plays if the layout has the view.
        findViewById<LottieAnimationView>(R.id.prompt_animation)?.let {
            LottieHelper.playAnimation(it, "animations/bingo/PET_TEXTING.json")
        }

        // Click listeners
        findViewById<Button>(R.id.prompt_primary_button).setOnClickListener(ActionClickListener(0, this, prefix))
        findViewById<Button>(R.id.prompt_secondary_button).setOnClickListener(ActionClickListener(1, this, prefix))
        findViewById<Button>(R.id.prompt_tertiary_button).setOnClickListener(ActionClickListener(2, this, prefix))

        // Shows bottom_panel and, if tutorialVisible was false, runs onTutorialStart.
        setTutorialVisible(true)
    }

    fun attachCourseExtras(intent: Intent) {
        // Any course task marks the screen being opened as a course exam; module and task go along
        // in PermissionHelper's extras either way.
        if (courseTask != null) {
            intent.putExtra("MODE_COURSE_EXAM", true)
        }
        PermissionHelper.putCourseExtras(intent, courseModule, courseTask)
    }

    fun hasAllPanels(): Boolean =
        headerView != null && footerView != null && footerPanel != null

    /**
     * Both views are required. The label's colours and background are saved before anything
     * changes, so restoreSelection can undo it.
     */
    fun highlightItem(label: TextView?, icon: ImageView?) {
        if (label != null && icon != null) {
            // A second call before restoreSelection overwrites the saved state, so only the label
            // highlighted last can be fully restored.
            highlightedTextView = label
            highlightedImageView = icon
            savedTextColors = label.textColors
            savedBackground = label.background
            // The background fades from white (-1) to the accent in 350 ms, and animateBackground
            // also records the accent as currentBackground, which applyBackground then fades from.
            animateBackground(accentColor, -1, 350, label)
            // Icon and text turn white at once, ahead of the fade.
            icon.setColorFilter(-1)
            label.setTextColor(-1)
        }
    }

    /**
     * Undoes highlightItem: the label gets back its own text colour and background and the icon
     * loses its white filter. With animate, the accent fades out over the same 350 ms first. Both
     * views are required, as in highlightItem.
     */
    fun restoreSelection(label: TextView?, icon: ImageView?, animate: Boolean) {
        if (label == null || icon == null) return
        // The icon's filter is cleared for any label, highlighted or not.
        icon.clearColorFilter()
        // Saved colours and background only apply to the label highlightItem used last; for any
        // other label the text colour stays as it is and the background becomes null.
        val textColors = if (label === highlightedTextView) savedTextColors else null
        val background = if (label === highlightedTextView) savedBackground else null
        textColors?.let { label.setTextColor(it) }
        if (animate) {
            val animator = ObjectAnimator.ofInt(label, "backgroundColor", accentColor, Color.TRANSPARENT)
            animator.duration = 350L
            animator.setEvaluator(ArgbEvaluator())
            // The saved background is set when the colour animation ends, so the animator's last
            // frame cannot paint over it.
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    label.background = background
                }
            })
            animator.start()
        } else {
            label.background = background
        }
        // Highlight state is cleared only for the matching label, so restoring another label
        // leaves it in place.
        if (label === highlightedTextView) {
            highlightedTextView = null
            highlightedImageView = null
            savedTextColors = null
            savedBackground = null
        }
    }

    /**
     * Attaches inset handling to the dialog card and adjusts the header, bottom panel and settings
     * includes when the layout has them.
     */
    open fun applyWindowInsets() {
        val fn = PermissionHelper

        footerPanel?.let { panel ->
            val action = ActionTaskPrimary(this, 4)
            // Insets only reach attached views, so a card not yet attached gets an attach-state
            // listener instead of an immediate request.
            val listener = InsetsListener(15, action)
            ViewCompat.setOnApplyWindowInsetsListener(panel, listener)
            if (panel.isAttachedToWindow) {
                panel.requestApplyInsets()
            } else {
                panel.addOnAttachStateChangeListener(AttachStateListener(panel, 0))
            }
        }

        findViewById<View>(R.id.header_include)?.let { includeHeader ->
            includeHeader.findViewById<View>(R.id.header_include_layout)?.let { PermissionHelper.clearLayout(it) }
            includeHeader.findViewById<View>(R.id.buttons_container)?.let { fn.setVisible(it, true) }
        }

        findViewById<View>(R.id.bottom_panel)?.let { footer ->
            val admob = footer.findViewById<View>(R.id.bottom_panel_ad)
            val text = footer.findViewById<View>(R.id.panel_title_text)
            // The ad view and title are linked only when both exist.
            if (admob != null && text != null) PermissionHelper.linkViews(admob, text)
            footer.findViewById<View>(R.id.bottom_panel_spacer)?.let { fn.setVisible(it, true) }
        }

        findViewById<View>(R.id.settings_include)?.let { settings ->
            settings.findViewById<View>(R.id.settings_include_layout)?.let { PermissionHelper.clearLayout(it) }
            settings.findViewById<View>(R.id.settings_include_spacer)?.let { fn.setVisible(it, true) }
        }
    }

    open fun isSwipeEnabled(): Boolean = false

    fun isMainPanelVisible(): Boolean = headerView?.visibility == View.VISIBLE

    /**
     * Hides the rounded toolbar and fills the online course title and avatar; cancelable only
     * changes the toolbar's background. The clickable overlay then runs ActionTaskPrimary mode 5.
     */
    fun setupToolbar(cancelable: Boolean) {
        val toolbar: RelativeLayout? = findViewById(R.id.rounded_toolbar_layout)
        toolbar?.visibility = View.GONE
        if (cancelable) toolbar?.setBackgroundColor(getColor(R.color.button_action))
        setTitleText(getString(R.string.online_course_title))
        setProfileImage(R.drawable.ic_online_course_avatar)
        showClickableOverlay(ActionTaskPrimary(this, 5))
    }

    open fun tryStartSession(): Boolean {
        // Refused while the side-panel setting is off, the screen is busy or an earlier call got
        // through: isRefreshing is set here and nothing in this class resets it, so later calls
        // return false.
        if (!checkLowMemoryDevice() || isBusy() || isRefreshing) return false
        isRefreshing = true
        // The entitlement part runs once per activity, and only while it is alive.
        if (!isStarted && isAlive()) {
            isStarted = true
            // If showPendingPromo found a newer entitlement update, it has already refreshed the
            // banner and the stored entitlement is not read.
            if (!showPendingPromo()) {
                // The stored entitlement is read under the repository's lock and applied as a
                // confirmed free result.
                val entitlement = synchronized(EntitlementRepository.lock) {
                    EntitlementRepository.getEntitlement(this)
                }
                handleSubscriptionState(entitlement, PurchaseResult.CONFIRMED_FREE)
            }
            // needsEntitlement marks the offer as shown when it returns true, so the Pro screen
            // opens once.
            if (needsEntitlement()) openEntitlement()
            ListenerRegistry.execute(ScreenActionTask(this, 2))
        }
        // Notifications are set up on every successful start and switched on if they were off.
        NotificationHelper.initChannel(this)
        if (!NotificationHelper.isEnabled(this)) NotificationHelper.setEnabled(this, true)
        // The content hook runs before the pending dim state is cleared.
        onContentReady()
        cleanupPending()
        return true
    }

    /**
     * True while the screen is taken up: a dialog or task of its own is still open, or the dialog
     * panel is showing or moving.
     */
    fun isBusy(): Boolean =
        openDialogCount > 0 || runningTaskCount > 0 || isMainPanelVisible() || isAnimating

    /**
     * True once for a free user: the Pro offer has not been opened yet. Asking records it as
     * opened, so a later session does not open it again.
     */
    fun needsEntitlement(): Boolean {
        val repository = ChineseRepository.Companion.getInstance()
        if (!repository.shouldShowPaywall(this)) return false
        repository.markPaywallShown(this)
        return true
    }

    /** Called when a session has started and the screen's content can be filled in. */
    open fun onContentReady() = Unit

    fun applyOrientation(configuration: Configuration) {
        // Does nothing while lockOrientation holds the screen or when getStatusBarColor gives
        // null; its value is what this method requests as the orientation.
        if (animationRunning) return
        val color = getStatusBarColor() ?: return
        var orientation = color

        val widthDp = configuration.screenWidthDp
        val heightDp = configuration.screenHeightDp
        // Both sides at least 600 dp replace it with 13: an 800 by 1280 dp tablet gets 13, while a
        // 411 by 731 dp phone keeps the screen's own value.
        if (widthDp >= 600 && heightDp >= 600) {
            orientation = 13
        }

        // Written only on a change, so repeated calls do not request the same orientation again.
        if (requestedOrientation != orientation) {
            requestedOrientation = orientation
        }
    }

    /**
     * Every permission must be granted; an empty array gives true.
     */
    fun hasPermissions(permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_DENIED }

    fun adjustBottomMargin() {
        // The layout must contain bottom_margin_layout with margin layout params, or this throws.
        val layout = findViewById<RelativeLayout>(R.id.bottom_margin_layout)
        val params = layout.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.content_bottom_margin)
        layout.layoutParams = params
    }

    fun openCatalog(packageName: String, topicIds: ArrayList<*>?, moduleIds: ArrayList<*>?, parallel: Boolean) {
        // Navigation goes through the activity held by actionListener, which is recorded as
        // ScreenNavigator.lastActivity first.
        val activity = actionListener.activity as BaseLessonActivity
        if (!ScreenNavigator.canNavigate(activity)) return
        ScreenNavigator.lastActivity = activity
        val trimmed = packageName.trim()
        // A blank package name falls back to this app's own package.
        val pkg = if (TextUtils.isEmpty(trimmed)) activity.packageName else trimmed
        ScreenNavigator.start(activity, ScreenNavigator.createIntent(activity, NavigationTarget.CATALOG, pkg, topicIds, moduleIds, parallel))
    }

    /**
     * True only while this activity is resumed and focused and neither finishing nor destroyed.
     */
    fun isActiveAndResumed(): Boolean =
        !isFinishing && !isDestroyed && hasWindowFocus() &&
            lifecycle.currentState >= Lifecycle.State.RESUMED

    fun showCourseMessage(messageType: TaskAction) {
        // Needs a course task. The action ordinal picks a title and icon: 8 to 11 share icons with
        // 22 to 25 in pairs, 27 to 29 share one, 30 to 32 show none, and any other ordinal is
        // logged and stops here.
        val task = courseTask ?: return
        val intent = Intent()

        when (messageType.ordinal) {
            0 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_0)
            1 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_1)
            2 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_2)
            3 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_3)
            4 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_4)
            5 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_5)
            6 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_6)
            7 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_7)
            8,  22 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_8)
            9,  23 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_9)
            10, 24 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_10)
            11, 25 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_11)
            12 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_12)
            13 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_13)
            14 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_14)
            15 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_15)
            16 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_16)
            17 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_17)
            18 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_18)
            19 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_19)
            20 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title_20, R.drawable.ic_course_task_20)
            21 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title, R.drawable.ic_course_task_21)
            26 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title_26, R.drawable.ic_course_task_26)
            27, 28, 29 -> ResourceFormatter.showTitleAndIcon(this, R.string.course_task_title_27, R.drawable.ic_course_task_27)
            30, 31, 32 -> {}
            else -> {
                ErrorLogger.logError()
                return
            }
        }

        // The target screen is chosen from the message's action.
        NotificationHelper.setTargetActivity(this, intent, messageType)
        intent.putExtra("MODE_COURSE", true)

        // Module extras only go along when there is a module.
        courseModule?.let { module ->
            intent.putExtra("COURSE_MODULE_ID", module.id)
            intent.putExtra("COURSE_MODULE_FROM_MENU", module.fromMenu)
        }
        intent.putExtra("COURSE_TASK_ID", task.id)
        intent.putExtra("COURSE_TASK_FROM_MESSAGE", task.fromMessage)

        // COURSE_TASK_ACTION is added only when the message's action differs from the task's own.
        val action = if (messageType != task.action) messageType else null
        action?.let { intent.putExtra("COURSE_TASK_ACTION", it.name) }

        // The rounded toolbar shows with rounded corners, and tapping the overlay starts the built
        // intent through ActivityIntentTask mode 12.
        val roundedView = findViewById<RelativeLayout>(R.id.rounded_toolbar_layout)
        setRoundCorners(roundedView)
        roundedView.visibility = View.VISIBLE
        showClickableOverlay(ActivityIntentTask(12, this, intent))
    }

    /**
     * Opens the entitlement screen with both product lists, through the same ScreenNavigator
     * checks as openCatalog, with an empty package name.
     */
    open fun openEntitlement() {
        val list1 = SkuCatalog.INSTANCE.proSkus
        val list2 = SkuCatalog.INSTANCE.subscriptionSkus
        val activity = actionListener.activity as BaseLessonActivity
        if (!ScreenNavigator.canNavigate(activity)) return
        val intent = ScreenNavigator.createIntent(activity, NavigationTarget.ENTITLEMENT, "", list1, list2, false)
        ScreenNavigator.lastActivity = activity
        ScreenNavigator.start(activity, intent)
    }

    fun showClickableOverlay(o: Function0<*>) {
        // The layout must contain this view; it gets rounded corners and a click listener that
        // runs o.
        val overlayRoot = findViewById<RelativeLayout>(R.id.custom_paragraph_text_color)
        setRoundCorners(overlayRoot)
        overlayRoot.visibility = View.VISIBLE

        val controlListener = OverlayClickListener(7, o)

        overlayRoot.setOnClickListener(controlListener)

        // A runner posted by an earlier call is removed, so only this one fires, 150 ms later.
        colorScheme?.let { mainHandler.removeCallbacks(it) }
        val runner = DelayedAnimationRunnable(this, overlayRoot, 2)

        colorScheme = runner
        mainHandler.postDelayed(runner, 150)
    }

    fun trackEvent(event: String?) {
        // Runs the loadAction synchronously and dispatches only on a true result; it must be a
        // ScreenActionTask whose run returns a Boolean, or the casts throw.
        if ((actionListener.loadAction as ScreenActionTask).run() as Boolean) {
            TaskRunner.dispatch(actionListener.activity as BaseLessonActivity, event)
        }
    }

    fun setFrameContent(view: View) {
        // Without the banner frame nothing happens.
        val frame = bannerFrame ?: return
        frame.removeAllViews()

        // A view can have only one parent, and addView throws for a view that still has one, so it
        // is taken off its old parent first.
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }

        // The frame then holds only this view.
        frame.addView(view)
        frame.visibility = View.VISIBLE
    }

    fun isTabletLayout(): Boolean {
        // Read from a resource, so it follows the resource qualifiers rather than a size check at
        // runtime.
        return resources.getBoolean(R.bool.is_tablet_layout)
    }

    fun setProfileImage(iconRes: Int) {
        val avatar = findViewById<ImageView>(R.id.profile_avatar_image)

        // Any Glide load still aimed at the avatar is cleared, so it cannot replace the icon
        // later.
        if (avatar != null) {
            val corner = avatar.context
            val context = corner.applicationContext
            Glide.with(context).clear(avatar)
        }

        (avatar as? KhanjiCircleImageView)?.let {
            // For the circle view, clipping and border are turned off so the plain icon shows.
            it.clipToOutline = false
            it.borderWidth = 0
        }

        // The icon goes in as a white-tinted background with no foreground image.
        avatar?.setImageResource(0)
        avatar?.setBackgroundResource(iconRes)
        avatar?.backgroundTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
    }

    fun applyLayoutDirection() {
        // Every panel view takes the locale's direction, so right-to-left locales mirror the
        // panel.
        val locale = LocaleManager.getInstance().getLocale(this)
        val direction = TextUtils.getLayoutDirectionFromLocale(locale)
        val s = arrayOf(headerView, footerView, footerPanel, iconView, bannerFrame, bottomBar2, leftLabel, rightLabel)
        val listAsList: List<View?> = listOf(*s)
        for (v in listAsList) {
            v?.layoutDirection = direction
        }
        val s2 = arrayOf(hintView, headlineView)
        val listAsList2: List<TextView?> = listOf(*s2)
        for (tv in listAsList2) {
            tv?.layoutDirection = direction
            // The two text views also align and flow by that direction, and get the locale for
            // text shaping.
            tv?.textAlignment = 5
            tv?.textDirection = 5
            tv?.textLocale = locale
        }
    }

    fun isLargeLandscape(): Boolean {
        val config = resources.configuration
        // True on a tablet-sized screen, at least 600 dp on the smallest side, in landscape.
        return config.smallestScreenWidthDp >= 600 && config.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun setTitleText(title: String?) {
        // A layout without the title view sets nothing.
        val b = findViewById<AppCompatTextView>(R.id.online_course_layout)
        b?.text = title
        val typeface = FontManager.title
        setTextTypeface(b, typeface)
    }

    fun handleNotificationIntent(intent: Intent?) {
        // Logs an opened notification and removes the extra, so a recreate with the same intent or
        // a later onNewIntent call does not log the same opening twice.
        val value = intent?.getStringExtra("KEY_NOTIFICATION_OPENED_TYPE")
        if (value != null && value.isNotEmpty()) {
            hasPendingNotification = true
            AnalyticsEvents.logEvent(this, "notifications_opened", mapOf(
                "action_type" to "notifications", "action" to value))
            intent?.removeExtra("KEY_NOTIFICATION_OPENED_TYPE")
        }
    }

    /**
     * Left and right are the card's base plus currentPadding, except on small screens in
     * landscape; top is the base; bottom is paddingTop plus currentPadding's bottom. With base
     * (16, 8, 16, 8), currentPadding (10, 0, 10, 24) and 20: sides 26, or 16 on a small landscape
     * screen, top 8, bottom 44.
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
            // A non-null icon shows the module button image and moves the text's start margin;
            // null hides the image.
            findViewById<ImageView>(R.id.modules_buttons).visibility = View.VISIBLE
            ImageUtils.setImage(findViewById<ImageView>(R.id.modules_buttons), iconRes, 0, 0, null, null)
            applyStartMargin(text)
        } else {
            findViewById<ImageView>(R.id.modules_buttons).visibility = View.GONE
        }
    }

    fun applyStartMargin(textView: TextView?) {
        textView?.let { container ->
            val params = container.layoutParams as ViewGroup.MarginLayoutParams
            // Tablet layouts put the margin on the right, all others on the left.
            if (isTabletLayout()) {
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    resources.getDimensionPixelSize(R.dimen.text_start_margin),
                    params.bottomMargin
                )
            } else {
                params.setMargins(
                    resources.getDimensionPixelSize(R.dimen.text_start_margin),
                    params.topMargin,
                    params.rightMargin,
                    params.bottomMargin
                )
            }
        }
    }

    fun trackNotificationPromptClick(source: String?, button: String?) {
        AnalyticsEvents.logEvent(this, "notifications_prompt_cta_click", mapOf(
            "action_type" to "notifications", "source_id" to source, "action" to button))
    }

    /**
     * ACTIVE turns Pro on, EXPIRED turns it off and clears the account data, FREE changes nothing.
     * The app context and the expiry check are set up first, for every status.
     */
    fun handleSubscriptionState(update: EntitlementUpdate, result: PurchaseResult) {
        EntitlementManager.appContext = applicationContext
        EntitlementManager.scheduleExpiryCheck(applicationContext)

        when (update.status) {
            EntitlementStatus.ACTIVE -> {
                val purchase = update.purchase

                // With purchase details the account fields are written from them; without, only
                // the Pro flag changes.
                if (purchase != null) {
                    val productId = purchase.productId
                    val planId = purchase.planId
                    val isAlt = purchase.isCancelled

                    LocaleManager.getInstance()
                    DataSyncManager.getInstance()
                    // Removing the downgrade key lets a later expiry show its message again.
                    PreferenceStore(this, "MODULE_PREFERENCES").remove("KEY_PRO_DOWNGRADE_MESSAGE_SHOWN")

                    // A purchase that is not cancelled clears old account keys and stores the Pro
                    // subscription flag; a cancelled one is marked subscribed and its subscription
                    // record cleared.
                    if (!isAlt) {

                        LocaleManager.getInstance().clearAccountKeys(this)
                        LocaleManager.getInstance()
                        val edit = PermissionHelper.getPrefs(this).edit()
                        edit.putBoolean("KEY_PRO_VERSION_SUBSCRIPTION", true)
                        edit.apply()
                        Hsk2Application.isProVersion = true
                    } else {

                        LocaleManager.getInstance().markSubscribed(this)

                        LocaleManager.getInstance().clearSubscription(this)
                    }

                    // The product id is stored as the account id, and the plan id through
                    // setEmail.
                    LocaleManager.getInstance().setAccountId(this, productId)
                    LocaleManager.getInstance().setEmail(this, planId)
                    if (false) {
                        Hsk2Application.isProVersion = true

                        markSubscriptionActive()
                    }
                    // Pro is on in both branches, but only the branch with a purchase refreshes
                    // the banner.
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
                // Both ACTIVE branches end in the onCourseLoaded hook.
                onCourseLoaded()
            }
            EntitlementStatus.EXPIRED -> {
                // Account id and display name are read before they are cleared, for the downgrade
                // key below.
                val accountId = LocaleManager.getInstance().getAccountId(this)
                val email = LocaleManager.getInstance().getDisplayName(this)
                LocaleManager.getInstance().clearAccountKeys(this)
                LocaleManager.getInstance().clearSubscription(this)
                LocaleManager.getInstance().setAccountId(this, "")
                LocaleManager.getInstance().setEmail(this, "")
                // Pro goes off and the banner is refreshed before any dialog.
                Hsk2Application.isProVersion = false
                clearSubscriptionState()
                updatePromoBanner()

                // Only a valid result can show the downgrade dialog.
                if (result.valid) {

                    val lang = LocaleManager.getLanguage(this)

                    val id1 = result.name + "|" + accountId + "|" + email
                    // The key joins result name, account id, name and language with |, for example
                    // A|id1|name1|en. The dialog shows only when the stored key differs, so one
                    // expiry for one account and language is shown once.
                    val downgradeKey = id1 + "|" + lang

                    LocaleManager.getInstance()
                    DataSyncManager.getInstance()
                    var shown = ""
                    if (PreferenceStore.INSTANCE.containsKey(this, "KEY_PRO_DOWNGRADE_MESSAGE_SHOWN")) {
                        shown = PreferenceStore.INSTANCE.getStringPreference(this, "KEY_PRO_DOWNGRADE_MESSAGE_SHOWN")
                    }
                    if (shown != downgradeKey) {
                        LocaleManager.getInstance()
                        DataSyncManager.getInstance()
                        PreferenceStore(this, "MODULE_PREFERENCES")
                            .putString("KEY_PRO_DOWNGRADE_MESSAGE_SHOWN", downgradeKey)
                        Defaults.showDowngradeDialog(this, result)
                    }
                }
                onCourseLoaded()
            }
            // FREE returns before onCourseLoaded.
            EntitlementStatus.FREE -> return
        }
    }

    /** Stores the Pro subscription as active, the flag the account state is read from. */
    fun markSubscriptionActive() {
        PermissionHelper.getPrefs(this).edit {
            putBoolean("KEY_PRO_VERSION_SUBSCRIPTION", true)
        }
    }

    /** Forgets the stored Pro subscription once it has expired. */
    fun clearSubscriptionState() {
        PermissionHelper.getPrefs(this).edit {
            remove("KEY_PRO_VERSION_SUBSCRIPTION")
        }
    }

    fun lockOrientation(freeze: Boolean) {
        // With freeze false, an active lock is left as it is.
        if (animationRunning && !freeze) return

        if (!animationRunning) {
            // The manifest's orientation is checked on the first lock; a fixed one wins and no
            // lock is taken.
            val activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)

            val fixedOrientationDefined = activityInfo.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

            isPaused = fixedOrientationDefined

            if (fixedOrientationDefined) return
            // The current request is saved for hideOverlayViews to put back.
            pendingOrientation = requestedOrientation
            animationRunning = true
        }

        // Pins the current orientation. With freeze true while locked, it re-pins to what the
        // device shows now, which is how onConfigurationChanged keeps the loading overlay steady
        // after a rotation.
        requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun inflateMessageView(resId: Int): View? {
        val frame = bannerFrame ?: return null
        // Inflated with the frame for its layout params but not attached;
        // setMessageViewCustomContent then shows it or parks it.
        val view = LayoutInflater.from(this).inflate(resId, frame, false)
        setMessageViewCustomContent(view)
        return view
    }

    fun isLessonAvailable(): Boolean {
        // While the course is unchanged and the screen is ready for a prompt, a stored action is
        // carried out and removed; otherwise the result only says whether one is waiting.
        val courseId = LocaleManager.getInstance().getCurrentLanguage(this)
        val sameCourse = currentLanguage == courseId
        var handled = false

        if (sameCourse && isReadyForPrompt()) {
            val hsk2Application = application as Hsk2Application
            val actionStore = hsk2Application.appCache
            // No stored action means nothing is available.
            val pendingAction = synchronized(actionStore.lock) {
                actionStore.find(courseId)
            } ?: return false

            when (pendingAction.type.ordinal) {
                // Ordinal 0 needs no prompt: the action is removed and false returned.
                0 -> Unit
                1 -> {
                    // Without the panel views the action is kept for later and true is returned.
                    if (!hasAllPanels()) return true

                    val version = if (Hsk2Application.vocabularyV3) "3.0" else "2.0"

                    val task = ScreenActionTask(this, 17)

                    // The version prompt shows 3.0 or 2.0 by the vocabulary flag; handled is
                    // whatever the prompt reports.
                    handled = Defaults.showVersionPrompt(this, version, task)
                }
                2 -> {
                    val opened = runCatching {
                        if (false) {
                            openActivity(CourseModulesView::class.java)
                        } else {
                            openActivity(CourseModulesView::class.java)
                        }
                    }
                    // A failed start returns true without removing the action, so it is tried
                    // again next time.
                    if (opened.isFailure) return true
                    handled = true
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // Every path that gets here removes the action, so it runs once.
            actionStore.remove(pendingAction)
            return handled
        }

        val actionStore = (application as Hsk2Application).appCache
        val pendingAction = synchronized(actionStore.lock) {
            actionStore.find(courseId)
        }
        // When not ready, true only means an action is waiting, which isSessionStarted treats as a
        // started session.
        return pendingAction != null
    }

    fun applyBackground(view: View?, backgroundResId: Int) {
        // Fades from currentBackground, the last colour crossfadeBackground or animateBackground
        // recorded.
        view?.let { crossfadeBackground(it, backgroundResId, currentBackground) }
    }

    fun cyclePlaybackSpeed() {
        val current = LocaleManager.getInstance().getPlaybackSpeed(this)
        // Steps through 0.5, 0.75, 1.0, 1.25, 1.5 and back to 0.5; any stored speed not in the
        // list, 1.0 included, goes to 1.25. The matches are exact float comparisons.
        when (current) {
            0.5f -> LocaleManager.getInstance().setPlaybackSpeed(this, 0.75f)
            0.75f -> LocaleManager.getInstance().setPlaybackSpeed(this, 1.0f)
            1.25f -> LocaleManager.getInstance().setPlaybackSpeed(this, 1.5f)
            1.5f -> LocaleManager.getInstance().setPlaybackSpeed(this, 0.5f)
            else -> LocaleManager.getInstance().setPlaybackSpeed(this, 1.25f)
        }

        // The label reads the new speed back from the store.
        val labelText = getString(R.string.playback_speed) + ": " + when (LocaleManager.getInstance().getPlaybackSpeed(this)) {
            0.5f -> getString(R.string.speed_half)
            0.75f -> getString(R.string.speed_three_quarters)
            1.25f -> getString(R.string.speed_one_and_quarter)
            1.5f -> getString(R.string.speed_one_and_half)
            else -> getString(R.string.speed_normal)
        }

        // The message only shows when the promo setting is on; the speed changes either way.
        if (!LocaleManager.getInstance().isPromoEnabled(this)) return

        // Shown for 1500 ms, not animated, not dismissed by a tap, with cancelable false.
        showAlertDialog(null, labelText, 1500L, false, false, cancelable = false)
    }

    // Cross-fades the view's background from the resource in "from" to the one in "to".
    fun crossfadeBackground(view: View?, to: Int, from: Int) {
        if (view != null) {
            // Equal values skip the transition, but the tag is still set.
            if (to != from) {
                val fromDrawable = ColorDrawable(from)
                // The old colour is wrapped in a drawable so the two can be crossfaded;
                // getDrawable must find the resource.
                val toDrawable = requireNotNull(view.resources.getDrawable(to, null))
                val transitionBackground = TransitionDrawable(arrayOf(fromDrawable, toDrawable))

                view.background = transitionBackground
                // The transition runs ANIMATION_DURATION_MS, 250 ms, and currentBackground becomes
                // the colour of to, so to must be a colour resource for getColor.
                transitionBackground.startTransition(ANIMATION_DURATION_MS)
                currentBackground = view.context.getColor(to)
            }
            // The tag records the last resource applied to the view.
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
                if (LocaleManager.getInstance().getSessionState(this) == "IDLE" && !isBannerVisible()) {
                    if (this is UserProfileView) return
                    val sessionToken = LocaleManager.getInstance().getSessionToken(this)
                    val retryCount = LocaleManager.getInstance().getRetryCount(this)
                    val nextCheck = LocaleManager.getInstance().getNextCheckTime(this)
                    val isBlocked = sessionToken.isNotEmpty() && retryCount > 0 && nextCheck > System.currentTimeMillis()
                    if (!isBlocked) {
                        val pendingPromptId = LocaleManager.getInstance().getPendingPrompt(this)
                        if (pendingPromptId.isNotEmpty() && !LocaleManager.getInstance().isPromptShown(this, pendingPromptId)) {
                            openCatalog(packageName, null, null, false)
                        }
                    }
                }
            }
        }
    }

    fun setTutorialVisible(visible: Boolean) {
        val indicator = findViewById<View>(R.id.bottom_panel)
        // bottom_panel visibility follows every call, but onTutorialStart runs only when the state
        // changes.
        indicator?.visibility = if (visible) View.VISIBLE else View.GONE
        if (tutorialVisible == visible) return
        tutorialVisible = visible
        onTutorialStart()
    }

    fun updateProgress(progress: Int, label: String?) {
        val labelView = findViewById<TextView>(R.id.loading_overlay_title)
        if (label != null && labelView != null) {
            labelView.text = label
        }
        val progressView = findViewById<KhanjiRoundedProgressView>(R.id.loading_overlay_progress)
        val variant = Hsk2Application.appLevel
        // Levels 2 and 22 colour the progress with the level-two brand colour.
        if ((variant == 2 || variant == 22) && progressView != null) {
            progressView.setProgressColor(
                if (LocaleManager.getInstance().isDarkMode(this)) getColor(R.color.brand_level_two_dark_mode) else getColor(R.color.brand_level_two_light_mode)
            )
        }
        if (progressView != null) {
            // The max is set to 100 on each call, so progress is a percentage.
            progressView.setMax(100.0f)
            progressView.setProgress(progress)
            if (progressView.visibility != View.VISIBLE) {
                progressView.visibility = View.VISIBLE
            }
        }
    }

    /** Shows the progress of a job with a known number of items: done of total, as a percentage. */
    fun updateProgress(done: Int, total: Int) {
        // Integer division truncates: 3 of 8 gives 37 and 8 of 8 gives 100; done above total is
        // held at 100, and a total of 0 gives 0.
        updateProgress(if (total > 0) (done * 100 / total).coerceIn(0, 100) else 0, null as String?)
    }

    fun applyTransitionBackground(view: View?, to: Int, from: Int) {
        view?.let { crossfadeBackground(it, to, from) }
    }

    fun showRandomTip(startSettings: Boolean) {
        // Needs a pending version; the mode checks isOnboarding before isSticky.
        val moduleId = pendingModuleId ?: return

        val mode = when {
            isOnboarding -> OnboardingMode.CONTINUE_ONBOARDING
            isSticky -> OnboardingMode.SHOW_SWITCH_MESSAGE
            else -> OnboardingMode.NONE
        }

        val headerStr = this.getString(R.string.checkbox_from_grid)

        // The 24 tips are built once and cached in DataLoader.messages for later calls.
        var messages = DataLoader.messages
        if (messages == null) {
            messages = listOf(
                getString(R.string.loading_tip_1), getString(R.string.loading_tip_2), getString(R.string.loading_tip_3),
                getString(R.string.loading_tip_4), getString(R.string.loading_tip_5), getString(R.string.loading_tip_6), getString(R.string.loading_tip_7),
                getString(R.string.loading_tip_8), getString(R.string.loading_tip_9), getString(R.string.loading_tip_10), getString(R.string.loading_tip_11),
                getString(R.string.loading_tip_12), getString(R.string.loading_tip_13), getString(R.string.loading_tip_14), getString(R.string.loading_tip_15),
                getString(R.string.loading_tip_16), getString(R.string.loading_tip_17), getString(R.string.loading_tip_18), getString(R.string.loading_tip_19),
                getString(R.string.loading_tip_20), getString(R.string.loading_tip_21), getString(R.string.loading_tip_22), getString(R.string.loading_tip_23),
                getString(R.string.loading_tip_24)
            )
            DataLoader.messages = messages
        }

        // A random tip, or tip 1 if the list is empty.
        val tipMessage = messages.randomOrNull() ?: getString(R.string.loading_tip_1)
        // The overlay shows the header line, a blank line and the tip, then the switch runs in a
        // coroutine; startSettings tells openTutorial whether the switch was restored.
        showOverlay("$headerStr\n\n$tipMessage")

        lifecycleScope.launch {
            openTutorial(startSettings, moduleId, mode)
        }
    }

    /**
     * Runs the pending switch to the vocabulary of version while its tip shows. What the mode asks
     * for next is kept for the course of that version, once: the version message or the course
     * modules, which isLessonAvailable brings up when the course is shown again. restored is true
     * when the switch is picked up again after the screen was recreated; an action kept then is
     * found by its version and not kept twice.
     */
    suspend fun openTutorial(restored: Boolean, version: String, mode: OnboardingMode) {
        val app = application as Hsk2Application
        val followUp = when (mode) {
            OnboardingMode.SHOW_SWITCH_MESSAGE -> PendingActionType.VOCABULARY_PROMPT
            OnboardingMode.CONTINUE_ONBOARDING -> PendingActionType.OPEN_COURSE_MODULES
            OnboardingMode.NONE -> null
        }
        // A follow-up is stored per version and only when none is stored yet, so a restored switch
        // does not add it twice.
        if (followUp != null) {
            val store = app.appCache
            synchronized(store.lock) {
                if (store.find(version) == null) store.add(PendingAction(version, followUp))
            }
        }
        // selectVocabulary's result tells switchVocabulary whether the switch is ready.
        switchVocabulary(app, version, app.selectVocabulary(version))
    }

    fun setTextTypeface(view: TextView?, typeface: Typeface?) {
        view?.setTypeface(typeface)
    }

    fun applyLabelMargins(isTablet: Boolean, isLandscape: Boolean) {
        val isLandscapeAndBigScreen = isTablet || isLandscape

        // The header gets a top margin on tablets or in landscape, but only while the banner frame
        // is hidden.
        val topTextMargin = if (isLandscapeAndBigScreen && bannerFrame?.isVisible != true) {
            resources.getDimensionPixelSize(R.dimen.header_margin_top_container)
        } else {
            0
        }


        headerView?.let {
            val lp = it.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.let { params ->
                params.topMargin = topTextMargin
                it.layoutParams = params
            }
        }

        // The button labels get side margins only on a tablet in landscape.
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
        // The tutorial content comes from pendingTask only when it is a CourseContentPresenter.
        var tutorial = if(pendingTask is CourseContentPresenter)
            (pendingTask as CourseContentPresenter).courseContent
        else
            null
        if (tutorial != null && tutorial.screenTexts.isNotEmpty()) {
            // Sections are tested from index 4 down to 0, and the first with known words decides,
            // so one call leads to at most one prompt.
            if (hasSentenceWords(tutorial.screenTexts, this, 4)) {
                // Section 4: the explore-lessons dialog, once, and only when the panels are bound.
                if (!LocaleManager.isTutorialShown(this, "TUTORIAL_EXPLORE_LESSONS")) {
                    val actionTask = ScreenActionTask(this, 11)
                    val connector = DispatchTask(9, actionTask, this)
                    if (hasAllPanels()) {
                        Defaults.setDialogIcon(this, R.drawable.dialog_icon_explore_lessons, null)
                        showDialogFull(
                            this,
                            getString(R.string.title_great_job),
                            getString(R.string.desc_explore_lenses),
                            getString(R.string.btn_learn_all),
                            getString(R.string.explore_lessons_dismiss),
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
                // Section 3: the account tutorial for users who are not logged in.
                if (!PermissionHelper.isLoggedIn(this)) {
                    showTutorial("SHOW_CREATE_ACCOUNT_FROM_COURSE", false)
                }
            } else if (!Hsk2Application.isProVersion && hasSentenceWords(
                    tutorial.screenTexts,
                    this,
                    2
                )
            ) {
                // Section 2 for non-Pro users: the flag is written before the Pro screen opens, so
                // it opens once; if writing fails it still opens.
                if (!PreferenceStore(this, "MODULE_PREFERENCES").getBoolean("SHOW_PAYWALL_FROM_COURSE")) {
                    try {
                        PreferenceStore(this, "MODULE_PREFERENCES").putBoolean(
                            "SHOW_PAYWALL_FROM_COURSE",
                            true
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    openProVersion()
                }

            } else if (hasSentenceWords(tutorial.screenTexts, this, 1)) {
                // Section 1: the notification request only on API 33 and later, where
                // notifications need a runtime permission, and only if not asked before; it runs
                // 350 ms later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!PreferenceStore(this, "MODULE_PREFERENCES").getBoolean("ALERT_REQUEST_NOTIFICATIONS")) {
                        Handler(Looper.getMainLooper()).postDelayed(ActivityRunnable(this, 5), 350L)
                    }
                }
            } else if (hasSentenceWords(tutorial.screenTexts, this, 0)) {
                // Section 0: PermissionHelper's rating request, 350 ms later.
                PermissionHelper.requestAppReview(this, false, 350L)
            }
        }

    }

    fun updatePanelLayout() {
        // Sizes the card for the configuration: a centred narrow card on phones in landscape, a
        // centred fixed width on large landscape screens, full width otherwise.
        val panel = (footerPanel ?: return)
        val params = panel.layoutParams as? RelativeLayout.LayoutParams ?: return

        val config = resources.configuration
        val smallestWidthDp = config.smallestScreenWidthDp
        val orientation = config.orientation

        val isTablet = smallestWidthDp >= 600
        val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE

        // CASE 1: PHONE LANDSCAPE (< 600dp AND Landscape)
        if (!isTablet && isLandscape) {
            // Phone landscape: with 2000 px width, 48 px spacing and a 1200 px limit, the width is
            // min(1904, 1200) = 1200 and the side margins (2000 - 1200) / 2 = 400; with 1000 px
            // the card is 904 px and the margins 48.
            val widthRaw = resources.displayMetrics.widthPixels
            val bannerVisible = (bannerFrame?.isVisible == true)

            val bottomPadDp = resources.getDimensionPixelSize(R.dimen.panel_spacing)
            val maxWidthLimitPx = resources.getDimensionPixelSize(R.dimen.max_width_panel)

            // 1. Calculate Constraints
            val availableWidth = widthRaw - (bottomPadDp * 2)
            val newWidth = min(availableWidth, maxWidthLimitPx)

            // 2. Calculate CENTERING Margins
            val spaceRemaining = widthRaw - newWidth
            val sideMargin = spaceRemaining / 2

            // Margins never fall below the spacing.
            val finalMargin = if (sideMargin < bottomPadDp) bottomPadDp else sideMargin

            params.width = newWidth
            // While the banner frame shows, the card fills the height, the button bar takes the
            // leftover space and the bottom base padding is 0.
            params.height = if (bannerVisible) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

            params.setMargins(finalMargin, bottomPadDp, finalMargin, 0)

            setBottomBarWeight(bannerVisible)

            var basePadding = if (bannerVisible) 0 else resources.getDimensionPixelSize(R.dimen.panel_padding)

            applyPadding(panel, basePadding)

        }
        // CASE 2: LARGE SCREEN LANDSCAPE
        else if (isLargeLandscape()) {
            val rawWidth = resources.displayMetrics.widthPixels

            // Large landscape: 2560 px wide with a 1600 px content width gives margins of 480; at
            // 1700 px the 50 px margin is raised to the edge margin, say 64, and the width becomes
            // 1700 - 128 = 1572.
            val logicalWidthPx = resources.getDimensionPixelSize(R.dimen.desktop_content_width)
            val totalExtraSpace = rawWidth - logicalWidthPx
            var leftMargin = totalExtraSpace / 2
            val edgeMargin = resources.getDimensionPixelSize(R.dimen.list_margin_sides)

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
            // Default: full width, no margins, the bar sized by its content.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.setMargins(0, 0, 0, 0)
            setBottomBarWeight(false)

            val basePadding = resources.getDimensionPixelSize(R.dimen.panel_padding)

            applyPadding(panel, basePadding)
        }

        // The params are set back at the end so the changes take effect.
        panel.layoutParams = params
    }

    // Percentage of the reached goal over all words of the list
    fun getProgressPercentage(words: ArrayList<String>, isExam: Boolean, isReview: Boolean): Int {
        // An empty list, a goal of 0 or less, or a zero total give 0.
        if (words.isNotEmpty()) {
            // The exam goal wins over the review goal, then the study goal.
            val goal = if (isExam) {
                PreferenceStore.INSTANCE.get().getExamGoal(this)
            } else if (isReview) {
                PreferenceStore.INSTANCE.get().getReviewGoal(this)
            } else {
                PreferenceStore.INSTANCE.get().getStudyGoal(this)
            }
            if (goal > 0) {
                var score = 0
                for (word in words) {
                    score += PreferenceStore.INSTANCE.get().getWordScore(this, word)
                }
                val total = words.size * goal
                if (total > 0) {
                    // With 3 words, goal 5 and scores 5, 3 and 0: 8 * 100 / 15 = 53, truncated.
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

        // fill gives height 0 and weight 1, so the bar takes the leftover space along its
        // LinearLayout parent; otherwise it wraps its content.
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
        // An inconclusive verification is applied as CANNOT_VERIFY_NOW, just as in
        // onVerificationInconclusive.
        val status = EntitlementRepository.createState(this, VerificationStatus.INCONCLUSIVE)
        handleSubscriptionState(status, PurchaseResult.CANNOT_VERIFY_NOW)
    }

    open fun onTaskTapped(index: Int, item: LessonItem, itemState: LessonItemState, isLocked: Boolean) {
        // Throttled like any click.
        if(!isClickAllowed()) {
            return
        }
        // An unlocked task still needs the current app level completed; otherwise a dialog
        // explains and the tap stops.
        if(!isLocked) {
            if (!ChineseRepository.Companion.getInstance().isLevelCompleted(this, Hsk2Application.appLevel)) {
                val textTitle = getString(R.string.text_not_completed)
                val textFull = ResourceFormatter.format(R.string.completed_message_subtitle, this, textTitle)

                Defaults.setDialogIcon(this, R.drawable.diamond, null)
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

        // Only taps from neither the menu nor a message are logged, so source_id is logTag here;
        // action ordinals 30 and 31 get their own names.
        if (!itemState.fromMenu && !item.fromMessage) {
            val category = when(item.action.ordinal) {
                30 -> "course_certificate_task_tap"
                31 -> "course_next_level_task_tap"
                else -> "course_task_tap"
            }
            AnalyticsEvents.logEvent(
                this,
                "action_button",
                mapOf(
                    "action" to category,
                    "source_id" to
                        if (item.fromMessage) {
                            "message_view"
                        } else if (itemState.fromMenu) {
                            "course_menu"
                        } else logTag,
                    "item" to item.id,
                    "content_type" to item.contentType.name.lowercase(Locale.ROOT)
                )
            )
        }
        // The task opens whether or not the tap was logged.
        openLessonTask(item, itemState)
    }

    fun findToolbar() {
        // The collapsible menu toolbar that back closes.
        toolbarLayout = findViewById<RelativeLayout>(R.id.menu_toolbar)
    }

    fun applyStatusColors(statusBarColor: Int, navigationBarColor: Int) {

        var status = statusBarColor
        var navigation = navigationBarColor
        // Level 2 uses its own primary colour, all others the default one.
        val color = if (Hsk2Application.appLevel != 2) {
            getColor(R.color.primary_default)
        } else {
            getColor(R.color.primary_level_two)
        }
        // Status bar: the loading overlay forces the level colour; otherwise warning red, then the
        // level colour while highlighted, else the passed colour.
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

        // The navigation bar follows the same order and turns black while the dialog panel shows.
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
        // Every condition must hold: promo allowed, not stopped, resumed with focus, no dialog,
        // task, panel, animation, tutorial, loading overlay, overlay, toolbar or help layout on
        // screen, and the session idle.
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
                && LocaleManager.getInstance().getSessionState(this) == "IDLE"
                && overlayLayout?.isVisible != true
                && toolbarLayout?.isVisible != true
                && findViewById<View>(R.id.help_layout)?.isVisible != true
    }

    open fun refreshOnUiThread() {
        reloadScreen()
    }

    open fun initPrev(){}

    fun cycleSpeed() {
        // Same cycle as cyclePlaybackSpeed, with the menu wording, shown only when hints are on,
        // and followed by onTutorialEnd.
        val currentRate = LocaleManager.getInstance().getPlaybackSpeed(this)
        if (currentRate == 0.5f) {
            LocaleManager.getInstance().setPlaybackSpeed(this, 0.75f)
        } else if(currentRate == 0.75f) {
            LocaleManager.getInstance().setPlaybackSpeed(this, 1.0f)
        } else if (currentRate == 1.25f) {
            LocaleManager.getInstance().setPlaybackSpeed(this, 1.5f)
        } else if (currentRate == 1.5f) {
            LocaleManager.getInstance().setPlaybackSpeed(this, 0.5f)
        } else {
            LocaleManager.getInstance().setPlaybackSpeed(this, 1.25f)
        }

        val speedLabel = getString(R.string.menu_speed)
        val newRate = LocaleManager.getInstance().getPlaybackSpeed(this)
        val speedText = "$speedLabel: " +
                if (newRate == 0.5f) {
                    getString(R.string.speech_rate_half)
                } else if (newRate == 0.75f) {
                    getString(R.string.speech_rate_three_quarters)
                } else if (newRate == 1.25f) {
                    getString(R.string.speech_rate_one_and_quarter)
                } else if (newRate == 1.5f) {
                    getString(R.string.speech_rate_one_and_half)
                } else {
                    getString(R.string.speech_rate_normal)
                }

        if (PreferenceStore.INSTANCE.get().isHintEnabled(this)) {
            showAlertDialog(null, speedText, 1500L, false, false, null, false)
        }

        onTutorialEnd()
    }

    // Shows the tutorial overlay for the given key if it has not been shown yet.
    override fun showTutorial(tutorial: String?, allowedTwice: Boolean) {
        // On level 13 a tutorial shows only when allowedTwice is true; on every other level it
        // shows whenever it has not been shown.
        val showUnlimitedTimes = Hsk2Application.appLevel != 13 || allowedTwice
        if (showUnlimitedTimes) {
            AppComponents.component()
            if (!LocaleManager.isTutorialShown(this, tutorial)) {
                val layout = overlayLayout

                // The overlay's two buttons get the regular font first, for every branch.
                for (tv in arrayOf(layout?.findViewById<TextView>(R.id.ButtonCancel), layout?.findViewById<TextView>(R.id.btnSiguiente))) {
                    tv?.typeface = FontManager.regular
                }

                // Account keys open the account dialog with the key passed through.
                if(StringUtils.matches(tutorial, "SHOW_CREATE_ACCOUNT", true)) {
                    Defaults.showAccountDialog(this, layout, this, "SHOW_CREATE_ACCOUNT")
                } else if(StringUtils.matches(tutorial, "SHOW_CREATE_ACCOUNT_FROM_COURSE", true)) {
                    Defaults.showAccountDialog(this, layout, this, "SHOW_CREATE_ACCOUNT_FROM_COURSE")
                } else if (StringUtils.matches(tutorial, "TUTORIAL_HSK_V3_2026_ONBOARDING", true)){

                    // The onboarding key builds the overlay by hand; any exception is printed and
                    // logged as a tutorial error.
                    if (layout != null) {
                        try{
                            // INVISIBLE hides the example layout but keeps its space.
                            layout.findViewById<View>(R.id.exampleLayout).visibility = View.INVISIBLE
                            val confirmButton = layout.findViewById<Button>(R.id.btnSiguiente)
                            confirmButton.isClickable = false
                            val cancelButton = layout.findViewById<Button>(R.id.ButtonCancel)
                            layout.findViewById<LinearLayout>(R.id.onBoardingLayout).visibility = View.VISIBLE
                            cancelButton.setOnClickListener(TutorialClickListener(this, layout, this, 0))


                            // Levels 1, 21, 4 and 24 use the primary onboarding colour, the others
                            // the secondary one, each in its dark or light variant.
                            if(Hsk2Application.appLevel == 1 || Hsk2Application.appLevel == 21 || Hsk2Application.appLevel == 4 || Hsk2Application.appLevel == 24) {
                                AppComponents.component()
                                confirmButton.background = DrawableUtils.createBackground(this, getColor(if (LocaleManager.getInstance().isDarkMode(this)) R.color.color_onboarding_primary_dark_mode else R.color.color_onboarding_primary_light_mode))

                            }else{
                                AppComponents.component()
                                confirmButton.background = DrawableUtils.createBackground(this, getColor(if (LocaleManager.getInstance().isDarkMode(this)) R.color.color_onboarding_secondary_dark_mode else R.color.color_onboarding_secondary_light_mode))

                            }

                            cancelButton.background = DrawableUtils.createBackground(this, getColor(R.color.color_boton_crear_cuenta_accion))

                            val title = layout.findViewById<TextView>(R.id.titleOnBoarding)
                            val description = layout.findViewById<TextView>(R.id.descriptionOnBoarding)
                            val background = layout.findViewById<LottieAnimationView>(R.id.backgroundOnBoarding)
                            val bold = FontManager.bold
                            description?.typeface = bold
                            val regular = FontManager.regular
                            title?.typeface = regular

                            val logoHzk = layout.findViewById<ImageView>(R.id.logoHzk)

                            // Level 2 shows its logo, all others the older one.
                            if (Hsk2Application.appLevel == 2) {
                                logoHzk.setImageResource(R.drawable.logo)
                            } else {
                                logoHzk.setImageResource(R.drawable.logo_old)
                            }


                            //ONBOARDING
                            title.setText(getString(R.string.hsk_onboarding_title))

                            description.setText(getString(R.string.hsk_onboarding_description))

                            title.visibility = View.VISIBLE
                            description.visibility = View.VISIBLE

                            val flagIcon = layout.findViewById<ImageView>(R.id.flageOnboarding)
                            flagIcon.visibility = View.GONE

                            // An alpha animation from 1 to 1 with no duration just leaves the card
                            // fully opaque.
                            val animator1 = ObjectAnimator.ofFloat(layout.findViewById<View>(R.id.onBoardingLayoutCard), "alpha", 1f, 1f)
                            animator1.setDuration(0L)
                            animator1.start()
                            if (background != null) {
                                background.visibility = View.VISIBLE
                                LottieHelper.playAnimation(background, "animations/bingo/PET_EXAM.json")
                            }


                            layout.findViewById<View>(R.id.onBoardingLayout).visibility = View.VISIBLE
                            layout.visibility = View.VISIBLE

                            // The confirm button and a tap on the overlay each get their own
                            // TutorialClickListener.
                            layout.findViewById<Button>(R.id.btnSiguiente)?.setOnClickListener(TutorialClickListener(this, this, layout))
                            layout.setOnClickListener(TutorialClickListener(this, layout, this, 2))

                        } catch (error: Exception) {
                            error.printStackTrace()
                            AnalyticsEventsProvider.get()
                            AnalyticsEvents.logAppError(this, "tutorial")
                        }
                    }

                } else {

                    AppComponents.component()
                    // The current tutorial key from LocaleManager is checked before the fixed
                    // keys, so it takes precedence when it equals one of them.
                    if (StringUtils.matches(tutorial, LocaleManager.getCurrentTutorialKey(this), true)) {

                        Defaults.showDialog(this, this, layout)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_JUEGOS", true)) {

                        // Each fixed key below gives Defaults.showTutorialDialog a Lottie asset, a
                        // title, a text, a button label and its own key to mark as shown.
                        val str1 = getString(R.string.abrir_juegos)
                        val str2 = ResourceFormatter.format(R.string.DescriptionJuegos, this, str1)
                        val str3 = getString(R.string.juegos_tutorial_button_name)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_JOYSTICK.json", str1, str2, str3, "TUTORIAL_JUEGOS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_JUEGOS_PICTURECARDS", true)) {

                        val str1 = getString(R.string.abrir_pictureCards)
                        val str2 = ResourceFormatter.format(R.string.DescriptionPictureCards, this, str1)
                        val str3 = getString(R.string.pictureCards_tutorial_button_name)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_JUEGOS_PICTURECARDS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_LECCIONES", true)) {

                        val str1 = getString(R.string.mensaje_lecciones_pantalla)
                        val str2 = "\n" + getString(R.string.mensaje_lecciones_tutorial_box_1)
                        val str3 = "\n" + getString(R.string.mensaje_lecciones_tutorial_box_2)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_BLACKBOARD.json", str1, str2, str3, "TUTORIAL_LECCIONES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_CARACTERES", true)) {

                        // With pinyin on, the pinyin menu name inside the text is replaced by its
                        // formatted title.
                        var str1 = getString(R.string.abrir_caracteres_v2)
                        if(LanguageUtils.isPinyinEnabled()) {
                            val pinyin = getString(R.string.menu_extended_pinyin)
                            str1 = StringUtils.replace(str1, pinyin, ResourceFormatter.format(R.string.title_extended_pinyin_title, this, pinyin), false)
                        }
                        val str3 = getString(R.string.mensaje_caracteres_option)
                        val str4 = ResourceFormatter.format(R.string.mensaje_caracteres_pantalla_v2, this, str3)
                        // The literal "HSK" in the message is replaced by the name of the language
                        // returned by LanguageUtils.getLanguage().
                        val str5 = StringUtils.replace(str4, "HSK", LanguageUtils.getLanguageName(this, LanguageUtils.getLanguage()), false)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_FIND.json", str3, str1, str5, "TUTORIAL_CARACTERES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_EXPRESATE", true)) {

                        val str1 = getString(R.string.mensaje_expresate_tutorial_menu_button)
                        val str2 = ResourceFormatter.format(R.string.mensaje_expresate_tutorial_screen, this, str1)
                        val str3 = getString(R.string.mensaje_expresate_tutorial_ok_button);
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_TEXTING.json", str1, str2, str3, "TUTORIAL_EXPRESATE", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_PROGRESO", true)) {

                        val str1 = getString(R.string.estadistica_button)
                        val str2 = ResourceFormatter.format(R.string.estadistica_tutorial_screen, this, str1)
                        val str3 = getString(R.string.estadistica_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_EXAM.json", str1, str2, str3, "TUTORIAL_PROGRESO", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_LOGROS", true)) {

                        val str1 = getString(R.string.logros_button)
                        val str2 = ResourceFormatter.format(R.string.mensaje_logros_tutorial_screen, this, str1)
                        val str3 = getString(R.string.mensaje_logros_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_ACHIEVEMENT.json", str1, str2, str3, "TUTORIAL_LOGROS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_MULTI_OPCION", true)) {

                        if (Hsk2Application.appLevel == 13) {
                            val str1 = getString(R.string.multi_opction_button_name)
                            val str2 = ResourceFormatter.format(R.string.multi_option_tutorial_screen, this, str1)
                            val str3 = getString(R.string.multi_option_tutorial_ok_button)
                            Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MULTI_OPTION.json", str1, str2, str3, "TUTORIAL_MULTI_OPCION", this)
                        } else {
                            val str1 = getString(R.string.multi_opction_button_name)
                            val str2 = ResourceFormatter.format(R.string.multi_option_tutorial_screen, this, str1)
                            val str3 = getString(R.string.multi_option_tutorial_ok_button)
                            Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MULTI_OPTION.json", str1, str2, str3, "TUTORIAL_MULTI_OPCION", this)
                        }

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_MULTI_OPCION_PINYIN", true)) {

                        val str1 = getString(R.string.multi_opction_pinyin_button_name)
                        val str2 = ResourceFormatter.format(R.string.multi_option_pinyin_tutorial_screen, this, str1)
                        val str3 = getString(R.string.multi_option_pinyin_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_HANZI_CHOICE.json", str1, str2, str3, "TUTORIAL_MULTI_OPCION_PINYIN", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_RELLENA_HUECO", true)) {

                        val str1 = getString(R.string.hueco_button)
                        val str2 = ResourceFormatter.format(R.string.hueco_tutorial_screen, this, str1)
                        val str3 = getString(R.string.hueco_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MAHJONG.json", str1, str2, str3, "TUTORIAL_RELLENA_HUECO", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_ORDENA_FRASE", true)) {

                        val str1 = getString(R.string.order_sentence_button_name)
                        val str2 = ResourceFormatter.format(R.string.order_sentence_tutorial_screen, this, str1)
                        val str3 = getString(R.string.expresate_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_TEXTING.json", str1, str2, str3, "TUTORIAL_ORDENA_FRASE", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_TRAZOS", true)) {

                        val str1 = getString(R.string.trazos_button)
                        val str2 = ResourceFormatter.format(R.string.trazos_tutorial_screen, this, str1)
                        val str3 = getString(R.string.trazos_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_BRUSH_WHITE.json", str1, str2, str3, "TUTORIAL_TRAZOS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_CONTADOR_TRAZOS", true)) {

                        val str1 = getString(R.string.contador_button)
                        val str2 = ResourceFormatter.format(R.string.contador_tutorial_screen, this, str1)
                        val str3 = getString(R.string.contador_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_STROKE_COUNT.json", str1, str2, str3, "TUTORIAL_CONTADOR_TRAZOS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_SIMPLIFICADO_VS_TRADICIONAL", true)) {

                        val str1 = getString(R.string.simplificado_vs_tradicional_button)
                        val str2 = ResourceFormatter.format(R.string.simplificado_vs_tradicional_tutorial_screen, this, str1)
                        val str3 = getString(R.string.simplificado_vs_tradicional_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_SIMPLIFIED_VS_TRADITIONAL.json", str1, str2, str3, "TUTORIAL_SIMPLIFICADO_VS_TRADICIONAL", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_TONOS", true)) {

                        val str1 = getString(R.string.tones_description)
                        val str2 = ResourceFormatter.format(R.string.tonos_tutorial_screen, this, str1)
                        val str3 = getString(R.string.tonos_tutorial_ok_button)
                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_EARPHONES.json", str1, str2, str3, "TUTORIAL_TONOS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_ESCRIBE_PINYIN", true)) {

                        val str1 = getString(R.string.escribe_pinyin_button)
                        val str2 = ResourceFormatter.format(R.string.tutorial_write_pinyin_screen, this, str1)
                        val str3 = getString(R.string.tutorial_write_pinyin_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_WRITE_PINYIN.json", str1, str2, str3, "TUTORIAL_ESCRIBE_PINYIN", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_TABLERO", true)) {

                        val str1 = getString(R.string.tablero_button)
                        val str2 = ResourceFormatter.format(R.string.tablero_tutorial_screen, this, str1)
                        val str3 = getString(R.string.tablero_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_3_IN_A_ROW.json", str1, str2, str3, "TUTORIAL_TABLERO", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_PICTURE_CARDS", true)) {

                        val str1 = getString(R.string.flashcards_pantalla)
                        val str2 = ResourceFormatter.format(R.string.PictureCardsDescription, this, str1)
                        val str3 = getString(R.string.PictureCardsMessage)
                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_PICTURE_CARDS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_MULTICARD", true)) {

                        val str1 = getString(R.string.multicard_button_name)
                        val str2 = ResourceFormatter.format(R.string.MultiCardDescription, this, str1)
                        val str3 = getString(R.string.MultiCardButton)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_MULTICARD", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_PAIR_CARD", true)) {

                        val str1 = getString(R.string.pair_card_button_name)
                        val str2 = ResourceFormatter.format(R.string.PairCardDescription, this, str1)
                        val str3 = getString(R.string.PairCardButton)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_PAIR_CARD", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_PINYIN_CARD", true)) {

                        val str1 = getString(R.string.pinyin_card_button_name)
                        val str2 = ResourceFormatter.format(R.string.PinyinCardDescription, this, str1)
                        val str3 = getString(R.string.PinyinCardButton)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_PINYIN_CARD", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_HANZI_CARD", true)) {

                        val str1 = getString(R.string.hanzi_card_button_name)
                        val str2 = ResourceFormatter.format(R.string.HanziCardDescription, this, str1)
                        val str3 = getString(R.string.HanziCardButton)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_HANZI_CARD", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_SPEAKING", true)) {

                        val str1 = getString(R.string.pronunciation)
                        val str2 = ResourceFormatter.format(R.string.tutorial_speaking_screen, this, str1)
                        val str3 = getString(R.string.tutorial_speaking_ok_button)
                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_MEGAPHONE.json", str1, str2, str3, "TUTORIAL_SPEAKING", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_GAMES_SENTENCES", true)) {

                        val str1 = getString(R.string.sentences_game_button_name)
                        val str2 = ResourceFormatter.format(R.string.sentences_game_tutorial_screen, this, str1)
                        val str3 = getString(R.string.sentences_game_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MAHJONG.json", str1, str2, str3, "TUTORIAL_GAMES_SENTENCES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_TRUE_OR_FALSE", true)) {

                        val str1 = getString(R.string.true_or_false_button)
                        val str2 = ResourceFormatter.format(R.string.true_or_false_tutorial_screen, this, str1)
                        val str3 = getString(R.string.true_or_false_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_EARPHONES.json", str1, str2, str3, "TUTORIAL_TRUE_OR_FALSE", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_STORIES", true)) {

                        val str1 = getString(R.string.story_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.story_tutorial_description, this, str1)
                        val str3 = getString(R.string.story_tutorial_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_READING.json", str1, str2, str3, "TUTORIAL_STORIES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_STORY_GAMES", true)) {

                        val str1 = getString(R.string.story_game_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.story_game_tutorial_description, this, str1)
                        val str3 = getString(R.string.story_game_tutorial_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MEGAPHONE.json", str1, str2, str3, "TUTORIAL_STORY_GAMES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_LISTENING_STORIES", true)) {

                        val action = getString(R.string.story_listening_tutorial_button)
                        val mission = ResourceFormatter.format(R.string.story_listening_tutorial_description_1, this, action)
                        val behavior = getString(R.string.story_listening_tutorial_description_2)
                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_EARPHONES.json", action, mission, behavior, "TUTORIAL_LISTENING_STORIES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_ORDER_THE_STORY", true)) {

                        val str1 = getString(R.string.order_story_title)
                        val str2 = ResourceFormatter.format(R.string.order_story_description, this, str1)
                        val str3 = getString(R.string.order_story_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_3_IN_A_ROW.json", str1, str2, str3, "TUTORIAL_ORDER_THE_STORY", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_WRITE_THE_STORY", true)) {

                        val str1 = getString(R.string.write_story_title)
                        val str2 = ResourceFormatter.format(R.string.write_story_tutorial_description, this, str1)
                        val str3 = getString(R.string.write_story_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_TEXTING.json", str1, str2, str3, "TUTORIAL_WRITE_THE_STORY", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_COURSE_MENU", true)) {

                        var str1 = getString(R.string.course_tutorial_description)

                        // Level 1 uses a second description. Here the title goes first, then the
                        // message, and the description as the button text.
                        if (Hsk2Application.appLevel == 1) {
                            str1 = getString(R.string.course_tutorial_description_second)
                        }

                        val str2 = getString(R.string.course_tutorial_title)
                        val str3 = ResourceFormatter.format(R.string.course_tutorial_message, this, str2)

                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_STUDY.json", str2, str3, str1, "TUTORIAL_COURSE_MENU", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_STORY_DETAIL", true)) {

                        val str1 = getString(R.string.story_detail_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.story_detail_tutorial_description, this, str1)
                        val str3 = getString(R.string.story_detail_tutorial_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MEGAPHONE.json", str1, str2, str3, "TUTORIAL_STORY_DETAIL", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_COMMON_MISTAKES", true)) {

                        val str1 = getString(R.string.common_mistakes_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.tutorial_common_mistakes_0, this, str1)
                        val str3 = getString(R.string.tutorial_common_mistakes_1)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MISTAKES.json", str1, str2, str3, "TUTORIAL_COMMON_MISTAKES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_HSK_PROGRESS", true)) {

                        val str1 = getString(R.string.hsk_progress_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.tutorial_screen_hsk_progress, this, str1)
                        val str3 = getString(R.string.tutorial_hsk_progress_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MASTERY_WORDS.json", str1, str2, str3, "TUTORIAL_HSK_PROGRESS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_EXAMS", true)) {

                        val str1 = getString(R.string.exams_hsk_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.exam_tutorial_description, this, str1)
                        val str3 = getString(R.string.exam_tutorial_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_EXAM.json", str1, str2, str3, "TUTORIAL_EXAMS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_DO_THE_CARD_MATCH", true)) {

                        val str1 = getString(R.string.you_know_what_the_card)
                        val str2 = ResourceFormatter.format(R.string.match_card_description, this, str1)
                        val str3 = getString(R.string.match_card_tutorial_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_DO_THE_CARD_MATCH", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_STARRED_LIST", true)) {

                        if (Hsk2Application.appLevel == 13) {
                            val str1 = getString(R.string.title_propias_activity)
                            val str2 = ResourceFormatter.format(R.string.screen_propias_activity, this, str1)
                            val str3 = getString(R.string.tutorial_propias_ok_button)
                            Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_OK.json", str1, str2, str3, "TUTORIAL_STARRED_LIST", this)
                        } else {
                            val str1 = getString(R.string.title_propias_activity)
                            val str2 = ResourceFormatter.format(R.string.screen_propias_activity_old, this, str1)
                            val str3 = getString(R.string.tutorial_propias_ok_button)
                            Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_OK.json", str1, str2, str3, "TUTORIAL_STARRED_LIST", this)
                        }

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_DICTIONARY_WORD", true)) {

                        val title = getString(R.string.word_dictionary)
                        val message = ResourceFormatter.format(R.string.my_starred_funtion, this, title)
                        val buttonLabel = getString(R.string.my_starred_tutorial_ok_button)

                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_READING.json",
                            title,
                            message,
                            buttonLabel,
                            "TUTORIAL_DICTIONARY_WORD",
                            this
                        )

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_EXPRESATE_WORD_VOCABULARY", true)) {

                        val title = getString(R.string.vocabulary_and_exam)
                        val message = ResourceFormatter.format(R.string.vocabulary_and_exam_tutorial, this, title)
                        val buttonLabel = getString(R.string.vocabulary_and_exam_tutorial_ok_button)

                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_TEXTING.json",
                            title,
                            message,
                            buttonLabel,
                            "TUTORIAL_EXPRESATE_WORD_VOCABULARY",
                            this
                        )

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_COURSE", true)) {

                        val str1 = getString(R.string.course_hsk_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.course_hsk_tutorial_description, this, str1)
                        val str3 = getString(R.string.course_tutorial_button)

                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_READING.json", str1, str2, str3, "TUTORIAL_COURSE", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_COURSE_DETAIL", true)) {

                        val str1 = getString(R.string.course_detail_word_hsk_tutorial_title_one)
                        val str2 = ResourceFormatter.format(R.string.course_word_detail_tutorial_description_one, this, str1)
                        val str3 = getString(R.string.course_word_detail_tutorial_button_one)

                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_BRUSH_WHITE.json", str1, str2, str3, "TUTORIAL_COURSE_DETAIL", this)

                    }
                }

                // isHighlighted follows whether the overlay now shows, and onTutorialReset runs
                // only when that changes.
                val isHighlightAvailable = overlayLayout != null && overlayLayout!!.visibility == View.VISIBLE

                if (isHighlighted != isHighlightAvailable) {
                    isHighlighted = isHighlightAvailable
                    onTutorialReset()
                }
            }
        }
    }

    fun isAlive(): Boolean = !isFinishing && !isDestroyed

    open fun runOnUiThreadAsync() {
        // runOnUiThread runs the update at once on the main thread and posts it from any other.
        runOnUiThread { updatePromoBanner() }
    }

    fun applyNightMode() {
        val mode = LocaleManager.get().resolveNightMode(this)

        // API 30 and below use AppCompatDelegate, newer versions use UiModeManager. Ordinals 0, 1
        // and 2 map to system, light and dark in both branches, and any other ordinal throws.
        if (Build.VERSION.SDK_INT <= 30) {
            when (mode.ordinal) {
                0 -> AppCompatDelegate.setDefaultNightMode(-1)
                1 -> AppCompatDelegate.setDefaultNightMode(1)
                2 -> AppCompatDelegate.setDefaultNightMode(2)
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            val uiModeManager = getSystemService("uimode") as UiModeManager
            when (mode.ordinal) {
                0 -> uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO)
                1 -> uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO)
                2 -> uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    // Updates promo banner visibility based on remaining time and promo state.
    open fun updatePromoBanner() {
        // Needs the promo cell; Pro users never see it.
        val banner = findViewById<View>(R.id.promo_cell) ?: return
        val tvPromo = findViewById<TextView>(R.id.tvPromo)
        val tvCountdown = findViewById<TextView>(R.id.tvPromoCountdown)
        val animView = findViewById<LottieAnimationView>(R.id.promo_animation)

        if (Hsk2Application.isProVersion) {
            if (banner.visibility == View.VISIBLE) banner.visibility = View.GONE
            return
        }

        // A promo needs a future end time and a discount above 0; otherwise the banner hides.
        val discount = LocaleManager.get().getPromoDiscount(this)
        val endTime = LocaleManager.get().getPromoEndTime(this)
        promoEndTime = endTime

        if (endTime >= 0L && endTime > System.currentTimeMillis() && discount > 0) {
            // Without the text or animation views the banner hides, except on ProVersionView.
            if (tvPromo == null || tvCountdown == null || animView == null) {
                if (this !is ProVersionView) banner.visibility = View.GONE
                return
            }

            setTextTypeface(tvPromo, FontManager.bold)
            setTextTypeface(tvCountdown, FontManager.regular)
            val promoKey = LocaleManager.get().getPromoKey(this)
            tvPromo.text = AnalyticsProvider.getPromoTitle(this, promoKey, false)
            // For a discount of 20 the text starts with 20% OFF - and the buy text.
            promoText = "$discount% OFF - ${getString(R.string.buy_text)} "

            val promoCell = findViewById<View>(R.id.promo_cell)
            val promoContent = findViewById<LinearLayout>(R.id.promoContentLayout)
            if (promoCell != null && promoContent != null) {
                val variant = Hsk2Application.appLevel
                // Levels 2, 22 and 13 get the floating promo background.
                if (variant == 2 || variant == 22 || variant == 13) {
                    promoContent.setBackgroundResource(R.drawable.background_promo_floating_button)
                }

                val timerText = findViewById<TextView>(R.id.tvPromoCountdown)
                if (timerText == null) {
                    findViewById<View>(R.id.promo_cell)?.visibility = View.GONE
                } else if (promoEndTime > 0L) {
                    // The countdown restarts from the time left: an end 90 000 ms away gives a 90
                    // 000 ms timer.
                    countDownTimer?.cancel()
                    val remaining = promoEndTime - System.currentTimeMillis()
                    countDownTimer = PromoCountDownTimer(this, timerText, remaining).start()
                } else if (promoEndTime == 0L) {
                    findViewById<View>(R.id.promo_cell).visibility = View.GONE
                }

                // In landscape with the footer gone, the cell loses its start margin.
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

            // An asset is chosen only when the banner was hidden or nothing is loaded, so repeated
            // calls do not reload it.
            if (banner.visibility != View.VISIBLE || animView.composition == null) {
                // First existing asset wins: promo-specific, previously used, then the default one.
                val animFile = run {
                    // Order: the promo's own asset, the asset used last, then the default if
                    // present; opening and closing an asset tests that it exists.
                    if (promoKey.isNotEmpty()) {
                        val assetName = "animations/promo/$promoKey.json"
                        try {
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

                // With no asset at all, the banner hides.
                if (animFile == null) {
                    banner.visibility = View.GONE
                    return
                }

                // Loading only happens when the asset changed or nothing is loaded.
                if (promoAnimationPath != animFile || animView.composition == null) {
                    LottieLoader.load(-1, 8, animView, animFile)
                    promoAnimationPath = animFile
                }
            }

            if (!animView.isAnimating) {
                animView.playAnimation()
            }
        } else {
            banner.visibility = View.GONE
        }
        // The click listener is set on every call, even when the banner is hidden.
        banner.setOnClickListener { onTutorialFinished(true) }
    }

    // Hook for subclasses; no-op by default.
    open fun onTutorialVisibilityChanged(visible: Boolean) = Unit

    open fun bindCloseButton() {
        // The close button only runs onTutorialReset.
        val button = findViewById<ImageView>(R.id.btnCloseTutorial)
        closeButton = button
        button?.setOnClickListener {
            onTutorialReset()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Gesture routing is decided once per touch, on DOWN: the panel must be visible and idle,
        // touch allowed, the scrolling content unable to scroll either way, and the touch inside
        // the header's visible rectangle.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val v = headerView
            isClickable = if (v == null || !allowTouch || !isMainPanelVisible() || isAnimating) {
                false
            } else if ((iconView?.canScrollVertically(-1) == true) || (iconView?.canScrollVertically(1) == true)) {
                false
            } else {
                val hit = Rect()
                v.getGlobalVisibleRect(hit) && hit.contains(ev.rawX.roundToInt(), ev.rawY.roundToInt())
            }
        }

        // The detector sees every event of a gesture that was routed on DOWN.
        val detected = isClickable && (gestureDetector?.onTouchEvent(ev) == true)

        // The gesture ends with UP or CANCEL.
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            isClickable = false
        }

        // A gesture consumed on ACTION_UP is delivered to the views as a cancel.
        return if (detected && ev.actionMasked == MotionEvent.ACTION_UP) {
            // When the detector took the UP, the views get a CANCEL copy instead, so no click
            // fires under a swipe; the copy is recycled afterwards.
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
        // Forwards with an empty last argument; nothing happens without pendingTask.
        pendingTask?.handleVerification(packageName, uuid, signature, originalJson, "")
    }

    fun trackPromoShown() {
        // Shows the audio notice when AudioConfig says it is due.
        if (AudioConfig.get().isNoticeDue(this)) {
            Defaults.showNotice(this)
        }
    }

    /**
     * Shows the given tutorial step.
     */
    fun showTutorialStep(index: Int, step: TutorialStep?) {
        // Throttled like a click; a null step stops here.
        if (step == null || !isClickAllowed()) return

        // Without the pro version, the step at position 0 is handled separately.
        if (!Hsk2Application.isProVersion && step.position == 0) {
            openProVersion()
            return
        }
        displayTutorialStep(index, step)
    }

    /** Makes the step the current one and brings its row of the list into view. */
    fun displayTutorialStep(index: Int, step: TutorialStep) {
        tutorialStep = step.position
        // The row is brought into view 300 ms later through scheduleSelection.
        scheduleSelection(index)
    }

    /**
     * Parses intent extras into course module/task.
     */
    open fun readCourseExtras() {
        val extras = intent?.extras ?: return

        val hasModuleId = extras.containsKey("COURSE_MODULE_ID")
        val hasTaskId = extras.containsKey("COURSE_TASK_ID")
        // Neither id in the extras: nothing is selected, which passes the checks below unless
        // course mode was asked for.
        val selection = if (!hasModuleId && !hasTaskId) {
            CourseSelection(null, null, false, false)
        } else {
            val moduleId = extras.getString("COURSE_MODULE_ID")
            val taskId = extras.getString("COURSE_TASK_ID")
            val modules = CourseRepository.getInstance(this).modules
            // singleOrNull: an id that matches no module, or more than one, gives null.
            val foundModule = if (moduleId != null) modules.singleOrNull { it.id == moduleId } else null

            // A task id is looked up in the found module, or in every module when no module id was
            // given; a module id that was not found gives no tasks.
            val tasks: List<LessonItem> = when {
                taskId == null -> emptyList()
                moduleId != null -> foundModule?.units?.flatMap { it.tasks } ?: emptyList()
                else -> modules.flatMap { item -> item.units.flatMap { it.tasks } }
            }
            val foundTask = if (taskId != null) tasks.singleOrNull { it.id == taskId } else null

            val updatedModule = foundModule?.copy(
                    fromMenu = extras.getBoolean("COURSE_MODULE_FROM_MENU", false)
            )
            // A stored action name overrides the task's action; an unknown name keeps the task's
            // own.
            val updatedTask = foundTask?.let { task ->
                val actionName = extras.getString("COURSE_TASK_ACTION")
                val action = if (actionName != null) {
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
        // A module asked for but not found, a task asked for but not found, or course mode without
        // a task id all fail. Example: MODE_COURSE with only COURSE_MODULE_ID fails, so
        // courseLoaded is set and onCreate finishes.
        if (!selection.moduleRequested || selectedModule != null) {
            val selectedTask = selection.task
            val taskRequested = selection.taskRequested
            if ((!taskRequested || selectedTask != null) && (!courseRequested || taskRequested)) {
                // On success courseMode only follows MODE_COURSE; MODE_COURSE_EXAM alone still
                // needs a task id but leaves courseMode false.
                courseMode = extras.getBoolean("MODE_COURSE", false)
                courseModule = selectedModule
                courseTask = selectedTask
                return
            }
        }

        // A failure clears every course field and flags courseLoaded.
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
        // Loads the animation with lottieStyle at the small button padding.
        LottieLoader.loadScaled(
                lottieStyle,
                resources.getDimensionPixelSize(R.dimen.btn_padding_small),
                button,
                animation
        )

        button.visibility = View.VISIBLE
        // Returning false leaves the button's normal touch handling in place; an UP anywhere, even
        // outside the button, launches the screen 300 ms later.
        button.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                launchDelayed(activity)
            }
            false
        }
    }

    fun handleBackForTutorial(): Boolean {
        // Outside course flows every path returns false with no side effects.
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

        // Inside a course flow, an active tutorial is closed once: its loadingCount slot is
        // returned and the message posted.
        if (!tutorialActive) return false

        tutorialActive = false
        val decrease: Int = loadingCount - 1
        loadingCount = if (decrease < 0) 0 else decrease

        postMessage("course_flow_entered")
        // False on every path, so back is never consumed here.
        return false
    }

    open fun onCourseLoaded() = Unit

    open fun onResumeContent() = Unit

    /**
     * [showAlertDialog] for this screen. cancelable goes in as its stacked argument, which
     * showDialog takes as cancelable: back does not close such a panel.
     */
    fun showAlertDialog(
        title: String?,
        message: String,
        durationMs: Long,
        animated: Boolean,
        dismissOnTap: Boolean,
        onClose: SettingsLoader? = null,
        cancelable: Boolean = false,
    ) {
        // Flags 0: every argument goes through as given.
        showAlertDialog(this, title, message, durationMs, animated, dismissOnTap, onClose, cancelable, 0)
    }

    /**
     * The in-screen dialog with two buttons whose actions are Kotlin functions. cancelable lets a tap
     * beside the card close it, focusNegativeButton gives the negative button the focus and
     * showCloseButton shows the card's close button.
     */
    fun showDialogFull(
        title: String?,
        message: String?,
        positiveLabel: String?,
        negativeLabel: String?,
        onPositive: (() -> Unit)?,
        onNegative: (() -> Unit)?,
        focusNegativeButton: Boolean = false,
        cancelable: Boolean = true,
        showCloseButton: Boolean = true,
    ) {
        showDialogFull(
            this, title, message, positiveLabel, negativeLabel, onPositive?.let { action(it) },
            onNegative?.let { action(it) }, null, cancelable, 0L, true, true, false, true, false, null,
            false, null
        )
        closeButton?.visibility = if (showCloseButton) View.VISIBLE else View.GONE
        if (focusNegativeButton) {
            rightLabel?.let {
                it.isFocusableInTouchMode = true
                it.requestFocus()
            }
        }
    }

    private fun action(block: () -> Unit): SettingsLoader = object : SettingsLoader {
        override fun invoke(): Any? {
            block()
            return Unit
        }
    }

    /**
     * Navigates back to the appropriate screen (home or dashboard).
     */
    open fun navigateHomeOrFinish() {
        // While blocked, show a dialog instead of leaving.
        if (isBlocking) {
            val callback = { finish() }
            val cancelText = getString(R.string.data_sync_cancel)
            Defaults.setDialogIcon(this, R.drawable.warning, null)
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

        if (isTaskRoot) {
            val tag = logTag
            if (tag != "HomeView" && tag != "HomeDashboardView") {
                var homeClass: Class<*> = DictionaryAppActivity::class.java
                // If this is the DictionaryAppActivity screen itself, nothing is started.
                if (tag != DictionaryAppActivity::class.java.simpleName) {
                    // Variant 13, the dictionary app, keeps DictionaryAppActivity as the destination.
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
        overridePendingTransition(R.anim.move_from_right, R.anim.move_from_left)
    }

    open fun onTutorialStart() = Unit

    open fun setupViews() {
        showTitle(getString(R.string.screen_title))
        findViews()

        onDataLoaded()

        bindCloseButton()
    }

    /** Called from setupViews once the shared views are bound; screens fill in their own. */
    open fun onDataLoaded() = populateViews()

    /**
     * Reports that the purchase cannot be verified now.
     */
    final override fun onVerificationInconclusive() {
        handleSubscriptionState(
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

        currentBackground = color
    }

    open fun onTutorialEnd() = Unit

    fun showSuccessAnimation() {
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
                setTextTypeface(title, FontManager.regular)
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
        postMessage("tutorial_closed")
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
        mainPanel.translationY = mainPanel.height.toFloat()
        isAnimating = false

        // Hide headline
        val headlineWasVisible = headline.visibility == View.VISIBLE
        headline.visibility = View.GONE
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
        LocaleManager.applyLocale(this, LocaleManager.get().getLocale(this))
    }

    /**
     * Reacts to a newer entitlement state while the activity is started and alive.
     */
    fun showPendingPromo(): Boolean {
        if (!isStarted || !isAlive()) return false
        val state = EntitlementManager.lastUpdate ?: return false
        if (state.timestamp <= lastTimestamp) return false
        runOnUiThread { updatePromoBanner() }
        return true
    }

    open fun launchDelayed(target: Class<*>) {
        Handler(Looper.getMainLooper()).postDelayed({ startActivity(Intent(this, target)) }, 300L)
    }

    fun findViews() {
        headerView = findViewById(R.id.tutorialViewHeader)
        footerView = findViewById(R.id.tutorialViewFooter)
        val panel = findViewById<View>(R.id.tutorialCardPanel)
        footerPanel = panel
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
        leftLabelView = leftLabel
        rightLabelView = rightLabel
        applyLayoutDirection()
        setTextTypeface(hintView, FontManager.regular)
        setTextTypeface(headlineView, FontManager.title)
        setTextTypeface(leftLabel, FontManager.regular)
        setTextTypeface(rightLabel, FontManager.regular)
        leftLabel?.let { setRoundCorners(it) }
        rightLabel?.let { setRoundCorners(it) }
        footerView?.setOnTouchListener(SwipeTouchListener(this, 2))
        val viewConfiguration = ViewConfiguration.get(this)
        val slop = viewConfiguration.scaledTouchSlop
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
        if (isSessionStarted()) return
        tryStartSession()
        postMessage(trigger)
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
        drawable.cornerRadius = resources.getDimensionPixelSize(R.dimen.comparer_circle_size).toFloat()
        drawable.setColor(colorInt)
        return drawable
    }

    fun openLessonTask(task: LessonItem, icon: LessonItemState) {
        if (task.action == TaskAction.NEXT_LEVEL) {
            val packageName = when (Hsk2Application.appLevel) {
                14 -> "es.cyrodor.hskcllite"
                15 -> "es.cyrodor.hsknumberslite"
                2 -> "es.cyrodor.hsk3lite"
                else -> "es.hskfree.ap"
            }
            val url = UrlBuilder.build(packageName)
            LocaleManager.getInstance().onNextLevelSelected(this)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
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
                NotificationHelper.setTargetActivity(this, explicitIntent, task.action)
            }
        } else {
            NotificationHelper.setTargetActivity(this, explicitIntent, task.action)
        }
        explicitIntent.putExtra("MODE_COURSE", true)
        PermissionHelper.putCourseExtras(explicitIntent, icon, task)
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
        when {
            isBannerVisible() -> onTutorialVisibilityChanged(true)
            isWarning -> onTutorialDismissed()
            isHighlighted -> onTutorialReset()
            messageViewVisible -> onTutorialStart()
            isMainPanelVisible() -> onTutorialFinished(true)
        }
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

        backgroundDimmed = savedInstanceState?.getBoolean("key_state_next_course_task_message_visible", false) == true

        pendingModuleId = savedInstanceState?.getString("state_vocabulary_switch_version")
        isOnboarding = savedInstanceState?.getBoolean("state_vocabulary_switch_from_onboarding", false) == true
        isSticky = savedInstanceState?.getBoolean("state_vocabulary_switch_show_message", false) == true

        currentLanguage = LocaleManager.getInstance().getCurrentLanguage(this)
        loadColorsAndSettings()

        if (!isFinishing) {
            readCourseExtras()

            if (courseLoaded) {
                finish()
            } else {
                setupViews()
                initViews()
                applyWindowInsets()
                bindTutorialButtons()
                cleanupPending()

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
        pendingAction?.let { mainHandler.removeCallbacks(it) }
        pendingAction = null
        countDownTimer?.cancel()
        countDownTimer = null

        if (tutorialActive) {
            tutorialActive = false
            loadingCount = (loadingCount - 1).coerceAtLeast(0)
        }

        val holderActivity = actionListener.activity as BaseLessonActivity?
        if (Navigator.currentActivity === holderActivity) {
            Navigator.currentActivity = null
        }

        pendingTask?.destroy()
        super.onDestroy()
        TextToSpeechHelper.INSTANCE.shutdownTts()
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
            sessionStart = 0
        }
        ListenerRegistry.execute(ScreenActionTask(this, 0))
        ListUtils.removeAll(EntitlementManager.listeners, ActionTaskPrimary(this, 3))
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1042 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            NotificationHelper.setNotificationsEnabled(this, true)
        }
    }

    override fun onRestart() {
        super.onRestart()
        checkLowMemoryDevice()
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
            super.onResume()
        } catch (e: IllegalArgumentException) {
            Log.e(logTag, "onResume() super call failed", e)
        }

        if (hasPendingDialog) {
            Navigator.currentActivity = actionListener.activity as BaseLessonActivity?
        }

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

        if (isLoadingBlocked) {
            isLoadingBlocked = false
            mainHandler.post(UiRunnable(this, 9))
        }

        StatsTracker.track(this)
        if (getSubtitle() != null) {
            sessionStart = System.currentTimeMillis()
        }

        if (shouldShowPromo() && LocaleManager.getInstance().getSessionState(this) == "IDLE" && !isBannerVisible()) {
            startSession("view_resumed")
        } else {
            postMessage("view_resumed")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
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
            postMessage("window_focus_restored")
        }
    }

    open fun openWordDetail(detailHost: ChineseCharacter?, panel: String?) {
        val optionA = detailHost?.id
        val ids = if (optionA != null && optionA > 0) {
            intArrayOf(optionA)
        } else {
            return
        }
        openDictionary(DictionaryRequest(optionA, ids, 0, WordMatchType.SINGLE_WORD, SearchSource.AUTO, panel, -1))
    }

    fun bindMessageRow(rootView: View, textRes: Int, iconRes: Int) {
        setTextTypeface(rootView.findViewById(R.id.topStatCenterColumn), FontManager.title)
        rootView.findViewById<TextView>(R.id.topStatCenterColumn).text = getString(textRes)
        rootView.findViewById<ImageView>(R.id.headerBrandIcon).setImageResource(iconRes)
    }

    fun checkOnboardingPrompts(analyticsTag: String?): Boolean {
        if (analyticsTag != null && !LocaleManager.isTutorialShown(this, analyticsTag)) {
            postDelayedAction(DispatchTask(8, this, analyticsTag))
            return true
        }

        val now = System.currentTimeMillis()
        if (!ProgressPreferences.getInstance().isOnboardingCompleted(this)) {
            return false
        }

        // Store the onboarding completion time on the first check
        if (!PreferenceStore.INSTANCE.containsKey(this, "KEY_HOME_ONBOARDING_COMPLETED_TIMESTAMP")) {
            PreferenceStore.INSTANCE.putLongPreference(this, "KEY_HOME_ONBOARDING_COMPLETED_TIMESTAMP", now)
            return false
        }

        // Prompts start one day after onboarding
        val onboardingTimestamp = PreferenceStore.INSTANCE.getLongPreference(this, "KEY_HOME_ONBOARDING_COMPLETED_TIMESTAMP")
        if (onboardingTimestamp <= 0L || now < onboardingTimestamp || now - onboardingTimestamp < 86_400_000L) {
            return false
        }

        // Account creation prompt
        if (LocaleManager.getInstance().canShowPrompts(this) && !PermissionHelper.isLoggedIn(this) && ProgressPreferences.getInstance().isOnboardingCompleted(this) && !PreferenceStore(this, "MODULE_PREFERENCES").getBoolean("SHOW_CREATE_ACCOUNT")) {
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
        if (LocaleManager.getInstance().canShowPrompts(this) && (Locale.getDefault().language == "ru" || ProgressPreferences.getInstance().getInterfaceLanguage(this) == "ru") && !PreferenceStore.INSTANCE.containsKey(this, "RUSSIAN_WARNING") && ProgressPreferences.getInstance().isOnboardingCompleted(this) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || PreferenceStore.INSTANCE.containsKey(this, "ALERT_REQUEST_NOTIFICATIONS")) && (hskLevel != 13 && hskLevel != 1 && hskLevel != 2 && hskLevel != 3 && hskLevel != 4 && hskLevel != 5 && hskLevel != 6 || PreferenceStore.INSTANCE.containsKey(this, "TUTORIAL_HSK_V3_2026_ONBOARDING"))) {
            postDelayedAction(ScreenActionTask(this, 8))
            return true
        }

        // Notification permission prompt, snoozed for a week
        val promptTime = System.currentTimeMillis()
        val phase3LastShown = PreferenceStore.INSTANCE.getLongPreference(this, "KEY_HOME_NOTIFICATION_PROMPT_SNOOZE_TIMESTAMP")
        if (ProgressPreferences.getInstance().isOnboardingCompleted(this) && !PreferenceStore.INSTANCE.containsKey(this, "ALERT_REQUEST_NOTIFICATIONS") && (phase3LastShown <= 0L || promptTime >= phase3LastShown && promptTime - phase3LastShown >= 604_800_000L) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            postDelayedAction(ScreenActionTask(this, 9))
            return true
        }

        if (LocaleManager.getInstance().isPromptEligible(this) && LocaleManager.getInstance().shouldShowPrompt(this)) {
            postDelayedAction(ScreenActionTask(this, 10))
            return true
        }

        checkPendingUpdate()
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

    open fun setupDrawer() {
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
        overflowIcon?.typeface = FontManager.regular
        findViewById<TextView>(R.id.interface_language_name_textview)?.typeface = FontManager.regular
        findViewById<TextView>(R.id.font_size_blur_intensity_seekbar)?.typeface = FontManager.regular
        findViewById<TextView>(R.id.languages_name_textview)?.typeface = FontManager.regular
        findViewById<TextView>(R.id.credit_panel)?.typeface = FontManager.regular
        findViewById<TextView>(R.id.status_chip_text_view)?.typeface = FontManager.regular
        findViewById<TextView>(R.id.main_fragment_container)?.typeface = FontManager.regular
        interfaceNameTextView.typeface = FontManager.regular

        if (this !is HomeView) return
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
        requireNotNull(language)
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

    final override fun submitVerification(str1: String?, str2: String?, str3: String?, json: JSONObject?, str4: String?) { pendingTask?.sendVerification(str1, str2, str3, json, str4) }

    fun toggleSidePanel() {
        val bar = bottomBar ?: return
        if (drawerLayout?.isDrawerOpen(bar)!!) drawerLayout?.closeDrawers() else drawerLayout?.openDrawer(bar)
    }

    fun scheduleSelection(timestamp: Int) {
        val delayedTask = DelayedTask(this, timestamp, 3)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(delayedTask, 300)
    }

    fun setupToolbarTitle(title: String?, iconRes: Int?) {
        skipButton = findViewById<TextView?>(R.id.toolbar_title)
        if (title != null) {
            skipButton?.text = title
            skipButton?.typeface = FontManager.title
            skipButton?.setOnClickListener( ClickListener(this, 7) )
        }
        if (iconRes != null) {
            val imageView = findViewById<ImageView?>(R.id.toolbar_icon)
            imageView?.visibility = View.VISIBLE
            imageView?.setImageResource(iconRes)
            imageView?.setColorFilter(Color.WHITE)

            applyStartMargin(skipButton)

            if (imageView != null) {
                imageView.setOnClickListener( ClickListener(this, 8) )
                return
            }
        }
        findViewById<ImageView?>(R.id.toolbar_icon)?.visibility = View.GONE
    }

    open fun initViews() {}

    open fun enterAdminMode() {
        val context = this
        AppComponents.getInstance()
        if (PermissionHelper.getPrefs(context).getBoolean("KEY_ADMIN_SECURITY_MODE", false)) {
            PermissionHelper.getPrefs(context).edit {
                putBoolean("KEY_ADMIN_MODE", true)
            }
        }
        val title = getString(R.string.dialog_message_invalid_verification)
        val msgText = getString(R.string.button_ok_uppercase)
        showDialogFull(this, null, title, msgText, null, null, null, null, false, 0L, false, false, false, false, false, null, false, null, 523128)
    }

    fun openFaq() {
        startActivity(Intent(this, FaqListView::class.java))
        overridePendingTransition(2130772007, 2130772011)
    }

    fun bindOverlayLayout() { overlayLayout = findViewById(R.id.overlay_layout) }

    fun setMessageViewCustomContent(view: View) {
        val hv = headerView ?: return
        // While the message view is showing, keep the content for later
        if (hv.visibility == View.VISIBLE && !isAnimating) { overlayView = view; return }
        setFrameContent(view)
    }

    fun setRoundCorners(view: View) {
        view.outlineProvider = RoundOutlineProvider(resources.getDimensionPixelSize(R.dimen.dialog_container_radius))
        view.clipToOutline = true
    }

    fun openLessonDetail(position: Int, pair: Word?) {
        if (pair != null) {
            selectedIndex = position
            val intent = Intent()
            intent.setClass(this@BaseLessonActivity, LessonDetailView::class.java)
            intent.putExtra("LESSON_DETAIL_ID", pair.id)
            startActivity(intent)
            overridePendingTransition(2130772007, 2130772011)
        }
    }

    fun applyPaletteColor(ou: ColorHolder, ov: ImageView) {
        val cr = ou.imageRes
        val finalColor = if (cr == 0 || cr == (if (Hsk2Application.appLevel != 2) R.drawable.bg_notum else R.drawable.bg_progress_more)) {
            fallbackColor
        } else {
            // Take the color of the image's top-left pixel
            try {
                (ov.drawable as BitmapDrawable).bitmap?.getPixel(0, 0) ?: Color.WHITE
            } catch (e: Exception) {
                Color.BLACK
            }
        }

        ou.color = finalColor
        ov.setBackgroundColor(finalColor)

        val cv = ov.parent as CardView

        if (isDarkTheme()) {
            val strokeColor = getColor(R.color.progress_more)
            val metrics = resources.displayMetrics
            val strokeSize = resources.getDimensionPixelSize(R.dimen.space_3)
            val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeSize.toFloat(), metrics).toInt()
            val inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics)
            val radius = cv.radius - inset
            val drawable = GradientDrawable()
            drawable.setStroke(strokeWidth, strokeColor)
            drawable.cornerRadius = Math.max(0f, radius)
            cv.foreground = drawable
        } else {
            cv.foreground = null
        }
    }

    suspend fun switchVocabulary(app: Hsk2Application, p: String, pc: SettingValue) {
        AppComponents.getInstance()
        val tf = LocaleManager.getInstance().getCurrentLanguage(this)
        if (pc != SettingReady) {
            // Not ready to switch: drop the pending task for the current language
            app.selectVocabulary(p); pendingModuleId = null
            isOnboarding = false; isSticky = false
            val registry = app.appCache
            synchronized(registry.lock) {
                val entry = registry.find(tf)
                if (entry != null) registry.remove(entry)
            }
            refreshOnUiThread(); return
        }
        isNotified = true
        try {
            lifecycle.withResumed { if (!skipPanelCheck) hasAllPanels() }
            onSyncComplete()
            lifecycle.withResumed { finishVocabularySwitch(app, p) }
        } finally {
            isNotified = false
        }
    }

    fun redirectToLogin() {
        pendingTask?.redirectPending = false
        AppComponents.getInstance()
        if (PermissionHelper.isLoggedIn(this)) { launchDelayed(UserProfileView::class.java); return }
        if (this@BaseLessonActivity !is UserProfileView) { launchDelayed(LoginView::class.java); return }
        (this as UserProfileView).openScreen(LoginView::class.java); finish()
    }

    fun setupEnterTransition() { window.enterTransition = Fade().also { it.duration = 1000 } }

    final override fun onAddAction() {
        val t = pendingTask ?: return
        val a = PurchaseCache.subscriptions
        if (Navigator.hasActive(a)) { val v = Navigator.activeSku(a); ActivityPresenter.updateStatus(t, VerificationStatus.ACTIVE, v, true, 20); t.registerPurchase(v, AppComponents.getInstance().tokenFor(t.accountId())); return }
        val c = PurchaseCache.purchases
        if (Navigator.hasActive(c)) { val d = Navigator.activeSku(c); ActivityPresenter.updateStatus(t, VerificationStatus.ACTIVE, d, false, 20); t.registerPurchase(d, AppComponents.getInstance().tokenFor(t.accountId())); return }
        ActivityPresenter.updateStatus(t, VerificationStatus.INACTIVE_CONFIRMED, null, false, 30); t.clearStatus()
    }

    fun finishVocabularySwitch(application: Hsk2Application, s: String) {
        AppComponents.getInstance()
        val tf = LocaleManager.getInstance().getCurrentLanguage(this)
        if (!isNotified || isFinishing || isDestroyed) return
        if (pendingModuleId != tf) { application.selectVocabulary(s); pendingModuleId = null; isOnboarding = false; isSticky = false; isNotified = false; refreshOnUiThread(); return }

        currentLanguage = tf; pendingModuleId = null; isOnboarding = false; isSticky = false
        val result = application.selectVocabulary(s)
        if ((result ?: SettingReady) != SettingReady) { isNotified = false; refreshOnUiThread(); return }

        isNotified = false
        hideOverlayViews()
        postMessage("vocabulary_switch_finished")
    }

    fun showNextLevelDialog(z: Boolean) {
        val s = LanguageUtils.currentCode()
        val s2 = LanguageUtils.displayName(this, s)
        val s3 = UrlBuilder.build(s)
        val n = Defaults.levelIcon(s)

        val ja1 = JourneyAction(z, this, s3)
        val vz = ResultCallback(this, z)

        Defaults.setDialogIcon(this, n, DialogAction(17, this, ja1))

        showDialogFull(this, null, StringFormatter.concat(StringUtils.replaceChar(getString(R.string.text_learning_module), '.', ' '), ": ", s2), getString(R.string.button_stay_uppercase), getString(R.string.text_start), ja1, vz, vz, true, 0L, false, false, true, true, false, null, false, null, 513792)

        AnalyticsEventsProvider.get()
        AnalyticsEvents.logEvent(this, "user_journey_next_level_view", null)
    }

    final override fun submitFourFields(s: String?, s1: String?, s2: String?, s3: String?) {
        pendingTask?.sendRequest(s, s1, s2, s3, 0, true, "")
    }

    fun resolveAccentColor(): Int {
        val y = Hsk2Application.appLevel
        if (y != 4 && y != 24) return getColor(R.color.ruby)
        AppComponents.getInstance()
        return if (PreferenceStore.INSTANCE.get().useAlternateAccent(this)) getColor(R.color.ink_soft) else getColor(R.color.email_accent)
    }

    /** Whether this screen has shown the verified Pro state (premium items unlocked). */
    var isPurchaseVerified: Boolean = false

    /** The header image, sized to headerHeight by updateHeader. */
    var headerImage: ImageView? = null
    var headerHeight: Int = 0

    /** How far, in pixels, the entry animations move a view: 10dp. */
    val animationOffset: Int
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()

    /** Product ids of the one-off Pro purchase, for the store sync. */
    open fun getProductIds(): ArrayList<String> = SkuCatalog.INSTANCE.proSkus

    /** Product ids of the Pro subscriptions, for the store sync. */
    open fun getSubscriptionIds(): ArrayList<String> = SkuCatalog.INSTANCE.subscriptionSkus

    /** The app holds no licence key; the store's verification alone decides the purchase state. */
    open fun getLicenseKey(): String = ""

    /**
     * Unlocks the screen for a verified purchase. Screens override it to show their premium items
     * and call this first.
     */
    open fun markPurchaseVerified() {
        isPurchaseVerified = true
        updatePromoBanner()
    }

    /**
     * Brings the screen in line with the current pro state: the promo banner is updated and, once
     * the pro state is set, markPurchaseVerified runs if it has not yet.
     */
    open fun refreshPurchaseState() {
        updatePromoBanner()
        if (Hsk2Application.isProVersion && !isPurchaseVerified) {
            markPurchaseVerified()
        }
    }

    /** Offers the Pro version to a user without it; the positive button opens ProVersionView. */
    open fun showUpgradeDialog() {
        if (Hsk2Application.isProVersion) return
        showDialogFull(
            getString(R.string.pro_only),
            getString(R.string.premiumMessage),
            getString(R.string.ok),
            getString(R.string.later),
            { openProVersion() },
            null
        )
    }

    /**
     * Asks the user to rate the app. Rating opens the store page and the question is not asked
     * again; "later" leaves it to be asked on a later launch.
     */
    fun showRateDialog() {
        showDialogFull(
            getString(R.string.rateDialogTitle),
            getString(R.string.rateDialogMessage),
            getString(R.string.ok),
            getString(R.string.later),
            {
                PreferenceStore.INSTANCE.get().markRatingDone(this)
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: Exception) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            },
            null
        )
    }

    /** A tap on the tutorial header closes the tutorial panels. */
    open fun onHeaderPressed() {
        if (isMainPanelVisible()) hidePanels()
    }

    /** Binds the tutorial views if they are not bound yet, before a tutorial is shown. */
    fun prepareTutorial() {
        if (!hasAllPanels()) findViews()
    }

    /** Sizes the header image to headerHeight and gives it the theme's header colour. */
    open fun updateHeader() {
        val image = headerImage ?: return
        if (headerHeight > 0) {
            image.layoutParams?.let {
                it.height = headerHeight
                image.layoutParams = it
            }
        }
        image.setBackgroundColor(headerColor)
    }

    fun openProVersion() {
        val s = logTag
        val intent = Intent(this, ProVersionView::class.java)
        intent.putExtra("KEY_SOURCE", s)
        startActivity(intent)
        overridePendingTransition(2130772009, 2130772013)
    }

    open fun isUserProfile(): Boolean = this@BaseLessonActivity is UserProfileView

    final override fun submitFiveFields(s: String?, s1: String?, s2: String?, s3: String?, s4: String?) {
        pendingTask?.sendRequest(s, s1, s2, s3, 0, true, s4)
    }

    /**
     * Uses the traditional form when hasSidePanel is true. The chosen field must be non-null.
     */
    fun wordTitle(vv1: ChineseCharacter?): String { return if (vv1 != null) if (hasSidePanel) vv1.traditional!! else vv1.simplified!! else "" }

    fun openOnboardingPro() {
        val intent = Intent(this, ProVersionView::class.java)
        intent.putExtra("KEY_SOURCE", "Onboarding")
        intent.putExtra("Onboarding", true)
        startActivity(intent)
        overridePendingTransition(2130772009, 2130772013)
    }

    fun playSuccessAnimation() {
        AppComponents.getInstance()
        if (PreferenceStore.INSTANCE.get().isAnimationEnabled(this)) { val rr = successContainer ?: return; LottieLoader.play(0, 4, animationView, "animations/other/success_v2.json"); rr.visibility = View.VISIBLE; rr.postDelayed(DelayedAnimationRunnable(this, rr, 1), 250) }
    }

    fun wordText(dw1: CharacterRecord?, z: Boolean): String {
        return if (dw1 != null) (if (hasSidePanel && !z) dw1.altPart1!! + dw1.altPart2!! + dw1.altPart3!! + dw1.altPart4!! else dw1.part1!! + dw1.part2!! + dw1.part3!! + dw1.part4!!) else ""
    }

    open fun openDictionaryForSplit(s: String) {
        val c = StringUtils.replace(StringUtils.replace(s, " ", "", false), "_", "", false)
        if (c.length > 0) {
            // Variant 13 uses DictionaryAppActivity. Every other variant uses the list view.
            val intent = if (Hsk2Application.appLevel == 13)
                Intent(this, DictionaryAppActivity::class.java)
            else
                Intent(this, DictionaryListNonSingleTaskView::class.java)
            intent.putExtra("CARACTERER_TO_OPEN", c)
            intent.putExtra("SPLITTED_SENTENCE", true)
            startActivity(intent)
            overridePendingTransition(2130772007, 2130772011)
        }
    }

    fun playWrongAnimation() {
        AppComponents.getInstance()
        if (PreferenceStore.INSTANCE.get().isAnimationEnabled(this)) { val rr = successContainer ?: return; LottieLoader.play(0, 4, animationView, "animations/other/wrong_v2.json"); rr.visibility = View.VISIBLE; rr.postDelayed(DelayedAnimationRunnable(this, rr, 0), 250) }
    }

    override fun onDialogResult(i: Int, s: String?, i1: Int) {
        when (i) {
            1056 -> redirectToLogin()
            1061 -> {
                val variant = Hsk2Application.appLevel
                val url = UrlBuilder.build(AppConfig.packageName)
                AppComponents.getInstance()
                PreferenceStore.INSTANCE.get().markRatingDone(this)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = Uri.parse(url)
                startActivity(intent)
                overridePendingTransition(2130772007, 2130772011)
            }
        }
    }

    fun wordSubtitle(vv1: ChineseCharacter?): String {
        return if (vv1 != null) {
            when {
                displayMode == 1 -> PinyinTools.getInstance().toNumberedPinyin(vv1.pinyin)?.let { StringUtils.replace(it, "5", "", false) }.toString()

                displayMode == 2 -> vv1.pinyin.toString()

                // Any mode other than 1, 2 or 4 falls back to the pinyin without tones. Mode 4 formats
                // tones and gives "" when the formatter returns null.
                displayMode != 4 -> vv1.pinyinCode.toString()

                else -> PinyinConverter.convertScript(vv1.pinyin) ?: ""
            }
        } else {
            ""
        }
    }

    fun openStarredList(vv1: ChineseCharacter?) {
        val intent = Intent(this, StarredListView::class.java)
        if (vv1 != null) intent.putExtra("wordId", vv1.id)
        startActivity(intent)
        overridePendingTransition(2130772007, 2130772011)
    }

    fun showWordDetail(s: String?, s1: String?, vz: ResultCallback) {
        if (s1 == null || StringUtils.isBlank(s1)) {
            openDictionaryForCharacter(s)
            return
        }

        val rq = WordLookup.find(this, s, s, hasSidePanel, s1)
        if (rq == null) {
            openDictionaryForCharacter(s)
            return
        }

        val a2 = rq.word
        val title = StringFormatter.concat(wordTitle(a2), " [", wordSubtitle(a2), "]")
        val format = a2.meaning ?: ""

        val hskDialog = DialogAction(10, this, rq)
        val callback = vz
        val result = rq.result

        if (checkLowMemoryDevice()) {
            showDialogFull(this, title, format, getString(R.string.button_ok_uppercase), getString(R.string.button_search), callback, hskDialog, callback, true, 0L, false, false, false, true, false, null, false, null, 515328)
        } else {
            openDictionaryForCharacter(result)
        }
    }

    companion object {
        const val DEFAULT_STATE: Int = 0

        const val ANIMATION_DURATION_MS: Int = 250

        /** True on a screen of 600 dp and more at its smallest side, where the tablet layouts apply. */
        @JvmStatic
        fun isTabletLayout2(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

        @JvmField
        val defaultValue: Int = DEFAULT_STATE

        @JvmStatic
        fun showError(flags: Int, activity: BaseLessonActivity, message: String) = showToastById(flags, activity, message)

        @JvmStatic
        fun showMessage(activity: BaseLessonActivity, title: String?, message: String, durationMs: Long, animated: Boolean, dismissOnTap: Boolean, onClose: SettingsLoader?, stacked: Boolean, flags: Int) =
            showAlertDialog(activity, title, message, durationMs, animated, dismissOnTap, onClose, stacked, flags)

        @JvmStatic
        fun showDialog(
            activity: BaseLessonActivity, title: String?, message: String?, positiveLabel: String?, negativeLabel: String?,
            onPositive: SettingsLoader?, onNegative: SettingsLoader?, onDismiss: SettingsLoader?, cancelable: Boolean,
            autoDismissMs: Long, animated: Boolean, dismissOnTap: Boolean, showButtons: Boolean, highlight: Boolean,
            closeOnBack: Boolean, darkBackground: Boolean?, stacked: Boolean, onClose: SettingsLoader?, flags: Int,
        ) = showDialogFull(
            activity, title, message, positiveLabel, negativeLabel, onPositive, onNegative, onDismiss, cancelable,
            autoDismissMs, animated, dismissOnTap, showButtons, highlight, closeOnBack, darkBackground, stacked, onClose, flags
        )

        @JvmStatic
        fun showToastById(flags: Int, activity: BaseLessonActivity, message: String) {
            val durationMs = if ((flags and 2) != 0) 1500L else 2500L
            activity.showInfoDialog(durationMs, message, false)
        }

        /**
         * Calls [restoreSelection], with animate defaulting to true when bit 4 of [flags] is set.
         */
        @JvmStatic
        fun restoreSelectionWithDefaults(
            activity: BaseLessonActivity,
            label: TextView?,
            icon: ImageView?,
            animate: Boolean,
            flags: Int,
            marker: Any?,
        ) {
            activity.restoreSelection(label, icon, if ((flags and 4) != 0) true else animate)
        }

        @JvmStatic
        fun restoreSelection(
            activity: BaseLessonActivity,
            label: TextView?,
            icon: ImageView?,
            animate: Boolean,
            flags: Int,
            marker: Any?,
        ) = restoreSelectionWithDefaults(activity, label, icon, animate, flags, marker)

        @JvmStatic
        fun showProgressList(
            activity: BaseLessonActivity,
            list: ArrayList<*>,
            view: View,
            flags: Int,
        ) {
            activity.animateProgressList(list, view, (flags and 4) == 0, false)
        }

        @JvmStatic
        fun fadeInViews(activity: BaseLessonActivity, textView: TextView?, imageView: ImageView?) {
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
            flags: Int = 0,
        ) {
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
            if (activity.headerView != null && activity.footerView != null && activity.footerPanel != null) {
                showDialogFull(
                    activity, resolvedTitle, message, null, null, null, null, null, false,
                    delayMs, isAnimated, tapToDismiss, false, false, false, null,
                    isStacked, closeAction, 194624
                )
                return
            }
            if (resolvedTitle == null || resolvedTitle.isBlank()) {
                resolvedTitle = if (PermissionHelper.isLoggedIn(activity)) {
                    if (LocaleManager.getInstance().getUserName(activity).length > 0) {
                        activity.getString(R.string.greeting_named, LocaleManager.getInstance().getUserName(activity))
                    } else {
                        activity.getString(R.string.greeting_default)
                    }
                } else {
                    activity.getString(R.string.greeting_default)
                }
            }
            val closeLabel = activity.getString(R.string.button_close)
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
            activity.applyOrientation(configuration)
        }

        /** Picks the first supported language that differs from the stored one, if the language is not set yet. */
        @JvmStatic
        fun resolveCurrentTitle(activity: BaseLessonActivity, flags: Int) {
            val onboarding = (flags and 1) == 0
            val sticky = (flags and 2) == 0
            if (activity.pendingModuleId != null) return

            val storedLanguage = LocaleManager.getInstance().getCurrentLanguage(activity)
            var otherLanguage: String? = null
            for (language in LanguageList.getSupportedLanguages()) {
                if (language != storedLanguage) {
                    otherLanguage = language as String?
                    break
                }
            }
            activity.pendingModuleId = otherLanguage ?: storedLanguage
            activity.isOnboarding = onboarding
            activity.isSticky = sticky
            activity.showRandomTip(false)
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
                searchIndex++
                val found = fullText.indexOf(linkText, searchIndex)
                if (found < 0) continue
                searchIndex = found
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
            if (resId == 0 || resId == if (Hsk2Application.appLevel != 2) R.drawable.flag_target_language_default else R.drawable.flag_target_language_level_two) {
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
        fun applyTypeface(textViews: List<*>, typeface: Typeface) {
            val size = textViews.size
            var index = 0
            while (index < size) {
                val textView = textViews[index]
                index++
                FontUtils.applyFont(arrayOf(textView as TextView?), typeface)
            }
        }

        @JvmStatic
        fun hasSentenceWords(
            list: List<*>,
            activity: BaseLessonActivity,
            position: Int,
        ): Boolean {
            if (position < 0 || position >= list.size) return false
            val manager = LocaleManager.getInstance()
            val section = list[position] as LessonSection?
            val items = section?.tasks
            val words: List<Any?>
            if (items != null) {
                val collected = ArrayList<Any?>()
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
            list: ArrayList<String>,
            flags: Int,
        ): Int {
            return activity.getProgressPercentage(list, (flags and 2) == 0, false)
        }

        @JvmStatic
        fun updateLogoForOrientation(config: Configuration, logoImageView: ImageView) {
            val orientation = config.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                logoImageView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                logoImageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                logoImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                logoImageView.setImageResource(
                    if (Hsk2Application.appLevel != 2) R.drawable.logo_default else R.drawable.logo_level_two,
                )
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                logoImageView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                logoImageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                logoImageView.scaleType = ImageView.ScaleType.FIT_START
                logoImageView.setImageResource(
                    if (Hsk2Application.appLevel != 2) R.drawable.logo_default else R.drawable.logo_level_two,
                )
            }
            logoImageView.requestLayout()
        }

        @JvmStatic
        fun isExtendedVariant(): Boolean {
            val appType = Hsk2Application.appLevel
            return appType == 21
                    || appType == 22
                    || appType == 23
                    || appType == 24
                    || Hsk2Application.appLevel == 15
                    || Hsk2Application.appLevel == 14
        }
    }

    @JvmField
    val coroutineScope: CoroutineScope = lifecycleScope

    val selectedLabel: TextView? get() = highlightedTextView

    val selectedIcon: ImageView? get() = highlightedImageView

    val highlightedText: TextView? get() = highlightedTextView

    val highlightedImage: ImageView? get() = highlightedImageView

    fun getPrimaryColor(): Int = DrawableUtils.getPrimaryColor(this)

    fun setThemeId(themeId: Int) = setTheme(themeId)

    fun setStudyController(controller: ActivityPresenter?) { presenter = controller }

    fun loadUserData() { presenter?.loadData() }

    open fun initAnalytics() = applyLocale()

    fun applyScreenOrientation() = reapplyConfiguration(this)

    fun askNotificationPermission() = showNotificationPrompt()

    fun showMessage(message: String) = showToastById(0, this, message)

    fun showPremiumScreen() = openProVersion()

    fun showPremiumDialog() = showUpgradeDialog()

    open fun applyTheme() = applySystemBars()

    open fun hideHintView() = hideProgressBar()

    fun canHandleClick() = isClickAllowed()

    fun isViewReady() = isClickAllowed()

    fun animateSelection(label: TextView?, icon: ImageView?, animate: Boolean) = highlightItem(label, icon)

    fun startGame(target: Class<*>) = launchDelayed(target)

    fun openActivityDelayed(target: Class<*>) = launchDelayed(target)

    fun showGameProgress(list: ArrayList<*>, view: View, animate: Boolean, allAvailable: Boolean) =
        animateProgressList(list, view, animate, allAvailable)

    fun updateProgressRing(list: ArrayList<*>, view: View, animate: Boolean, allAvailable: Boolean) =
        animateProgressList(list, view, animate, allAvailable)

    fun applyFonts(views: Array<TextView?>, font: Typeface) = applyTypeface(views, font)

    fun applyFont(view: TextView?, font: Typeface?) = setTextTypeface(view, font)

    fun applyFontToViews(views: List<*>, font: Typeface) = BaseLessonActivity.applyTypeface(views, font)

    fun setToolbarTitle(title: String?) = setupToolbarTitle(title, null)

    fun setupToolbar() = setupToolbar(false)

    fun setupToolbar(title: String?, iconRes: Int) = setupToolbarTitle(title, iconRes)

    fun setHeader(title: String?, iconRes: Int) = setupToolbarTitle(title, iconRes)

    fun setTitleWithIcon(title: String?, iconRes: Int) = setupToolbarTitle(title, iconRes)

    fun setTextWithDefaultColor(title: String?, iconRes: Int) = setupToolbarTitle(title, iconRes)

    fun setLessonIndex(height: Int) { headerHeight = height }

    fun bindOverlayLayout(enabled: Boolean) = bindOverlayLayout()

    @JvmOverloads
    fun setupTransition(enabled: Boolean = true) = setupEnterTransition()

    /** The statics that the Java screens call on StudyBaseActivity. */
    object StudyBaseActivity {
        @JvmStatic
        fun animateSelectionWithDefaults(activity: BaseLessonActivity, label: TextView?, icon: ImageView?, animate: Boolean, flags: Int, marker: Any?) =
            activity.highlightItem(label, icon)

        @JvmStatic
        fun animateSelection(activity: BaseLessonActivity, label: TextView?, icon: ImageView?, animate: Boolean, flags: Int, marker: Any?) =
            activity.highlightItem(label, icon)

        @JvmStatic
        fun highlightOption(activity: BaseLessonActivity, label: TextView?, icon: ImageView?, animate: Boolean, flags: Int, marker: Any?) =
            activity.highlightItem(label, icon)

        @JvmStatic
        fun restoreSelectionWithDefaults(activity: BaseLessonActivity, label: TextView?, icon: ImageView?, animate: Boolean, flags: Int, marker: Any?) =
            BaseLessonActivity.restoreSelectionWithDefaults(activity, label, icon, animate, flags, marker)

        @JvmStatic
        fun restoreSelection(activity: BaseLessonActivity, label: TextView?, icon: ImageView?, animate: Boolean, flags: Int, marker: Any?) =
            BaseLessonActivity.restoreSelectionWithDefaults(activity, label, icon, animate, flags, marker)

        @JvmStatic
        fun updateHighlight(activity: BaseLessonActivity, label: TextView?, icon: ImageView?, animate: Boolean, flags: Int, marker: Any?) =
            BaseLessonActivity.restoreSelectionWithDefaults(activity, label, icon, animate, flags, marker)

        @JvmStatic
        fun showGameProgressWithDefaults(activity: BaseLessonActivity, list: ArrayList<*>, view: View, animate: Boolean, allAvailable: Boolean, flags: Int, marker: Any?) =
            BaseLessonActivity.showProgressList(activity, list, view, flags)

        @JvmStatic
        fun showGameRecords(activity: BaseLessonActivity, list: ArrayList<*>, view: View, animate: Boolean, allAvailable: Boolean, flags: Int, marker: Any?) =
            BaseLessonActivity.showProgressList(activity, list, view, flags)

        @JvmStatic
        @JvmName("updateProgressRing\$default")
        fun updateProgressRingWithDefaults(activity: BaseLessonActivity, list: ArrayList<*>, view: View, animate: Boolean, allAvailable: Boolean, flags: Int, marker: Any?) =
            BaseLessonActivity.showProgressList(activity, list, view, flags)
    }

    /** The statics that the Java screens call on BaseActivity. */
    object BaseActivity {
        @JvmStatic
        fun showToastById(flags: Int, activity: BaseLessonActivity, message: String) =
            BaseLessonActivity.showToastById(flags, activity, message)

        @JvmStatic
        fun applyConfiguration(activity: BaseLessonActivity) = BaseLessonActivity.reapplyConfiguration(activity)

        @JvmStatic
        fun showDialogFull(
            activity: BaseLessonActivity, title: String?, message: String?, positiveLabel: String?, negativeLabel: String?,
            onPositive: SettingsLoader?, onNegative: SettingsLoader?, onDismiss: SettingsLoader?, cancelable: Boolean,
            autoDismissMs: Long, animated: Boolean, dismissOnTap: Boolean, showButtons: Boolean, highlight: Boolean,
            closeOnBack: Boolean, darkBackground: Boolean?, stacked: Boolean, onClose: SettingsLoader?, flags: Int,
        ) = BaseLessonActivity.showDialogFull(
            activity, title, message, positiveLabel, negativeLabel, onPositive, onNegative, onDismiss, cancelable,
            autoDismissMs, animated, dismissOnTap, showButtons, highlight, closeOnBack, darkBackground, stacked, onClose, flags,
        )
    }

    fun themeColor() = accentColor
    fun refreshTheme() = applySystemBars()
    fun trophyContainer() = successContainer
    @JvmName("applyTypefaceToAll")
    fun applyTypeface(views: Array<TextView>, font: Typeface) = applyTypeface(arrayOf<TextView?>(*views), font)
    fun setFonts(views: Array<TextView>, font: Typeface) = applyTypeface(arrayOf<TextView?>(*views), font)
    fun setActivityName(name: String) { logTag = name }
    @JvmName("logTagValue") fun getLogTag() = logTag
    @JvmName("assignProgressBar") fun setProgressBar(bar: ProgressBar?) { progressBar = bar }
    @JvmName("recyclerViewValue") fun getRecyclerView() = recyclerView
    @JvmName("accentColorValue") fun getAccentColor() = accentColor
    fun getTabColorDefault() = currentBackground
    fun setPrimaryColor(color: Int) { headerColor = color }
    fun setMenuIcon(view: ImageView?) { titleIcon = view }
    fun headerView() = headerView
    fun setHeaderInfo(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    fun setToolbar(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    fun isBackAllowed() = isClickAllowed()
    var delayMillis: Long get() = clickIntervalMs; set(value) { clickIntervalMs = value }
    fun prepareWindow() = reapplyConfiguration(this)
    fun hideProgress() = hideProgressBar()
    fun bindTipLayout() = findViews()
    fun bindWrongViews() = showSuccessAnimation()
    fun logMessageInternal(tag: String?, message: String?) { Log.d(tag, message ?: "") }
    fun showError(message: String?) = showToastById(0, this, message ?: "")
    fun getPinyinDisplay(character: ChineseCharacter?) = wordSubtitle(character)
    fun getDisplayWord(character: ChineseCharacter?) = wordTitle(character)
    fun showWordDetail(word: ChineseCharacter) = openWordDetail(word, null)
    fun showWordDetail(text: String) = openDictionaryForCharacter(text)
    fun showCharacterDetail(character: ChineseCharacter) = openWordDetail(character, null)
    fun openWordDetail(character: ChineseCharacter?, panel: String?, position: Int) = openWordDetail(character, panel)
    fun openSearch(text: String?) = openDictionaryForCharacter(text)
    fun openLessons(word: ChineseCharacter) = openLessonList(word)
    fun openLesson(position: Int, word: Word?) = openLessonDetail(position, word)
    fun openVocabularyPlaceholder() = openFaq()
    fun showProDialog() = openProVersion()
    open fun loadExtras() {}
    open fun onLessonSelected(id: String, fromHomework: Boolean) = openLessonDetail(-1, ChineseRepository.getInstance().getWord(this, id.toInt()))
    open fun onWordSelected(queryId: Int, simplified: String) {}

    fun setScreenName(name: CharSequence) { logTag = name.toString() }

    fun setTitleText(title: CharSequence?, iconRes: Int?) = setupToolbarTitle(title?.toString(), iconRes)
    fun isScreenVisible() = isActiveAndResumed()
    fun prepareOnboarding() = bindOverlayLayout()
    fun showOverlay(tutorial: String?, allowedTwice: Boolean) = showTutorial(tutorial, allowedTwice)
    fun showLoading(title: String?) = showOverlay(title)
    fun canShowDialog() = hasAllPanels()
    fun isDialogShowing() = isMainPanelVisible()
    fun showAlert(callbackKey: String) = setupButtons(callbackKey)
    fun loadContent() = tryStartSession()
    fun openView(activityClass: Class<*>) = openActivity(activityClass)
    fun trackDismissal(event: String?) = trackEvent(event)
    fun refreshContent() = refreshOnUiThread()

    /** Loads the screen's data again; a screen that must be rebuilt instead restarts itself. */
    open fun reloadScreen() = runOnUiThread(ActivityRunnable(this, 6))
    @JvmField var preferences: PreferenceStore? = null
    @JvmField var isRtl: Boolean = false
    @JvmField var tintColor: Int = 0
    @JvmField var bannerAdView: com.google.android.gms.ads.AdView? = null
    fun setupNavigation() = setupToolbar()
    /** Gives the screen's list a vertical layout unless it has one already. */
    open fun initContent() {
        val list = recyclerView ?: return
        if (list.layoutManager == null) list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
    }
    /** True once the screen's content was loaded, so its rows can be brought up to date. */
    fun isRefreshNeeded() = isStarted
    protected open fun showTutorial() = showNextTutorialStep()
    /** The current lesson card shows only while the course has modules. */
    fun isLessonCardEnabled() = CourseRepository.getInstance(this).modules.isNotEmpty()
    fun setupPresenter() { presenter = pendingTask }

    @JvmName("assignPurchaseVerified") fun setPurchaseVerified(verified: Boolean) { isPurchaseVerified = verified }
    fun setUpWindow() = prepareWindow()

    /** The script, tone colouring and pinyin the screen shows words with; screens copy the stored settings in. */
    private var traditionalScript = false
    private var toneColoredText = false
    private var pinyinShown = true
    open fun isTraditional() = traditionalScript
    open fun setTraditional(traditional: Boolean) { traditionalScript = traditional }
    open fun isToneColored() = toneColoredText
    open fun setToneColored(toneColored: Boolean) { toneColoredText = toneColored }
    open fun isPinyinEnabled() = pinyinShown
    open fun setPinyinEnabled(pinyinEnabled: Boolean) { pinyinShown = pinyinEnabled }
    @JvmName("hanziColorEnabled") fun isHanziColorEnabled() = isToneColored()
    @JvmName("assignHanziColorEnabled") fun setHanziColorEnabled(enabled: Boolean) = setToneColored(enabled)

    /** Shows the image imageRes in view, which becomes the header image that updateHeader sizes and colours. */
    fun showAudioIcon(imageRes: Int, view: View?) {
        val image = view as? ImageView ?: return
        image.setImageResource(imageRes)
        image.visibility = View.VISIBLE
        headerImage = image
    }
    fun refreshHeader() = updateHeader()
    fun onContentLoaded() { contentLoaded = true }
    fun sendErrorReport(screenName: String, errorContext: String, text: String, word: String) =
        ui.AppDialogs.showErrorReport(this, screenName, errorContext, text, word)
    @JvmName("assignRecyclerView") fun setRecyclerView(view: RecyclerView?) { recyclerView = view }
    fun highlightColor() = highlightColor
    fun closeScreen() = navigateHomeOrFinish()
    fun getAppPreferences() = app.base.ErrorReportHelper.AppPreferences(this)
    fun getReportData() = getAppPreferences().reportData
    /** Fills the screen's own views once the shared ones are bound. */
    open fun populateViews() = Unit
    protected open fun logDebug(tag: String?, message: String?) = logMessageInternal(tag, message)
    fun getPromoColor() = highlightColor
    /** The screen's own toolbar; toolbarLayout is the collapsible menu that back closes. */
    var toolbarView: View? = null
    fun setHeaderText(title: String?, iconRes: Int) = setupToolbarTitle(title, iconRes)
    /** The text the loading overlay shows the next time it appears. */
    fun showLoadingText(text: String?) { findViewById<TextView>(R.id.loading_overlay_title)?.text = text }
    fun setupPermissionView() = setupButtons("ALERT_REQUEST_NOTIFICATIONS")
    fun startDataLoad() = ListenerRegistry.execute(ScreenActionTask(this, 15))
    /** Makes each pair's text in the view a link to its action; a text the view does not show is left out. */
    fun makeLinksClickable(textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
        val shown = links.filter { textView.text.contains(it.first) }.map { IntPair(it.first, it.second) }
        if (shown.isNotEmpty()) makeSpannableLinks(textView, *shown.toTypedArray())
    }

    // The store's purchase hooks. No store is reachable here: the product lists come back empty, a
    // purchase flow fails at once, and only a purchase handed to onPurchaseUpdated unlocks Pro.

    /** Asks the store for the Pro products and subscriptions; without a store both lists are empty. */
    open fun querySkuDetails() {
        onProSkusFetched(emptyList())
        onSubscriptionSkusFetched(emptyList())
    }
    open fun onProSkusFetched(skuDetails: List<@JvmSuppressWildcards com.android.billingclient.api.SkuDetails>) = Unit
    open fun onSubscriptionSkusFetched(skuDetails: List<@JvmSuppressWildcards com.android.billingclient.api.SkuDetails>) = Unit
    /** A plan picked in the screen's plan list. */
    open fun onOptionSelected(option: Int) = Unit
    /** Starts the store's purchase flow for the product; without a store it fails at once. */
    fun startPurchase(sku: String) {
        logDebug(logTag, "-> startPurchase $sku: no store to buy from")
        showErrorDialog()
        onPurchaseFailed()
    }
    /**
     * The store reports a paid purchase. A Pro product or subscription is kept with the store's
     * purchases and unlocks the Pro version; any other product changes nothing.
     */
    open fun onPurchaseUpdated(purchase: com.android.billingclient.api.Purchase) {
        val sku = purchase.skus.firstOrNull() ?: return
        val subscription = sku in getSubscriptionIds()
        if (!subscription && sku !in getProductIds()) return
        (if (subscription) PurchaseCache.subscriptions else PurchaseCache.purchases).add(purchase)
        handleSubscriptionState(EntitlementUpdate(EntitlementStatus.ACTIVE, null, System.currentTimeMillis()), PurchaseResult.CONFIRMED_PAID)
        markPurchaseVerified()
    }
    open fun onPurchaseCanceled() = Unit
    /** A purchase did not go through: the screen shows the Pro state as it stands. */
    protected open fun onPurchaseFailed() = refreshPurchaseState()
    protected open fun onPurchaseRestored() = refreshPurchaseState()
    /** Tells the user the store cannot be reached; a screen that sells shows its dialog. */
    open fun showErrorDialog() = Unit
    /** The screen's context in the app's language. */
    @JvmField var localizedContext: Context? = null
    fun initActivity() = applyLocale()
    fun initLayout() = initContent()
}
