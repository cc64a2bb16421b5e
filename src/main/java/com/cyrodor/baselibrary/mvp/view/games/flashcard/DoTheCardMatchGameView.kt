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
import game.ChineseGameActivity
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import app.tutorial.CharacterHelper
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import app.tutorial.WordListManager
import kotlin.random.Random
import model.ChineseCharacter
import controller.StudyController
import com.cyrodor.baselibrary.R
import utils.FontUtils

class DoTheCardMatchGameView : ChineseGameActivity() {
    private var hintImageView: ImageView? = null
    private var checkImageView: ImageView? = null
    private var imageButton: ImageView? = null
    private var counterView: TextView? = null
    private var closeImageView: ImageView? = null
    private var feedbackView: TextView? = null
    private var rightImageView: ImageView? = null
    private var chineseCharacterFalse: ChineseCharacter? = null
    private var isTrueResponse = false
    private var characterImage: ImageView? = null

    private fun dismissTutorial() {
        playGameAudio()
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun bindTutorialButtons() {
        super.bindTutorialButtons()

        button1?.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonClicked(v.id, false)) {
                updateButtonColor(button1, true, 0)
            }
            // Returning false lets the touch pass on to the button's own handling. The answer is
            // judged on ACTION_DOWN, before the finger lifts.
            false
        }

        button2?.setOnTouchListener { v: View, event: MotionEvent ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !isButtonClicked(v.id, false)) {
                updateButtonColor(button2, false, 1)
            }
            false
        }

        if (isImageAvailable()) {
            imageButton?.setOnClickListener { v: View ->
                if (!isImageEnabled() || isButtonClicked(v.id, false)) return@setOnClickListener
                AnimationHelper.getInstance().playAnimation(v.context, v)
                imageButton?.setColorFilter(getFilterColor())
                feedbackView?.visibility = View.VISIBLE
                // After one use, help stays unclickable.
                imageButton?.isClickable = false
                imageButton?.alpha = 0.8f
                // Usar la ayuda cuesta una vida
                characterScore = characterScore - 1
                TrophyManager.getInstance().showXp(this, pointsText, characterScore, false)
                AnalyticsHelper.getInstance().logHelpGameClick(this)
            }
        } else {
            imageButton?.setImageResource(R.drawable.ic_help_disabled)
            imageButton?.alpha = 0.5f
            imageButton?.isClickable = false
        }
    }


    override fun playGameAudio(autoPlay: Boolean) {
        WordListManager.getInstance().playWord(this, chineseCharacter?.word)
    }

    override fun onOverlayClosed() {
        super.onOverlayClosed()
        playGameAudio()
    }

    override fun setupViews() {
        characterImage = findViewById<View?>(R.id.card_image) as ImageView?

        pinyinText = findViewById<View?>(R.id.pinyin_text) as TextView?
        pointsText = findViewById<View?>(R.id.score_text) as TextView?
        button1 = findViewById<View?>(R.id.first_button) as Button?
        button2 = findViewById<View?>(R.id.second_button) as Button?
        headerView = findViewById<View?>(R.id.header_text) as TextView?
        hintImageView = findViewById<View?>(R.id.hint_image) as ImageView?
        checkImageView = findViewById<View?>(R.id.check_image) as ImageView?
        imageButton = findViewById<View?>(R.id.image_button) as ImageView?
        leftImageView = findViewById<View?>(R.id.left_image) as ImageView?
        nextImage = findViewById<View?>(R.id.next_image) as ImageView?
        counterView = findViewById<View?>(R.id.counter_text) as TextView?
        donutProgress = findViewById<View?>(R.id.progress_donut) as DonutProgress?
        closeImageView = findViewById<View?>(R.id.close_image) as ImageView?
        // Aplicar fuentes
        val views = arrayOf<TextView?>(feedbackView, pinyinText, button1, button2, pointsText)
        FontUtils.applyFont(views, AppConfig.Fonts.regular)
        FontUtils.setTypeface(headerView as TextView?, AppConfig.Fonts.bold)

        super.setupViews()
        val message = getString(R.string.game_title)
        setHeaderText(message, R.drawable.ic_header)

        bindOverlayLayout()
        bindTipLayout()
    }

    override fun onRoundReset() {
        super.onRoundReset()
        updateSentenceText()
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        chineseCharacterFalse = bundle.getSerializable("chineseCharacterFalse") as ChineseCharacter?
        isTrueResponse = bundle.getSerializable("isTrueResponse") as Boolean
        updateSentenceText()
        pinyinText?.text = formatPinyin(chineseCharacter)
        val characterHelper = CharacterHelper.companion.getInstance()
        val flashcardImage =
            characterHelper.createItem(this, resources, chineseCharacter, true)
        // The current character's card is redrawn even if a decoy was showing before recreation.
        loadFlashcardImage(characterImage!!, flashcardImage)
        characterImage?.visibility = View.VISIBLE
    }

    override fun startNextRound(character1: String?, character2: Int?) {
        super.startNextRound(character1, character2)
        try {
            feedbackView?.visibility = View.INVISIBLE

            pinyinText?.visibility = View.INVISIBLE
            characterImage?.visibility = View.INVISIBLE

            headerView?.visibility = View.GONE

            logTag = "Do_The_Card_Match"
            setGameName("Do_The_Card_Match")
            resolveGameId(character1, character2, gameMode)
            chineseCharacter = ChineseRepository.getInstance()
                .loadCharacter(this, getCategory(), getLevel())
            // Decide al azar si la carta mostrada corresponde al caracter
            isTrueResponse = Random.nextBoolean()

            // Pinyin and sentence update at 500 ms, after the card appears at 350 ms.
            Handler(Looper.getMainLooper()).postDelayed({
                updateSentenceText()
                pinyinText?.text = formatPinyin(chineseCharacter)
            }, 500)


            Handler(Looper.getMainLooper()).postDelayed({ this.showNextCard() }, 350)
            refreshFavoriteIcon()


            animateViewColor(button1, getNormalColor(), lastColors!![0])
            animateViewColor(button2, getNormalColor(), lastColors!![1])
            fillLastColors()
            button1?.setTextColor(getDefaultTextColor())
            button2?.setTextColor(getDefaultTextColor())
            button1?.isClickable = true
            button2?.isClickable = true
            button1?.alpha = 1.0f
            button2?.alpha = 1.0f
            leftImageView?.isClickable = true
            rightImageView?.isClickable = true
            leftImageView?.setColorFilter(colorGreyIcons)
            rightImageView?.setColorFilter(colorGreyIcons)
            // Lives restart at zero each round, and help and wrong answers each subtract one.
            // Using help and then answering wrong leaves -2.
            characterScore = 0
            setButtonsVisible(true)

            TrophyManager.getInstance().hideWithDelay(pointsText)

            if (isTutorialPending("TUTORIAL_DO_THE_CARD_MATCH")) Handler(Looper.getMainLooper()).postDelayed(
                { this.dismissTutorial() }, 500)
            // Input starts disabled at the end of round setup.
            setInputEnabled(false)
        } catch (e: Exception) {
            AnalyticsHelper.getInstance()
                .logError(this, "ANALYTICS_ERROR_JUEGO_DO_THE_CARD_MATCH")
        }
    }

    private fun showNextCard() {
        if (isTrueResponse) {
            // A true card keeps no decoy, so saved state stores null here.
            chineseCharacterFalse = null
        } else {
            // Elegir una carta distinta del caracter actual
            do {
                chineseCharacterFalse =
                    ChineseRepository.getInstance().pickCharacter(this, getLevel())
            } while (chineseCharacterFalse?.id == chineseCharacter?.id)
        }
        if (isTrueResponse) {
            val characterHelper = CharacterHelper.companion.getInstance()
            val flashcardImage = characterHelper.createItem(this, resources, chineseCharacter, true)
            loadFlashcardImage(characterImage!!, flashcardImage)
            characterImage?.visibility = View.VISIBLE
        } else {
            val characterHelper = CharacterHelper.companion.getInstance()
            val flashcardImage =
                characterHelper.createItem(this, resources, chineseCharacterFalse, true)
            loadFlashcardImage(characterImage!!, flashcardImage)
            characterImage?.visibility = View.VISIBLE
        }
        clearClickedButtons()
    }

    override fun onCorrectAnswer(button: View?, character: ChineseCharacter?) {
        // The character is set before super.onCorrectAnswer so the base handling sees the answered
        // character.
        chineseCharacter = character

        super.onCorrectAnswer(button, character)
        clearFeedback()
        hideCharacterImage()
        animateViewColor(button, colorGreen, getNormalColor())
        (button as Button).setTextColor(getHighlightTextColor())
        button1?.isClickable = false
        button2?.isClickable = false
        // Both buttons must exist here; a null id fails at the non-null assertion.
        addClickedButton(button1?.id!!)
        addClickedButton(button2?.id!!)
        SoundPoolPlayer.getInstance().playSound(this, 0)

        pinyinText?.visibility = View.VISIBLE
        feedbackView?.visibility = View.VISIBLE
        showNextButton()
    }

    // Si la carta mostrada era falsa, muestra la carta correcta tras un breve retraso
    private fun hideCharacterImage() {
        // A true card is already the correct one, so it stays visible.
        if (!isTrueResponse) {
            characterImage?.visibility = View.INVISIBLE
            // The correct card reappears after 350 ms, the same delay used to reveal a card in
            // startNextRound.
            Handler(Looper.getMainLooper()).postDelayed({ this.showCharacterImage() }, 350)
        }
    }

    private fun showCharacterImage() {
        val characterHelper = CharacterHelper.companion.getInstance()
        val flashcardImage =
            characterHelper.createItem(this, resources, chineseCharacter, true)
        loadFlashcardImage(characterImage!!, flashcardImage)
        characterImage?.visibility = View.VISIBLE
    }

    override fun initGameData() {
        gamePlayedTime = "TIME_PLAYED_DO_THE_CARD_MATCH"
        segmentPlayedTime = "SEGMENT_GAME_DO_THE_CARD_MATCH"
        super.initGameData()

        setTimerEnabled(false)
        setFeedbackEnabled(true)
        setAudioEnabled(false)
        setCardEnabled(false)
        setBackgroundVisibility(View.GONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        layoutType = 1
        presenter = StudyController(this)
        setScreenTag(DoTheCardMatchGameView::class.java.getSimpleName())
        initAnalytics()
        setContentView(R.layout.activity_do_the_card_match_game)
        super.onCreate(savedInstanceState)

        initialDelay = 150
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is null when the shown card was the true one.
        outState.putSerializable("chineseCharacterFalse", chineseCharacterFalse)
        outState.putBoolean("isTrueResponse", isTrueResponse)
    }

    override fun onWrongAnswer(button: View?) {
        super.onWrongAnswer(button)
        showWrongOverlay()
        hideCharacterImage()
        onWrongButton(button)
        feedbackView?.visibility = View.VISIBLE
        pinyinText?.visibility = View.VISIBLE
        characterScore = characterScore - 1
        TrophyManager.getInstance().showXp(this, pointsText, characterScore, false)
        animateViewColor(button, colorRed, getNormalColor())
        (button as Button).setTextColor(getHighlightTextColor())

        SoundPoolPlayer.getInstance().playSound(this, 1)
        ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_DO_THE_CARD_MATCH")
        ChineseRepository.getInstance()
            .updateResult(this, 22, chineseCharacter!!.id)
        AnalyticsHelper.getInstance()
            .logGameResponse(this, "RESPONSE_DO_THE_CARD_MATCH_WRONG")
        showNextButton()
    }

    // El primer boton afirma que la carta coincide, el segundo que no
    private fun updateButtonColor(button: Button?, is1: Boolean, pos: Int) {
        // An answer is wrong when it disagrees with the card. For example, with isTrueResponse
        // false, pressing the first button (claiming a match) is wrong.
        if (isTrueResponse && !is1 || !isTrueResponse && is1) {
            onWrongAnswer(button)
            // Records the colour this button ended on. The next round's animateViewColor reads it
            // back from lastColors.
            lastColors!![pos] = colorRed
        } else {
            onCorrectAnswer(button, chineseCharacter)
            lastColors!![pos] = colorGreen
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        playGameAudio()
    }
}
