/*
 * Runs a true-or-false round on a sentence. The answer view shows either a record's real sentence
 * or a copy with one of its four parts swapped for a wrong part, and the player presses the first
 * button for true or the second for false. A press is checked against isTrueResponse in
 * updateButtonColor, which calls onCorrectAnswer or onWrongAnswer. Both reveal the hanzi and
 * translation, show the real sentence through updateQuestionView, and update XP and repository
 * counters. onGameEnd loads a new random record and truth value, and half a second later
 * resetViewsDelayed redraws the answer and makes the buttons accept presses again.
 */
package com.cyrodor.baselibrary.mvp.view.games.sentences

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.cyrodor.baselibrary.R
import config.AppConfig
import app.data.ChineseRepository
import display.ScreenMetrics
import html.HtmlTextFormatter
import game.SentenceGameView
import kotlin.random.Random
import pinyin.PinyinTools
import model.ChineseCharacter as Character
import model.CharacterRecord
import presenter.TrueOrFalsePresenter
import utils.FontUtils
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import helpers.AudioPlayer
import utils.ResourceKeys
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager

/**
 * Game screen built on SentenceGameView; most overridden hooks call the base implementation first
 * and then adjust this game's views and state.
 */
open class TrueOrFalseGameView : SentenceGameView() {

    // Estado de respuesta
    private var isTrueResponse = false
    /**
     * The characterB view. In a false round updateQuestionView shows it at full opacity with the
     * real sentence, next to the dimmed altered one. It is nullable and assigned only in
     * initViews, so every use goes through a null check.
     */
    private var characterView: TextView? = null


    /**
     * Answers are taken on ACTION_DOWN instead of on click, and the listener returns false so the
     * event still reaches the button's own handling. A button whose id is already in the clicked
     * set is ignored, which blocks repeat answers once onCorrectAnswer has marked both buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun bindListeners() {
        super.bindListeners()

        firstOptionButton()?.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN &&
                !isButtonClicked(v.id)
            ) {
                updateButtonColor(firstOptionButton(), true, 0)
            }
            false
        }

        secondOptionButton()?.setOnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN &&
                !isButtonClicked(v.id)
            ) {
                updateButtonColor(secondOptionButton(), false, 1)
            }
            false
        }

        // Tapping either sentence view opens a search with the text it currently shows, so in a
        // false round the answer view searches the altered sentence and characterB searches the
        // real one.
        answerTextView()?.setOnClickListener {
            openSentenceSearch(answerTextView()?.text.toString())
        }
        characterView?.setOnClickListener {
            openSentenceSearch(characterView?.text.toString())
        }
    }

    /**
     * Plays the current record's audio whatever the revelar flag says.
     */
    override fun onRevealAnswer(revelar: Boolean) {
        AudioPlayer.getInstance().play(this, currentRecord()?.audioFile())
    }

    /**
     * After the base handling, restarts the game audio, just as onIntroFinished does.
     */
    override fun onDialogClosed() {
        super.onDialogClosed()
        playGameAudio()
    }

    /**
     * Views are bound through the base setters, and the fonts are applied, before super.initViews
     * runs. The header text and icon, the overlay and tip layouts and the help button are set up
     * after that call. Because it uses findViewById, setContentView in onCreate must have run
     * first.
     */
    override fun initViews() {
        setGameLayout(findViewById(R.id.gameLayout))
        setTopImage(findViewById(R.id.topImage))
        setBottomImage(findViewById(R.id.bottomImage))
        setTitleTextView(findViewById(R.id.titleText))
        setSubtitleTextView(findViewById(R.id.subtitleText))
        setCharacterAView(findViewById(R.id.characterA))
        characterView = findViewById(R.id.characterB)
        setAnswerTextView(findViewById(R.id.answerText))
        setTipImage(findViewById(R.id.tipImage))
        setFirstOptionIcon(findViewById(R.id.firstOptionIcon))
        setSecondOptionIcon(findViewById(R.id.secondOptionIcon))
        setTimerProgress(findViewById(R.id.timerProgress))
        setXpTextView(findViewById(R.id.xpText))
        setFirstOptionButton(findViewById(R.id.firstOptionButton))
        setSecondOptionButton(findViewById(R.id.secondOptionButton))

        FontUtils.setTypefaces(
            arrayOf<TextView?>(
                hanziTextView(),
                translationTextView(),
                firstOptionButton(),
                secondOptionButton(),
                xpTextView(),
                questionTextView()
            ),
            AppConfig.Fonts.regular()
        )

        // The bold typeface is applied after the regular one, so the question view ends up bold
        // even though it is also in the array above.
        FontUtils.setTypeface(questionTextView(), AppConfig.Fonts.bold())
        super.initViews()
        pinyinText(
            getString(R.string.doesItMatch),
            R.drawable.icTrueOrFalse
        )
        bindOverlayLayout()
        bindTipLayout()
        setupInfoButton(
            infoImageView(),
            getString(R.string.doesItMatch),
            ResourceKeys.trueOrFalseHelp(this)
        )
    }

    /**
     * Redraws the answer text for the current truth value. In states 1 and 2 it also reveals the
     * real sentence; onGameFinished sets state 2.
     */
    override fun onRoundState() {
        super.onRoundState()
        refreshAnswerText()
        if (gameState() == 2 || gameState() == 1) updateQuestionView()
    }

    /**
     * The bundle must hold "isTrueResponse" as onSaveInstanceState writes it, because a missing
     * key gives null and the cast to Boolean throws. isTrueResponse is restored before
     * refreshAnswerText, so the same true or altered sentence is drawn again. A current record
     * must also exist, or the !! below throws.
     */
    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        isTrueResponse = savedInstanceState.getSerializable("isTrueResponse") as Boolean

        if (characterView != null) characterView!!.visibility =
            savedInstanceState.getInt("caracterBVisibility")

        hanziTextView()?.text = formatHanzi(currentRecord()!!)
        translationTextView()?.text = currentRecord()?.translation()
        characterView?.text = ""
        refreshAnswerText()
        answerTextView()?.visibility = View.VISIBLE

        updateQuestionView()
    }

    /**
     * State 2 is set before the base finish; it is one of the two states in which onRoundState
     * reveals the real sentence.
     */
    override fun onGameFinished() {
        setGameState(2)
        super.onGameFinished()
    }

    /**
     * Runs on a new background thread for each correct answer. It increments the hit counter,
     * saves progress for game 17 when shouldSaveProgress allows, and logs the response. The first
     * completion of a level gives 10 XP and marks the level completed; any later completion gives
     * 1. Example: after onGameEnd resets XP to 0, a first clear shows 10 and a replay shows 1.
     */
    open fun saveScoreAsync() {
        object : Thread() {
            override fun run() {
                ChineseRepository.getInstance().incrementCounter(
                    this@TrueOrFalseGameView,
                    "CONTADOR_ACIERTOS_TRUE_OR_FALSE"
                )
                if (shouldSaveProgress()) ChineseRepository.getInstance()
                    .saveProgress(this@TrueOrFalseGameView, 17, currentLevel())
                AnalyticsHelper.getInstance().logGameResponse(this@TrueOrFalseGameView, "RESPONSE_TRUE_OR_FALSE_OK")

                val xpGained: Int
                if (!ChineseRepository.getInstance().isLevelCompleted(
                        this@TrueOrFalseGameView,
                        "True_Or_False",
                        currentLevel()
                    )
                ) {
                    xpGained = 10
                    ChineseRepository.getInstance()
                        .setLevelCompleted(this@TrueOrFalseGameView, "True_Or_False", currentLevel())
                } else {
                    xpGained = 1
                }

                // The repository and analytics calls above run on this background thread. XP
                // update, display and trophy checks are posted back to the UI thread.
                runOnUiThread {
                    setXpPoints(xpPoints() + xpGained)
                    TrophyManager.getInstance().showXp(
                        this@TrueOrFalseGameView,
                        xpTextView(),
                        xpPoints(),
                        true
                    )
                    // The trophy check runs on the UI thread after the XP display, using the
                    // game's goal from AppConfig.
                    checkTrophy(
                        "logroTrueOrFalse",
                        "True_Or_False",
                        AppConfig.trueOrFalseGoal()
                    )
                }
            }
        }.start()
    }

    /**
     * Prepares the next round. It hides the question, hanzi, translation, answer and characterB
     * views, records the round in the stats, and loads a random record for the current level and
     * script. Buttons, icons and colours are reset at once, while the text redraw waits 500 ms. XP
     * restarts at 0 and the countdown is marked running. Any exception is printed and logged
     * instead of thrown.
     */
    override fun onGameEnd(correctAnswer: String?, selectedId: Int?) {
        super.onGameEnd(correctAnswer, selectedId)
        try {
            questionTextView()?.visibility = View.GONE
            translationTextView()?.visibility = View.INVISIBLE
            hanziTextView()?.visibility = View.INVISIBLE

            // Reset alpha y visibilidad independientemente de isTrueResponse
            answerTextView()?.visibility = View.INVISIBLE
            answerTextView()?.alpha = 1f
            characterView?.visibility = View.INVISIBLE

            setGameName("True_Or_False")
            updateGameStats("True_Or_False", roundCount())
            updateRoundResult(correctAnswer, selectedId, roundCount())

            setCurrentRecord(
                ChineseRepository.getInstance().getRandomRecord(
                    this,
                    currentLevel(),
                    isTraditionalChinese()
                )
            )

            // Each round is true or false with equal odds. The value must be set before the
            // delayed resetViewsDelayed runs, since refreshAnswerText picks the sentence from it.
            isTrueResponse = Random.nextBoolean()

            Handler(Looper.getMainLooper()).postDelayed({
                resetViewsDelayed(this)
            }, 500)

            // lastColors holds the colour each button got in its last answer: index 0 is the first
            // button and 1 the second, as written by updateButtonColor. It is read here before
            // fillLastColors runs and must be non-null, or the !! throws.
            animateViewColor(firstOptionButton(), defaultColor(), lastColors!![0])
            animateViewColor(secondOptionButton(), defaultColor(), lastColors!![1])
            fillLastColors()
            firstOptionButton()?.setTextColor(textColor())
            secondOptionButton()?.setTextColor(textColor())
            firstOptionButton()?.isClickable = true
            secondOptionButton()?.isClickable = true
            firstOptionButton()?.alpha = 1f
            secondOptionButton()?.alpha = 1f
            firstOptionIcon()?.isClickable = true
            secondOptionIcon()?.isClickable = true
            firstOptionIcon()?.setColorFilter(iconColor())
            secondOptionIcon()?.setColorFilter(iconColor())
            setXpPoints(0)
            setCountdownRunning(true)
            TrophyManager.getInstance().hideWithDelay(xpTextView())

            // When the tutorial is still pending, the game audio is played 500 ms later through
            // dismissTutorial.
            if (isTutorialPending("TUTORIAL_TRUE_OR_FALSE")) {
                Handler(Looper.getMainLooper()).postDelayed({
                    dismissTutorial(this)
                }, 500)
            }
            setAnswered(false)
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsHelper.getInstance()
                .logError(this, "ANALYTICS_ERROR_JUEGO_TRUE_OR_FALSE")
        }
    }

    override fun disableAnswers() {
        setAnswersLocked(true)
    }

    /**
     * Marks both button ids as clicked and makes the buttons unclickable, so the touch listeners
     * ignore presses until resetViewsDelayed clears the set. btn must be a Button, or the cast
     * throws. Sound 0 marks a correct answer, and onWrongAnswer plays sound 1. The real sentence
     * is revealed before the score is saved in the background.
     */
    override fun onCorrectAnswer(
        btn: View?,
        character: Character?
    ) {
        super.onCorrectAnswer(btn, character)
        showCorrectOverlay()

        animateViewColor(btn, correctColor(), defaultColor())
        (btn as Button).setTextColor(highlightTextColor())
        firstOptionButton()?.isClickable = false
        secondOptionButton()?.isClickable = false
        // Both button views must exist, because the !! on their ids throws otherwise.
        addClickedButton(firstOptionButton()?.id!!)
        addClickedButton(secondOptionButton()?.id!!)
        SoundPoolPlayer.getInstance().playSound(this, 0)

        hanziTextView()?.visibility = View.VISIBLE
        translationTextView()?.visibility = View.VISIBLE

        updateQuestionView()
        saveScoreAsync()
        showRetryOrContinue()
    }

    /**
     * The time and segment keys are set before the base call. Lives, XP and timer visibility are
     * set after it.
     */
    override fun trackGameStart() {
        setTimePlayedKey("TIME_PLAYED_TRUE_OR_FALSE")
        setSegmentKey("SEGMENT_GAME_TRUE_OR_FALSE")
        super.trackGameStart()
        setLivesEnabled(false)
        setXpEnabled(true)
        setTimerVisibility(View.GONE)
    }

    /**
     * Game type 1 and the presenter are set first, and setContentView runs before super.onCreate,
     * because initViews looks up ids from this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setGameType(1)
        setPresenter(TrueOrFalsePresenter(this))
        setScreenName(TrueOrFalseGameView::class.java.simpleName)
        initAnalytics()
        setContentView(R.layout.activityTrueOrFalse)
        super.onCreate(savedInstanceState)
        setTransitionDelay(250)
    }

    /**
     * Saves the truth value and the characterB visibility under the keys that restoreState reads
     * back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("isTrueResponse", isTrueResponse)
        if (characterView != null) outState.putInt("caracterBVisibility", characterView!!.visibility)
    }

    /**
     * A wrong answer subtracts 5 from the current XP, so 0 becomes -5, and the result is shown
     * with the false flag. It records the failure counter and the record id as a failed answer for
     * game 17; with no current record the !! throws. Unlike onCorrectAnswer, it adds no button ids
     * to the clicked set here.
     */
    override fun onWrongAnswer(btnIncorrecto: View?) {
        super.onWrongAnswer(btnIncorrecto)
        showWrongOverlay()
        markWrongButton(btnIncorrecto)
        hanziTextView()?.visibility = View.VISIBLE
        translationTextView()?.visibility = View.VISIBLE
        updateQuestionView()
        setXpPoints(xpPoints() - 5)
        TrophyManager.getInstance().showXp(this, xpTextView(), xpPoints(), false)
        animateViewColor(btnIncorrecto, wrongColor(), defaultColor())
        (btnIncorrecto as Button).setTextColor(highlightTextColor())
        SoundPoolPlayer.getInstance().playSound(this, 1)
        ChineseRepository.getInstance()
            .incrementCounter(this, "CONTADOR_FALLOS_TRUE_OR_FALSE")
        ChineseRepository.getInstance().saveFailedAnswer(
            this,
            17,
            currentRecord()?.id()!!
        )
        AnalyticsHelper.getInstance().logGameResponse(this, "RESPONSE_TRUE_OR_FALSE_WRONG")
        showRetryOrContinue()
    }

    /**
     * A true round shows the real sentence, while a false round shows buildAnswerText's altered
     * one. Either way the text size is fitted to the screen width from the four simplified parts,
     * even when traditional script is shown.
     */
    override fun refreshAnswerText() {
        val textoChino =
            if (isTrueResponse) getSentenceText(
                currentRecord()
            ) else buildAnswerText(currentRecord())

        answerTextView()?.setTextColor(textColor())
        answerTextView()?.text = textoChino

        AnimationHelper.getInstance()
            .autoSizeText(
                currentRecord()?.part1Simplified() +
                        currentRecord()?.part2Simplified() +
                        currentRecord()?.part3Simplified() +
                        currentRecord()?.part4Simplified(),
                answerTextView(),
                ScreenMetrics.screenWidth(this)
            )
    }

    // Respuesta incorrecta si el botón pulsado no coincide con isTrueResponse
    private fun updateButtonColor(button: Button?, esBoton1: Boolean, index: Int) {
        // The first button counts as true and the second as false. Example: in a false round a
        // press on the second button matches neither condition, so it is correct and lastColors[1]
        // gets the correct colour.
        if (isTrueResponse && !esBoton1 || !isTrueResponse && esBoton1) {
            onWrongAnswer(button)
            lastColors!!
                .set(index, wrongColor())
        } else {
            onCorrectAnswer(button, currentCharacter())
            lastColors!!
                .set(index, correctColor())
        }
    }

    // Construye la frase sustituyendo por la parte incorrecta la parte indicada en el registro
    private fun buildAnswerText(c: CharacterRecord?): String {
        // Uses the traditional parts when isTraditionalChinese is on, otherwise the simplified
        // ones. Positions 1 to 3 replace that part, and any other value, 4 included, replaces part
        // 4. Example: parts A, B, C, D with wrong part W at position 2 give "AWCD". A null record
        // or null part throws through !!.
        return if (isTraditionalChinese()) {
            when {
                c?.wrongPartPosition() == 1 ->
                    c.wrongPartTraditional()!! + c.part2Traditional()!! + c.part3Traditional()!! + c.part4Traditional()!!
                c?.wrongPartPosition() == 2 ->
                    c.part1Traditional()!! + c.wrongPartTraditional()!! + c.part3Traditional()!! + c.part4Traditional()!!
                c?.wrongPartPosition() == 3 ->
                    c.part1Traditional()!! + c.part2Traditional()!! + c.wrongPartTraditional()!! + c.part4Traditional()!!
                else ->
                    c?.part1Traditional()!! + c.part2Traditional()!! + c.part3Traditional()!! + c.wrongPartTraditional()!!
            }
        } else {
            when {
                c?.wrongPartPosition() == 1 ->
                    c.wrongPartSimplified()!! + c.part2Simplified()!! + c.part3Simplified()!! + c.part4Simplified()!!
                c?.wrongPartPosition() == 2 ->
                    c.part1Simplified()!! + c.wrongPartSimplified()!! + c.part3Simplified()!! + c.part4Simplified()!!
                c?.wrongPartPosition() == 3 ->
                    c.part1Simplified()!! + c.part2Simplified()!! + c.wrongPartSimplified()!! + c.part4Simplified()!!
                else ->
                    c?.part1Simplified()!! + c.part2Simplified()!! + c.part3Simplified()!! + c.wrongPartSimplified()!!
            }
        }
    }

    private fun updateQuestionView() {
        // In a false round the altered sentence in the answer view is dimmed to 0.25 alpha and
        // characterB appears beside it.
        if (!isTrueResponse) {
            answerTextView()?.alpha = 0.25f
            characterView?.alpha = 1f
            characterView?.visibility = View.VISIBLE
        }

        // With tone colouring on, the view for the round type gets HTML that colours the sentence
        // using tones taken from the record's normalized and split pinyin: the answer view in a
        // true round, characterB in a false one. With it off, characterB always gets the plain
        // sentence, even in a true round where it stays hidden.
        if (isToneColorEnabled()) {
            val activeTextView = if (isTrueResponse) answerTextView() else characterView
            activeTextView?.text = HtmlTextFormatter.fromHtml(
                PinyinTools.getInstance().colorize(
                    getSentenceText(
                        currentRecord()
                    ),
                    PinyinTools.getInstance().applyTones(
                        PinyinTools.getInstance().normalize(
                            getSentenceText(currentRecord())
                        ),
                        PinyinTools.getInstance().extractTones(
                            PinyinTools.getInstance().splitSyllables(
                                PinyinTools.getInstance().normalize(currentRecord()?.pinyin())
                            )
                        )
                    )
                )!!
            )
        } else {
            characterView?.setTextColor(textColor())
            characterView?.text = getSentenceText(
                currentRecord()
            )
        }

        // Auto-ajustar tamaño de texto
        AnimationHelper.getInstance()
            .autoSizeText(
                currentRecord()?.part1Simplified() +
                        currentRecord()?.part2Simplified() +
                        currentRecord()?.part3Simplified() +
                        currentRecord()?.part4Simplified(),
                characterView,
                ScreenMetrics.screenWidth(this)
            )
    }
    override fun onIntroFinished() {
        super.onIntroFinished()
        playGameAudio()
    }

    /**
     * Helpers take the activity as a parameter so the delayed lambdas in onGameEnd can reach its
     * views.
     */
    companion object {

        /**
         * Runs 500 ms after onGameEnd on the main looper. It fills the hidden hanzi and
         * translation views for the new record, blanks characterB, redraws and shows the answer,
         * and clears the clicked set so the buttons accept presses again. A current record must
         * exist, or the !! throws.
         */
        private fun resetViewsDelayed(view: TrueOrFalseGameView){
            view.hanziTextView()?.text = view.formatHanzi(view.currentRecord()!!)
            view.translationTextView()?.text = view.currentRecord()?.translation()
            view.characterView?.text = ""
            view.refreshAnswerText()
            view.answerTextView()?.visibility = View.VISIBLE
            view.clearClickedButtons()
        }

        /**
         * Posted from onGameEnd while the tutorial is pending; it only plays the game audio.
         */
        private fun dismissTutorial(view: TrueOrFalseGameView){
            view.playGameAudio()
        }

    }
}
