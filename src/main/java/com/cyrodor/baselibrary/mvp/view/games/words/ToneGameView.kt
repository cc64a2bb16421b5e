/*
 * Runs a four-choice quiz on top of a shared word-game base activity, in which the player picks
 * the pinyin with the correct tone for a Chinese character. startRound loads a character, stores
 * its pinyin in currentTono and its numeric tone in currentTonoNumeric, and then calls showOptions
 * to place currentTono on one random button and distinct wrong tones on the other three. Touch
 * listeners compare the touched button's option string with currentTono and route to
 * onCorrectAnswer or onWrongAnswer, which update the score, repository counters and analytics. The
 * option strings, the tone and the Random survive activity recreation through onSaveInstanceState
 * and restoreGameState, under matching keys.
 */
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
import game.BaseWordGameView
import java.util.Random
import language.ToneHelper
import app.tutorial.AnalyticsHelper as AnalyticsManager
import app.tutorial.SoundPoolPlayer as FeedbackManager
import helpers.AudioPlayer as MediaManager
import app.tutorial.TrophyManager as ScoreManager
import app.tutorial.IconTheme as ThemeManager
import model.ChineseCharacter as Character
import presenter.WordGamePresenter
import resources.R
import utils.FontUtils

/**
 * The four option fields line up with option buttons 1 to 4 and with lastColors indexes 0 to 3.
 */
open class ToneGameView : BaseWordGameView() {
    private var firstOption: String? = null
    private var secondOption: String? = null
    private var thirdOption: String? = null
    private var fourthOption: String? = null
    /**
     * currentTono is the pinyin string each option is compared with, while currentTonoNumeric is
     * the numeric tone passed to ToneHelper when drawing wrong options.
     */
    private var currentTono: String? = null
    private var currentTonoNumeric = 0
    /**
     * Nullable so restoreGameState can swap in the deserialized instance, and showOptions forces
     * it non-null when drawing.
     */
    private var generator: Random? = Random()

    // Puts the correct tone on a random button and fills the others with distinct wrong tones.
    private fun showOptions() {
        // Each button is animated with its own lastColors entry, which the touch listeners set to
        // the correct or wrong color for that button during the previous round.
        animateBackgroundColor(getOptionButton1(), getDefaultButtonColor(), lastColors!![0])
        animateBackgroundColor(getOptionButton2(), getDefaultButtonColor(), lastColors!![1])
        animateBackgroundColor(getOptionButton3(), getDefaultButtonColor(), lastColors!![2])
        animateBackgroundColor(getOptionButton4(), getDefaultButtonColor(), lastColors!![3])

        prepareOptions()

        getOptionButton1()?.setTextColor(getDefaultTextColor())
        getOptionButton2()?.setTextColor(getDefaultTextColor())
        getOptionButton3()?.setTextColor(getDefaultTextColor())
        getOptionButton4()?.setTextColor(getDefaultTextColor())

        // nextInt(4) yields 0 to 3, so tipoPregunta is 1 to 4 and names the button that receives
        // the right answer; for example, nextInt returning 2 puts currentTono on button 3.
        val tipoPregunta = generator?.nextInt(4)!! + 1

        // Seeding each option with currentTono forces its while loop to draw at least once. The
        // loop keeps drawing until the value differs from currentTono and from every earlier
        // option, so it relies on getWrongTone being able to return at least three distinct wrong
        // strings.
        firstOption = currentTono
        if (tipoPregunta == 1) {
            getOptionButton1()?.text = currentTono
        } else {
            while (currentTono == firstOption) {
                firstOption = ToneHelper.getWrongTone(currentTono, currentTonoNumeric)
            }
            getOptionButton1()?.text = firstOption
        }

        secondOption = currentTono
        if (tipoPregunta == 2) {
            getOptionButton2()?.text = currentTono
        } else {
            // When button 1 holds the correct answer, the firstOption check adds nothing beyond
            // the currentTono check, and the loop still ends once a wrong tone is drawn.
            while (currentTono == secondOption || firstOption == secondOption) {
                secondOption = ToneHelper.getWrongTone(currentTono, currentTonoNumeric)
            }
            getOptionButton2()?.text = secondOption
        }

        thirdOption = currentTono
        if (tipoPregunta == 3) {
            getOptionButton3()?.text = currentTono
        } else {
            while (currentTono == thirdOption || firstOption == thirdOption || secondOption == thirdOption) {
                thirdOption = ToneHelper.getWrongTone(currentTono, currentTonoNumeric)
            }
            getOptionButton3()?.text = thirdOption
        }

        fourthOption = currentTono
        if (tipoPregunta == 4) {
            fourthOption = currentTono
            getOptionButton4()?.text = currentTono
        } else {
            while (currentTono == fourthOption || firstOption == fourthOption || secondOption == fourthOption || thirdOption == fourthOption) {
                fourthOption = ToneHelper.getWrongTone(currentTono, currentTonoNumeric)
            }
            getOptionButton4()?.text = fourthOption
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        super.initListeners()
        // Only an ACTION_DOWN on a button not yet marked used is judged, by comparing that
        // button's option with currentTono. Returning false leaves the event unconsumed, so the
        // button's normal touch handling still runs.
        getOptionButton1()?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonUsed(view.id)) {
                if (firstOption == currentTono) {
                    onCorrectAnswer(getOptionButton1(), getCurrentCharacter())
                    // The recorded color is what showOptions animates this button with at the
                    // start of the next round.
                    lastColors!![0] = getCorrectColor()
                } else {
                    onWrongAnswer(getOptionButton1())
                    lastColors!![0] = getWrongColor()
                }
            }
            false
        }
        getOptionButton2()?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonUsed(view.id)) {
                if (secondOption == currentTono) {
                    onCorrectAnswer(getOptionButton2(), getCurrentCharacter())
                    lastColors!![1] = getCorrectColor()
                } else {
                    onWrongAnswer(getOptionButton2())
                    lastColors!![1] = getWrongColor()
                }
            }
            false
        }
        getOptionButton3()?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonUsed(view.id)) {
                if (thirdOption == currentTono) {
                    onCorrectAnswer(getOptionButton3(), getCurrentCharacter())
                    lastColors!![2] = getCorrectColor()
                } else {
                    onWrongAnswer(getOptionButton3())
                    lastColors!![2] = getWrongColor()
                }
            }
            false
        }
        getOptionButton4()?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonUsed(view.id)) {
                if (fourthOption == currentTono) {
                    onCorrectAnswer(getOptionButton4(), getCurrentCharacter())
                    lastColors!![3] = getCorrectColor()
                } else {
                    onWrongAnswer(getOptionButton4())
                    lastColors!![3] = getWrongColor()
                }
            }
            false
        }
    }

    override fun requestAd(repeat: Boolean) {
        // Plays the current character's audio.
        MediaManager.getInstance().play(this, getCurrentCharacter()?.getAudio())
    }

    override fun onPlayAudioRequested() {
        super.onPlayAudioRequested()
        playGameAudio()
    }

    override fun initViews() {
        setQuestionTextView(findViewById<TextView>(R.id.question_text))
        setMeaningTextView(findViewById<TextView>(R.id.meaning_text))
        setScoreTextView(findViewById<TextView>(R.id.score_text))
        setActionImageView(findViewById<ImageView>(R.id.action_image))
        setOptionButton1(findViewById<Button>(R.id.option_button_1))
        setOptionButton2(findViewById<Button>(R.id.option_button_2))
        setOptionButton3(findViewById<Button>(R.id.option_button_3))
        setOptionButton4(findViewById<Button>(R.id.option_button_4))
        setHeaderImageView(findViewById<ImageView>(R.id.header_image))
        setCharacterTextView(findViewById<TextView>(R.id.character_text))
        setEndImageView(findViewById<ImageView>(R.id.end_image))
        setStartImageView(findViewById<ImageView>(R.id.start_image))
        setExtraTextView(findViewById<TextView>(R.id.extra_text))
        setProgressView(findViewById<DonutProgress>(R.id.progress_view))
        setDecorImageView(findViewById<ImageView>(R.id.decor_image))
        // The regular font goes to the text views and all four option buttons, and the extra text
        // view gets the bold font, all before super.initViews runs.
        val views = arrayOf<TextView?>(
            getQuestionTextView(), getMeaningTextView(), getCharacterTextView(),
            getOptionButton1(), getOptionButton2(), getOptionButton3(), getOptionButton4(), getScoreTextView()
        )
        val fonts = AppConfig.Fonts
        FontUtils.applyFonts(views, fonts.getRegularFont())
        FontUtils.applyFont(getExtraTextView(), fonts.getBoldFont())
        super.initViews()
        setupToolbar(getString(R.string.tono), R.drawable.tone_icon)
        setupBottomBar()
        setupHeader()
        setupHeaderImage(getHeaderImageView(), getString(R.string.tono), ThemeManager.getThemeColor(this))
    }

    override fun onTimeFinished() {
        super.onTimeFinished()
        showContinueButton()
    }

    override fun restoreGameState(bundle: Bundle) {
        super.restoreGameState(bundle)
        // These keys must match the ones written in onSaveInstanceState. Restoring the saved
        // Random lets button placement continue from the same generator.
        generator = bundle.getSerializable("generator") as Random?
        firstOption = bundle.getString("tono1")
        secondOption = bundle.getString("tono2")
        thirdOption = bundle.getString("tono3")
        fourthOption = bundle.getString("tono4")
        currentTono = bundle.getString("tonoCaracterActual")
        currentTonoNumeric = bundle.getInt("tonoCaracterActualNumerico")
        // The !! assumes super.restoreGameState has already put a current character back, so the
        // super call has to stay first.
        getCharacterTextView()?.text = formatCharacter(getCurrentCharacter()!!)
        getMeaningTextView()?.text = getCurrentCharacter()!!.getMeaning()
        showContinueButton()
        getQuestionTextView()?.visibility = View.VISIBLE
    }

    override fun startRound(s: String?, integer: Int?) {
        super.startRound(s, integer)
        try {
            // All texts start hidden. The question reappears in the delayed block, and the
            // character and meaning become visible again only in onCorrectAnswer or restoreViews.
            getCharacterTextView()?.visibility = View.INVISIBLE
            getMeaningTextView()?.visibility = View.INVISIBLE
            getQuestionTextView()?.visibility = View.INVISIBLE
            getExtraTextView()?.visibility = View.INVISIBLE
            setFinished(false)
            setGameName("Tono")
            trackGameStart("Tono")
            prepareRound(s, integer, getLevel())
            // The character must be set here, before the delayed block reads it and before its id,
            // tone and pinyin are taken below.
            setCurrentCharacter(ChineseRepository.getInstance().getCharacter(this, numberId, getCategory()))
            // Fills the texts 350 ms later on the main thread, using whatever character is current
            // at that moment.
            Handler(Looper.getMainLooper()).postDelayed({
                getCharacterTextView()?.text = formatCharacter(getCurrentCharacter()!!)
                getMeaningTextView()?.text = getCurrentCharacter()!!.getMeaning()
                getQuestionTextView()?.text = formatQuestion(getCurrentCharacter()!!)
                getQuestionTextView()?.visibility = View.VISIBLE
                onQuestionShown()
            }, 350L)
            setCharacterId(getCurrentCharacter()?.getId()!!)
            // Both values have to be in place before showOptions, which builds all four options
            // from them.
            currentTonoNumeric = getCurrentCharacter()?.getTone()!!
            currentTono = getCurrentCharacter()?.getPinyin()
            startTimer()
            setScore(0)
            resetProgress()
            setAnswerEnabled(true)
            ScoreManager.getInstance().resetScore(getScoreTextView())
            getActionImageView()?.isClickable = true
            getActionImageView()?.setColorFilter(getIconColor())
            showOptions()
            if (isTutorialPending("TUTORIAL_TONOS")) {
                // While the tutorial is pending, the audio plays after 500 ms and a hint appears
                // unless hints are disabled.
                Handler(Looper.getMainLooper()).postDelayed({ playGameAudio() }, 500L)
                if (!isHintDisabled()) {
                    showHint(getCurrentCharacter(), null, 4, getHintMode(), getErrorCount())
                }
            }
            setWaiting(false)
        } catch (e: Exception) {
            AnalyticsManager.getInstance().logError(this, "ERROR_JUEGO_TONO")
        }
    }

    /**
     * The repository work runs on a worker thread; the score and UI work are posted back with runOnUiThread. A
     * character earns 5 points the first time it is answered in "Tono" and 1 point on every later
     * correct answer.
     */
    fun registerCorrectAnswer() {
        object : Thread() {
            override fun run() {
                ChineseRepository.getInstance().incrementCounter(this@ToneGameView, "CONTADOR_ACIERTOS_TONO")
                // The repository's correct-answer entry of 5 depends on isFirstAttempt, which is
                // separate from the 5-or-1 score bonus that isAnswered decides below.
                if (isFirstAttempt()) {
                    ChineseRepository.getInstance().addCorrectAnswer(this@ToneGameView, 5, numberId)
                }
                AnalyticsManager.getInstance().logEvent(this@ToneGameView, "RESPONSE_TONO_OK")
                val firstTime = !ChineseRepository.getInstance().isAnswered(this@ToneGameView, "Tono", numberId)
                if (firstTime) {
                    ChineseRepository.getInstance().saveAnswered(this@ToneGameView, "Tono", numberId)
                }
                runOnUiThread {
                    // With a score of 3, the first correct answer for this character gives 8, and
                    // any later correct answer gives 4.
                    setScore(getScore() + if (firstTime) 5 else 1)
                    ScoreManager.getInstance().updateScore(this@ToneGameView, getScoreTextView(), getScore(), true)
                    checkAchievement("logroTonos", "Tono", AppConfig.getAchievementGoal())
                    finishRound()
                }
            }
        }.start()
    }

    override fun onCorrectAnswer(view: View?, character: Character?) {
        // Setting the character before the super call means the base sees the same character the
        // listener passed in.
        setCurrentCharacter(character)
        super.onCorrectAnswer(view, character)
        stopTimer()
        animateBackgroundColor(view, getCorrectColor(), getDefaultButtonColor())
        (view as Button).setTextColor(getAnsweredTextColor())
        // All four buttons become unclickable and are marked used, so the touch listeners ignore
        // further touches for this round.
        getOptionButton1()?.isClickable = false
        getOptionButton2()?.isClickable = false
        getOptionButton3()?.isClickable = false
        getOptionButton4()?.isClickable = false
        markButtonUsed(getOptionButton1()?.id!!)
        markButtonUsed(getOptionButton2()?.id!!)
        markButtonUsed(getOptionButton3()?.id!!)
        markButtonUsed(getOptionButton4()?.id!!)
        FeedbackManager.getInstance().playFeedback(this, 0)
        getCharacterTextView()?.visibility = View.VISIBLE
        getMeaningTextView()?.visibility = View.VISIBLE
        showContinueButton()
        registerCorrectAnswer()
        // registerCorrectAnswer returns at once, so scheduleNextRound runs before its worker
        // thread posts the score update and finishRound.
        scheduleNextRound()
    }

    override fun setupGameParams() {
        // Timer, storage keys and three lives are set before super.setupGameParams, and the option
        // count of 4 after it.
        setTimerEnabled(true)
        setTimePlayedKey("TIME_PLAYED_TONOS")
        setGameTimeKey("GAME_TONOS_TIME")
        setLives(3)
        super.setupGameParams()
        setOptionCount(4)
    }

    override fun showTutorialDialog() {
        super.showTutorialDialog()
        // The stats dialog appears only once the tone tutorial is done, built from the
        // time-played, correct and wrong counters of this game.
        if (ChineseRepository.getInstance().isTutorialDone(this, "TUTORIAL_TONOS")) {
            showMessageDialog(
                0, "", R.drawable.dialog_icon, "",
                ChineseRepository.getInstance().getGameStats(this, "TIME_PLAYED_TONOS", "CONTADOR_ACIERTOS_TONO", "CONTADOR_FALLOS_TONO"),
                3500, 500
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Presenter, screen name, window setup and layout are all in place before super.onCreate
        // runs.
        setPresenter(WordGamePresenter(this))
        setScreenName(ToneGameView::class.java.simpleName)
        configureWindow()
        setContentView(R.layout.activity_tone_game)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // java.util.Random is Serializable, so the same generator instance can be saved and
        // restored.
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
        // Reveals the character, its meaning and the continue button. onWrongAnswer calls this
        // once the error count reaches the maximum.
        getCharacterTextView()?.visibility = View.VISIBLE
        getMeaningTextView()?.visibility = View.VISIBLE
        showContinueButton()
    }

    override fun onWrongAnswer(view: View?) {
        super.onWrongAnswer(view)
        // Only the touched button is disabled, so the remaining buttons stay available for further
        // tries.
        view?.isClickable = false
        // Each miss subtracts 1 with no floor here, so a score of 0 becomes -1.
        setScore(getScore() - 1)
        ScoreManager.getInstance().updateScore(this, getScoreTextView(), getScore(), false)
        animateBackgroundColor(view, getWrongColor(), getDefaultButtonColor())
        (view as Button).setTextColor(getAnsweredTextColor())
        FeedbackManager.getInstance().playFeedback(this, 1)
        ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_TONO")
        // Records the miss with 5 against the character's id, and the !! requires a current
        // character.
        ChineseRepository.getInstance().addWrongAnswer(this, 5, getCurrentCharacter()?.getId()!!)
        AnalyticsManager.getInstance().logEvent(this, "RESPONSE_TONO_WRONG")
        if (getErrorCount() >= getMaxErrors()) {
            restoreViews(view)
        }
    }

    override fun onReplayRequested() {
        super.onReplayRequested()
        playGameAudio()
    }

    override fun handleKeyCode(keyCode: Int): Boolean {
        // Returns false for every key code, reporting that none is handled here.
        return false
    }
}
