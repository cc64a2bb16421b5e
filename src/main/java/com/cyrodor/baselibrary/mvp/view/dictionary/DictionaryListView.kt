/*
 * Runs the dictionary screen: a pager of dictionary pages whose toolbar icons change with the
 * selected page or with starred mode, plus a handwriting overlay. Launch extras choose the
 * character or sentence to open and an optional starred list, and that list keeps starred icons
 * and titles. Touch events on the DrawingView build Stroke objects that collect in StrokeData, and
 * each finished stroke is matched through ChineseRepository. The matches fill a flexbox list, and
 * picking one hides the overlay and then selects that character in the pager. Undo, clear and
 * closing the overlay reset the strokes and the list.
 */
package com.cyrodor.baselibrary.mvp.view.dictionary

import adapter.CharacterListAdapter
import app.adapter.DictionaryPagerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import unnamed.BaseLessonActivity
import com.cyrodor.adapters.viewpageindicator.TitlePageIndicatorCustom
import com.cyrodor.baselibrary.mvp.helper.drawingview.DrawingView
import com.cyrodor.baselibrary.mvp.view.starred.StarredListView
import com.google.android.flexbox.FlexboxLayoutManager
import config.AppConfig
import display.ScreenMetrics
import keyboard.KeyboardUtils
import listeners.CharacterSelectListener
import listeners.ClickTracker
import model.ChineseCharacter as Character
import app.data.ChineseRepository
import res.IdRes
import res.LayoutIds
import res.StringRes
import res.ViewIds
import app.tutorial.SortHelper
import starred.StarredList
import strokes.Stroke
import strokes.StrokeData
import unnamed.ActivityPresenter
import unnamed.DrawableUtils
import unnamed.PermissionHelper

open class DictionaryListView : BaseLessonActivity(), CharacterSelectListener, ClickTracker {

    private var viewPager: ViewPager? = null
    private var pagerAdapter: DictionaryPagerAdapter? = null

    private var leftIcon: ImageView? = null
    private var rightIcon: ImageView? = null
    private var singleTaskIcon: ImageView? = null

    private var singleCharacterMode: Boolean = false
    /**
     * When non-null the screen is in starred mode: page changes keep the starred icons, the title
     * switches and onLessonSelected is ignored.
     */
    private var starredList: StarredList? = null

    private var overlayLayout2: RelativeLayout? = null
    private var drawingView: DrawingView? = null
    private var recyclerView2: RecyclerView? = null
    private var emptyMessageView: TextView? = null
    private var listAdapter: CharacterListAdapter? = null

    private var currentStroke: Stroke? = null
    /**
     * Zero means not measured yet; measureCanvas fills both sizes on the first touch-down and then
     * keeps them.
     */
    private var canvasWidth: Int = 0
    private var canvasHeight: Int = 0
    /**
     * Finished strokes of the current drawing; it is only ever given non-null values in this
     * class, so the !! reads on it hold.
     */
    private var strokeHistory: StrokeData? = StrokeData()
    /**
     * displayedItems holds the latest match result, while listItems is the list the adapter was
     * built on and is refilled in place so the adapter sees each change.
     */
    private var displayedItems: ArrayList<String> = ArrayList()
    private var listItems: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenMetrics.lockOrientation(this)
        delayMillis = 350
        pendingTask = ActivityPresenter(this)
        logTag = DictionaryListView::class.java.simpleName
        initAnalytics()
        setContentView(LayoutIds.activity_dictionary_list)
        super.onCreate(savedInstanceState)
        trackEvent(logTag)
        // setupViewPager reads viewPager, which only setupViews assigns; while it is null the
        // null-safe calls attach no adapter.
        setupViewPager()
        // The Boolean result is discarded; the call is made for its tutorial-tip side effect.
        onBackKey(4)
    }

    /**
     * Builds the pager adapter from the launch extras. An absent key leaves its default, and the
     * StarredList cast throws if that extra is null or of another type.
     */
    private fun setupViewPager() {
        var sentenceToOpen: String? = ""
        var characterToOpen: String? = ""
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("CARACTERER_TO_OPEN")) {
                characterToOpen = extras.getString("CARACTERER_TO_OPEN")
            }
            if (extras.containsKey("SENTENCE_TO_OPEN")) {
                sentenceToOpen = extras.getString("SENTENCE_TO_OPEN")
            }
            if (extras.containsKey("STARRED_LIST")) {
                starredList = extras.getSerializable("STARRED_LIST") as StarredList
                setupStarredIcons()
            }
        }
        pagerAdapter = DictionaryPagerAdapter(supportFragmentManager, this, characterToOpen, sentenceToOpen, singleCharacterMode, starredList)
        // Keeps pages up to two positions from the current one alive instead of rebuilding them on
        // each swipe.
        viewPager?.offscreenPageLimit = 2
        viewPager?.adapter = pagerAdapter
        val pageTitles = findViewById<TitlePageIndicatorCustom>(ViewIds.dictionary_pager_indicator)
        pageTitles.setViewPager(viewPager)
        // In starred mode every page selection reapplies the starred icons; otherwise page 0 gets
        // the default icons, page 1 the alternate one, and any other index changes nothing, not
        // even currentPage. Exceptions from icon setup are printed and swallowed so paging carries
        // on.
        pageTitles.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
            }

            override fun onPageSelected(i: Int) {
                try {
                    if (starredList != null) {
                        setupStarredIcons()
                    } else {
                        when (i) {
                            0 -> {
                                setupDefaultIcons()
                                currentPage = i
                            }
                            1 -> {
                                setupAlternateIcon()
                                currentPage = i
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageScrollStateChanged(i: Int) {
            }
        })

    }

    /**
     * Only CARACTERER_TO_OPEN is acted on, and it goes to the existing adapter. setIntent is not
     * called, so later reads of intent, as in onBackKey, still see the first launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                if (extras.containsKey("CARACTERER_TO_OPEN")) {
                    pagerAdapter?.let {
                        val characterToOpen = extras.getString("CARACTERER_TO_OPEN")
                        it.openCharacter(characterToOpen!!, true)
                    }
                }
            }
        }
    }

    /**
     * Pages reload every time the activity returns from the stopped state.
     */
    override fun onRestart() {
        super.onRestart()
        pagerAdapter?.reloadPages()

    }

    /**
     * Binds the toolbar icons, applies the default icons and dictionary title, then binds the
     * overlay, tip and wrong-answer views. In starred mode it also sets starredList and swaps in
     * the starred title.
     */
    override fun setupViews() {
        super.setupViews()
        viewPager = findViewById<ViewPager>(ViewIds.dictionary_pager)
        leftIcon = findViewById<ImageView>(ViewIds.toolbar_left_icon)
        rightIcon = findViewById<ImageView>(ViewIds.toolbar_right_icon)
        singleTaskIcon = findViewById<ImageView>(ViewIds.toolbar_extra_icon)
        rightIcon?.visibility = View.VISIBLE

        hideProgress()
        setupDefaultIcons()
        setupToolbarTitle(getString(StringRes.dictionary_title), IdRes.ic_toolbar_dictionary)
        bindOverlayLayout()
        bindTipLayout()
        bindWrongViews()

        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("STARRED_LIST")) {
                starredList = extras.getSerializable("STARRED_LIST") as StarredList
                setupToolbarTitle(getString(StringRes.starred_title), IdRes.ic_toolbar_starred)
            }
        }
    }

    /**
     * In starred mode lesson selections are dropped rather than passed to the base class.
     */
    override fun onLessonSelected(id: String, fromHomework: Boolean) {
        if (starredList == null) {
            super.onLessonSelected(id, fromHomework)
        }
    }

    /**
     * Once a purchase is verified the pages are refreshed so they reflect it.
     */
    override fun markPurchaseVerified() {
        super.markPurchaseVerified()
        pagerAdapter?.refreshPages()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupDefaultIcons() {
        singleTaskIcon?.visibility = View.GONE
        leftIcon?.setImageResource(IdRes.ic_left_action)
        leftIcon?.visibility = View.VISIBLE
        leftIcon?.setOnClickListener {
            if (isClickAllowed()) {
                pagerAdapter?.openLeft()
            }
        }
        rightIcon?.setImageResource(IdRes.ic_starred_list)
        rightIcon?.visibility = View.VISIBLE
        rightIcon?.setOnClickListener {
            if (isClickAllowed()) {
                openActivityDelayed(StarredListView::class.java)
            }
        }
        pagerAdapter?.reloadPages()
        bindViews()
    }

    /**
     * Page-1 icons: hides the keyboard and the right and extra icons, and points the left icon at
     * openLeftAlt.
     */
    fun setupAlternateIcon() {
        KeyboardUtils.hideKeyboard(leftIcon)
        singleTaskIcon?.visibility = View.GONE
        rightIcon?.visibility = View.GONE
        leftIcon?.visibility = View.VISIBLE
        leftIcon?.setImageResource(IdRes.ic_secondary_action)
        leftIcon?.setOnClickListener {
            if (isClickAllowed()) {
                pagerAdapter?.openLeftAlt()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupStarredIcons() {
        rightIcon?.setImageResource(IdRes.ic_secondary_action)
        rightIcon?.visibility = View.VISIBLE
        rightIcon?.setOnClickListener {
            if (isClickAllowed()) {
                ChineseRepository.getInstance().attachView(this)
                SortHelper.INSTANCE.showSortChangedToast(this, ChineseRepository.getInstance().getSortMode(this))
                pagerAdapter?.shareCharacter()
            }
        }
        leftIcon?.setImageResource(IdRes.ic_left_action)
        leftIcon?.visibility = View.VISIBLE
        leftIcon?.setOnClickListener {
            if (isClickAllowed()) {
                pagerAdapter?.openLeft()
            }
        }
        singleTaskIcon?.setImageResource(IdRes.ic_open_list)
        singleTaskIcon?.visibility = View.VISIBLE
        singleTaskIcon?.setOnClickListener {
            if (isClickAllowed()) {
                openActivityDelayed(DictionaryListNonSingleTaskView::class.java)
            }
        }

    }

    override fun loadColorsAndSettings() {
        super.loadColorsAndSettings()
        // Hardware volume keys change the media stream while this screen is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindViews() {
        val closeOverlay = findViewById<ImageView>(ViewIds.drawing_close_icon)
        closeOverlay.setOnClickListener { hideOverlay() }
        recyclerView2 = findViewById<RecyclerView>(ViewIds.drawing_results_list)
        emptyMessageView = findViewById<TextView>(ViewIds.drawing_message)
        overlayLayout2 = findViewById<RelativeLayout>(ViewIds.drawing_overlay)
        drawingView = findViewById<DrawingView>(ViewIds.drawing_view)
        drawingView?.setUndoAndRedoEnable(true)
        setTextTypeface(emptyMessageView, AppConfig.Fonts.regular)
        // Every event first feeds stroke tracking. The listener returns the activity's
        // onTouchEvent result, and when that is false the DrawingView still handles the event
        // itself.
        drawingView?.setOnTouchListener { _, event ->
            event?.let { dispatchStrokeEvent(it) }
            onTouchEvent(event)
        }
        val undoIcon = findViewById<ImageView>(ViewIds.drawing_undo_icon)
        undoIcon.setOnClickListener {
            undoStroke()
            refreshCharacters()
        }
        val clearIcon = findViewById<ImageView>(ViewIds.drawing_clear_icon)
        clearIcon.setOnClickListener {
            clearDrawing()
            refreshCharacters()
        }
        val tryDictionaryIcon = findViewById<ImageView>(ViewIds.drawing_lesson_icon)
        tryDictionaryIcon.setOnClickListener {
            openCourseDialog()
        }
    }

    /**
     * Looks a word up by a string-resource title and opens its lesson detail with index -1; if no
     * word is found nothing happens.
     */
    private fun openCourseDialog() {
        val repository = ChineseRepository.getInstance()
        val word = getString(StringRes.lesson_course_title_7)
        val course = repository.findWord(this, word)
        if (course != null) {
            openLessonDetail(-1, course)
        }
    }

    /**
     * Coordinates are truncated to Int. Only down, move and up are handled, so a cancelled gesture
     * leaves currentStroke unfinished and not committed.
     */
    private fun dispatchStrokeEvent(event: MotionEvent) {
        val touchX = event.x.toInt()
        val touchY = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onTouchDown(touchX, touchY)
            MotionEvent.ACTION_MOVE -> onTouchMove(touchX, touchY)
            MotionEvent.ACTION_UP -> onTouchUp(touchX, touchY)
        }
    }

    /**
     * Shows the overlay with a fresh stroke and history, but leaves the canvas and the list as
     * they were.
     */
    fun showOverlay() {
        KeyboardUtils.hideKeyboard(overlayLayout2)
        overlayLayout2?.visibility = View.VISIBLE
        resetDrawing()
    }

    /**
     * The overlay disappears at once, while the canvas, strokes and list are cleared 350 ms later
     * on the main thread. refreshCharacters then finds no strokes and shows the hint.
     */
    private fun hideOverlay() {
        overlayLayout2?.visibility = View.INVISIBLE
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(Runnable {
            clearDrawing()
            refreshCharacters()
        }, 350)
    }

    override fun applySystemBars() {
        // The primary color is passed for both bar arguments.
        PermissionHelper.setSystemBarColors(this, DrawableUtils.getPrimaryColor(this), DrawableUtils.getPrimaryColor(this))
    }

    /**
     * Back closes an open drawing overlay first and leaves the screen only when it is hidden.
     */
    override fun onBackPressed() {
        if (overlayLayout2?.visibility == View.VISIBLE) {
            hideOverlay()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Clears the canvas, the results and the recorded strokes. resetDrawing then swaps in a new
     * StrokeData anyway, and showItems with the empty list empties the adapter.
     */
    private fun clearDrawing() {
        drawingView?.clear()
        displayedItems.clear()
        strokeHistory?.strokes?.clear()
        resetDrawing()
        showItems(displayedItems)
    }

    private fun resetDrawing() {
        currentStroke = Stroke()
        strokeHistory = StrokeData()
    }

    /**
     * When undo is allowed, the last recorded stroke, if any, is removed into currentStroke and
     * the canvas undoes separately. Once no strokes remain the list is emptied here, because
     * refreshCharacters does not touch the list when history is empty.
     */
    private fun undoStroke() {
        if (strokeHistory?.canUndo()!!) {
            if (strokeHistory?.strokes?.size!! > 0) {
                currentStroke = strokeHistory?.strokes?.removeAt(strokeHistory?.strokes?.size!! - 1)
            }
            drawingView?.undo()
            if (strokeHistory?.strokes?.size!! == 0) {
                displayedItems.clear()
                showItems(displayedItems)
            }
        }
    }

    private fun refreshCharacters() {
        displayedItems.clear()
        // Matching runs only with at least one recorded stroke. When nothing matches, the list
        // is emptied and the message changes.
        if (strokeHistory?.strokes?.size!! > 0) {
            val repository = ChineseRepository.getInstance()
            val characters = repository.matchStrokes(this, strokeHistory)
            if (!characters.isEmpty()) {
                displayedItems.addAll(characters)
                showItems(displayedItems)
                emptyMessageView?.visibility = View.GONE
            } else {
                showItems(displayedItems)
                emptyMessageView?.text = getString(StringRes.drawing_no_results)
                emptyMessageView?.visibility = View.VISIBLE
            }
        } else {
            emptyMessageView?.text = getString(StringRes.drawing_hint)
            emptyMessageView?.visibility = View.VISIBLE
        }
    }

    /**
     * Starts a new stroke at the touch point; the coordinates go to Stroke together with the
     * measured canvas width.
     */
    private fun onTouchDown(x: Int, y: Int) {
        measureCanvas()
        val stroke = Stroke()
        currentStroke = stroke
        stroke.start(x, y, canvasWidth)
    }

    private fun onTouchMove(x: Int, y: Int) {
        currentStroke?.move(x, y, canvasWidth)
    }

    /**
     * Finishes the stroke, records it and rematches, so matching runs once per completed stroke.
     */
    private fun onTouchUp(x: Int, y: Int) {
        currentStroke?.end(x, y, canvasWidth)
        commitStrokeHistory()
        refreshCharacters()
    }

    private fun commitStrokeHistory() {
        strokeHistory?.add(currentStroke)
    }

    /**
     * The first call creates the flexbox list and an adapter over listItems, passed for both
     * lists. Later calls refill listItems in place. Either way the list scrolls back to the top.
     */
    private fun showItems(items: ArrayList<String>) {
        if (listAdapter != null) {
            replaceItems(items)
        } else {
            recyclerView2?.setHasFixedSize(true)
            recyclerView2?.layoutManager = FlexboxLayoutManager(this, 2)
            listItems.addAll(items)
            val adapter = CharacterListAdapter(this, listItems, listItems)
            listAdapter = adapter
            recyclerView2?.adapter = adapter
        }
        recyclerView2?.scrollToPosition(0)
    }

    /**
     * Refills the adapter's own list and reports removal of the old range, then insertion of the
     * new one. For example, 5 old items and 3 new ones give a removal of positions 0 to 4 and an
     * insertion at 0 to 2. items is a different list from listItems, so the clear does not empty
     * it.
     */
    private fun replaceItems(items: ArrayList<String>) {
        val currentSize = listItems.size
        listItems.clear()
        listItems.addAll(items)
        listAdapter?.notifyItemRangeRemoved(0, currentSize)
        listAdapter?.notifyItemRangeInserted(0, listItems.size)
    }

    /**
     * Selection runs 100 ms after the overlay hides, before that overlay's delayed clear at 350
     * ms.
     */
    override fun onWordSelected(position: Int, character: String) {
        hideOverlay()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(Runnable {
            pagerAdapter?.selectCharacter(character, true)
        }, 100)
    }

    /**
     * Opens the word detail for the clicked character at its list position, with null as the
     * second argument.
     */
    override fun onCharacterClick(position: Int, character: Character) {
        openWordDetail(character, null, position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Speech recognition result: the first match is searched
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            pagerAdapter?.searchCharacter(data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!![0], true)
        }
    }

    private fun measureCanvas() {
        // If the view or screen width measures 0, the check runs again on the next touch-down.
        if (canvasWidth == 0) {
            // Tablets take the drawing view's size, phones the screen size
            if (ScreenMetrics.isTablet(this)) {
                canvasWidth = drawingView?.width!!
                canvasHeight = drawingView?.height!!
            } else {
                canvasWidth = ScreenMetrics.getScreenSize(this).width()
                canvasHeight = ScreenMetrics.getScreenSize(this).height()
            }
        }
    }

    /**
     * keyCode is not read. The method returns true only when a tip was shown and false in every
     * other case, including a missing intent or extras.
     */
    fun onBackKey(keyCode: Int): Boolean {
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            // The conditions short-circuit, so the tutorial is posted only when the intent carries
            // SPLITTED_SENTENCE and it is still due; the tip shows only once it is posted.
            if (extras != null &&
                    extras.containsKey("SPLITTED_SENTENCE") &&
                    ChineseRepository.getInstance().shouldShowTutorial(this, "TUTORIAL_CARACTERES") &&
                    checkOnboardingPrompts("TUTORIAL_CARACTERES")) {
                showRandomTip(false)
                return true
            }
        }
        return false
    }
}
