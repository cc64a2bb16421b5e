package game

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.data.ChineseRepository
import app.tutorial.AnalyticsHelper
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import model.CharacterRecord
import model.ChineseCharacter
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

    // HOOKS

    override fun bindTutorialButtons() = initListeners()
    open fun initListeners() = super.bindTutorialButtons()

    override fun restoreState(savedInstanceState: Bundle) = restoreGameState(savedInstanceState)
    open fun restoreGameState(bundle: Bundle) = super.restoreState(bundle)

    override fun startNextRound(chineseCharacter: String?, id: Int?) = startRound(chineseCharacter, id)
    protected open fun startRound(s: String?, integer: Int?) = super.startNextRound(s, integer)

    override fun initGameData() = setupGameParams()
    protected open fun setupGameParams() = super.initGameData()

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

    // COLORS

    protected fun getCorrectColor() = colorGreen
    protected fun getWrongColor() = colorRed
    protected fun getIconColor() = colorGreyIcons
    protected fun getDefaultButtonColor() = neutralColor
    @JvmName("optionTextColor") protected fun getDefaultTextColor() = defaultTextColor
    protected fun getAnsweredTextColor() = colorWhite
    protected fun animateBackgroundColor(view: View?, fromColor: Int, toColor: Int) = animateViewColor(view, fromColor, toColor)
    protected fun prepareOptions() = initLastColors()

    // ROUND STATE

    protected fun getCurrentCharacter() = chineseCharacter
    protected fun setCurrentCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun formatCharacter(character: ChineseCharacter) = getHanzi(character)
    protected fun getLevel() = gameMode
    protected fun getScore() = characterScore
    protected fun setScore(score: Int) { characterScore = score }
    protected fun getErrorCount() = accumulatedFails
    @JvmName("firstAttempt") protected fun isFirstAttempt() = isFirstAttempt

    // ROUND FLOW

    protected fun isButtonUsed(id: Int) = isButtonClicked(id)
    protected fun markButtonUsed(id: Int) = addClickedButton(id)
    protected fun showContinueButton() = showNextButton()
    protected fun prepareRound(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun setGameName(tableName: String) { currentTableName = tableName }
    protected fun isTutorialPending(tutorialKey: String) = ChineseRepository.getInstance().shouldShowTutorial(this, tutorialKey)
    protected fun showHint(character: ChineseCharacter?, record: CharacterRecord?, exerciseType: Int, totalAttempts: Int, attemptMod: Int) =
        showExercise(character, record, exerciseType, totalAttempts, attemptMod)
    protected fun checkAchievement(trophyKey: String, gameTableName: String, score: Int) = checkTrophy(trophyKey, gameTableName, score)

    // SETUP

    @JvmName("assignPresenter") protected fun setPresenter(value: ActivityPresenter?) { presenter = value }
    protected fun setScreenName(value: String) { logTag = value }
    protected fun setTimePlayedKey(key: String) { gamePlayedTime = key }
    protected fun setGameTimeKey(key: String) { segmentPlayedTime = key }
    protected fun setupToolbar(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)

    // CHARACTERS, SCORES AND SETTINGS

    protected fun ChineseCharacter.getTone() = tones
    protected fun ChineseRepository.isTutorialDone(context: Context, tutorialKey: String) = !shouldShowTutorial(context, tutorialKey)
    protected fun TrophyManager.updateScore(context: Context, textView: TextView?, score: Int, saveXP: Boolean) = showXp(context, textView, score, saveXP)
    protected fun TrophyManager.resetScore(textView: TextView?) = hideWithDelay(textView)
    protected fun SoundPoolPlayer.playFeedback(context: Context, sound: Int) = playSound(context, sound)
    protected fun AnalyticsHelper.logEvent(context: Context, gameResponse: String) = logGameResponse(context, gameResponse)
    protected fun AppConfig.Companion.getAchievementGoal() = maxTonesPoints
}
