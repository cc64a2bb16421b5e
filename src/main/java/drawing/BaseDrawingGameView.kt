package drawing

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.data.ChineseRepository
import app.tutorial.AnimationHelper
import app.tutorial.DataLoader
import com.cyrodor.baselibrary.mvp.helper.drawingview.DrawingView
import game.ChineseGameActivity
import helpers.AudioPlayer
import model.ChineseCharacter
import strokes.StrokeData
import unnamed.ActivityPresenter

/**
 * Base of the drawing games (stroke writing): [ChineseGameActivity] under the names these games use
 * for its members. The player traces the current hanzi on the drawing canvas. Each stroke is
 * checked against its reference stroke as it is drawn (StrokeDemoActivity's practice mode), and a
 * wrong one is taken off the canvas; the check button then judges the whole hanzi.
 */
open class BaseDrawingGameView : ChineseGameActivity() {

    private var resultIcon: ImageView? = null
    private var donutTextView: TextView? = null
    private var nextQuestionButton: ImageView? = null
    private var checkButton: ImageView? = null

    // Decorations of a drawing game's layout, which the game hides; this layout has none.
    private var largeTextView: TextView? = null
    private var smallTextView: TextView? = null
    private var tutorialImage: ImageView? = null

    private var countdown: CountDownTimer? = null
    private var restartPending = false
    private var hintUsed = false

    /** Strokes of the hanzi that matched their reference stroke since the board was reset. */
    private var matchedStrokes = 0

    /** Strokes of the round that did not match. */
    private var mistakes = 0

    /** Every reference stroke of the hanzi has been matched. */
    private var drawingComplete = false

    /** The HSK level of the word being written. */
    private var currentLevel = 0

    // HOOKS

    /** Binds the game's own buttons once the shared views are bound, and readies the canvases. */
    override fun initViews() {
        super.initViews()
        bindOverlayLayout()
        checkButton = findViewById(R.id.check_image)
        loadScreenMetrics()
        loadBrushes()
    }

    override fun bindTutorialButtons() = setupListeners()
    open fun setupListeners() {
        super.bindTutorialButtons()
        nextQuestionButton?.setOnClickListener {
            if (isClickAllowed()) {
                onNextClicked(nextQuestionButton)
            }
        }
    }

    override fun loadColorsAndSettings() = loadColors()
    open fun loadColors() = super.loadColorsAndSettings()

    override fun initGameData() = setupGame()
    protected open fun setupGame() = super.initGameData()

    /** A round is set up; from then on the game is past its first question. */
    override fun startNextRound(chineseCharacter: String?, id: Int?) {
        nextQuestion(chineseCharacter, id)
        firstTime = false
    }
    protected open fun nextQuestion(customText: String?, customImage: Int?) = super.startNextRound(customText, customImage)

    override fun afterInit() = showTutorialDialog()
    protected open fun showTutorialDialog() = super.afterInit()

    override fun onTutorialFinished() = onTutorialClosed()
    open fun onTutorialClosed() = super.onTutorialFinished()

    override fun onTutorialReset() = onDialogClosed()
    open fun onDialogClosed() = super.onTutorialReset()

    override fun playGameAudio(firstTime: Boolean) = addToWordList(firstTime)
    protected open fun addToWordList(animated: Boolean) = super.playGameAudio(animated)

    override fun showFirstHint() = onHintRequested()
    protected open fun onHintRequested() = super.showFirstHint()

    /** The regular game was chosen in the mode chooser: the player plays again. */
    override fun resetGameMode() = onPlayAgain()
    protected open fun onPlayAgain() = super.resetGameMode()

    override fun loadGameImage(imageFile: ImageView?) = onSkipClicked(imageFile)

    override fun isIntersticialAllowed(position: Int) = isOptionEnabled(position)
    open fun isOptionEnabled(value: Int) = super.isIntersticialAllowed(value)

    override fun onGameLoaded() = onGameStarted()
    open fun onGameStarted() = super.onGameLoaded()

    /** The replay of one stroke ended; it is correct when the round is already won. */
    override fun onStrokeAnimationEnd() {
        super.onStrokeAnimationEnd()
        onStrokeAnimationFinished(isRoundWon())
    }
    protected open fun onStrokeAnimationFinished(correct: Boolean) {}

    override fun showGoodResult(completedStrokeSet: Boolean) {
        super.showGoodResult(completedStrokeSet)
        matchedStrokes++
        // Once the hanzi is complete, further strokes are no longer checked.
        if (completedStrokeSet) {
            drawingComplete = true
            exitPracticeMode()
        }
    }

    override fun showBadResult() {
        super.showBadResult()
        mistakes++
    }

    override fun setCurrentLevel(level: Int) {
        currentLevel = level
    }

    override fun cancelTimer() {
        countdown?.cancel()
        super.cancelTimer()
    }

    /** The next button was tapped: the game moves on to the following hanzi. */
    protected open fun onNextClicked(btnOption: ImageView?) = moveToNextEntry(btnOption)

    /** The skip button was tapped: the hanzi is left unwritten and the game moves on. */
    protected open fun onSkipClicked(btnOption: ImageView?) = moveToNextEntry(btnOption)

    /**
     * Puts the following hanzi on the board, cleared, with its strokes to check and their order
     * playing, and hides it in the title. A word of several hanzi stays one round, so this is done
     * here for each hanzi.
     */
    private fun moveToNextEntry(button: ImageView?) {
        button?.let {
            AnimationHelper.getInstance().playAnimation(this, it)
            AnimationHelper.getInstance().tintImageView(it, colorApp, colorGreyIcons)
        }
        if (characters.isNotEmpty()) {
            characterIndex = (characterIndex + 1) % characters.size
        }
        characterText?.visibility = View.INVISIBLE
        clearDrawings()
        resetStrokes()
        startStrokeAnimation()
    }

    /** Starts the game over from a word drawn at random. */
    protected open fun restartGame(looping: Boolean) {
        restartPending = true
        startNextRound(null, null)
    }

    /** The writing time ran out: it counts as a wrong answer. */
    protected open fun onTimerFinished() = onWrongAnswer(demoDrawingView)

    /** A check is under way: a stroke order or hint still playing stops, so the drawing stands alone. */
    protected open fun checkDrawing() = stopAnimations()

    // DRAWING

    /** Taps on the check button count while the round is not won yet. */
    protected fun canCheckDrawing() = isClickAllowed() && !isRoundWon()

    /** True while no stroke has been kept since the board was reset. */
    protected fun isDrawingEmpty() = matchedStrokes == 0 && (demoDrawingView?.strokeCount ?: 0) == 0

    /**
     * Judges the drawing: with every reference stroke matched the round is won and the hanzi shows
     * in the title; otherwise the answer counts as wrong and the player may go on drawing.
     */
    protected fun evaluateDrawing() {
        if (drawingComplete) {
            characterText?.visibility = View.VISIBLE
            onCorrectAnswer(demoDrawingView, chineseCharacter)
        } else {
            onWrongAnswer(demoDrawingView)
        }
    }

    /** Clears the three canvases and the strokes drawn so far. */
    protected fun clearDrawings() = resetDrawingViews()

    /**
     * Loads the reference strokes of the current hanzi (none when it has no stroke data) and checks
     * each stroke drawn from now on against them, from the first.
     */
    protected fun resetStrokes() {
        val entry = characters.getOrNull(characterIndex)
        referenceStrokeSet = entry?.let { DataLoader.INSTANCE.loadStrokeData(this, it.dataKey) } ?: StrokeData()
        matchedStrokes = 0
        drawingComplete = false
        enterPracticeMode()
    }

    /** Plays the stroke order of the current hanzi on the overlay canvas. */
    protected fun startStrokeAnimation() = playDemo(referenceStrokeSet)

    /** Replays the stroke to draw next on the guide canvas. */
    protected fun showHint() {
        hintUsed = true
        playHint()
    }

    /** Clears the guide canvas, where the hints are drawn. */
    protected fun resetHint() {
        practiceDrawingView?.clear()
    }

    /** A new word: the player has a clean first attempt at it again. */
    protected fun resetRound() {
        isFirstAttempt = true
        mistakes = 0
        hintUsed = false
    }

    /** The hanzi was written with no wrong stroke, no hint and no failed check. */
    protected fun wasLastAnswerCorrect() = isFirstAttempt && mistakes == 0 && !hintUsed

    protected fun setMistakes(count: Int) {
        mistakes = count
    }

    protected fun setHintUsed(used: Boolean) {
        hintUsed = used
    }

    // TIMER

    protected fun getCountdown() = countdown

    /**
     * Starts the writing time of the round anew when the game and the quiz timer setting allow it;
     * onTimerFinished runs at its end.
     */
    protected fun resetTimer() {
        countdown?.cancel()
        countdown = null
        if (isTimerEnabled && ChineseRepository.getInstance().isQuizTimerEnabled(this)) {
            countdown = object : CountDownTimer(ROUND_TIME_MS, ROUND_TIME_MS) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() = onTimerFinished()
            }.start()
        }
    }

    // VIEWS

    protected fun getDrawingView() = demoDrawingView
    protected fun setDrawingView(view: DrawingView?) { demoDrawingView = view }
    protected fun setOverlayDrawingView(view: DrawingView?) { animationDrawingView = view }
    protected fun getGuideDrawingView() = practiceDrawingView
    protected fun setGuideDrawingView(view: DrawingView?) { practiceDrawingView = view }
    protected fun getTitleTextView() = characterText
    protected fun setMainTextView(view: TextView?) { characterText = view }
    protected fun getPronunciationTextView() = pinyinText
    protected fun setSecondaryTextView(view: TextView?) { pinyinText = view }
    protected fun getInfoTextView() = meaningText
    protected fun setPromptTextView(view: TextView?) { meaningText = view }
    protected fun getXpTextView() = pointsText
    protected fun setCounterTextView(view: TextView?) { pointsText = view }
    protected fun getResultIcon() = resultIcon
    protected fun setResultIcon(image: ImageView?) { resultIcon = image }
    protected fun getExtraTextView() = donutTextView
    protected fun setDonutTextView(view: TextView?) { donutTextView = view }
    protected fun setNextButton(image: ImageView?) { nextQuestionButton = image }
    protected fun getCheckButton() = checkButton
    protected fun getLargeTextView() = largeTextView
    protected fun getSmallTextView() = smallTextView
    protected fun getTutorialImage() = tutorialImage
    protected fun getToolbarIcon() = topImage
    protected fun getDataStudioButton() = bottomImage

    /** The view whose background flashes with the answers: the screen's layout. */
    protected fun getBackgroundView(): View? = findViewById<ViewGroup?>(android.R.id.content)?.getChildAt(0)

    // COLORS

    protected fun getBackgroundColor() = colorBackground
    protected fun getHintFlashColor() = highlightColor
    protected fun getCorrectColor() = colorGreen

    // ROUND STATE

    protected fun getCurrentCharacter() = chineseCharacter
    protected fun setCurrentCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun getCurrentCharacterId() = numberId
    protected fun setCurrentCharacterId(id: Int) { numberId = id }
    protected fun getEntries() = characters
    protected fun getCurrentIndex() = characterIndex
    protected fun setCurrentIndex(index: Int) { characterIndex = index }
    protected fun isFirstQuestion() = firstTime
    protected fun isRestartPending() = restartPending
    protected fun setRestartPending(pending: Boolean) { restartPending = pending }
    protected fun setGameFinished(finished: Boolean) { gameState = if (finished) 1 else 0 }
    protected fun resetBoard() = restartRound()
    protected fun getEarnedXp() = characterScore
    protected fun setEarnedXp(xp: Int) { characterScore = xp }
    protected fun getCharacterFilter() = gameMode
    protected fun selectRequestedCharacter(text: String?, id: Int?, filter: Int) = resolveGameId(text, id, filter)
    protected fun getLanguage() = currentLanguage
    protected fun getPronunciation(character: ChineseCharacter?) = getCharacterInfo(character)

    /**
     * Shows the word of the round in view with the hanzi to write, entryText, left out. The title
     * gets that hanzi; it stays hidden until the round is won.
     */
    protected fun showCharacterInfo(entryText: String?, character: ChineseCharacter?, view: TextView?) {
        characterText?.text = entryText
        val word = character?.simplified ?: ""
        view?.text = if (entryText.isNullOrEmpty()) word else word.replace(entryText, "＿")
    }

    // ROUND FLOW

    protected fun isTutorialPending(tutorialKey: String) = ChineseRepository.getInstance().shouldShowTutorial(this, tutorialKey)
    protected fun onQuestionShown() = clearClickedButtons()
    protected fun showCelebration() = showSuccessAnimation()
    protected fun saveProgress() = updateProgress(currentTableName)
    protected fun refreshScore() = updateProgress(currentTableName)
    protected fun playAudio(audio: String?) = AudioPlayer.getInstance().play(this, audio)

    // SETUP

    /** Reads the hanzi the game goes through: one per distinct hanzi of the course words, in word order. */
    protected fun loadSettings() {
        if (characters.isEmpty()) {
            saveCharacters()
        }
    }

    @JvmName("setPresenter") protected fun setGamePresenter(value: ActivityPresenter?) { presenter = value }
    protected fun setGameName(tableName: String) { currentTableName = tableName }
    protected fun setGameTimeKey(key: String) { segmentPlayedTime = key }
    protected fun setTimeFactor(ratio: Double) { randomThreshold = ratio }
    protected fun setColumns(count: Int) = setOptionCount(count)
    protected fun setupBackButton() = bindHomeIcon()
    protected fun setupToolbarIcon(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)

    private companion object {
        /** The time a hanzi gives for writing it while the quiz timer is on. */
        const val ROUND_TIME_MS = 30000L
    }
}
