/*
 * Gives the pair card game and the board the base activity's views, state and hooks under their
 * own names. Each base hook is overridden to forward to an open method whose default calls the
 * base version. A subclass therefore overrides the open name while the base keeps calling its own,
 * and calling super on the open name reaches the base version rather than looping back. On top of
 * this sits a per-round countdown: setTimerLimit and setAutoStart must be set before
 * setTimerRunning(true) starts it, and cancelTimer or another setTimerRunning call stops it. The
 * running flag is kept across a saved and restored instance state.
 */
package game

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import app.data.ChineseRepository
import app.tutorial.CharacterHelper
import cards.PictureCard
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import model.ChineseCharacter
import unnamed.ActivityPresenter

/** The game base of the pair card game and the board, under the names they use. */
open class GameActivity : ChineseGameActivity() {
    /**
     * These properties read and assign the base activity's fields directly, so each access goes
     * straight to the base field.
     */
    protected var imgIzquierdaView: ImageView? get() = leftImageView; set(value) { leftImageView = value }
    protected var autoProgress: DonutProgress? get() = donutProgress; set(value) { donutProgress = value }
    protected val scoreView get() = pointsText
    /**
     * Both accessors carry their own JVM names, nextImageView and assignNextImageView, instead of
     * the default getter and setter names.
     */
    protected var nextButton: ImageView? @JvmName("nextImageView") get() = nextImage; @JvmName("assignNextImageView") set(value) { nextImage = value }
    /**
     * Only setLevel writes it and only getLevelIndex reads it.
     */
    private var levelIndex = 0
    /**
     * 0, the default, means setTimerRunning starts no clock even when autoStart is on.
     */
    private var timerLimitMinutes = 0
    private var autoStart = false
    /**
     * The current round's clock. It is null until a timed round starts, and the reference is kept
     * after the clock finishes or is cancelled.
     */
    private var roundTimer: CountDownTimer? = null

    /**
     * The base calls setupViews, which runs bindViews, whose default runs the base setupViews. An
     * override of bindViews therefore replaces the base work unless it calls super.bindViews().
     * The pairs below follow the same pattern.
     */
    open fun bindViews() = super.setupViews()
    override fun setupViews() = bindViews()
    open fun bindClickListeners() = super.bindTutorialButtons()
    override fun bindTutorialButtons() = bindClickListeners()
    protected open fun initGame() = super.initGameData()
    override fun initGameData() = initGame()
    /**
     * The base passes the second value as offset, and it is handed on unchanged as mode.
     */
    protected open fun pickRandomId(tablename: String, mode: Int) = super.getRandomId(tablename, mode)
    override fun getRandomId(tablename: String, offset: Int) = pickRandomId(tablename, offset)
    /**
     * The parameter names differ from the base's, but the three values pass through unchanged and
     * in the same order.
     */
    protected open fun loadCharacters(type: String?, id: Int?, gameType: Int) = super.resolveGameId(type, id, gameType)
    override fun resolveGameId(chineseCharacter: String?, id: Int?, gameMode: Int) = loadCharacters(chineseCharacter, id, gameMode)
    protected open fun layoutTiles() = super.refreshLayout()
    override fun refreshLayout() = layoutTiles()
    /**
     * When reached through disableButtons the view is always null, and this default ignores it
     * anyway.
     */
    protected open fun lockTiles(view: View?) = super.disableButtons()
    override fun disableButtons() = lockTiles(null)
    /**
     * The base restores first, then the saved flag overwrites whatever isTimerRunning the base
     * set. No clock is started here; only setTimerRunning starts one.
     */
    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        isTimerRunning = savedInstanceState.getBoolean("timerRunning")
    }
    /**
     * The flag is written after the base has filled the bundle, under the same timerRunning key
     * that restoreState reads.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("timerRunning", isTimerRunning)
    }

    /**
     * These are pair-game names for base actions, and each call goes to the base method through
     * any override of it.
     */
    protected fun onCorrectPair(view: View?, character: ChineseCharacter?) = onCorrectAnswer(view, character)
    protected fun onWrongPair(view: View?) = onWrongAnswer(view)
    protected fun showRetryOrContinue() = showNextButton()
    protected fun isTileLocked(id: Int, addToClicked: Boolean) = isButtonClicked(id, addToClicked)
    protected fun markTileDone(id: Int) = addClickedButton(id)
    /** The form both sides of a pair show: the pinyin in pinyin mode, the hanzi otherwise. */
    protected fun getCharacterText(character: ChineseCharacter): String = if (isHanziFirst()) character.pinyin else getHanzi(character)
    /**
     * This is true for any nonzero pinyinMode, such as 1 or 2, and getCharacterText then returns
     * the pinyin.
     */
    protected fun isHanziFirst() = pinyinMode != 0
    /**
     * This extension is usable only inside subclasses, because a protected member extension needs
     * this activity as its dispatch receiver.
     */
    protected fun ChineseCharacter.getCharacterId() = getId()
    protected fun getCurrentCharacter() = chineseCharacter
    protected fun setCurrentCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun getCurrentId() = numberId
    protected fun selectCharacter(id: Int) { numberId = id }
    protected fun getCharacterCount() = totalCharacters
    protected fun getScore() = characterScore
    protected fun setAdCallback(callback: ActivityPresenter?) { presenter = callback }
    fun setTitle(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    protected fun AppConfig.Fonts.getFontPrimary() = regular

    /** A round is in play: its mode was chosen and its clock runs. */
    @JvmName("isRoundActive") protected fun isGameActive() = gameModeSelected && isTimerRunning
    /** Starts or stops the round's clock; with a time limit and auto start the round ends when it runs out. */
    @JvmName("runTimer") protected fun setTimerRunning(running: Boolean) {
        // The flag changes first, then the previous clock is cancelled, so switching the timer off
        // or on again never leaves the older countdown to fire.
        isTimerRunning = running
        roundTimer?.cancel()
        // All three conditions must hold. For example, with setTimerLimit(2) and
        // setAutoStart(true), setTimerRunning(true) starts a 120000 ms countdown; with a limit of
        // 0 or autoStart off, only the flag is set.
        if (running && autoStart && timerLimitMinutes > 0) {
            // The 60_000L literal makes the product a Long. Ticks come each second, but onTick
            // does nothing, so only the end matters.
            roundTimer = object : CountDownTimer(timerLimitMinutes * 60_000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {}
                // On timeout the flag is cleared first, then lockTiles(null) runs through any
                // subclass override, and finally the next button is shown.
                override fun onFinish() {
                    isTimerRunning = false
                    lockTiles(null)
                    showRetryOrContinue()
                }
            }.start()
        }
    }
    /** The minutes a round lasts, as in an exam part; 0 leaves the round untimed. */
    protected fun setTimerLimit(minutes: Int) { timerLimitMinutes = minutes }
    /** Each round starts its clock by itself. */
    protected fun setAutoStart(start: Boolean) { autoStart = start }
    /**
     * This class's round clock is cancelled before the base's own timer handling.
     */
    override fun cancelTimer() {
        roundTimer?.cancel()
        super.cancelTimer()
    }
    /**
     * The view is set to VISIBLE or GONE, so a hidden timer takes no layout space; nothing happens
     * while donutProgress is null.
     */
    protected fun setTimerVisible(visible: Boolean) { donutProgress?.visibility = if (visible) View.VISIBLE else View.GONE }
    protected fun setHintEnabled(enabled: Boolean) { helpActive = enabled }
    protected fun setLevel(level: Int) { levelIndex = level }
    protected fun getLevelIndex() = levelIndex
    protected fun getRoundIndex() = currentRound
    protected fun getDifficulty() = gameMode
    /**
     * The mode is stored in forceRandomId.
     */
    protected fun setMode(mode: Int) { forceRandomId = mode }
    protected fun setBoardEnabled(enabled: Boolean) { boardGame = enabled }
    @JvmName("restoredState") protected fun isRestored() = isRestored
    protected fun trackTime(key: String) { gamePlayedTime = key }
    protected fun trackSegment(key: String) { segmentPlayedTime = key }
    protected fun setRefreshDelay(durationMs: Int) = setTransitionDuration(durationMs)
    protected fun saveProgress(tablename: String) = updateProgress(tablename)
    /** Makes tableName the round's table and draws the round's words from it. */
    protected fun selectTable(tableName: String) {
        // The table is set before the draw. The draw is the one-argument base getRandomId, not the
        // two-argument hook overridden above.
        setTableName(tableName)
        getRandomId(tableName)
    }
    protected fun isPairRewardEnabled() = isFirstAttempt
    protected fun showCompletionScreen() = playSuccessAnimation()
    protected fun showWrongOverlay() = playWrongAnimation()
    protected fun setHeaderIcon(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)
    /**
     * The last argument to showSnackBar is fixed at false, and the other seven pass through
     * unchanged.
     */
    protected fun showTrophyHome(tileToFavour: Int, lesson: String?, iconResId: Int, category: String?, messageToShow: String?, timeInMilis: Int, millisDelay: Int) =
        showSnackBar(tileToFavour, lesson, iconResId, category, messageToShow, timeInMilis, millisDelay, false)
    /**
     * Puts the card's imageRes straight onto the given view without going through the base
     * activity.
     */
    protected fun loadImage(imageView: ImageView, card: PictureCard) = imageView.setImageResource(card.imageRes)

    // Tile colours: a tile fades from the highlight colour to the colour it is given.
    @JvmName("assignHighlightColor") protected fun setHighlightColor(color: Int) { highlightColor = color }
    /**
     * The starting colour is whatever setHighlightColor last stored in highlightColor.
     */
    protected fun setTileBackground(view: View?, color: Int) = animateViewColor(view, color, highlightColor)
    @JvmName("selectedTileColor") protected fun getSelectedColor() = colorApp
    protected fun getTextHighlightColor() = textColorHighlight
    protected fun getBaseBackgroundColor() = colorGreyPanel
    protected fun getMatchedColor() = colorGreen
    protected fun getEmptyColor() = colorRed

    /**
     * These member extensions rename repository and helper calls for subclasses, and each forwards
     * its arguments unchanged.
     */
    protected fun CharacterHelper.getCharacterItem(context: Context, resources: Resources, character: ChineseCharacter?, unlocked: Boolean) = createItem(context, resources, character, unlocked)
    protected fun ChineseRepository.getCharacter(context: Context, id: Int, isReview: Boolean) = getCharacterById(context, id, isReview)
    protected fun ChineseRepository.getCharacterIdByName(context: Context, name: String) = getCharacterIndex(context, name)
    protected fun ChineseRepository.recordCounter(context: Context, key: String) = incrementCounter(context, key)
    /**
     * recordAttempt ends in registerFailure and addReward ends in markCharacterLearned, so these
     * two names differ from the calls they make.
     */
    protected fun ChineseRepository.recordAttempt(context: Context, exerciseType: Int, id: Int) = registerFailure(context, exerciseType, id)
    protected fun ChineseRepository.addReward(context: Context, exerciseType: Int, id: Int) = markCharacterLearned(context, exerciseType, id)
    protected fun ChineseRepository.saveResult(context: Context, tablename: String, id: Int) = addGameItem(context, tablename, id)
    protected fun ChineseRepository.getStatsString(context: Context, timeKey: String, hitsKey: String, failsKey: String) = getGameStats(context, timeKey, hitsKey, failsKey)
}
