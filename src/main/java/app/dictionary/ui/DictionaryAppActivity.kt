/*
 * Runs the dictionary screen. On create it checks whether the dictionary database is installed. If
 * it is missing, LoadDictionaryTask runs with this activity as its DatabaseListener. If it is
 * installed, setupPermissionSection builds the ViewPager, the page indicator, the per-page hint
 * image and the banner ad. The tutorialVisible flag is shared by the tutorial callbacks, the
 * page-change listener and onBackPressed, and TutorialController steps through the tutorial from
 * page changes. The three tab buttons keep exactly one tab highlighted, and the pager position
 * survives recreation through currentPosition and the "mMyCurrentPosition" bundle key.
 */
package app.dictionary.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.cyrodor.adapters.viewpageindicator.TitlePageIndicatorCustom
import com.cyrodor.baselibrary.mvp.view.dictionaryapp.MultiOptionGameDictionaryAppView
import com.cyrodor.baselibrary.mvp.view.lessons.LessonListView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.R
import app.adapter.DictionaryPagerAdapter
import app.base.CharacterGridFragment
import unnamed.BaseLessonActivity as StudyBaseActivity
import config.AppConfig
import app.data.ChineseRepository
import app.listener.DatabaseListener
import app.listener.AdStateListener
import app.listener.TutorialListener
import listeners.CharacterSelectListener
import model.ChineseCharacter
import app.tutorial.SortHelper.INSTANCE as SortHelper
import app.tutorial.TutorialController
import app.tutorial.TutorialHelper
import lesson.LoadDictionaryTask
import unnamed.DrawableUtils
import unnamed.LocaleManager as SettingsHelper
import unnamed.NotificationHelper as LessonHelper
import unnamed.PermissionHelper

class DictionaryAppActivity : StudyBaseActivity(),
    DatabaseListener,
    AdStateListener,
    CharacterSelectListener,
    TutorialListener {
    /**
     * Null until setupViews runs, and every use is null-safe, so pager calls made before then do
     * nothing.
     */
    private var viewPager: ViewPager? = null
    private var pagerAdapter: DictionaryPagerAdapter? = null
    private var hintImage: ImageView? = null
    private var adView: AdView? = null
    /**
     * Created only when the repository says the tutorial has not been shown, or when the help
     * button resets it; while null, all tutorial calls are no-ops.
     */
    private var tutorialController: TutorialController? = null

    /**
     * Applied as offscreenPageLimit, so up to five pages on each side of the current one stay
     * built.
     */
    private val preloadLimit: Int = 5
    private var startPage: Int = 0
    /**
     * Passed to the pager adapter; nothing in this class sets it to true.
     */
    private var autoOpen: Boolean = false


    /**
     * Only one tab is highlighted and bold at a time, restyled by the click handlers and by
     * onRestart.
     */
    private var firstTab: Button? = null
    private var secondTab: Button? = null
    private var thirdTab: Button? = null

    /**
     * Left empty; banner visibility is handled by the AdListener set in loadBannerAd instead.
     */
    override fun onAdLoaded() {
    }

    override fun onAdFailed() {
    }

    override fun onAdClosed() {
    }

    override fun onTutorialDismissed() {
        // tutorialVisible is kept in step with the overlay by this callback and onTutorialShown.
        tutorialVisible = false
    }

    // Only for users without full unlock or PRO, once the counter is above 3.
    fun onKeyAllowed(keyCode: Int): Boolean {
        val config = AppConfig
        // Worked example: launch count 3 returns false, while count 4 on a non-PRO build goes on
        // to TutorialHelper.
        if (config.isProVersion || ChineseRepository.get().getLaunchCount(this) <= 3) {
            return false
        }
        // The activity is passed both as the context and as the listener that later receives
        // onTutorialShown or onTutorialDismissed.
        return TutorialHelper.tryShow(this, config.adKey(), keyCode, this)
    }

    override fun onTutorialShown() {
        tutorialVisible = true
    }

    private fun loadBannerAd() {
        try {
            val googleApi = GoogleApiAvailability.getInstance()
            val status = googleApi.isGooglePlayServicesAvailable(this)
            // adView is looked up only when Play services report SUCCESS; otherwise it stays null,
            // and the pause, resume and destroy calls do nothing.
            if (status == ConnectionResult.SUCCESS) {
                adView = findViewById(R.id.adView)
                if (!AppConfig.isProVersion) {
                    val request = AdRequest.Builder()
                    adView?.loadAd(request.build())
                    // The listener only toggles visibility: the banner is hidden on a load failure
                    // and shown once an ad arrives.
                    adView?.adListener = object : AdListener() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            super.onAdFailedToLoad(adError)
                            logMessageInternal(logTag, "-> onAdFailedToLoad Banner, message = " + adError.message + " code " + adError.code)
                            adView?.visibility = View.GONE
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            logMessageInternal(logTag, "-> onAdLoaded Banner")
                            adView?.visibility = View.VISIBLE
                        }
                    }
                } else {
                    adView?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showIntroIfNeeded() {
        // Shows the first onboarding prompt that is due, if any.
        checkOnboardingPrompts(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showFirstHintImage() {
        hintImage?.setImageResource(R.drawable.hint_page)
        hintImage?.visibility = View.VISIBLE
        hintImage?.setOnClickListener(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showSecondHintImage() {
        hintImage?.setImageResource(R.drawable.hint_action)
        hintImage?.visibility = View.VISIBLE
        hintImage?.setOnClickListener { view ->
            onFirstHintClick(this, view)
        }
    }

    private fun onFirstHintClick(this0: DictionaryAppActivity, view: View) {
        // Toggles the cleanup setting before reading it back, so the toast reports the new value;
        // only a CharacterGridFragment on the current page is reloaded.
        if (this0.isBackAllowed()) {
            val repository = ChineseRepository.get()
            repository.toggleCleanup(this0)
            (this0.pagerAdapter?.getCurrentFragment() as? CharacterGridFragment)?.reloadCharacters()
            SortHelper.showCleanupToast(this0, repository.getCleanup(this0))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showThirdHintImage() {
        hintImage?.setImageResource(R.drawable.hint_action)
        hintImage?.visibility = View.VISIBLE
        hintImage?.setOnClickListener { view ->
            onThirdHintClick(this, view)
        }
    }

    private fun onThirdHintClick(this0: DictionaryAppActivity, view: View) {
        if (this0.isBackAllowed()) {
            val repository = ChineseRepository.get()
            repository.toggleSort(this0)
            // As with cleanup, the sort is toggled first so the toast shows the resulting sort.
            SortHelper.showSortChangedToast(this0, repository.getSort(this0))
        }
    }

    private fun loadDictionaryDatabase() {
        val repository = ChineseRepository.get()
        // If the database is missing, the task installs it and reports back through the
        // DatabaseListener callbacks; if installed, the screen is built at once.
        if (!repository.isDatabaseInstalled(this)) {
            LoadDictionaryTask(this).execute(this)
        } else {
            setupPermissionSection()
        }
    }

    private fun setupViewPager() {
        val repository = ChineseRepository.get()
        // The controller is created only while the tutorial is unrecorded, so finished users never
        // get one here.
        if (!repository.isTutorialShown(this)) {
            createTutorialController()
        }
        startPage = 0
        setupDrawer()
        // Both values default to empty strings when the extra is absent; a present key can still
        // yield null from getString.
        var characterToOpen: String? = ""
        var sentenceToOpen: String? = ""
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("CARACTERER_TO_OPEN")) {
                characterToOpen = extras.getString("CARACTERER_TO_OPEN")
            }
            if (extras.containsKey("SENTENCE_TO_OPEN")) {
                sentenceToOpen = extras.getString("SENTENCE_TO_OPEN")
            }
        }
        // The adapter receives both opening targets and autoOpen, and is rebuilt every time
        // setupViewPager runs.
        pagerAdapter = DictionaryPagerAdapter(supportFragmentManager, this, characterToOpen, sentenceToOpen, autoOpen)
        viewPager?.offscreenPageLimit = preloadLimit
        viewPager?.adapter = pagerAdapter
        val indicator = findViewById<TitlePageIndicatorCustom>(R.id.pageIndicator)
        indicator.setViewPager(viewPager)
        indicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i2: Int) {
            }

            override fun onPageScrollStateChanged(i: Int) {
            }

            override fun onPageSelected(i: Int) {
                // Pages 0 to 2 each show their own hint; any later page hides the hint image.
                when (i) {
                    0 -> showFirstHintImage()
                    1 -> showSecondHintImage()
                    2 -> showThirdHintImage()
                    else -> hintImage?.visibility = View.GONE
                }
                // If the tutorial is recorded as shown and no overlay is up, nothing more happens.
                // Otherwise page 1 with the overlay visible advances a step, and page 2 finishes
                // it. Example: tutorial unrecorded, overlay hidden, page 2 reaches the third check
                // and returns.
                val repo = ChineseRepository.get()
                if (repo.isTutorialShown(this@DictionaryAppActivity) && !tutorialVisible) {
                    return
                }
                if (i == 1 && tutorialVisible) {
                    tutorialController?.showNextStep()
                    return
                }
                if (i != 2 || !tutorialVisible) {
                    return
                }
                tutorialController?.finishTutorial()
                tutorialVisible = false
            }
        })
        // onPageSelected does not fire for the initial page, so the page 0 hint is shown
        // explicitly.
        showFirstHintImage()
        loadBannerAd()
        if (ChineseRepository.get().shouldAskReview(this)) {
            PermissionHelper.requestAppReview(this, false, 0L)
        }
        // The Boolean result is ignored here; only the call's side effect counts.
        onKeyAllowed(8)
    }

    private fun hidePromoLabel() {
        findViewById<TextView>(R.id.promoLabel).visibility = View.GONE
    }

    private fun onFirstTabClick(this0: DictionaryAppActivity, view: View) {
        // Restyles the tabs only; unlike the other two tabs, it opens no activity.
        this0.firstTab?.setBackgroundColor(this0.highlightColor)
        this0.secondTab?.setBackgroundColor(this0.getTabColorDefault())
        this0.thirdTab?.setBackgroundColor(this0.getTabColorDefault())
        val fonts = AppConfig.Fonts
        this0.setTextTypeface(this0.firstTab, fonts.bold)
        this0.setTextTypeface(this0.secondTab, fonts.regular)
        this0.setTextTypeface(this0.thirdTab, fonts.regular)
    }

    private fun onSecondTabClick(this0: DictionaryAppActivity, view: View) {
        this0.firstTab?.setBackgroundColor(this0.getTabColorDefault())
        this0.secondTab?.setBackgroundColor(this0.highlightColor)
        this0.thirdTab?.setBackgroundColor(this0.getTabColorDefault())
        val fonts = AppConfig.Fonts
        this0.setTextTypeface(this0.firstTab, fonts.regular)
        this0.setTextTypeface(this0.secondTab, fonts.bold)
        this0.setTextTypeface(this0.thirdTab, fonts.regular)
        // After restyling, it opens the lesson list; onRestart puts the highlight back on the
        // first tab on return.
        this0.openActivityDelayed(LessonListView::class.java)
    }

    private fun onThirdTabClick(this0: DictionaryAppActivity, view: View) {
        this0.firstTab?.setBackgroundColor(this0.getTabColorDefault())
        this0.secondTab?.setBackgroundColor(this0.getTabColorDefault())
        this0.thirdTab?.setBackgroundColor(this0.highlightColor)
        val fonts = AppConfig.Fonts
        this0.setTextTypeface(this0.firstTab, fonts.regular)
        this0.setTextTypeface(this0.secondTab, fonts.regular)
        this0.setTextTypeface(this0.thirdTab, fonts.bold)
        this0.openActivityDelayed(MultiOptionGameDictionaryAppView::class.java)
    }

    private fun onTutorialContinue(this0: DictionaryAppActivity, view: View) {
        // The help button reopens the vocabulary view, then resets the tutorial 200 ms later on
        // the clicked view's handler.
        if (this0.isBackAllowed()) {
            this0.openVocabularyPlaceholder()
            view.postDelayed({ resetTutorial(this0) }, 200L)
        }
    }

    private fun resetTutorial(this0: DictionaryAppActivity) {
        val repository = ChineseRepository.get()
        // Clearing the shown flag re-enables the tutorial branch of the page listener. The pager
        // returns to page 0 and a new controller replaces the old one.
        repository.clearTutorialShown(this0)
        this0.viewPager?.currentItem = 0
        this0.createTutorialController()
    }

    private fun createTutorialController() {
        val layout: RelativeLayout = findViewById(R.id.rootTutorial)
        tutorialController = TutorialController(this, layout, viewPager)
    }

    override fun bindTutorialButtons() {
        super.bindTutorialButtons()
        // Tab listeners are bound after the base bindings, so these handlers are the ones in
        // effect.
        firstTab?.setOnClickListener { view -> onFirstTabClick(this, view) }
        secondTab?.setOnClickListener { view -> onSecondTabClick(this, view) }
        thirdTab?.setOnClickListener { view -> onThirdTabClick(this, view) }
    }

    @SuppressLint("SetTextI18n")
    override fun markPurchaseVerified() {
        super.markPurchaseVerified()
        // Prevents a second " PRO" suffix, e.g. "Title PRO" stays unchanged. The return also skips
        // hiding the ad and rebuilding the drawer.
        if (titleText?.text.toString().contains("PRO")) {
            return
        }
        titleText?.let { title ->
            title.text = title.text.toString() + " PRO"
        }
        adView?.visibility = View.GONE
        setupDrawer()
    }

    override fun onDatabaseError() {
        // Installation failure is final: a long toast, then the activity closes.
        logMessageInternal(logTag, "-> Error installing Dictionary App database")
        Toast.makeText(this, R.string.error_database, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun hideLoadingArea() {
        findViewById<View>(R.id.loadingLayout).visibility = View.GONE
        // The tutorial root is looked up nullably, so a layout without it only hides the loading
        // area.
        findViewById<RelativeLayout>(R.id.rootTutorial)?.visibility = View.VISIBLE
    }

    override fun onCharacterClick(position: Int, character: ChineseCharacter) {
        // A grid selection puts the simplified form into the adapter, then scrolls with animation
        // to page 0.
        pagerAdapter?.replaceText(character.simplified, true)
        viewPager?.setCurrentItem(0, true)
    }

    override fun setupPermissionSection() {
        // This path is reached directly when the database already exists; it hides the loading and
        // promo views, then builds the pager.
        findViewById<View>(R.id.loadingLayout).visibility = View.GONE
        hidePromoLabel()
        setupViewPager()
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        super.setupViews()
        viewPager = findViewById(R.id.viewPager)
        titleText = findViewById(R.id.titleText)
        hintImage = findViewById(R.id.hintImage)
        titleText?.typeface = AppConfig.Fonts.regular
        setMenuIcon(findViewById(R.id.menuIcon))
        firstTab = findViewById(R.id.firstTab)
        secondTab = findViewById(R.id.secondTab)
        thirdTab = findViewById(R.id.thirdTab)
        val fonts = AppConfig.Fonts
        setTextTypeface(firstTab, fonts.bold)
        // The other two tabs start regular, so the first tab alone is bold and highlighted
        // initially.
        applyTypeface(arrayOf<TextView?>(secondTab!!, thirdTab!!), fonts.regular)
        firstTab?.setBackgroundColor(highlightColor)
        // The title is built from two string resources; PRO builds then append the suffix below.
        titleText?.text = getString(R.string.app_title_first) + " " + getString(R.string.app_title_second)
        if (AppConfig.isProVersion) {
            // Same duplicate guard as in markPurchaseVerified; returning here ends setupViews.
            if (titleText?.text.toString().contains("PRO")) {
                return
            }
            titleText?.let { title ->
                title.text = String.format("%s PRO", title.text)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupDrawer() {
        super.setupDrawer()
        // Rebinds the help button each time the drawer is set up, which happens from
        // setupViewPager and markPurchaseVerified.
        findViewById<View>(R.id.helpButton).setOnClickListener { view ->
            onTutorialContinue(this, view)
        }
    }

    override fun loadColorsAndSettings() {
        super.loadColorsAndSettings()
        setVolumeControlStream(3)
        SettingsHelper.initialize(this)
        setPrimaryColor(ContextCompat.getColor(this, R.color.primary))
        // highlightColor must be set here before any tab styling, because every tab handler reads
        // it.
        highlightColor = ContextCompat.getColor(this, R.color.highlight)
    }

    // Speech recognition result: the first match is handed to the pager.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1024 with RESULT_OK is handled; if the adapter has not been built yet,
        // the result is dropped.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            pagerAdapter?.let { adapter ->
                val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val text = result?.get(0)
                adapter.setSearchText(text, true)
            }
        }
    }

    override fun applySystemBars() {
        // The same primary colour is passed for both system bars.
        PermissionHelper.setSystemBarColors(this, DrawableUtils.getPrimaryColor(this), DrawableUtils.getPrimaryColor(this))
    }

    override fun onBackPressed() {
        // The first back press only dismisses an open tutorial overlay; the activity finishes only
        // when none is showing.
        if (tutorialVisible) {
            tutorialVisible = false
            tutorialController?.dismiss()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        prepareWindow()
        // The layout is set before super.onCreate, so the base class's onCreate runs with these
        // views already present.
        setContentView(R.layout.activity_dictionary_app)
        super.onCreate(savedInstanceState)
        logTag = DictionaryAppActivity::class.java.simpleName
        // Database setup starts first; the onboarding check and the registration follow without
        // waiting for it.
        loadDictionaryDatabase()
        showIntroIfNeeded()
        LessonHelper.register(this)
    }

    override fun onDestroy() {
        // The ad view gets destroy, pause and resume calls from the matching lifecycle methods,
        // and these do nothing when it is null.
        adView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back from an activity opened by a tab resets the styling to the first tab
        // highlighted.
        firstTab?.setBackgroundColor(highlightColor)
        secondTab?.setBackgroundColor(getTabColorDefault())
        thirdTab?.setBackgroundColor(getTabColorDefault())
        val fonts = AppConfig.Fonts
        setTextTypeface(firstTab, fonts.bold)
        setTextTypeface(secondTab, fonts.regular)
        setTextTypeface(thirdTab, fonts.regular)
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        // The restored position is applied later in onResume.
        if (bundle.containsKey("mMyCurrentPosition")) {
            currentPosition = bundle.getInt("mMyCurrentPosition")
        }
    }

    override fun onResume() {
        adView?.resume()
        // Position 0 is skipped because the pager already starts there.
        if (currentPosition != 0) {
            viewPager?.currentItem = currentPosition
        }
        super.onResume()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // The position is written to both the bundle and the field, so onResume can restore it
        // even without recreation.
        viewPager?.let { pager ->
            bundle.putInt("mMyCurrentPosition", pager.currentItem)
            currentPosition = pager.currentItem
        }
    }
}
