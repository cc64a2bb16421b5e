package unnamed

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.transition.Fade
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.edit
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView
import com.cyrodor.baselibrary.mvp.view.help.FaqListView
import com.cyrodor.baselibrary.mvp.view.lessons.LessonDetailView
import com.cyrodor.baselibrary.mvp.view.profile.LoginView
import com.cyrodor.baselibrary.mvp.view.profile.UserProfileView
import com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView
import com.cyrodor.baselibrary.mvp.view.starred.StarredListView
import es.cyrodor.hsk2lite.Hsk2Application
import org.json.JSONObject

abstract class BaseLessonActivity : BaseActivity2(), View.OnClickListener, TutorialListener, VerifyCallback, ResultListener {

    var overlayLayout: RelativeLayout? = null
    var successContainer: RelativeLayout? = null
    var animationView: LottieAnimationView? = null

    var drawerLayout: DrawerLayout? = null
    var bottomBar: LinearLayout? = null

    var hasSidePanel = false
    var containerWidth = 0

    var countDownTimer: CountDownTimer? = null

    var isAnimating = false
    var headerView: View? = null
    var overlayView: View? = null
    var hasShown = false
    var lastHeaderTime = 0L

    var pageIndex = 0

    var pendingAction: Runnable? = null

    var toolbarLayout: RelativeLayout? = null
    var TAG: String = BaseLessonActivity::class.java.simpleName
    var pendingTask: ActivityPresenter? = null
    var isHighlighted = false
    var activeTutorial: DialogHolder? = null
    var isOnboarding = false
    var tutorialActive = false
    var activeDialog: DialogHolder? = null
    var pendingDialog: DialogHolder? = null
    var secondaryDialog: DialogHolder? = null
    var currentLanguage = ""
    var contentPadding = ContentPadding(0, 0, 0, 0)
    var skipButton: TextView? = null
    var retryCount = 0
    var hasPendingNotification = false
    var isSticky = false
    var isReady = false
    var pendingModuleId: String? = null
    var lastTimestamp = -1L
    var isBlocking = false
    var fallbackColor = 0
    var selectedIndex = -1
    var allowTouch = true
    var currentBackground = defaultBackground
    var courseLoaded = false
    var isClickable = true
    var hasShown2 = false
    var isNotified = false
    var skipPanelCheck = false
    var lastScale: Float? = null

    var secondaryAnimationView: LottieAnimationView? = null
    var selectedSentenceId: String? = null
    var displayMode = 1
    var progressBar: ProgressBar? = null
    var recyclerView: RecyclerView? = null
    var isEnabled = true
    var dataList: ArrayList<*>? = null

    /**
     * Does nothing while there is no pending presenter.
     */
    final override fun submitVerification(str1: String?, str2: String?, str3: String?, json: JSONObject?, str4: String?) { pendingTask?.sendVerification(str1, str2, str3, json, str4) }

    /**
     * Does nothing without a bottom bar. Once bottomBar is set, drawerLayout must be set too, or
     * the open check throws.
     */
    fun toggleSidePanel() {
        val bar = bottomBar ?: return
        if (drawerLayout?.isDrawerOpen(bar)!!) drawerLayout?.closeDrawers() else drawerLayout?.openDrawer(bar)
    }

    /**
     * Posted on the main looper, so callers on any thread run the task on the UI thread 300 ms
     * later.
     */
    fun scheduleSelection(timestamp: Int) {
        val delayedTask = DelayedTask(this, timestamp, 3)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(delayedTask, 300)
    }

    fun setupToolbarTitle(title: String?, iconRes: Int?) {
        skipButton = findViewById<TextView?>(R.id.toolbar_title)
        if (title != null) {
            skipButton?.text = title
            skipButton?.typeface = ThemeColors.titleTypeface
            skipButton?.setOnClickListener( ClickListener(this, 7) )
        }
        // The icon is shown and the title shifted only when an icon resource is given. In every
        // other case, including a missing icon view, the icon is hidden.
        if (iconRes != null) {
            val imageView = findViewById<ImageView?>(R.id.toolbar_icon)
            imageView?.visibility = View.VISIBLE
            imageView?.setImageResource(iconRes)
            imageView?.setColorFilter(Color.WHITE)

            applyStartMargin(skipButton)

            if (imageView != null) {
                imageView.setOnClickListener( ClickListener(this, 8) )
                // Returning here keeps the icon visible. Falling through would hide it.
                return
            }
        }
        findViewById<ImageView?>(R.id.toolbar_icon)?.visibility = View.GONE
    }

    abstract fun initViews()

    open fun enterAdminMode() {
        val context = this
        AppComponent.get()
        // Admin mode is turned on only if the security-mode flag is already set. The dialog is
        // shown either way.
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
        // Without a header view, nothing is shown or stored.
        val hv = headerView ?: return
        // While the message view is showing, keep the content for later
        if (hv.visibility == View.VISIBLE && !isAnimating) { overlayView = view; return }
        showMessageView(view)
    }

    fun setRoundCorners(view: View) {
        view.outlineProvider = RoundOutlineProvider(resources.getDimensionPixelSize(R.dimen.dialog_container_radius))
        // Without clipping, children draw past the rounded outline.
        view.clipToOutline = true
    }

    fun openLessonDetail(position: Int, pair: LessonSummary?) {
        // A null summary is ignored and selectedIndex keeps its previous value.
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
        // Image 0 and the variant's placeholder background have no meaningful pixel, so they use
        // fallbackColor.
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

        // The image view's parent must be a CardView. Any other parent throws here.
        val cv = ov.parent as CardView

        if (isDarkTheme()) {
            val strokeColor = getColor(R.color.progress_more)
            val metrics = resources.displayMetrics
            val strokeSize = resources.getDimensionPixelSize(R.dimen.space_3)
            val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeSize.toFloat(), metrics).toInt()
            val inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics)
            // Insets the stroke by 1dp inside the card. For example, a 12px radius at density 2
            // gives 10px.
            val radius = cv.radius - inset
            val drawable = GradientDrawable()
            drawable.setStroke(strokeWidth, strokeColor)
            // Clamped so that a card radius smaller than the inset never gives a negative corner
            // radius.
            drawable.cornerRadius = Math.max(0f, radius)
            cv.foreground = drawable
        } else {
            cv.foreground = null
        }
    }

    /**
     * Runs the switch only when pc is SettingReady. Any other value selects the vocabulary at
     * once, clears the pending state and drops the current language's registry entry under the
     * registry lock.
     */
    suspend fun switchVocabulary(app: Hsk2Application, p: String, pc: SettingValue) {
        AppComponent.get()
        val tf = AppHelper.getCurrentLanguage(this)
        if (pc != SettingReady) {
            // Not ready to switch: drop the pending task for the current language
            app.selectVocabulary(p); pendingModuleId = null
            isOnboarding = false; isSticky = false
            val registry = app.taskRegistry.value
            synchronized(registry.lock) {
                val entry = registry.find(tf)
                if (entry != null) registry.remove(entry)
            }
            refreshOnUiThread(); return
        }
        // finishVocabularySwitch returns early unless this flag is set. The finally block clears
        // it even if the coroutine is cancelled while waiting for the resumed state.
        isNotified = true
        try {
            lifecycle.withResumed { if (!skipPanelCheck) hasAllPanels() }
            onSyncComplete()
            lifecycle.withResumed { finishVocabularySwitch(app, p) }
        } finally {
            isNotified = false
        }
    }

    /**
     * Clears redirectPending before navigating. A logged-in user goes to the profile. Other
     * screens launch the login screen. The profile screen opens login itself and then finishes.
     */
    fun redirectToLogin() {
        pendingTask?.redirectPending = false
        AppComponent.get()
        if (PermissionHelper.isLoggedIn(this)) { launchDelayed(UserProfileView::class.java); return }
        if (this@BaseLessonActivity !is UserProfileView) { launchDelayed(LoginView::class.java); return }
        (this as UserProfileView).openScreen(LoginView::class.java); finish()
    }

    /**
     * The fade lasts 1000 ms.
     */
    fun setupEnterTransition() { window.enterTransition = Fade().also { it.duration = 1000 } }

    final override fun onAddAction() {
        val t = pendingTask ?: return
        val a = PurchaseCache.subscriptions
        // An active subscription takes precedence over a one-time purchase. Each path registers
        // the purchase with the token for the presenter's account.
        if (Navigator.hasActive(a)) { val v = Navigator.activeSku(a); ActivityPresenter.updateStatus(t, VerificationStatus.ACTIVE, v, true, 20); t.registerPurchase(v, AppComponent.get().tokenFor(t.accountId())); return }
        val c = PurchaseCache.purchases
        if (Navigator.hasOwned(c)) { val d = Navigator.ownedSku(c); ActivityPresenter.updateStatus(t, VerificationStatus.ACTIVE, d, false, 20); t.registerPurchase(d, AppComponent.get().tokenFor(t.accountId())); return }
        // With neither a subscription nor a purchase, the status is marked inactive and cleared.
        ActivityPresenter.updateStatus(t, VerificationStatus.INACTIVE_CONFIRMED, null, false, 30); t.clearStatus()
    }

    fun finishVocabularySwitch(application: Hsk2Application, s: String) {
        AppComponent.get()
        val tf = AppHelper.getCurrentLanguage(this)
        // Stops if no switch is in progress or the activity is finishing or destroyed.
        if (!isNotified || isFinishing || isDestroyed) return
        // The language changed after the switch began, so the vocabulary is applied and the switch
        // is abandoned without hiding the overlays.
        if (pendingModuleId != tf) { application.selectVocabulary(s); pendingModuleId = null; isOnboarding = false; isSticky = false; isNotified = false; refreshOnUiThread(); return }

        currentLanguage = tf; pendingModuleId = null; isOnboarding = false; isSticky = false
        val result = application.selectVocabulary(s)
        // A null result counts as ready. Only a non-ready result skips hiding the overlays.
        if ((result ?: SettingReady) != SettingReady) { isNotified = false; refreshOnUiThread(); return }

        isNotified = false
        hideOverlayViews()
        trackScreen("vocabulary_switch_finished")
    }

    fun showNextLevelDialog(z: Boolean) {
        val s = LanguageUtils.currentCode()
        val s2 = LanguageUtils.displayName(this, s)
        val s3 = UrlBuilder.storeUrl(s)
        val n = DialogUtils.levelIcon(s)

        val ja1 = JourneyAction(z, this, s3)
        val vz = ResultCallback(this, z)

        DialogUtils.loadImage(this, n, DialogAction(17, this, ja1))

        showDialogFull(this, null, TextUtils3.concat(StringUtils.replaceChar(getString(R.string.text_learning_module), '.', ' '), ": ", s2), getString(R.string.button_stay_uppercase), getString(R.string.text_start), ja1, vz, vz, true, 0L, false, false, true, true, false, null, false, null, 513792)

        EventTracker.get()
        Analytics.logEvent(this, "user_journey_next_level_view", null)
    }

    final override fun submitFourFields(s: String?, s1: String?, s2: String?, s3: String?) {
        // Sends an empty final argument where submitFiveFields passes s4.
        pendingTask?.sendRequest(s, s1, s2, s3, 0, true, "")
    }

    fun resolveAccentColor(): Int {
        val y = Hsk2Application.appLevel
        // Only variants 4 and 24 choose between the two alternate accents. All others use ruby.
        if (y != 4 && y != 24) return getColor(R.color.ruby)
        AppComponent.get()
        return if (AppHelper.useAlternateAccent(this)) getColor(R.color.ink_soft) else getColor(R.color.email_accent)
    }

    fun openProVersion() {
        val s = TAG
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
     * Uses textAlt when hasSidePanel is true. The chosen field must be non-null.
     */
    fun wordTitle(vv1: WordDetail?): String { return if (vv1 != null) if (hasSidePanel) vv1.textAlt!! else vv1.text!! else "" }

    fun openOnboardingPro() {
        val intent = Intent(this, ProVersionView::class.java)
        intent.putExtra("KEY_SOURCE", "Onboarding")
        intent.putExtra("Onboarding", true)
        startActivity(intent)
        overridePendingTransition(2130772009, 2130772013)
    }

    fun playSuccessAnimation() {
        AppComponent.get()
        // Does nothing when animations are off or there is no success container. The runnable's
        // last argument is 1 for success and 0 for wrong.
        if (AppHelper.animationsEnabled(this)) { val rr = successContainer ?: return; LottieLoader.play(0, 4, animationView, "animations/other/success_v2.json"); rr.visibility = View.VISIBLE; rr.postDelayed(DelayedAnimationRunnable(this, rr, 1), 250) }
    }

    fun wordText(dw1: WordPart?, z: Boolean): String {
        // Joins the four parts in order. z forces the primary characters even when hasSidePanel is
        // true. The fields of the chosen set must be non-null.
        return if (dw1 != null) (if (hasSidePanel && !z) dw1.firstCharAlt!! + dw1.secondCharAlt!! + dw1.thirdCharAlt!! + dw1.fourthCharAlt!! else dw1.firstChar!! + dw1.secondChar!! + dw1.thirdChar!! + dw1.fourthChar!!) else ""
    }

    open fun openDictionaryForSplit(s: String) {
        // Strips spaces and underscores, so "a b_c" becomes "abc". An input made only of these
        // opens nothing.
        val c = StringUtils.replace(StringUtils.replace(s, " ", "", false), "_", "", false)
        if (c.length > 0) {
            // Variant 13 uses DictionaryAltView. Every other variant uses the list view.
            val intent = if (Hsk2Application.appLevel == 13)
                Intent(this, DictionaryAltView::class.java)
            else
                Intent(this, DictionaryListNonSingleTaskView::class.java)
            intent.putExtra("CARACTERER_TO_OPEN", c)
            intent.putExtra("SPLITTED_SENTENCE", true)
            startActivity(intent)
            overridePendingTransition(2130772007, 2130772011)
        }
    }

    fun playWrongAnimation() {
        AppComponent.get()
        if (AppHelper.animationsEnabled(this)) { val rr = successContainer ?: return; LottieLoader.play(0, 4, animationView, "animations/other/wrong_v2.json"); rr.visibility = View.VISIBLE; rr.postDelayed(DelayedAnimationRunnable(this, rr, 0), 250) }
    }

    override fun onDialogResult(i: Int, s: String?, i1: Int) {
        // Codes other than these two are ignored.
        when (i) {
            1056 -> redirectToLogin()
            1061 -> {
                val variant = Hsk2Application.appLevel
                val url = UrlBuilder.storeUrl(AppConfig.appId())
                AppComponent.get()
                AppHelper.registerStoreVisit(this)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = Uri.parse(url)
                startActivity(intent)
                overridePendingTransition(2130772007, 2130772011)
            }
        }
    }

    fun wordSubtitle(vv1: WordDetail?): String {
        return if (vv1 != null) {
            when {
                // Mode 1 removes every "5" from the numbered pinyin, so "ma5" becomes "ma".
                displayMode == 1 -> vv1.numberedPinyin?.let { StringUtils.replace(it, "5", "", false) }.toString()

                displayMode == 2 -> vv1.pinyin.toString()

                // Any mode other than 1, 2 or 4 falls back to the transcription. Mode 4 formats
                // tones and gives "" when the formatter returns null.
                displayMode != 4 -> vv1.transcription.toString()

                else -> ToneFormatter.formatTones(vv1.pinyin) ?: ""
            }
        } else {
            ""
        }
    }

    fun openStarredList(vv1: WordDetail?) {
        val intent = Intent(this, StarredListView::class.java)
        if (vv1 != null) intent.putExtra("wordId", vv1.id)
        startActivity(intent)
        overridePendingTransition(2130772007, 2130772011)
    }

    fun showWordDetail(s: String?, s1: String?, vz: ResultCallback) {
        // A null or blank s1, or a failed lookup, falls back to the dictionary for s.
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
            showLookupFailure(result)
        }
    }

}
