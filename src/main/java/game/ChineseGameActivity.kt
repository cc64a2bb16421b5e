/*
 * Runs the shared part of the word, sentence and story quiz games and of the exam parts. It keeps
 * a round's item, score, help use and answer-button state, and picks which item comes next.
 * onCreate reads settings and intent extras, then either rebuilds a saved round from the bundle or
 * starts one through startGame, which calls the overridable startNextRound. Answers arrive through
 * onCorrectAnswer or onWrongAnswer, and showNextButton or showRetryButton then end or replay the
 * round, either on a tap of the result button or after the game-speed delay once any overlay is
 * hidden. Free users reach the pro screen after 8 to 11 rounds and may see an interstitial between
 * rounds, while exam parts swap the points and progress ring for a footer and a countdown that
 * opens the finish screen at zero. The many short members at the end give the same fields and
 * steps other names, so two names often read and write one value.
 */
package game

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView
import com.cyrodor.baselibrary.mvp.view.exam.ExamFinishView
import com.cyrodor.baselibrary.mvp.view.progress.ProgressView
import com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView
import com.cyrodor.baselibrary.mvp.view.starred.StarredListView
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.view.ViewAnimations

import app.R
import ui.AppDialogs
import app.base.HomeScreen
import config.AppConfig
import app.data.ChineseRepository
import app.dictionary.ui.DictionaryAppActivity
import progress.GameProgress
import progress.GameProgress as ExamProgress
import html.HtmlTextFormatter
import app.tutorial.AnimationHelper
import app.tutorial.HskLevelHelper
import helpers.AudioPlayer
import helpers.AudioPlayer as PronunciationPlayer
import helpers.ExamLevels
import helpers.GameDelays
import app.tutorial.PetAnimations
import pinyin.PinyinTools
import pinyin.PinyinTools as HanziColorizer
import helpers.PlayGamesSession
import helpers.ScreenHelper
import app.tutorial.SoundPlayer
import app.tutorial.ThemeColors
import app.tutorial.TrophyManager
import model.ChineseCharacter
import model.ChineseCharacter as Character
import model.CharacterRecord
import starred.StarredList
import story.Story
import story.StoryItem
import timing.TimeFormatter
import transitions.ActivityTransitions

import java.util.Locale
import java.util.Random

/**
 * Games fill in the round through the open hooks, such as startNextRound, onRoundFinished,
 * playGameAudio, setUpGame and the on… callbacks. The base picks the round's id in getRandomId or
 * resolveGameId but leaves showing the item to those hooks. Most state is protected fields, which
 * onSaveInstanceState and restoreState carry through the bundle.
 */
open class ChineseGameActivity : HomeScreen() {

    /**
     * The image that replays the round's audio. Outside board games each replay costs a point (see
     * bindTutorialButtons).
     */
    @get:JvmName("soundImageView")
    protected var soundImage: ImageView? = null
    protected var pinyinHelpImage: ImageView? = null
    protected var meaningHelpImage: ImageView? = null
    protected var characterHelpImage: ImageView? = null
    protected var dictionaryImage: ImageView? = null
    protected var leftImageView: ImageView? = null
    protected var nextImage: ImageView? = null
    protected var resetImage: ImageView? = null
    protected var helpImage: ImageView? = null
    protected var donutProgress: DonutProgress? = null
    private var adView: AdView? = null

    /**
     * The number of items the game draws from. initGameData sets it from contentType, and
     * getRandomId replaces it with the size of starredFailedIds whenever it runs in modes 2 or 3.
     * updateProgress divides by it, so in mode 1 it must be above zero.
     */
    protected var totalCharacters = 0
        private set
    /**
     * Items of the current table already completed, read from the repository in updateProgress.
     * Together with totalCharacters it decides when getRandomId stops drawing at random.
     */
    protected var correctCharacters = 0
    /**
     * The round's points shown in pointsText. Each help-image use costs one, each sound replay
     * outside board games costs one, and opening a word through openWord costs five.
     */
    protected var characterScore = 0
    /**
     * Right answers in a row that were right at the first try; onWrongAnswer sets it back to zero.
     */
    protected var accumulatedHits = 0
        private set
    /**
     * Wrong answers in the current round. startNextRound, restartRound and a right first try set
     * it back to zero.
     */
    protected var accumulatedFails = 0
        private set
    /**
     * In board games the sound image replays without costing a point.
     */
    protected var boardGame = false
    protected var infiniteGameCoins = false
    protected var helpActive = false
    protected var showHelpOnStart = false
    /**
     * Round phase: 0 while answers are taken, 1 after a right answer, 2 after a wrong one.
     * isGameActive and isRoundWon read it.
     */
    protected var gameState = 0

    protected var chineseCharacter: Character? = null
    protected var chineseSentence: CharacterRecord? = null
    protected var chineseStoryPart: StoryItem? = null
    protected var chineseStory: Story? = null

    private var startPlayTime: Long = 0

    /**
     * The item ids behind the four answer choices; the base only saves and restores them.
     */
    protected var randomId1 = 0
    protected var randomId2 = 0
    protected var randomId3 = 0
    protected var randomId4 = 0

    /**
     * When set, free users in mode 1 get their first draw from the first 15 percent of the items
     * (see getRandomId).
     */
    protected var isProGame = false
    /**
     * Swipes are allowed from startNextRound until the round is answered, by onCorrectAnswer or
     * onExamQuestionAnswered. The override below reports the value to the base class.
     */
    @get:JvmName("isSwipeOn")
    protected var isSwipeEnabled = false
        private set

    /**
     * Hands the swipe flag to the base under its overriding accessor.
     */
    override fun isSwipeEnabled(): Boolean = isSwipeEnabled

    protected var soundContainer: LinearLayout? = null
    protected var gameModeSelected = false
    protected var topImage: ImageView? = null
        private set
    protected var bottomImage: ImageView? = null
        private set

    /**
     * The countdown of an exam part. startExamTimer builds a new one each time, and onDestroy
     * cancels it through cancelTimer.
     */
    private var examTimer: CountDownTimer? = null
    /**
     * Set once the exam introduction or the mode chooser has been dismissed. restoreState reads it
     * back, so an exam restored from a bundle restarts its timer instead of showing the
     * introduction again.
     */
    private var examSectionShown = false

    protected var button1: Button? = null
    protected var button2: Button? = null
    protected var button3: Button? = null
    protected var button4: Button? = null

    /**
     * The exam progress passed in the EXAM_PROGRESS extra and handed on to the next part or the
     * finish screen. Every timer tick writes its remainingTime, so a saved state keeps the time
     * left.
     */
    var examProgress: ExamProgress? = null
        private set

    protected var characterText: TextView? = null
    protected var pinyinText: TextView? = null
    protected var pointsText: TextView? = null
    protected var meaningText: TextView? = null
    protected var nextButtonText: TextView? = null

    /**
     * True until the first round is set up. While it holds, startNextRound never considers an
     * interstitial.
     */
    protected var firstTime = true
    /**
     * onWrongAnswer clears it. While it is false, a right answer no longer raises accumulatedHits.
     */
    protected var isFirstAttempt = true
    protected var isHelpEnabled = true
        private set
    protected var isShownHint = true
    protected var isShowToast = true

    /**
     * 1 plays all words of the level, 2 the failed words and 3 a starred list. Modes 2 and 3 draw
     * from starredFailedIds.
     */
    protected var gameMode = 1
        private set
    protected var contentType = 1
    /**
     * On average one interstitial in this many rounds, drawn in shouldShowInterstitial; 8 gives a
     * chance of 1 in 8 per round.
     */
    protected var adFrequency = 8
    /**
     * The rounds a free user may play here before the pro screen, starting at a random 8 to 11 and
     * decremented by startNextRound. Starting from 8, the eighth call brings it to 0 and opens the
     * pro screen.
     */
    protected var remainingGames = Random().nextInt(4) + 8
    /**
     * The id of the round's item, set by getRandomId or resolveGameId and read by the games to
     * load it.
     */
    protected var numberId = 1
    /**
     * Random picks left before getRandomId may take items in order. A hint, a wrong answer or a
     * revealed answer resets it to 1 to 5; with 3, three random picks come first.
     */
    protected var forceRandomId = 3
    protected var examRandomCount = 3

    /**
     * The repository key under which onStop records the time played in this game and startGame
     * keeps its last play date.
     */
    protected var gamePlayedTime = ""
    protected var segmentPlayedTime = ""

    /**
     * The index of the last slot in lastColors, one less than the number of answer buttons, so 3
     * gives four slots.
     */
    protected var lastColorArrayLength = 3
    /**
     * The completed fraction above which getRandomId walks the table in order. With 100 items and
     * 0.65 that happens from 66 completed items on, as long as some are still pending.
     */
    protected var randomThreshold = 0.65

    /**
     * Ids of the views used this round. isButtonClicked reads it so that each answer button or
     * help image counts only once per round.
     */
    private var clickedButtonIds = ArrayList<Int>()
    /**
     * Recently drawn ids that getRandomId avoids; the list is cleared whenever it reaches its
     * limit.
     */
    private var lastUsedIds = ArrayList<Int>()

    protected var currentTableName = ""

    /**
     * The ids that modes 2 and 3 draw from, filled by loadStarredIds.
     */
    protected var starredFailedIds = ArrayList<Int>()
        private set
    /**
     * The starred list chosen in StarredListView; it stays -1 until onActivityResult stores one.
     */
    private var starredListId = -1

    /**
     * The question count, texts and Lottie file of the exam introduction. An exam part sets them
     * through setRoundCount, setTitle, setSubtitle, setDescription and setAnimation, and
     * setupExamViews shows them.
     */
    var examQuestionCount = 4
    var examSectionTitle = ""
    var examSectionPoints = ""
    var examSectionTimer = ""
    var examAudioName = ""

    // COLORS
    // loadColorsAndSettings fills them before any view is built; restoreState puts back the saved
    // values. colorApp is the accent colour of BaseLessonActivity and colorGreyIcons the icon colour
    // StrokeDemoActivity returns to after a highlight (getDefaultColor).
    protected var colorApp: Int
        get() = accentColor
        set(value) {
            accentColor = value
        }
    protected var colorGreyIcons = 0
    /**
     * The neutral button background; initLastColors fills every slot of lastColors with it.
     */
    protected var colorGreyPanel = 0
    protected var colorGreyDark = 0
    protected var colorRed = 0
    protected var colorGreen = 0
    protected var colorStarred = 0
    protected var colorWhite = 0
    protected var colorBackground = 0
    protected var lastColor = 0
    /**
     * The colour each answer button was left with, slot 0 to 3 for button1 to button4.
     */
    protected var lastColors: ArrayList<Int>? = ArrayList()

    // FLAGS AND COUNTERS
    /** Words are written in traditional script; the same flag as StrokeDemoActivity's. */
    protected var isTraditionalHanzi: Boolean
        get() = isTraditional
        set(value) {
            isTraditional = value
        }
    /** Hanzi are coloured by tone; the same flag as StrokeDemoActivity's toneColored. */
    protected var isHanziColorEnabled: Boolean
        get() = isToneColored
        set(value) {
            isToneColored = value
        }
    /**
     * Set in startNextRound when this round draws an interstitial. shouldShowTutorial holds the
     * tutorial back while it is set, and onAdClosed or a failed ad load clears it.
     */
    protected var isInterstitialShown = false
    protected var animateVerticalMovement = false
    protected var isRewardAvailable = false
    protected var pinyinMode = 0
    protected var btnMovementY = 0
    protected var unlockAdminModeCount = 0
    protected var yuanCoins = 0
    protected var positionToOpenAfteRewardedAd = 0
    /**
     * Read from the repository in onCreate before super.onCreate; prepareScreen applies it to the
     * window on every startGame.
     */
    protected var isFullScreen = false

    /** The footer animation that answers play; null in exam mode. */
    protected var feedbackAnimation: LottieAnimationView? = null

    private val lastColorsArray = floatArrayOf(
        1.0f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f, 0f
    )

    // GAME CONSTANTS
    private val TAG_GAME_STATE = "GAME_STATE"
    /**
     * Bundle keys shared by onSaveInstanceState and restoreState. restoreState casts most values
     * written with putSerializable to Boolean without a null check, so any key added on one side
     * must be added on the other.
     */
    private val TAG_GAME_MODE_SELECTED = "isGameModeSelected"
    private val TAG_CHINESE_CHARACTER = "chineseCharacter"
    private val TAG_CHINESE_SENTENCE = "chineseSentence"
    private val TAG_CHINESE_STORY_PART = "chineseStoryPart"
    private val TAG_CHINESE_STORY = "chineseStory"
    private val TAG_FIRST_TIME = "primerInicio"
    private val TAG_FIRST_ATTEMPT = "aLaPrimera"
    private val TAG_IS_HELP_ENABLED = "isGamesHelpEnabled"
    private val TAG_IS_SHOW_HANZI_TOAST = "showHanziToast"
    private val TAG_IS_SHOW_TOAST = "showToast"
    private val TAG_IS_PRO_GAME = "isProGame"
    private val TAG_IS_SWIPE_ENABLED = "swipeEnabled"
    private val TAG_CONTENT_TYPE = "contentType"
    private val TAG_AD_FREQUENCY = "adFrequency"
    private val TAG_NUMBER_ID = "id"
    private val TAG_TOTAL_CHARACTERS = "caracteresTotales"
    private val TAG_CORRECT_CHARACTERS = "caracteresAcertados"
    private val TAG_CHARACTER_SCORE = "puntuacionCaracter"
    private val TAG_ACCUMULATED_HITS = "aciertosAcumulados"
    private val TAG_ACCUMULATED_FAILS = "fallosAcumulados"
    private val TAG_BOARD_GAME = "gameTablero"
    private val TAG_INFINITE_GAME_COINS = "infiniteGameCoins"
    private val TAG_HELP_ACTIVE = "helpActive"
    private val TAG_GAME_STATE_VALUE = "gameState"
    private val TAG_FORCE_RANDOM_ID = "forceRandomId"
    private val TAG_GAME_PLAYED_TIME = "THIS_GAME_PLAYED_TIME"
    private val TAG_SEGMENT_PLAYED_TIME = "THIS_GAME_SEGMENT_PLAYED_TIME"
    private val TAG_LAST_COLOR_ARRAY_LENGTH = "lastColorArrayLenght"
    private val TAG_RANDOM_THRESHOLD = "randomThreshold"
    private val TAG_START_PLAY_TIME = "startPlayTime"
    private val TAG_CLICKED_BUTTONS = "clickedButtons"
    private val TAG_INTERSTITIAL_SHOWN = "isInterstitialShown"
    private val TAG_TRADITIONAL_HANZI = "isTraditionalHanziEnabled"
    private val TAG_HANZI_COLOR = "isHanziColorEnabled"
    private val TAG_ANIMATE_VERTICAL = "animteVerticalMovement"
    private val TAG_REWARD_AVAILABLE = "isRewardAvailable"
    private val TAG_PINYIN_MODE = "pinyinMode"
    private val TAG_BTN_MOVEMENT_Y = "btnMovementY"
    private val TAG_UNLOCK_ADMIN_COUNT = "unlockAdminModeCount"
    private val TAG_YUAN_COINS = "yuanCoins"
    private val TAG_POSITION_AFTER_AD = "positionToOpenAfteRewardedAd"
    private val TAG_COLOR_APP = "colorApp"
    private val TAG_COLOR_GREY_PANEL = "colorGreyPanel"
    private val TAG_COLOR_RED = "colorRed"
    private val TAG_COLOR_GREEN = "colorGreen"
    private val TAG_COLOR_STARRED = "colorStarred"
    private val TAG_COLOR_GREY_ICONS = "colorGreyIcons"
    private val TAG_COLOR_GREY_DARK = "colorGreyDark"
    private val TAG_COLOR_WHITE = "colorWhite"
    private val TAG_COLOR_BACKGROUND = "colorBackground"
    private val TAG_LAST_COLOR = "lastColor"
    private val TAG_LAST_COLORS = "lastColors"
    private val TAG_RANDOM_ID_1 = "idAleatorio1"
    private val TAG_RANDOM_ID_2 = "idAleatorio2"
    private val TAG_RANDOM_ID_3 = "idAleatorio3"
    private val TAG_RANDOM_ID_4 = "idAleatorio4"
    private val TAG_BUTTON_1_TEXT = "button1Text"
    private val TAG_BUTTON_2_TEXT = "button2Text"
    private val TAG_BUTTON_3_TEXT = "button3Text"
    private val TAG_BUTTON_4_TEXT = "button4Text"
    private val TAG_BUTTON_1_TEXT_COLOR = "button1TextColor"
    private val TAG_BUTTON_2_TEXT_COLOR = "button2TextColor"
    private val TAG_BUTTON_3_TEXT_COLOR = "button3TextColor"
    private val TAG_BUTTON_4_TEXT_COLOR = "button4TextColor"
    private val TAG_BUTTON_1_BACKGROUND = "button1BackgroundColor"
    private val TAG_BUTTON_2_BACKGROUND = "button2BackgroundColor"
    private val TAG_BUTTON_3_BACKGROUND = "button3BackgroundColor"
    private val TAG_BUTTON_4_BACKGROUND = "button4BackgroundColor"
    private val TAG_BUTTON_1_ALPHA = "button1Alpha"
    private val TAG_BUTTON_2_ALPHA = "button2Alpha"
    private val TAG_BUTTON_3_ALPHA = "button3Alpha"
    private val TAG_BUTTON_4_ALPHA = "button4Alpha"
    private val TAG_CHARACTER_HELP_ALPHA = "ayudaCaracterAlpha"
    private val TAG_PINYIN_HELP_ALPHA = "ayudaPinyinAlpha"
    private val TAG_MEANING_HELP_ALPHA = "ayudaSignificadoAlpha"
    private val TAG_POINTS_VISIBILITY = "pointsVisivility"
    private val TAG_CHARACTER_VISIBILITY = "caracterVisivility"
    private val TAG_PINYIN_VISIBILITY = "pinyinVisivility"
    private val TAG_MEANING_VISIBILITY = "significadoVisivility"
    private val TAG_NEXT_BUTTON_VISIBILITY = "btnNextVisivility"
    private val TAG_NEXT_BUTTON_TEXT = "btnNextText"
    private val TAG_NEXT_BUTTON_BACKGROUND = "btnNextBackgroundColor"
    private val TAG_ARRAY_LAST_USED_IDS = "arrayLastUsedIds"

    /**
     * Dismissing the exam introduction starts the countdown from examProgress.remainingTime and
     * plays the question's audio. examSectionShown keeps a later restore from showing the
     * introduction again.
     */
    private fun onExamSectionClick() {
        examSectionShown = true
        startExamTimer()
        findViewById<RelativeLayout?>(R.id.layout_introduction_exam)?.visibility = View.GONE
        playGameAudio()
    }

    /**
     * Shows the mode chooser on the introduction panel, offering regular play, failed words or
     * starred words. It runs on a fresh start in onCreate and through refreshButtons. It returns
     * at once when a mode is already chosen or the screen is an exam part, and then leaves the
     * panel as the layout has it.
     */
    @SuppressLint("SetTextI18n")
    private fun setupGameButtons() {
        // Game mode selection is only shown before a mode was chosen and outside exams
        if (gameModeSelected || isExamMode) {
            return
        }

        val repository = ChineseRepository.getInstance()

        // A game whose tutorial is still due shows no chooser, because the tutorial comes first.
        if (isGameTutorialPending()) {
            return
        }

        setTypefaceAll(
            arrayOf<TextView>(
                findViewById(R.id.lblExamSectionTitle),
                findViewById(R.id.btnGameModeStarred),
                findViewById(R.id.btnGameModeFailed),
                findViewById(R.id.btnGameModeRegular),
                findViewById(R.id.btnGameModeSelect)
            ),
            AppConfig.Fonts.regular
        )
        // The three mode buttons are set again in bold, so they end up bold while the title and
        // the select button stay regular.
        setTypefaceAll(
            arrayOf<TextView>(
                findViewById(R.id.btnGameModeStarred),
                findViewById(R.id.btnGameModeFailed),
                findViewById(R.id.btnGameModeRegular)
            ),
            AppConfig.Fonts.bold
        )

        // The exam-only labels of the shared panel are hidden, and the title gets the larger exam
        // size and the chooser prompt.
        findViewById<TextView>(R.id.textView_questions_pass).visibility = View.GONE
        findViewById<TextView>(R.id.lblExamSectionPoints).visibility = View.GONE

        findViewById<TextView?>(R.id.lblExamSectionTitle)?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.examTitleTextSize)
        )
        findViewById<TextView?>(R.id.lblExamSectionTitle)?.text = getString(R.string.chooseGameMode)

        // The HSK placeholder in the label is replaced by the current level's text, and the button
        // takes that level's colour.
        val hskText = getString(R.string.playStarreAllHskWords)
        findViewById<Button>(R.id.btnGameModeRegular).text =
            hskText.replace("HSK", HskLevelHelper.getLevelText(AppConfig.level))
        findViewById<Button>(R.id.btnGameModeRegular).setBackgroundColor(ThemeColors.INSTANCE.getLevelColor(this, AppConfig.level))

        // Dashboard (shows buttons to practice failed words)
        findViewById<LinearLayout?>(R.id.layoutNoProfile)?.visibility = View.VISIBLE
        PetAnimations.INSTANCE.playLoopingAnimation(
            findViewById<LottieAnimationView>(R.id.imageViewPet),
            "animations/PET_JOYSTICK.json"
        )

        // The failed words are read once, when the chooser is built. The button shows their number
        // and its listener tests the same list, so words failed later on this screen count only
        // after the chooser is built again.
        val failedWords = repository.getFailedWords(this)
        findViewById<Button?>(R.id.btnGameModeFailed)?.text =
            getString(R.string.failedWords) + ": " + failedWords.size
        findViewById<RelativeLayout?>(R.id.layout_introduction_exam)?.visibility = View.VISIBLE

        // If not pro show locks on most difficult game modes
        if (!AppConfig.isProVersion) {
            // Free users see lock animations and labels on the failed-words and exam choices;
            // tapping a locked mode opens the pro screen instead.
            PetAnimations.INSTANCE.showLockAnimation(findViewById<LottieAnimationView>(R.id.loseFailedLogoId))
            PetAnimations.INSTANCE.showLockAnimation(findViewById<LottieAnimationView>(R.id.lose4id))
            findViewById<View>(R.id.farAwayTextViewFailedLock).visibility = View.VISIBLE
            findViewById<View>(R.id.farAwayTextViewExamLock).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.farAwayTextViewFailedLock).visibility = View.GONE
            findViewById<View>(R.id.farAwayTextViewExamLock).visibility = View.GONE
            findViewById<View>(R.id.loseFailedLogoId).visibility = View.GONE
            findViewById<View>(R.id.lose4id).visibility = View.GONE
        }

        // LISTENERS
        findViewById<RelativeLayout?>(R.id.layout_introduction_exam)?.setOnClickListener {
            // Tapping anywhere on the panel starts regular play in mode 1, just as the regular
            // button does.
            resetGameMode()
        }
        // regular game
        findViewById<Button>(R.id.btnGameModeRegular).setOnClickListener {
            resetGameMode()
        }

        // failed words
        findViewById<Button>(R.id.btnGameModeFailed).setOnClickListener {
            // Failed-words mode (2) needs the pro version and at least 10 failed words. With 9, a
            // dialog explains the requirement and no mode is set.
            if (AppConfig.isProVersion) {
                if (failedWords.size >= 10) {
                    gameMode = 2
                    examSectionShown = true
                    gameModeSelected = true
                    findViewById<RelativeLayout?>(R.id.layout_introduction_exam)?.visibility =
                        View.GONE
                    // The ids must be loaded before startNextRound draws from them; mode 2 takes
                    // the failed words.
                    loadStarredIds()
                    refreshScreen()
                    onExamStarted()
                    startNextRound(null, null)
                } else {
                    showDialogFull(
                        getString(R.string.failedWordsRequiredTitle),
                        getString(R.string.failedWordsRequiredMessage),
                        getString(R.string.ok),
                        null,
                        null,
                        null
                    )
                }
            } else {
                setProVersion()
            }
        }

        // starred words
        findViewById<Button>(R.id.btnGameModeStarred).setOnClickListener {
            if (AppConfig.isProVersion) {
                // Starred mode (3) first lets the user pick a list. gameMode is set now, before
                // the list comes back, so that loadStarredIds in onActivityResult reads mode 3.
                if (ChineseRepository.getInstance().getStarredWordIds(this).size > 0) {
                    gameMode = 3
                    openStarredList()
                } else {
                    showDialogFull(
                        getString(R.string.noStarredWordsTitle),
                        getString(R.string.noStarredWordsMessage),
                        getString(R.string.ok),
                        getString(R.string.later),
                        null,
                        null
                    )
                }
            } else {
                setProVersion()
            }
        }
    }

    /**
     * Opens the list picker with STARRED_LIST_SELECTION set. Its answer comes back to
     * onActivityResult under request code 1039, which must match the code checked there.
     */
    private fun openStarredList() {
        val intent = Intent()
        intent.setClass(this, StarredListView::class.java)
        intent.putExtra("STARRED_LIST_SELECTION", true)
        startActivityForResult(intent, 1039)
        ActivityTransitions.slideIn(this)
    }

    /**
     * The skip image's action plays a sound, draws a new forceRandomId of 1 to 5 and ends the
     * round as passed, leaving the current item unanswered.
     */
    private fun onHintShown() {
        AudioPlayer.getInstance().playSound(this)
        forceRandomId = Random().nextInt(5) + 1
        onRoundFinished(true)
    }

    // TIMER
    private fun startExamTimer() {
        // Counts down from examProgress.remainingTime, so a part resumed after a restore goes on
        // where it stopped. examProgress must be set, or the !! throws; ticks come every second.
        val remainingTime: Long = examProgress?.remainingTime!!
        examTimer = object : CountDownTimer(remainingTime, 1000L) {
            override fun onFinish() {
                // At zero the finish screen opens with TIME_IS_UP, and this activity finishes.
                examProgress?.remainingTime = 0L
                openFinishExam(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                examProgress?.remainingTime = millisUntilFinished
                findViewById<TextView>(R.id.lblFooterTimer).text =
                    TimeFormatter.format(millisUntilFinished)
                // In the last 30 seconds the time turns red and the font switches on each whole
                // second. With 29500 ms left, second 29 is odd, so the font is bold; with 28500 ms
                // left, 28 is even, so it is regular.
                if (examProgress?.remainingTime!! <= 30000L) {
                    findViewById<TextView>(R.id.lblFooterTimer).setTextColor(colorRed)
                    // Alternate the font every second during the last 30 seconds
                    val second = examProgress?.remainingTime!!.toInt() / 1000 % 2
                    val typeface = if (second == 0) {
                        AppConfig.Fonts.regular
                    } else {
                        AppConfig.Fonts.bold
                    }
                    setTypeface(findViewById(R.id.lblFooterTimer), typeface)
                }
            }
        }.start()
    }

    /**
     * Asks the trophy manager on a background thread whether a level trophy is waiting, then shows
     * it on the overlay once back on the UI thread.
     */
    private fun refreshHelpState() {
        Thread {
            val hasPendingTrophy = TrophyManager.getInstance().hasPendingTrophy(this)
            runOnUiThread {
                if (hasPendingTrophy) {
                    TrophyManager.getInstance().showPendingTrophy(this, getOverlayView())
                }
            }
        }.start()
    }

    /**
     * Plays the current word and the current sentence, whichever are set, through the sound player
     * in soundContainer. When both are set, both play.
     */
    private fun showSoundPlayer() {
        if (chineseCharacter != null) {
            SoundPlayer.getInstance()
                .playCharacter(this, soundContainer, chineseCharacter)
        }
        if (chineseSentence != null) {
            SoundPlayer.getInstance()
                .playSentence(this, soundContainer, chineseSentence)
        }
    }

    /**
     * A word opens its own entry, while a sentence has its text passed to the base's split view of
     * the dictionary.
     */
    private fun openInDictionary() {
        chineseCharacter?.let {
            openWordDetail(it, null)
        }
        chineseSentence?.let {
            openDictionaryForSplit(wordText(it, false))
        }
    }

    /**
     * Exam parts only. The first time, the introduction panel is filled from the exam fields and
     * waits for a tap that starts the timer. After a restore with the introduction already
     * dismissed, the timer starts again at once. Outside exams nothing happens.
     */
    private fun setupExamViews() {
        if (isExamMode && !examSectionShown) {
            setTypefaceAll(
                arrayOf<TextView>(
                    findViewById(R.id.lblExamSectionTitle),
                    findViewById(R.id.lblExamSectionPoints)
                ),
                AppConfig.Fonts.regular
            )
            setTypeface(findViewById(R.id.textView_questions_pass), AppConfig.Fonts.bold)

            findViewById<TextView?>(R.id.lblExamSectionTitle)?.text = examSectionTitle
            findViewById<TextView?>(R.id.lblExamSectionPoints)?.text = examSectionPoints
            findViewById<TextView?>(R.id.textView_questions_pass)?.text = examSectionTimer

            PetAnimations.INSTANCE.playLoopingAnimation(findViewById<LottieAnimationView>(R.id.imageViewPet), examAudioName)

            findViewById<RelativeLayout?>(R.id.layout_introduction_exam)?.visibility = View.VISIBLE

            // The exam timer starts once the introduction is dismissed
            findViewById<RelativeLayout?>(R.id.layout_introduction_exam)?.setOnClickListener {
                onExamSectionClick()
            }
        } else if (isExamMode && examSectionShown) {
            startExamTimer()
        }
    }

    /**
     * Wires the round's icons and texts, and each handler first asks isClickAllowed. The super
     * call and bindHomeIcon come last, after the game's own listeners are set.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun bindTutorialButtons() {
        helpImage?.setOnClickListener {
            if (isClickAllowed()) {
                toggleHelp()
            }
        }
        nextImage?.setOnClickListener {
            if (isClickAllowed()) {
                loadGameImage(nextImage)
            }
        }
        findViewById<ImageView?>(R.id.imageViewHelp)?.setOnClickListener {
            if (isClickAllowed()) {
                showFirstHint()
            }
        }
        soundImage?.setOnClickListener { view ->
            if (isClickAllowed()) {
                AnimationHelper.getInstance().playAnimation(this, view)
                AnimationHelper.getInstance().tintImageView(soundImage, colorApp, colorGreyIcons)
                // Whichever of word, sentence and story part is set is played: the word by its
                // pinyin, the sentence by its id and the part by its audio name. If several are
                // set, each of them plays.
                chineseCharacter?.let {
                    PronunciationPlayer.getInstance().play(this, it.pinyin)
                }
                chineseSentence?.let {
                    PronunciationPlayer.getInstance().play(this, it.id)
                }
                chineseStoryPart?.let {
                    PronunciationPlayer.getInstance().play(this, it.audio)
                }
                // Outside board games a replay costs one point, shown at once; updatePoints is
                // passed false, so it is not saved as XP.
                if (!boardGame) {
                    characterScore--
                    TrophyManager.getInstance().updatePoints(this, pointsText, characterScore, false)
                }
            }
        }
        // With help enabled, each help image shows its hidden text once per round at the cost of a
        // point. isButtonClicked registers the image's id, so a second tap in the same round does
        // nothing. The 0.8 alpha marks the image as used, and restoreState reads that back.
        // startNextRound makes the images clickable again at full alpha.
        pinyinHelpImage?.let { helpView ->
            if (isHelpEnabled) {
                helpView.setOnClickListener { view ->
                    if (isClickAllowed() && !isButtonClicked(view.id)) {
                        AnimationHelper.getInstance().playAnimation(this, view)
                        helpView.setColorFilter(colorApp)
                        pinyinText?.visibility = View.VISIBLE
                        helpView.isClickable = false
                        pinyinHelpImage?.alpha = 0.8f
                        characterScore--
                        TrophyManager.getInstance().updatePoints(this, pointsText, characterScore, false)
                        AudioPlayer.getInstance().playHelpSound(this)
                    }
                }
            } else {
                // With help switched off in the settings, the image is greyed out and never
                // clickable.
                helpView.setImageResource(R.drawable.ic_help_disabled)
                helpView.alpha = 0.5f
                helpView.isClickable = false
            }
        }
        meaningHelpImage?.let { helpView ->
            if (isHelpEnabled) {
                helpView.setOnClickListener { view ->
                    if (isClickAllowed() && !isButtonClicked(view.id)) {
                        AnimationHelper.getInstance().playAnimation(this, view)
                        helpView.setColorFilter(colorApp)
                        meaningText?.visibility = View.VISIBLE
                        helpView.isClickable = false
                        helpView.alpha = 0.8f
                        characterScore--
                        TrophyManager.getInstance().updatePoints(this, pointsText, characterScore, false)
                        AudioPlayer.getInstance().playHelpSound(this)
                    }
                }
            } else {
                helpView.setImageResource(R.drawable.ic_help_disabled)
                helpView.alpha = 0.5f
                helpView.isClickable = false
            }
        }
        resetImage?.setOnClickListener { view ->
            if (isClickAllowed()) {
                AnimationHelper.getInstance().playAnimation(view.context, resetImage)
                AnimationHelper.getInstance().tintImageView(resetImage, colorApp, colorGreyIcons)
                // The game's hook runs before the round restarts, so it still sees the round as it
                // was.
                onReplayClicked(resetImage)
                restartRound()
            }
        }
        dictionaryImage?.setOnClickListener { view ->
            if (isClickAllowed()) {
                AnimationHelper.getInstance().playAnimation(this, view)
                AnimationHelper.getInstance().tintImageView(dictionaryImage, colorApp, colorGreyIcons)
                // The dictionary opens 350 ms later, so the tap animation can play first.
                dictionaryImage?.postDelayed({ openInDictionary() }, 350L)
            }
        }
        nextButtonText?.setOnClickListener {
            if (isClickAllowed()) {
                val resultsText = getString(R.string.examViewResults)
                // The button shows one of four labels: next question, continue, view results in
                // either case, or the uppercase retry label set by showRetryButton. Anything other
                // than the first three restarts the round; those three finish it.
                if (nextButtonText?.text != getString(R.string.nextQuestion) &&
                    nextButtonText?.text != getString(R.string.continueGame) &&
                    nextButtonText?.text != resultsText &&
                    nextButtonText?.text != resultsText.uppercase(Locale.getDefault())
                ) {
                    restartRound()
                    return@setOnClickListener
                }
                onRoundFinished(true)
            }
        }
        // Tapping the word or its pinyin opens the word's dictionary entry; with no word set, null
        // is passed on.
        characterText?.setOnClickListener {
            if (isClickAllowed()) {
                openCharacterInfo(chineseCharacter)
            }
        }
        pinyinText?.setOnClickListener {
            if (isClickAllowed()) {
                openCharacterInfo(chineseCharacter)
            }
        }
        super.bindTutorialButtons()
        bindHomeIcon()
    }

    /**
     * The base ignores passed and goes straight on to the next round; games override this to do
     * their own end-of-round work.
     */
    protected open fun onRoundFinished(passed: Boolean) {
        startNextRound(null, null)
    }

    // EXAM STATE
    protected open fun onExamStarted() {}

    /**
     * Moves to the next exam part with the same progress object and finishes this one, so the back
     * key does not return to an answered part.
     */
    fun openActivityAndFinish(activityClass: Class<*>) {
        val intent = Intent()
        intent.setClass(this, activityClass)
        intent.putExtra("EXAM_PROGRESS", examProgress)
        startActivity(intent)
        ActivityTransitions.slideIn(this)
        finish()
    }

    /**
     * Opens the exam result screen. showResult adds TIME_IS_UP, which the timer passes when it
     * runs out.
     */
    fun openFinishExam(showResult: Boolean = false) {
        val intent = Intent()
        intent.setClass(this, ExamFinishView::class.java)
        intent.putExtra("EXAM_PROGRESS", examProgress)
        if (showResult) {
            intent.putExtra("TIME_IS_UP", true)
        }
        startActivity(intent)
        ActivityTransitions.slideIn(this)
        finish()
    }

    // UI HELPERS
    protected fun applyGrayscale(view: ImageView) {
        // Saturation 0 turns the image grey. removeGrayscale sets saturation 1, a filter that
        // leaves colours as they are.
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        view.colorFilter = ColorMatrixColorFilter(matrix)
    }

    protected fun removeGrayscale(view: ImageView) {
        val matrix = ColorMatrix()
        matrix.setSaturation(1f)
        view.colorFilter = ColorMatrixColorFilter(matrix)
    }

    /**
     * Stops the exam countdown if one was started; remainingTime keeps the value of the last tick.
     */
    open fun cancelTimer() {
        examTimer?.cancel()
    }

    protected open fun refreshButtons() {
        setupGameButtons()
    }

    /**
     * Switches the script between simplified and traditional. The icon and a toast show the new
     * script, the setting is saved, both hooks redraw the texts, and the current word and sentence
     * get the new flag in their help field.
     */
    protected open fun toggleHelp() {
        AnimationHelper.getInstance()
            .tintImageView(helpImage, colorApp, colorGreyIcons)

        val mensaje: Int
        if (isTraditionalHanzi) {
            isTraditionalHanzi = false
            helpImage?.setImageResource(R.drawable.ic_pzo_help_space)
            mensaje = R.string.simplifiedEnabled
        } else {
            isTraditionalHanzi = true
            helpImage?.setImageResource(R.drawable.ic_pzo_help_character_on)
            mensaje = R.string.traditionalEnabled
        }

        Toast.makeText(this, getString(mensaje), Toast.LENGTH_SHORT).show()

        ChineseRepository.getInstance().saveHelpState(this)

        onHanziModeChanged()
        onTextModeChanged()

        chineseCharacter?.help = isTraditionalHanzi
        chineseSentence?.help = isTraditionalHanzi
    }

    /**
     * Empty here; games that have round audio override it.
     */
    protected open fun playGameAudio(firstTime: Boolean = true) {}

    /**
     * Undoes disableButtons. The round's clicked ids are cleared, so the buttons and help images
     * count again, and the four buttons take taps at full alpha.
     */
    protected open fun enableButtons() {
        clearClickedButtons()
        button1?.isClickable = true
        button2?.isClickable = true
        button3?.isClickable = true
        button4?.isClickable = true
        button1?.alpha = 1f
        button2?.alpha = 1f
        button3?.alpha = 1f
        button4?.alpha = 1f
    }

    /**
     * Binds the footer animation, the sound container and the header images, greys the icons and
     * shows the progress ring. Levels 2 and 22 draw the ring in the alternative colour.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()
        feedbackAnimation = findViewById(R.id.lottieFooter)
        soundContainer = findViewById(R.id.soundContainer)
        topImage = findViewById(R.id.imgTop)
        bottomImage = findViewById(R.id.imgBottom)
        dictionaryImage?.setColorFilter(colorGreyIcons)
        soundImage?.setColorFilter(colorGreyIcons)
        nextImage?.setColorFilter(colorGreyIcons)
        characterHelpImage?.setColorFilter(colorGreyIcons)
        pinyinHelpImage?.setColorFilter(colorGreyIcons)
        meaningHelpImage?.setColorFilter(colorGreyIcons)
        resetImage?.setColorFilter(colorGreyIcons)
        // The help image shows the script in use: the character icon for traditional and the other
        // icon for simplified, just as toggleHelp sets it.
        helpImage?.let {
            it.visibility = View.VISIBLE
            it.setColorFilter(colorGreyIcons)
            it.setImageResource(
                if (isTraditionalHanzi) R.drawable.ic_pzo_help_character_on
                else R.drawable.ic_pzo_help_space
            )
        }
        leftImageView?.setColorFilter(colorGreyIcons)
        donutProgress?.let { progressView ->
            progressView.visibility = View.VISIBLE
            if (AppConfig.level == 2 || AppConfig.level == 22) {
                donutProgress?.setFinishedStrokeColor(
                    ContextCompat.getColor(this, R.color.progressAlternative)
                )
            }
            // Tapping the ring opens the progress screen.
            progressView.setOnClickListener {
                if (isClickAllowed()) {
                    startActivity(Intent(this, ProgressView::class.java))
                    ActivityTransitions.slideIn(this)
                }
            }
        }
        // The game's progress hook runs last, once every view is bound.
        initProgress()
    }

    // SHOW GAME IMAGE
    protected open fun loadGameImage(imageFile: ImageView?) {
        // Animates and tints the image, then after 350 ms ends the round through onHintShown. A
        // null image does nothing, and the delay is posted on nextImage, so that image must be
        // bound too.
        imageFile?.let {
            AnimationHelper.getInstance().playAnimation(it.context, it)
            AnimationHelper.getInstance().tintImageView(it, colorApp, colorGreyIcons)

            nextImage?.postDelayed({ onHintShown() }, 350L)
        }
    }

    /**
     * Regular play: mode 1 is chosen, the introduction panel closes and the round's audio starts.
     */
    protected open fun resetGameMode() {
        gameMode = 1
        examSectionShown = true
        gameModeSelected = true
        findViewById<RelativeLayout?>(R.id.layout_introduction_exam)?.visibility = View.GONE
        playGameAudio()
        refreshScreen()
    }

    /**
     * Replays the same round after a wrong answer. The round goes back to state 0 with no fails
     * and no used buttons, while remainingGames and the item stay as they are. onGameRestart then
     * lets the game reset its views.
     */
    protected open fun restartRound() {
        gameState = 0
        if (nextButtonText?.visibility == View.VISIBLE) {
            nextButtonText?.visibility = View.GONE
        }
        accumulatedFails = 0
        clearClickedButtons()
        onGameRestart()
    }

    protected open fun onHanziModeChanged() {}

    // SAVE STATE
    open fun restoreState(savedInstanceState: Bundle) {
        // Reads back what onSaveInstanceState wrote; onCreate calls it only when the bundle holds
        // TAG_GAME_STATE. The views must already be bound, since button texts, colours, alphas and
        // visibilities are put straight on them.
        gameModeSelected = savedInstanceState.getBoolean(TAG_GAME_MODE_SELECTED)

        chineseCharacter = savedInstanceState.getSerializable(TAG_CHINESE_CHARACTER) as Character?
        chineseSentence = savedInstanceState.getSerializable(TAG_CHINESE_SENTENCE) as CharacterRecord?
        chineseStoryPart = savedInstanceState.getSerializable(TAG_CHINESE_STORY_PART) as StoryItem?
        chineseStory = savedInstanceState.getSerializable(TAG_CHINESE_STORY) as Story?

        firstTime = savedInstanceState.getSerializable(TAG_FIRST_TIME) as Boolean
        // These Boolean values were written with putSerializable and are cast without a null
        // check, so each key must be present.
        isFirstAttempt = savedInstanceState.getSerializable(TAG_FIRST_ATTEMPT) as Boolean
        isHelpEnabled = savedInstanceState.getSerializable(TAG_IS_HELP_ENABLED) as Boolean
        isShownHint = savedInstanceState.getSerializable(TAG_IS_SHOW_HANZI_TOAST) as Boolean
        isShowToast = savedInstanceState.getSerializable(TAG_IS_SHOW_TOAST) as Boolean
        isProGame = savedInstanceState.getSerializable(TAG_IS_PRO_GAME) as Boolean
        isSwipeEnabled = savedInstanceState.getSerializable(TAG_IS_SWIPE_ENABLED) as Boolean
        contentType = savedInstanceState.getInt(TAG_CONTENT_TYPE)
        adFrequency = savedInstanceState.getInt(TAG_AD_FREQUENCY)
        numberId = savedInstanceState.getInt(TAG_NUMBER_ID)
        totalCharacters = savedInstanceState.getInt(TAG_TOTAL_CHARACTERS)
        correctCharacters = savedInstanceState.getInt(TAG_CORRECT_CHARACTERS)
        characterScore = savedInstanceState.getInt(TAG_CHARACTER_SCORE)
        accumulatedHits = savedInstanceState.getInt(TAG_ACCUMULATED_HITS)
        accumulatedFails = savedInstanceState.getInt(TAG_ACCUMULATED_FAILS)
        boardGame = savedInstanceState.getSerializable(TAG_BOARD_GAME) as Boolean
        infiniteGameCoins = savedInstanceState.getSerializable(TAG_INFINITE_GAME_COINS) as Boolean
        helpActive = savedInstanceState.getSerializable(TAG_HELP_ACTIVE) as Boolean
        gameState = savedInstanceState.getInt(TAG_GAME_STATE_VALUE)
        forceRandomId = savedInstanceState.getInt(TAG_FORCE_RANDOM_ID)
        // toString turns a missing string into the text "null" rather than a null value.
        gamePlayedTime = savedInstanceState.getString(TAG_GAME_PLAYED_TIME).toString()
        segmentPlayedTime = savedInstanceState.getString(TAG_SEGMENT_PLAYED_TIME).toString()
        lastColorArrayLength = savedInstanceState.getInt(TAG_LAST_COLOR_ARRAY_LENGTH)
        randomThreshold = savedInstanceState.getDouble(TAG_RANDOM_THRESHOLD)
        startPlayTime = savedInstanceState.getLong(TAG_START_PLAY_TIME)
        // Lists are read inside try blocks, so a failed cast is printed and the field keeps the
        // value it had.
        try {
            @Suppress("UNCHECKED_CAST")
            clickedButtonIds = savedInstanceState.getSerializable(TAG_CLICKED_BUTTONS) as ArrayList<Int>
        } catch (e: Exception) {
            e.printStackTrace()
        }

        isInterstitialShown = savedInstanceState.getSerializable(TAG_INTERSTITIAL_SHOWN) as Boolean
        isTraditionalHanzi = savedInstanceState.getSerializable(TAG_TRADITIONAL_HANZI) as Boolean
        isHanziColorEnabled = savedInstanceState.getSerializable(TAG_HANZI_COLOR) as Boolean
        animateVerticalMovement = savedInstanceState.getSerializable(TAG_ANIMATE_VERTICAL) as Boolean
        isRewardAvailable = savedInstanceState.getSerializable(TAG_REWARD_AVAILABLE) as Boolean
        pinyinMode = savedInstanceState.getInt(TAG_PINYIN_MODE)
        btnMovementY = savedInstanceState.getInt(TAG_BTN_MOVEMENT_Y)
        unlockAdminModeCount = savedInstanceState.getInt(TAG_UNLOCK_ADMIN_COUNT)
        yuanCoins = savedInstanceState.getInt(TAG_YUAN_COINS)
        positionToOpenAfteRewardedAd = savedInstanceState.getInt(TAG_POSITION_AFTER_AD)
        // The colours come back before the help images below, which use colorApp to re-tint used
        // help.
        colorApp = savedInstanceState.getInt(TAG_COLOR_APP)
        colorGreyPanel = savedInstanceState.getInt(TAG_COLOR_GREY_PANEL)
        colorRed = savedInstanceState.getInt(TAG_COLOR_RED)
        colorGreen = savedInstanceState.getInt(TAG_COLOR_GREEN)
        colorStarred = savedInstanceState.getInt(TAG_COLOR_STARRED)
        colorGreyIcons = savedInstanceState.getInt(TAG_COLOR_GREY_ICONS)
        colorGreyDark = savedInstanceState.getInt(TAG_COLOR_GREY_DARK)
        colorWhite = savedInstanceState.getInt(TAG_COLOR_WHITE)
        colorBackground = savedInstanceState.getInt(TAG_COLOR_BACKGROUND)
        lastColor = savedInstanceState.getInt(TAG_LAST_COLOR)

        try {
            @Suppress("UNCHECKED_CAST")
            lastColors = savedInstanceState.getSerializable(TAG_LAST_COLORS) as ArrayList<Int>
        } catch (e: Exception) {
            e.printStackTrace()
        }

        randomId1 = savedInstanceState.getInt(TAG_RANDOM_ID_1)
        randomId2 = savedInstanceState.getInt(TAG_RANDOM_ID_2)
        randomId3 = savedInstanceState.getInt(TAG_RANDOM_ID_3)
        randomId4 = savedInstanceState.getInt(TAG_RANDOM_ID_4)

        // Button texts, colours, alphas and visibilities are restored as saved. A key that was
        // never written reads as 0, or null for text; as a colour, 0 is fully transparent.
        button1?.text = savedInstanceState.getString(TAG_BUTTON_1_TEXT)
        button2?.text = savedInstanceState.getString(TAG_BUTTON_2_TEXT)
        button3?.text = savedInstanceState.getString(TAG_BUTTON_3_TEXT)
        button4?.text = savedInstanceState.getString(TAG_BUTTON_4_TEXT)

        button1?.setTextColor(savedInstanceState.getInt(TAG_BUTTON_1_TEXT_COLOR))
        button2?.setTextColor(savedInstanceState.getInt(TAG_BUTTON_2_TEXT_COLOR))
        button3?.setTextColor(savedInstanceState.getInt(TAG_BUTTON_3_TEXT_COLOR))
        button4?.setTextColor(savedInstanceState.getInt(TAG_BUTTON_4_TEXT_COLOR))

        try {
            button1?.setBackgroundColor(savedInstanceState.getInt(TAG_BUTTON_1_BACKGROUND))
            button2?.setBackgroundColor(savedInstanceState.getInt(TAG_BUTTON_2_BACKGROUND))
            button3?.setBackgroundColor(savedInstanceState.getInt(TAG_BUTTON_3_BACKGROUND))
            button4?.setBackgroundColor(savedInstanceState.getInt(TAG_BUTTON_4_BACKGROUND))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        button1?.alpha = savedInstanceState.getFloat(TAG_BUTTON_1_ALPHA)
        button2?.alpha = savedInstanceState.getFloat(TAG_BUTTON_2_ALPHA)
        button3?.alpha = savedInstanceState.getFloat(TAG_BUTTON_3_ALPHA)
        button4?.alpha = savedInstanceState.getFloat(TAG_BUTTON_4_ALPHA)

        pointsText?.visibility = savedInstanceState.getInt(TAG_POINTS_VISIBILITY)
        characterText?.visibility = savedInstanceState.getInt(TAG_CHARACTER_VISIBILITY)
        pinyinText?.visibility = savedInstanceState.getInt(TAG_PINYIN_VISIBILITY)
        meaningText?.visibility = savedInstanceState.getInt(TAG_MEANING_VISIBILITY)
        nextButtonText?.visibility = savedInstanceState.getInt(TAG_NEXT_BUTTON_VISIBILITY)

        nextButtonText?.text = savedInstanceState.getString(TAG_NEXT_BUTTON_TEXT)
        nextButtonText?.setBackgroundColor(savedInstanceState.getInt(TAG_NEXT_BUTTON_BACKGROUND))

        try {
            @Suppress("UNCHECKED_CAST")
            lastUsedIds = savedInstanceState.getSerializable(TAG_ARRAY_LAST_USED_IDS) as ArrayList<Int>
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A help icon at 0.8 alpha was already used
        if (savedInstanceState.containsKey(TAG_CHARACTER_HELP_ALPHA)) {
            characterHelpImage?.alpha =
                savedInstanceState.getFloat(TAG_CHARACTER_HELP_ALPHA)

            if (savedInstanceState.getFloat(TAG_CHARACTER_HELP_ALPHA) == 0.8f) {
                characterHelpImage?.setColorFilter(colorApp)
            }
        }

        if (savedInstanceState.containsKey(TAG_PINYIN_HELP_ALPHA)) {
            pinyinHelpImage?.alpha =
                savedInstanceState.getFloat(TAG_PINYIN_HELP_ALPHA)

            if (savedInstanceState.getFloat(TAG_PINYIN_HELP_ALPHA) == 0.8f) {
                pinyinHelpImage?.setColorFilter(colorApp)
            }
        }

        if (savedInstanceState.containsKey(TAG_MEANING_HELP_ALPHA)) {
            meaningHelpImage?.alpha =
                savedInstanceState.getFloat(TAG_MEANING_HELP_ALPHA)

            if (savedInstanceState.getFloat(TAG_MEANING_HELP_ALPHA) == 0.8f) {
                meaningHelpImage?.setColorFilter(colorApp)
            }
        }

        // The star icon is tinted when the restored word is starred; otherwise it keeps the colour
        // that initViews gave it.
        if (chineseCharacter != null) {
            if (ChineseRepository.getInstance().isCharacterStarred(this, chineseCharacter!!)) {
                leftImageView?.setColorFilter(colorStarred)
            }
        }

        // EXAMS
        isExamMode = savedInstanceState.getBoolean("examMode")
        // Exam mode and its progress come back last. The question count and progress are read only
        // when the part was in exam mode, which matches what onSaveInstanceState writes.
        examSectionShown = savedInstanceState.getBoolean("examSectionShown")
        if (isExamMode) {
            examQuestionCount = savedInstanceState.getInt("examCurrentQuestionCount")
            examProgress = savedInstanceState.getSerializable("examProgress") as ExamProgress?
        }
    }

    /**
     * In mode 1 the completed share of the table sets the ring's progress and colour; other modes
     * hide the ring. With 30 of 200 done the share is 15, which is not below 15, so the ring takes
     * progressMedium.
     */
    protected open fun updateProgress(tablename: String) {
        if (gameMode == 1) {
            correctCharacters = ChineseRepository.getInstance().getCorrectCount(this, tablename)
            // Integer division rounds down, and totalCharacters must not be 0. For example, 199 of
            // 200 gives 99, which is still progressAlmostDone.
            val percent = correctCharacters * 100 / totalCharacters
            donutProgress?.setProgress(percent)
            val progressView = donutProgress ?: return
            val color = when {
                percent < 15 -> R.color.progressLow
                percent < 45 -> R.color.progressMedium
                percent < 75 -> R.color.progressHigh
                percent < 100 -> R.color.progressAlmostDone
                else -> R.color.progressDone
            }
            progressView.setFinishedStrokeColor(ContextCompat.getColor(this, color))
        } else {
            donutProgress?.visibility = View.GONE
        }
    }

    /**
     * Runs after a wrong answer. With the manual next button, the red RETRY label appears a second
     * later and waits for a tap. Otherwise the round restarts on its own after the game-speed
     * delay, or once the overlay closes if one is showing.
     */
    protected open fun showRetryButton() {
        // Games without a result button still restart the round, through the same delay and the
        // same wait for the overlay.
        if (nextButtonText == null) return goOnWithoutButton { restartRound() }
        if (ChineseRepository.getInstance().isNextButtonManual(this)) {
            nextButtonText?.setBackgroundColor(colorRed)
            nextButtonText?.text = getString(R.string.retry).uppercase(Locale.getDefault())
            nextButtonText?.postDelayed({ nextButtonText?.visibility = View.VISIBLE }, 1000L)
        } else {
            nextButtonText?.postDelayed({
                if (getOverlayView()?.visibility == View.VISIBLE) {
                    waitUntilHiddenThen { restartRound() }
                } else {
                    restartRound()
                }
            }, GameDelays.baseDelay)
        }
    }

    // Polls until the overlay is hidden, then finishes the round
    protected fun waitUntilHidden() {
        waitUntilHiddenThen { onRoundFinished(false) }
    }

    /**
     * Runs step on the main thread as soon as the overlay is not visible, checking every 500 ms;
     * the first check happens on the next pass of the loop. It stops quietly once the activity is
     * finishing or destroyed, so step never runs on a closed screen.
     */
    private fun waitUntilHiddenThen(step: () -> Unit) {
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                if (isFinishing || isDestroyed) return
                if (getOverlayView()?.visibility != View.VISIBLE) step() else handler.postDelayed(this, 500L)
            }
        })
    }

    /**
     * Returns the repository's first pending id of the table, counted from offset. getRandomId
     * uses it as the start of its walk through the table in order.
     */
    protected fun countWords(tableName: String, offset: Int): Int {
        return ChineseRepository.getInstance().getFirstPendingId(this, tableName, offset)
    }

    /** Reads the game settings and the intent extras; onCreate runs it once the views exist. */
    protected open fun initGameData() {
        // The first forceRandomId, from 1 to 5, sets how many random picks come before items may
        // be taken in order.
        forceRandomId = Random().nextInt(5) + 1
        val repository = ChineseRepository.getInstance()
        // GameDelays is shared, so this speed setting also applies to every screen that reads it
        // later. All three delays take the one value.
        GameDelays.baseDelay = repository.getGameSpeed(this)
        GameDelays.correctDelay = GameDelays.baseDelay
        GameDelays.wrongDelay = GameDelays.baseDelay
        lastColors = ArrayList()
        isHanziColorEnabled = repository.isHanziColorEnabled(this)
        isTraditionalHanzi = repository.isTraditionalEnabled(this)
        isHelpEnabled = repository.isGamesHelpEnabled(this)
        pinyinMode = repository.getPinyinMode(this)
        // contentType 2 counts sentences, 3 counts stories and anything else counts words.
        // setLevelCount must run before this to change the count.
        totalCharacters = when (contentType) {
            2 -> repository.getSentenceCount(this)
            3 -> repository.getStoryCount(this)
            else -> repository.getCharacterCount(this)
        }
        // A traditional extra overrides the saved script setting for this screen only. The exam
        // progress is read here again, after setupViews has read it.
        intent?.extras?.let { extras ->
            if (extras.containsKey("traditional")) {
                isTraditionalHanzi = extras.getBoolean("traditional")
            }
            if (extras.containsKey("EXAM_PROGRESS")) {
                examProgress = extras.getSerializable("EXAM_PROGRESS") as ExamProgress
            }
        }
        ScreenHelper.setup(this)
    }

    // BUTTON STATE
    protected open fun clearSelection(view: View?) {}

    /**
     * Turns the screen into an exam part. pointsText and feedbackAnimation are set to null, so
     * resetFeedback does nothing and the saved state holds no points visibility. The ring and
     * header image are hidden, and the exam footer is shown in the regular font.
     */
    fun setupExamFooter() {
        isExamMode = true
        pointsText = null
        feedbackAnimation = null
        donutProgress?.visibility = View.GONE
        findViewById<LinearLayout?>(R.id.layoutExamFooter)?.visibility = View.VISIBLE
        topImage?.visibility = View.GONE
        setTypefaceAll(
            arrayOf<TextView>(
                findViewById(R.id.lblFooterPointsTitle),
                findViewById(R.id.lblFooterTimerTitle)
            ),
            AppConfig.Fonts.regular
        )
        setTypefaceAll(
            arrayOf<TextView>(
                findViewById(R.id.lblFooterPoints),
                findViewById(R.id.lblFooterTimer)
            ),
            AppConfig.Fonts.regular
        )
    }

    /**
     * Shows correct answers against the level's maximum, for example 12 / 40 for a level whose
     * maximum is 40.
     */
    @SuppressLint("SetTextI18n")
    fun updateExamPoints() {
        // examProgress must be non-null here, as in showExamTitle.
        findViewById<TextView?>(R.id.lblFooterPoints)?.text =
            "${examProgress!!.correct} / ${ExamLevels.getMaxPoints(examProgress!!.level)}"
    }

    protected fun addClickedButton(id: Int) {
        clickedButtonIds.add(id)
    }

    /**
     * Shows the exam title with the level's HSK text as subtitle; examProgress must be set.
     */
    fun showExamTitle(title: String) {
        setTitleText(title, HskLevelHelper.getLevelText(examProgress!!.level))
    }

    /**
     * The common start of every round, which games override to pick and show the item before
     * calling super. It re-enables swipes and help, counts the round against remainingGames and
     * may draw an interstitial. A free user without endless play is sent to the pro screen once
     * remainingGames falls below 1. The star icon stays locked until the round is answered right.
     */
    protected open fun startNextRound(chineseCharacter: String?, id: Int?) {
        isSwipeEnabled = true
        accumulatedFails = 0
        gameState = 0

        // Every call counts, including the first round from startGame; restartRound does not
        // count.
        remainingGames--
        isInterstitialShown = false

        // With help enabled, the pinyin and meaning images become usable again, but their colour
        // filters stay as the last round left them.
        if (isHelpEnabled) {
            meaningHelpImage?.alpha = 1f
            pinyinHelpImage?.alpha = 1f
            meaningHelpImage?.isClickable = true
            pinyinHelpImage?.isClickable = true
            characterHelpImage?.alpha = 1f
        }

        // No interstitial is considered before the first round has been set up.
        if (!firstTime) {
            isInterstitialShown = shouldShowInterstitial(adFrequency)
        }

        // The pro screen takes precedence over the interstitial, and this activity finishes, so
        // the game ends here.
        if (!AppConfig.isProVersion && !infiniteGameCoins && remainingGames < 1) {
            val intent = Intent(this, ProVersionView::class.java)
            intent.putExtra("KEY_GAME", getScreenName())
            startActivity(intent)
            finish()
            ActivityTransitions.fadeOut(this)
        } else if (isInterstitialShown) {
            showInterstitialAd()
        }

        disableLeftImageClick()
    }

    /**
     * A mode counts as chosen in exams and while the tutorial is due, so setupGameButtons shows no
     * chooser then.
     */
    protected open fun onExamStateChanged() {
        gameModeSelected = isExamMode || isGameTutorialPending()
    }

    /**
     * After each exam answer, swipes stop, the footer points are redrawn and answeredQuestions
     * goes up by one.
     */
    fun onExamQuestionAnswered() {
        isSwipeEnabled = false
        updateExamPoints()
        examProgress?.let {
            it.answeredQuestions = it.answeredQuestions + 1
        }
    }

    /**
     * The trophy check runs off the main thread. Back on the main thread, a reached trophy is
     * unlocked on the overlay; otherwise a pending level trophy is looked for.
     */
    fun checkTrophy(trophyKey: String, gameTableName: String, score: Int) {
        Thread {
            val trophyReached = TrophyManager.getInstance()
                .isGameTrophyReached(this, trophyKey, gameTableName, score)

            runOnUiThread {
                if (trophyReached) {
                    TrophyManager.getInstance().unlockTrophy(this, getOverlayView(), trophyKey)
                } else {
                    refreshHelpState()
                }
            }
        }.start()
    }

    // RANDOM WORD
    protected open fun getRandomId(tablename: String, offset: Int = 1) {
        // Sets numberId to the next item of tablename. Modes 2 and 3 draw from the ids in
        // starredFailedIds. Mode 1 draws ids from 1 to totalCharacters, or walks the table in
        // order once enough items are done.
        val random = Random()

        if (gameMode != 1) {
            totalCharacters = starredFailedIds.size

            // One to four draws are made and only the last is kept. starredFailedIds must not be
            // empty, or nextInt(0) throws.
            val n = random.nextInt(4) + 1
            var position = 0
            for (i in 0 until n) {
                position = random.nextInt(totalCharacters)
            }
            // Below 30 ids the limit is 0, so the memory is cleared before every pick and repeats
            // are allowed. From 30 ids on it is cleared when it reaches 6, so a pick avoids at
            // most the last 5 ids.
            val maxRemembered = if (starredFailedIds.size < 30) 0 else 6

            if (lastUsedIds.size >= maxRemembered) {
                lastUsedIds.clear()
            }
            // Draws again until the id is not among the recent ones.
            while (lastUsedIds.contains(starredFailedIds[position])) {
                position = random.nextInt(totalCharacters)
                if (position < 0) {
                    position = 0
                }
            }
            numberId = starredFailedIds[position]
            lastUsedIds.add(numberId)
        } else {
            // Free users in a pro game get their first draw from the first 15 percent, for example
            // 1 to 15 of 100 items. At least 7 items are needed, since 6 times 0.15 rounds down to
            // 0 and nextInt(0) throws. A redraw of a recent id uses the full range.
            if (!AppConfig.isProVersion && isProGame) {
                numberId = random.nextInt((totalCharacters * 0.15).toInt()) + 1
                // The list is cleared only once it holds more than 6 ids, so a pick avoids at most
                // the last 7 ids.
                if (lastUsedIds.size > 6) {
                    lastUsedIds.clear()
                }

                while (lastUsedIds.contains(numberId)) {
                    numberId = random.nextInt(totalCharacters) + 1
                }
            } else {
                // Once most words are known, continue with the first unused one
                if (forceRandomId <= 0 &&
                    correctCharacters > totalCharacters * randomThreshold &&
                    correctCharacters < totalCharacters
                ) {
                    // Items are taken in order when no random pick is owed and the completed share
                    // is above randomThreshold but below the whole table; with 100 items and 0.65,
                    // that means from 66 to 99 completed. The walk starts at the first pending id
                    // and steps up by one until isWordUsed reports an id as not done. It returns
                    // without recording the id in lastUsedIds and without touching forceRandomId.
                    var candidate = countWords(tablename, offset)
                    while (true) {
                        numberId = candidate
                        if (!ChineseRepository.getInstance().isWordUsed(this, tablename, numberId)) {
                            return
                        }
                        candidate = numberId + 1
                    }
                }
                // Each random pick uses up one owed pick, and after forceRandomId reaches 0 the
                // next pick may go in order.
                forceRandomId--

                val n = random.nextInt(4) + 1

                // Again only the last of the one to four draws is kept.
                for (i in 0 until n) {
                    numberId = random.nextInt(totalCharacters) + 1
                }
                if (lastUsedIds.size > 6) {
                    lastUsedIds.clear()
                }
                while (lastUsedIds.contains(numberId)) {
                    numberId = random.nextInt(totalCharacters) + 1
                }
            }
            lastUsedIds.add(numberId)
        }
    }

    /**
     * An explicit id takes precedence. Otherwise a non-empty text picks a random id by category in
     * mode 2, by level in mode 3, or through getRandomIdByTable in any other mode. When neither is
     * given it returns false and leaves numberId as it was.
     */
    protected open fun resolveGameId(chineseCharacter: String?, id: Int?, gameMode: Int): Boolean {
        if (id != null) {
            numberId = id
            return true
        }
        if (chineseCharacter != null && chineseCharacter.isNotEmpty()) {
            numberId = when (gameMode) {
                2 -> ChineseRepository.getInstance().getRandomIdByCategory(this, chineseCharacter)
                3 -> ChineseRepository.getInstance().getRandomIdByLevel(this, chineseCharacter)
                else -> ChineseRepository.getInstance().getRandomIdByTable(this, chineseCharacter)
            }
            return true
        }
        return false
    }

    /**
     * Runs only when PlayGamesSession.canUse() is true; it passes the current word to
     * unlockPictureCard on the overlay.
     */
    protected fun checkCharacterTrophy() {
        if (PlayGamesSession.canUse()) {
            chineseCharacter?.let {
                TrophyManager.getInstance().checkCharacterTrophy(this, getOverlayView(), it)
            }
        }
    }

    protected fun clearClickedButtons() {
        clickedButtonIds.clear()
    }

    /**
     * Games call this when the answer is right. The round moves to state 1, swipes stop, the
     * tone-colour setting is read again, the green points animation plays and the star icon
     * becomes usable. The streak grows only if the round had no earlier wrong answer.
     */
    protected open fun onCorrectAnswer(view: View?, character: Character?) {
        isSwipeEnabled = false
        gameState = 1
        isHanziColorEnabled = ChineseRepository.getInstance().isHanziColorEnabled(this)
        if (isFirstAttempt) {
            accumulatedHits++
            accumulatedFails = 0
        }
        PetAnimations.INSTANCE.playPointsAnimation(resultAnimation, colorGreen)
        enableLeftImageClick()
    }

    // LEFT IMAGE
    protected open fun disableLeftImageClick() {
        // Locks the star icon while the round is unanswered: it is dimmed, and a tap shows a
        // not-available toast. setOnClickListener makes the view clickable again, so the toast
        // does appear.
        leftImageView?.isClickable = false
        leftImageView?.alpha = 0.5f
        leftImageView?.setOnClickListener {
            if (isClickAllowed()) {
                Toast.makeText(this, getString(R.string.starredNotAvailable), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Starts the game after onCreate's setup or a configuration change. It applies the screen mode
     * and records the play date under gamePlayedTime. It then sets gameModeSelected from
     * onExamStateChanged and lets intent extras override it before the first round.
     */
    protected open fun startGame() {
        prepareScreen()
        val tag: String = getScreenName()
        val repository = ChineseRepository.getInstance()
        logDebug(tag, "-> Last timed played this game = " + repository.getLastPlayedTime(this, gamePlayedTime))
        repository.updateLastPlayed(this, gamePlayedTime)
        onExamStateChanged()
        val extras = intent.extras
        var id: Int? = null
        var characterToOpen: String? = null
        if (extras != null) {
            // An item passed in by text, or by an id above 0, marks the mode as chosen, so the
            // chooser is skipped, and is handed to startNextRound. An id of 0 is ignored.
            if (extras.containsKey("CARACTERER_TO_OPEN")) {
                characterToOpen = extras.getString("CARACTERER_TO_OPEN")
                gameModeSelected = true
            }
            if (extras.containsKey("id") && extras.getInt("id") > 0) {
                id = extras.getInt("id")
                gameModeSelected = true
            }
        }
        startNextRound(characterToOpen, id)
        afterInit()
    }

    /**
     * Unlocks the star icon once the round is answered: the icon returns to full alpha, and a tap
     * while a word is set opens the list picker for it.
     */
    protected fun enableLeftImageClick() {
        leftImageView?.isClickable = true
        leftImageView?.alpha = 1f
        leftImageView?.setOnClickListener { view ->
            if (isClickAllowed() && chineseCharacter != null) {
                AnimationHelper.getInstance().playAnimation(this, view)
                toggleStarred(chineseCharacter)
            }
        }
    }

    /**
     * Loads the ids for modes 2 and 3, either the chosen starred list or the failed words. In mode
     * 1 it returns and leaves starredFailedIds as it was.
     */
    open fun loadStarredIds() {
        starredFailedIds = when (gameMode) {
            3 -> ChineseRepository.getInstance().getStarredListIds(this, starredListId)
            2 -> ChineseRepository.getInstance().getFailedWords(this)
            else -> return
        }
    }

    protected open fun refreshScreen() {
        refreshLayout()
    }

    /**
     * Handles the starred-list picker's answer. The list's id is kept, a toast names the list, the
     * mode counts as chosen and the first round starts with ids from that list. Other request
     * codes and cancelled picks only reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1039 && resultCode == RESULT_OK) {
            // The picker must put a StarredList under STARRED_LIST_SELECTION, or the cast fails.
            val starredList = data?.extras?.getSerializable("STARRED_LIST_SELECTION") as StarredList
            starredListId = starredList.id
            val text = getString(R.string.playingWithListName)
            Toast.makeText(
                this,
                text.replace("MY_LIST", starredList.text),
                Toast.LENGTH_LONG
            ).show()
            examSectionShown = true
            gameModeSelected = true
            loadStarredIds()
            findViewById<RelativeLayout?>(R.id.layout_introduction_exam)?.visibility = View.GONE
            onExamStarted()
            startNextRound(null, null)
        }
    }

    /**
     * A configuration change starts the game again, which runs startNextRound and so begins a new
     * round; the layout is refreshed afterwards.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        startGame()
        super.onConfigurationChanged(newConfig)
        refreshLayout()
    }

    /**
     * The transition length and full-screen flag are set before super.onCreate builds the window
     * and views. With a saved bundle the round is rebuilt from it and startGame is skipped, so the
     * saved item stays. Otherwise the colours, screen and first round are set up, followed by the
     * exam introduction or mode chooser and then the tutorial.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTransitionDuration(300)
        isFullScreen = ChineseRepository.getInstance().isFullScreenEnabled(this)
        super.onCreate(savedInstanceState)
        initGameData()
        if (savedInstanceState != null && savedInstanceState.containsKey(TAG_GAME_STATE)) {
            restoreState(savedInstanceState)
            prepareScreen()
            setupExamViews()
            onGameRestored()
            return
        }
        // Every button slot starts at the neutral panel colour.
        initLastColors()
        setupScreen()
        startGame()
        refreshScreen()
        setupExamViews()
        setupGameButtons()
        onBackKey(4)
    }

    /**
     * Releases the ad, stops the pronunciation player and cancels the exam countdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        adView?.destroy()
        PronunciationPlayer.getInstance().release()
        cancelTimer()
    }

    override fun onPause() {
        adView?.pause()
        PronunciationPlayer.getInstance().pause()
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        refreshFavoriteIcon()
        refreshColors()
    }

    /**
     * The play clock restarts on each resume, and onStop adds the time since then under
     * gamePlayedTime.
     */
    override fun onResume() {
        startPlayTime = System.currentTimeMillis()
        adView?.resume()
        super.onResume()
    }

    /**
     * Writes every field and view state that restoreState reads. TAG_GAME_STATE is always written,
     * and its presence tells onCreate to restore instead of starting a new round.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putInt(TAG_GAME_STATE, 1)
        savedInstanceState.putBoolean(TAG_GAME_MODE_SELECTED, gameModeSelected)
        savedInstanceState.putSerializable(TAG_CHINESE_CHARACTER, chineseCharacter)
        savedInstanceState.putSerializable(TAG_CHINESE_SENTENCE, chineseSentence)
        savedInstanceState.putSerializable(TAG_CHINESE_STORY_PART, chineseStoryPart)
        savedInstanceState.putSerializable(TAG_CHINESE_STORY, chineseStory)
        savedInstanceState.putSerializable(TAG_FIRST_TIME, firstTime)
        savedInstanceState.putSerializable(TAG_FIRST_ATTEMPT, isFirstAttempt)
        savedInstanceState.putSerializable(TAG_IS_HELP_ENABLED, isHelpEnabled)
        savedInstanceState.putSerializable(TAG_IS_SHOW_HANZI_TOAST, isShownHint)
        savedInstanceState.putSerializable(TAG_IS_SHOW_TOAST, isShowToast)
        savedInstanceState.putSerializable(TAG_IS_PRO_GAME, isProGame)
        savedInstanceState.putSerializable(TAG_IS_SWIPE_ENABLED, isSwipeEnabled)
        savedInstanceState.putInt(TAG_CONTENT_TYPE, contentType)
        savedInstanceState.putInt(TAG_AD_FREQUENCY, adFrequency)
        savedInstanceState.putInt(TAG_NUMBER_ID, numberId)
        savedInstanceState.putInt(TAG_TOTAL_CHARACTERS, totalCharacters)
        savedInstanceState.putInt(TAG_CORRECT_CHARACTERS, correctCharacters)
        savedInstanceState.putInt(TAG_CHARACTER_SCORE, characterScore)
        savedInstanceState.putInt(TAG_ACCUMULATED_HITS, accumulatedHits)
        savedInstanceState.putInt(TAG_ACCUMULATED_FAILS, accumulatedFails)
        savedInstanceState.putSerializable(TAG_BOARD_GAME, boardGame)
        savedInstanceState.putSerializable(TAG_INFINITE_GAME_COINS, infiniteGameCoins)
        savedInstanceState.putSerializable(TAG_HELP_ACTIVE, helpActive)
        savedInstanceState.putInt(TAG_GAME_STATE_VALUE, gameState)
        savedInstanceState.putInt(TAG_FORCE_RANDOM_ID, forceRandomId)
        savedInstanceState.putString(TAG_GAME_PLAYED_TIME, gamePlayedTime)
        savedInstanceState.putString(TAG_SEGMENT_PLAYED_TIME, segmentPlayedTime)
        savedInstanceState.putInt(TAG_LAST_COLOR_ARRAY_LENGTH, lastColorArrayLength)
        savedInstanceState.putDouble(TAG_RANDOM_THRESHOLD, randomThreshold)
        savedInstanceState.putLong(TAG_START_PLAY_TIME, startPlayTime)
        savedInstanceState.putSerializable(TAG_CLICKED_BUTTONS, clickedButtonIds)
        savedInstanceState.putSerializable(TAG_INTERSTITIAL_SHOWN, isInterstitialShown)
        savedInstanceState.putSerializable(TAG_TRADITIONAL_HANZI, isTraditionalHanzi)
        savedInstanceState.putSerializable(TAG_HANZI_COLOR, isHanziColorEnabled)
        savedInstanceState.putSerializable(TAG_ANIMATE_VERTICAL, animateVerticalMovement)
        savedInstanceState.putSerializable(TAG_REWARD_AVAILABLE, isRewardAvailable)
        savedInstanceState.putInt(TAG_PINYIN_MODE, pinyinMode)
        savedInstanceState.putInt(TAG_BTN_MOVEMENT_Y, btnMovementY)
        savedInstanceState.putInt(TAG_UNLOCK_ADMIN_COUNT, unlockAdminModeCount)
        savedInstanceState.putInt(TAG_YUAN_COINS, yuanCoins)
        savedInstanceState.putInt(TAG_POSITION_AFTER_AD, positionToOpenAfteRewardedAd)
        savedInstanceState.putInt(TAG_COLOR_APP, colorApp)
        savedInstanceState.putInt(TAG_COLOR_GREY_PANEL, colorGreyPanel)
        savedInstanceState.putInt(TAG_COLOR_RED, colorRed)
        savedInstanceState.putInt(TAG_COLOR_GREEN, colorGreen)
        savedInstanceState.putInt(TAG_COLOR_STARRED, colorStarred)
        savedInstanceState.putInt(TAG_COLOR_GREY_ICONS, colorGreyIcons)
        savedInstanceState.putInt(TAG_COLOR_GREY_DARK, colorGreyDark)
        savedInstanceState.putInt(TAG_COLOR_WHITE, colorWhite)
        savedInstanceState.putInt(TAG_COLOR_BACKGROUND, colorBackground)
        savedInstanceState.putInt(TAG_LAST_COLOR, lastColor)
        savedInstanceState.putSerializable(TAG_LAST_COLORS, lastColors)
        savedInstanceState.putInt(TAG_RANDOM_ID_1, randomId1)
        savedInstanceState.putInt(TAG_RANDOM_ID_2, randomId2)
        savedInstanceState.putInt(TAG_RANDOM_ID_3, randomId3)
        savedInstanceState.putInt(TAG_RANDOM_ID_4, randomId4)
        savedInstanceState.putString(TAG_BUTTON_1_TEXT, button1?.text.toString())
        savedInstanceState.putString(TAG_BUTTON_2_TEXT, button2?.text.toString())
        savedInstanceState.putString(TAG_BUTTON_3_TEXT, button3?.text.toString())
        savedInstanceState.putString(TAG_BUTTON_4_TEXT, button4?.text.toString())
        // View values are written only for views that exist, so restoreState reads default values
        // for the missing ones.
        button1?.let { savedInstanceState.putInt(TAG_BUTTON_1_TEXT_COLOR, it.currentTextColor) }
        button2?.let { savedInstanceState.putInt(TAG_BUTTON_2_TEXT_COLOR, it.currentTextColor) }
        button3?.let { savedInstanceState.putInt(TAG_BUTTON_3_TEXT_COLOR, it.currentTextColor) }
        button4?.let { savedInstanceState.putInt(TAG_BUTTON_4_TEXT_COLOR, it.currentTextColor) }
        // A button background can be saved only while it is a plain colour. The first button whose
        // background is not a ColorDrawable stops the remaining backgrounds from being written.
        try {
            button1?.let {
                savedInstanceState.putInt(TAG_BUTTON_1_BACKGROUND, (it.background as ColorDrawable).color)
            }
            button2?.let {
                savedInstanceState.putInt(TAG_BUTTON_2_BACKGROUND, (it.background as ColorDrawable).color)
            }
            button3?.let {
                savedInstanceState.putInt(TAG_BUTTON_3_BACKGROUND, (it.background as ColorDrawable).color)
            }
            button4?.let {
                savedInstanceState.putInt(TAG_BUTTON_4_BACKGROUND, (it.background as ColorDrawable).color)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        button1?.let { savedInstanceState.putFloat(TAG_BUTTON_1_ALPHA, it.alpha) }
        button2?.let { savedInstanceState.putFloat(TAG_BUTTON_2_ALPHA, it.alpha) }
        button3?.let { savedInstanceState.putFloat(TAG_BUTTON_3_ALPHA, it.alpha) }
        button4?.let { savedInstanceState.putFloat(TAG_BUTTON_4_ALPHA, it.alpha) }
        // The help alphas are written only for bound images, so restoreState checks containsKey
        // before reading them.
        characterHelpImage?.let { savedInstanceState.putFloat(TAG_CHARACTER_HELP_ALPHA, it.alpha) }
        pinyinHelpImage?.let { savedInstanceState.putFloat(TAG_PINYIN_HELP_ALPHA, it.alpha) }
        meaningHelpImage?.let { savedInstanceState.putFloat(TAG_MEANING_HELP_ALPHA, it.alpha) }
        pointsText?.let { savedInstanceState.putInt(TAG_POINTS_VISIBILITY, it.visibility) }
        characterText?.let { savedInstanceState.putInt(TAG_CHARACTER_VISIBILITY, it.visibility) }
        pinyinText?.let { savedInstanceState.putInt(TAG_PINYIN_VISIBILITY, it.visibility) }
        meaningText?.let { savedInstanceState.putInt(TAG_MEANING_VISIBILITY, it.visibility) }
        nextButtonText?.let { savedInstanceState.putInt(TAG_NEXT_BUTTON_VISIBILITY, it.visibility) }
        nextButtonText?.let {
            savedInstanceState.putInt(TAG_NEXT_BUTTON_BACKGROUND, (it.background as ColorDrawable).color)
        }
        nextButtonText?.let { savedInstanceState.putString(TAG_NEXT_BUTTON_TEXT, it.text.toString()) }
        savedInstanceState.putSerializable(TAG_ARRAY_LAST_USED_IDS, lastUsedIds)
        savedInstanceState.putBoolean("examMode", isExamMode)
        savedInstanceState.putBoolean("examSectionShown", examSectionShown)
        if (isExamMode) {
            savedInstanceState.putInt("examCurrentQuestionCount", examQuestionCount)
            examProgress?.let { savedInstanceState.putSerializable("examProgress", it) }
        }
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Adds the time since onResume to the game's play time before stopping.
     */
    override fun onStop() {
        ChineseRepository.getInstance().addPlayedTime(this, gamePlayedTime, startPlayTime)
        super.onStop()
    }

    /**
     * Gives up the round. It draws a new forceRandomId of 1 to 5, rewinds the footer animation,
     * locks the answer buttons, offers the next button and unlocks the star icon.
     */
    protected open fun showRandomTipForGame(view: View?) {
        forceRandomId = Random().nextInt(5) + 1
        isHanziColorEnabled = ChineseRepository.getInstance().isHanziColorEnabled(this)
        resetFeedback()
        disableButtons()
        showNextButton()
        enableLeftImageClick()
    }

    /**
     * Refills lastColors with the panel colour after dropping any earlier colours. The range
     * 0..lastColorArrayLength is inclusive, so the default 3 gives four slots, one for each
     * button.
     */
    protected fun initLastColors() {
        lastColors?.let { colors ->
            if (colors.size > 0) {
                colors.clear()
            }
            for (i in 0..lastColorArrayLength) {
                colors.add(colorGreyPanel)
            }
        }
    }

    /**
     * Games call this for each wrong answer. The round moves to state 2, the streak ends, the
     * round's fails go up and the round stops counting as a first try. Random picks are also owed
     * again for 1 to 5 rounds.
     */
    protected open fun onWrongAnswer(view: View?) {
        forceRandomId = Random().nextInt(5) + 1
        gameState = 2
        accumulatedHits = 0
        accumulatedFails++
        isFirstAttempt = false
        PetAnimations.INSTANCE.playPointsAnimation(resultAnimation, colorRed)
    }

    protected open fun afterInit() {}

    // Returns whether the id was already clicked, optionally registering it
    protected fun isButtonClicked(id: Int, addToClicked: Boolean = true): Boolean {
        // The first call with an id returns false and registers it; a second call returns true.
        // With addToClicked false it only reads.
        val contains = clickedButtonIds.contains(id)
        if (addToClicked) {
            addClickedButton(id)
        }
        return contains
    }

    /**
     * Turns view into an error-report icon and moves the game title so that it ends before the
     * header image. The report describes whichever is set first among word, sentence, story and
     * story part, along with the table name. With none set it sends only the table name and a
     * dash.
     */
    open fun setupErrorReport(view: View?, screenName: String, errorSelection: String) {
        if (view != null) {
            val titleView = findViewById<TextView>(R.id.lblGameTitle)
            val params = titleView.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.START_OF)
            params.addRule(RelativeLayout.START_OF, R.id.imgTop)
            titleView.layoutParams = params
            val reportImage = view as ImageView
            reportImage.setImageResource(R.drawable.ic_report_error)
            reportImage.visibility = View.VISIBLE
            view.setOnClickListener {
                val character = chineseCharacter
                val sentence = chineseSentence
                val story = chineseStory
                val storyPart = chineseStoryPart
                when {
                    character != null -> AppDialogs.showErrorReport(
                        this, screenName, errorSelection,
                        "${character.id}/${character.simplified} [${getCharacterInfo(character)}] ${character.meaning} $currentTableName",
                        character.id.toString()
                    )
                    sentence != null -> AppDialogs.showErrorReport(
                        this, screenName, errorSelection,
                        "${sentence.hanzi}${sentence.traditionalHanzi}${sentence.pinyin}${sentence.meaning} [${getSentenceInfo(sentence)}] ${sentence.translation} $currentTableName",
                        sentence.id.toString()
                    )
                    story != null -> {
                        // A story is described by its first part, which must exist.
                        val firstPart: StoryItem? = story.parts[0]
                        AppDialogs.showErrorReport(
                            this, screenName, errorSelection,
                            "${story.id} - ${firstPart?.text} $currentTableName",
                            story.id.toString()
                        )
                    }
                    storyPart != null -> AppDialogs.showErrorReport(
                        this, screenName, errorSelection,
                        "${storyPart.id} - ${storyPart.text} $currentTableName",
                        storyPart.id.toString()
                    )
                    else -> AppDialogs.showErrorReport(
                        this, screenName, errorSelection,
                        "- $currentTableName",
                        "-"
                    )
                }
            }
        }
    }

    /**
     * Shows the word in the chosen script, coloured by tone when that setting is on. The tones
     * come from the word's pinyin, and the coloured HTML is parsed back into styled text.
     * chineseCharacter must be set whenever characterText is bound.
     */
    protected open fun showCharacterText() {
        val textView = characterText ?: return
        val text: CharSequence = if (isHanziColorEnabled) {
            val colorizer = HanziColorizer.getInstance()
            val hanzi = getHanzi(chineseCharacter!!)
            HtmlTextFormatter.fromHtml(
                colorizer.colorize(
                    hanzi,
                    HanziColorizer.getInstance().getToneColors(chineseCharacter?.pinyin)
                ).toString()
            )
        } else {
            getHanzi(chineseCharacter!!)
        }
        textView.text = text
    }

    /**
     * The star icon takes the starred colour when the current word is starred and is grey
     * otherwise, including when there is no word.
     */
    protected fun refreshFavoriteIcon() {
        leftImageView?.let { leftImage ->
            val repository = ChineseRepository.getInstance()
            leftImage.setColorFilter(
                if (chineseCharacter?.let { repository.isCharacterStarred(this, it) } == true) colorStarred
                else colorGreyIcons
            )
        }
    }

    /**
     * Without brackets, && binds before ||. Outside exams the check needs a chosen mode, no
     * interstitial this round and isTutorialCompleted to hold; in exams it needs the introduction
     * dismissed.
     */
    protected open fun shouldShowTutorial(tutorialKey: String): Boolean {
        return !isExamMode && gameModeSelected && !isInterstitialShown &&
                ChineseRepository.getInstance().isTutorialCompleted(this, tutorialKey) ||
                isExamMode && examSectionShown
    }

    /**
     * The sound help plays after 350 ms, which leaves time for the tap animation.
     */
    protected open fun showFirstHint() {
        findViewById<ImageView?>(R.id.imageViewHelp)?.postDelayed({ showSoundPlayer() }, 350L)
    }

    protected open fun setupScreen() {}

    /**
     * Every answer button other than the selected one is cleared through clearSelection; with no
     * selection, all bound buttons are cleared.
     */
    protected open fun updateButtonSelection(selectedButton: View?) {
        if (selectedButton?.id != button1?.id) {
            clearSelection(button1)
        }
        if (selectedButton?.id != button2?.id) {
            clearSelection(button2)
        }
        if (selectedButton?.id != button3?.id) {
            clearSelection(button3)
        }
        if (selectedButton?.id != button4?.id) {
            clearSelection(button4)
        }
    }

    /**
     * A game can refuse an interstitial through isIntersticialAllowed, and none is shown while the
     * game's tutorial is due.
     */
    protected open fun shouldShowInterstitial(frequency: Int): Boolean {
        if (!isIntersticialAllowed(frequency)) return false
        if (!isGameTutorialPending()) {
            // Free users only, outside exams: one round in frequency, drawn at random.
            return !AppConfig.isProVersion && !isExamMode && frequency > 0 && Random().nextInt(frequency) == 0
        }
        return false
    }

    /**
     * Opens a word in the dictionary for five points: the dictionary app screen in dictionary mode
     * and the word list otherwise. Empty or null words are ignored and cost nothing.
     */
    open fun openWord(word: String?) {
        if (word != null && word.isNotEmpty()) {
            characterScore -= 5
            TrophyManager.getInstance().updatePoints(this, pointsText, characterScore, false)
            val intent = if (AppConfig.isDictionaryMode) {
                Intent(this, DictionaryAppActivity::class.java)
            } else {
                Intent(this, DictionaryListNonSingleTaskView::class.java)
            }
            intent.putExtra("CARACTERER_TO_OPEN", word)
            startActivity(intent)
        }
    }

    /**
     * Locks all four answer buttons at half alpha and registers their ids, so isButtonClicked
     * reports them as used; all four buttons must be bound.
     */
    protected open fun disableButtons() {
        addClickedButton(button1?.id!!)
        addClickedButton(button2?.id!!)
        addClickedButton(button3?.id!!)
        addClickedButton(button4?.id!!)
        button1?.isClickable = false
        button2?.isClickable = false
        button3?.isClickable = false
        button4?.isClickable = false
        button1?.alpha = 0.5f
        button2?.alpha = 0.5f
        button3?.alpha = 0.5f
        button4?.alpha = 0.5f
    }

    /**
     * Plays the exam result animation in red, for a wrong answer.
     */
    fun updateLottieAnimation() {
        PetAnimations.INSTANCE.playPointsAnimation(findViewById<LottieAnimationView>(R.id.examResultAnimation), colorRed)
    }

    /**
     * For two-choice games, a wrong tap locks both buttons and fades the other one from the panel
     * colour to green at half alpha, registering its id. Any view other than button1, null
     * included, is treated as a tap on button2.
     */
    protected open fun onWrongButton(v: View?) {
        button1?.isClickable = false
        button2?.isClickable = false

        val otherId: Int?
        if (v?.id == button1?.id) {
            button2?.alpha = 0.5f
            animateViewColor(button2, colorGreen, colorGreyPanel)
            otherId = button2?.id
        } else {
            button1?.alpha = 0.5f
            animateViewColor(button1, colorGreen, colorGreyPanel)
            otherId = button1?.id
        }
        addClickedButton(otherId!!)
    }

    fun playCorrectAnimation() {
        PetAnimations.INSTANCE.playPointsAnimation(findViewById<LottieAnimationView>(R.id.examResultAnimation), colorGreen)
    }

    /**
     * Offers the next round after an answered one. With the manual next button, its label appears
     * after a second. Otherwise the round ends by itself through onRoundFinished(false) after the
     * game-speed delay, waiting for the overlay when it is showing.
     */
    protected open fun showNextButton() {
        if (nextButtonText == null) return goOnWithoutButton { onRoundFinished(false) }
        if (ChineseRepository.getInstance().isNextButtonManual(this)) {
            nextButtonText?.setBackgroundColor(ContextCompat.getColor(this, R.color.nextButtonManual))
            nextButtonText?.text = getString(R.string.nextQuestion)
            nextButtonText?.postDelayed({ nextButtonText?.visibility = View.VISIBLE }, 1000L)
        } else {
            nextButtonText?.postDelayed({
                if (getOverlayView()?.visibility == View.VISIBLE) {
                    waitUntilHidden()
                } else {
                    onRoundFinished(false)
                }
            }, GameDelays.baseDelay)
        }
    }

    /** Without a next button on screen, the round goes on by itself after the game-speed delay, once the overlay is closed. */
    protected fun goOnWithoutButton(step: () -> Unit) {
        // The delay is read when this posts, so a later speed change does not affect it.
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            if (getOverlayView()?.visibility == View.VISIBLE) waitUntilHiddenThen(step) else step()
        }, GameDelays.baseDelay)
    }

    // MEMBERS OF THE GAME BASE

    /**
     * The tutorial of this game is still to be shown. The key is the presenter's tutorialKey; a
     * game without a presenter or key has no tutorial.
     */
    protected fun isGameTutorialPending(): Boolean {
        val key = presenter?.tutorialKey ?: return false
        return ChineseRepository.getInstance().shouldShowTutorial(this, key)
    }

    /**
     * setUpGame runs before the base loads its colours. The game colours are set afterwards, from
     * the base's defaultColor and currentBackground.
     */
    override fun loadColorsAndSettings() {
        setUpGame()
        super.loadColorsAndSettings()
        colorGreyIcons = defaultColor
        colorGreyPanel = ContextCompat.getColor(this, R.color.material_grey_300)
        colorGreyDark = ContextCompat.getColor(this, R.color.material_grey_800)
        colorRed = ContextCompat.getColor(this, R.color.status_red)
        colorGreen = ContextCompat.getColor(this, R.color.green_ok)
        colorStarred = ContextCompat.getColor(this, R.color.highlight)
        colorWhite = ContextCompat.getColor(this, R.color.white)
        colorBackground = currentBackground
        lastColor = colorGreyPanel
    }

    /**
     * Turns the background of view to toColor, fading from fromColor in 350 ms. The target colour
     * comes first, as the games pass it: a new round fades each button back from its last colour.
     */
    protected fun animateViewColor(view: View?, toColor: Int, fromColor: Int) {
        ViewAnimations.animateBackgroundColor(view, fromColor, toColor, 350, 0)
    }

    /** Stops the footer animation of the last answer and rewinds it. */
    protected open fun resetFeedback() {
        feedbackAnimation?.let {
            it.cancelAnimation()
            it.progress = 0f
        }
    }

    /** Lays the screen out again, e.g. after a configuration change, and redraws the star. */
    protected open fun refreshLayout() {
        findViewById<View?>(android.R.id.content)?.requestLayout()
        refreshFavoriteIcon()
    }

    /** Applies the full-screen setting to the window. */
    protected open fun prepareScreen() {
        if (isFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /** The duration, in ms, of the window's background fade when the screen opens or closes. */
    protected fun setTransitionDuration(durationMs: Int) {
        window.transitionBackgroundFadeDuration = durationMs.toLong()
    }

    /**
     * Loads an interstitial and shows it once it arrives; closing it goes on with the game. The ad
     * stand-in never loads one.
     */
    protected open fun showInterstitialAd() {
        // A new ad is requested each time and is shown only if the activity is not finishing when
        // it arrives. A failed load clears isInterstitialShown, so the tutorial is no longer held
        // back.
        InterstitialAd.load(this, AppConfig.adKey(), AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        onAdClosed()
                    }
                })
                if (!isFinishing) {
                    interstitialAd.show(this@ChineseGameActivity)
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                isInterstitialShown = false
            }
        })
    }

    /** Opens the starred lists for the word, where it is added to or removed from a list. */
    protected open fun toggleStarred(character: ChineseCharacter?) {
        openStarredList(character)
    }

    /** Opens the word's dictionary entry. */
    protected open fun openCharacterInfo(character: ChineseCharacter?) {
        openWordDetail(character, null)
    }

    /** The word in the script the game shows: traditional when isTraditionalHanzi and known. */
    protected fun getHanzi(character: ChineseCharacter): String {
        val traditional = character.traditional
        // With traditional on and a word whose traditional form is empty, the simplified form is
        // shown. A missing simplified form gives an empty string.
        return if (isTraditionalHanzi && !traditional.isNullOrEmpty()) traditional else character.simplified ?: ""
    }

    /** The sentence in the script the game shows: traditional when isTraditionalHanzi and known. */
    protected fun getHanzi(sentence: CharacterRecord?): String {
        if (sentence == null) {
            return ""
        }
        val traditional = sentence.traditionalHanzi
        return if (isTraditionalHanzi && !traditional.isNullOrEmpty()) traditional else sentence.hanzi ?: ""
    }

    /** The line shown with a word: its pinyin. */
    protected fun getCharacterInfo(character: ChineseCharacter?): String {
        return character?.pinyin ?: ""
    }

    /** The line shown with a sentence: its pinyin. */
    protected fun getSentenceInfo(sentence: CharacterRecord?): String {
        return sentence?.pinyin ?: ""
    }

    /** The title, with the subtitle in the action bar when the screen has one. */
    protected fun setTitleText(title: String?, subtitle: String?) {
        // Sets the title in the base and in the toolbar's own title view when the layout has one.
        setTitleText(title)
        findViewById<TextView?>(R.id.toolbar_title)?.text = title
        supportActionBar?.subtitle = subtitle
    }

    // NAMES USED BY THE WORD AND STORY GAMES

    protected var listener: unnamed.ActivityPresenter? get() = presenter; set(value) { presenter = value }
    /**
     * From here on, members give the fields and steps above other names. Each getter and setter
     * pair reads and writes the same field, so changing the value under one name changes it under
     * every alias.
     */
    protected var currentStoryPart: StoryItem? get() = chineseStoryPart; set(value) { chineseStoryPart = value }
    protected var timeTrackingKey: String get() = gamePlayedTime; set(value) { gamePlayedTime = value }
    protected var pinyinIcon: ImageView? get() = pinyinHelpImage; set(value) { pinyinHelpImage = value }
    protected var soundIcon: ImageView? get() = soundImage; set(value) { soundImage = value }
    protected var nextIcon: ImageView? get() = nextImage; set(value) { nextImage = value }
    protected var choiceID1: Int get() = randomId1; set(value) { randomId1 = value }
    protected var choiceID2: Int get() = randomId2; set(value) { randomId2 = value }
    protected var choiceID3: Int get() = randomId3; set(value) { randomId3 = value }
    protected var choiceID4: Int get() = randomId4; set(value) { randomId4 = value }
    protected val currentAnswerId get() = numberId
    protected val currentRound get() = gameMode
    protected val wrongCount get() = accumulatedFails
    protected val isMultiplayerMode get() = isTraditionalHanzi
    @get:JvmName("iconColorValue") protected val iconColor get() = colorGreyIcons
    @get:JvmName("buttonColorValue") protected val buttonColor get() = neutralColor
    protected val textColorHighlight get() = colorWhite

    /**
     * trackScreen, setLogTag and logTag share one value, which getScreenName also returns for the
     * pro screen's KEY_GAME extra.
     */
    protected fun trackScreen(screenName: String) { logTag = screenName }
    @JvmName("assignLogTag") protected fun setLogTag(tag: String) { logTag = tag }
    protected fun logTag() = logTag
    protected fun setAnalyticsListener(value: unnamed.ActivityPresenter?) { presenter = value }
    protected fun setTableName(tableName: String) { currentTableName = tableName }
    protected fun markTimePlayed(key: String) { gamePlayedTime = key }
    protected fun markGameTime(key: String) { segmentPlayedTime = key }
    @JvmName("assignGameMode") protected fun setGameMode(mode: Int) { gameMode = mode }
    protected fun gameLevel() = gameMode
    protected fun getSelectedLevel() = gameMode
    protected fun selectedDifficulty() = gameMode
    protected fun currentId() = numberId
    protected fun setCurrentId(id: Int) { numberId = id }
    protected open fun setCurrentLevel(level: Int) { numberId = level }
    protected fun getTotalLevels() = totalCharacters
    protected fun getStoryData() = chineseStory
    protected fun story() = chineseStory
    protected fun score() = characterScore
    @JvmName("pointsValue") protected fun getPoints() = characterScore
    @JvmName("assignPoints") protected fun setPoints(points: Int) { characterScore = points }

    protected fun option1() = button1
    protected fun option2() = button2
    protected fun option3() = button3
    protected fun option4() = button4
    @JvmName("button1View") protected fun getButton1() = button1
    @JvmName("assignButton1") protected fun setButton1(button: Button?) { button1 = button }
    @JvmName("button2View") protected fun getButton2() = button2
    @JvmName("assignButton2") protected fun setButton2(button: Button?) { button2 = button }
    @JvmName("button3View") protected fun getButton3() = button3
    @JvmName("assignButton3") protected fun setButton3(button: Button?) { button3 = button }
    @JvmName("button4View") protected fun getButton4() = button4
    @JvmName("assignButton4") protected fun setButton4(button: Button?) { button4 = button }
    protected fun meaningHelpButton() = meaningHelpImage
    protected fun scoreView() = pointsText
    protected fun pointsText() = pointsText
    protected fun getPointsView() = pointsText
    protected fun setPointsView(view: TextView?) { pointsText = view }
    protected fun getResultButton() = nextButtonText
    protected fun setResultButton(view: TextView?) { nextButtonText = view }
    @JvmName("assignDonutProgress") protected fun setDonutProgress(progress: DonutProgress?) { donutProgress = progress }
    protected fun adView2() = recyclerView
    @JvmName("assignGameRecyclerView") protected fun setRecyclerView(view: androidx.recyclerview.widget.RecyclerView?) { recyclerView = view }
    @JvmName("gameOverlayView") protected fun getOverlayView() = overlayLayout
    protected fun setToolbarTitle(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    protected fun setSubtitle(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)

    @JvmName("highlightColorValue") protected fun getHighlightColor() = highlightColor
    protected fun normalColor() = colorGreyPanel
    protected fun animateButtonColor(view: View?, toColor: Int, fromColor: Int) = animateViewColor(view, toColor, fromColor)
    protected fun showCorrectAnimation() = updateLottieColor()
    protected fun showWrongAnimation() = updateLottieAnimation()

    protected fun canClick() = isClickAllowed()
    protected fun isButtonBlocked(id: Int, addToClicked: Boolean = true) = isButtonClicked(id, addToClicked)
    protected fun stopTimer() = cancelTimer()
    protected fun playCharacterAudio(firstTime: Boolean = true) = playGameAudio(firstTime)
    protected fun startGame(tableName: String) = getRandomId(tableName)
    protected open fun selectLevel(tablename: String, offset: Int) = getRandomId(tablename, offset)
    /**
     * These three only resolve the id through resolveGameId and return its result; none of them
     * plays audio or starts a round.
     */
    protected fun playGameAudioFor(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun initRound(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun startNextRound(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected fun onNextAnswer(view: View?, character: ChineseCharacter?) = onCorrectAnswer(view, character)
    protected fun markCorrect(view: View?, character: ChineseCharacter?) = onCorrectAnswer(view, character)
    protected fun reportFailure(view: View?) = onWrongAnswer(view)
    protected fun markWrong(view: View?) = onWrongAnswer(view)
    protected fun markButtonWrong(view: View?) = onWrongButton(view)
    /** A won round: the result button offers to go on, or the next round follows after the game-speed delay. */
    protected fun onRoundFinished() {
        showNextButton()
        // The label is set after showNextButton. In manual mode, continue replaces next question
        // before the button appears a second later, and the result button's handler treats
        // continue as finishing the round.
        nextButtonText?.text = getString(R.string.continueGame)
    }
    protected fun unlockAchievement(trophyKey: String, gameTableName: String, score: Int) = checkTrophy(trophyKey, gameTableName, score)
    /**
     * exitConfirmed is set before navigating, so isExitConfirmed reports true afterwards.
     */
    protected fun exitOrGoHome() { exitConfirmed = true; navigateHomeOrFinish() }
    protected fun showInfoDialog(tileToFavour: Int, lesson: String?, iconResId: Int, category: String?, messageToShow: String?, timeInMilis: Int, millisDelay: Int, ignoreExistingUserData: Boolean = false) =
        showSnackBar(tileToFavour, lesson, iconResId, category, messageToShow, timeInMilis, millisDelay, ignoreExistingUserData)

    /**
     * Repository extensions under the names the games use. As members they resolve only inside
     * this class and its subclasses.
     */
    protected fun ChineseRepository.loadStoryPart(context: android.content.Context, id: Int) = getStoryItem(context, id)
    protected fun ChineseRepository.isNewRecord(context: android.content.Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun ChineseRepository.saveCompletion(context: android.content.Context, tablename: String, id: Int) = addGameItem(context, tablename, id)
    protected fun ChineseRepository.markLevelCompleted(context: android.content.Context, tablename: String, id: Int) = addGameItem(context, tablename, id)
    /**
     * The negation of the repository's shouldShowTutorial for the key.
     */
    protected fun ChineseRepository.isTutorialCompleted(context: android.content.Context, tutorialKey: String) = !shouldShowTutorial(context, tutorialKey)
    protected fun TrophyManager.updatePoints(context: android.content.Context, textView: TextView?, score: Int, saveXP: Boolean) = showXp(context, textView, score, saveXP)
    protected fun TrophyManager.reset(textView: TextView?) = hideWithDelay(textView)
    /** A game's clip: once it has ended or could not be played, the game waits for the user's pick (pauseGame); it is not played again. */
    protected fun AudioPlayer.playAudio(context: android.content.Context, audio: String?, listener: callbacks.AudioCompletionListener?) =
        play(context, audio, if (listener is listener.GameListener) callbacks.AudioCompletionListener { listener.pauseGame() } else listener)

    // NAMES USED BY THE EXAM PARTS

    fun setRoundCount(count: Int) { examQuestionCount = count }
    /**
     * The question count set by setRoundCount, which onSaveInstanceState keeps in exam mode.
     */
    val remainingRounds get() = examQuestionCount
    fun setTitle(title: String) { examSectionTitle = title }
    fun setSubtitle(subtitle: String) { examSectionPoints = subtitle }
    fun setDescription(description: String) { examSectionTimer = description }
    fun setAnimation(animation: String) { examAudioName = animation }
    /**
     * startTutorial sets up the exam footer.
     */
    fun startTutorial() = setupExamFooter()
    fun getProgress() = examProgress
    fun navigateTo(activityClass: Class<*>) = openActivityAndFinish(activityClass)
    fun advanceExamTimer() = onExamQuestionAnswered()
    protected val currentItemId get() = numberId

    fun updateLottieColor() = playCorrectAnimation()
    protected fun getScreenName() = logTag
    protected fun setProVersion() = openProVersion()
    /**
     * The vararg is copied into a new array for applyTypeface.
     */
    protected fun setTypefaceAll(views: Array<out TextView?>, typeface: android.graphics.Typeface) = applyTypeface(arrayOf(*views), typeface)
    protected fun setTypeface(view: TextView?, typeface: android.graphics.Typeface?) = setTextTypeface(view, typeface)
    protected fun ChineseRepository.isHanziColorEnabled(context: android.content.Context) = isTonesColorEnabled(context)
    protected fun ChineseRepository.getCorrectCount(context: android.content.Context, tablename: String) = getCompletedCount(context, tablename)
    protected fun ChineseRepository.getCharacterCount(context: android.content.Context) = getTotalCharacterCount(context)
    protected fun ChineseRepository.isWordUsed(context: android.content.Context, tablename: String, id: Int) = isGameItemCompleted(context, tablename, id)
    protected fun TrophyManager.hasPendingTrophy(context: android.content.Context) = canUnlockLevelTrophy(context)
    protected fun TrophyManager.showPendingTrophy(context: android.content.Context, layout: RelativeLayout?) = checkLevelTrophies(context, layout)
    protected fun TrophyManager.checkCharacterTrophy(context: android.content.Context, layout: RelativeLayout?, character: ChineseCharacter) = unlockPictureCard(context, layout, character)
    /**
     * An audio id is passed on as its decimal text, so 42 becomes the name 42.
     */
    protected fun AudioPlayer.play(context: android.content.Context, id: Int) = play(context, id.toString())
    /**
     * release only stops the player.
     */
    protected fun AudioPlayer.release() = stop()
    protected fun PinyinTools.getToneColors(pinyin: String?) = getTones(pinyin)

    // NAMES USED BY WRITE THE STORY

    private var linearList: LinearLayout? = null
    private var tapToGameText: TextView? = null
    private var mainButton: ImageView? = null
    private var readWritePartButton: ImageView? = null
    private var wordTokenButton: ImageView? = null
    private var gameType = 0
    private var timerEnabled = false
    private var livesEnabled = true
    private var startDelay = 0L
    private var exitConfirmed = false

    protected fun setLinearList(view: LinearLayout?) { linearList = view }
    /**
     * Both setters bind shared images: the read-part button becomes soundImage and the read-word
     * button becomes pinyinHelpImage. bindTutorialButtons therefore wires them as the replay and
     * pinyin-help images.
     */
    protected fun setReadPartButton(view: ImageView?) { soundImage = view }
    protected fun setReadWordButton(view: ImageView?) { pinyinHelpImage = view }
    protected fun setMainButton(view: ImageView?) { mainButton = view }
    protected fun setReadWritePartButton(view: ImageView?) { readWritePartButton = view }
    protected fun setWordTokenButton(view: ImageView?) { wordTokenButton = view }
    protected fun setTapToGameText(view: TextView?) { tapToGameText = view }
    protected fun setButtonText(view: TextView?) { nextButtonText = view }
    protected fun audioButton() = soundImage
    protected fun helpButton() = pinyinHelpImage
    protected fun hintButton() = pinyinHelpImage
    protected fun nextButton() = nextButtonText
    protected fun partLabel() = tapToGameText
    protected fun headerIcon() = topImage
    /** The toolbar icon, which leads back like the back key. */
    protected fun homeButton() = findViewById<ImageView?>(R.id.toolbar_icon)
    protected fun overlayLayout() = overlayLayout
    /** The tutorial panel that bindTipLayout binds. */
    protected fun tipLayout() = headerView
    protected fun animationContainer() = successContainer
    /**
     * setupHeader, setIcon, setUpInfoButton and showIntro all set up the error-report icon through
     * setupErrorReport.
     */
    protected fun setupHeader(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)

    protected fun isTraditionalMode() = isTraditionalHanzi
    protected fun isHelpAvailable() = isHelpEnabled
    protected fun isLocked(id: Int) = isButtonClicked(id)
    protected fun activeColor() = colorApp
    protected open fun defaultColor() = colorGreyIcons
    /** Full screen for this game, whatever the setting says; startGame applies it. */
    protected fun setImmersiveMode(enabled: Boolean) { isFullScreen = enabled }
    protected fun setRoundActive(active: Boolean) { isSwipeEnabled = active }
    protected fun gameType() = gameType
    protected open fun setGameType(type: Int) { gameType = type }
    /** The HSK level of the game's content, the app level. */
    protected fun setGameLevel(level: Int) { AppConfig.level = level }
    /** What the game counts: 1 words, 2 sentences, 3 stories; initGameData reads it. */
    protected fun setLevelCount(type: Int) { contentType = type }
    protected fun progressRatio() = randomThreshold
    protected fun setProgressRatio(ratio: Double) { randomThreshold = ratio }
    protected fun playedCount() = correctCharacters
    protected fun nextUnplayedId(tablename: String, offset: Int) = countWords(tablename, offset)
    protected fun setTimerEnabled(enabled: Boolean) { timerEnabled = enabled }
    protected fun setLivesEnabled(enabled: Boolean) { livesEnabled = enabled }
    protected fun setStartDelay(delayMs: Int) { startDelay = delayMs.toLong() }
    /** A free user who has not unlocked endless play. */
    protected fun isDemoMode() = !AppConfig.isProVersion && !infiniteGameCoins
    protected fun isRankingEnabled() = PlayGamesSession.canUse()
    protected fun isExitConfirmed() = exitConfirmed
    protected fun hideAdTip() = hideOverlayViews()

    /** The round is won: the base's correct-answer step. */
    protected open fun finishGame(linearList: View?, character: Character?) = onCorrectAnswer(linearList, character)
    /** An interstitial may follow this round; shouldShowInterstitial asks first. */
    protected open fun isIntersticialAllowed(position: Int) = true
    /** Binds the toolbar icon; bindTutorialButtons calls it once the toolbar is set up. */
    protected open fun bindHomeIcon() { homeButton()?.setOnClickListener(unnamed.ClickListener(this, 8)) }
    /** Redraws what depends on the colour and script settings; onRestart calls it. */
    protected open fun refreshColors() {}
    /** A story part's audio was asked for: the sound icon lights up in the app colour. */
    protected open fun onPartAudioRequested() = AnimationHelper.getInstance().tintImageView(soundImage, colorApp, colorGreyIcons)
    /** The game is paused, e.g. from onPause. */
    open fun pauseGame() {}
    /** The interstitial was closed. */
    open fun onAdClosed() { isInterstitialShown = false; onRoundResumed() }

    protected fun setScore(score: Int) { characterScore = score }
    protected fun setTimePlayedKey(key: String) { gamePlayedTime = key }
    protected fun setSegmentKey(key: String) { segmentPlayedTime = key }
    @JvmName("assignPresenter") protected fun setPresenter(value: unnamed.ActivityPresenter?) { presenter = value }
    protected fun prepareRound(chineseCharacter: String?, id: Int?, gameMode: Int) = resolveGameId(chineseCharacter, id, gameMode)
    protected open fun startGameAudio(forcePlayAudio: Boolean = true) = playGameAudio(forcePlayAudio)
    protected fun totalCount() = totalCharacters
    protected fun setStory(story: Story?) { chineseStory = story }
    protected fun openSearchResult(word: String?) = openWord(word)
    protected fun TrophyManager.resetPoints(textView: TextView?) = hideWithDelay(textView)
    /**
     * The base's tutorial end is passed on to the game's own hook after super has run.
     */
    override fun onTutorialFinished(fromPromo: Boolean) {
        super.onTutorialFinished(fromPromo)
        onTutorialFinished()
    }
    /** The game's tutorial was closed; onTutorialFinished(fromPromo) calls it. */
    protected open fun onTutorialFinished() {}
    /**
     * The lazy must hold a SoundPoolPlayer here, and a StoryRepository in the next extension, or
     * the cast throws ClassCastException.
     */
    protected fun kotlin.Lazy<*>.play(context: android.content.Context, sound: Int) = (value as app.tutorial.SoundPoolPlayer).playSound(context, sound)
    protected fun kotlin.Lazy<*>.cacheStoryParts(context: android.content.Context, story: Story?) = (value as app.tutorial.StoryRepository).cacheStoryParts(context, story)
    protected fun showTutorialDialog(tileToFavour: Int, lesson: String?, iconResId: Int, category: String?, messageToShow: String?, timeInMilis: Int, millisDelay: Int) =
        showSnackBar(tileToFavour, lesson, iconResId, category, messageToShow, timeInMilis, millisDelay, false)

    // NAMES USED BY LISTENING STORIES AND ORDER THE STORY

    private var gameLayout: android.view.ViewGroup? = null
    private var gameIcon: ImageView? = null
    private var secondaryAudioImage: ImageView? = null
    private var infoImage: ImageView? = null
    private var showBackButton = false

    /** The shortest time, in ms, between two taps that count; loadColorsAndSettings sets 500. */
    protected var delay: Long get() = clickIntervalMs; set(value) { clickIntervalMs = value }
    /**
     * setAnimationDuration writes the click interval too, so it changes how far apart two taps
     * must be to count.
     */
    protected fun setAnimationDuration(durationMs: Int) { clickIntervalMs = durationMs.toLong() }
    /** What the game counts: 1 words, 2 sentences, 3 stories; initGameData reads it. */
    protected var ChineseGameActivity.maxLives: Int get() = contentType; set(value) { contentType = value }
    /**
     * setMaxErrors and maxLives write contentType, which initGameData reads to count the items.
     */
    protected fun setMaxErrors(type: Int) { contentType = type }
    /** The played fraction above which items are taken in order rather than at random. */
    protected var volume: Double get() = randomThreshold; set(value) { randomThreshold = value }
    protected fun ChineseGameActivity.setTimeFactor(ratio: Double) { randomThreshold = ratio }
    protected fun getProgressThreshold() = randomThreshold
    protected val maxTriesFactor get() = randomThreshold
    protected val currentTries get() = correctCharacters
    protected val maxTries get() = totalCharacters
    protected var randomPick: Int get() = numberId; set(value) { numberId = value }
    protected fun getCompletedLevels() = correctCharacters
    protected fun getStartLevel(tablename: String, offset: Int) = countWords(tablename, offset)
    protected fun pickFromTable(tablename: String, offset: Int) = countWords(tablename, offset)
    /** Free users play only the first items of the game (isProGame). */
    protected fun contentProgress(enabled: Boolean) { isProGame = enabled }
    protected fun isProgressMode() = isProGame
    /** How many answer buttons the game shows; lastColors keeps a colour for each. */
    protected fun setOptionCount(count: Int) { lastColorArrayLength = count - 1 }

    protected var isAnimated = false
    protected var lives = 0
    @get:JvmName("bonusEnabledValue") protected var isBonusEnabled = false
    @get:JvmName("timerEnabledValue") @set:JvmName("timerEnabledValue") protected var isTimerEnabled: Boolean get() = timerEnabled; set(value) { timerEnabled = value }
    @set:JvmName("timerRunningValue")
    protected var isTimerRunning = false
    protected fun stopTrophyTimer() { isTimerRunning = false }

    /** The round takes answers until one is given (gameState 0). */
    protected val isGameActive get() = gameState == 0
    /** The round was answered right (gameState 1). */
    protected fun isRoundWon() = gameState == 1
    /**
     * Read from the repository on every access.
     */
    protected val isSyncEnabled get() = ChineseRepository.getInstance().isSyncEnabled(this)
    /**
     * isTutorialShown uses this class's shouldShowTutorial, with its mode and interstitial checks,
     * not the repository's.
     */
    protected fun isTutorialShown(tutorialKey: String) = shouldShowTutorial(tutorialKey)
    protected fun hasMeaningHelp() = isHelpEnabled
    /** Texts are shown in traditional script; see toggleHelp. */
    protected fun useSecondaryText() = isTraditionalHanzi
    protected fun setStoryData(story: Story?) { chineseStory = story }
    /** A won round waits for the next button, or goes on after the game-speed delay. */
    protected fun pauseRound() = showNextButton()

    protected fun skipButton() = nextImage
    protected fun setSkipButton(image: ImageView?) { nextImage = image }
    protected fun iconView() = gameIcon
    protected fun setGameIcon(image: ImageView?) { gameIcon = image }
    protected fun messageView() = nextButtonText
    protected fun setMessageView(view: TextView?) { nextButtonText = view }
    protected fun setGameLayout(layout: android.view.ViewGroup?) { gameLayout = layout }
    protected fun setContentLayout(layout: android.view.ViewGroup?) { gameLayout = layout }
    protected fun getSecondaryAudioButton() = secondaryAudioImage
    protected fun setSecondaryAudioButton(image: ImageView?) { secondaryAudioImage = image }
    /** The info button of the story games, which sets up an error report. */
    protected fun ChineseGameActivity.getInfoButton() = infoImage
    protected fun ChineseGameActivity.setInfoButton(image: ImageView?) { infoImage = image }
    protected fun getAudioTitleView() = characterText
    protected fun getAudioSubtitleView() = pinyinText
    protected fun setShowBackButton(show: Boolean) { showBackButton = show }
    protected fun setProgressVisible(visible: Boolean) { donutProgress?.visibility = if (visible) View.VISIBLE else View.GONE }
    protected fun setTimerProgress(progress: Int) { donutProgress?.setProgress(progress) }

    protected fun normalTextColor() = getPrimaryColor()
    protected fun selectedColor() = colorWhite
    protected fun getOnPrimaryColor() = colorWhite
    protected fun getHighlightSecondaryColor() = colorGreyIcons
    protected fun filterColor() = colorApp
    /** Gives the view's background the colour at once. */
    protected fun setButtonColor(view: View?, color: Int) { view?.setBackgroundColor(color) }
    protected fun showSuccessOverlay() = showSuccessAnimation()
    protected fun hideFeedbackOverlay() = resetFeedback()
    /**
     * Hides the overlay after the helper's delay.
     */
    protected fun hideOverlay() = AnimationHelper.getInstance().hideViewDelayed(overlayLayout)
    protected fun applyWindowSettings() = prepareScreen()
    protected fun setupBottomLayout() = bindOverlayLayout()
    protected fun initToolbar() = bindOverlayLayout()
    protected fun setupSideLayout() = bindTipLayout()
    protected fun setUpBottomBar() = bindTipLayout()
    protected fun setIcon(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)
    protected fun setUpInfoButton(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)

    protected val StoryItem.primaryText: String get() = text
    /** The traditional text, or the simplified one when the part has none. */
    protected val StoryItem.secondaryText: String get() = traditional?.joinToString("")?.takeIf { it.isNotEmpty() } ?: text

    protected fun ChineseRepository.saveFail(context: android.content.Context, exerciseType: Int, id: Int) = registerFailure(context, exerciseType, id)
    protected fun ChineseRepository.saveResult(context: android.content.Context, exerciseType: Int, id: Int) = registerSuccess(context, exerciseType, id)
    protected fun ChineseRepository.isRetryButtonEnabled(context: android.content.Context) = isNextButtonManual(context)

    /** The game's own settings, read with the colours and before its data. */
    protected open fun setUpGame() {}
    /** Told once the views are bound, to set up the progress display. */
    protected open fun initProgress() {}
    /** Told once the game's tutorial has closed: the round can start. */
    protected open fun onGameReady() = onOverlayDismissed()
    /** Told when a round comes back from a saved state. */
    protected open fun onGameRestored() {}
    /** Told when a round starts again after a wrong answer. */
    protected open fun onGameRestart() {}
    /** Told when the replay image is tapped, before the round starts again. */
    protected open fun onReplayClicked(view: ImageView?) {}
    /** Told when the texts switch between simplified and traditional script. */
    protected open fun onTextModeChanged() = finishRoundAction()
    /** Told when the audio of the round starts, pauses, resumes or stops. */
    protected open fun onAudioStart() {}
    protected open fun onAudioPause() {}
    protected open fun onAudioResume() {}
    protected open fun onAudioStop() {}

    /**
     * When the tutorial is reset and nothing is highlighted, the game is told it may start,
     * through onGameReady.
     */
    override fun onTutorialReset() {
        super.onTutorialReset()
        if (!isHighlighted) {
            onGameReady()
        }
    }

    /**
     * An exam part reads its progress with the shared views, since its initViews, which follows,
     * shows it.
     */
    override fun setupViews() {
        super.setupViews()
        intent?.extras?.let {
            if (it.containsKey("EXAM_PROGRESS")) {
                examProgress = it.getSerializable("EXAM_PROGRESS") as ExamProgress
            }
        }
    }

    // NAMES USED BY MULTIPLE CHOICE PINYIN

    private var retryEnabled = true

    /** Wrong answers after which the round shows its answer; the games set it before initGameData. */
    protected var maxWrong = 3
    /** True until the first round is set up; the games clear it at the end of each round's setup. */
    protected var inputEnabled: Boolean get() = firstTime; set(value) { firstTime = value }
    /** Right answers in a row, which showExercise celebrates every fifth. */
    protected val currentWordIndex get() = accumulatedHits
    /**
     * True while the round has had no wrong answer.
     */
    protected val shouldSaveProgress get() = isFirstAttempt

    protected fun startHomeAnimation() = bindOverlayLayout()
    protected fun startFeedback() = bindTipLayout()
    protected fun clickTracker(id: Int) = addClickedButton(id)
    /** The round's question is on screen: its buttons take answers again. */
    protected fun ChineseGameActivity.onQuestionShown() = clearClickedButtons()
    /** The round is in play; a right answer ends it. */
    protected fun ChineseGameActivity.setTimerRunning(running: Boolean) { isTimerRunning = running }
    /** Whether a wrong answer offers to try the round again. */
    protected fun setRetryEnabled(enabled: Boolean) { retryEnabled = enabled }
    protected fun isRetryEnabled() = retryEnabled
    /** Shows or hides the help image that plays the word's sound. */
    protected fun setHintVisibility(visibility: Int) { findViewById<View?>(R.id.imageViewHelp)?.visibility = visibility }
    /** A right answer was stored: the progress ring shows the game's new share of words. */
    protected fun onAnswerProcessed() = updateProgress(currentTableName)

    /** Gives up the round: the answer is shown, the buttons are locked and the next one offered. */
    protected open fun revealAnswer(view: View?) = showRandomTipForGame(view)
    /** The texts switched between simplified and traditional script. */
    protected open fun finishRoundAction() {}
    /** The game's tutorial overlay was closed. */
    protected open fun onOverlayDismissed() {}
    /** The game goes on after the interstitial was closed. */
    protected open fun onRoundResumed() {}
    /** The game is set up and its tutorial, if any, shown: the last step of onCreate. */
    protected open fun onGameLoaded() {}

    /**
     * After the base has shown or skipped the tutorial, the game is told that setup is done.
     */
    override fun showTutorial(tutorial: String?, allowedTwice: Boolean) {
        super.showTutorial(tutorial, allowedTwice)
        onGameLoaded()
    }

    /**
     * Shows the game's tutorial when it is due, once onCreate has drawn the first round; true when
     * it is on screen. An exam part shows none.
     */
    open fun onBackKey(ticks: Int): Boolean {
        // showHelpOnStart is passed as the allowedTwice argument.
        showTutorial(presenter?.tutorialKey, showHelpOnStart)
        return isHighlighted
    }

    /** Opens the word's dictionary entry; an exam part opens none. */
    open fun openCharacterDetail(character: ChineseCharacter?, text: String?, position: Int?) = super.openWordDetail(character, text)

    /**
     * The base's word-detail calls come here and go through openCharacterDetail, so overriding
     * that one method changes every entry opening, including openInDictionary and
     * openCharacterInfo. openCharacterDetail calls super's version, so the two never call each
     * other in a loop.
     */
    override fun openWordDetail(detailHost: ChineseCharacter?, panel: String?) = openCharacterDetail(detailHost, panel, null)
    protected fun showIntro(view: View?, screenName: String, errorSelection: String) = setupErrorReport(view, screenName, errorSelection)

    /** The statics Java calls with default arguments left out; each bit of mask stands for one defaulted argument. */
    companion object {
        /** playGameAudio; bit 1 plays as at the start of a round (true). */
        @JvmStatic
        fun playGameAudio(activity: ChineseGameActivity, firstTime: Boolean, mask: Int, marker: Any?) =
            activity.playGameAudio(if (mask and 1 != 0) true else firstTime)

        /** isButtonClicked; bit 2 also registers the id as clicked (true). */
        @JvmStatic
        @JvmName("isKeyLocked\$default")
        fun isKeyLocked(activity: ChineseGameActivity, id: Int, addToClicked: Boolean, mask: Int, marker: Any?) =
            activity.isButtonClicked(id, if (mask and 2 != 0) true else addToClicked)

        /** getRandomId, which picks the round's word of the table; bit 2 takes offset 1. */
        @JvmStatic
        @JvmName("startGameSession\$default")
        fun startGameSession(activity: ChineseGameActivity, tableName: String, offset: Int, mask: Int, marker: Any?) =
            activity.getRandomId(tableName, if (mask and 2 != 0) 1 else offset)

        /** startGameSession under the name the stroke writing game calls it by. */
        @JvmStatic
        fun resetGameProgress(activity: ChineseGameActivity, tableName: String, offset: Int, mask: Int, marker: Any?) =
            startGameSession(activity, tableName, offset, mask, marker)
    }
}
