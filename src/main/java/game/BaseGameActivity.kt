package game

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.tutorial.AnalyticsHelper
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import model.CharacterRecord
import model.ChineseCharacter
import unnamed.ActivityPresenter
import utils.FontUtils

/** The game base of the hanzi card and sentence ordering games, under the names they use. */
open class BaseGameActivity : ChineseGameActivity() {
    private var answerView: TextView? = null
    private var slowAudioButton: ImageView? = null
    private var titleImage: ImageView? = null
    private var settingsButton: ImageView? = null
    private var deleteButton: ImageView? = null

    protected var points: Int get() = characterScore; set(value) { characterScore = value }
    protected var choice1: Button? get() = button1; set(value) { button1 = value }
    protected var choice2: Button? get() = button2; set(value) { button2 = value }
    protected var choice3: Button? get() = button3; set(value) { button3 = value }
    protected var choice4: Button? get() = button4; set(value) { button4 = value }
    protected var hanziText: TextView? get() = characterText; set(value) { characterText = value }
    protected var translationText: TextView? get() = meaningText; set(value) { meaningText = value }
    protected val currentRecord: CharacterRecord? get() = chineseSentence

    open fun bindViews() = super.setupViews()
    override fun setupViews() = bindViews()
    open fun bindEvents() = super.bindTutorialButtons()
    open fun bindClickListeners() = bindEvents()
    override fun bindTutorialButtons() = bindClickListeners()
    protected open fun startNewGame(chineseCharacter: String?, id: Int?) = super.startNextRound(chineseCharacter, id)
    override fun startNextRound(chineseCharacter: String?, id: Int?) = startNewGame(chineseCharacter, id)
    protected open fun initGame() = super.initGameData()
    override fun initGameData() = initGame()
    protected open fun checkTrophy(view: View?, character: ChineseCharacter?) = super.onCorrectAnswer(view, character)
    override fun onCorrectAnswer(view: View?, character: ChineseCharacter?) = checkTrophy(view, character)
    protected open fun onWrong(view: View?) = super.onWrongAnswer(view)
    protected open fun clickFailed(view: View?) = onWrong(view)
    override fun onWrongAnswer(view: View?) = clickFailed(view)

    protected fun getAnswerView() = answerView
    protected fun setAnswerView(view: TextView?) { answerView = view }
    protected fun getPinyinView() = pinyinText
    protected fun setPinyinView(view: TextView?) { pinyinText = view }
    protected fun getMeaningView() = meaningText
    protected fun setMeaningView(view: TextView?) { meaningText = view }
    protected fun getResultView() = pointsText
    protected fun setResultView(view: TextView?) { pointsText = view }
    protected fun getAudioButton() = soundImage
    protected fun setAudioButton(view: ImageView?) { soundImage = view }
    protected fun getSlowAudioButton() = slowAudioButton
    protected fun setSlowAudioButton(view: ImageView?) { slowAudioButton = view }
    protected fun setHintButton(view: ImageView?) { helpImage = view }
    protected fun getTitleImage() = titleImage
    protected fun setTitleImage(view: ImageView?) { titleImage = view }
    protected fun setSettingsButton(view: ImageView?) { settingsButton = view }
    protected fun setFavoriteButton(view: ImageView?) { leftImageView = view }
    protected fun setBackButton(view: ImageView?) { leftImageView = view }
    @JvmName("currentHintView") protected fun getHintView() = hintView
    @JvmName("assignHintView") protected fun setHintView(view: TextView?) { hintView = view }
    protected fun setProgressView(view: DonutProgress?) { donutProgress = view }
    protected fun getDeleteButton() = deleteButton
    protected fun setDeleteButton(view: ImageView?) { deleteButton = view }
    @JvmName("assignPresenter") protected fun setPresenter(presenter: ActivityPresenter?) { this.presenter = presenter }

    protected fun getCharacter() = chineseCharacter
    protected fun setCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun getLevelId() = numberId
    @JvmName("currentGameMode") protected fun getGameMode() = gameMode
    protected fun isTraditionalMode() = isTraditionalHanzi
    protected fun getScore() = characterScore
    protected fun setScore(score: Int) { characterScore = score }
    protected fun getIconTint() = colorGreyIcons
    protected fun getCorrectColor() = colorGreen
    protected fun getWrongColor() = colorRed
    protected fun setTimePlayedKey(key: String) { gamePlayedTime = key }
    protected fun setTimeSegmentKey(key: String) { segmentPlayedTime = key }
    protected fun setGameTimeKey(key: String) { segmentPlayedTime = key }
    protected fun isTutorialDone() = !isGameTutorialPending()
    protected fun getTextColor() = defaultTextColor
    protected fun lockButton(id: Int) = addClickedButton(id)
    protected fun isBlockedView(id: Int) = isButtonClicked(id)
    protected fun setupRound(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun loadQuestion(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    fun setTitleAndColor(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    fun openSentenceSearch(word: String?) = openWord(word)

    protected fun AppConfig.Fonts.getRegular() = regular
    protected fun AppConfig.Fonts.getLight() = light
    @JvmName("applyTypefaceTo") protected fun Array<out TextView?>?.applyTypeface(typeface: Typeface) = FontUtils.applyFont(this, typeface)
    @JvmName("applyFontTo") protected fun TextView?.applyFont(typeface: Typeface) = FontUtils.setTypeface(this, typeface)
    protected fun TrophyManager.resetScore(textView: TextView?) = hideWithDelay(textView)
    protected fun TrophyManager.updateScore(context: Context, textView: TextView?, score: Int, saveXP: Boolean) = showXp(context, textView, score, saveXP)
    protected fun SoundPoolPlayer.play(context: Context, sound: Int) = playSound(context, sound)
    protected fun AnalyticsHelper.logEvent(context: Context, gameResponse: String) = logGameResponse(context, gameResponse)
}
