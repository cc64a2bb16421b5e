/*
 * Gives the card games another set of names for the members of ChineseGameActivity. Most
 * properties here hold no state of their own but read and write the inherited field they stand
 * for, so a write through one name is seen by every other name of the same field. Each lifecycle
 * hook is split in two: the override forwards to an open function whose default calls the base
 * version through super. A subclass changes a step by overriding the open function and reaches the
 * base behaviour by calling super on it. Extension functions declared as members rename
 * repository, font and helper calls for use inside subclasses.
 */
package game

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.data.ChineseRepository
import app.tutorial.AnalyticsHelper
import app.tutorial.CharacterHelper
import app.tutorial.TrophyManager
import cards.PictureCard
import config.AppConfig
import model.ChineseCharacter
import unnamed.ActivityPresenter

/** The game base of the multi card game, under the names it uses. */
open class BaseCardGameView : ChineseGameActivity() {
    /**
     * The only text view held here itself; questionTextView reads and writes this same field, and
     * it stays null until one of them is set.
     */
    protected var promptView: TextView? = null
    protected var questionTextView: TextView? get() = promptView; set(value) { promptView = value }
    /**
     * These three write straight into the inherited image fields, so assigning them replaces the
     * views the base class works with.
     */
    protected var helpButton: ImageView? get() = helpImage; set(value) { helpImage = value }
    protected var soundButton: ImageView? get() = soundImage; set(value) { soundImage = value }
    protected var favoriteButton: ImageView? get() = leftImageView; set(value) { leftImageView = value }
    protected val pinyinView get() = pinyinText
    protected val translationView get() = meaningText
    protected val scoreView get() = pointsText
    /**
     * Java callers set this through assignScore; reading and writing both go to characterScore
     * itself.
     */
    @set:JvmName("assignScore") protected var score: Int get() = characterScore; set(value) { characterScore = value }
    protected val currentCharacter get() = chineseCharacter
    protected val roundCount get() = numberId
    protected val roundKey get() = gameMode
    protected val round1 get() = randomId1
    protected val round2 get() = randomId2
    protected val round3 get() = randomId3
    protected val round4 get() = randomId4
    protected var timeKey: String get() = gamePlayedTime; set(value) { gamePlayedTime = value }
    @set:JvmName("assignSegmentKey") protected var segmentKey: String get() = segmentPlayedTime; set(value) { segmentPlayedTime = value }
    protected var errorHandler: ActivityPresenter? get() = presenter; set(value) { presenter = value }
    /**
     * Java callers read this through screenNameValue; the value lives in logTag.
     */
    protected var screenName: String @JvmName("screenNameValue") get() = logTag; set(value) { logTag = value }
    /**
     * headerTextView, answerTextView and counterTextView write the same inherited fields that
     * pinyinView, translationView and scoreView read.
     */
    protected var headerTextView: TextView? get() = pinyinText; set(value) { pinyinText = value }
    protected var answerTextView: TextView? get() = meaningText; set(value) { meaningText = value }
    protected var counterTextView: TextView? get() = pointsText; set(value) { pointsText = value }
    /**
     * A field of its own that rightActionButton returns; it stays null until a subclass assigns
     * it, while leftActionButton reads soundImage, the same field as soundButton.
     */
    protected var speakerButton: ImageView? = null
    protected val leftActionButton get() = soundImage
    protected val rightActionButton get() = speakerButton
    protected val colorFilter get() = colorGreyIcons
    /** The colour a card shows where it has no picture. */
    protected val cardBackgroundColor get() = colorGreyPanel
    protected var gameName: String get() = currentTableName; set(value) { currentTableName = value }
    protected val roundTime get() = isTraditionalHanzi
    /**
     * flag and isBonusRound read the same isFirstAttempt, and flagEnabled and isRoundCompleted the
     * same firstTime, so setting flag or flagEnabled changes what the other name returns.
     */
    protected var flag: Boolean get() = isFirstAttempt; set(value) { isFirstAttempt = value }
    protected var flagEnabled: Boolean get() = firstTime; set(value) { firstTime = value }
    protected val isRoundCompleted get() = firstTime
    protected var flagMode: Boolean get() = isProGame; set(value) { isProGame = value }
    protected var level: Int get() = adFrequency; set(value) { adFrequency = value }
    protected val speechText get() = accumulatedHits
    protected val attempts get() = accumulatedFails
    /** Wrong answers after which the round ends without a right one. */
    protected var maxAttempts = 3

    /**
     * If a subclass override of bindViews calls setupViews instead of super.bindViews, the call
     * comes back to bindViews and recurses without end; the same holds for each pair below.
     */
    open fun bindViews() = super.setupViews()
    override fun setupViews() = bindViews()
    open fun bindClickListeners() = super.bindTutorialButtons()
    override fun bindTutorialButtons() = bindClickListeners()
    protected open fun initGame() = super.initGameData()
    override fun initGameData() = initGame()
    protected open fun disableCards() = super.disableButtons()
    override fun disableButtons() = disableCards()
    protected open fun resetCardState() = super.enableButtons()
    override fun enableButtons() = resetCardState()
    protected open fun refreshRoundState() = super.refreshLayout()
    override fun refreshLayout() = refreshRoundState()
    protected open fun onRoundFinished(view: View?) = super.showRandomTipForGame(view)
    override fun showRandomTipForGame(view: View?) = onRoundFinished(view)
    /**
     * A change of script refills the question line through updateSentenceText, so a subclass
     * override of that function also runs on each change.
     */
    override fun onHanziModeChanged() = updateSentenceText()

    /** Puts the word's pinyin on the question line, and its hanzi, in the script chosen, where the game shows it. */
    protected open fun updateSentenceText() {
        promptView?.text = getCharacterInfo(chineseCharacter)
        // showCharacterText is skipped while no character is set, but promptView is still written
        // with whatever getCharacterInfo returns for null.
        if (chineseCharacter != null) {
            showCharacterText()
        }
    }

    /**
     * Written here and read back through round1 to round4.
     */
    protected fun setRoundValue1(value: Int) { randomId1 = value }
    protected fun setRoundValue2(value: Int) { randomId2 = value }
    protected fun setRoundValue3(value: Int) { randomId3 = value }
    protected fun setRoundValue4(value: Int) { randomId4 = value }
    protected fun getMaxRound() = totalCharacters
    protected fun updateCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    /**
     * The parameters shadow the inherited chineseCharacter and gameMode, so inside this call those
     * names mean the arguments.
     */
    protected fun startRound(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    /**
     * Public, and a two-argument overload distinct from the Activity's own setTitle, so calls with
     * one argument still reach the Activity.
     */
    fun setTitle(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    protected fun setIconLabel(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)
    protected fun formatPinyin(character: ChineseCharacter?) = getCharacterInfo(character)
    protected fun isInputEnabled() = isSwipeEnabled
    protected fun logGameStart(tableName: String) = getRandomId(tableName)
    protected fun isBonusRound() = isFirstAttempt
    /**
     * Passes id on to addClickedButton and returns its result.
     */
    protected fun clearCardId(id: Int) = addClickedButton(id)
    /**
     * Goes through the override of disableButtons, so a subclass's disableCards runs rather than
     * the base version.
     */
    protected fun disableCardsCore() = disableButtons()
    protected fun showFeedbackOverlay() = showNextButton()
    protected fun logGainedXp(trophyKey: String, gameTableName: String, score: Int) = checkTrophy(trophyKey, gameTableName, score)

    // CARDS

    protected fun loadFlashcardImage(view: ImageView, card: PictureCard) = view.setImageResource(card.imageRes)
    /** A card still locked is shown in grey. */
    protected fun showFlashcardImage(view: ImageView, card: PictureCard) = if (card.isUnlocked) removeGrayscale(view) else applyGrayscale(view)
    protected fun clearCardImage(view: ImageView) = view.setImageDrawable(null)
    /**
     * The picture is dropped first and the card is then filled with cardBackgroundColor, so an
     * empty card shows a flat panel instead of its last image.
     */
    protected fun hideCard(view: ImageView) {
        clearCardImage(view)
        view.setBackgroundColor(cardBackgroundColor)
    }

    /**
     * Member extensions: they can only be called inside this class or its subclasses, with the
     * receiver in scope.
     */
    protected fun AppConfig.Fonts.primary() = regular
    protected fun AppConfig.Fonts.secondary() = bold
    protected fun AppConfig.Companion.achievementTarget() = maxFlashcardPoints
    /**
     * getCharacter fixes the last argument of getCharacterById to false, whereas getRoundCharacter
     * passes the caller's isReview.
     */
    protected fun ChineseRepository.getCharacter(context: Context, id: Int) = getCharacterById(context, id, false)
    protected fun ChineseRepository.getRoundCharacter(context: Context, id: Int, isReview: Boolean) = getCharacterById(context, id, isReview)
    /**
     * isRoundScored and markRoundScored work on the same tablename and id pair, through
     * isGameItemCompleted and addGameItem.
     */
    protected fun ChineseRepository.isRoundScored(context: Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun ChineseRepository.markRoundScored(context: Context, tablename: String, id: Int) = addGameItem(context, tablename, id)
    protected fun ChineseRepository.registerBonusHit(context: Context, exerciseType: Int, id: Int) = markCharacterLearned(context, exerciseType, id)
    protected fun ChineseRepository.buildStatsText(context: Context, timeKey: String, hitsKey: String, failsKey: String) = getGameStats(context, timeKey, hitsKey, failsKey)
    protected val ChineseCharacter.translation: String? get() = meaning
    /**
     * Reading value starts the lazy on first use; if it holds anything other than a
     * CharacterHelper, the cast throws ClassCastException.
     */
    protected fun Lazy<*>.createItem(context: Context, resources: Resources, character: ChineseCharacter?, z: Boolean) = (value as CharacterHelper).createItem(context, resources, character, z)
    /**
     * The same cast, to AnalyticsHelper, backs both logging functions here.
     */
    protected fun Lazy<*>.logError(context: Context, info: String) = (value as AnalyticsHelper).logError(context, info)
    protected fun Lazy<*>.logGameResponse(context: Context, gameResponse: String) = (value as AnalyticsHelper).logGameResponse(context, gameResponse)
}
