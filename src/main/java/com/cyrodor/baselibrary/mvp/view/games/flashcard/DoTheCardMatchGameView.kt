/*
 * Runs a flashcard game. Each round shows a card that is either the current character or a decoy
 * from the same level. The player presses the first button to say the card matches and the second
 * to say it does not. startNextRound draws a random flag, and showNextCard picks and draws the
 * card from that flag. A touch on either button goes through updateButtonColor to onCorrectAnswer
 * or onWrongAnswer. The decoy and the flag are the round's shared state; they are saved to the
 * bundle and read back by restoreState so a recreated screen shows the same card.
 */
package com.cyrodor.baselibrary.mvp.view.games.flashcard

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import app.data.ChineseRepository
import game.GameBaseActivity
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import app.tutorial.CharacterHelper
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import helpers.AudioPlayer as WordListManager
import kotlin.random.Random
import model.ChineseCharacter as Character
import controller.StudyController
import res.R
import utils.FontUtils

/**
 * Hooks into GameBaseActivity through overrides; views are reached through the base class getters
 * and setters, except the card image, which is held here.
 */
class DoTheCardMatchGameView : GameBaseActivity() {
    /**
     * The decoy shown this round, or null when the shown card is the true one.
     */
    private var chineseCharacterFalse: Character? = null
    /**
     * True when the shown card matches the current character; it is drawn with Random.nextBoolean
     * each round, so about half the rounds show a decoy.
     */
    private var isTrueResponse = false
    /**
     * Bound in bindViews and asserted non-null with !! wherever a card is loaded, so those loads
     * must run after bindViews.
     */
    private var characterImage: ImageView? = null

    /**
     * Runs 500 ms into a round when the named tutorial is pending, and only starts the game audio.
     */
    private fun dismissTutorial() {
        playGameAudio()
    }

    /**
     * Answers fire on ACTION_DOWN rather than on click. Each listener returns false, so the touch
     * is not consumed. A button whose id was locked by onCorrectAnswer ignores further touches.
     */
    @SuppressLint("ClickableViewAccessibility")
    public override fun bindClickListeners() {
        super.bindClickListeners()

        getFirstButton()?.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonLocked(v.id)) {
                // The first button passes is1 = true and slot 0, the second false and slot 1;
                // updateButtonColor compares is1 with isTrueResponse.
                updateButtonColor(getFirstButton(), true, 0)
            }
            false
        }

        getSecondButton()?.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonLocked(v.id)) {
                updateButtonColor(getSecondButton(), false, 1)
            }
            false
        }

        // When help is available, a click shows the feedback view, tints and dims the help button
        // and makes it unclickable, so a second click does nothing.
        if (isImageAvailable()) {
            getImageButton()?.setOnClickListener { v: View ->
                if (!isImageEnabled() || isButtonLocked(v.id)) return@setOnClickListener
                AnimationHelper.getLazyInstance().playAnimation(v.context, v)
                getImageButton()?.setColorFilter(getFilterColor())
                getFeedbackView()?.visibility = View.VISIBLE
                getImageButton()?.isClickable = false
                getImageButton()?.alpha = 0.8f
                // Usar la ayuda cuesta una vida
                setLives(getLives() - 1)
                // Shows the lowered life count on the score view at once, as onWrongAnswer does.
                TrophyManager.getInstance().showXp(this, getScoreView(), getLives(), false)
                AnalyticsHelper.getInstance().logHelpGameClick(this)
            }
        } else {
            // Without help available, the button shows the disabled icon, half transparent and
            // unclickable.
            getImageButton()?.setImageResource(R.drawable.ic_help_disabled)
            getImageButton()?.alpha = 0.5f
            getImageButton()?.isClickable = false
        }
    }


    /**
     * autoPlay is not read; the current character's word is always played through WordListManager.
     */
    override fun startGameAudio(autoPlay: Boolean) {
        WordListManager.getInstance().playWord(this, getCurrentCharacter()?.word)
    }

    /**
     * Closing the overlay, closing an ad and ending the tutorial all restart the game audio
     * through playGameAudio.
     */
    override fun onOverlayClosed() {
        super.onOverlayClosed()
        playGameAudio()
    }

    override fun bindViews() {
        // Every view except the card image goes to a base class setter, and the font pass below
        // reads them back through the getters, so it must follow these assignments.
        characterImage = findViewById<View?>(R.id.card_image) as ImageView?

        setPinyinView(findViewById<View?>(R.id.pinyin_text) as TextView?)
        setScoreView(findViewById<View?>(R.id.score_text) as TextView?)
        setFirstButton(findViewById<View?>(R.id.first_button) as Button?)
        setSecondButton(findViewById<View?>(R.id.second_button) as Button?)
        setHeaderView(findViewById<View?>(R.id.header_text) as TextView?)
        setHintImageView(findViewById<View?>(R.id.hint_image) as ImageView?)
        setCheckImageView(findViewById<View?>(R.id.check_image) as ImageView?)
        setImageButton(findViewById<View?>(R.id.image_button) as ImageView?)
        setLeftImageView(findViewById<View?>(R.id.left_image) as ImageView?)
        setNextImageView(findViewById<View?>(R.id.next_image) as ImageView?)
        setCounterView(findViewById<View?>(R.id.counter_text) as TextView?)
        setProgressView(findViewById<View?>(R.id.progress_donut) as DonutProgress?)
        setCloseImageView(findViewById<View?>(R.id.close_image) as ImageView?)

        // Aplicar fuentes
        val views = arrayOf<TextView?>(getFeedbackView(), getPinyinView(), getFirstButton(), getSecondButton(), getScoreView())
        FontUtils.applyFont(views, AppConfig.Fonts.regular)
        FontUtils.setTypeface(headerView as TextView?, AppConfig.Fonts.bold)

        // super.bindViews runs after the fonts are applied and before the header text, overlay and
        // tip layouts are set.
        super.bindViews()
        val message = getString(R.string.game_title)
        setHeaderText(message, R.drawable.ic_header)

        bindOverlayLayout()
        bindTipLayout()
    }

    /**
     * After a round reset, the sentence text is redrawn for the current character.
     */
    override fun onRoundReset() {
        super.onRoundReset()
        updateSentenceText()
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        // Reads back the two values written by onSaveInstanceState.
        chineseCharacterFalse = bundle.getSerializable("chineseCharacterFalse") as Character?
        isTrueResponse = bundle.getSerializable("isTrueResponse") as Boolean
        updateSentenceText()
        getPinyinView()?.text = formatPinyin(getCurrentCharacter())
        val characterHelper = CharacterHelper.getLazyInstance()
        // Example: a saved flag of false with a stored decoy redraws the decoy; a flag of true, or
        // no stored decoy, redraws the current character.
        val flashcardImage =
            characterHelper.createItem(this, resources,
                if (isTrueResponse || chineseCharacterFalse == null) getCurrentCharacter() else chineseCharacterFalse, true)
        // The card that was showing before recreation is redrawn, the decoy if one was picked.
        loadFlashcardImage(characterImage!!, flashcardImage)
        characterImage?.visibility = View.VISIBLE
    }

    /**
     * Resets the screen, loads the next character and schedules the card and text in a set order.
     * Any exception inside is logged to analytics instead of being thrown.
     */
    override fun startNextRound(character1: String?, character2: Int?) {
        super.startNextRound(character1, character2)
        try {
            getFeedbackView()?.visibility = View.INVISIBLE

            getPinyinView()?.visibility = View.INVISIBLE
            characterImage?.visibility = View.INVISIBLE

            getHeaderView()?.visibility = View.GONE

            setScreenName("Do_The_Card_Match")
            setGameName("Do_The_Card_Match")
            loadNextRound(character1, character2, gameKey)
            setCharacter(ChineseRepository.getInstance()
                .loadCharacter(this, getCategory(), getLevel()))
            // Decide al azar si la carta mostrada corresponde al caracter
            isTrueResponse = Random.nextBoolean()

            // Both timers start from the same moment. The card appears at 350 ms through
            // showNextCard and the sentence and pinyin at 500 ms, so the card shows first.
            Handler(Looper.getMainLooper()).postDelayed({
                updateSentenceText()
                getPinyinView()?.text = formatPinyin(getCurrentCharacter())
            }, 500)


            Handler(Looper.getMainLooper()).postDelayed({ this.showNextCard() }, 350)
            refreshFavoriteIcon()


            // Each button is animated with the normal color and the color updateButtonColor stored
            // for its slot in the last round; fillLastColors is called after both animations are
            // started.
            animateViewColor(getFirstButton(), getNormalColor(), lastColors!![0])
            animateViewColor(getSecondButton(), getNormalColor(), lastColors!![1])
            fillLastColors()
            getFirstButton()?.setTextColor(getDefaultTextColor())
            getSecondButton()?.setTextColor(getDefaultTextColor())
            getFirstButton()?.isClickable = true
            getSecondButton()?.isClickable = true
            getFirstButton()?.alpha = 1.0f
            getSecondButton()?.alpha = 1.0f
            getLeftImageView()?.isClickable = true
            getRightImageView()?.isClickable = true
            getLeftImageView()?.setColorFilter(getIconTint())
            getRightImageView()?.setColorFilter(getIconTint())
            // Lives are set to zero each round, and each wrong answer or help click lowers them by
            // one from there.
            setLives(0)
            setButtonsVisible(true)

            TrophyManager.getInstance().hideWithDelay(getScoreView())

            if (isTutorialPending("TUTORIAL_DO_THE_CARD_MATCH")) Handler(Looper.getMainLooper()).postDelayed(
                { this.dismissTutorial() }, 500)
            setInputEnabled(false)
        } catch (e: Exception) {
            AnalyticsHelper.getInstance()
                .logError(this, "ANALYTICS_ERROR_JUEGO_DO_THE_CARD_MATCH")
        }
    }

    /**
     * When isTrueResponse is set, the decoy is cleared and the current character is drawn.
     * Otherwise, picks at the current level repeat until one has an id different from the current
     * character's, and that decoy is drawn. Clicked buttons are cleared after the card is drawn.
     */
    private fun showNextCard() {
        if (isTrueResponse) {
            chineseCharacterFalse = null
        } else {
            // Elegir una carta distinta del caracter actual
            do {
                // Ids are compared through safe calls, so a null pick is retried only when the
                // current character is null too.
                chineseCharacterFalse =
                    ChineseRepository.getInstance().pickCharacter(this, getLevel())
            } while (chineseCharacterFalse?.id == getCurrentCharacter()?.id)
        }
        if (isTrueResponse) {
            val characterHelper = CharacterHelper.getLazyInstance()
            val flashcardImage = characterHelper.createItem(this, resources, getCurrentCharacter(), true)
            loadFlashcardImage(characterImage!!, flashcardImage)
            characterImage?.visibility = View.VISIBLE
        } else {
            val characterHelper = CharacterHelper.getLazyInstance()
            val flashcardImage =
                characterHelper.createItem(this, resources, chineseCharacterFalse, true)
            loadFlashcardImage(characterImage!!, flashcardImage)
            characterImage?.visibility = View.VISIBLE
        }
        clearClickedButtons()
    }

    /**
     * The character is set before the base handler runs. Both buttons are then made unclickable
     * and locked by id, so the touch listeners ignore further touches on them.
     */
    override fun onCorrectAnswer(button: View?, character: Character?) {
        setCharacter(character)

        super.onCorrectAnswer(button, character)
        clearFeedback()
        hideCharacterImage()
        animateViewColor(button, getCorrectColor(), getNormalColor())
        (button as Button).setTextColor(getHighlightTextColor())
        getFirstButton()?.isClickable = false
        getSecondButton()?.isClickable = false
        lockButton(getFirstButton()?.id!!)
        lockButton(getSecondButton()?.id!!)
        // Sound 0 plays on a correct answer and sound 1 on a wrong one.
        SoundPoolPlayer.getInstanceLazy().playSound(this, 0)

        getPinyinView()?.visibility = View.VISIBLE
        getFeedbackView()?.visibility = View.VISIBLE
        // Both handlers reveal the pinyin and feedback and end with showRetryOrContinue.
        showRetryOrContinue()
    }

    // Si la carta mostrada era falsa, muestra la carta correcta tras un breve retraso
    private fun hideCharacterImage() {
        // Acts only when a decoy was shown. The card is hidden and, after 350 ms, redrawn as the
        // current character, so the player sees the true card whatever they answered.
        if (!isTrueResponse) {
            characterImage?.visibility = View.INVISIBLE
            Handler(Looper.getMainLooper()).postDelayed({ this.showCharacterImage() }, 350)
        }
    }

    /**
     * Draws the current character's card; used as the delayed reveal after a decoy.
     */
    private fun showCharacterImage() {
        val characterHelper = CharacterHelper.getLazyInstance()
        val flashcardImage =
            characterHelper.createItem(this, resources, getCurrentCharacter(), true)
        loadFlashcardImage(characterImage!!, flashcardImage)
        characterImage?.visibility = View.VISIBLE
    }

    /**
     * The tag setters run before super.initGame. Afterwards the timer, audio and card are off,
     * feedback is on, and the background is gone.
     */
    override fun initGame() {
        setTimePlayedTag("TIME_PLAYED_DO_THE_CARD_MATCH")
        setSegmentTag("SEGMENT_GAME_DO_THE_CARD_MATCH")
        super.initGame()

        setTimerEnabled(false)
        setFeedbackEnabled(true)
        setAudioEnabled(false)
        setCardEnabled(false)
        setBackgroundVisibility(View.GONE)
    }

    /**
     * layoutType, studyController, the screen tag, analytics and the content view are set before
     * super.onCreate; initialDelay is set only after it returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        layoutType = 1
        studyController = StudyController(this)
        setScreenTag(DoTheCardMatchGameView::class.java.getSimpleName())
        initAnalytics()
        setContentView(R.layout.activity_do_the_card_match_game)
        super.onCreate(savedInstanceState)

        initialDelay = 150
    }


    /**
     * Stores the decoy and the flag under the keys restoreState reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("chineseCharacterFalse", chineseCharacterFalse)
        outState.putBoolean("isTrueResponse", isTrueResponse)
    }

    /**
     * Shows the overlay, schedules the true card, marks the button, reveals pinyin and feedback
     * and takes one life. It then plays the sound, bumps the failure counter, records a result for
     * the current character's id and logs an analytics event.
     */
    override fun onWrongAnswer(button: View?) {
        super.onWrongAnswer(button)
        showWrongOverlay()
        hideCharacterImage()
        markWrongAnswer(button)
        getFeedbackView()?.visibility = View.VISIBLE
        getPinyinView()?.visibility = View.VISIBLE
        setLives(getLives() - 1)
        TrophyManager.getInstance().showXp(this, getScoreView(), getLives(), false)
        animateViewColor(button, getWrongColor(), getNormalColor())
        (button as Button).setTextColor(getHighlightTextColor())

        SoundPoolPlayer.getInstanceLazy().playSound(this, 1)
        ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_DO_THE_CARD_MATCH")
        ChineseRepository.getInstance()
            .updateResult(this, 22, getCurrentCharacter()!!.id)
        AnalyticsHelper.getInstance()
            .logGameResponse(this, "RESPONSE_DO_THE_CARD_MATCH_WRONG")
        showRetryOrContinue()
    }

    // El primer boton afirma que la carta coincide, el segundo que no
    private fun updateButtonColor(button: Button?, is1: Boolean, pos: Int) {
        // A match shown with the second button, or a decoy shown with the first, is wrong.
        // Example: isTrueResponse false and the first button pressed is wrong, so lastColors[0]
        // becomes the wrong color for the next round's animation.
        if (isTrueResponse && !is1 || !isTrueResponse && is1) {
            onWrongAnswer(button)
            lastColors!![pos] = getWrongColor()
        } else {
            onCorrectAnswer(button, getCurrentCharacter())
            lastColors!![pos] = getCorrectColor()
        }
    }

    /**
     * After an ad closes, the game audio plays again.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        playGameAudio()
    }
}
