package game

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.base.HomeScreen
import app.data.ChineseRepository
import app.tutorial.AnalyticsHelper
import app.tutorial.TrophyManager
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import model.ChineseCharacter
import unnamed.ActivityPresenter

/**
 * Base of the flashcard games (pinyin card): [ChineseGameActivity] under the names these games use
 * for its members.
 */
open class BaseFlashcardGameView : ChineseGameActivity() {

    private var imgGameIcon: ImageView? = null
    private var imgLevel: ImageView? = null
    private var txtInstructions: TextView? = null
    private var btnBack: ImageView? = null

    // HOOKS

    override fun bindTutorialButtons() = setupListeners()
    open fun setupListeners() = super.bindTutorialButtons()

    override fun startNextRound(chineseCharacter: String?, id: Int?) = startLevel(chineseCharacter, id)
    protected open fun startLevel(previousLvl: String?, lvlLevelId: Int?) = super.startNextRound(previousLvl, lvlLevelId)

    override fun initGameData() = initGameConfig()
    protected open fun initGameConfig() = super.initGameData()

    // VIEWS

    protected fun getBtnOption1() = button1
    protected fun setBtnOption1(button: Button?) { button1 = button }
    protected fun getBtnOption2() = button2
    protected fun setBtnOption2(button: Button?) { button2 = button }
    protected fun getBtnOption3() = button3
    protected fun setBtnOption3(button: Button?) { button3 = button }
    protected fun getBtnOption4() = button4
    protected fun setBtnOption4(button: Button?) { button4 = button }
    protected fun getBtnHelp() = helpImage
    protected fun setBtnHelp(image: ImageView?) { helpImage = image }
    protected fun getBtnAudio() = soundImage
    protected fun setBtnAudio(image: ImageView?) { soundImage = image }
    protected fun setImgFavorite(image: ImageView?) { leftImageView = image }
    protected fun getImgGameIcon() = imgGameIcon
    protected fun setImgGameIcon(image: ImageView?) { imgGameIcon = image }
    protected fun setImgLevel(image: ImageView?) { imgLevel = image }
    protected fun setBtnBack(image: ImageView?) { btnBack = image }
    protected fun getTxtSolution() = pinyinText
    protected fun setTxtSolution(view: TextView?) { pinyinText = view }
    protected fun getTxtTranslation() = meaningText
    protected fun setTxtTranslation(view: TextView?) { meaningText = view }
    protected fun getTxtScore() = pointsText
    protected fun setTxtScore(view: TextView?) { pointsText = view }
    protected fun getTxtInstructions() = txtInstructions
    protected fun setTxtInstructions(view: TextView?) { txtInstructions = view }
    protected fun setProgressTimer(progress: DonutProgress?) { donutProgress = progress }

    // COLORS

    protected fun getCorrectColor() = colorGreen
    protected fun getWrongColor() = colorRed
    protected fun getIconColor() = colorGreyIcons
    protected fun getDefaultButtonColor() = neutralColor
    protected fun getAnsweredTextColor() = colorWhite
    protected fun animateBackgroundColor(view: View?, fromColor: Int, toColor: Int) = animateViewColor(view, fromColor, toColor)

    // ROUND STATE

    protected fun getCurrentCharacter() = chineseCharacter
    protected fun setCurrentCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun getCharacterText(character: ChineseCharacter) = getHanzi(character)
    protected fun getCharacterId() = numberId
    protected fun getLevels() = gameMode
    protected fun getScore() = characterScore
    protected fun setScore(score: Int) { characterScore = score }
    protected fun getErrorCount() = accumulatedFails
    @JvmName("helpEnabled") protected fun isHelpEnabled() = isHelpEnabled
    protected fun getOptionIndex1() = randomId1
    protected fun setOptionIndex1(index: Int) { randomId1 = index }
    protected fun getOptionIndex2() = randomId2
    protected fun setOptionIndex2(index: Int) { randomId2 = index }
    protected fun getOptionIndex3() = randomId3
    protected fun setOptionIndex3(index: Int) { randomId3 = index }
    protected fun getOptionIndex4() = randomId4
    protected fun setOptionIndex4(index: Int) { randomId4 = index }

    // ROUND FLOW

    protected fun isButtonLocked(id: Int) = isButtonClicked(id, false)
    protected fun lockButton(id: Int) = addClickedButton(id)
    protected fun setupLevel(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun setGameName(tableName: String) { currentTableName = tableName }
    protected fun checkAchievement(trophyKey: String, gameTableName: String, score: Int) = checkTrophy(trophyKey, gameTableName, score)
    protected fun showTutorial(tileToFavour: Int, lesson: String?, iconResId: Int, category: String?, messageToShow: String?, timeInMilis: Int, millisDelay: Int) =
        HomeScreen.showSnackBarWithDefaults(this, tileToFavour, lesson, iconResId, category, messageToShow, timeInMilis, millisDelay, false, 128, null)

    // SETUP

    @JvmName("assignPresenter") protected fun setPresenter(value: ActivityPresenter?) { presenter = value }
    protected fun setScreenName(value: String) { logTag = value }
    protected fun setTimePlayedKey(key: String) { gamePlayedTime = key }
    protected fun setSegmentKey(key: String) { segmentPlayedTime = key }
    protected fun setupToolbar(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)

    // CHARACTERS, SCORES AND SETTINGS

    protected fun ChineseCharacter.getTranslation(): String? = getMeaning()
    protected fun ChineseRepository.getCharacters(context: Context) = getAllCharacters(context, !isTraditionalHanzi)
    protected fun ChineseRepository.getCharacterById(context: Context, id: Int) = getCharacterById(context, id, false)
    protected fun ChineseRepository.isCharacterCompleted(context: Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun ChineseRepository.setCharacterCompleted(context: Context, tablename: String, id: Int) = addGameItem(context, tablename, id)
    protected fun TrophyManager.updateScore(context: Context, textView: TextView?, score: Int, saveXP: Boolean) = showXp(context, textView, score, saveXP)
    protected fun TrophyManager.resetScore(textView: TextView?) = hideWithDelay(textView)
    protected fun AnalyticsHelper.logEvent(context: Context, gameResponse: String) = logGameResponse(context, gameResponse)
    protected fun AppConfig.Companion.getAchievementGoal() = maxCharacterListeningPoints
    protected fun AppConfig.Fonts.getRegular() = regular
    protected fun AppConfig.Fonts.getBold() = bold
}
