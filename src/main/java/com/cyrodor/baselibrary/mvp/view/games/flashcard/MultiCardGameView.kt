/*
 * Runs a four-card picture quiz in which, each round, one random slot shows the picture for the
 * current character and the other three show other characters, and the player touches the card
 * that matches the prompt. startNextRound resets the views and card state, builds the correct
 * PictureCard and hands it to setupRound, and showRoundViews fills the texts 350 ms later. A touch
 * goes through onCardNTouch to checkAnswer, which calls onCorrectAnswer or onWrongAnswer; both dim
 * cards through dimCards, which records each dimmed card in multiCardViews. The four PictureCards
 * and the dimmed set are written to the saved-state Bundle and read back in restoreState, which
 * redraws the cards and dims the recorded ones again. Win points are worked out on a background
 * thread in recordWin and applied on the UI thread.
 */
package com.cyrodor.baselibrary.mvp.view.games.flashcard

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.view.ViewAnimations
import cards.PictureCard
import model.ChineseCharacter as Character
import config.AppConfig
import app.data.ChineseRepository
import game.BaseCardGameView
import handlers.GameErrorHandler
import app.tutorial.AnalyticsHelper
import app.tutorial.CharacterHelper
import app.ui.ColorHelper
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager as XpManager
import java.util.Random
import res.R
import utils.FontUtils

open class MultiCardGameView : BaseCardGameView() {
    private var levelTextView: TextView? = null
    private var backButton: ImageView? = null
    private var settingsButton: ImageView? = null
    private var sentenceView: TextView? = null
    //objeto correspondiente a la tarjeta 1
    private var pictureCard1: PictureCard? = null
    //objeto correspondiente a la tarjeta 2
    private var pictureCard2: PictureCard? = null
    //objeto correspondiente a la tarjeta 3
    private var pictureCard3: PictureCard? = null
    //objeto correspondiente a la tarjeta 4
    private var pictureCard4: PictureCard? =  null
    /**
     * Slot N on screen always displays pictureCardN, so a touch on multiCardN is checked against
     * pictureCardN.
     */
    private var multiCard1: ImageView? = null
    private var multiCard2: ImageView? = null
    private var multiCard3: ImageView? = null
    private var multiCard4: ImageView? = null
    /**
     * Cards already dimmed in the current round. Membership stops dimCards from fading a card
     * twice, resetCardState empties it, and onSaveInstanceState and restoreState carry it across
     * recreation.
     */
    private val multiCardViews: ArrayList<View> = ArrayList()

    /**
     * Fills all four slots for one round. pictureCard goes into a random slot, and every other
     * slot gets a card for a random round index from 1 to getMaxRound() that differs from
     * roundCount and from the indices already drawn for earlier slots. The do-while loops end only
     * when such an index exists, so the range must hold at least three indices other than
     * roundCount.
     */
    private fun setupRound(pictureCard: PictureCard) {

        // The round values start at 0, which nextInt(...) + 1 never produces, so a slot holding
        // the correct card never blocks a later slot's draw.
        setRoundValue1(0)
        setRoundValue2(0)
        setRoundValue3(0)
        setRoundValue4(0)

        val generator = Random()
        // Slot (1-4) that shows the correct card; the other slots get distinct random characters
        val value = generator.nextInt(4) + 1

        // Example: value = 3 and getMaxRound() = 50. Slot 1 might draw 17, and slot 2 redraws
        // until it is neither roundCount nor 17. Slot 3 takes pictureCard and round3 stays 0. Slot
        // 4 then only has to avoid roundCount, 17 and slot 2's index.
        if (value == 1) {
            loadFlashcardImage(multiCard1!!, pictureCard)
            showFlashcardImage(multiCard1!!, pictureCard)
            pictureCard1 = pictureCard
        } else {
            do {
                setRoundValue1(generator.nextInt(getMaxRound()) + 1)
            } while (round1 == roundCount)
            val lazyInstance = CharacterHelper.getLazyInstance()
            val resources1 = this.resources
            val getInstance = ChineseRepository.getInstance()
            val character = getInstance.getCharacter(this, round1)
            // The drawn card is kept in pictureCard1, so touches, refreshAllCards and the saved
            // state all use the card shown here.
            pictureCard1 = lazyInstance.createItem(this, resources1, character, true)
            loadFlashcardImage(multiCard1!!, pictureCard1!!)
            showFlashcardImage(multiCard1!!, pictureCard1!!)
        }

        if (value == 2) {
            loadFlashcardImage(multiCard2!!, pictureCard)
            showFlashcardImage(multiCard2!!, pictureCard)
            pictureCard2 = pictureCard
        } else {
            do {
                setRoundValue2(generator.nextInt(getMaxRound()) + 1)
            } while (round2 == roundCount || round2 == round1)
            val lazyInstance = CharacterHelper.getLazyInstance()
            val resources2 = this.resources
            val getInstance = ChineseRepository.getInstance()
            val character = getInstance.getCharacter(this, round2)
            pictureCard2 = lazyInstance.createItem(this, resources2, character, true)
            loadFlashcardImage(multiCard2!!, pictureCard2!!)
            showFlashcardImage(multiCard2!!, pictureCard2!!)
        }

        if (value == 3) {
            loadFlashcardImage(multiCard3!!, pictureCard)
            showFlashcardImage(multiCard3!!, pictureCard)
            pictureCard3 = pictureCard
        } else {
            do {
                setRoundValue3(generator.nextInt(getMaxRound()) + 1)
            } while (round3 == roundCount || round3 == round1 || round3 == round2)
            val lazyInstance = CharacterHelper.getLazyInstance()
            val resources3 = this.resources
            val getInstance = ChineseRepository.getInstance()
            val character = getInstance.getCharacter(this, round3)
            pictureCard3 = lazyInstance.createItem(this, resources3, character, true)
            loadFlashcardImage(multiCard3!!, pictureCard3!!)
            showFlashcardImage(multiCard3!!, pictureCard3!!)
        }

        if (value == 4) {
            loadFlashcardImage(multiCard4!!, pictureCard)
            showFlashcardImage(multiCard4!!, pictureCard)
            pictureCard4 = pictureCard
        } else {
            do {
                setRoundValue4(generator.nextInt(getMaxRound()) + 1)
            } while (round4 == roundCount || round4 == round1 || round4 == round2 || round4 == round3)
            val lazyInstance = CharacterHelper.getLazyInstance()
            val resources4 = this.resources
            val getInstance = ChineseRepository.getInstance()
            val character = getInstance.getCharacter(this, round4)
            pictureCard4 = lazyInstance.createItem(this, resources4, character, true)
            loadFlashcardImage(multiCard4!!, pictureCard4!!)
            showFlashcardImage(multiCard4!!, pictureCard4!!)
        }
    }

    /**
     * Fills the pinyin and translation texts for currentCharacter and shows the prompt;
     * startNextRound posts this 350 ms after hiding them. The pinyin and translation views stay
     * invisible until onCorrectAnswer or onRoundFinished makes them visible.
     */
    private fun showRoundViews() {

        val currentCharacter = currentCharacter

        val pinyinView = pinyinView
        // currentCharacter must be set by now. startNextRound's updateCharacter runs before this
        // method is posted.
        pinyinView?.text = formatPinyin(currentCharacter!!)

        val translationView = translationView
        translationView?.text = currentCharacter?.translation

        updateSentenceText()

        val promptView = promptView
        promptView?.visibility = View.VISIBLE
        clearClickedButtons()
    }

    /**
     * A card counts as correct when its character's pinyin or meaning equals the prompt text,
     * ignoring case. A card from another round index whose pinyin or meaning happens to equal the
     * prompt is accepted the same way. The touched view is passed on so the answer handlers can
     * dim or lock it.
     */
    private fun checkAnswer(card: PictureCard, view: ImageView?) {

        if (promptView?.text.toString().equals(card.character?.pinyin, true) || promptView?.text.toString().equals(card.character?.meaning, true)) {
            onCorrectAnswer(view!!, currentCharacter)
        } else {
            onWrongAnswer(view!!)
        }
    }

    /**
     * Blanks a card to cardBackgroundColor; restoreState posts this for each card that was dimmed
     * before recreation.
     */
    private fun disableCard(thisView: MultiCardGameView, disabledCard: View) {

        thisView.clearCardImage(disabledCard as ImageView)
        disabledCard.setBackgroundColor(thisView.cardBackgroundColor)
    }

    /**
     * Picks the three cards other than the touched one by view id; a view with any other id dims
     * nothing.
     */
    private fun dimOtherCards(view: View) {

        if (view.id == R.id.multi_card_1) {
            dimCards(arrayOf<View>(multiCard2!!, multiCard3!!, multiCard4!!))
        } else if (view.id == R.id.multi_card_2) {
            dimCards(arrayOf<View>(multiCard1!!, multiCard3!!, multiCard4!!))
        } else if (view.id == R.id.multi_card_3) {
            dimCards(arrayOf<View>(multiCard2!!, multiCard1!!, multiCard4!!))
        } else if (view.id == R.id.multi_card_4) {
            dimCards(arrayOf<View>(multiCard2!!, multiCard3!!, multiCard1!!))
        }
    }

    /**
     * Each card is dimmed at most once per round. It is added to multiCardViews, animated toward
     * 0.35 alpha, and 250 ms later its image is cleared and its background set to
     * cardBackgroundColor. A null array does nothing.
     */
    private fun dimCards(views: Array<View>?) {

        views?.forEach {
            if (!multiCardViews.contains(it)) {
                multiCardViews.add(it)
                ViewAnimations.animateAlpha(it, 1f, 0.35f, 0.35f, 150, 0, false, 2)
                // Posting to the main looper keeps the delayed image clearing on the UI thread.
                Handler(Looper.getMainLooper()).postDelayed({ restoreCardBackground(this, it) }, 250)
            }
        }
    }

    /**
     * Does the same as disableCard; dimCards schedules it after each fade.
     */
    private fun restoreCardBackground(thisView: MultiCardGameView, view: View) {

        thisView.clearCardImage(view as ImageView)
        view.setBackgroundColor(thisView.cardBackgroundColor)
    }

    /**
     * Redraws all four slots from the stored PictureCards. All four must be non-null, which holds
     * once setupRound has run or after restoring a Bundle saved after that.
     */
    private fun refreshAllCards() {

        loadFlashcardImage(multiCard1!!, pictureCard1!!)
        showFlashcardImage(multiCard1!!, pictureCard1!!)

        loadFlashcardImage(multiCard2!!, pictureCard2!!)
        showFlashcardImage(multiCard2!!, pictureCard2!!)

        loadFlashcardImage(multiCard3!!, pictureCard3!!)
        showFlashcardImage(multiCard3!!, pictureCard3!!)

        loadFlashcardImage(multiCard4!!, pictureCard4!!)
        showFlashcardImage(multiCard4!!, pictureCard4!!)
    }

    /**
     * Reacts only to the first finger going down, while isInputEnabled() holds and isButtonClicked
     * is false for this card's id. Returning false leaves the event unconsumed, so the view's own
     * touch handling still runs.
     */
    private fun onCard1Touch(thisView: MultiCardGameView, view: View, event: MotionEvent): Boolean
    {

        if (event.actionMasked == MotionEvent.ACTION_DOWN &&
            thisView.isInputEnabled() &&
            !thisView.isButtonClicked(view.id))
        {
            thisView.checkAnswer(thisView.pictureCard1!!, thisView.multiCard1)
        }
        return false
    }

    /**
     * Slots 2 to 4 apply the same gate as onCard1Touch, each checking its own pictureCard and
     * view.
     */
    private fun onCard2Touch(thisView: MultiCardGameView, view: View, event: MotionEvent): Boolean
    {

        if (event.actionMasked == MotionEvent.ACTION_DOWN &&
            thisView.isInputEnabled() &&
            !thisView.isButtonClicked(view.id))
        {
            thisView.checkAnswer(thisView.pictureCard2!!, thisView.multiCard2)
        }
        return false
    }

    private fun onCard3Touch(thisView: MultiCardGameView, view: View, event: MotionEvent): Boolean
    {

        if (event.actionMasked == MotionEvent.ACTION_DOWN &&
            thisView.isInputEnabled() &&
            !thisView.isButtonClicked(view.id))
        {
            thisView.checkAnswer(thisView.pictureCard3!!, thisView.multiCard3)
        }
        return false
    }

    private fun onCard4Touch(thisView: MultiCardGameView, view: View, event: MotionEvent): Boolean
    {

        if (event.actionMasked == MotionEvent.ACTION_DOWN &&
            thisView.isInputEnabled() &&
            !thisView.isButtonClicked(view.id))
        {
            thisView.checkAnswer(thisView.pictureCard4!!, thisView.multiCard4)
        }
        return false
    }

    /**
     * Touch listeners react on ACTION_DOWN; the lint suppression covers that they never call
     * performClick. Each lambda passes this, so the handler reads the current card fields at touch
     * time.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun bindClickListeners() {

        super.bindClickListeners()

        multiCard1?.setOnTouchListener { view, event -> onCard1Touch(this, view, event) }
        multiCard2?.setOnTouchListener { view, event -> onCard2Touch(this, view, event) }
        multiCard3?.setOnTouchListener { view, event -> onCard3Touch(this, view, event) }
        multiCard4?.setOnTouchListener { view, event -> onCard4Touch(this, view, event) }
    }

    /**
     * Puts every slot back to clickable, fully opaque and hidden, and empties multiCardViews so
     * dimming starts fresh. The !! calls require bindViews to have run.
     */
    override fun resetCardState() {

        multiCard1?.isClickable = true
        multiCard2?.isClickable = true
        multiCard3?.isClickable = true
        multiCard4?.isClickable = true

        multiCard1?.alpha = 1f
        multiCard2?.alpha = 1f
        multiCard3?.alpha = 1f
        multiCard4?.alpha = 1f

        hideCard(multiCard1!!)
        hideCard(multiCard2!!)
        hideCard(multiCard3!!)
        hideCard(multiCard4!!)
        multiCardViews.clear()
    }

    /**
     * Looks up this layout's views, applies fonts, then calls super.bindViews(). The title string
     * is used for both setTitle and the icon label, tinted with the game color.
     */
    override fun bindViews() {

        headerTextView = findViewById(R.id.header_text)
        questionTextView = findViewById(R.id.question_text)
        answerTextView = findViewById(R.id.answer_text)
        speakerButton = findViewById(R.id.speaker_button)
        multiCard1 = findViewById(R.id.multi_card_1)
        multiCard2 = findViewById(R.id.multi_card_2)
        multiCard3 = findViewById(R.id.multi_card_3)
        multiCard4 = findViewById(R.id.multi_card_4)
        levelTextView = findViewById(R.id.level_text)
        backButton = findViewById(R.id.back_button)
        helpButton = findViewById(R.id.help_button)
        soundButton = findViewById(R.id.sound_button)
        settingsButton = findViewById(R.id.settings_button)
        favoriteButton = findViewById(R.id.favorite_button)
        counterTextView = findViewById(R.id.counter_text)
        donutProgress = findViewById(R.id.progress_view)
        closeButton = findViewById(R.id.close_button)

        FontUtils.applyFont(
            arrayOf(promptView, translationView, pinyinView, scoreView),
            AppConfig.Fonts.primary()
        )

        FontUtils.applyFontToView(
            sentenceView,
            AppConfig.Fonts.secondary()
        )

        super.bindViews()

        val title = getString(R.string.multicard_game)
        setTitle(title, R.drawable.ic_multicard_game)
        bindOverlayLayout()
        bindTipLayout()

        setIconLabel(iconView, title, ColorHelper.getGameColor(this))
    }

    /**
     * Adds a sentence-text refresh on top of the base round refresh.
     */
    override fun refreshRoundState() {

        super.refreshRoundState()
        updateSentenceText()
    }

    /**
     * Rebuilds a round after recreation. It reads back the four PictureCards, marks every card
     * whose key onSaveInstanceState wrote as dimmed, refills the texts, redraws all four slots and
     * then re-dims the marked cards.
     */
    override fun restoreState(bundle: Bundle) {

        super.restoreState(bundle)
        pictureCard1 = bundle.getSerializable("pictureCard1") as PictureCard?
        pictureCard2 = bundle.getSerializable("pictureCard2") as PictureCard?
        pictureCard3 = bundle.getSerializable("pictureCard3") as PictureCard?
        pictureCard4 = bundle.getSerializable("pictureCard4") as PictureCard?

        if (bundle.containsKey("multicard1")) {
            // Only the presence of each key matters; the value stored under it is not read.
            multiCardViews.add(multiCard1 as View)
        }
        if (bundle.containsKey("multicard2")) {
            multiCardViews.add(multiCard2 as View)
        }
        if (bundle.containsKey("multicard3")) {
            multiCardViews.add(multiCard3 as View)
        }
        if (bundle.containsKey("multicard4")) {
            multiCardViews.add(multiCard4 as View)
        }

        val pinyinView = pinyinView
        if (pinyinView != null) {
            val currentCharacter = currentCharacter
            pinyinView.text = formatPinyin(currentCharacter!!)
        }
        val translationView = translationView
        if (translationView != null) {
            val currentCharacter = currentCharacter
            translationView.text = currentCharacter?.translation
        }
        updateSentenceText()
        val promptView = promptView
        if (promptView != null) {
            promptView.visibility = View.VISIBLE
        }
        // Cards are redrawn first. The marked ones then drop to 0.35 alpha at once, with no fade,
        // and lose their image 250 ms later, matching what dimCards had left.
        refreshAllCards()
        for (view in multiCardViews) {
            view.alpha = 0.35f
            Handler(Looper.getMainLooper()).postDelayed({ disableCard(this, view) }, 250)
        }
    }

    /**
     * Sets up a round in a fixed order: hide texts and cards, start the round and load its
     * character, post showRoundViews, reset the cards, zero the score, build the correct card for
     * setupRound, then show the cards. Everything after super runs in one try block. An exception
     * skips the remaining steps, including the one that makes the cards visible, and is only
     * printed and logged.
     */
    override fun startNextRound(mode: String?, round: Int?) {

        super.startNextRound(mode, round)

        try {
            pinyinView?.visibility = View.INVISIBLE
            promptView?.visibility = View.INVISIBLE
            translationView?.visibility = View.INVISIBLE
            sentenceView?.visibility = View.GONE
            multiCard1?.visibility = View.INVISIBLE
            multiCard2?.visibility = View.INVISIBLE
            multiCard3?.visibility = View.INVISIBLE
            multiCard4?.visibility = View.INVISIBLE

            gameName = "Multi_Card"

            logGameStart("Multi_Card")

            startRound(mode, round, roundKey)
            // currentCharacter is set here, before the posted showRoundViews and before createItem
            // below read it.
            updateCharacter(ChineseRepository.getInstance().getRoundCharacter(this, roundCount, roundTime))

            Handler(Looper.getMainLooper()).postDelayed({ showRoundViews() }, 350)

            refreshFavoriteIcon()
            // resetCardState runs before setupRound, so setupRound draws onto freshly reset cards
            // and last round's dimmed set is already cleared.
            resetCardState()

            leftActionButton?.isClickable = true
            leftActionButton?.setColorFilter(colorFilter)

            rightActionButton?.isClickable = true
            rightActionButton?.setColorFilter(colorFilter)

            // The score restarts at 0 each round. recordWin adds 5 or 1, and each wrong answer
            // subtracts 1.
            score = 0
            flag = true
            XpManager.getInstance().resetXp(scoreView)
            val lazyInstance = CharacterHelper.getLazyInstance()
            val resources = this.resources
            val currentCharacter = currentCharacter
            val pictureCard = lazyInstance.createItem(this, resources, currentCharacter, true)
            setupRound(pictureCard)

            // The same 12 is also passed to registerBonusHit and registerFailure.
            if (!isRoundCompleted) {
                showExercise(
                    currentCharacter,
                    null,
                    12,
                    speechText,
                    attempts
                )
            }

            flagEnabled = false
            multiCard1?.visibility = View.VISIBLE
            multiCard2?.visibility = View.VISIBLE
            multiCard3?.visibility = View.VISIBLE
            multiCard4?.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsHelper.getLazyInstance().logError(
                this,
                "ANALYTICS_ERROR_JUEGO_MULTICARD"
            )
        }
    }

    /**
     * roundCount is copied on the calling thread, so both the background work and the later score
     * update refer to the round that was answered. Repository counters, the bonus hit, analytics
     * and the scored check run off the UI thread. Only the score change, XP display and
     * achievement log go back to it.
     */
    open fun recordWin() {

        val round = this.roundCount
        val thread: Thread = object : Thread() {
            override fun run() {
                ChineseRepository.getInstance().incrementCounter(this@MultiCardGameView, "CONTADOR_ACIERTOS_MULTICARD")

                if (this@MultiCardGameView.isBonusRound()) {
                    ChineseRepository.getInstance().registerBonusHit(this@MultiCardGameView, 12, round)
                }
                AnalyticsHelper.getLazyInstance().logGameResponse(
                    this@MultiCardGameView,
                    "RESPONSE_MULTICARD_OK"
                )

                // Full points only the first time this character is scored in this game
                val points: Int
                if (ChineseRepository.getInstance().isRoundScored(
                        this@MultiCardGameView,
                        "Multi_Card",
                        round
                    )
                ) {
                    // Example: the first win of round 7 in Multi_Card gives 5 and marks the round.
                    // Any later win of round 7 gives 1.
                    points = 1
                } else {
                    points = 5
                    ChineseRepository.getInstance().markRoundScored(this@MultiCardGameView, "Multi_Card", round)
                }

                // Points are added only if roundCount is still the answered round; otherwise the
                // score is left alone, but the XP view is still refreshed. Example: one wrong
                // touch (-1) followed by a first-time win (+5) leaves the score at 4.
                this@MultiCardGameView.runOnUiThread {
                    val thisView = this@MultiCardGameView
                    if (thisView.roundCount == round) {
                        thisView.score += points
                    }
                    XpManager.getInstance().showXp(this@MultiCardGameView, scoreView, score, true)
                    thisView.logGainedXp(
                        "logroMultiCard",
                        "Multi_Card",
                        AppConfig.achievementTarget()
                    )
                }
            }
        }
        thread.start()
    }

    /**
     * Stores character with updateCharacter before the base handler runs. Every slot is then made
     * unclickable and passed to clearCardId, and the other three cards are dimmed. The pinyin and
     * translation are revealed, and recordWin scores the win in the background before the feedback
     * overlay shows.
     */
    override fun onCorrectAnswer(view: View?, character: Character?) {

        updateCharacter(character)
        super.onCorrectAnswer(view, character)

        disableCardsCore()
        multiCard1?.isClickable = false
        multiCard2?.isClickable = false
        multiCard3?.isClickable = false
        multiCard4?.isClickable = false

        clearCardId(multiCard1?.id!!)
        clearCardId(multiCard2?.id!!)
        clearCardId(multiCard3?.id!!)
        clearCardId(multiCard4?.id!!)

        view?.let { dimOtherCards(it) }
        SoundPoolPlayer.getInstance().playSound(
            this,
            0
        )

        pinyinView?.visibility = View.VISIBLE
        translationView?.visibility = View.VISIBLE
        recordWin()
        showFeedbackOverlay()
    }

    /**
     * The keys and maxAttempts = 3 are set before super.initGame(), so they are in place while it
     * runs. flagMode and level are set after it, so these values win over anything it assigns.
     */
    override fun initGame() {

        timeKey = "TIME_PLAYED_MULTICARD"
        segmentKey = "SEGMENT_GAME_MULTICARD_TIME"
        maxAttempts = 3
        super.initGame()
        flagMode = true
        level = 8
    }

    /**
     * After the base refresh, shows the tutorial dialog only when the repository says
     * TUTORIAL_MULTICARD should be shown. Its stats text is built from the same time, hit and
     * failure keys this game records under.
     */
    override fun refreshScreen() {

        super.refreshScreen()
        val instance = ChineseRepository.getInstance()
        if (instance.shouldShowTutorial(
                this,
                "TUTORIAL_MULTICARD"
            )
        ) {
            val str = ""
            showTutorialDialog(
                0,
                str,
                R.drawable.ic_tutorial,
                str,
                instance.buildStatsText(
                    this,
                    "TIME_PLAYED_MULTICARD",
                    "CONTADOR_ACIERTOS_MULTICARD",
                    "CONTADOR_FALLOS_MULTICARD"
                ),
                3500,
                500
            )
        }
    }

    /**
     * The error handler, screen name, analytics and layout are all set before super.onCreate(), so
     * they already exist while the base creation runs.
     */
    override fun onCreate(bundle: Bundle?) {

        errorHandler = GameErrorHandler(
            this
        )
        screenName = MultiCardGameView::class.java.simpleName
        initAnalytics()
        setContentView(R.layout.activity_multi_card_game)
        super.onCreate(bundle)
    }

    /**
     * Writes the four PictureCards as Serializables and, for each dimmed card, a key naming its
     * slot; restoreState checks the same key names. A view matching no slot writes nothing.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {

        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putSerializable("pictureCard1", pictureCard1)
        savedInstanceState.putSerializable("pictureCard2", pictureCard2)
        savedInstanceState.putSerializable("pictureCard3", pictureCard3)
        savedInstanceState.putSerializable("pictureCard4", pictureCard4)

        for (view in multiCardViews) {
            val key = when (view) {
                multiCard1 -> "multicard1"
                multiCard2 -> "multicard2"
                multiCard3 -> "multicard3"
                multiCard4 -> "multicard4"
                else -> null
            }
            key?.let { savedInstanceState.putString(it, it) }
        }
    }

    /**
     * When the round ends, the pinyin and translation become visible, as they do after a correct
     * answer.
     */
    override fun onRoundFinished(view: View?) {

        super.onRoundFinished(view)
        pinyinView?.visibility = View.VISIBLE
        translationView?.visibility = View.VISIBLE
    }

    /**
     * Locks and dims only the touched card, takes 1 from the score, shows it and plays sound 1.
     * The miss is recorded in the failure counter, in registerFailure for the current character,
     * which must be non-null, and in analytics. When attempts reaches maxAttempts (3, from
     * initGame), the round ends through onRoundFinished.
     */
    override fun onWrongAnswer(view: View?) {

        super.onWrongAnswer(view)
        view?.isClickable = false
        score -= 1
        XpManager.getInstance().showXp(this, scoreView, score, false)
        view?.let { dimCards(arrayOf(it)) }
        SoundPoolPlayer.getInstance().playSound(
            this,
            1
        )
        ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_MULTICARD")
        ChineseRepository.getInstance().registerFailure(this, 12, currentCharacter!!.id)
        AnalyticsHelper.getLazyInstance().logGameResponse(
            this,
            "RESPONSE_MULTICARD_WRONG"
        )
        if (attempts >= maxAttempts) {
            onRoundFinished(view)
        }
    }

    /**
     * Passes each slot's id to clearCardId and makes all four unclickable, without dimming.
     * onCorrectAnswer repeats these steps after calling disableCardsCore.
     */
    override fun disableCards() {

        clearCardId(multiCard1?.id!!)
        clearCardId(multiCard2?.id!!)
        clearCardId(multiCard3?.id!!)
        clearCardId(multiCard4?.id!!)
        multiCard1?.isClickable = false
        multiCard2?.isClickable = false
        multiCard3?.isClickable = false
        multiCard4?.isClickable = false
    }
}
