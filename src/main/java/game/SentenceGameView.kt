/*
 * Routes ChineseGameActivity's overridden callbacks through chains of open hooks that end in the
 * superclass, so a sentence game can override any link. It also exposes the superclass's views,
 * colors, round state and helpers under further names, and it keeps its own state: a lives row, a
 * voice flag, a countdown drawn on the timer ring, and the timing of the round just played.
 * startNextRound stops the countdown, hands the round to the superclass, resets the timing and,
 * with autoStart, starts the countdown again. onCorrectAnswer stops the countdown and marks the
 * round right, while onWrongAnswer only pauses it and counts the miss. saveHistory then turns
 * those fields into a session row, and a countdown that runs out calls onGameFinished, which locks
 * both answers.
 */
package game

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.data.ChineseRepository
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import app.tutorial.TextToSpeechHelper
import app.tutorial.TrophyManager
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import helpers.AudioPlayer
import model.CharacterRecord
import model.ChineseCharacter

/**
 * Base of the sentence games (fill the gap, true or false, speaking): [ChineseGameActivity] under
 * the names these games use for its members.
 */
open class SentenceGameView : ChineseGameActivity() {

    /**
     * Each of these views stays null until its game calls the matching setter; the code here
     * reaches them only through safe calls or the elvis in getHeaderIcon.
     */
    private var answerTextView: TextView? = null
    private var optionIcon1: ImageView? = null
    private var optionIcon2: ImageView? = null
    private var infoButton: ImageView? = null
    private var questionTextView: TextView? = null
    private var extraInfoView: TextView? = null
    private var headerIcon: ImageView? = null
    private var micImage: ImageView? = null
    private var rewardAnimationView: ImageView? = null
    private var livesContainer: LinearLayout? = null
    private var topImageView: ImageView? = null
    private var bottomImageView: ImageView? = null
    private var tipImage: ImageView? = null
    private var resultLayout: LinearLayout? = null

    /**
     * Set only by setMaxLives. A value above 0 shows the lives row and 0 or below hides it,
     * whichever of setMaxLives and setLivesContainer runs first.
     */
    private var lifeCount = 0
    private var voiceGame = false

    // The round's countdown, drawn on the timer ring.
    private var countdown: CountDownTimer? = null
    /**
     * The full length of the countdown, used as the divisor for the ring's percentage. Only
     * startCountdown sets it, so a resumed countdown still scales against the original total.
     */
    private var countdownTotalMs = 0L
    /**
     * The time left as of the last tick. pauseCountdown keeps it so resumeCountdown can go on from
     * there, while stopCountdown and onFinish zero it; 0 means there is nothing to resume.
     */
    private var countdownLeftMs = 0L
    private var timeLimitMinutes = 0
    private var autoStart = false

    // The round just played, for its session row.
    private var roundStartTime = 0L
    /**
     * Stays 0 until the round is answered. A wrong answer sets it too, so after retries it holds
     * the time of the latest answer.
     */
    private var roundEndTime = 0L
    private var roundRight = false
    /**
     * Counts every wrong answer in the round, not just the first; startNextRound resets it to 0.
     */
    private var roundWrongCount = 0

    /** The sentence games draw sentences: initGameData counts them. */
    init {
        contentType = 2
    }

    // HOOKS

    override fun bindTutorialButtons() = setListeners()
    protected open fun setListeners() = bindListeners()
    protected open fun bindListeners() = setupListeners()
    protected open fun setupListeners() = super.bindTutorialButtons()

    override fun refreshScreen() = updateRound()
    protected open fun updateRound() = onRoundState()
    protected open fun onRoundState() = super.refreshScreen()

    override fun restoreState(savedInstanceState: Bundle) = restoreInstanceState(savedInstanceState)
    protected open fun restoreInstanceState(savedInstanceState: Bundle) = super.restoreState(savedInstanceState)

    /**
     * The old countdown stops before the superclass draws the new round. The timing fields are
     * reset only after that call returns, so roundStartTime marks the moment the new round is in
     * place.
     */
    override fun startNextRound(chineseCharacter: String?, id: Int?) {
        stopCountdown()
        showResult(chineseCharacter, id)
        roundStartTime = System.currentTimeMillis()
        roundEndTime = 0L
        roundRight = false
        roundWrongCount = 0
        // startCountdown stops any running countdown first, so a second start through onRoundReady
        // restarts it from full instead of running two timers.
        if (autoStart) startCountdown()
    }
    protected open fun showResult(textResult: String?, tipo: Int?) = onGameEnd(textResult, tipo)
    protected open fun onGameEnd(correctAnswer: String?, selectedId: Int?) = super.startNextRound(correctAnswer, selectedId)

    override fun initGameData() = onSessionStart()
    protected open fun onSessionStart() = trackGameStart()
    protected open fun trackGameStart() = initGame()
    protected open fun initGame() = initGameSettings()
    protected open fun initGameSettings() = super.initGameData()

    override fun playGameAudio(firstTime: Boolean) = onRevealAnswer(firstTime)
    protected open fun onRevealAnswer(revelar: Boolean) = super.playGameAudio(revelar)

    /**
     * Unlike its neighbours, this chain never reaches the superclass: the lock is done here by
     * setAnswersLocked(true).
     */
    override fun disableButtons() = disableAnswers()
    protected open fun disableAnswers() = setAnswersLocked(true)

    override fun restartRound() = clearRoundState()
    protected open fun clearRoundState() = super.restartRound()

    override fun onCorrectAnswer(view: View?, character: ChineseCharacter?) {
        // A full stop zeroes countdownLeftMs, so a later setPaused(false) cannot resume a
        // countdown for a round that is already won.
        stopCountdown()
        roundEndTime = System.currentTimeMillis()
        roundRight = true
        super.onCorrectAnswer(view, character)
    }

    override fun onWrongAnswer(view: View?) {
        // Only a pause, so setPaused(false) can go on with the remaining time if the game allows
        // another try.
        pauseCountdown()
        roundEndTime = System.currentTimeMillis()
        roundWrongCount++
        super.onWrongAnswer(view)
    }

    override fun onTutorialReset() = onDialogClosed()
    protected open fun onDialogClosed() = super.onTutorialReset()

    override fun onTutorialEnd() = onIntroFinished()
    protected open fun onIntroFinished() = super.onTutorialEnd()

    override fun onDialogResult(i: Int, s: String?, i1: Int) = onPopupResult(i, s, i1)
    protected open fun onPopupResult(popUpCode: Int, result: String?, id: Int) = super.onDialogResult(popUpCode, result, id)

    override fun isIntersticialAllowed(position: Int) = consumesRequest(position)
    protected open fun consumesRequest(requestCode: Int) = super.isIntersticialAllowed(requestCode)

    override fun onHanziModeChanged() = refreshTexts()
    protected open fun refreshTexts() = super.onHanziModeChanged()

    override fun onExamStarted() = refreshExamState()
    protected open fun refreshExamState() = super.onExamStarted()

    override fun navigateHomeOrFinish() = onExit()
    protected open fun onExit() = super.navigateHomeOrFinish()

    override fun setupScreen() = onStartPlay()
    protected open fun onStartPlay() = super.setupScreen()

    /** Once the first round is drawn, the game's tutorial or tips come up. */
    override fun afterInit() {
        super.afterInit()
        showTutorial()
    }

    override fun cancelTimer() {
        // Both the ring countdown of this class and whatever timer the superclass runs are
        // cancelled.
        stopCountdown()
        super.cancelTimer()
    }

    /** Draws the sentence of the round; a game that shows it highlighted fills this in. */
    protected open fun updateSentenceText() {}

    /** The round's time ran out: the answers close and the game goes on as after an answer. */
    protected open fun onGameFinished() {
        // Locking also adds both button ids to the clicked list, so taps are skipped until
        // setAnswersLocked(false) clears it.
        setAnswersLocked(true)
        showNextButton()
    }

    /** Redraws the answer text of the round; a game that shows one fills it in. */
    open fun refreshAnswerText() {}

    /** Opens a sentence of the round in the dictionary. */
    open fun onSentenceSelected(sentence: String?) = openWord(sentence)
    /**
     * onSentenceSelected is open, so an override of it also changes what this alias does.
     */
    protected fun openSentenceSearch(sentence: String?) = onSentenceSelected(sentence)

    // VIEWS

    protected fun getOptionButton1() = button1
    /**
     * Every button accessor here maps to button1 or button2. Setting the speak button therefore
     * replaces the first option button as well.
     */
    protected fun setOptionButton1(button: Button?) { button1 = button }
    protected fun getOptionButton2() = button2
    protected fun setOptionButton2(button: Button?) { button2 = button }
    protected fun firstOptionButton() = button1
    protected fun setFirstOptionButton(button: Button?) { button1 = button }
    protected fun secondOptionButton() = button2
    protected fun setSecondOptionButton(button: Button?) { button2 = button }
    protected fun getSpeakButton() = button1
    protected fun setSpeakButton(button: Button?) { button1 = button }

    protected fun getFirstHelpButton() = pinyinHelpImage
    protected fun setFirstHelpButton(image: ImageView?) { pinyinHelpImage = image }
    protected fun getSecondHelpButton() = meaningHelpImage
    protected fun setSecondHelpButton(image: ImageView?) { meaningHelpImage = image }
    protected fun getOptionIcon1() = optionIcon1
    protected fun setOptionIcon1(image: ImageView?) { optionIcon1 = image }
    protected fun getOptionIcon2() = optionIcon2
    protected fun setOptionIcon2(image: ImageView?) { optionIcon2 = image }
    protected fun firstOptionIcon() = optionIcon1
    protected fun setFirstOptionIcon(image: ImageView?) { optionIcon1 = image }
    protected fun secondOptionIcon() = optionIcon2
    protected fun setSecondOptionIcon(image: ImageView?) { optionIcon2 = image }
    protected fun getInfoButton() = infoButton
    protected fun setInfoButton(image: ImageView?) { infoButton = image }
    /**
     * donutProgress is the ring the countdown draws on; while it is null, the ticks update
     * nothing.
     */
    protected fun setTimerProgress(progress: DonutProgress?) { donutProgress = progress }

    protected fun hanziTextView() = characterText
    protected fun answerTextView() = answerTextView
    protected fun setAnswerTextView(view: TextView?) { answerTextView = view }
    protected fun getSentenceInfoView() = pinyinText
    /**
     * setSentenceInfoView and setHintLabel both write pinyinText, so whichever of them is called
     * last sets the view.
     */
    protected fun setSentenceInfoView(view: TextView?) { pinyinText = view }
    protected fun getAnswerLabel() = pinyinText
    protected fun getTranslationView() = meaningText
    protected fun setTranslationView(view: TextView?) { meaningText = view }
    protected fun getTranslationLabel() = meaningText
    protected fun setTranslationLabel(view: TextView?) { meaningText = view }
    protected fun translationTextView() = meaningText
    protected fun getXpView() = pointsText
    /**
     * Four setters write pointsText; setXpEnabled and setScoreVisible show or hide whatever view
     * was set last.
     */
    protected fun setXpView(view: TextView?) { pointsText = view }
    protected fun xpTextView() = pointsText
    protected fun setXpTextView(view: TextView?) { pointsText = view }
    protected fun getPointsLabel() = pointsText
    protected fun setXpLabel(view: TextView?) { pointsText = view }

    // COLORS

    @JvmName("lastColorList") protected fun getLastColors() = lastColors
    protected fun getButtonColor() = colorGreyPanel
    override fun defaultColor() = colorGreyPanel
    protected fun getCorrectColor() = colorGreen
    protected fun correctColor() = colorGreen
    protected fun getWrongColor() = colorRed
    protected fun wrongColor() = colorRed
    protected fun getIconColor() = colorGreyIcons
    protected fun iconColor() = colorGreyIcons
    protected fun getTextColor() = defaultTextColor
    protected fun textColor() = defaultTextColor
    protected fun getAnsweredTextColor() = colorWhite
    protected fun setButtonColors(view: View?, toColor: Int, fromColor: Int) = animateViewColor(view, toColor, fromColor)
    protected fun fillLastColors() = initLastColors()

    // ROUND STATE

    protected fun getSentence() = chineseSentence
    protected fun getCurrentSentence() = chineseSentence
    protected fun currentRecord() = chineseSentence
    protected fun currentCharacter() = chineseCharacter
    protected fun getLevel() = numberId
    protected fun currentLevel() = numberId
    protected fun getGameId() = numberId
    protected fun getCurrentLevel() = gameMode
    protected fun getAnswerState() = gameState
    protected fun gameState() = gameState
    @JvmName("assignGameState") protected fun setGameState(state: Int) { gameState = state }
    protected fun getXp() = characterScore
    protected fun setXp(xp: Int) { characterScore = xp }
    protected fun xpPoints() = characterScore
    protected fun setXpPoints(xp: Int) { characterScore = xp }
    protected fun getScore() = characterScore
    protected fun isTraditionalChinese() = isTraditionalHanzi
    protected fun isToneColorEnabled() = isHanziColorEnabled

    protected fun getSentenceText(sentence: CharacterRecord?) = getHanzi(sentence)
    protected fun getDisplaySentence(sentence: CharacterRecord?) = getHanzi(sentence)
    protected fun formatHanzi(sentence: CharacterRecord) = getHanzi(sentence)
    /**
     * getSentenceText, getDisplaySentence and formatHanzi all give the same getHanzi result, while
     * this one gives getSentenceInfo instead.
     */
    protected fun getAnswerText(sentence: CharacterRecord?) = getSentenceInfo(sentence)

    // ROUND FLOW

    @JvmName("isInteractiveNow") protected fun isInteractive() = isClickAllowed()
    /**
     * isOptionLocked and isRepeatedClick read the same clicked list that disableOption and
     * setAnswersLocked(true) add to.
     */
    protected fun isOptionLocked(id: Int) = isButtonClicked(id)
    protected fun isRepeatedClick(id: Int) = isButtonClicked(id)
    protected fun disableOption(id: Int) = addClickedButton(id)
    protected fun markWrongButton(view: View?) = onWrongButton(view)
    protected fun showRetryOrContinue() = showNextButton()
    protected fun updateRetryButton() = showRetryButton()
    protected fun updateGameStats(tablename: String, offset: Int) = getRandomId(tablename, offset)
    protected fun pickRandomId(tablename: String, offset: Int) = getRandomId(tablename, offset)
    protected fun loadQuestion(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun setGameName(tableName: String) { currentTableName = tableName }
    protected fun checkAchievement(trophyKey: String, gameTableName: String, score: Int) = checkTrophy(trophyKey, gameTableName, score)
    /**
     * Asks the repository, with this activity as context, whether the tutorial under the given key
     * is still to be shown.
     */
    protected fun isTutorialPending(tutorialKey: String) = ChineseRepository.getInstance().shouldShowTutorial(this, tutorialKey)

    // SETUP

    @JvmName("currentPresenter") protected fun getPresenter() = presenter
    /**
     * setTag and setScreenName write the same logTag field that this getter reads.
     */
    protected val tag: String get() = logTag
    protected fun setTag(value: String) { logTag = value }
    protected fun setScreenName(value: String) { logTag = value }
    protected fun setGameTimeKey(key: String) { segmentPlayedTime = key }
    @JvmName("assignExamMode") protected fun setExamMode(examMode: Boolean) { isExamMode = examMode }
    protected fun setupToolbar(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)

    // SENTENCES AND GAME ITEMS

    protected fun CharacterRecord.getGapPosition() = wrongPartPosition()
    protected fun CharacterRecord.getWrongWord(): String? = wrongPartSimplified()
    protected fun CharacterRecord.getWrongWordTraditional(): String? = wrongPartTraditional()
    protected fun CharacterRecord.getPart1Traditional(): String? = part1Traditional()
    protected fun CharacterRecord.getPart2Traditional(): String? = part2Traditional()
    protected fun CharacterRecord.getPart3Traditional(): String? = part3Traditional()
    protected fun CharacterRecord.getPart4Traditional(): String? = part4Traditional()

    /**
     * The rewarded and completed pairs make the same repository calls. For example,
     * setLevelRewarded(ctx, "t", 5) is then answered by isLevelCompleted(ctx, "t", 5) through the
     * same isGameItemCompleted query.
     */
    protected fun ChineseRepository.isLevelRewarded(context: Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun ChineseRepository.setLevelRewarded(context: Context, tablename: String, id: Int) = addGameItem(context, tablename, id)
    protected fun ChineseRepository.isLevelCompleted(context: Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun ChineseRepository.setLevelCompleted(context: Context, tablename: String, id: Int) = addGameItem(context, tablename, id)


    /**
     * Each sentence game's point cap under its own name: fill the gap, true or false, and
     * speaking.
     */
    protected fun AppConfig.Companion.achievementTarget() = maxFillGapPoints
    protected fun AppConfig.Companion.trueOrFalseGoal() = maxTrueOrFalsePoints
    protected fun AppConfig.Companion.getAchievementThresholds() = maxSpeakingPoints
    protected fun AppConfig.Fonts.mainTypeface() = regular
    protected fun AppConfig.Fonts.secondaryTypeface() = bold
    protected fun AppConfig.Fonts.regular() = regular
    protected fun AppConfig.Fonts.bold() = bold

    // VIEWS OF THE SENTENCE GAMES

    protected fun getExtraInfoView() = extraInfoView
    protected fun setSecondHintLabel(view: TextView?) { extraInfoView = view }
    /**
     * This writes pinyinText too, the same field as setSentenceInfoView.
     */
    protected fun setHintLabel(view: TextView?) { pinyinText = view }
    protected fun setHintImage(image: ImageView?) { helpImage = image }
    protected fun setMicImage(image: ImageView?) { micImage = image }
    protected fun setRewardAnimationView(image: ImageView?) { rewardAnimationView = image }
    protected fun setTopImage(image: ImageView?) { topImageView = image }
    protected fun setBottomImage(image: ImageView?) { bottomImageView = image }
    protected fun setTipImage(image: ImageView?) { tipImage = image }
    protected fun setResultLayout(layout: LinearLayout?) { resultLayout = layout }
    protected fun setTitleTextView(view: TextView?) { questionTextView = view }
    protected fun questionTextView() = questionTextView
    /**
     * This writes meaningText, the same field as setTranslationView and setTranslationLabel.
     */
    protected fun setSubtitleTextView(view: TextView?) { meaningText = view }
    protected fun setCharacterAView(view: TextView?) { characterText = view }
    protected fun setActionIcon(image: ImageView?) { leftImageView = image }
    /**
     * This acts on the image that setActionIcon stored and does nothing while none has been set.
     */
    protected fun setExtraButtonVisibility(visibility: Int) { leftImageView?.visibility = visibility }
    @JvmName("hintTextView") protected fun getHintView() = hintView
    @JvmName("assignHintTextView") protected fun setHintView(view: TextView?) { hintView = view }
    protected fun setHeaderIcon(image: ImageView?) { headerIcon = image }
    /** The header icon the game set, else the image beside the title (imgTop). */
    protected fun getHeaderIcon() = headerIcon ?: topImage
    protected fun infoImageView() = topImage

    /** The lives row: shown while the game has lives. */
    protected fun setLivesContainer(layout: LinearLayout?) {
        livesContainer = layout
        // This reads lifeCount, so the order of the two setters does not matter. Calling
        // setLivesContainer(row) first hides the row because lifeCount is 0, and a later
        // setMaxLives(3) shows it.
        layout?.visibility = if (lifeCount > 0) View.VISIBLE else View.GONE
    }

    @JvmName("assignLifeCount") protected fun setMaxLives(lives: Int) {
        lifeCount = lives
        livesContainer?.visibility = if (lives > 0) View.VISIBLE else View.GONE
    }

    protected fun setXpEnabled(enabled: Boolean) { pointsText?.visibility = if (enabled) View.VISIBLE else View.GONE }
    protected fun setScoreVisible(visible: Boolean) = setXpEnabled(visible)
    protected fun setTimerVisibility(visibility: Int) { donutProgress?.visibility = visibility }

    /** The line under the answers that explains the last attempt: hidden at each round start. */
    protected fun setExplanationVisible(visible: Boolean) { extraInfoView?.visibility = if (visible) View.VISIBLE else View.GONE }

    /**
     * The text is set before the line is shown, so the old explanation never appears again for a
     * new attempt.
     */
    protected fun setLastAttemptText(text: String?) {
        extraInfoView?.text = text
        setExplanationVisible(true)
    }

    protected fun setHeaderTitle(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    protected fun pinyinText(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    /**
     * initButtons and setupHeader both bind the overlay layout, and initControls and setupFooter
     * both bind the tip layout. Calling both names of a pair binds the layout twice.
     */
    protected fun initButtons() = bindOverlayLayout()
    protected fun initControls() = bindTipLayout()
    protected fun setupHeader() = bindOverlayLayout()
    protected fun setupFooter() = bindTipLayout()
    /**
     * Both names wire the same error report onto the view, with the screen name and the error
     * selection passed through unchanged.
     */
    protected fun setupHeaderIcon(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)
    protected fun setupInfoButton(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)

    // COLORS OF THE SENTENCE GAMES

    protected fun getUsedHintColor() = colorApp
    protected fun getCorrectSecondaryColor() = colorGreyPanel
    protected fun highlightTextColor() = textColorHighlight

    // ROUND OF THE SENTENCE GAMES

    protected fun getSentenceText(sentence: CharacterRecord?, simplified: Boolean) = wordText(sentence, simplified)
    /** The sentence in the script the game shows, the second form a spoken answer is checked against. */
    protected fun getSecondarySentenceText(sentence: CharacterRecord?) = getHanzi(sentence)
    protected fun getAnswer() = chineseCharacter
    protected fun roundCount() = gameMode
    protected fun getRoundResult() = gameMode
    protected fun getGameKey() = isTraditionalHanzi
    /**
     * These three setters all replace chineseSentence, the record the round getters read back.
     */
    protected fun setCurrentRecord(sentence: CharacterRecord?) { chineseSentence = sentence }
    protected fun setQuestionStats(sentence: CharacterRecord?) { chineseSentence = sentence }
    protected fun setLevelProgress(sentence: CharacterRecord?) { chineseSentence = sentence }
    /**
     * Both read isFirstAttempt, so a bonus and saving progress are granted under the same
     * condition.
     */
    protected fun isBonusEnabled() = isFirstAttempt
    protected fun shouldSaveProgress() = isFirstAttempt
    protected fun areHintsEnabled() = isHelpEnabled
    protected fun isPinyinVisible() = isPinyinEnabled()
    protected fun isTonesVisible() = isHanziColorEnabled
    protected fun setAnswerHintUsed(used: Boolean) { helpActive = used }
    /** Only a reset counts: answering sets gameState to 1 or 2. */
    protected fun setAnswered(answered: Boolean) { if (!answered) gameState = 0 }
    /** Failed or starred sentences played again. */
    protected fun isReplay() = gameMode != 1
    protected fun setPlaying(playing: Boolean) = setRoundActive(playing)
    protected fun setVoiceGame(voice: Boolean) { voiceGame = voice }
    /** The answers are spoken, not tapped. */
    protected fun isVoiceGame() = voiceGame
    /**
     * These two setters and setGameName all write currentTableName, so whichever is called last
     * decides the table.
     */
    protected fun saveGamePlayed(tableName: String) { currentTableName = tableName }
    protected fun setStatisticsSection(tableName: String) { currentTableName = tableName }
    protected fun updateRoundResult(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun showResultMessage(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    /**
     * This goes to the superclass's enableButtons, not to setAnswersLocked(false), so this class
     * does not clear the clicked list here.
     */
    protected fun resetOptionButtons() = enableButtons()

    /**
     * Locks both answer buttons, as answered, or frees them for a new sentence: the touch
     * listeners skip a button whose id is in the clicked list.
     */
    protected fun setAnswersLocked(locked: Boolean) {
        // Clearing happens before the loop, so unlocking leaves neither button in the list.
        if (!locked) {
            clearClickedButtons()
        }
        // A button that was never set is skipped by the safe calls; the other one is still locked
        // or freed.
        for (button in arrayOf(button1, button2)) {
            button?.isClickable = !locked
            if (locked) {
                button?.let { addClickedButton(it.id) }
            }
        }
    }

    /**
     * The flag is inverted: setOptionsEnabled(true) unlocks and setOptionsEnabled(false) locks.
     */
    protected fun setOptionsEnabled(enabled: Boolean) = setAnswersLocked(!enabled)

    /** The new sentence is on screen: in a game that starts its time by itself, the countdown restarts. */
    protected fun onRoundReady() {
        // The same start as in startNextRound; because startCountdown stops first, calling both
        // restarts the countdown from full.
        if (autoStart) startCountdown()
    }

    /**
     * Each animation has two names; both names call the same superclass method.
     */
    protected fun showCorrectOverlay() = playSuccessAnimation()
    protected fun showWrongOverlay() = playWrongAnimation()
    protected fun playCorrectFeedback() = playSuccessAnimation()
    protected fun playWrongFeedback() = playWrongAnimation()

    /** Shakes view sideways, as a wrong answer does. */
    protected fun shakeView(view: View?) {
        view ?: return
        // The offsets go 0, 16, -16, 10, -10, 4, -4, 0 pixels across 400 ms, which is seven steps
        // of about 57 ms each. The swing shrinks and ends at 0, so the view comes back to its
        // place.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 16f, -16f, 10f, -10f, 4f, -4f, 0f).setDuration(400).start()
    }

    protected fun speak(text: String) = TextToSpeechHelper.speak(this, text)
    /**
     * A null sentence passes a null clip name. AudioPlayer then stops the clip before, finds no
     * audio and, having no listener, reports nothing.
     */
    protected fun playSentenceAudio(sentence: CharacterRecord?) = AudioPlayer.getInstance().play(this, sentence?.audioFile())

    /** When the round just played began, or 0 before the first. */
    protected fun getStartTime() = roundStartTime

    /** When the round just played was answered, or 0 while it was not. */
    protected fun getEndTime() = roundEndTime

    /**
     * Stores the round just played as a session of the game gameId: its time, whether it was
     * answered right and how many wrong answers came first. A round that was not answered is not
     * stored.
     */
    protected fun saveHistory(character: ChineseCharacter?, sentence: CharacterRecord?, gameId: Int, startTime: Long, endTime: Long) {
        // This skips a round before the first one, where startTime is 0, and an unanswered round,
        // where endTime is 0 and so below startTime. For example, a start of 1000 and an end of
        // 4500 are stored as a 3500 ms session.
        if (startTime <= 0L || endTime < startTime) {
            return
        }
        // Whether the round was right and how many wrong answers came first are read from this
        // class's fields, which describe the round this activity last played.
        ChineseRepository.getInstance().saveGameSession(this, startTime, endTime - startTime, gameId, roundRight, roundWrongCount)
    }

    // ROUND TIMER

    /** A round's time when no limit is set. */
    private val roundSeconds = 20

    /**
     * Both names set the superclass timer switch that startCountdown checks through
     * isTimerEnabled.
     */
    protected fun setCountdownRunning(running: Boolean) = setTimerEnabled(running)
    protected fun setTimeLimited(limited: Boolean) = setTimerEnabled(limited)
    /** The minutes each round lasts, as in an exam part; 0 leaves the time to the timer setting. */
    protected fun setTimerLimit(minutes: Int) { timeLimitMinutes = minutes }
    /** Each round starts its countdown by itself. */
    protected fun setAutoStart(start: Boolean) { autoStart = start }
    /**
     * Pausing keeps the time left. Resuming does nothing while a countdown runs or when no time is
     * left.
     */
    @JvmName("setCountdownPaused") protected fun setPaused(paused: Boolean) = if (paused) pauseCountdown() else resumeCountdown()

    /**
     * Starts the round's countdown on the timer ring, from full. It runs with a time limit set, or
     * with the timer on in the game and in the quiz timer setting; when it runs out, the round ends
     * unanswered (onGameFinished).
     */
    protected fun startCountdown() {
        // Any running countdown is dropped first, so at most one timer ticks on the ring.
        stopCountdown()
        // With timeLimitMinutes = 2 the total is 120000 ms. With 0 minutes, the timer on and the
        // quiz timer setting on, it is 20 × 1000 = 20000 ms. Otherwise the method returns before
        // the assignment, leaving the total as it was and no countdown running.
        countdownTotalMs = if (timeLimitMinutes > 0) {
            timeLimitMinutes * 60_000L
        } else if (isTimerEnabled && ChineseRepository.getInstance().isQuizTimerEnabled(this)) {
            roundSeconds * 1000L
        } else {
            return
        }
        runCountdown(countdownTotalMs)
    }

    /** Stops the countdown where it is; setPaused(false) goes on from there. */
    protected fun pauseCountdown() {
        countdown?.cancel()
        countdown = null
    }

    protected fun stopCountdown() {
        pauseCountdown()
        countdownLeftMs = 0L
    }

    private fun resumeCountdown() {
        // For example, if a 20000 ms countdown was paused at 7300 ms, a new 7300 ms timer starts
        // here. The total stays 20000, so the ring goes on from 36% and does not jump back to
        // full.
        if (countdown == null && countdownLeftMs > 0L) {
            runCountdown(countdownLeftMs)
        }
    }

    private fun runCountdown(durationMs: Long) {
        // The time left is set before the first tick, so a pause that comes before any tick still
        // keeps the whole duration.
        countdownLeftMs = durationMs
        // Ticks come every 250 ms, so the ring updates about four times a second.
        countdown = object : CountDownTimer(durationMs, 250L) {
            override fun onTick(millisUntilFinished: Long) {
                countdownLeftMs = millisUntilFinished
                // This is Long integer math that truncates: 12345 ms left of 20000 gives 1234500 /
                // 20000 = 61. The divisor is above 0 whenever a timer runs, because startCountdown
                // sets it to a positive value before running one.
                donutProgress?.setProgress((millisUntilFinished * 100 / countdownTotalMs).toInt())
            }

            override fun onFinish() {
                // The state is cleared before onGameFinished, so an override that starts or
                // resumes the countdown finds no timer left over.
                countdown = null
                countdownLeftMs = 0L
                donutProgress?.setProgress(0)
                onGameFinished()
            }
        }.start()
    }

    // SETUP OF THE SENTENCE GAMES

    protected fun setEnterDelay(durationMs: Int) = setTransitionDuration(durationMs)
    protected fun setTransitionDelay(durationMs: Int) = setTransitionDuration(durationMs)
    protected fun configureWindow() = prepareWindow()
    /** The result the screen that opened the game receives when it is left. */
    protected fun setExitAction(action: Int) = setResult(action)

    // HELPERS UNDER THE NAMES THE SENTENCE GAMES USE

    protected fun AnimationHelper.formatChineseText(text: String, view: TextView?) = autoSizeText(text, view, false)
    protected fun AnalyticsHelper.logHintUsed(context: Context) = logHelpGameClick(context)
    /**
     * addBonus and addRankingScore make the same registerSuccess call, so calling both registers
     * the success twice. The two failure names likewise share registerFailure.
     */
    protected fun ChineseRepository.addBonus(context: Context, exerciseType: Int, id: Int) = registerSuccess(context, exerciseType, id)
    protected fun ChineseRepository.addRankingScore(context: Context, exerciseType: Int, id: Int) = registerSuccess(context, exerciseType, id)
    protected fun ChineseRepository.saveFailedAnswer(context: Context, exerciseType: Int, id: Int) = registerFailure(context, exerciseType, id)
    protected fun ChineseRepository.saveFailedSentence(context: Context, exerciseType: Int, id: Int) = registerFailure(context, exerciseType, id)
    /**
     * The flag is negated before the call, so traditional = true reaches getAudioRecord as false;
     * the three names behave the same.
     */
    protected fun ChineseRepository.getQuestionStats(context: Context, id: Int, traditional: Boolean) = getAudioRecord(context, id, !traditional)
    protected fun ChineseRepository.getRandomRecord(context: Context, id: Int, traditional: Boolean) = getAudioRecord(context, id, !traditional)
    protected fun ChineseRepository.getLevelProgress(context: Context, id: Int, traditional: Boolean) = getAudioRecord(context, id, !traditional)
}
