/*
 * Runs a listening game: four parts of a story appear in shuffled order on four buttons, and the
 * player taps them in the order the story goes while each part's audio plays in turn.
 * startNextRound draws four story-part ids with getRandomId and loads the parts in that order,
 * which is the correct order. resetRound then shuffles which part each button shows through
 * randomIndices. Each tap adds the part's index to selection, relabels the button and calls
 * playGameAudio, which plays the part at position selection.size. checkSelection grades once four
 * picks exist, and the lists survive recreation through the saved-instance Bundle.
 */
package com.cyrodor.baselibrary.mvp.view.games.stories

import adapter.GameListenerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyrodor.baselibrary.R
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import app.binding.LottieButtonsBinding
import model.ChineseCharacter
import game.ChineseGameActivity
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import helpers.AudioPlayer
import app.tutorial.SoundPoolPlayer
import app.tutorial.IconTheme as ThemeHelper
import app.tutorial.TrophyManager
import listener.GameListener
import story.StoryItem
import app.data.ChineseRepository
import ui.ViewTinter as TintHelper
import java.util.Random

/**
 * Acts as its own GameListener, wrapped in a GameListenerAdapter in onCreate. It is also the
 * callback passed to AudioPlayer in showNextStory.
 */
open class ListeningStoriesGameView : ChineseGameActivity(), GameListener {

    /**
     * Story-part ids for the round, in the order getRandomId drew them. storyParts is loaded in
     * the same order, so indices 0 to 3 are the order the player must reproduce.
     */
    private var idsParts: ArrayList<Int>? = null
    /**
     * Indices into storyParts, in the order the player tapped them. Its size is also the index of
     * the next part whose audio is played.
     */
    private var selection: ArrayList<Int>? = null
    /**
     * Filled in setupViews as buttons 1 to 4, so position i here matches slot i of randomIndices
     * and lastColors.
     */
    private var optionButtons: ArrayList<Button?>? = null
    /**
     * Set by the meaning-help button and reset each round. While it is true, updateOptionTexts
     * shows each part's full text instead of an excerpt.
     */
    private var isMeaningHelpEnabled = false

    private lateinit var binding: LottieButtonsBinding

    private var storyParts: ArrayList<StoryItem?>? = null
    /**
     * Slot i holds the storyParts index shown on button i. resetRound fills slots 0 to 3 with a
     * permutation of 0..3, and slots 4 and 5 stay -1.
     */
    private var randomIndices: ArrayList<Int> = arrayListOf(-1, -1, -1, -1, -1, -1)

    /**
     * These are defaults only. loadColorsAndSettings replaces both with pixel sizes from
     * resources, which is why every setTextSize call here passes unit 0 (pixels).
     */
    private var textSizeRegular = 14.0f
    private var textSizeBig = 26.0f

    /**
     * The listener and content view are set before super.onCreate, so both are in place when the
     * base creation runs. delay is set only after it returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        listener = GameListenerAdapter(this)

        trackScreen(ListeningStoriesGameView::class.java.simpleName)
        initAnalytics()
        binding = LottieButtonsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        delay = 250
    }

    override fun loadColorsAndSettings() {
        volume = 0.5
        maxLives = 3
        // getDimensionPixelSize rounds the dimension to whole pixels, matching the pixel unit used
        // with setTextSize.
        textSizeRegular =
            resources.getDimensionPixelSize(R.dimen.instructions_text_size_phones_regular)
                .toFloat()
        textSizeBig =
            resources.getDimensionPixelSize(R.dimen.instructions_text_size_phones_big).toFloat()
        isAnimated = true
        super.loadColorsAndSettings()
    }

    /**
     * Prepares a round in a fixed order: the lists are emptied, then ids are drawn, then parts are
     * loaded, then the buttons are shuffled and labelled.
     */
    override fun startNextRound(pathName: String?, resMusicListId: Int?) {
        super.startNextRound(pathName, resMusicListId)
        try {
            messageView()?.visibility = View.GONE
            // Clearing keeps the existing list instances. A null list, as on the first round, is
            // created instead.
            idsParts?.clear() ?: run { idsParts = ArrayList() }
            storyParts?.clear() ?: run { storyParts = ArrayList() }
            selection?.clear() ?: run { selection = ArrayList() }
            logTag = "Listening_Stories"
            // getRandomId must run after idsParts is emptied, because it adds ids until the list
            // holds four.
            getRandomId("Listening_Stories", gameMode)
            playGameAudioFor(pathName, resMusicListId, gameLevel())
            // Parts are loaded by id in draw order. A part the repository cannot load throws at
            // !!, and the catch below logs the round as an error.
            for (i in idsParts!!.indices) {
                storyParts?.add(
                    ChineseRepository.getInstance().loadStoryPart(
                        this,
                        idsParts!![i]
                    )!!
                )
            }
            // The first part stands for the whole round when failures and results are saved.
            currentStoryPart = storyParts?.get(0)
            Handler(Looper.getMainLooper()).postDelayed({ onStartDelayed() }, 500.toLong())
            meaningHelpButton()?.isClickable = true
            meaningHelpButton()?.setColorFilter(highlightColor())
            characterScore = 0
            isTimerEnabled = true
            isMeaningHelpEnabled = false
            TrophyManager.getInstance().hideWithDelay(scoreView())
            // resetRound needs optionButtons from setupViews. It shuffles which part each button
            // shows and then writes the texts.
            resetRound()
            // When the tutorial applies, the first audio starts by itself after 500 ms.
            if (shouldShowTutorial("TUTORIAL_LISTENING_STORIES")) {
                Handler(Looper.getMainLooper()).postDelayed({ startListening() }, 500.toLong())
            }
            isTimerRunning = false
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsHelper.getInstance().logError(
                this,
                "ANALYTICS_ERROR_JUEGO_LISTENING_STORIES"
            )
        }
    }

    /**
     * Called from onPause. Makes every option button clickable and fully opaque again, undoing the
     * dimming from showNextStory, then stops the trophy timer.
     */
    override fun pauseGame() {
        for (i in optionButtons!!.indices) {
            val button = optionButtons?.get(i)
            button?.isClickable = true
            button?.alpha = 1.0f
        }
        stopTrophyTimer()
    }

    /**
     * After a part's audio ends or fails, playGameAudio is called again, so playback goes on with
     * the part at the current pick count.
     */
    override fun onAudioCompleted() {
        super.onAudioCompleted()
        playGameAudio()
    }

    override fun onAudioError() {
        super.onAudioError()
        playGameAudio()
    }

    /**
     * Locks all options and pauses the round. It then plays sound 0 and hands scoring to
     * reportSuccess, which does its repository work on a background thread.
     */
    override fun onCorrectAnswer(typeAnswer: View?, character: ChineseCharacter?) {
        super.onCorrectAnswer(
            typeAnswer,
            character
        )
        for (i in optionButtons!!.indices) {
            optionButtons?.get(i)?.isClickable = false
        }
        pauseRound()
        SoundPoolPlayer.getInstance().playSound(this, 0)
        reportSuccess()
        stopTimer()
    }

    /**
     * Schedules showNextStory with no delay while there are fewer picks than buttons. After the
     * fourth pick nothing is scheduled, so no further audio plays. The z argument is not read.
     */
    override fun playGameAudio(z: Boolean) {
        var delay2: Int = 0
        if (selection!!.size == optionButtons!!.size) {
            delay2 = 3000
        }

        if (selection!!.size < optionButtons!!.size) {
            Handler(Looper.getMainLooper()).postDelayed({ showNextStory() }, delay2.toLong())
        }
    }

    override fun restartRound() {
        super.restartRound()
        // Acts only when the player has made at least one pick. Texts go back to excerpts and
        // sizes to regular, and 250 ms later restartDelayed clears the picks.
        if (selection!!.size > 0) {
            super.restartRound()
            updateOptionTexts()
            for (i in optionButtons!!.indices) {
                optionButtons?.get(i)?.setTextSize(0, textSizeRegular)
            }
            Handler(Looper.getMainLooper()).postDelayed({ restartDelayed() }, 250.toLong())
        }
    }

    /**
     * The keys and the bonus flag are set before the base method runs. lives is set afterwards, so
     * 3 holds whatever the base assigns.
     */
    override fun initGameData() {
        timeTrackingKey = "TIME_PLAYED_LISTENING_STORIES"
        segmentPlayedTime = "SEGMENT_GAME_LISTENING_STORIES"
        isBonusEnabled = false
        super.initGameData()
        lives = 3
    }

    /**
     * Saves the three lists, the shuffle, the help flag and both pixel text sizes. restoreState
     * reads them back under the same keys.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putSerializable("arrayChineseStoryParts", storyParts)
        savedInstanceState.putSerializable("arrayStoryPartsIds", idsParts)
        savedInstanceState.putSerializable("arraySelection", selection)
        savedInstanceState.putSerializable("arrayAleatorios", randomIndices)
        savedInstanceState.putSerializable("isMeaningHelpEnabled", isMeaningHelpEnabled)
        savedInstanceState.putFloat("textSizeBig", textSizeBig)
        savedInstanceState.putFloat("textSizeRegular", textSizeRegular)
    }

    /**
     * The lists and shuffle are restored before updateOptionTexts, which indexes storyParts
     * through randomIndices and selection.
     */
    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        storyParts =
            savedInstanceState.getSerializable("arrayChineseStoryParts") as ArrayList<StoryItem?>?
        idsParts = savedInstanceState.getSerializable("arrayStoryPartsIds") as ArrayList<Int>?
        selection = savedInstanceState.getSerializable("arraySelection") as ArrayList<Int>?
        randomIndices =
            savedInstanceState.getSerializable("arrayAleatorios") as ArrayList<Int>
        isMeaningHelpEnabled = savedInstanceState.getSerializable("isMeaningHelpEnabled") as Boolean
        textSizeBig = savedInstanceState.getFloat("textSizeBig")
        textSizeRegular = savedInstanceState.getFloat("textSizeRegular")
        updateOptionTexts()
        // The saved button labels then override the texts just written.
        option1()?.text = savedInstanceState.getString("button1Text")
        option2()?.text = savedInstanceState.getString("button2Text")
        option3()?.text = savedInstanceState.getString("button3Text")
        option4()?.text = savedInstanceState.getString("button4Text")
        val buttons = optionButtons
        if (buttons != null) {
            for (button in buttons) {
                // Only labels of exactly one character get the big size back.
                if (button != null && button.text != null && button.text.length == 1) {
                    button.setTextSize(0, textSizeBig)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun bindTutorialButtons() {
        super.bindTutorialButtons()
        // Each option listener captures its own index i, so a tap reports which of the four
        // buttons was pressed.
        for (i in optionButtons!!.indices) {
            optionButtons?.get(i)?.setOnClickListener { v ->
                onOptionClicked(
                    i,
                    v
                )
            }
        }
        skipButton()?.setOnClickListener { v -> onSkipClicked(v) }
        val helpButton = meaningHelpButton()
        if (helpButton != null) {
            if (hasMeaningHelp()) {
                meaningHelpButton()?.setOnClickListener { v ->
                    onMeaningHelpClicked(
                        helpButton,
                        v
                    )
                }
            } else {
                // Without meaning help, the button is dimmed and made unclickable instead of being
                // bound.
                helpButton.setImageResource(R.drawable.ic_help_disabled)
                helpButton.alpha = 0.5f
                helpButton.isClickable = false
            }
        }
    }

    /**
     * Records the story part on the tapped button as the next pick. For example, on the third tap
     * a button with randomIndices[option] = 1 adds 1 to selection and reads "<word_round> 3". It
     * then turns the selected colour and large size and stops taking clicks. checkSelection grades
     * if this was the fourth pick, and playGameAudio moves on to the next part's audio.
     */
    @SuppressLint("SetTextI18n")
    private fun onOptionClicked(option: Int, v: View) {
        if (isGameActive) {
            // A part that was already picked is ignored, so duplicates never enter selection.
            if (!selection!!.contains(randomIndices[option])) {
                selection?.add(randomIndices[option])
                optionButtons?.get(option)?.text =
                    "${getString(R.string.word_round)} ${selection!!.size}"
                animateButtonColor(optionButtons?.get(option), normalTextColor(), lastColors!![option])
                // lastColors[option] tracks the colour last passed for this button, so the next
                // animation starts from it.
                lastColors!![option] = normalTextColor()
                optionButtons?.get(option)?.setTextColor(selectedColor())
                optionButtons?.get(option)?.setTextSize(0, textSizeBig)
                optionButtons?.get(option)?.isClickable = false
                checkSelection()
                playGameAudio()
            }
        }
    }

    /**
     * Costs one point and calls playGameAudio. Since selection is unchanged, this replays the part
     * at the current pick count.
     */
    private fun onSkipClicked(v: View) {
        if (isGameActive) {
            AnimationHelper.getInstance().playAnimation(this, v)
            AnimationHelper.getInstance().tintImageView(
                skipButton(), filterColor(), highlightColor()
            )
            characterScore--
            TrophyManager.getInstance().showXp(
                this,
                scoreView(),
                characterScore,
                false
            )
            playGameAudio()
        }
    }

    /**
     * Costs ten points and works once per round, because the button is disabled here.
     * isMeaningHelpEnabled then makes updateOptionTexts show the full text of every part not yet
     * picked.
     */
    private fun onMeaningHelpClicked(meaningHelpButton: ImageView, v: View) {
        if (isGameActive) {
            if (!isButtonClicked(v.id)) {
                AnimationHelper.getInstance().playAnimation(this, v)
                meaningHelpButton.setColorFilter(filterColor())
                meaningHelpButton.isClickable = false
                meaningHelpButton.alpha = 0.8f
                characterScore -= 10
                TrophyManager.getInstance().showXp(
                    this,
                    scoreView(),
                    characterScore,
                    false
                )
                AnalyticsHelper.getInstance().logHelpGameClick(this)
                isMeaningHelpEnabled = true
                updateOptionTexts()
            }
        }
    }

    private fun startListening() {
        playGameAudio()
    }

    /**
     * Clears the shuffle and restores each button's colour, text colour, size, gravity (17 is
     * Gravity.CENTER) and clickability. It then draws a new shuffle.
     */
    private fun resetRound() {
        for (i in randomIndices.indices) {
            randomIndices[i] = -1
        }
        for (i in optionButtons!!.indices) {
            animateButtonColor(optionButtons?.get(i), normalColor(), lastColors!![i])
            optionButtons?.get(i)?.setTextColor(normalTextColor())
            optionButtons?.get(i)?.setTextSize(0, textSizeRegular)
            optionButtons?.get(i)?.gravity = 17
            optionButtons?.get(i)?.isClickable = true
            optionButtons?.get(i)?.alpha = 1.0f
        }
        initLastColors()
        val random = Random()
        // Slots 0 to 2 get distinct random indices by redrawing until each one differs from the
        // earlier slots.
        randomIndices[0] = random.nextInt(optionButtons!!.size)
        while (true) {
            val nextInt = random.nextInt(optionButtons!!.size)
            randomIndices[1] = nextInt
            if (randomIndices[0] != nextInt) {
                break
            }
        }
        while (true) {
            val nextInt2 = random.nextInt(optionButtons!!.size)
            randomIndices[2] = nextInt2
            if (randomIndices[0] != nextInt2 && randomIndices[1] != randomIndices[2]) {
                break
            }
        }
        // Slot 3 gets the first value of 0..3 not yet used. With four buttons the three draws
        // leave exactly one value missing, so slots 0 to 3 form a permutation of 0..3. For
        // example, draws 2, 0, 3 give slot 3 = 1.
        if (!randomIndices.contains(0)) {
            randomIndices[3] = 0
        } else if (!randomIndices.contains(1)) {
            randomIndices[3] = 1
        } else if (!randomIndices.contains(2)) {
            randomIndices[3] = 2
        } else if (!randomIndices.contains(3)) {
            randomIndices[3] = 3
        }
        updateOptionTexts()
    }

    /**
     * Runs 500 ms after a round starts and only calls clearClickedButtons.
     */
    private fun onStartDelayed() {
        clearClickedButtons()
    }

    /**
     * Grades only after all four picks. The order is right only when selection reads 0, 1, 2, 3;
     * then every button turns green, lastColors is updated and onNextAnswer follows.
     */
    private fun checkSelection() {
        if (selection!!.size == optionButtons!!.size) {
            if (selection?.get(0) == 0 && selection?.get(1) == 1 && selection?.get(2) == 2 && selection?.get(3) == 3) {
                for (i in optionButtons!!.indices) {
                    setButtonColor(
                        optionButtons?.get(i),
                        colorGreen
                    )
                    lastColors!![i] = colorGreen
                }
                onNextAnswer(null, null)
            } else {
                // For each pick position i, the button showing part i is found through
                // randomIndices: slot 2, 1 or 0, or else slot 3. It turns green when the i-th pick
                // was part i and red otherwise. For picks 0, 2, 3, 1, only the button showing part
                // 0 turns green, and reportFailure runs afterwards.
                for (i in selection!!.indices) {
                    //Es: 0,2,3,1
                    val s =
                        if (selection?.get(i) == i) colorGreen else colorRed
                    if (randomIndices[0] == i || randomIndices[1] == i || randomIndices[2] == i) {
                        if (randomIndices[2] == i) {
                            animateButtonColor(
                                optionButtons?.get(2),
                                s,
                                lastColors!![2]
                            )
                            lastColors!![2] = s
                        } else if (randomIndices[1] == i) {
                            animateButtonColor(
                                optionButtons?.get(1),
                                s,
                                lastColors!![1]
                            )
                            lastColors!![1] = s
                        } else {
                            animateButtonColor(
                                optionButtons?.get(0),
                                s,
                                lastColors!![0]
                            )
                            lastColors!![0] = s
                        }
                    } else {
                        animateButtonColor(
                            optionButtons?.get(3),
                            s,
                            lastColors!![3]
                        )
                        lastColors!![3] = s
                    }
                }
                reportFailure(null)
            }
        }
    }

    /**
     * restartDelayed and scheduleRestart post restartListeningRound to the main looper, and
     * restartDelayed adds no extra delay.
     */
    private fun restartDelayed() {
        scheduleRestart(0)
    }

    private fun scheduleRestart(delay: Int) {
        Handler(Looper.getMainLooper()).postDelayed({ restartListeningRound() }, delay.toLong())
    }

    /**
     * Clears the picks and returns every button to its normal look. It then rewrites all texts and
     * plays audio from the first part, since selection is now empty.
     */
    private fun restartListeningRound() {
        selection?.clear()
        for (i in optionButtons!!.indices) {
            val button = optionButtons?.get(i)
            if (button != null) {
                animateButtonColor(button, normalColor(), lastColors!![i])
                lastColors!![i] = normalColor()
                button.setTextColor(normalTextColor())
                optionButtons?.get(i)?.setTextSize(0, textSizeRegular)
                button.isClickable = true
                button.alpha = 1.0f
            }
        }
        updateOptionTexts()
        playGameAudio()
    }

    /**
     * Writes texts only on buttons whose part has not been picked, so "round N" labels stay.
     * Without help, a button shows the text from its first space to its last space between
     * ellipses, hiding the outer words. For example, "we walk to school" becomes "...  walk to
     * ...", keeping the first space.
     */
    @SuppressLint("SetTextI18n")
    private fun updateOptionTexts() {
        for (i in optionButtons!!.indices) {
            val itContains = selection!!.contains(randomIndices[i])

            if (!itContains) {

                if (isMeaningHelpEnabled) {
                    optionButtons?.get(i)?.text = storyParts?.get(randomIndices[i])?.text
                } else {
                    val storyText: String =
                        storyParts?.get(randomIndices[i])?.text!!
                    val start = storyText.indexOf(" ")
                    val end = storyText.lastIndexOf(" ")
                    optionButtons?.get(i)?.setText("... ${storyText.substring(start, end)} ...")
                }
            }
        }
    }

    /**
     * Dims and locks all options while the part at index selection.size plays, with this activity
     * as the audio callback. It then shows the success overlay.
     */
    private fun showNextStory() {
        for (i in optionButtons!!.indices) {
            optionButtons?.get(i)?.isClickable = false
            optionButtons?.get(i)?.alpha = 0.65f
        }
        AudioPlayer.getInstance().playAudio(
            this,
            storyParts?.get(selection!!.size)?.audioFile,
            this
        )
        showSuccessOverlay()
    }

    /**
     * Only sets the exam flag; the base method is not called.
     */
    override fun onExamStarted() {
        isExamMode = true
    }

    /**
     * Dims and locks all options and takes 15 points. It plays sound 1, counts the failure, saves
     * it against the round's first story part and shows the retry button.
     */
    override fun onWrongAnswer(v: View?) {
        super.onWrongAnswer(v)
        hideFeedbackOverlay()
        for (i in optionButtons!!.indices) {
            optionButtons?.get(i)?.isClickable = false
            optionButtons?.get(i)?.alpha = 0.5f
        }
        characterScore = characterScore - 15
        TrophyManager.getInstance().showXp(this, pointsText, characterScore, false)
        SoundPoolPlayer.getInstance().playSound(this, 1)
        ChineseRepository.getInstance().incrementCounter(
            this,
            "CONTADOR_FALLOS_LISTENING_STORIES"
        )
        ChineseRepository.getInstance().saveFail(
            this,
            18,
            currentStoryPart?.id!!
        )
        AnalyticsHelper.getInstance().logGameResponse(
            this,
            "RESPONSE_LISTENING_STORIES_WRONG"
        )
        showRetryButton()
    }

    fun reportSuccess() {
        // Repository and analytics calls run off the main thread. The score change, XP display and
        // achievement update go back through runOnUiThread.
        val part = currentStoryPart
        Thread {
            ChineseRepository.getInstance().incrementCounter(
                this,
                "CONTADOR_ACIERTOS_LISTENING_STORIES"
            )
            if (isSyncEnabled) {
                ChineseRepository.getInstance().saveResult(
                    this,
                    18,
                    currentStoryPart?.id!!
                )
            }
            AnalyticsHelper.getInstance().logGameResponse(
                this,
                "RESPONSE_LISTENING_STORIES_OK"
            )
            // When isNewRecord returns false, the completion is saved and the round is worth 50
            // points; otherwise it is worth 1.
            val points = if (!ChineseRepository.getInstance().isNewRecord(
                    this,
                    "Listening_Stories", part?.id!!
                )
            ) {
                ChineseRepository.getInstance().saveCompletion(
                    this,
                    "Listening_Stories",
                    part.id!!
                )
                50
            } else {
                1
            }
            runOnUiThread {
                // Points are added only if currentStoryPart is still the same object captured
                // before the thread started, so a new round's score is left alone. The XP display
                // and achievement update run either way.
                if (currentStoryPart === part) {
                    characterScore += points
                }
                TrophyManager.getInstance().showXp(this, pointsText, characterScore, true)
                unlockAchievement(
                    "logroListeningStories",
                    "Listening_Stories",
                    AppConfig.maxListeningStoriesPoints
                )
            }
        }.start()
    }

    /**
     * Finds and tints the views before super.setupViews. optionButtons is built from option1 to
     * option4, which fixes the button order every index in this class relies on.
     */
    override fun setupViews() {
        applyWindowSettings()
        setGameLayout(findViewById<LinearLayout>(R.id.commonLayoutFirst))
        helpImage = findViewById<ImageView>(R.id.lottieImageFirst)
        setSkipButton(findViewById<ImageView>(R.id.commonImage))
        setGameIcon(findViewById<ImageView>(R.id.lottieImageThird))
        leftImageView = findViewById<ImageView>(R.id.lottieImageFourth)
        donutProgress = findViewById<DonutProgress>(R.id.progress_view)
        button1 = findViewById<Button>(R.id.lottieButtonFirst)
        button2 = findViewById<Button>(R.id.lottieButtonSecond)
        button3 = findViewById<Button>(R.id.lottieButtonThird)
        button4 = findViewById<Button>(R.id.lottieButtonFourth)
        optionButtons = arrayListOf<Button?>(option1(), option2(), option3(), option4())
        pointsText = findViewById<TextView>(R.id.lottieTextFirst)
        setMessageView(findViewById<TextView>(R.id.lottieTextSecond))
        for (i in optionButtons!!.indices) {
            TintHelper.tint(optionButtons?.get(i), AppConfig.AppConfigCompanion.themeColor)
        }
        TintHelper.tint(pointsText, AppConfig.AppConfigCompanion.themeColor)
        TintHelper.tint(messageView(), AppConfig.AppConfigCompanion.secondaryColor)
        super.setupViews()
        setToolbarTitle(
            getString(R.string.listeningStories),
            R.drawable.ic_listening_stories
        )
        setupBottomLayout()
        setupSideLayout()
        setIcon(
            iconView(),
            getString(R.string.listeningStories),
            ThemeHelper.getIconColor(this)
        )
    }

    override fun onPause() {
        super.onPause()
        pauseGame()
    }

    // region Random utils
    override fun getRandomId(tableName: String, mode: Int) {
        val random = Random()
        // When the try count is at or below maxTries * maxTriesFactor, or at least maxTries, four
        // distinct ids are drawn uniformly from 1..maxTries. This loop only ends if maxTries is at
        // least the number of buttons.
        if (!(currentTries > maxTries * maxTriesFactor) || currentTries >= maxTries) {
            while (idsParts!!.size < optionButtons!!.size) {
                this.randomPick = random.nextInt(this.maxTries) + 1
                if (!idsParts!!.contains(this.randomPick)) {
                    idsParts?.add(this.randomPick)
                }
            }
            return
        }
        // Otherwise the first id comes from pickFromTable, and each further id is drawn 1 to 4
        // times with only the last draw kept. It is then redrawn until it is not already in
        // idsParts. The four ids are distinct because startNextRound empties idsParts first.
        this.randomPick = pickFromTable(tableName, mode)
        var count = 0
        while (count < 4) {
            idsParts?.add(this.randomPick)
            for (j in 0 until random.nextInt(4) + 1) {
                this.randomPick = random.nextInt(this.maxTries) + 1
            }
            while (idsParts!!.contains(this.randomPick)) {
                this.randomPick = random.nextInt(this.maxTries) + 1
            }
            count++
        }
    }
    // endregion

    /** The time limit of an exam part, in minutes, and whether its round starts by itself. */
    private var timerLimitMinutes = 0
    private var autoStart = false

    protected fun setTimerLimit(minutes: Int) { timerLimitMinutes = minutes }
    protected fun setAutoStart(start: Boolean) { autoStart = start }
}
