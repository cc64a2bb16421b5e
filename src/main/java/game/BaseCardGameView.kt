package game

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.data.ChineseRepository
import app.tutorial.TrophyManager
import config.AppConfig
import model.ChineseCharacter
import unnamed.ActivityPresenter

/** The game base of the multi card game, under the names it uses. */
open class BaseCardGameView : ChineseGameActivity() {
    protected var promptView: TextView? = null
    protected var questionTextView: TextView? get() = promptView; set(value) { promptView = value }
    protected var helpButton: ImageView? get() = helpImage; set(value) { helpImage = value }
    protected var soundButton: ImageView? get() = soundImage; set(value) { soundImage = value }
    protected var favoriteButton: ImageView? get() = leftImageView; set(value) { leftImageView = value }
    protected val pinyinView get() = pinyinText
    protected val translationView get() = meaningText
    protected val scoreView get() = pointsText
    protected var score: Int get() = characterScore; set(value) { characterScore = value }
    protected val currentCharacter get() = chineseCharacter
    protected val roundCount get() = numberId
    protected val roundKey get() = gameMode
    protected val round1 get() = randomId1
    protected val round2 get() = randomId2
    protected val round3 get() = randomId3
    protected val round4 get() = randomId4
    protected var timeKey: String get() = gamePlayedTime; set(value) { gamePlayedTime = value }
    protected var segmentKey: String get() = segmentPlayedTime; set(value) { segmentPlayedTime = value }
    protected var errorHandler: ActivityPresenter? get() = presenter; set(value) { presenter = value }
    protected var screenName: String @JvmName("screenNameValue") get() = logTag; set(value) { logTag = value }

    open fun bindViews() = super.setupViews()
    override fun setupViews() = bindViews()
    open fun bindClickListeners() = super.bindTutorialButtons()
    override fun bindTutorialButtons() = bindClickListeners()
    protected open fun initGame() = super.initGameData()
    override fun initGameData() = initGame()
    protected open fun disableCards() = super.disableButtons()
    override fun disableButtons() = disableCards()

    protected fun setRoundValue1(value: Int) { randomId1 = value }
    protected fun setRoundValue2(value: Int) { randomId2 = value }
    protected fun setRoundValue3(value: Int) { randomId3 = value }
    protected fun setRoundValue4(value: Int) { randomId4 = value }
    protected fun getMaxRound() = totalCharacters
    protected fun updateCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun startRound(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    fun setTitle(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)

    protected fun AppConfig.Fonts.primary() = regular
    protected fun AppConfig.Fonts.secondary() = bold
    protected fun AppConfig.Companion.achievementTarget() = maxFlashcardPoints
    protected fun ChineseRepository.getCharacter(context: Context, id: Int) = getCharacterById(context, id, false)
    protected fun TrophyManager.resetXp(textView: TextView?) = hideWithDelay(textView)
}
