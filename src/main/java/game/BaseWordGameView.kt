/*
 * Besides forwarding ChineseGameActivity's hooks to open methods whose defaults call super, the
 * class runs a round timer of its own. startTimer cancels any earlier timer. When both the game's
 * isTimerEnabled flag and the repository's quiz timer setting are on, it starts a ROUND_TIME_MS
 * countdown whose end calls onTimeFinished. That runs restoreViews with no view, which cancels the
 * timer and shows the inherited tip; cancelTimer also stops the timer before the base class
 * cancels its own. Key presses reach handleKeyCode before the base class, and formatQuestion
 * strips the tone marks from pinyin.
 */
package game

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.base.HomeScreen
import app.data.ChineseRepository
import app.tutorial.AnalyticsHelper
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import model.CharacterRecord
import model.ChineseCharacter
import java.text.Normalizer
import unnamed.ActivityPresenter

/**
 * Base of the word games (tones): [ChineseGameActivity] under the names these games use for its
 * members.
 */
open class BaseWordGameView : ChineseGameActivity() {

    private var questionTextView: TextView? = null
    private var headerImageView: ImageView? = null
    private var endImageView: ImageView? = null
    private var startImageView: ImageView? = null
    private var extraTextView: TextView? = null
    private var decorImageView: ImageView? = null

    /** Wrong answers in a round after which the answer is shown. */
    private var maxErrors = 3
    /**
     * Null until startTimer first creates a timer; each start replaces it, and later it is only
     * cancelled, never set back to null.
     */
    private var roundTimer: CountDownTimer? = null

    // HOOKS

    override fun bindTutorialButtons() = initListeners()
    open fun initListeners() = super.bindTutorialButtons()

    override fun restoreState(savedInstanceState: Bundle) = restoreGameState(savedInstanceState)
    open fun restoreGameState(bundle: Bundle) = super.restoreState(bundle)

    override fun startNextRound(chineseCharacter: String?, id: Int?) = startRound(chineseCharacter, id)
    /**
     * s and integer carry startNextRound's chineseCharacter and id unchanged.
     */
    protected open fun startRound(s: String?, integer: Int?) = super.startNextRound(s, integer)

    override fun initGameData() = setupGameParams()
    protected open fun setupGameParams() = super.initGameData()

    override fun afterInit() = showTutorialDialog()
    protected open fun showTutorialDialog() = super.afterInit()

    override fun playGameAudio(firstTime: Boolean) = requestAd(firstTime)
    /**
     * repeat carries playGameAudio's firstTime flag; the default only calls the inherited
     * playGameAudio.
     */
    protected open fun requestAd(repeat: Boolean) = super.playGameAudio(repeat)

    override fun showFirstHint() = onPlayAudioRequested()
    protected open fun onPlayAudioRequested() = super.showFirstHint()

    override fun restartRound() = onReplayRequested()
    protected open fun onReplayRequested() = super.restartRound()

    override fun showRandomTipForGame(view: View?) = restoreViews(view)
    protected open fun restoreViews(view: View?) {
        // Cancelling first stops a pending countdown from later calling onTimeFinished, which
        // would run this again after the tip is shown. A game overriding restoreViews loses this
        // unless it calls super.
        roundTimer?.cancel()
        super.showRandomTipForGame(view)
    }

    /** The round's time ran out: the answer is shown as after the last allowed error. */
    protected open fun onTimeFinished() = restoreViews(null)

    /** A key press the game handles itself; true when it consumed it. */
    protected open fun handleKeyCode(keyCode: Int) = false

    /**
     * || short-circuits: when handleKeyCode returns true the base onKeyDown is not called, and
     * with the default false every key reaches it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = handleKeyCode(keyCode) || super.onKeyDown(keyCode, event)

    override fun cancelTimer() {
        // The round timer stops together with the base timer; roundTimer keeps the cancelled
        // instance.
        roundTimer?.cancel()
        super.cancelTimer()
    }

    // VIEWS

    protected fun getOptionButton1() = button1
    protected fun setOptionButton1(button: Button?) { button1 = button }
    protected fun getOptionButton2() = button2
    protected fun setOptionButton2(button: Button?) { button2 = button }
    protected fun getOptionButton3() = button3
    protected fun setOptionButton3(button: Button?) { button3 = button }
    protected fun getOptionButton4() = button4
    protected fun setOptionButton4(button: Button?) { button4 = button }
    protected fun getCharacterTextView() = characterText
    protected fun setCharacterTextView(view: TextView?) { characterText = view }
    protected fun getMeaningTextView() = meaningText
    protected fun setMeaningTextView(view: TextView?) { meaningText = view }
    protected fun getScoreTextView() = pointsText
    protected fun setScoreTextView(view: TextView?) { pointsText = view }
    protected fun getActionImageView() = leftImageView
    protected fun setActionImageView(image: ImageView?) { leftImageView = image }
    protected fun setProgressView(progress: DonutProgress?) { donutProgress = progress }
    protected fun getQuestionTextView() = questionTextView
    protected fun setQuestionTextView(view: TextView?) { questionTextView = view }
    protected fun getHeaderImageView() = headerImageView
    protected fun setHeaderImageView(image: ImageView?) { headerImageView = image }
    protected fun setEndImageView(image: ImageView?) { endImageView = image }
    protected fun setStartImageView(image: ImageView?) { startImageView = image }
    protected fun getExtraTextView() = extraTextView
    protected fun setExtraTextView(view: TextView?) { extraTextView = view }
    protected fun setDecorImageView(image: ImageView?) { decorImageView = image }
    protected fun setupBottomBar() = bindOverlayLayout()
    protected fun setupHeader() = bindTipLayout()
    protected fun setupHeaderImage(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)

    // COLORS

    protected fun getCorrectColor() = colorGreen
    protected fun getWrongColor() = colorRed
    protected fun getIconColor() = colorGreyIcons
    protected fun getDefaultButtonColor() = neutralColor
    @JvmName("optionTextColor") protected fun getDefaultTextColor() = defaultTextColor
    protected fun getAnsweredTextColor() = colorWhite
    protected fun animateBackgroundColor(view: View?, toColor: Int, fromColor: Int) = animateViewColor(view, toColor, fromColor)
    /**
     * initLastColors runs before enableButtons on each call.
     */
    protected fun prepareOptions() { initLastColors(); enableButtons() }

    // ROUND STATE

    protected fun getCurrentCharacter() = chineseCharacter
    protected fun setCurrentCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun formatCharacter(character: ChineseCharacter) = getHanzi(character)
    protected fun getLevel() = gameMode
    protected fun getScore() = characterScore
    protected fun getErrorCount() = accumulatedFails
    @JvmName("firstAttempt") protected fun isFirstAttempt() = isFirstAttempt
    protected fun setAnswerEnabled(enabled: Boolean) { isFirstAttempt = enabled }
    protected fun setCharacterId(id: Int) { numberId = id }
    protected fun getCategory() = isReviewMode
    /**
     * Stored as an Int: 1 when finished, 0 otherwise.
     */
    protected fun setFinished(finished: Boolean) { gameState = if (finished) 1 else 0 }
    /**
     * setWaiting and isHintDisabled share firstTime, so setting waiting to true reads back as the
     * hint being disabled.
     */
    protected fun setWaiting(waiting: Boolean) { firstTime = waiting }
    protected fun isHintDisabled() = firstTime
    protected fun getHintMode() = accumulatedHits
    protected fun getMaxErrors() = maxErrors
    /**
     * Java sees this setter as assignLives; it replaces the error limit, which starts at 3.
     */
    @JvmName("assignLives") protected fun setLives(lives: Int) { maxErrors = lives }

    /** The question of a round: the word's pinyin without its tone marks. */
    protected fun formatQuestion(character: ChineseCharacter): String {
        // The set holds the combining grave, acute, macron and caron, the marks of the four pinyin
        // tones; the diaeresis of ü is not in it. The pattern is compiled anew on each call.
        val marks = Regex("[\u0300\u0301\u0304\u030C]")
        // NFD splits each marked vowel into letter plus mark, the marks are removed, and NFC
        // recomposes what is left: mǎ becomes ma, and lǜ keeps its ü to give lü. A null pinyin
        // gives an empty question.
        return Normalizer.normalize(Normalizer.normalize(character.pinyin ?: "", Normalizer.Form.NFD).replace(marks, ""), Normalizer.Form.NFC)
    }

    // ROUND FLOW

    protected fun isButtonUsed(id: Int) = isButtonClicked(id)
    protected fun markButtonUsed(id: Int) = addClickedButton(id)
    protected fun showContinueButton() = enableLeftImageClick()
    protected fun scheduleNextRound() = showNextButton()
    protected fun finishRound() = checkCharacterTrophy()
    protected fun trackGameStart(tableName: String) = getRandomId(tableName)
    protected fun onQuestionShown() = refreshFavoriteIcon()
    protected fun resetProgress() = updateProgress(currentTableName)

    /** Starts the round's answer time when the game and the quiz timer setting allow it; onTimeFinished runs at its end. */
    protected fun startTimer() {
        // Cancelled first, so repeated calls never leave two countdowns pending; when the settings
        // are off, the old timer stays cancelled and no new one starts.
        roundTimer?.cancel()
        if (isTimerEnabled && ChineseRepository.getInstance().isQuizTimerEnabled(this)) {
            // The tick interval equals the whole time, so onTick has nothing to do and only
            // onFinish matters, 20000 ms after start.
            roundTimer = object : CountDownTimer(ROUND_TIME_MS, ROUND_TIME_MS) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() = onTimeFinished()
            }.start()
        }
    }
    protected fun setGameName(tableName: String) { currentTableName = tableName }
    protected fun isTutorialPending(tutorialKey: String) = shouldShowTutorial(tutorialKey)
    protected fun showHint(character: ChineseCharacter?, record: CharacterRecord?, exerciseType: Int, totalAttempts: Int, attemptMod: Int) =
        showExercise(character, record, exerciseType, totalAttempts, attemptMod)
    protected fun checkAchievement(trophyKey: String, gameTableName: String, score: Int) = checkTrophy(trophyKey, gameTableName, score)

    // SETUP

    protected fun setScreenName(value: String) { logTag = value }
    protected fun setGameTimeKey(key: String) { segmentPlayedTime = key }
    protected fun setupToolbar(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    protected fun configureWindow() = prepareWindow()
    protected fun showMessageDialog(tileToFavour: Int, lesson: String?, iconResId: Int, category: String?, messageToShow: String?, timeInMilis: Int, millisDelay: Int) =
        HomeScreen.showSnackBarWithDefaults(this, tileToFavour, lesson, iconResId, category, messageToShow, timeInMilis, millisDelay, false, 128, null)

    // CHARACTERS, SCORES AND SETTINGS

    protected fun ChineseCharacter.getTone() = tones
    /**
     * True when the repository says the tutorial under tutorialKey no longer needs showing.
     */
    protected fun ChineseRepository.isTutorialDone(context: Context, tutorialKey: String) = !shouldShowTutorial(context, tutorialKey)
    protected fun ChineseRepository.getCharacter(context: Context, id: Int, isReview: Boolean) = getCharacterById(context, id, isReview)
    protected fun ChineseRepository.isAnswered(context: Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun ChineseRepository.saveAnswered(context: Context, tablename: String, id: Int) = addGameItem(context, tablename, id)
    protected fun TrophyManager.updateScore(context: Context, textView: TextView?, score: Int, saveXP: Boolean) = showXp(context, textView, score, saveXP)
    protected fun TrophyManager.resetScore(textView: TextView?) = hideWithDelay(textView)
    protected fun SoundPoolPlayer.playFeedback(context: Context, sound: Int) = playSound(context, sound)
    /**
     * Read from AppConfig's maxTonesPoints on each call.
     */
    protected fun AppConfig.Companion.getAchievementGoal() = maxTonesPoints
    protected fun AppConfig.Fonts.getRegularFont() = regular
    protected fun AppConfig.Fonts.getBoldFont() = bold

    private companion object {
        /** The time a round gives for an answer while the quiz timer is on. */
        const val ROUND_TIME_MS = 20000L
    }
}
