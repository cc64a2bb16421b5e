package game

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.data.ChineseRepository
import app.tutorial.TrophyManager
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import model.CharacterRecord
import unnamed.ActivityPresenter

/**
 * Base of the sentence games (fill the gap, true or false, speaking): [ChineseGameActivity] under
 * the names these games use for its members.
 */
open class SentenceGameView : ChineseGameActivity() {

    private var answerTextView: TextView? = null
    private var optionIcon1: ImageView? = null
    private var optionIcon2: ImageView? = null
    private var infoButton: ImageView? = null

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

    override fun startNextRound(chineseCharacter: String?, id: Int?) = showResult(chineseCharacter, id)
    protected open fun showResult(textResult: String?, tipo: Int?) = onGameEnd(textResult, tipo)
    protected open fun onGameEnd(correctAnswer: String?, selectedId: Int?) = super.startNextRound(correctAnswer, selectedId)

    override fun initGameData() = onSessionStart()
    protected open fun onSessionStart() = trackGameStart()
    protected open fun trackGameStart() = initGame()
    protected open fun initGame() = super.initGameData()

    override fun playGameAudio(firstTime: Boolean) = onRevealAnswer(firstTime)
    protected open fun onRevealAnswer(revelar: Boolean) = super.playGameAudio(revelar)

    override fun disableButtons() = disableAnswers()
    protected open fun disableAnswers() = super.disableButtons()

    override fun restartRound() = clearRoundState()
    protected open fun clearRoundState() = super.restartRound()

    /** Redraws the answer text of the round; a game that shows one fills it in. */
    open fun refreshAnswerText() {}

    /** Opens a sentence of the round in the dictionary. */
    open fun onSentenceSelected(sentence: String?) = openWord(sentence)
    protected fun openSentenceSearch(sentence: String?) = onSentenceSelected(sentence)

    // VIEWS

    protected fun getOptionButton1() = button1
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
    protected fun setTimerProgress(progress: DonutProgress?) { donutProgress = progress }

    protected fun hanziTextView() = characterText
    protected fun answerTextView() = answerTextView
    protected fun setAnswerTextView(view: TextView?) { answerTextView = view }
    protected fun getSentenceInfoView() = pinyinText
    protected fun setSentenceInfoView(view: TextView?) { pinyinText = view }
    protected fun getAnswerLabel() = pinyinText
    protected fun getTranslationView() = meaningText
    protected fun setTranslationView(view: TextView?) { meaningText = view }
    protected fun getTranslationLabel() = meaningText
    protected fun setTranslationLabel(view: TextView?) { meaningText = view }
    protected fun translationTextView() = meaningText
    protected fun getXpView() = pointsText
    protected fun setXpView(view: TextView?) { pointsText = view }
    protected fun xpTextView() = pointsText
    protected fun setXpTextView(view: TextView?) { pointsText = view }
    protected fun getPointsLabel() = pointsText
    protected fun setXpLabel(view: TextView?) { pointsText = view }

    // COLORS

    @JvmName("lastColorList") protected fun getLastColors() = lastColors
    protected fun getButtonColor() = colorGreyPanel
    protected fun defaultColor() = colorGreyPanel
    protected fun getCorrectColor() = colorGreen
    protected fun correctColor() = colorGreen
    protected fun getWrongColor() = colorRed
    protected fun wrongColor() = colorRed
    protected fun getIconColor() = colorGreyIcons
    protected fun iconColor() = colorGreyIcons
    protected fun getTextColor() = defaultTextColor
    protected fun textColor() = defaultTextColor
    protected fun getAnsweredTextColor() = colorWhite
    protected fun setButtonColors(view: View?, fromColor: Int, toColor: Int) = animateViewColor(view, fromColor, toColor)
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
    protected fun setScore(score: Int) { characterScore = score }
    protected fun isTraditionalChinese() = isTraditionalHanzi
    protected fun isToneColorEnabled() = isHanziColorEnabled

    protected fun getSentenceText(sentence: CharacterRecord?) = getHanzi(sentence)
    protected fun getDisplaySentence(sentence: CharacterRecord?) = getHanzi(sentence)
    protected fun formatHanzi(sentence: CharacterRecord) = getHanzi(sentence)
    protected fun getAnswerText(sentence: CharacterRecord?) = getSentenceInfo(sentence)

    // ROUND FLOW

    @JvmName("isInteractiveNow") protected fun isInteractive() = isClickAllowed()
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
    protected fun isTutorialPending(tutorialKey: String) = ChineseRepository.getInstance().shouldShowTutorial(this, tutorialKey)

    // SETUP

    @JvmName("currentPresenter") protected fun getPresenter() = presenter
    @JvmName("assignPresenter") protected fun setPresenter(value: ActivityPresenter?) { presenter = value }
    protected val tag: String get() = logTag
    protected fun setTag(value: String) { logTag = value }
    protected fun setScreenName(value: String) { logTag = value }
    protected fun setTimePlayedKey(key: String) { gamePlayedTime = key }
    protected fun setSegmentKey(key: String) { segmentPlayedTime = key }
    protected fun setGameTimeKey(key: String) { segmentPlayedTime = key }
    protected fun setExamMode(examMode: Boolean) { isExamMode = examMode }
    protected fun setupToolbar(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)

    // SENTENCES AND GAME ITEMS

    protected fun CharacterRecord.getGapPosition() = wrongPartPosition()
    protected fun CharacterRecord.getWrongWord(): String? = wrongPartSimplified()
    protected fun CharacterRecord.getWrongWordTraditional(): String? = wrongPartTraditional()
    protected fun CharacterRecord.getPart1Traditional(): String? = part1Traditional()
    protected fun CharacterRecord.getPart2Traditional(): String? = part2Traditional()
    protected fun CharacterRecord.getPart3Traditional(): String? = part3Traditional()
    protected fun CharacterRecord.getPart4Traditional(): String? = part4Traditional()

    protected fun ChineseRepository.isLevelRewarded(context: Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun ChineseRepository.setLevelRewarded(context: Context, tablename: String, id: Int) = addGameItem(context, tablename, id)
    protected fun ChineseRepository.isLevelCompleted(context: Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun ChineseRepository.setLevelCompleted(context: Context, tablename: String, id: Int) = addGameItem(context, tablename, id)
    protected fun ChineseRepository.isCompleted(context: Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun ChineseRepository.markCompleted(context: Context, tablename: String, id: Int) = addGameItem(context, tablename, id)

    protected fun TrophyManager.resetXp(textView: TextView?) = hideWithDelay(textView)

    protected fun AppConfig.Companion.achievementTarget() = maxFillGapPoints
    protected fun AppConfig.Companion.trueOrFalseGoal() = maxTrueOrFalsePoints
    protected fun AppConfig.Companion.getAchievementThresholds() = maxSpeakingPoints
    protected fun AppConfig.Fonts.mainTypeface() = regular
    protected fun AppConfig.Fonts.secondaryTypeface() = bold
    protected fun AppConfig.Fonts.regular() = regular
    protected fun AppConfig.Fonts.bold() = bold
}
