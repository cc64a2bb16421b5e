/*
 * Each overridden ChineseGameActivity method forwards to an open hook whose default body calls the
 * matching super method. A game changes a step by overriding the hook, and reaches the inherited
 * code by calling super on that hook. Some chains pass through several hooks, such as
 * onWrongAnswer to clickFailed to onWrong to super.onWrongAnswer, so overriding an outer hook
 * without calling super skips the inner ones. The alias properties and get/set pairs read and
 * write the inherited fields directly, so one state sits behind both sets of names. Several
 * setters share a field, and the extension functions rename repository, trophy, sound and font
 * calls.
 */
package game

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.data.ChineseRepository
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import cards.PictureCard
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

    /**
     * Reads and writes characterScore itself, so points and getScore always agree.
     */
    protected var points: Int get() = characterScore; set(value) { characterScore = value }
    protected var choice1: Button? get() = button1; set(value) { button1 = value }
    protected var choice2: Button? get() = button2; set(value) { button2 = value }
    protected var choice3: Button? get() = button3; set(value) { button3 = value }
    protected var choice4: Button? get() = button4; set(value) { button4 = value }
    protected var hanziText: TextView? get() = characterText; set(value) { characterText = value }
    protected var translationText: TextView? get() = meaningText; set(value) { meaningText = value }
    protected val currentRecord: CharacterRecord? get() = chineseSentence

    /**
     * setupViews goes to bindViews, whose default reaches the inherited setupViews; a game
     * overriding bindViews must call super.bindViews() to keep that setup.
     */
    open fun bindViews() = super.setupViews()
    override fun setupViews() = bindViews()
    open fun bindEvents() = super.bindTutorialButtons()
    open fun bindClickListeners() = bindEvents()
    /**
     * bindTutorialButtons runs bindClickListeners, then bindEvents, then the inherited method.
     * Overriding bindClickListeners without calling its super means bindEvents is not called.
     */
    override fun bindTutorialButtons() = bindClickListeners()
    protected open fun startNewGame(chineseCharacter: String?, id: Int?) = super.startNextRound(chineseCharacter, id)
    override fun startNextRound(chineseCharacter: String?, id: Int?) = startNewGame(chineseCharacter, id)
    protected open fun initGame() = super.initGameData()
    override fun initGameData() = initGame()
    protected open fun checkTrophy(view: View?, character: ChineseCharacter?) = super.onCorrectAnswer(view, character)
    /**
     * A right answer passes through checkTrophy, so both onCorrect below and any direct
     * onCorrectAnswer call reach a game's checkTrophy override.
     */
    override fun onCorrectAnswer(view: View?, character: ChineseCharacter?) = checkTrophy(view, character)
    protected open fun onWrong(view: View?) = super.onWrongAnswer(view)
    protected open fun clickFailed(view: View?) = onWrong(view)
    override fun onWrongAnswer(view: View?) = clickFailed(view)
    protected open fun clearRoundState() = clearScreen()
    protected open fun clearScreen() = super.restartRound()
    /**
     * restartRound runs clearRoundState, which by default calls clearScreen, which reaches the
     * inherited restartRound.
     */
    override fun restartRound() = clearRoundState()
    /**
     * The inherited onHanziModeChanged is not called here; a script change only runs setSentence
     * and, by default, updateSentenceText.
     */
    override fun onHanziModeChanged() = setSentence()
    protected open fun setSentence() = updateSentenceText()

    /** Shows the word again in the script chosen, where the game shows it. */
    protected open fun updateSentenceText() {
        // Before a word is loaded, chineseCharacter is null and nothing is redrawn.
        if (chineseCharacter != null) {
            showCharacterText()
        }
    }

    /**
     * answerView is private to this class, so the base class never sees it; showSolution is what
     * writes into it.
     */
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
    /**
     * setFavoriteButton and setBackButton both store into leftImageView, so whichever is called
     * last decides the view held.
     */
    protected fun setFavoriteButton(view: ImageView?) { leftImageView = view }
    protected fun setBackButton(view: ImageView?) { leftImageView = view }
    /**
     * The JvmName annotations give these methods other JVM names, so Java callers use
     * currentHintView and assignHintView while Kotlin keeps getHintView and setHintView.
     */
    @JvmName("currentHintView") protected fun getHintView() = hintView
    @JvmName("assignHintView") protected fun setHintView(view: TextView?) { hintView = view }
    protected fun setProgressView(view: DonutProgress?) { donutProgress = view }
    protected fun getDeleteButton() = deleteButton
    protected fun setDeleteButton(view: ImageView?) { deleteButton = view }

    protected fun getCharacter() = chineseCharacter
    protected fun setCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun getLevelId() = numberId
    @JvmName("currentGameMode") protected fun getGameMode() = gameMode
    protected fun getScore() = characterScore
    protected fun getIconTint() = colorGreyIcons
    protected fun getCorrectColor() = colorGreen
    protected fun getWrongColor() = colorRed
    /**
     * setTimeSegmentKey and setGameTimeKey both write segmentPlayedTime; the last key set is the
     * one kept.
     */
    protected fun setTimeSegmentKey(key: String) { segmentPlayedTime = key }
    protected fun setGameTimeKey(key: String) { segmentPlayedTime = key }
    /**
     * True once the base class no longer reports the game's tutorial as pending.
     */
    protected fun isTutorialDone() = !isGameTutorialPending()
    protected fun getTextColor() = defaultTextColor
    protected fun lockButton(id: Int) = addClickedButton(id)
    protected fun isBlockedView(id: Int) = isButtonClicked(id)
    /**
     * setupRound and loadQuestion make the same call to resolveGameId with the same arguments.
     */
    protected fun setupRound(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun loadQuestion(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    fun setTitleAndColor(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    fun openSentenceSearch(word: String?) = openWord(word)
    protected fun setGameId(id: Int) = setGameType(id)
    protected fun setClassTag(tag: String) { logTag = tag }
    protected fun setupFullScreen() = initAnalytics()
    protected fun setEnterDelay(durationMs: Int) = setTransitionDuration(durationMs)
    protected fun initControls() = bindOverlayLayout()
    protected fun initTimer() = bindTipLayout()
    protected fun startTimer() = updateProgress(currentTableName)
    protected fun setCurrentGame(tableName: String) { currentTableName = tableName }
    protected fun logGameOpened(tableName: String) = getRandomId(tableName)
    /**
     * isFirstAttempt is the one flag behind setCanSpeak, isBonusEnabled and checkQuestion.
     */
    protected fun setCanSpeak(canSpeak: Boolean) { isFirstAttempt = canSpeak }
    protected fun isBonusEnabled() = isFirstAttempt
    protected fun isInputEnabled() = isSwipeEnabled
    /**
     * Read from the repository on each call, so a setting changed elsewhere shows up on the next
     * call.
     */
    @JvmName("reviewModeEnabled") protected fun isReviewMode() = ChineseRepository.getInstance().isReviewModeEnabled(this)
    protected fun speak(character: ChineseCharacter?, record: CharacterRecord?, exerciseType: Int, totalAttempts: Int, attemptMod: Int) =
        showExercise(character, record, exerciseType, totalAttempts, attemptMod)
    protected fun getPowerup() = accumulatedHits
    protected fun getExtraData() = accumulatedFails
    protected fun getRoundState() = gameState
    protected fun onRoundReady() = playGameAudio()
    protected fun scheduleNextRound() = showNextButton()
    protected fun handleFailure() = showRetryButton()
    protected fun setUseCharacterButtons(use: Boolean) { isProGame = use }
    /**
     * Both visibility setters use GONE rather than INVISIBLE, so a hidden button takes no layout
     * space; with no view bound the call does nothing.
     */
    protected fun setShowWaveButton(show: Boolean) { soundContainer?.visibility = if (show) View.VISIBLE else View.GONE }
    protected fun setShowSlowButton(show: Boolean) { slowAudioButton?.visibility = if (show) View.VISIBLE else View.GONE }
    protected fun setMaxMistakes(count: Int) { adFrequency = count }
    /**
     * With a null view, the ?. call skips setBackgroundColor and returns null.
     */
    protected fun setButtonBackground(view: View?, color: Int) = view?.setBackgroundColor(color)
    protected fun getTextOnColor() = colorWhite
    protected fun getButtonColors() = lastColors
    protected fun getPinyin(character: ChineseCharacter) = getCharacterInfo(character)
    protected fun getExpectedAnswer(character: ChineseCharacter) = getHanzi(character)
    /** Writes the whole answer, in the script chosen, on the answer line. */
    protected fun showSolution() {
        // Does nothing when no word is loaded or no answer view has been set.
        chineseCharacter?.let { answerView?.text = getHanzi(it) }
    }
    protected fun setCharacterImage(view: ImageView, card: PictureCard) = view.setImageResource(card.imageRes)

    protected fun AppConfig.Fonts.getRegular() = regular
    protected fun AppConfig.Fonts.getLight() = light
    /**
     * JvmName gives these two extensions the JVM names applyTypefaceTo and applyFontTo for Java
     * callers.
     */
    @JvmName("applyTypefaceTo") protected fun Array<out TextView?>?.applyTypeface(typeface: Typeface) = FontUtils.applyFont(this, typeface)
    @JvmName("applyFontTo") protected fun TextView?.applyFont(typeface: Typeface) = FontUtils.setTypeface(this, typeface)
    protected fun TrophyManager.resetScore(textView: TextView?) = hideWithDelay(textView)
    protected fun TrophyManager.updateScore(context: Context, textView: TextView?, score: Int, saveXP: Boolean) = showXp(context, textView, score, saveXP)
    protected fun SoundPoolPlayer.play(context: Context, sound: Int) = playSound(context, sound)
    protected fun AnimationHelper.animateColorChange(view: ImageView?, fromColor: Int, toColor: Int) = tintImageView(view, fromColor, toColor)
    protected fun AppConfig.Companion.getAchievementCategory() = maxCharacterReviewPoints
    protected fun ChineseRepository.getLevelCharacter(context: Context, id: Int, isReview: Boolean) = getCharacterById(context, id, isReview)
    /** Any word but the current one. */
    protected fun ChineseRepository.getRandomCharacter(context: Context) = getRandomCharacter(context, numberId, 0, !isTraditionalHanzi)
    protected fun ChineseRepository.isCharacterLearned(context: Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun ChineseRepository.markCharacterLearned(context: Context, tablename: String, id: Int) = addGameItem(context, tablename, id)
    protected fun ChineseRepository.registerMiss(context: Context, exerciseType: Int, id: Int) = registerFailure(context, exerciseType, id)
    /**
     * exerciseType is an Int, so this resolves to the repository's own markCharacterLearned taking
     * an Int, not the String-table extension above.
     */
    protected fun ChineseRepository.registerHit(context: Context, exerciseType: Int, id: Int) = markCharacterLearned(context, exerciseType, id)

    /**
     * setUpGame, onExamStateChanged and onBackKey follow the same hook pattern; onBackKeyPressed
     * receives the ticks value unchanged as permitirBackKey.
     */
    override fun setUpGame() = init()
    open fun init() = super.setUpGame()
    override fun onExamStateChanged() = findExamActivity()
    protected open fun findExamActivity() = super.onExamStateChanged()
    override fun onBackKey(ticks: Int) = onBackKeyPressed(ticks)
    open fun onBackKeyPressed(permitirBackKey: Int) = super.onBackKey(permitirBackKey)

    /** Shows the round's sentence, in the script chosen, on the hanzi line. */
    protected open fun showSentence() {
        // Nothing is written when characterText is unbound.
        characterText?.text = getHanzi(chineseSentence)
    }

    /** A right answer; record, when given, is the sentence answered. */
    protected open fun onCorrect(view: View?, record: CharacterRecord?) {
        // A null record keeps the sentence already held.
        if (record != null) chineseSentence = record
        // The character argument is null, and the call goes through the onCorrectAnswer override
        // above, so a game's checkTrophy override still runs.
        onCorrectAnswer(view, null)
    }

    /** The points show on the counter a game binds as its counter text, unless it bound a points view. */
    override fun initViews() {
        // Set before super.initViews so the inherited view setup already finds the points view; a
        // game that bound pointsText itself keeps its own view.
        if (pointsText == null) pointsText = counterText
        super.initViews()
    }

    /**
     * The answer buttons' resting colour in these games, the grey panel. Until the colours are
     * loaded (the icon colour is read from here then) it is the theme's.
     */
    override fun getDefaultColor(): Int = if (colorGreyPanel != 0) colorGreyPanel else super.getDefaultColor()

    private var hintContainer: android.widget.LinearLayout? = null
    private var placeholderSpeaker: ImageView? = null

    /**
     * These aliases share fields: speakerIcon is the same titleImage that getTitleImage and
     * setTitleImage use, and audioImage is the same soundImage as getAudioButton.
     */
    protected var helpIcon: ImageView? get() = characterHelpImage; set(value) { characterHelpImage = value }
    protected var secondaryIcon: ImageView? get() = pinyinHelpImage; set(value) { pinyinHelpImage = value }
    protected var speakerIcon: ImageView? get() = titleImage; set(value) { titleImage = value }
    protected var audioImage: ImageView? get() = soundImage; set(value) { soundImage = value }
    /**
     * Read-only, so a game can see nextImage but cannot replace it through this name.
     */
    protected val leftOutImage: ImageView? get() = nextImage
    protected fun setHintContainer(layout: android.widget.LinearLayout?) { hintContainer = layout }
    protected fun setPlaceholderSpeaker(image: ImageView?) { placeholderSpeaker = image }
    protected fun setLessonPercents(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)
    protected fun setTagName(tag: String) { logTag = tag }
    /**
     * Java callers see this as setGameMode; like setGameId, it ends in setGameType.
     */
    @JvmName("setGameMode") protected fun assignGameTypeId(type: Int) = setGameType(type)
    /** The kind of item the game draws: 1 words, 2 sentences, 3 story parts. */
    protected fun setOffset(type: Int) { contentType = type }
    /**
     * The value goes into lastColorArrayLength unchanged.
     */
    protected fun setDifficulty(lastColorIndex: Int) { lastColorArrayLength = lastColorIndex }
    protected fun setTimerActive(active: Boolean) = setTimerEnabled(active)
    protected fun setTimeFactor(ratio: Double) = setProgressRatio(ratio)
    protected fun setPlaying(playing: Boolean) = setRoundActive(playing)
    protected fun setNewLesson(newLesson: Boolean) { firstTime = newLesson }
    protected fun setExamEnabled(enabled: Boolean) { gameModeSelected = enabled }
    protected fun showTutorial(tileToFavour: Int, lesson: String?, iconResId: Int, category: String?, messageToShow: String?, timeInMilis: Int, millisDelay: Int) =
        showTutorialDialog(tileToFavour, lesson, iconResId, category, messageToShow, timeInMilis, millisDelay)

    /** The kind of item the game draws; a question asked for by the screen that opened the game is looked up among them. */
    protected fun getLessonId() = contentType
    /**
     * Passes the table and offset to the two-argument getRandomId, where logGameOpened uses the
     * one-argument form.
     */
    protected fun loadLastId(tableName: String, offset: Int) = getRandomId(tableName, offset)
    protected fun getCounterQuestion() = numberId
    /**
     * The same gameState value that getRoundState returns.
     */
    protected fun getQuestionId() = gameState
    protected fun setExperience(record: CharacterRecord?) { chineseSentence = record }
    protected fun getSentence(record: CharacterRecord?) = getHanzi(record)
    protected fun isPinyinVisible() = isPinyinEnabled()
    protected fun checkQuestion() = isFirstAttempt
    /**
     * accumulatedHits and accumulatedFails each have two names here: getPowerup and getStudyLevel
     * for the first, getExtraData and getStudyOrder for the second.
     */
    protected fun getStudyLevel() = accumulatedHits
    protected fun getStudyOrder() = accumulatedFails

    protected fun getPressedColor() = colorWhite
    protected fun getEnabledFilter() = colorGreyIcons
    protected fun getDisabledFilter() = colorApp
    /**
     * The view, toColor and fromColor go to animateViewColor in the same order they arrive.
     */
    protected fun CorrectButtonAnimation(view: View?, toColor: Int, fromColor: Int) = animateViewColor(view, toColor, fromColor)
    /** Fades the tapped view from the resting background to color. */
    protected fun clickView(view: View?, color: Int) = animateViewColor(view, color, defaultBackground)
    /**
     * updateLastColors and cleanButtons only forward to the base class, which holds the round's
     * colour and clicked-button state.
     */
    protected fun updateLastColors() = initLastColors()
    protected fun cleanButtons() = clearClickedButtons()
    protected fun refreshExamState(view: View?) = showRandomTipForGame(view)
    protected fun showOverlay() = playSuccessAnimation()
    protected fun Wrong() = playWrongAnimation()
}
