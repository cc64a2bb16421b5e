package game

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.data.ChineseRepository
import com.github.lzyzsd.circleprogress.DonutProgress
import model.ChineseCharacter

/**
 * Base of the Java word games (write the pinyin): [ChineseGameActivity] under the names these games
 * use for its members.
 */
open class BaseGameView : ChineseGameActivity() {

    private var rootLayout: View? = null
    private var primaryLabel: TextView? = null
    private var secondaryLabel: TextView? = null
    private var counterLabel: TextView? = null
    private var timerLabel: TextView? = null
    private var subtitleLabel: TextView? = null
    private var backButton: ImageView? = null
    private var menuButton: ImageView? = null
    private var rightImageView: ImageView? = null
    private var sideImage: ImageView? = null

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
    protected open fun startRound(startTime: String?, currentRoundState: Int?) = super.startNextRound(startTime, currentRoundState)

    override fun onCorrectAnswer(view: View?, character: ChineseCharacter?) = onAnswerCorrect(view, character)
    protected open fun onAnswerCorrect(view: View?, character: ChineseCharacter?) = super.onCorrectAnswer(view, character)

    override fun onWrongAnswer(view: View?) = onAnswerWrong(view)
    protected open fun onAnswerWrong(view: View?) = super.onWrongAnswer(view)

    override fun restartRound() = onGameReset()
    protected open fun onGameReset() = super.restartRound()

    override fun playGameAudio(firstTime: Boolean) = playCurrentAudio(firstTime)
    protected open fun playCurrentAudio(after: Boolean) = super.playGameAudio(after)

    // VIEWS

    protected fun getCharacterView() = characterText
    protected fun getMeaningView() = meaningText
    protected fun getAnswerView() = pinyinText
    protected fun getResultLabel() = pointsText
    protected fun getHintImageView() = helpImage
    protected fun getRevealButton() = soundImage
    protected fun getHeaderImageView() = headerImage
    protected fun setProgressView(progress: DonutProgress?) { donutProgress = progress }
    protected fun getSubtitleLabel() = subtitleLabel
    protected fun setSubtitleLabel(view: TextView?) { subtitleLabel = view }
    protected fun setRootLayout(view: View?) { rootLayout = view }
    protected fun setPrimaryLabel(view: TextView?) { primaryLabel = view }
    protected fun setSecondaryLabel(view: TextView?) { secondaryLabel = view }
    protected fun setCounterLabel(view: TextView?) { counterLabel = view }
    protected fun setTimerLabel(view: TextView?) { timerLabel = view }
    protected fun setBackButton(image: ImageView?) { backButton = image }
    protected fun setMenuButton(image: ImageView?) { menuButton = image }
    protected fun setRightImageView(image: ImageView?) { rightImageView = image }
    protected fun setSideImage(image: ImageView?) { sideImage = image }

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
    protected fun getRoundIndex() = gameMode
    protected fun getRoundScoreInternal() = numberId
    protected fun getUnitId() = accumulatedFails
    protected fun getScoreValue() = characterScore
    protected fun setScoreValue(score: Int) { characterScore = score }
    protected fun isInputEnabled() = isClickAllowed()
    protected fun isHintAvailable() = isHelpEnabled

    // ROUND FLOW

    protected fun beginRound(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun setGameName(tableName: String) { currentTableName = tableName }
    protected fun isTutorialPending(tutorialKey: String) = ChineseRepository.getInstance().shouldShowTutorial(this, tutorialKey)
    protected fun showRetryOrContinue() = showNextButton()
    protected fun updateRetryButton() = showRetryButton()

    // SETUP

    protected fun setScreenName(value: String) { logTag = value }
    protected fun setTimePlayedKey(key: String) { gamePlayedTime = key }
    protected fun setGameTimeKey(key: String) { segmentPlayedTime = key }
    protected fun setTitleText(title: String?, iconRes: Int) = setupToolbarTitle(title, iconRes)
    protected fun setHeaderContent(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)
}
