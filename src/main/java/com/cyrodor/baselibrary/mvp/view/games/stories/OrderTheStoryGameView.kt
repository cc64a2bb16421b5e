/*
 * A listening game where the player hears a story's items played one after another, then taps the
 * option buttons in the order the items were told. startNextRound picks a story, and
 * shuffleOptionButtons fills arrayAleatorios with the mapping from button position to story item.
 * updateSentenceText then writes each item's text onto its button. Each tap appends the shown
 * item's index to selectedIndices and the button to selectedButtons; once every item is tapped,
 * checkSelection compares the taps with the story order and hands off to onCorrectAnswer or
 * onWrongAnswer. lastColors must track each button's current background so colour animations start
 * from it, and onSaveInstanceState and restoreState carry the mapping, the selection and the
 * button looks across recreation.
 */
package com.cyrodor.baselibrary.mvp.view.games.stories

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import model.ChineseCharacter
import baselibrary.R
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import app.data.ChineseRepository
import databinding.OrderTheStoryBinding
import game.ChineseGameActivity
import listeners.AudioPlaybackListener
import presenter.GamePresenter
import utils.FontUtils
import app.tutorial.AnalyticsHelper
import helpers.AudioPlayer
import app.tutorial.AnimationHelper as ClickTracker
import helpers.GameDelays as GameTimings
import util.ResourceKeys as ResourceKeysHolder
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import java.util.ArrayList
import java.util.Locale
import java.util.Random

/**
 * Also acts as its own AudioPlaybackListener: onPause calls onPlaybackCompleted directly, while
 * story playback in playGameAudio uses a separate anonymous listener.
 */
open class OrderTheStoryGameView : ChineseGameActivity(), AudioPlaybackListener {

    private lateinit var binding: OrderTheStoryBinding

    /**
     * Story item indices in tap order; the round is won when entry k equals k for every k. Null
     * until startNextRound or restoreState creates it.
     */
    private var selectedIndices: ArrayList<Int>? = null
    /**
     * Buttons in tap order, used to put the "n. " prefix back after texts are rewritten;
     * onSaveInstanceState stores them by position through their view ids.
     */
    private var selectedButtons: ArrayList<Button?>? = null
    /**
     * True from playGameAudio until the last item's audio finishes and resetGame runs; the audio
     * buttons use it to choose between starting playback and pausing or resuming.
     */
    private var isPlaying: Boolean = false
    private var isAudioPaused: Boolean = false
    /**
     * Index of the story item whose audio plays now; it also numbers the audio title as index + 1
     * and is saved as audioPlayerPosition.
     */
    private var currentStoryIndex: Int = 0
    /**
     * Six option buttons in on-screen order: the four base-class buttons, then button5 and button6
     * from the binding; filled in initViews.
     */
    private var optionButtons: ArrayList<Button?>? = null

    /**
     * Button position to story item index: arrayAleatorios[b] is the item shown on button b.
     * Positions with no item stay -1, and the six slots match buttonCount.
     */
    private var arrayAleatorios: ArrayList<Int> = ArrayList(List(6) { -1 })

    private val buttonCount: Int = 6
    /**
     * With buttonCount 6 this is 3, the threshold used in shuffleOptionButtons: more than 4 items
     * get four random positions, exactly 4 get three, and fewer get two.
     */
    private val smallSetSize: Int = buttonCount - 3

    /**
     * Id of the previous round's story, so selectLevel can avoid choosing the same story twice in
     * a row.
     */
    private var lastStoryId: String = ""

    /**
     * Returns optionButtons itself, so both names refer to one list.
     */
    private val contentOptionButtons : ArrayList<Button?>?
        get() {
            return optionButtons
        }

    /**
     * Drops the player's taps and returns every button to grey, regular size, primary text colour,
     * clickable and opaque. updateSentenceText runs with selectedButtons already empty, so the
     * texts lose their "n. " prefixes.
     */
    private fun clearSelection(){
        selectedIndices?.clear()
        selectedButtons?.clear()
        // Reiniciar todos los botones al estado original
        updateSentenceText()

        optionButtons!!.forEachIndexed { index, button ->
            button?.let {
                // Animates between the stored colour and grey, then stores grey, so lastColors
                // keeps matching what the button shows.
                animateViewColor(button, colorGreyPanel, lastColors!![index])
                contentOptionButtons?.get(index)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeRegular)

                lastColors!![index] = colorGreyPanel
                it.setTextColor(getPrimaryColor())
                it.isClickable = true
                it.alpha = 1.0f
            }
        }
    }
    /**
     * Defaults until setUpGame reads the dimension resources in pixels, which is why setTextSize
     * is called with COMPLEX_UNIT_PX.
     */
    private var textSizeBig = 26f
    private var textSizeRegular = 14f

    /**
     * Resets the buttons' look, then builds a new arrayAleatorios. The first two, three or four
     * positions get distinct random item indices. The remaining positions up to the item count are
     * filled from the unused indices in the fixed order 5, 2, 4, 1, 0, 3, skipping values at or
     * above the item count. Example with 6 items: random [1, 4, 0, 2], then 5 and 3, gives [1, 4,
     * 0, 2, 5, 3].
     */
    private fun shuffleOptionButtons() {
        // Limpiar los valores previos en arrayAleatorios
        for (i in arrayAleatorios.indices) {
            arrayAleatorios[i] = -1
        }

        val random = Random()
        contentOptionButtons!!.indices.forEach { index ->
            animateViewColor(contentOptionButtons?.get(index), colorGreyPanel, lastColors!![index])
            contentOptionButtons?.get(index)?.setTextColor(getPrimaryColor())
            contentOptionButtons?.get(index)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeRegular)
            contentOptionButtons?.get(index)?.gravity = Gravity.CENTER
            contentOptionButtons?.get(index)?.isClickable = true
            contentOptionButtons?.get(index)?.alpha = 1.0f
        }
        // Runs after the loop above, which read lastColors as each animation's stored colour.
        initLastColors()

        var i:Int
        // The bound is size, so random draws fall in 0..size-1 and any item can land on any
        // drawn position.
        arrayAleatorios[0] = random.nextInt(getStoryData()?.items?.size!!)

        // Redraws until position 1 differs from position 0; the later loops likewise reject any
        // value already placed.
        do {
            arrayAleatorios[1] = random.nextInt(getStoryData()?.items?.size!!)
        } while (arrayAleatorios[0] == arrayAleatorios[1])

        if (getStoryData()?.items?.size!! > smallSetSize + 1) {

            do {
                arrayAleatorios[2] = random.nextInt(getStoryData()?.items?.size!!)
            } while (arrayAleatorios[0] == arrayAleatorios[2] || arrayAleatorios[1] == arrayAleatorios[2])

            do {
                arrayAleatorios[3] = random.nextInt(getStoryData()?.items?.size!!)
            } while (arrayAleatorios[0] == arrayAleatorios[3] || arrayAleatorios[1] == arrayAleatorios[3]
                || arrayAleatorios[2] == arrayAleatorios[3])

            i = 4
        } else {
            // Exactly 4 items get three random positions. Example: random [3, 0, 1]; position 3
            // then takes 2, the first unused allowed value, giving [3, 0, 1, 2, -1, -1].
            if(getStoryData()?.items?.size!! > smallSetSize) {

                do {
                    arrayAleatorios[2] = random.nextInt(getStoryData()?.items?.size!!)
                } while (arrayAleatorios[0] == arrayAleatorios[2] || arrayAleatorios[1] == arrayAleatorios[2])
                i = 3
            }else{
                i = 2
            }
        }

        // Completar las posiciones restantes con índices aún no usados
        for (index in i until getStoryData()?.items?.size!!) {
            // Takes the first value in the order 5, 2, 4, 1, 0, 3 that is not used yet; 5 and 4
            // are only allowed when the story has more than 5 or more than 4 items.
            arrayAleatorios[index] = when {
                getStoryData()?.items?.size!! > 5 && !arrayAleatorios.contains(5) -> 5
                !arrayAleatorios.contains(2) -> 2
                getStoryData()?.items?.size!! > 4 && !arrayAleatorios.contains(4) -> 4
                !arrayAleatorios.contains(1) -> 1
                !arrayAleatorios.contains(0) -> 0
                !arrayAleatorios.contains(3) -> 3
                else -> continue
            }
        }

        // Writes the item texts onto the buttons under the new mapping.
        updateSentenceText()
    }

    /**
     * Acts only once the number of taps equals the number of story items. The order is right when
     * the k-th tap chose item k for every k, that is, when the items were tapped in story order.
     */
    private fun checkSelection() {

        selectedIndices!!.let { selectedIndices ->

            if (selectedIndices.size == getStoryData()?.items?.size!!) {

                // Example: taps on items 0, 1, 3, 2 give [0, 1, 3, 2], which fails at k = 2.
                val selectedCorrectOrder = selectedIndices.indices.all { selectedIndices[it] == it }

                if (selectedCorrectOrder) {
                    contentOptionButtons!!.indices.forEach {
                        setButtonColor(contentOptionButtons?.get(it), colorGreen)
                        lastColors!![it] = colorGreen
                    }
                    onCorrectAnswer(null, null)
                } else {
                    // For each story position k, the colour is green if the k-th tap chose item k
                    // and red otherwise. It is applied to the button that shows item k.
                    selectedIndices.indices.forEach { selectedIndex ->
                        val colorID = if (selectedIndices[selectedIndex] == selectedIndex) {
                            colorGreen
                        } else {
                            colorRed
                        }

                        // Botón que muestra la frase de esta posición
                        val (buttonIndex, contentOptionButton) = when(selectedIndex){
                            // Finds the button b whose arrayAleatorios[b] equals k, checking
                            // positions 5 down to 1, with 0 as the fallback. Example: with mapping
                            // [1, 4, 0, 2, 5, 3] and taps [0, 1, 3, 2, 4, 5], k = 2 is red and
                            // goes to button 3, which shows item 2.
                            arrayAleatorios[5] -> 5 to contentOptionButtons?.get(5)
                            arrayAleatorios[4] -> 4 to contentOptionButtons?.get(4)
                            arrayAleatorios[3] -> 3 to contentOptionButtons?.get(3)
                            arrayAleatorios[2] -> 2 to contentOptionButtons?.get(2)
                            arrayAleatorios[1] -> 1 to contentOptionButtons?.get(1)
                            else -> 0 to contentOptionButtons?.get(0)
                        }

                        animateButtonColor(
                            contentOptionButton,
                            colorID,
                            lastColors!![buttonIndex]
                        )
                        // Stores the new colour as that button's current one for the next
                        // animation.
                        lastColors!![buttonIndex] = colorID
                    }

                    onWrongAnswer(null)
                }

            }
        }
    }

    /**
     * Pauses the shared player, sets both audio buttons to the play icon and notifies the base
     * class. isPlaying stays true, so the next tap resumes rather than restarts.
     */
    private fun onAudioPaused() {
        isAudioPaused = true
        AudioPlayer.getInstance().pause()
        soundImage?.setImageResource(R.drawable.ic_play)
        getSecondaryAudioButton()?.setImageResource(R.drawable.ic_play)
        onAudioPause()
    }

    /**
     * Retries the same story with the same mapping: taps are cleared, texts rewritten, audio
     * started again, timer progress reset and the result button hidden.
     */
    private fun restartStory() {
        clearSelection()
        updateSentenceText()
        playGameAudio()
        setTimerProgress(0)
        getResultButton()?.visibility = View.GONE
    }

    private fun onAudioResumed() {
        isAudioPaused = false
        AudioPlayer.getInstance().resume()
        soundImage?.setImageResource(R.drawable.ic_pause)
        getSecondaryAudioButton()?.setImageResource(R.drawable.ic_pause)
        onAudioResume()
    }

    /**
     * Runs once the last item's audio has finished. It clears both play flags, stops the player,
     * rewinds currentStoryIndex to 0 so the next play starts at the first item, and shows the play
     * icon.
     */
    private fun resetGame() {
        isPlaying = false
        isAudioPaused = false
        currentStoryIndex = 0
        AudioPlayer.getInstance().stop()

        soundImage?.setImageResource(R.drawable.ic_play)
        onAudioStop()
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun bindTutorialButtons() {
        super.bindTutorialButtons()
        contentOptionButtons!!.indices.forEach { index ->
            contentOptionButtons?.get(index)?.setOnClickListener {
                // Records the item shown on this button, then prefixes its text with the tap
                // number (the third tap turns "text" into "3. text"). The button is coloured
                // primary and made unclickable so it can't be picked twice.
                selectedIndices?.add(arrayAleatorios[index])
                selectedButtons?.add(optionButtons?.get(index))

                optionButtons?.get(index)?.text = "${selectedIndices!!.size}. ${optionButtons?.get(index)?.text}"

                animateButtonColor(optionButtons?.get(index), getPrimaryColor(), lastColors!![index])
                lastColors!![index] = getPrimaryColor()
                optionButtons?.get(index)?.setTextColor(getOnPrimaryColor())
                optionButtons?.get(index)?.isClickable = false

                // Runs after every tap; checkSelection does nothing until all items are picked.
                checkSelection()
            }
        }

        soundImage?.setOnClickListener {
            if (isClickAllowed()) {
                ClickTracker.getInstance().animateClick(soundImage, highlightColor, getHighlightSecondaryColor())
                // When not playing, this starts the story from currentStoryIndex; when playing, it
                // toggles between pause and resume.
                if (!isPlaying)
                    playGameAudio()
                else {
                    if (isAudioPaused)
                        onAudioResumed()
                    else onAudioPaused()
                }
            }
        }

        getSecondaryAudioButton()?.setOnClickListener {
            if (isClickAllowed()) {
                ClickTracker.getInstance().animateClick(getSecondaryAudioButton(), getHighlightColor(), getHighlightColor())
                if (!isPlaying)
                    playGameAudio()
                else {
                    if (isAudioPaused)
                        onAudioResumed()
                    else onAudioPaused()
                }
            }
        }

        getResultButton()?.setOnClickListener {
            if (isClickAllowed()) {
                // The continue and view-results texts move on to the next round. Any other text,
                // such as the retry label set in showRetryButton, restarts the same story.
                if (getResultButton()?.text == getString(R.string.continueGame) || getResultButton()?.text == getString(R.string.examViewResults) || getResultButton()?.text == getString(R.string.examViewResults).uppercase(
                        Locale.getDefault()))
                    startNextRound(null, null)
                else restartStory()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun playGameAudio(autoPlay: Boolean) {
        getSecondaryAudioButton()?.setImageResource(R.drawable.ic_pause)
        getSecondaryAudioButton()?.visibility = View.VISIBLE
        isPlaying = true
        isAudioPaused = false
        onAudioStart()
        soundImage?.setImageResource(R.drawable.ic_pause)
        getAudioTitleView()?.text = getString(R.string.story) + " " + (currentStoryIndex + 1)
        getAudioSubtitleView()?.text = getString(R.string.audioSubtitle)
        getAudioTitleView()?.visibility = View.VISIBLE
        getAudioSubtitleView()?.visibility = View.VISIBLE

        AudioPlayer.getInstance().play(this, getStoryData()?.items?.get(currentStoryIndex)?.audio, object : AudioPlaybackListener {
            override fun onPlaybackCompleted() {
                currentStoryIndex += 1
                if (currentStoryIndex < getStoryData()?.items?.size!!) {
                    playGameAudio()
                    getAudioTitleView()?.text = getString(R.string.story) + " " + (currentStoryIndex + 1)
                } else {
                    resetGame()
                    getAudioTitleView()?.visibility = View.GONE
                }
            }
        })
    }

    override fun onGameReady() {
        super.onGameReady()
        playGameAudio()
    }

    /**
     * Registers the views with the base class before super.initViews. It builds optionButtons from
     * the four base buttons plus button5 and button6 of the binding, which onCreate inflates
     * before super.onCreate, and then sets up the toolbar, bottom bar and info button.
     */
    override fun initViews() {
        setShowBackButton(true)

        setContentLayout(findViewById<LinearLayout>(R.id.contentLayout))
        soundImage = findViewById<ImageView>(R.id.audioButton)
        setSecondaryAudioButton(findViewById<ImageView>(R.id.secondaryAudioButton))
        leftImageView = findViewById<ImageView>(R.id.backButton)
        setInfoButton(findViewById<ImageView>(R.id.infoButton))
        setDonutProgress(findViewById<DonutProgress>(R.id.donutProgress))
        setButton1(findViewById<Button>(R.id.button1))
        setButton2(findViewById<Button>(R.id.button2))
        setButton3(findViewById<Button>(R.id.button3))
        setButton4(findViewById<Button>(R.id.button4))
        optionButtons =
            arrayListOf<Button?>(getButton1(), getButton2(), getButton3(), getButton4()).apply {
                add(binding.button5)
                add(binding.button6)
            }

        setPointsView(findViewById<TextView>(R.id.pointsView))
        setResultButton(findViewById<TextView>(R.id.resultButton))
        FontUtils.applyFont(pointsText, AppConfig.Fonts.bold)
        FontUtils.applyFont(nextButtonText, AppConfig.Fonts.regular)

        super.initViews()
        setToolbarTitle(getString(R.string.orderTheStory), R.drawable.ic_order_the_story)

        initToolbar()
        setUpBottomBar()
        setUpInfoButton(getInfoButton(), getString(R.string.orderTheStory), ResourceKeysHolder.getDescription(this))
    }

    override fun onReplayClicked(view: ImageView?) {
        clearSelection()
        super.onReplayClicked(view)
    }

    override fun onGameRestart() {
        super.onGameRestart()
        clearSelection()
    }

    /**
     * Rewrites the button texts so they switch between primary and secondary text, keeping the
     * tap-number prefixes.
     */
    override fun onTextModeChanged() {
        super.onTextModeChanged()
        updateSentenceText()
    }

    /**
     * Reads the keys written by onSaveInstanceState. Text, colours and alpha are set per button,
     * then selectedButtons is rebuilt from the saved positions, and updateSentenceText rewrites
     * the texts from the restored mapping and selection. Finally, only the first n buttons are
     * shown, n being the story's item count.
     */
    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        textSizeBig = bundle.getFloat("textSizeBig")
        textSizeRegular = bundle.getFloat("textSizeRegular")
        lastStoryId = "${bundle.getString("lastStoryId")}"

        currentStoryIndex = bundle.getInt("audioPlayerPosition")

        // These were stored with putSerializable, so they are read back with getSerializable and
        // cast.
        isAudioPaused = (bundle.getSerializable("isPausedAudio") as Boolean)
        isPlaying = (bundle.getSerializable("isPlayingAudio") as Boolean)
        arrayAleatorios = bundle.getSerializable("arrayAleatorios") as ArrayList<Int>
        selectedIndices = bundle.getSerializable("arraySelection") as ArrayList<Int>

        getButton1()?.text = bundle.getString("button1Text")
        getButton2()?.text = bundle.getString("button2Text")
        getButton3()?.text = bundle.getString("button3Text")
        getButton4()?.text = bundle.getString("button4Text")
        binding.button5.text = bundle.getString("button5Text")
        binding.button6.text = bundle.getString("button6Text")

        getButton1()?.setTextColor(bundle.getInt("button1TextColor"))
        getButton2()?.setTextColor(bundle.getInt("button2TextColor"))
        getButton3()?.setTextColor(bundle.getInt("button3TextColor"))
        getButton4()?.setTextColor(bundle.getInt("button4TextColor"))
        binding.button5.setTextColor(bundle.getInt("button5TextColor"))
        binding.button6.setTextColor(bundle.getInt("button6TextColor"))

        getButton1()?.setBackgroundColor(bundle.getInt("button1BackgroundColor"))
        getButton2()?.setBackgroundColor(bundle.getInt("button2BackgroundColor"))
        getButton3()?.setBackgroundColor(bundle.getInt("button3BackgroundColor"))
        getButton4()?.setBackgroundColor(bundle.getInt("button4BackgroundColor"))
        binding.button5.setBackgroundColor(bundle.getInt("button5BackgroundColor"))
        binding.button6.setBackgroundColor(bundle.getInt("button6BackgroundColor"))

        getButton1()?.alpha = bundle.getFloat("button1Alpha")
        getButton2()?.alpha = bundle.getFloat("button2Alpha")
        getButton3()?.alpha = bundle.getFloat("button3Alpha")
        getButton4()?.alpha = bundle.getFloat("button4Alpha")
        binding.button5.alpha = bundle.getFloat("button5Alpha")
        binding.button6.alpha = bundle.getFloat("button6Alpha")

        selectedButtons = ArrayList()

        // Key k holds the position, 0 to 5, of the k-th tapped button; keys exist only for taps
        // made, so containsKey limits the list to them.
        optionButtons!!.indices.forEach {
            if (bundle.containsKey("arrayButonsOrderSelection$it")){
                this.selectedButtons?.add(optionButtons!![bundle.getInt("arrayButonsOrderSelection$it")]!!)}
        }
        updateSentenceText()

        optionButtons!!.forEach { it?.visibility=View.GONE }

        for (index in 0 until getStoryData()?.items?.size!!) {
            optionButtons?.get(index)?.visibility=View.VISIBLE
        }
    }

    /**
     * After a wrong answer: if retry is enabled, the result button gets the uppercase retry text
     * and appears after 1000 ms, and tapping it restarts the story through its click listener.
     * Otherwise, after GameTimings.getResultDelay(), an open overlay is hidden, or with none the
     * story restarts by itself. With no result button, nothing is scheduled.
     */
    override fun showRetryButton() {
        val resultButton: View
        val action: Runnable
        val retryTime: Long

        if (ChineseRepository.getInstance().isRetryButtonEnabled(this@OrderTheStoryGameView)){
            nextButtonText?.setBackgroundColor(colorRed)

            getResultButton()?.text = getString(R.string.retry).uppercase(Locale.getDefault())

            resultButton = getResultButton() ?: return
            action = Runnable { getResultButton()?.visibility = View.VISIBLE }
            retryTime = 1000L
        }else {
            resultButton = getResultButton() ?: return
            action = Runnable {
                if (getOverlayView()?.visibility == View.VISIBLE)
                    hideOverlay()
                else restartStory()
            }
            retryTime = GameTimings.getResultDelay()
        }

        // Posting on the view runs the chosen action on the main thread after the delay.
        resultButton.postDelayed(action, retryTime)
    }

    /**
     * Sets the game parameters before super.setUpGame: six options, three allowed errors and a
     * time factor of 0.4. Text sizes come from dimension resources in pixels.
     */
    override fun setUpGame() {
        setTimeFactor(0.4)
        setOptionCount(buttonCount)
        setMaxErrors(3)

        textSizeRegular = resources.getDimensionPixelSize(R.dimen.text_size_regular).toFloat()
        textSizeBig = resources.getDimensionPixelSize(R.dimen.text_size_big).toFloat()

        contentProgress(true)
        super.setUpGame()
    }

    /**
     * Clears or creates the selection lists, picks a level and loads the story for numberId, then
     * hides the buttons and shuffles the mapping. The texts are written and the first n buttons
     * shown 1500 ms later. Audio starts at once only when the tutorial was already shown. Any
     * exception is printed and logged to analytics, and the steps after the failing one are
     * skipped.
     */
    override fun startNextRound(message: String?, value: Int?) {
        super.startNextRound(message, value)

        try {
            getResultButton()?.visibility = View.GONE

            // clear() returns Unit, so each run block only runs when its list is null, and then
            // creates it.
            selectedIndices?.clear()?: run { selectedIndices = ArrayList() }
            selectedButtons?.clear()?: run { selectedButtons = ArrayList() }

            setTableName("Order_The_Story")
            selectLevel("Order_The_Story", getSelectedLevel())
            initRound(message, value, getSelectedLevel())

            setStoryData(ChineseRepository.getInstance().getStory(
                this@OrderTheStoryGameView,
                ChineseRepository.getInstance().getStoryItem(this@OrderTheStoryGameView, numberId)?.storyId!!
            ))

            // Remembered so the next selectLevel avoids this story.
            lastStoryId = getStoryData()?.id!!

            currentStoryIndex = 0

            optionButtons!!.forEach { it?.visibility=View.GONE }

            // The delayed block runs after shuffleOptionButtons below has set the new mapping, so
            // it writes this round's texts.
            Handler(Looper.getMainLooper()).postDelayed({
                updateSentenceText()
                for (index in 0 until getStoryData()?.items?.size!!) {
                    optionButtons?.get(index)?.visibility=View.VISIBLE
                }
            }, 1500)

            setPoints(0)
            setRoundActive(true)

            TrophyManager.getInstance().reset(getPointsView())

            shuffleOptionButtons()

            if(isTutorialShown("TUTORIAL_ORDER_THE_STORY")) playGameAudio()

            setLoading(false)

        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsHelper.getInstance()
                .logError(this, "ANALYTICS_ERROR_JUEGO_ORDER_THE_STORY")
        }
    }

    override fun initProgress() {
        setProgressVisible(true)
    }

    /**
     * Three cases. With the pro version or outside progress mode, and with completed levels above
     * the threshold share but not all done, it starts from getStartLevel and steps numberId up
     * while the item is completed or repeats lastStoryId; reaching totalCharacters clears
     * lastStoryId and sets level 1. With 20 levels and threshold 0.5 that case needs 11 to 19
     * completed. Otherwise in that mode it picks random levels and redraws while the story
     * repeats. In progress mode without pro, it uses level 1.
     */
    override fun selectLevel(tablename: String, level: Int) {
        val random =  Random()

        if (AppConfig.isProVersion || !isProgressMode()){
            if (getCompletedLevels() > getTotalLevels() * getProgressThreshold() &&
                getCompletedLevels() < getTotalLevels()) {
                setCurrentLevel(getStartLevel(
                    tablename,
                    level
                ))

                while (ChineseRepository.getInstance().isGameItemCompleted(
                        this@OrderTheStoryGameView,
                        tablename,
                        numberId
                    ) || ChineseRepository.getInstance().getStoryItem(
                        this@OrderTheStoryGameView,
                        numberId
                    )?.storyId == lastStoryId
                ) {

                    if (numberId < totalCharacters) numberId = numberId + 1
                    else {
                        lastStoryId = ""
                        setCurrentLevel(1)
                    }
                }
            } else {
                // nextInt(4) + 1 gives 1 to 4 draws, each a level in 1..getTotalLevels().
                val randomSinTiempo  = random.nextInt(4) + 1

                for (i in 0 until randomSinTiempo) {
                    setCurrentLevel(random.nextInt(getTotalLevels()) + 1)
                }

                while (ChineseRepository.getInstance().getStoryItem(
                        this@OrderTheStoryGameView,
                        numberId
                    )?.storyId == lastStoryId)
                    setCurrentLevel(random.nextInt(getTotalLevels()) + 1)
            }
        }else {
            setCurrentLevel(1)
        }
    }

    /**
     * Counts the hit, records the success and the first completion of numberId, and logs the event
     * on a background thread. The points are then added on the UI thread.
     */
    fun saveCorrectAnswer() {
        // Repository writes run off the main thread. The points change, their display and the
        // achievement go back through runOnUiThread.
        val thread: Thread = object : Thread() {
            override fun run() {
                val repository = ChineseRepository.getInstance()
                repository.incrementCounter(this@OrderTheStoryGameView, "CONTADOR_ACIERTOS_ORDER_THE_STORY")

                if(isRoundWon()){
                    repository.registerSuccess(this@OrderTheStoryGameView, 19, numberId)
                }

                AnalyticsHelper.getInstance()
                    .logEvent(this@OrderTheStoryGameView, "RESPONSE_ORDER_THE_STORY_OK")

                // Read before markLevelCompleted below; read afterwards, the item would always
                // count as completed and no first win would be seen.
                val firstWin = !repository.isGameItemCompleted(
                        this@OrderTheStoryGameView,
                        "Order_The_Story",
                        numberId
                    )
                if (firstWin) {

                    repository.markLevelCompleted(
                        this@OrderTheStoryGameView,
                        "Order_The_Story",
                        numberId
                    )
                }

                runOnUiThread {
                    // A first completion of this item adds 50 points, and a repeat adds 1.
                    setPoints(getPoints() + if (firstWin) 50 else 1)
                    TrophyManager.getInstance().updatePoints(this@OrderTheStoryGameView, getPointsView(), getPoints(), true)
                    checkTrophy("logroOrderTheStory", "Order_The_Story", AppConfig.maxOrderStoryPoints)}
            }
        }
        thread.start()
    }

    /**
     * Locks the option buttons, plays the success animation and sound 0, saves the result in the
     * background and ends the round.
     */
    override fun onCorrectAnswer(view: View?, achievement: ChineseCharacter?) {
        super.onCorrectAnswer(view, achievement)

        contentOptionButtons!!.indices.forEach {
            contentOptionButtons?.get(it)?.isClickable=false
        }

        showCorrectAnimation()
        SoundPoolPlayer.getInstance().playSound(this@OrderTheStoryGameView,0)

        saveCorrectAnswer()

        onRoundFinished()
    }

    override fun initGameData() {
        gamePlayedTime = "TIME_PLAYED_ORDER_THE_STORY"
        segmentPlayedTime = "SEGMENT_GAME_ORDER_THE_STORY"
        setTimerEnabled(false)
        super.initGameData()
        setGameMode( 1)
    }

    /**
     * The presenter, log tag and theme are set and the binding is inflated and set as content
     * before super.onCreate, so initViews can read binding.button5 and binding.button6.
     */
    override fun onCreate(bundle: Bundle?) {
        presenter = GamePresenter(this)
        logTag = OrderTheStoryGameView::class.java.simpleName

        applyTheme()

        binding = OrderTheStoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.onCreate(bundle)
        setAnimationDuration(250)
    }

    /**
     * Calls the listener method directly, which makes the option buttons clickable and opaque
     * again and tells the base class that audio stopped.
     */
    override fun onPause() {
        super.onPause()
        onPlaybackCompleted()
    }

    /**
     * Writes the keys restoreState reads. Here only button5 and button6 have their looks saved. A
     * background colour is stored only when the background is a ColorDrawable; otherwise the cast
     * throws and the key is skipped. Each tapped button is stored as its position 0 to 5, found
     * from its view id.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        savedInstanceState.apply {
            putFloat("textSizeBig", textSizeBig)
            putFloat("textSizeRegular", textSizeRegular)
            putString("lastStoryId",lastStoryId)

            putInt("audioPlayerPosition", currentStoryIndex)

            putSerializable("isPausedAudio", isAudioPaused)
            putSerializable("isPlayingAudio", isPlaying)

            putSerializable("arrayAleatorios", arrayAleatorios)
            putSerializable("arraySelection", selectedIndices)

            with(binding.button5) {
                putString("button5Text",text.toString())
                putInt("button5TextColor", currentTextColor)
                putFloat("button5Alpha", alpha)
                try {
                    putInt("button5BackgroundColor",(background as ColorDrawable).color)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            with(binding.button6) {
                putString("button6Text",text.toString())
                putInt("button6TextColor", currentTextColor)
                putFloat("button6Alpha", alpha)
                try {
                    putInt("button6BackgroundColor",(background as ColorDrawable).color)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            selectedButtons!!.indices.forEach {index->
                when(selectedButtons!![index]?.id){
                    R.id.button1 -> putInt("arrayButonsOrderSelection$index",0)
                    R.id.button2 -> putInt("arrayButonsOrderSelection$index",1)
                    R.id.button3 -> putInt("arrayButonsOrderSelection$index",2)
                    R.id.button4 -> putInt("arrayButonsOrderSelection$index",3)
                    R.id.button5 -> putInt("arrayButonsOrderSelection$index",4)
                    R.id.button6 -> putInt("arrayButonsOrderSelection$index",5)
                }
            }
        }
    }

    override fun onPlaybackCompleted() {
        contentOptionButtons!!.indices.forEach {
            contentOptionButtons?.get(it)?.isClickable=true
            contentOptionButtons?.get(it)?.alpha = 1f
        }
        onAudioStop()
    }

    /**
     * Dims and locks all option buttons, takes 15 points, plays sound 1, records the failure and
     * hands over to showRetryButton; clearSelection in restartStory unlocks them again.
     */
    override fun onWrongAnswer(view: View?) {

        super.onWrongAnswer(view)

        showWrongAnimation()
        contentOptionButtons!!.indices.forEach {
            contentOptionButtons?.get(it)?.isClickable=false
            contentOptionButtons?.get(it)?.alpha = 0.5f
        }

        setPoints(getPoints() - 15)

        TrophyManager.getInstance().updatePoints(this@OrderTheStoryGameView, getPointsView(), getPoints(), false)
        SoundPoolPlayer.getInstance().playSound(this@OrderTheStoryGameView,1)

        ChineseRepository.getInstance().incrementCounter(this@OrderTheStoryGameView, "CONTADOR_FALLOS_ORDER_THE_STORY")
        ChineseRepository.getInstance().registerFailure(this@OrderTheStoryGameView, 19, numberId)

        AnalyticsHelper.getInstance()
            .logEvent(this@OrderTheStoryGameView, "RESPONSE_ORDER_THE_STORY_WRONG")

        showRetryButton()
    }

    @SuppressLint("SetTextI18n")
    fun updateSentenceText() {
        getStoryData()?.items?.indices!!.forEach {index->

            val text = if(useSecondaryText()) getStoryData()?.items?.get(arrayAleatorios[index])?.secondaryText!!
            else getStoryData()?.items?.get(arrayAleatorios[index])?.primaryText!!

            contentOptionButtons?.get(index)?.text = text
        }
        selectedButtons?.let { selectedButtons ->
            for (selectedIndex in 0 until selectedButtons.size) {
                selectedButtons[selectedIndex]?.let {
                    it.text = "${selectedIndex + 1}. ${selectedButtons[selectedIndex]?.text}" }
            }
        }
    }

    /**
     * After a restore, playback starts again from the restored currentStoryIndex.
     */
    override fun onGameRestored() {
        super.onGameRestored()

        playGameAudio()
    }

    /** The time limit of an exam part, in minutes, and whether its round starts by itself. */
    private var timerLimitMinutes = 0
    private var autoStart = false

    protected fun setTimerLimit(minutes: Int) { timerLimitMinutes = minutes }
    protected fun setAutoStart(start: Boolean) { autoStart = start }
}
