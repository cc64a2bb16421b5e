/*
 * Shows one story as a flowing list of its items, with a toolbar of toggles and
 * sentence-by-sentence audio playback. onCreate sets up the presenter and view binding, then asks
 * the presenter to load the story half a second later; showStory fills the header and creates the
 * adapter or refreshes it. Each toolbar button flips a setting in ChineseRepository, mirrors it in
 * the icons and, for most buttons, pushes it into the adapter. Playback is driven by three fields
 * (started, paused, current index) that startPlayback, pausePlayback, resumePlayback and
 * stopPlayback keep in step, and onStop always resets them.
 */
package com.cyrodor.baselibrary.mvp.view.stories

import adapters.StoryDetailAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import unnamed.BaseLessonActivity as StudyBaseActivity
import callbacks.AudioCompletionListener
import listeners.StoryViewContract
import com.cyrodor.baselibrary.R
import com.cyrodor.baselibrary.mvp.presenter.stories.StoryDetailPresenter
import com.google.android.flexbox.FlexboxLayoutManager
import app.binding.RecyclerListBinding as StoryDetailBinding
import app.data.ChineseRepository
import app.tutorial.AnimationHelper
import app.tutorial.IconTheme
import app.tutorial.StoryRepository
import helpers.AudioPlayer as WordListManager
import java.util.Locale
import unnamed.DrawableUtils
import unnamed.PermissionHelper

/**
 * The presenter is held by the base activity under a general type, so every use here casts it to
 * StoryDetailPresenter; any other presenter type would make those casts throw ClassCastException.
 */
class StoryDetailView : StudyBaseActivity(), StoryViewContract {
    /**
     * setupViews and the click handlers read this binding, so it has to be inflated before
     * anything calls them.
     */
    private lateinit var binding: StoryDetailBinding

    private var adapter: StoryDetailAdapter? = null
    /**
     * True from startPlayback until stopPlayback, including while paused; it decides whether the
     * play button starts or pauses and resumes.
     */
    private var isPlaybackStarted = false
    /**
     * Only meaningful while isPlaybackStarted is true; it picks between resume and pause on the
     * play button.
     */
    private var isPlaybackPaused = false
    /**
     * Index into the current story's items for the sentence being played; the completion listener
     * advances it and stopPlayback sets it back to 0.
     */
    private var currentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setPurchaseVerified(ChineseRepository.getInstance().isPurchaseVerified(this))
        presenter = StoryDetailPresenter(this)
        setUpWindow()
        binding = StoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        setActivityName(StoryDetailView::class.java.simpleName)
        // The presenter must be assigned above before this cast and the delayed load below can use
        // it.
        trackEvent((presenter as StoryDetailPresenter).screenName())

        // Load the story once the layout has settled
        Handler(Looper.getMainLooper()).postDelayed({
            (presenter as StoryDetailPresenter).loadStory()
        }, 500)
    }

    override fun setupViews() {
        super.setupViews()
        setProgressBar(findViewById<ProgressBar?>(R.id.progressBar))
        bindOverlayLayout()
        bindTipLayout()
        setRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        binding.imageFirst?.setColorFilter(iconColor())
        binding.imageFifth?.setColorFilter(iconColor())
        binding.imageSecond?.setColorFilter(iconColor())
        binding.imageFourth?.setColorFilter(iconColor())
        binding.imageThird?.setColorFilter(iconColor())
        binding.imageSixth?.setColorFilter(iconColor())
        // The sentence line is hidden when sharing is off; it shows a placeholder at 0.65 alpha
        // until playback puts a sentence there at full alpha.
        binding.textFirst.apply {
            isVisible = ChineseRepository.getInstance().isShareOn(this@StoryDetailView)
            text = getString(R.string.storyTextPlaceholder)
            alpha = 0.65f
        }

        updateSoundIcon()
        updateFavouriteIcon()
        updateColorButtonAlpha()
        updateBookmarkAlpha()
        updateShareAlpha()
    }

    /** The colour of the toolbar icons: the theme's text colour. */
    private fun iconColor() = defaultTextColor

    /**
     * Despite its name, this swaps imageFirst between the traditional and simplified icons,
     * following isTraditional().
     */
    private fun updateSoundIcon() {
        binding.imageFirst?.setImageResource(
            if (isTraditional()) R.drawable.ic_traditional else R.drawable.ic_simplified
        )
    }

    private fun updateFavouriteIcon() {
        binding.imageFourth?.setImageResource(
            if (ChineseRepository.getInstance().isFavouriteOn(this)) R.drawable.ic_favourite_on
            else R.drawable.ic_favourite_off
        )
    }

    /**
     * The colour, bookmark and share buttons all use the same convention: full alpha when the
     * setting is on, 0.25 when it is off.
     */
    private fun updateColorButtonAlpha() {
        binding.imageSecond.alpha = if (isHanziColorEnabled()) 1.0f else 0.25f
    }

    private fun updateBookmarkAlpha() {
        binding.imageFifth.alpha = if (ChineseRepository.getInstance().isBookmarkOn(this)) 1.0f else 0.25f
    }

    private fun updateShareAlpha() {
        binding.imageThird.alpha = if (ChineseRepository.getInstance().isShareOn(this)) 1.0f else 0.25f
    }


    /**
     * Copies the stored colour, traditional and pinyin settings into the base activity's state;
     * the click handlers later read the setting back from the repository after each toggle to keep
     * the two in step.
     */
    override fun loadColorsAndSettings() {
        super.loadColorsAndSettings()
        ChineseRepository.getInstance().apply {
            this@StoryDetailView.setHanziColorEnabled(isHanziColorOn(this@StoryDetailView))
            this@StoryDetailView.setTraditional(isTraditionalOn(this@StoryDetailView))
            this@StoryDetailView.setPinyinEnabled(isPinyinOn(this@StoryDetailView))
        }
    }

    override fun bindTutorialButtons() {
        super.bindTutorialButtons()
        // Each toolbar handler follows the same pattern: check canHandleClick, flash the icon with
        // the highlight colour, toggle the stored setting, read it back, show a toast and refresh
        // the icon.
        binding.imageSecond.setOnClickListener {
            if (canHandleClick()) {
                AnimationHelper.getInstance().tintImageView(
                    binding.imageSecond, highlightColor(), iconColor()
                )
                ChineseRepository.getInstance().let {
                    it.toggleHanziColor(this)
                    setHanziColorEnabled(it.isHanziColorOn(this))
                    val toggleIndicator =
                        if (isHanziColorEnabled())
                            getString(R.string.hanziColorOn)
                        else
                            getString(R.string.hanziColorOff)

                    // Upper-cases only the first character with the default locale, so a resource
                    // text of "colours on" is shown as "Colours on"; the string must be non-empty
                    // for substring(0, 1) to succeed.
                    Toast.makeText(
                        this,
                        "${
                            toggleIndicator.substring(
                                0,
                                1
                            ).uppercase(Locale.getDefault())
                        }${toggleIndicator.substring(1)}",
                        Toast.LENGTH_SHORT
                    ).show()

                    updateColorButtonAlpha()
                    // The adapter is refreshed so the list redraws with the new colour setting; it
                    // is null until showStory has created it, in which case nothing happens.
                    adapter?.updateSettings(this@StoryDetailView)
                }
            }
        }

        binding.imageFirst.setOnClickListener {
            if (canHandleClick()) {
                AnimationHelper.getInstance().tintImageView(
                    binding.imageFirst, highlightColor(), iconColor()
                )
                ChineseRepository.getInstance().let {
                    it.toggleTraditional(this)
                    setTraditional(it.isTraditionalOn(this))
                    Toast.makeText(
                        this,
                        getString(if (isTraditional()) R.string.traditionalOn else R.string.traditionalOff),
                        Toast.LENGTH_SHORT
                    ).show()

                    updateSoundIcon()
                    adapter?.updateSettings(this)
                }
            }
        }

        // The bookmark state lives only in the repository; unlike the colour and traditional
        // toggles, there is no base-activity field to update.
        binding.imageFifth.setOnClickListener {
            if (canHandleClick()) {
                AnimationHelper.getInstance().tintImageView(
                    binding.imageFifth, highlightColor(), iconColor()
                )

                ChineseRepository.getInstance().let {
                    it.toggleBookmark(this)
                    Toast.makeText(
                        this,
                        getString(if (it.isBookmarkOn(this)) R.string.bookmarkOn else R.string.bookmarkOff),
                        Toast.LENGTH_SHORT
                    ).show()
                    updateBookmarkAlpha()
                    adapter?.updateSettings(this)
                }
            }
        }

        binding.imageFourth.setOnClickListener {
            if (canHandleClick()) {
                AnimationHelper.getInstance().tintImageView(
                    binding.imageFourth, highlightColor(), iconColor()
                )
                ChineseRepository.getInstance().let {
                    it.toggleFavourite(this)
                    // The icon is set here and then set again by updateFavouriteIcon from the
                    // repository, so it always ends up matching the stored value.
                    val toastText = if (it.isFavouriteOn(this)) {
                        binding.imageFourth?.setImageResource(R.drawable.ic_favourite_on)
                        R.string.favouriteOn
                    } else {
                        binding.imageFourth?.setImageResource(R.drawable.ic_favourite_off)
                        R.string.favouriteOff
                    }
                    Toast.makeText(this, getString(toastText), Toast.LENGTH_SHORT).show()
                    updateFavouriteIcon()
                    adapter?.updateSettings(this)
                }
            }
        }

        // Sharing only changes the sentence line and is not passed to the adapter; while playback
        // is running the line is shown at full alpha, otherwise it shows the placeholder at 0.65.
        binding.imageThird.setOnClickListener {
            if (canHandleClick()) {
                AnimationHelper.getInstance().tintImageView(
                    binding.imageThird, highlightColor(), iconColor()
                )
                ChineseRepository.getInstance().let {
                    it.toggleShare(this)
                    if (it.isShareOn(this)) {
                        binding.textFirst.apply {
                            isVisible = true
                            alpha = if (isPlaybackStarted) {
                                1.0f
                            } else {
                                0.65f
                            }
                        }
                    } else {
                        binding.textFirst.isVisible = false
                    }
                    updateShareAlpha()
                }
            }
        }

        binding.imageSixth.setOnClickListener {
            if (canHandleClick()) {
                AnimationHelper.getInstance().tintImageView(
                    binding.imageSixth, highlightColor(), iconColor()
                )
                // Three states: not started starts from currentIndex, started and paused resumes,
                // and started and playing pauses.
                if (!isPlaybackStarted) {
                    startPlayback()
                } else {
                    if (isPlaybackPaused) {
                        resumePlayback()
                    } else {
                        pausePlayback()
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showStory() {
        val storyDetail = (presenter as StoryDetailPresenter).currentStory()
        // The header title comes from the first item. The story and its id must be non-null,
        // because the !! operators below throw otherwise.
        setHeaderInfo(storyDetail?.items?.get(0)?.title, null)
        val imageId = StoryRepository.getInstance()
            .getStoryImageId(resources, packageName, storyDetail?.id!!)
        showAudioIcon(imageId, headerView())
        (presenter as StoryDetailPresenter).selectStory(storyDetail!!.id!!)

        // The first call sets up a FlexboxLayoutManager and the adapter; later calls only ask the
        // existing adapter to redraw, which still holds the story object it was built with.
        if (adapter != null) {
            adapter?.notifyDataSetChanged()
        } else {
            val layoutManager = FlexboxLayoutManager(
                this
            )
            getRecyclerView()?.layoutManager = layoutManager
            adapter = StoryDetailAdapter(
                this,
                storyDetail
            )
            getRecyclerView()?.adapter = adapter
        }

        hideProgressBar()
        onContentLoaded()
        refreshHeader()
        // The error button reports the currently shown story under the stories screen name and the
        // current icon theme selection.
        val errorView = findViewById<View?>(R.id.errorButton)
        showErrorAction(errorView, getString(R.string.stories), IconTheme.currentSelection(this))
    }

    /**
     * Does nothing when the view is null; otherwise the view must be an ImageView or the cast
     * throws. The report names the story as id and first title, for example "12 - Title", and also
     * passes the id on its own.
     */
    fun showErrorAction(view: View?, screenName: String, errorSelection: String) {
        if (view != null) {
            val imageView = view as ImageView
            imageView.setImageResource(R.drawable.ic_report_error)
            imageView.visibility = View.VISIBLE
            view.setOnClickListener {
                (presenter as StoryDetailPresenter).currentStory()?.let { story ->
                    sendErrorReport(
                        screenName,
                        errorSelection,
                        "${story.id} - ${story.items[0]?.title}",
                        story.id.toString()
                    )
                }
            }
        }
    }

    /**
     * Marks the item at currentIndex as playing, shows its sentence with a period added, and plays
     * its audio, which must be non-null. When the audio ends, the listener moves the index on and
     * calls this again. With 3 items, items 0, 1 and 2 play, and after 2 ends the index is 3,
     * which is not below 3, so stopPlayback runs.
     */
    @SuppressLint("SetTextI18n")
    fun startPlayback() {
        isPlaybackStarted = true
        isPlaybackPaused = false

        binding.imageSixth.setImageResource(R.drawable.ic_pause)
        adapter?.let { adapter ->
            adapter.setPlayingItem(
                (presenter as StoryDetailPresenter).currentStory()?.items?.get(currentIndex)?.audio!!
            )
        }

        binding.textFirst.apply {
            text = "${(presenter as StoryDetailPresenter).currentStory()?.items?.get(currentIndex)?.sentence}."
            alpha = 1.0f
        }

        // Play the current sentence and move on to the next one when it ends
        WordListManager.getInstance()
            .play(this@StoryDetailView,
                (presenter as StoryDetailPresenter).currentStory()?.items?.get(currentIndex)?.audio,
                object : AudioCompletionListener {
                    override fun onAudioCompleted() {
                        currentIndex++
                        if (currentIndex < (presenter as StoryDetailPresenter).currentStory()?.items?.size!!) {
                            startPlayback()
                        } else {
                            stopPlayback()
                        }
                    }
                })
    }

    /**
     * Restores the placeholder text, clears both flags and the highlighted item, and resets the
     * index, so the next press of play starts again from the first sentence.
     */
    fun stopPlayback() {
        binding.textFirst
            .apply {
                text = getString(R.string.storyTextPlaceholder)
                alpha = 0.65f
            }
        isPlaybackStarted = false
        isPlaybackPaused = false
        currentIndex = 0
        WordListManager.getInstance().stop()
        adapter?.clearPlayingItem()
        binding.imageSixth.setImageResource(R.drawable.ic_play)
    }

    /**
     * Leaves isPlaybackStarted and currentIndex unchanged, so resumePlayback continues from the
     * same sentence.
     */
    fun pausePlayback() {
        isPlaybackPaused = true
        WordListManager.getInstance().pause()
        binding.imageSixth.setImageResource(R.drawable.ic_play)
    }

    fun resumePlayback() {
        isPlaybackPaused = false
        WordListManager.getInstance().resume()
        binding.imageSixth.setImageResource(R.drawable.ic_pause)
    }


    override fun applySystemBars() {
        PermissionHelper.setSystemBarColors(this, DrawableUtils.getPrimaryColor(this), DrawableUtils.getPrimaryColor(this))
    }

    /**
     * Leaving the screen stops the audio and resets playback to the start rather than keeping it
     * paused.
     */
    override fun onStop() {
        super.onStop()
        stopPlayback()
    }

    /**
     * Word clicks go through onWordSelected, which opens the detail for the word's simplified
     * form; queryId is not used here.
     */
    override fun onWordClick(queryId: Int, simplified: String) {
        onWordSelected(queryId, simplified)
    }

    override fun onWordSelected(queryId: Int, simplified: String) {
        showWordDetail(simplified)
    }
}
