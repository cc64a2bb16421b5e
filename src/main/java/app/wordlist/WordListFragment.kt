/*
 * Holds a list of Chinese characters shown in a staggered grid, and switches between that grid and
 * an empty view with a looping animation and a word count. Subclasses call initViews before
 * setupRecyclerView, because the grid reads the spacing and the recycler view that initViews sets.
 * Category and removable mode must also be set before setupRecyclerView, since the adapter is
 * built from them. Clicks either remove the word from the selected list or open it, and most
 * listener callbacks pass straight to the hosting activity cast to KSBaseView.
 */
package app.wordlist

import android.annotation.SuppressLint
import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.DictionaryAdapter
import app.base.BaseFragment
import unnamed.BaseLessonActivity as KSBaseView
import config.AppConfig
import app.data.ChineseRepository
import utils.FontUtils
import app.listener.SearchResultListener
import model.ChineseCharacter as Character
import app.res.Dimens
import app.res.Integers
import res.StringRes
import res.ViewIds
import app.tutorial.PetAnimations.INSTANCE as PetAnimations
import app.tutorial.TextToSpeechHelper
import app.tutorial.TextTruncator
import app.ui.LessonEntry
import com.airbnb.lottie.LottieAnimationView

open class WordListFragment : BaseFragment(), SearchResultListener {

    private var rlEmptyContainer: RelativeLayout? = null
    private var progressBar: ProgressBar? = null
    private var txtEmpty: TextView? = null
    private var tvCount: TextView? = null
    private var firstImage: ImageView? = null
    private var secondImage: ImageView? = null
    private var thirdImage: ImageView? = null
    /**
     * Chooses what a click does in onItemClick, and the adapter gets it once at construction, so
     * setRemovable must come before setupRecyclerView.
     */
    private var isRemovable = false
    private var adapter: DictionaryAdapter? = null
    private var categoryName: String? = null
    /**
     * Backs the grid: onItemClick indexes into it and removes from it by adapter position, and
     * both the count text and the empty state read its size.
     */
    private val words = ArrayList<Character>()

    /**
     * Shows the header row and keeps its three image views for subclasses to reach through
     * getFirstImage, getSecondImage and getThirdImage.
     */
    fun bindHeaderViews() {
        val headerLayout = rootView?.findViewById<View>(ViewIds.layoutHeaderImages) as LinearLayout
        headerLayout.visibility = View.VISIBLE
        firstImage = rootView?.findViewById(ViewIds.imgFirst)
        secondImage = rootView?.findViewById(ViewIds.imgSecond)
        thirdImage = rootView?.findViewById(ViewIds.imgThird)
    }

    /**
     * Does nothing here, so loaded results reach words only if a subclass overrides this callback.
     */
    override fun onWordsLoaded(
        words: ArrayList<Character>?,
        categoryName: String?
    ) {
    }


    /**
     * The column count comes from an integer resource and is used both for the item decoration and
     * for the layout manager. The adapter receives words, categoryName and isRemovable as they
     * stand at this call.
     */
    protected open fun setupRecyclerView() {
        val columnCount = resources.getInteger(Integers.gridColumns)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.addItemDecoration(
            LessonEntry(itemSpacing, columnCount, itemSpacing, 0)
        )
        recyclerView?.layoutManager = StaggeredGridLayoutManager(
            columnCount,
            StaggeredGridLayoutManager.VERTICAL
        )
        adapter = DictionaryAdapter(
            this,
            null,
            words,
            categoryName,
            true,
            isRemovable
        )
        recyclerView?.adapter = adapter
    }

    /**
     * Hands the adapter the application context rather than the activity itself.
     */
    fun updateAdapterContext() {
        adapter?.updateContext(activity?.applicationContext)
    }

    protected open fun onLoadMore() {}

    /**
     * Picks the noun by count, so 1 shows as "1" plus the singular string, while 0 or 5 take the
     * plural string.
     */
    @SuppressLint("SetTextI18n")
    fun updateCountText(count: Int) {
        val suffix = if (count == 1) {
            StringRes.wordSingular
        } else {
            StringRes.wordPlural
        }
        tvCount?.text = "$count ${getString(suffix)}"
    }

    /**
     * Speaks the message through the activity, and a null message is ignored.
     */
    override fun onMessage(message: String?) {
        message?.let {
            TextToSpeechHelper.speak(activity, it)
        }
    }

    override fun onWordAction(
        character: Character?,
        action: String?,
        category: Int?,
        openModal: Boolean
    ) {
        handleWordAction(character, action, category, openModal)
    }

    override fun onNothing() {}

    override fun onItemClick(
        character: Character?,
        position: Int
    ) {
        if (isRemovable) {
            // In removable mode a click takes the word out of the selected list
            selectedList?.let { categoryWord ->
                ChineseRepository.getInstance().removeWordFromList(
                    requireContext(),
                    categoryWord.id,
                    character!!.id
                )

                // Fills the MY_WORD and MY_LIST placeholders in the localized text with the word's
                // display form and the shortened list name.
                var message = getString(StringRes.removedFromTheList)
                    .replace("MY_WORD", (activity as KSBaseView).getDisplayWord(character))
                    .replace("MY_LIST", TextTruncator.truncate(categoryWord))

                Toast.makeText(
                    requireContext(),
                    message,
                    Toast.LENGTH_LONG
                ).show()

                // The word is removed from the repository first, then from words and from the
                // adapter at the same position, so the grid stays in step with the list.
                words.removeAt(position)
                adapter?.notifyItemRemoved(position)
                // When the last word is removed, size becomes 0, the empty view is shown and the
                // count reads "0" with the plural string.
                if (words.size == 0) {
                    updateEmptyState()
                }
                updateCountText(words.size)
            }
        } else if (words.size > position) {
            openWord(words[position])
        }
    }

    override fun onWordSelected(word: Character) {
        (activity as KSBaseView).showWordDetail(word)
    }

    /**
     * Hides the progress bar only in the empty case, so a non-empty list leaves the bar as it was.
     */
    protected fun updateEmptyState() {
        if (words.size > 0) {
            rlEmptyContainer?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        } else {
            progressBar?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
            rlEmptyContainer?.visibility = View.VISIBLE
        }
    }

    override fun onError(message: String?) {
        (activity as KSBaseView).showError(message)
    }

    protected fun getAdapter(): DictionaryAdapter? = adapter

    protected fun getWords(): ArrayList<Character> = words

    protected fun getFirstImage(): ImageView? = firstImage

    protected fun getSecondImage(): ImageView? = secondImage

    protected fun getThirdImage(): ImageView? = thirdImage

    protected fun getEmptyTextView(): TextView? = txtEmpty

    protected fun getProgressBar(): ProgressBar? = progressBar

    protected fun getCategory(): String? = categoryName

    /**
     * The JvmName annotations keep this property's accessors from clashing on the JVM with the
     * getCategory and setCategory functions declared in this class.
     */
    @get:JvmName("categoryValue") @set:JvmName("assignCategory")
    protected var category: String? get() = categoryName; set(value) { categoryName = value }

    /**
     * Renamed for the same reason, since getEmptyTextView already exists as a function.
     */
    @get:JvmName("emptyTextViewValue")
    protected val emptyTextView: TextView? get() = txtEmpty

    protected val actualWords: ArrayList<Character>? get() = words

    /**
     * Reads and writes the inherited clickDelay field directly, so both names share one value.
     */
    protected var trackingId: Long get() = clickDelay; set(value) { clickDelay = value }

    protected var trackingName: String? get() = screenName; set(value) { screenName = value }

    /**
     * Aliases the inherited starredList, and when it is null a click in removable mode does
     * nothing.
     */
    private val selectedList get() = starredList

    protected open fun initViews() {
        itemSpacing = resources.getDimensionPixelSize(Dimens.gridSpacing)
        recyclerView = rootView?.findViewById(ViewIds.recyclerView)
        progressBar = rootView?.findViewById<ProgressBar>(ViewIds.progressBar)
        // Makes the hardware volume keys adjust the music stream while this screen is shown.
        activity?.volumeControlStream = AudioManager.STREAM_MUSIC
    }

    /**
     * Caches the empty container and text, and starts the looping animation, falling back to the
     * hello asset when no asset name is given.
     */
    protected open fun setupEmptyView(
        rootView: View?,
        emptyText: String,
        animationAssetName: String?
    ) {
        rlEmptyContainer = rootView?.findViewById(ViewIds.rlEmpty)
        txtEmpty = rootView?.findViewById(ViewIds.txtEmpty)
        txtEmpty?.text = emptyText
        FontUtils.setTypeface(txtEmpty, AppConfig.Fonts.regular)

        if (animationAssetName != null) {
            PetAnimations.showLoopingAnimation(
                rootView?.findViewById<View>(ViewIds.animationView) as LottieAnimationView,
                animationAssetName
            )
        } else {
            PetAnimations.showLoopingAnimation(
                rootView?.findViewById<View>(ViewIds.animationView) as LottieAnimationView,
                "animations/PET_HELLO.json"
            )
        }
    }


    protected fun isRemovable() = isRemovable

    override fun onWordLongPress(chineseCharacter: Character) {
        (activity as KSBaseView).showCharacterDetail(chineseCharacter)
    }

    /**
     * Rebinds every item, for changes to words that cannot be reported one position at a time.
     */
    @SuppressLint("NotifyDataSetChanged")
    open fun refreshList() {
        adapter?.notifyDataSetChanged()
    }

    protected fun setCategory(category: String?) {
        this.categoryName = category
    }

    protected fun setRemovable(isRemovable: Boolean) {
        this.isRemovable = isRemovable
    }

    /**
     * Must run before updateCountText, because until then tvCount is null and the count is
     * silently skipped.
     */
    fun initCountView() {
        tvCount = rootView?.findViewById(ViewIds.txtCount)
        FontUtils.setTypeface(tvCount, AppConfig.Fonts.regular)
        tvCount?.visibility = View.VISIBLE
    }

    /** The words are in place: shows the list, or the empty view when there are none. */
    protected fun onListLoaded() = updateEmptyState()
}
