/*
 * Adapts the base activity for the multiple-choice and card-match games. Base hooks are overridden
 * to forward, sometimes through two open steps, to overridable methods whose defaults end in the
 * base version. The base's buttons, views, colours and counters are exposed under other names. An
 * optional per-round clock is configured by setTimerLimit and setAutoStart, started by each
 * startNextRound, and stopped by a right answer or cancelTimer; if it runs out, showCharacterView
 * reveals the answer. Helpers held in Lazy values are reached through casting extensions.
 */
package game

import android.content.Context
import android.content.res.Resources
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.data.ChineseRepository
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import app.tutorial.CharacterHelper
import app.tutorial.SoundPoolPlayer
import cards.PictureCard
import com.github.lzyzsd.circleprogress.DonutProgress
import helpers.AudioPlayer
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

    /**
     * The base calls setupViews, which runs bindViews, whose default runs the base setupViews. A
     * subclass overrides bindViews and calls super.bindViews() to keep the base work.
     */
    override fun setupViews() = bindViews()

    protected open fun bindViews() = super.setupViews()

    /**
     * This chain has two open steps: bindTutorialButtons runs setupListeners, which by default
     * runs bindClickListeners, which runs the base version. Overriding either step replaces
     * everything after it.
     */
    override fun bindTutorialButtons() = setupListeners()

    protected open fun setupListeners() = bindClickListeners()

    protected open fun bindClickListeners() = super.bindTutorialButtons()

    /**
     * playGameAudio(firstTime) hands the same flag to showCharacterDetail and then to
     * startGameAudio. The startGameAudio override here runs the base playGameAudio, so unless a
     * subclass overrides startGameAudio, a call to it never reaches the base startGameAudio.
     */
    override fun playGameAudio(firstTime: Boolean) = showCharacterDetail(firstTime)

    protected open fun showCharacterDetail(show: Boolean) = startGameAudio(show)

    override fun startGameAudio(autoPlay: Boolean) = super.playGameAudio(autoPlay)

    /**
     * The same pattern applies here: initGameData runs configureTimer, then initGame, then the
     * base initGameData.
     */
    override fun initGameData() = configureTimer()

    protected open fun configureTimer() = initGame()

    protected open fun initGame() = super.initGameData()

    /**
     * The character string and id pass on unchanged, although startGame names them title and
     * iconResId.
     */
    override fun startNextRound(chineseCharacter: String?, id: Int?) = startGame(chineseCharacter, id)

    protected open fun startGame(title: String?, iconResId: Int?) {
        super.startNextRound(title, iconResId)
        // The clock starts only after the base has set up the round and only when both settings
        // allow it. With a limit of 0, no clock runs.
        if (autoStart && timerLimitMinutes > 0) startRoundTimer()
    }

    override fun onCorrectAnswer(view: View?, character: ChineseCharacter?) = markOptionAnswered(view, character)

    protected open fun markOptionAnswered(view: View?, character: ChineseCharacter?) {
        // The clock is cancelled before the base handles the answer, so a round that has been won
        // cannot later have its answer revealed by the timeout.
        roundTimer?.cancel()
        super.onCorrectAnswer(view, character)
    }

    /**
     * The chain runs from onWrongButton to updateOptionLabel to the base onWrongButton.
     */
    override fun onWrongButton(v: View?) = updateOptionLabel(v)

    protected open fun updateOptionLabel(v: View?) = super.onWrongButton(v)

    /**
     * This goes through onWrongButton, so any subclass override of it also runs.
     */
    protected fun markWrongAnswer(v: View?) = onWrongButton(v)

    /**
     * These properties and the accessors below read and write the base fields directly, without
     * keeping a copy.
     */
    protected var optionButton1: Button? get() = button1; set(value) { button1 = value }
    protected var optionButton2: Button? get() = button2; set(value) { button2 = value }
    protected var optionButton3: Button? get() = button3; set(value) { button3 = value }
    protected var optionButton4: Button? get() = button4; set(value) { button4 = value }
    protected var optionIndex1: Int get() = randomId1; set(value) { randomId1 = value }
    protected var optionIndex2: Int get() = randomId2; set(value) { randomId2 = value }
    protected var optionIndex3: Int get() = randomId3; set(value) { randomId3 = value }
    protected var optionIndex4: Int get() = randomId4; set(value) { randomId4 = value }
    /**
     * This is numberId, which getLevel further down also returns.
     */
    protected val targetIndex get() = numberId
    protected val characterCount get() = totalCharacters
    /**
     * The getter's JVM name is currentCharacter because its default name, getCurrentCharacter,
     * would clash with the function of that name declared below.
     */
    protected val currentCharacter: ChineseCharacter? @JvmName("currentCharacter") get() = chineseCharacter
    protected val isAlternateMode get() = isTraditionalHanzi
    protected var pinyinTextView: TextView? get() = pinyinText; set(value) { pinyinText = value }
    protected var characterContainer: TextView? get() = characterText; set(value) { characterText = value }
    protected var scoreTextView: TextView? get() = pointsText; set(value) { pointsText = value }
    protected var actionImageView: ImageView? get() = leftImageView; set(value) { leftImageView = value }
    protected var hintImageView: ImageView? get() = helpImage; set(value) { helpImage = value }
    protected val textColor get() = defaultTextColor
    /**
     * This avoids the same kind of clash, since getCorrectColor and getWrongColor are also
     * declared as functions below.
     */
    protected val correctColor: Int @JvmName("correctColor") get() = colorGreen
    protected val wrongColor: Int @JvmName("wrongColor") get() = colorRed
    protected val answeredTextColor get() = colorWhite
    protected var points: Int get() = characterScore; set(value) { characterScore = value }
    protected val attemptCount get() = accumulatedFails
    protected var gameKey: String get() = currentTableName; set(value) { currentTableName = value }
    protected var classNameKey: String get() = logTag; set(value) { logTag = value }
    @set:JvmName("assignTimePlayedKey") protected var timePlayedKey: String get() = gamePlayedTime; set(value) { gamePlayedTime = value }
    protected var timeKey: String get() = segmentPlayedTime; set(value) { segmentPlayedTime = value }
    @set:JvmName("assignStudyController") protected var studyController: ActivityPresenter? get() = presenter; set(value) { presenter = value }

    protected fun attachPresenter(presenter: ActivityPresenter?) { this.presenter = presenter }
    protected fun fillLastColors() = initLastColors()
    /**
     * This is the one-argument base check. isButtonLocked, by contrast, passes false as a second
     * argument, and the base decides what that changes.
     */
    protected fun isOptionBlocked(id: Int) = isButtonClicked(id)
    protected fun isButtonLocked(id: Int) = isButtonClicked(id, false)
    /**
     * Both this method and lockButton add the id to the base's clicked buttons.
     */
    protected fun markIdAnswered(id: Int) = addClickedButton(id)
    protected fun lockButton(id: Int) = addClickedButton(id)
    protected fun resetOptionState() = disableButtons()
    protected fun showRetryOrContinue() = showNextButton()
    protected fun formatPinyin(character: ChineseCharacter?) = getCharacterInfo(character)
    /**
     * character must not be null, because the !! throws NullPointerException before getHanzi runs.
     */
    protected fun getWordText(character: ChineseCharacter?) = getHanzi(character!!)
    protected fun isTutorialDone() = !isGameTutorialPending()
    /**
     * Asks the repository singleton, with this activity as context, whether the tutorial under key
     * should show.
     */
    protected fun isTutorialPending(key: String) = ChineseRepository.getInstance().shouldShowTutorial(this, key)
    @JvmName("firstAttempt") protected fun isFirstAttempt() = isFirstAttempt
    protected fun setTitleText(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    /** The game's table, under which its words are drawn and counted. */
    protected fun setScreenName(name: String) { currentTableName = name }
    protected fun setTimePlayedTag(tag: String) { gamePlayedTime = tag }
    protected fun setSegmentTag(tag: String) { segmentPlayedTime = tag }
    protected fun getCurrentCharacter() = chineseCharacter
    protected fun setCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    /**
     * Lives share characterScore with points, so changing one changes the other.
     */
    @JvmName("livesLeft") protected fun getLives() = characterScore
    @JvmName("assignLives") protected fun setLives(lives: Int) { characterScore = lives }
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
    /**
     * Getter and setter share the JVM name leftImage and are told apart by their parameter lists.
     */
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

    // THE GAME'S HOOKS UNDER THE NAMES OF THE MULTIPLE-CHOICE AND CARD-MATCH GAMES

    override fun onHanziModeChanged() = refreshDisplay()

    protected open fun refreshDisplay() = onRoundReset()

    protected open fun onRoundReset() = super.onHanziModeChanged()

    override fun onOverlayDismissed() = onPauseGame()

    protected open fun onPauseGame() = onOverlayClosed()

    protected open fun onOverlayClosed() = super.onOverlayDismissed()

    override fun onRoundResumed() = onResumeGame()

    protected open fun onResumeGame() = super.onRoundResumed()

    override fun onGameLoaded() = showTutorialPopup()

    protected open fun showTutorialPopup() = super.onGameLoaded()

    /**
     * The clock is cancelled before the answer is revealed, whether by a tap or by the timeout. On
     * timeout the view passed in is null.
     */
    protected open fun showCharacterView(drawableView: View?) {
        roundTimer?.cancel()
        revealAnswer(drawableView)
    }

    /** Writes the round's word again, in the current script and tone colours. */
    protected fun updateSentenceText() = showCharacterText()

    /**
     * This is true until setCardEnabled(false) is called. This class only stores it for
     * isCardEnabled to read.
     */
    private var cardEnabled = true
    /**
     * 0, the default, keeps startGame from starting a clock.
     */
    private var timerLimitMinutes = 0
    private var autoStart = false
    private var roundTimer: CountDownTimer? = null

    /** The minutes a round lasts, as in an exam part; 0 leaves the round untimed. */
    protected fun setTimerLimit(minutes: Int) { timerLimitMinutes = minutes }
    /** Each round starts its clock by itself. */
    protected fun setAutoStart(start: Boolean) { autoStart = start }

    /** When the round's time runs out, its answer is shown and the next round offered. */
    private fun startRoundTimer() {
        // Any older clock is cancelled first, so a new round replaces the previous countdown
        // instead of adding another one.
        roundTimer?.cancel()
        // There is no limit check here; startGame calls this only when timerLimitMinutes is above
        // 0. For example, a limit of 3 gives a 180000 ms countdown that ticks each second with no
        // work per tick.
        roundTimer = object : CountDownTimer(timerLimitMinutes * 60_000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {}
            // This goes through showCharacterView, so a subclass override of it receives a null
            // view on timeout.
            override fun onFinish() = showCharacterView(null)
        }.start()
    }

    /**
     * This class's clock is stopped before the base's timer handling.
     */
    override fun cancelTimer() {
        roundTimer?.cancel()
        super.cancelTimer()
    }

    /** Right answers counted by the editions whose words carry several meanings. */
    protected var hitCount = 0
    /**
     * Both names read the base's maxWrong, and the setter of maxTimeSeconds writes it.
     */
    protected var maxTimeSeconds: Int get() = maxWrong; set(value) { maxWrong = value }
    protected val maxAttempts get() = maxWrong
    protected var isTimerActive: Boolean get() = isTimerEnabled; set(value) { isTimerEnabled = value }
    protected var isAnswerLayoutVisible: Boolean get() = isTimerRunning; set(value) { isTimerRunning = value }
    /**
     * The getter reads the visibility of the view with id imageViewHelp, or returns GONE when that
     * view is missing. The setter calls setHintVisibility rather than changing that view directly.
     */
    protected var headerVisibility: Int
        get() = findViewById<View?>(app.R.id.imageViewHelp)?.visibility ?: View.GONE
        set(value) = setHintVisibility(value)
    protected val exerciseTitle get() = accumulatedHits
    /**
     * The JVM name is changed because the getter's default name, getFilterColor, would clash with
     * the function just below. That function returns colorApp, not colorGreyIcons.
     */
    @get:JvmName("filterColorValue") protected val filterColor get() = colorGreyIcons
    /** The colour of a help that was used. */
    protected fun getFilterColor() = colorApp
    /** What the game counts: 1 words, 2 sentences, 3 stories; initGameData reads it. */
    protected var layoutType: Int get() = contentType; set(value) { contentType = value }
    /** The shortest time, in ms, between two taps that count; loadColorsAndSettings sets 500. */
    protected var initialDelay: Int get() = clickIntervalMs.toInt(); set(value) { clickIntervalMs = value.toLong() }

    protected fun initOverlayViews() = bindOverlayLayout()
    protected fun setupIconTheme(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)
    protected fun initTipViews() = bindTipLayout()
    /** Draws the round's word id from the game's table. */
    protected fun setGameMode(tableName: String) = getRandomId(tableName)
    protected fun logGameStart(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    /** Draws the round's word id from the table, unless the screen was opened for a given word; the round starts at its first attempt. */
    protected fun loadNextRound(chineseCharacter: String?, id: Int?, tableName: String): Boolean {
        isFirstAttempt = true
        getRandomId(tableName)
        return resolveGameId(chineseCharacter, id, gameMode)
    }
    /**
     * The overload without arguments only runs onAnswerProcessed; it neither resets isFirstAttempt
     * nor draws an id.
     */
    protected fun loadNextRound() = onAnswerProcessed()
    protected fun setGameName(tableName: String) { currentTableName = tableName }
    protected fun setScreenTag(tag: String) { logTag = tag }
    /**
     * This only stores the character in chineseCharacter; nothing is displayed here.
     */
    protected fun showCharacterInfo(character: ChineseCharacter?) { chineseCharacter = character }
    /**
     * Both names run the same resetFeedback.
     */
    protected fun updateLayout() = resetFeedback()
    protected fun clearFeedback() = resetFeedback()
    protected fun showWrongOverlay() = playWrongAnimation()
    protected fun showHelpDialog(tileToFavour: Int, lesson: String?, iconResId: Int, category: String?, messageToShow: String?, timeInMilis: Int, millisDelay: Int) =
        showInfoDialog(tileToFavour, lesson, iconResId, category, messageToShow, timeInMilis, millisDelay)
    protected fun setHeaderText(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    protected fun isImageAvailable() = isHelpEnabled
    protected fun isImageEnabled() = isClickAllowed()
    protected fun getCategory() = isTraditionalHanzi
    protected fun getLevel() = numberId
    @JvmName("assignInputEnabled") protected fun setInputEnabled(enabled: Boolean) { inputEnabled = enabled }
    /**
     * INVISIBLE keeps the four buttons' space in the layout, unlike the GONE used by the other
     * visibility setters. Null buttons are skipped.
     */
    protected fun setButtonsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        for (button in arrayOf(button1, button2, button3, button4)) button?.visibility = visibility
    }
    /** The footer animation that answers play. */
    protected fun setFeedbackEnabled(enabled: Boolean) { feedbackAnimation?.visibility = if (enabled) View.VISIBLE else View.GONE }
    /** The sound player under the word. */
    protected fun setAudioEnabled(enabled: Boolean) { soundContainer?.visibility = if (enabled) View.VISIBLE else View.GONE }
    /** Whether a right answer may unlock the word's picture card. */
    protected fun setCardEnabled(enabled: Boolean) { cardEnabled = enabled }
    protected fun isCardEnabled() = cardEnabled
    protected fun setBackgroundVisibility(visibility: Int) = setHintVisibility(visibility)
    /**
     * Sets the card's imageRes straight onto the given view.
     */
    protected fun loadFlashcardImage(imageView: ImageView, card: PictureCard) = imageView.setImageResource(card.imageRes)
    /** The name under which a word's recording is played. */
    protected val ChineseCharacter.word: String? get() = audio
    protected fun AudioPlayer.playWord(context: Context, audio: String?) = play(context, audio)

    /**
     * Each of these reads value, which initializes the Lazy on first use, and then casts it. A
     * Lazy holding another type throws ClassCastException.
     */
    protected fun Lazy<*>.playSound(context: Context, sound: Int) = (value as SoundPoolPlayer).playSound(context, sound)
    protected fun Lazy<*>.logError(context: Context, info: String) = (value as AnalyticsHelper).logError(context, info)
    protected fun Lazy<*>.logGameResponse(context: Context, gameResponse: String) = (value as AnalyticsHelper).logGameResponse(context, gameResponse)
    protected fun Lazy<*>.playAnimation(context: Context, view: View) = (value as AnimationHelper).playAnimation(context, view)
    protected fun Lazy<*>.createItem(context: Context, resources: Resources, character: ChineseCharacter?, unlocked: Boolean) = (value as CharacterHelper).createItem(context, resources, character, unlocked)
    /**
     * These are short names for the character's id, its traditional form and its audio.
     */
    protected fun ChineseCharacter.characterId() = id
    protected fun ChineseCharacter.alternateText() = traditional
    protected fun ChineseCharacter.audioKey() = audio
}
