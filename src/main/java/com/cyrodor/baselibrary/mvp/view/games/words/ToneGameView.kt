package com.cyrodor.baselibrary.mvp.view.games.words

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import app.data.ChineseRepository
import game.ChineseGameActivity
import java.util.Random
import language.ToneHelper
import app.tutorial.AnalyticsHelper
import app.tutorial.SoundPoolPlayer
import helpers.AudioPlayer
import app.tutorial.TrophyManager
import helpers.ErrorContext
import model.ChineseCharacter
import presenter.WordGamePresenter
import resources.R
import utils.FontUtils

/**
 * Each game round shows four tone options, and exactly one of them equals currentTono.
 */
open class ToneGameView : ChineseGameActivity() {
    private var firstOption: String? = null
    private var secondOption: String? = null
    private var thirdOption: String? = null
    private var fourthOption: String? = null
    private var currentTono: String? = null
    private var currentTonoNumeric = 0
    private var generator: Random? = Random()
    private var questionTextView: TextView? = null
    private var headerImageView: ImageView? = null
    private var endImageView: ImageView? = null
    private var startImageView: ImageView? = null
    private var extraTextView: TextView? = null
    private var decorImageView: ImageView? = null

    // Puts the correct tone on a random button and fills the others with distinct wrong tones.
    private fun showOptions() {
        // lastColors holds the colour each button was left with by the last answer. The next
        // round's buttons start from that colour and animate back to the default.
        animateViewColor(button1, neutralColor, lastColors!![0])
        animateViewColor(button2, neutralColor, lastColors!![1])
        animateViewColor(button3, neutralColor, lastColors!![2])
        animateViewColor(button4, neutralColor, lastColors!![3])

        // prepareOptions runs before any text or colour is set on the buttons.
        initLastColors()

        button1?.setTextColor(defaultTextColor)
        button2?.setTextColor(defaultTextColor)
        button3?.setTextColor(defaultTextColor)
        button4?.setTextColor(defaultTextColor)

        // The value is in 1..4 and picks which button gets the correct tone. For example, 3 puts
        // currentTono on the third button.
        val tipoPregunta = generator?.nextInt(4)!! + 1

        // Each slot starts as currentTono so that, when the slot is wrong, the loop below draws at
        // least once. The loops only end if ToneHelper.getWrongTone can return at least three
        // distinct values other than currentTono.
        firstOption = currentTono
        if (tipoPregunta == 1) {
            button1?.text = currentTono
        } else {
            while (currentTono == firstOption) {
                firstOption = ToneHelper.getWrongTone(currentTono, currentTonoNumeric)
            }
            button1?.text = firstOption
        }

        secondOption = currentTono
        if (tipoPregunta == 2) {
            button2?.text = currentTono
        } else {
            // A wrong option must differ from the correct tone and from every option already
            // placed, so no two buttons show the same text.
            while (currentTono == secondOption || firstOption == secondOption) {
                secondOption = ToneHelper.getWrongTone(currentTono, currentTonoNumeric)
            }
            button2?.text = secondOption
        }

        thirdOption = currentTono
        if (tipoPregunta == 3) {
            button3?.text = currentTono
        } else {
            while (currentTono == thirdOption || firstOption == thirdOption || secondOption == thirdOption) {
                thirdOption = ToneHelper.getWrongTone(currentTono, currentTonoNumeric)
            }
            button3?.text = thirdOption
        }

        fourthOption = currentTono
        if (tipoPregunta == 4) {
            fourthOption = currentTono
            button4?.text = currentTono
        } else {
            while (currentTono == fourthOption || firstOption == fourthOption || secondOption == fourthOption || thirdOption == fourthOption) {
                fourthOption = ToneHelper.getWrongTone(currentTono, currentTonoNumeric)
            }
            button4?.text = fourthOption
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindTutorialButtons() {
        super.bindTutorialButtons()
        // The guard reacts only to ACTION_DOWN on a button not yet used, so one press is scored
        // once. Returning false leaves the event unconsumed for the button's own handling.
        button1?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonClicked(view.id)) {
                if (firstOption == currentTono) {
                    onCorrectAnswer(button1, chineseCharacter)
                    // This is the colour the button starts from in the next showOptions call.
                    lastColors!![0] = colorGreen
                } else {
                    onWrongAnswer(button1)
                    lastColors!![0] = colorRed
                }
            }
            false
        }
        button2?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonClicked(view.id)) {
                if (secondOption == currentTono) {
                    onCorrectAnswer(button2, chineseCharacter)
                    lastColors!![1] = colorGreen
                } else {
                    onWrongAnswer(button2)
                    lastColors!![1] = colorRed
                }
            }
            false
        }
        button3?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonClicked(view.id)) {
                if (thirdOption == currentTono) {
                    onCorrectAnswer(button3, chineseCharacter)
                    lastColors!![2] = colorGreen
                } else {
                    onWrongAnswer(button3)
                    lastColors!![2] = colorRed
                }
            }
            false
        }
        button4?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonClicked(view.id)) {
                if (fourthOption == currentTono) {
                    onCorrectAnswer(button4, chineseCharacter)
                    lastColors!![3] = colorGreen
                } else {
                    onWrongAnswer(button4)
                    lastColors!![3] = colorRed
                }
            }
            false
        }
    }

    /**
     * The ad request is replaced: it plays the current character's audio.
     */
    override fun requestAd(repeat: Boolean) {
        AudioPlayer.getInstance().play(this, chineseCharacter?.getAudio())
    }

    override fun onPlayAudioRequested() {
        super.onPlayAudioRequested()
        playGameAudio()
    }

    override fun initViews() {
        questionTextView = findViewById<TextView>(R.id.question_text)
        meaningText = findViewById<TextView>(R.id.meaning_text)
        pointsText = findViewById<TextView>(R.id.score_text)
        leftImageView = findViewById<ImageView>(R.id.action_image)
        button1 = findViewById<Button>(R.id.option_button_1)
        button2 = findViewById<Button>(R.id.option_button_2)
        button3 = findViewById<Button>(R.id.option_button_3)
        button4 = findViewById<Button>(R.id.option_button_4)
        headerImageView = findViewById<ImageView>(R.id.header_image)
        characterText = findViewById<TextView>(R.id.character_text)
        endImageView = findViewById<ImageView>(R.id.end_image)
        startImageView = findViewById<ImageView>(R.id.start_image)
        extraTextView = findViewById<TextView>(R.id.extra_text)
        donutProgress = findViewById<DonutProgress>(R.id.progress_view)
        decorImageView = findViewById<ImageView>(R.id.decor_image)
        val views = arrayOf<TextView?>(
            questionTextView, meaningText, characterText,
            button1, button2, button3, button4, pointsText
        )
        val fonts = AppConfig.Fonts
        FontUtils.applyFont(views, fonts.regular)
        FontUtils.setTypeface(extraTextView, fonts.bold)
        super.initViews()
        setupToolbarTitle(getString(R.string.tono), R.drawable.tone_icon)
        setupBottomBar()
        setupHeader()
        setupErrorReport(headerImageView, getString(R.string.tono), ErrorContext.build(this))
    }

    override fun onTimeFinished() {
        super.onTimeFinished()
        showNextButton()
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        // getCurrentCharacter() must already be restored by super.restoreGameState, because the
        // lines below dereference it with !!.
        generator = bundle.getSerializable("generator") as Random?
        firstOption = bundle.getString("tono1")
        secondOption = bundle.getString("tono2")
        thirdOption = bundle.getString("tono3")
        fourthOption = bundle.getString("tono4")
        currentTono = bundle.getString("tonoCaracterActual")
        currentTonoNumeric = bundle.getInt("tonoCaracterActualNumerico")
        characterText?.text = getHanzi(chineseCharacter!!)
        meaningText?.text = chineseCharacter!!.getMeaning()
        showNextButton()
        questionTextView?.visibility = View.VISIBLE
    }

    override fun startNextRound(s: String?, integer: Int?) {
        super.startNextRound(s, integer)
        try {
            characterText?.visibility = View.INVISIBLE
            meaningText?.visibility = View.INVISIBLE
            questionTextView?.visibility = View.INVISIBLE
            extraTextView?.visibility = View.INVISIBLE
            setFinished(false)
            currentTableName = "Tono"
            trackGameStart("Tono")
            resolveGameId(s, integer, gameMode)
            chineseCharacter = ChineseRepository.getInstance().getCharacter(this, numberId, getCategory())
            // The character, meaning and question appear 350 ms after the round starts. The
            // options are filled immediately.
            Handler(Looper.getMainLooper()).postDelayed({
                characterText?.text = getHanzi(chineseCharacter!!)
                meaningText?.text = chineseCharacter!!.getMeaning()
                questionTextView?.text = formatQuestion(chineseCharacter!!)
                questionTextView?.visibility = View.VISIBLE
                onQuestionShown()
            }, 350L)
            setCharacterId(chineseCharacter?.getId()!!)
            // currentTono and currentTonoNumeric must be set before showOptions, which reads both.
            currentTonoNumeric = chineseCharacter?.tones!!
            currentTono = chineseCharacter?.getPinyin()
            startTimer()
            characterScore = 0
            resetProgress()
            setAnswerEnabled(true)
            TrophyManager.getInstance().hideWithDelay(pointsText)
            leftImageView?.isClickable = true
            leftImageView?.setColorFilter(colorGreyIcons)
            showOptions()
            if (ChineseRepository.getInstance().shouldShowTutorial(this, "TUTORIAL_TONOS")) {
                Handler(Looper.getMainLooper()).postDelayed({ playGameAudio() }, 500L)
                if (!isHintDisabled()) {
                    showExercise(chineseCharacter, null, 4, getHintMode(), accumulatedFails)
                }
            }
            setWaiting(false)
        } catch (e: Exception) {
            (AnalyticsHelper.getLazyInstance().value as AnalyticsHelper).logError(this, "ERROR_JUEGO_TONO")
        }
    }

    /**
     * The score is updated on a worker thread, and UI work is posted back with runOnUiThread. A
     * character earns 5 points the first time it is answered in "Tono" and 1 point on every later
     * correct answer.
     */
    fun registerCorrectAnswer() {
        object : Thread() {
            override fun run() {
                ChineseRepository.getInstance().incrementCounter(this@ToneGameView, "CONTADOR_ACIERTOS_TONO")
                // Only a first-attempt success is recorded as a correct answer for the character.
                if (isFirstAttempt) {
                    ChineseRepository.getInstance().addCorrectAnswer(this@ToneGameView, 5, numberId)
                }
                (AnalyticsHelper.getLazyInstance().value as AnalyticsHelper).logGameResponse(this@ToneGameView, "RESPONSE_TONO_OK")
                if (!ChineseRepository.getInstance().isAnswered(this@ToneGameView, "Tono", numberId)) {
                    characterScore = characterScore + 5
                    ChineseRepository.getInstance().saveAnswered(this@ToneGameView, "Tono", numberId)
                } else {
                    characterScore = characterScore + 1
                }
                runOnUiThread {
                    TrophyManager.getInstance().showXp(this@ToneGameView, pointsText, characterScore, true)
                    checkTrophy("logroTonos", "Tono", AppConfig.maxTonesPoints)
                    finishRound()
                }
            }
        }.start()
    }

    /**
     * view must be a Button. A null or other view makes the cast below throw.
     */
    override fun onCorrectAnswer(view: View?, character: ChineseCharacter?) {
        chineseCharacter = character
        super.onCorrectAnswer(view, character)
        stopTimer()
        animateViewColor(view, colorGreen, neutralColor)
        (view as Button).setTextColor(colorWhite)
        button1?.isClickable = false
        button2?.isClickable = false
        button3?.isClickable = false
        button4?.isClickable = false
        // Marking all four buttons as used makes the touch guard ignore any further presses this
        // round.
        addClickedButton(button1?.id!!)
        addClickedButton(button2?.id!!)
        addClickedButton(button3?.id!!)
        addClickedButton(button4?.id!!)
        (SoundPoolPlayer.getInstanceLazy().value as SoundPoolPlayer).playSound(this, 0)
        characterText?.visibility = View.VISIBLE
        meaningText?.visibility = View.VISIBLE
        showNextButton()
        // The score is recorded asynchronously. scheduleNextRound runs without waiting for it.
        registerCorrectAnswer()
        scheduleNextRound()
    }

    /**
     * Timer, time keys and lives are set before the base setup. The option count is set after it,
     * so 4 is the value that stands.
     */
    override fun initGameData() {
        setTimerEnabled(true)
        gamePlayedTime = "TIME_PLAYED_TONOS"
        segmentPlayedTime = "GAME_TONOS_TIME"
        setLives(3)
        super.initGameData()
        setOptionCount(4)
    }

    override fun showTutorialDialog() {
        super.showTutorialDialog()
        // The stats dialog appears only once the tone tutorial is done.
        if (!ChineseRepository.getInstance().shouldShowTutorial(this, "TUTORIAL_TONOS")) {
            showMessageDialog(
                0, "", R.drawable.dialog_icon, "",
                ChineseRepository.getInstance().getGameStats(this, "TIME_PLAYED_TONOS", "CONTADOR_ACIERTOS_TONO", "CONTADOR_FALLOS_TONO"),
                3500, 500
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = WordGamePresenter(this)
        logTag = ToneGameView::class.java.simpleName
        configureWindow()
        setContentView(R.layout.activity_tone_game)
        super.onCreate(savedInstanceState)
    }

    /**
     * The keys must match those read in restoreGameState. java.util.Random is Serializable, so the
     * generator keeps its sequence after a restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("generator", generator)
        outState.putString("tono1", firstOption)
        outState.putString("tono2", secondOption)
        outState.putString("tono3", thirdOption)
        outState.putString("tono4", fourthOption)
        outState.putString("tonoCaracterActual", currentTono)
        outState.putInt("tonoCaracterActualNumerico", currentTonoNumeric)
    }

    override fun restoreViews(view: View?) {
        super.restoreViews(view)
        characterText?.visibility = View.VISIBLE
        meaningText?.visibility = View.VISIBLE
        showNextButton()
    }

    /**
     * view must be a Button, because of the cast below. Each wrong answer disables that button and
     * costs 1 point.
     */
    override fun onWrongAnswer(view: View?) {
        super.onWrongAnswer(view)
        view?.isClickable = false
        characterScore = characterScore - 1
        TrophyManager.getInstance().showXp(this, pointsText, characterScore, false)
        animateViewColor(view, colorRed, neutralColor)
        (view as Button).setTextColor(colorWhite)
        (SoundPoolPlayer.getInstanceLazy().value as SoundPoolPlayer).playSound(this, 1)
        ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_TONO")
        ChineseRepository.getInstance().addWrongAnswer(this, 5, chineseCharacter?.getId()!!)
        (AnalyticsHelper.getLazyInstance().value as AnalyticsHelper).logGameResponse(this, "RESPONSE_TONO_WRONG")
        // Once the error limit is reached, restoreViews reveals the character, meaning and
        // continue button.
        if (accumulatedFails >= getMaxErrors()) {
            restoreViews(view)
        }
    }

    override fun onReplayRequested() {
        super.onReplayRequested()
        playGameAudio()
    }

    /**
     * Key events are never consumed by this game.
     */
    override fun handleKeyCode(keyCode: Int): Boolean {
        return false
    }
}
