package game

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.data.ChineseRepository
import com.github.lzyzsd.circleprogress.DonutProgress
import model.ChineseCharacter
import unnamed.ActivityPresenter

/** Base of the multiple-choice and card-match games. */
open class GameBaseActivity : ChineseGameActivity() {
    private var checkImageView: ImageView? = null
    private var imageButton: ImageView? = null
    private var counterView: TextView? = null
    private var closeImageView: ImageView? = null
    private var feedbackView: TextView? = null
    private var rightImageView: ImageView? = null

    override fun setupViews() = bindViews()

    protected open fun bindViews() = super.setupViews()

    override fun bindTutorialButtons() = setupListeners()

    protected open fun setupListeners() = bindClickListeners()

    protected open fun bindClickListeners() = super.bindTutorialButtons()

    override fun playGameAudio(firstTime: Boolean) = showCharacterDetail(firstTime)

    protected open fun showCharacterDetail(show: Boolean) = startGameAudio(show)

    protected open fun startGameAudio(autoPlay: Boolean) = super.playGameAudio(autoPlay)

    override fun initGameData() = configureTimer()

    protected open fun configureTimer() = initGame()

    protected open fun initGame() = super.initGameData()

    override fun startNextRound(chineseCharacter: String?, id: Int?) = startGame(chineseCharacter, id)

    protected open fun startGame(title: String?, iconResId: Int?) = super.startNextRound(title, iconResId)

    override fun onCorrectAnswer(view: View?, character: ChineseCharacter?) = markOptionAnswered(view, character)

    protected open fun markOptionAnswered(view: View?, character: ChineseCharacter?) = super.onCorrectAnswer(view, character)

    override fun onWrongButton(v: View?) = updateOptionLabel(v)

    protected open fun updateOptionLabel(v: View?) = super.onWrongButton(v)

    protected fun markWrongAnswer(v: View?) = onWrongButton(v)

    protected var optionButton1: Button? get() = button1; set(value) { button1 = value }
    protected var optionButton2: Button? get() = button2; set(value) { button2 = value }
    protected var optionButton3: Button? get() = button3; set(value) { button3 = value }
    protected var optionButton4: Button? get() = button4; set(value) { button4 = value }
    protected var optionIndex1: Int get() = randomId1; set(value) { randomId1 = value }
    protected var optionIndex2: Int get() = randomId2; set(value) { randomId2 = value }
    protected var optionIndex3: Int get() = randomId3; set(value) { randomId3 = value }
    protected var optionIndex4: Int get() = randomId4; set(value) { randomId4 = value }
    protected val targetIndex get() = numberId
    protected val characterCount get() = totalCharacters
    protected val currentCharacter: ChineseCharacter? @JvmName("currentCharacter") get() = chineseCharacter
    protected val isAlternateMode get() = isTraditionalHanzi
    protected var pinyinTextView: TextView? get() = pinyinText; set(value) { pinyinText = value }
    protected var characterContainer: TextView? get() = characterText; set(value) { characterText = value }
    protected var scoreTextView: TextView? get() = pointsText; set(value) { pointsText = value }
    protected var actionImageView: ImageView? get() = leftImageView; set(value) { leftImageView = value }
    protected var hintImageView: ImageView? get() = helpImage; set(value) { helpImage = value }
    protected val textColor get() = defaultTextColor
    protected val correctColor: Int @JvmName("correctColor") get() = colorGreen
    protected val wrongColor: Int @JvmName("wrongColor") get() = colorRed
    protected val answeredTextColor get() = colorWhite
    protected var points: Int get() = characterScore; set(value) { characterScore = value }
    protected val attemptCount get() = accumulatedFails
    protected var gameKey: String get() = currentTableName; set(value) { currentTableName = value }
    protected var classNameKey: String get() = logTag; set(value) { logTag = value }
    protected var timePlayedKey: String get() = gamePlayedTime; set(value) { gamePlayedTime = value }
    protected var timeKey: String get() = segmentPlayedTime; set(value) { segmentPlayedTime = value }
    protected var studyController: ActivityPresenter? get() = presenter; set(value) { presenter = value }

    protected fun attachPresenter(presenter: ActivityPresenter?) { this.presenter = presenter }
    protected fun fillLastColors() = initLastColors()
    protected fun isOptionBlocked(id: Int) = isButtonClicked(id)
    protected fun isButtonLocked(id: Int) = isButtonClicked(id, false)
    protected fun markIdAnswered(id: Int) = addClickedButton(id)
    protected fun lockButton(id: Int) = addClickedButton(id)
    protected fun resetOptionState() = disableButtons()
    protected fun showRetryOrContinue() = showNextButton()
    protected fun formatPinyin(character: ChineseCharacter?) = getCharacterInfo(character)
    protected fun getWordText(character: ChineseCharacter?) = getHanzi(character!!)
    protected fun isTutorialDone() = !isGameTutorialPending()
    protected fun isTutorialPending(key: String) = ChineseRepository.getInstance().shouldShowTutorial(this, key)
    @JvmName("firstAttempt") protected fun isFirstAttempt() = isFirstAttempt
    protected fun setTitleText(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    protected fun setScreenName(name: String) { logTag = name }
    protected fun setTimePlayedTag(tag: String) { gamePlayedTime = tag }
    protected fun setSegmentTag(tag: String) { segmentPlayedTime = tag }
    protected fun getCurrentCharacter() = chineseCharacter
    protected fun setCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun getLives() = characterScore
    protected fun setLives(lives: Int) { characterScore = lives }
    protected fun getCorrectColor() = colorGreen
    protected fun getWrongColor() = colorRed
    protected fun getNormalColor() = neutralColor
    @JvmName("defaultTextColorValue") protected fun getDefaultTextColor() = defaultTextColor
    protected fun getHighlightTextColor() = colorWhite
    protected fun getIconTint() = colorGreyIcons

    protected fun getFirstButton() = button1
    protected fun setFirstButton(button: Button?) { button1 = button }
    protected fun getSecondButton() = button2
    protected fun setSecondButton(button: Button?) { button2 = button }
    protected fun getPinyinView() = pinyinText
    protected fun setPinyinView(view: TextView?) { pinyinText = view }
    protected fun getScoreView() = pointsText
    protected fun setScoreView(view: TextView?) { pointsText = view }
    @JvmName("headerTextView") protected fun getHeaderView() = headerView
    protected fun setHeaderView(view: TextView?) { headerView = view }
    @JvmName("leftImage") protected fun getLeftImageView() = leftImageView
    @JvmName("leftImage") protected fun setLeftImageView(view: ImageView?) { leftImageView = view }
    @JvmName("hintImage") protected fun setHintImageView(view: ImageView?) { helpImage = view }
    protected fun setNextImageView(view: ImageView?) { nextImage = view }
    protected fun setProgressView(view: DonutProgress?) { donutProgress = view }
    protected fun setCheckImageView(view: ImageView?) { checkImageView = view }
    protected fun getImageButton() = imageButton
    protected fun setImageButton(view: ImageView?) { imageButton = view }
    protected fun setCounterView(view: TextView?) { counterView = view }
    protected fun setCloseImageView(view: ImageView?) { closeImageView = view }
    protected fun getFeedbackView() = feedbackView
    protected fun getRightImageView() = rightImageView
}
