/*
 * Every override in the hook section forwards to an open method whose default calls the matching
 * super method. A word game customises a step by overriding the hook, and keeps the inherited step
 * with a super call. Hook names follow the games rather than the base methods: onHanziModeChanged
 * reaches onGameFinished, onOverlayDismissed reaches onPauseGame, and isIntersticialAllowed
 * reaches isHintEnabled. The remaining members read and write the inherited fields or forward
 * calls under those names, so views bound through a setter are the ones the base class uses.
 */
package game

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.lzyzsd.circleprogress.DonutProgress
import model.ChineseCharacter
import unnamed.ActivityPresenter

/**
 * Base of the Java word games (write the pinyin): [ChineseGameActivity] under the names these games
 * use for its members.
 */
open class BaseGameView : ChineseGameActivity() {

    private var rootLayout: View? = null

    // HOOKS

    override fun initViews() = bindViews()
    open fun bindViews() = super.initViews()

    override fun bindTutorialButtons() = bindClickListeners()
    open fun bindClickListeners() = super.bindTutorialButtons()

    override fun loadColorsAndSettings() = loadTextColor()
    open fun loadTextColor() = super.loadColorsAndSettings()

    override fun initGameData() = configureTiming()
    protected open fun configureTiming() = super.initGameData()

    override fun startNextRound(chineseCharacter: String?, id: Int?) = startRound(chineseCharacter, id)
    /**
     * startTime and currentRoundState carry startNextRound's chineseCharacter and id unchanged.
     */
    protected open fun startRound(startTime: String?, currentRoundState: Int?) = super.startNextRound(startTime, currentRoundState)

    override fun onCorrectAnswer(view: View?, character: ChineseCharacter?) = onAnswerCorrect(view, character)
    protected open fun onAnswerCorrect(view: View?, character: ChineseCharacter?) = super.onCorrectAnswer(view, character)

    override fun onWrongAnswer(view: View?) = onAnswerWrong(view)
    protected open fun onAnswerWrong(view: View?) = super.onWrongAnswer(view)

    override fun restartRound() = onGameReset()
    protected open fun onGameReset() = super.restartRound()

    override fun playGameAudio(firstTime: Boolean) = playCurrentAudio(firstTime)
    /**
     * after carries the firstTime flag of playGameAudio.
     */
    protected open fun playCurrentAudio(after: Boolean) = super.playGameAudio(after)

    override fun loadGameImage(imageFile: ImageView?) = onImageReady(imageFile)
    protected open fun onImageReady(image: ImageView?) = super.loadGameImage(image)

    override fun onHanziModeChanged() = onGameFinished()
    protected open fun onGameFinished() = super.onHanziModeChanged()

    override fun onOverlayDismissed() = onPauseGame()
    protected open fun onPauseGame() = super.onOverlayDismissed()

    override fun onRoundResumed() = onResumeGame()
    protected open fun onResumeGame() = super.onRoundResumed()

    override fun isIntersticialAllowed(position: Int) = isHintEnabled(position)
    /**
     * Unless a game overrides this, the inherited isIntersticialAllowed answer for the position is
     * returned unchanged.
     */
    protected open fun isHintEnabled(position: Int) = super.isIntersticialAllowed(position)

    // VIEWS

    protected fun getCharacterView() = characterText
    protected fun getMeaningView() = meaningText
    protected fun getAnswerView() = pinyinText
    protected fun getResultLabel() = pointsText
    protected fun getHintImageView() = characterHelpImage
    protected fun getRevealButton() = meaningHelpImage
    protected fun getHeaderImageView() = headerImage
    protected fun setProgressView(progress: DonutProgress?) { donutProgress = progress }
    protected fun getSubtitleLabel() = nextButtonText
    protected fun setSubtitleLabel(view: TextView?) { nextButtonText = view }
    protected fun setRootLayout(view: View?) { rootLayout = view }
    /**
     * The label setters rename base fields: setTimerLabel fills meaningText, which getMeaningView
     * returns, and setSecondaryLabel fills pinyinText, which getAnswerView returns.
     */
    protected fun setPrimaryLabel(view: TextView?) { characterText = view }
    protected fun setSecondaryLabel(view: TextView?) { pinyinText = view }
    protected fun setCounterLabel(view: TextView?) { pointsText = view }
    protected fun setTimerLabel(view: TextView?) { meaningText = view }
    /**
     * setBackButton fills meaningHelpImage, which getRevealButton reads back, and setMenuButton
     * fills characterHelpImage, which getHintImageView reads back.
     */
    protected fun setBackButton(image: ImageView?) { meaningHelpImage = image }
    protected fun setMenuButton(image: ImageView?) { characterHelpImage = image }
    protected fun setRightImageView(image: ImageView?) { dictionaryImage = image }
    protected fun setSideImage(image: ImageView?) { nextImage = image }
    protected fun showFeedbackOverlay() = playSuccessAnimation()
    protected fun showWrongOverlay() = playWrongAnimation()
    protected fun updateSentenceText() = showCharacterText()

    // COLORS

    protected fun getCorrectColor() = colorGreen
    protected fun getWrongColor() = colorRed
    protected fun getIconTint() = colorGreyIcons
    protected fun getFeedbackColor() = colorApp
    protected fun getKeyColor() = neutralColor

    // ROUND STATE

    protected fun getCurrentCharacter() = chineseCharacter
    protected fun setCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun getWordText(character: ChineseCharacter) = getHanzi(character)
    /**
     * getRoundIndex returns gameMode and getRoundScoreInternal returns numberId, with no
     * conversion.
     */
    protected fun getRoundIndex() = gameMode
    protected fun getRoundScoreInternal() = numberId
    protected fun getUnitId() = accumulatedFails
    protected fun getScoreValue() = characterScore
    protected fun setScoreValue(score: Int) { characterScore = score }
    protected fun isInputEnabled() = isClickAllowed()
    protected fun isHintAvailable() = isHelpEnabled
    protected fun hasPendingRewardInternal() = isFirstAttempt
    /**
     * isFirstAttempt is the one flag behind setAnswerEnabled and hasPendingRewardInternal.
     */
    protected fun setAnswerEnabled(enabled: Boolean) { isFirstAttempt = enabled }
    protected fun getDifficulty() = isTraditionalHanzi
    protected fun getLessonId() = accumulatedHits
    protected fun isTutorialShown() = firstTime
    /**
     * setTimerRunning writes firstTime, the same flag that isTutorialShown reads.
     */
    protected fun setTimerRunning(running: Boolean) { firstTime = running }

    // ROUND FLOW

    protected fun beginRound(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun setGameName(tableName: String) { currentTableName = tableName }
    protected fun isTutorialPending(tutorialKey: String) = shouldShowTutorial(tutorialKey)
    protected fun showRetryOrContinue() = showNextButton()
    protected fun updateRetryButton() = showRetryButton()
    /**
     * true calls enableLeftImageClick and false calls disableLeftImageClick; nothing is stored
     * here.
     */
    protected fun setControlsEnabled(enabled: Boolean) { if (enabled) enableLeftImageClick() else disableLeftImageClick() }
    protected fun onRoundDisplayed() = clearClickedButtons()
    protected fun onRoundFinishedInternal() = checkCharacterTrophy()

    // SETUP

    protected fun setScreenName(value: String) { logTag = value }
    protected fun setGameTimeKey(key: String) { segmentPlayedTime = key }
    /**
     * The ratio goes into randomThreshold unchanged.
     */
    protected fun setTimeScale(ratio: Double) { randomThreshold = ratio }
    protected fun setTimerVisible(visible: Boolean) = setTimerEnabled(visible)
    protected fun setStarsEnabled(enabled: Boolean) = setLivesEnabled(enabled)
    protected fun setViewVisibility(count: Int) = setOptionCount(count)
    /**
     * The Int is widened to Long, so 500 becomes 500L in clickIntervalMs.
     */
    protected fun setUpdateInterval(durationMs: Int) { clickIntervalMs = durationMs.toLong() }
    protected fun setGameDelegate(delegate: ActivityPresenter?) { presenter = delegate }
    protected fun setTitleText(title: String?, iconRes: Int) = setupToolbarTitle(title, iconRes)
    protected fun setHeaderContent(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)
}
