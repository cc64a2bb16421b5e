/*
 * Renames the members of ChineseGameActivity for the flashcard games and adds four view fields and
 * an error limit of its own. Hooks are split in two: each override forwards to an open function
 * whose default calls the base version through super, so a subclass replaces a step by overriding
 * the open function and keeps the base behaviour by calling super on it. The accessors below hold
 * no state; they read or write the inherited fields directly, so several of them share one field,
 * such as isFirstAttempt behind isLearningMode and setPlaying. Member extensions give repository,
 * trophy and font calls other names inside subclasses.
 */
package game

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cards.PictureCard
import app.base.HomeScreen
import app.data.ChineseRepository
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import app.tutorial.TrophyManager
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import model.CharacterRecord
import model.ChineseCharacter
import unnamed.ActivityPresenter

/**
 * Base of the flashcard games (pinyin card): [ChineseGameActivity] under the names these games use
 * for its members.
 */
open class BaseFlashcardGameView : ChineseGameActivity() {

    /**
     * Own fields, null until their setters run; of the four, only imgGameIcon and txtInstructions
     * have getters.
     */
    private var imgGameIcon: ImageView? = null
    private var imgLevel: ImageView? = null
    private var txtInstructions: TextView? = null
    private var btnBack: ImageView? = null

    /** Wrong answers in a round after which the answer is shown. */
    private var maxErrors = 3

    // HOOKS

    override fun bindTutorialButtons() = setupListeners()
    /**
     * A subclass override that calls bindTutorialButtons instead of super.setupListeners ends up
     * back in itself and recurses; the same holds for each pair below.
     */
    open fun setupListeners() = super.bindTutorialButtons()

    override fun startNextRound(chineseCharacter: String?, id: Int?) = startLevel(chineseCharacter, id)
    /**
     * The two arguments go to the base startNextRound unchanged, as its chineseCharacter and id.
     */
    protected open fun startLevel(previousLvl: String?, lvlLevelId: Int?) = super.startNextRound(previousLvl, lvlLevelId)

    override fun initGameData() = initGameConfig()
    protected open fun initGameConfig() = super.initGameData()

    override fun afterInit() = checkTutorial()
    protected open fun checkTutorial() = super.afterInit()

    /**
     * The base tip step is reached through onMaxErrorsReached, so a subclass override of it
     * replaces the tip the base class would show.
     */
    override fun showRandomTipForGame(view: View?) = onMaxErrorsReached(view)
    protected open fun onMaxErrorsReached(view: View?) = super.showRandomTipForGame(view)

    /** Shows on an option button the answer that option stands for; the game fills it in. */
    protected open fun showOptionSolution(view: View?) {}

    // VIEWS

    protected fun getBtnOption1() = button1
    /**
     * Each setter replaces the inherited field, so the base class then works with the button given
     * here.
     */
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
    /**
     * Stores into the inherited donutProgress field; no getter is offered here.
     */
    protected fun setProgressTimer(progress: DonutProgress?) { donutProgress = progress }
    protected fun setupBanner() = bindOverlayLayout()
    protected fun setupSounds() = bindTipLayout()
    protected fun setupGameHeader(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)
    /**
     * Does nothing while topImage is null.
     */
    protected fun setHeaderVisibility(visibility: Int) { topImage?.visibility = visibility }

    /** Shows the round's word: the hanzi in the character line, if the game has one, and its pinyin in the solution line. */
    protected fun updateCharacterViews() {
        // The hanzi is shown before the pinyin line is filled; getCharacterInfo receives the
        // current chineseCharacter even when it is null.
        showCharacterText()
        pinyinText?.text = getCharacterInfo(chineseCharacter)
    }

    /** Shows the card's picture of the word in the image view. */
    protected fun loadGif(imageView: ImageView, card: PictureCard) = imageView.setImageResource(card.imageRes)

    // COLORS

    protected fun getCorrectColor() = colorGreen
    protected fun getWrongColor() = colorRed
    protected fun getIconColor() = colorGreyIcons
    protected fun getDefaultButtonColor() = neutralColor
    protected fun getAnsweredTextColor() = colorWhite
    protected fun getButtonTextColor() = defaultTextColor
    protected fun getHelpUsedColor() = colorApp
    /**
     * toColor and fromColor are passed to animateViewColor in the same order they are received.
     */
    protected fun animateBackgroundColor(view: View?, toColor: Int, fromColor: Int) = animateViewColor(view, toColor, fromColor)

    // ROUND STATE

    protected fun getCurrentCharacter() = chineseCharacter
    protected fun setCurrentCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun getCharacterText(character: ChineseCharacter) = getHanzi(character)
    protected fun getCharacterId() = numberId
    protected fun getLevels() = gameMode
    protected fun getScore() = characterScore
    protected fun getErrorCount() = accumulatedFails
    /**
     * Java callers reach this and the two functions like it below as helpEnabled, reviewMode and
     * learningMode.
     */
    @JvmName("helpEnabled") protected fun isHelpEnabled() = isHelpEnabled
    protected fun setHintsEnabled(enabled: Boolean) { isShownHint = enabled }
    @JvmName("reviewMode") protected fun isReviewMode() = isReviewMode
    /**
     * Returns the same isReviewMode as isReviewMode, under a second name.
     */
    protected fun getStudyMode() = isReviewMode
    /**
     * isLearningMode and setPlaying read and write the same isFirstAttempt, so setPlaying(false)
     * makes isLearningMode return false.
     */
    @JvmName("learningMode") protected fun isLearningMode() = isFirstAttempt
    protected fun setPlaying(playing: Boolean) { isFirstAttempt = playing }
    /**
     * Writes firstTime; no getter for it is offered here.
     */
    protected fun setLevelFinished(finished: Boolean) { firstTime = finished }
    protected fun getElapsedTime() = accumulatedHits
    /**
     * Both read and write maxErrors, which starts at 3; setMaxAttempts stores any value, zero or
     * negative included.
     */
    protected fun getMaxErrors() = maxErrors
    protected fun setMaxAttempts(attempts: Int) { maxErrors = attempts }
    /**
     * Option indices are stored in the inherited randomId1 to randomId4; each getter returns what
     * its setter last stored.
     */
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
    /**
     * Adds id through addClickedButton; onRoundCompleted later clears the clicked buttons through
     * clearClickedButtons.
     */
    protected fun lockButton(id: Int) = addClickedButton(id)
    protected fun isOptionDisabled(id: Int, addToClicked: Boolean) = isButtonClicked(id, addToClicked)
    /**
     * The last colours are restored before the buttons are enabled again, and enableButtons may be
     * a subclass override.
     */
    protected fun resetOptionButtons() { initLastColors(); enableButtons() }
    protected fun registerGamePlayed(tableName: String) = getRandomId(tableName)
    protected fun registerRound(character: ChineseCharacter?, record: CharacterRecord?, exerciseType: Int, totalAttempts: Int, attemptMod: Int) =
        showExercise(character, record, exerciseType, totalAttempts, attemptMod)
    protected fun onCharacterImageShown() = refreshFavoriteIcon()
    protected fun resetTimer() = resetFeedback()
    /**
     * Reads currentTableName at call time, so a name set later through setGameName is not used by
     * earlier calls.
     */
    protected fun startTimer() = updateProgress(currentTableName)
    protected fun onRoundCompleted() = clearClickedButtons()
    protected fun animateCorrectButton(view: View?) = AnimationHelper.getInstance().playAnimation(this, view)
    protected fun loadNextCharacter() = showNextButton()
    /**
     * The parameters shadow the inherited chineseCharacter and gameMode, so inside this call those
     * names mean the arguments.
     */
    protected fun setupLevel(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun setGameName(tableName: String) { currentTableName = tableName }
    protected fun checkAchievement(trophyKey: String, gameTableName: String, score: Int) = checkTrophy(trophyKey, gameTableName, score)
    /**
     * Forwards the seven arguments in order and fixes the last three passed to
     * showSnackBarWithDefaults as false, 128 and null.
     */
    protected fun showTutorial(tileToFavour: Int, lesson: String?, iconResId: Int, category: String?, messageToShow: String?, timeInMilis: Int, millisDelay: Int) =
        HomeScreen.showSnackBarWithDefaults(this, tileToFavour, lesson, iconResId, category, messageToShow, timeInMilis, millisDelay, false, 128, null)

    // SETUP

    protected fun setScreenName(value: String) { logTag = value }
    protected fun setupToolbar(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    protected fun setupWindow() = prepareWindow()
    protected fun setTransitionDelay(durationMs: Int) = setTransitionDuration(durationMs)
    /**
     * GONE, unlike INVISIBLE, also frees the space the view took in its layout; both setters do
     * nothing while their view is null.
     */
    protected fun setRepeatEnabled(enabled: Boolean) { resetImage?.visibility = if (enabled) View.VISIBLE else View.GONE }
    protected fun setSpeechEnabled(enabled: Boolean) { soundContainer?.visibility = if (enabled) View.VISIBLE else View.GONE }

    // CHARACTERS, SCORES AND SETTINGS

    protected fun ChineseCharacter.getTranslation(): String? = getMeaning()
    /**
     * Passes the inverse of isTraditionalHanzi, so with traditional script off the flag sent is
     * true.
     */
    protected fun ChineseRepository.getCharacters(context: Context) = getAllCharacters(context, !isTraditionalHanzi)
    /**
     * The two-argument form calls the repository's three-argument member with false as its last
     * argument; the inner call has three arguments, so it resolves to the member and does not
     * recurse.
     */
    protected fun ChineseRepository.getCharacterById(context: Context, id: Int) = getCharacterById(context, id, false)
    /**
     * isCharacterCompleted and setCharacterCompleted work on the same tablename and id through
     * isGameItemCompleted and addGameItem.
     */
    protected fun ChineseRepository.isCharacterCompleted(context: Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun ChineseRepository.setCharacterCompleted(context: Context, tablename: String, id: Int) = addGameItem(context, tablename, id)
    /**
     * saveXP is passed on to showXp unchanged; resetScore hides the text view through
     * hideWithDelay.
     */
    protected fun TrophyManager.updateScore(context: Context, textView: TextView?, score: Int, saveXP: Boolean) = showXp(context, textView, score, saveXP)
    protected fun TrophyManager.resetScore(textView: TextView?) = hideWithDelay(textView)
    /**
     * Returns maxCharacterListeningPoints from the companion.
     */
    protected fun AppConfig.Companion.getAchievementGoal() = maxCharacterListeningPoints
    /**
     * Regular and bold faces of AppConfig.Fonts, callable only inside this class and its
     * subclasses.
     */
    protected fun AppConfig.Fonts.getRegular() = regular
    protected fun AppConfig.Fonts.getBold() = bold
}
