/*
 * Shows a searchable dictionary word list, or the words of one starred list, built on
 * WordListFragment. In search mode each edit of the search box copies its text into category and
 * posts a search on the recycler view, one second later unless appendText or replaceText asked for
 * an instant run, and runDelayedSearch throttles those runs. In starred mode the input listeners
 * are never wired, and requestSearch reads the list's characters from ChineseRepository and hands
 * them to onWordsLoaded, which refills actualWords, updates the adapter and sets count, empty text
 * and progress bars. onCreateView restores saved state and then calls initViews, onLoadMore and
 * loadContent in that order, so the text watcher exists before loadContent writes the search box.
 */
package app.wordlist

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListView
import app.data.ChineseRepository
import app.tutorial.AppNotifier
import html.HtmlTextFormatter
import keyboard.KeyboardUtils
import model.ChineseCharacter as Character
import w2.R
import tasks.SearchTask
import starred.StarredList

@SuppressLint("InflateParams")
class DictionaryListFragment : WordListFragment() {

    companion object {
        /**
         * Stores the values in plain fields, not in the arguments bundle, so after recreation they
         * come back only through onSaveInstanceState and the restore in onCreateView.
         */
        fun newInstance(arg: String?, arg2: String?, oneHanziOnly: Boolean, starredList: StarredList?): DictionaryListFragment {
            val f = DictionaryListFragment()
            f.character = arg
            f.sentence = arg2
            f.oneHanziOnly = oneHanziOnly
            f.starredList = starredList

            return f
        }
    }

    /*****
     * VIEWS
     */
    private var progressBar2: ProgressBar? = null
    private var searchInput: EditText? = null
    private val progressBar @JvmName("listProgressBar") get() = getProgressBar()
    private val firstImage @JvmName("headerFirstImage") get() = getFirstImage()
    private val secondImage @JvmName("headerSecondImage") get() = getSecondImage()
    private val thirdImage @JvmName("headerThirdImage") get() = getThirdImage()
    private val adapter @JvmName("listAdapter") get() = getAdapter()

    /*****
     * STATE
     */
    private var userScrolling = false
    private var oneHanziOnly = false
    private var lastSearchTime: Long = 0
    private var itemCount = 0
    private var instantSearch = false
    /**
     * Reads and writes the inherited removable flag. Here it is set to true only for a starred
     * list, and onWordsLoaded uses it to choose between a full refresh and range notifications.
     */
    private var isRemovable @JvmName("removable") get() = isRemovable(); @JvmName("assignRemovable") set(value) { setRemovable(value) }

    /*****
     * VARS
     */
    private var character: String? = ""
    private var sentence: String? = ""
    private var textBuilder = StringBuilder()

    /*****
     * STRINGS
     */
    private var hintText = ""

    private var emptyText = ""
    private var alternateText = ""

    private var fallbackText = ""

    private var displayText = ""

    /**************
     * ALPHABET
     */
    private var alphabet = arrayListOf("b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r",
            "s", "t", "u", "v", "w", "x", "y", "z")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate runs.
        trackingId = 350
        trackingName = DictionaryListFragment::class.java.simpleName
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    fun appendText(text: String, instantSearch: Boolean) {
        this.instantSearch = instantSearch
        // Concatenating onto "" turns the Editable into a String. The setText fires the text
        // watcher, which schedules the search with the instantSearch value just stored.
        searchInput?.setText(("" + searchInput?.text) + text)
    }

    fun replaceText(text: String, instantSearch: Boolean) {
        this.instantSearch = instantSearch
        searchInput?.setText(text)
    }

    private fun scheduleSearch() {
        // postDelayed still queues a 0 ms run, so an instant search also runs after the current
        // message, never inside setText.
        val delayTime = if (instantSearch) 0L else 1000L
        recyclerView?.postDelayed({ runDelayedSearch() }, delayTime)
    }

    /**
     * Drops any typed run that starts 1000 ms or less after the last accepted one. Typing at t=0 and
     * t=300 queues runs at 1000 and 1300; the first sets lastSearchTime=1000, so the one at 1300
     * is skipped.
     */
    private fun runDelayedSearch() {
        // Skip typed searches requested less than a second after the previous one.
        if (instantSearch || System.currentTimeMillis() - lastSearchTime > 1000) {
            lastSearchTime = System.currentTimeMillis()
            SearchTask(this).execute(activity?.applicationContext, null, category, oneHanziOnly, false, false)
            instantSearch = false
        }
    }

    private fun executeSearch(searchTerm: String?) {
        // Runs at once and leaves lastSearchTime untouched, so the throttle in runDelayedSearch
        // never sees these runs.
        SearchTask(this).execute(activity?.applicationContext, null, searchTerm, oneHanziOnly, false, false)
    }

    private fun resetResults() {
        // Clears the data list and shows the search hint instead of searching.
        HtmlTextFormatter.setTextFromRes(emptyTextView, R.string.dictionarySearchHint)
        actualWords?.clear()
        updateEmptyState()
    }

    private fun showInitialState() {
        initCountView()
        bindHeaderViews()
        // These two views are looked up only in search mode; with a starred list they stay null
        // and every ?. call on them does nothing.
        progressBar2 = rootView?.findViewById(R.id.progressBarSearch)
        searchInput = rootView?.findViewById(R.id.editTextSearch)
        setupEmptyView(rootView, getString(R.string.noStarred),
                if (ChineseRepository.getInstance().getStarredWordIds(requireContext()).isNotEmpty()) "animations/PET_HELLO.json" else "animations/PET_WARNING.json")
    }

    private fun loadContent() {
        // Starred mode loads the list directly and skips the search-box branches below.
        if (starredList != null) {
            isRemovable = true
            showFindState()
            requestSearch()
            return
        }
        // With neither a character nor a sentence, users with starred words get the hint screen
        // and others get an immediate search for the empty term.
        if (character!!.isEmpty() && sentence!!.isEmpty()) {
            if (ChineseRepository.getInstance().getStarredWordIds(requireContext()).isNotEmpty()) {
                resetResults()
            } else {
                executeSearch(character)
            }
            return
        }
        if (character!!.isNotEmpty()) {
            // Goes through the text watcher installed by onLoadMore, so with instantSearch still
            // false the first search runs one second after the view opens.
            searchInput?.setText(character)
            return
        }
        if (sentence!!.isNotEmpty()) {
            searchInput?.setText(sentence)
            return
        }
        if (ChineseRepository.getInstance().getStarredWordIds(requireContext()).isNotEmpty()) {
            resetResults()
        } else {
            executeSearch("")
        }
    }

    private fun showFindState() {
        initCountView()
        val btnLayout = rootView?.findViewById<RelativeLayout>(R.id.layoutButtons)
        // The button row is hidden in starred mode.
        btnLayout?.visibility = View.GONE
        setupEmptyView(rootView, getString(R.string.noStarred), "animations/PET_FIND.json")
        emptyTextView?.text = HtmlTextFormatter.fromHtml("<b>" + getString(R.string.starredSearchTitle) +
                "</b><br/>" + getString(R.string.starredSearchMessage) + ". " + getString(R.string.starredSearchTip) + ".")
    }

    override fun onNothing() {
        // Both bars are shown here; onWordsLoaded hides progressBar2 as INVISIBLE, keeping its
        // layout space, and progressBar as GONE.
        progressBar2?.visibility = View.VISIBLE
        progressBar?.visibility = View.VISIBLE
    }

    fun requestSearch() {
        // Runs synchronously on the caller's thread, and does nothing once the fragment has no
        // activity. Requires starredList to be set, which the only caller here checks first.
        activity?.applicationContext?.let {
            val wordList = ChineseRepository.getInstance().getCharactersForList(it, starredList!!.id,
                    true)
            onWordsLoaded(wordList, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setRootView(inflater.inflate(R.layout.fragment_dictionary_list, null))

        // These keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            // Restore the last search state.
            character = savedInstanceState.getString("caracterToShow")
            sentence = savedInstanceState.getString("sentenceToShow")
            oneHanziOnly = savedInstanceState.getBoolean("KEY_ONE_HANZI_ONLY")

            starredList = savedInstanceState.getSerializable("STARRED_LIST") as StarredList?
        }

        initViews()

        // Must run before loadContent, because loadContent sets the search text and relies on the
        // watcher added here to start the search.
        onLoadMore()
        setupView(rootView)
        loadContent()
        return rootView
    }

    override fun initViews() {
        super.initViews()
        if (starredList != null) {
            showFindState()
        } else {
            showInitialState()
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onWordsLoaded(words: ArrayList<Character>?, searchTerm: String?) {
        // Results that arrive after the fragment is detached are dropped.
        if (isAdded) {
            actualWords?.clear()

            words?.let {
                actualWords?.addAll(it)
            }

            actualWords?.let {
                updateCountText(it.size)
                log(logTag, "-> Dictionary list count = " + it.size)
            }

            if (adapter != null) {
                // With a starred list the adapter gets a full refresh; otherwise it gets a removal
                // of the old range followed by an insert of the new one.
                if (isRemovable) {
                    adapter?.notifyDataSetChanged()
                } else {
                    // itemCount still holds the previous size here: going from 12 rows to 5
                    // removes positions 0 to 11 and then inserts 0 to 4. It is updated only after
                    // these calls.
                    adapter?.notifyItemRangeRemoved(0, itemCount)
                    adapter?.notifyItemRangeInserted(0, actualWords?.size!!)
                    adapter?.searchQuery = searchTerm
                }
            } else {
                setupRecyclerView()
            }

            itemCount = actualWords?.size!!

            if (!isRemovable) {
                // Doubled single quotes are shown as one, so it''s is displayed as it's.
                val searchTerm = searchTerm?.replace("''", "'")
                emptyTextView?.text = HtmlTextFormatter.fromHtml("<b>" + getString(R.string.searchResultsFor) +
                        "</b><br/>'" + searchTerm + "'")
            }

            updateEmptyState()

            progressBar2?.visibility = View.INVISIBLE
            progressBar?.visibility = View.GONE

            // Each new result set is shown from its first row.
            recyclerView?.scrollToPosition(0)
        }
    }

    /*****
     * LISTENERS
     */

    @SuppressLint("ClickableViewAccessibility")
    override fun onLoadMore() {
        super.onLoadMore()
        // The search box, scroll, clear and header-image listeners are wired only in search mode.
        if (starredList == null) {
            searchInput?.isFocusable = true
            searchInput?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(sequence: Editable) {}
                override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                    // category is read later by runDelayedSearch, so it always carries the latest
                    // text when a delayed run starts.
                    category = searchInput?.text.toString()
                    userScrolling = false
                    try {
                        if (category!!.isNotEmpty()) {
                            scheduleSearch()
                        } else {
                            // Emptying the box shows the hint when starred words exist; otherwise
                            // it schedules a search for the empty text.
                            if (ChineseRepository.getInstance().getStarredWordIds(requireContext()).isNotEmpty()) {
                                resetResults()
                            } else {
                                scheduleSearch()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

            searchInput?.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        // Enter only hides the keyboard and consumes the key, since searching is
                        // already driven by the text watcher; every other key returns false and is
                        // passed on.
                        KeyEvent.KEYCODE_ENTER -> {
                            KeyboardUtils.hideKeyboard(searchInput)
                            return@setOnKeyListener true
                        }
                    }
                }

                return@setOnKeyListener false
            }

            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (!userScrolling) {
                        KeyboardUtils.hideKeyboard(searchInput)
                    } else {
                        userScrolling = false
                    }
                }
            })

            // Shares userScrolling with the listener above; onScrolled marks movement, and a
            // following state change consumes the flag.
            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!userScrolling) {
                        KeyboardUtils.hideKeyboard(searchInput)
                    } else {
                        userScrolling = false
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    userScrolling = true
                }
            })

            rootView?.findViewById<View>(R.id.buttonClearSearch)?.setOnClickListener {
                if (isFragmentActive()) {
                    // The and(true) leaves the result unchanged. Setting the empty text goes
                    // through the text watcher, which decides between the hint and an empty
                    // search.
                    if (searchInput?.text.toString().isNotEmpty().and(true)) {
                        category = ""
                        searchInput?.setText(category)
                    }
                }
            }

            // The cast requires the host activity to implement DictionaryListView; any other host
            // makes it throw.
            firstImage?.setOnClickListener {
                (activity as DictionaryListView).showOverlay()
            }

            secondImage?.setOnClickListener {
                if (isFragmentActive()) {
                    try {
                        // The two buttons differ only in the flag passed to openDictionary;
                        // exceptions are printed, not propagated.
                        ChineseRepository.getInstance().openDictionary(requireActivity(), true)
                        AppNotifier.show(activity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            thirdImage?.setOnClickListener {
                if (isFragmentActive()) {
                    try {
                        ChineseRepository.getInstance().openDictionary(requireActivity(), false)
                        AppNotifier.show(activity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key names are read back as written in onCreateView, so both places must change
        // together.
        outState.putString("caracterToShow", character)
        outState.putString("sentenceToShow", sentence)
        outState.putBoolean("KEY_ONE_HANZI_ONLY", oneHanziOnly)
        outState.putSerializable("STARRED_LIST", starredList)
    }

}
