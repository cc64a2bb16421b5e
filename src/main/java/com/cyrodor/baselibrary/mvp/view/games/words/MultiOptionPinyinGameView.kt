/*
 * A four-option word quiz: each round fetches the next word from ChineseRepository, shows its
 * pinyin line after 350 ms, fills its meaning in at 500 ms, and puts the correct word on one
 * randomly chosen button with three other words whose pinyin differs from the answer's. The
 * simplified and traditional texts of each option are kept in two parallel four-slot arrays, saved
 * with the instance state, and used by finishRoundAction to put option texts back after a wrong
 * option was expanded with details. Touch listeners compare a button's stored simplified text with
 * the current word, route to onCorrectAnswer or markWrong, and record green or red in lastColors,
 * which setupRound animates from and clears at the start of the next round. A correct answer locks
 * all four buttons and computes points on a background thread, applying them on the UI thread only
 * if the same word is still shown.
 */
package com.cyrodor.baselibrary.mvp.view.games.words

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.tutorial.AnalyticsHelper
import app.tutorial.IconTheme
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import helpers.AudioPlayer
import com.cyrodor.baselibrary.mvp.view.admin.AdminGeneratePostView
import config.AppConfig
import game.ChineseGameActivity
import java.util.Random
import model.ChineseCharacter as Character
import transitions.ActivityTransitions
import presenter.StudyListener
import app.data.ChineseRepository
import res.IdRes
import res.LayoutIds
import res.StringRes
import res.ViewIds
import app.ui.ColorHelper

/**
 * Multiple-choice Pinyin game activity.
 *
 * Users see the pinyin of a word and must choose the matching word from four buttons.
 */
open class MultiOptionPinyinGameView : ChineseGameActivity() {
    /**
     * Made clickable again and tinted with iconColor at the start of every round.
     */
    private var rightImageView: ImageView? = null
    private var descriptionView: TextView? = null
    /**
     * Only a default: initViews overwrites it with button1's real text size, which is in pixels,
     * so every setTextSize call here uses COMPLEX_UNIT_PX.
     */
    private var regularTextSize: Float = 26.0f
    /**
     * Set to 80% of the regular size in initViews and applied only to an option that onWrongButton
     * expands with details.
     */
    private var smallTextSize: Float = 20.0f
    /**
     * Starts as the length of the current word's simplified text and may be lowered by setupRound;
     * onWrongButton later passes it to findCharacter, so it must stay the value used when the
     * choice IDs were drawn.
     */
    private var charsPerWord: Int = 0
    /**
     * Simplified text per slot, index 0 to 3 for button1 to button4; the touch listeners judge
     * answers against this array, not against the text the button currently shows.
     */
    private var buttonTexts = arrayOf("", "", "", "")
    /**
     * Traditional text per slot, shown instead of the simplified one by restoreButtonText in
     * multiplayer mode.
     */
    private var buttonTextsTraditional = arrayOf("", "", "", "")


    /**
     * Initializes all view references, fonts and the intro.
     */
    override fun initViews() {
        pinyinText = findViewById(ViewIds.pinyin_text)
        meaningText = findViewById(ViewIds.translation_text)
        leftImageView = findViewById(ViewIds.left_image)
        button1 = findViewById(ViewIds.option_button_1)
        button2 = findViewById(ViewIds.option_button_2)
        button3 = findViewById(ViewIds.option_button_3)
        button4 = findViewById(ViewIds.option_button_4)
        pointsText = findViewById(ViewIds.score_text)
        rightImageView = findViewById(ViewIds.right_image)
        pinyinIcon = findViewById(ViewIds.pinyin_icon)
        soundIcon = findViewById(ViewIds.sound_icon)
        descriptionView = findViewById(ViewIds.description_text)
        donutProgress = findViewById(ViewIds.progress_donut)
        nextIcon = findViewById(ViewIds.next_icon)
        // Only these seven text views get the configured text color; the description view gets the
        // background color instead.
        val textViews = arrayOf<TextView?>(meaningText, pinyinText, button1, button2, button3, button4, pointsText)
        ColorHelper.applyColor(textViews, AppConfig.AppConfigCompanion.textColor)
        applyBackground(descriptionView, AppConfig.AppConfigCompanion.backgroundColor)
        super.initViews()
        // Read after super.initViews() returns; the !! throws if option_button_1 is absent from
        // the layout.
        regularTextSize = button1?.textSize!!
        // For example, a 30 px button text gives a 24 px detail text.
        smallTextSize = (regularTextSize * 0.8).toFloat()
        setSubtitle(getString(StringRes.multiopcionpinyin), IdRes.title_icon)
        startHomeAnimation()
        startFeedback()
        showIntro(nextIcon, getString(StringRes.multiopcionpinyin), IconTheme.get(this))
    }

    /** Restores the texts of the option buttons. */
    override fun finishRoundAction() {
        super.finishRoundAction()
        // Each button is paired with its slot index, so the order must match the indices used by
        // setupRound and the touch listeners.
        restoreButtonText(button1, 0)
        restoreButtonText(button2, 1)
        restoreButtonText(button3, 2)
        restoreButtonText(button4, 3)
    }

    /**
     * Sets up the presenter and the layout.
     *
     * @param savedInstanceState previously saved state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Analytics listener and screen name are set before initAnalytics(), and the layout is
        // inflated before super.onCreate(savedInstanceState) is called.
        setAnalyticsListener(StudyListener(this))
        setScreenName(MultiOptionPinyinGameView::class.java.simpleName)
        initAnalytics()
        setContentView(LayoutIds.activity_juego_multi_opcion)
        super.onCreate(savedInstanceState)
    }

    /** Restores saved button texts, text sizes and the shown word. */
    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        // Keys must match those written in onSaveInstanceState; the casts throw if either array is
        // missing from the bundle.
        buttonTexts = bundle.getSerializable("textoBotones") as Array<String>
        buttonTextsTraditional = bundle.getSerializable("textoBotonesTraditional") as Array<String>
        regularTextSize = bundle.getFloat("sizeRegular")
        smallTextSize = bundle.getFloat("sizeSmall")
        charsPerWord = bundle.getInt("caracteresEnPalabra")
        // The meaning text is filled but its visibility is left unchanged. The pinyin line is
        // shown at once, without the delays startNextRound uses, and the !! throws if no word is
        // set at this point.
        meaningText?.text = chineseCharacter?.meaning
        pinyinText?.text = getCharacterInfo(chineseCharacter!!)
        pinyinText?.visibility = View.VISIBLE
    }

    /** Saves current button texts. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Each entry here has a matching read in restoreState; renaming a key on one side only
        // loses that value after recreation.
        outState.putSerializable("textoBotones", buttonTexts)
        outState.putSerializable("textoBotonesTraditional", buttonTextsTraditional)
        outState.putFloat("sizeRegular", regularTextSize)
        outState.putFloat("sizeSmall", smallTextSize)
        outState.putInt("caracteresEnPalabra", charsPerWord)
    }

    /**
     * Resets the views, loads the next word and sets up its options.
     */
    override fun startNextRound(mode: String?, value: Int?) {
        super.startNextRound(mode, value)
        try {
            // Views are hidden first so the previous word's texts are not seen before the delayed
            // callbacks below refill them.
            meaningText?.visibility = View.INVISIBLE
            pinyinText?.visibility = View.INVISIBLE
            descriptionView?.visibility = View.GONE
            currentTableName = "Multi_Opcion_Pinyin"
            startGame("Multi_Opcion_Pinyin")
            // Calls the three-argument overload, passing the round counter as well.
            startNextRound(mode, value, currentRound)
            // The word is assigned before the delayed callbacks run, and they read the field when
            // they fire, so they show this word unless it changes again within 500 ms.
            chineseCharacter = ChineseRepository.getInstance().getNextCharacter(this@MultiOptionPinyinGameView, numberId, isTraditionalHanzi)
            // Sets the meaning text only; the meaning view stays invisible until onCorrectAnswer
            // or revealAnswer makes it visible.
            Handler(Looper.getMainLooper()).postDelayed({ updateHanziText() }, 500)
            val handler2 = Handler(Looper.getMainLooper())
            handler2.postDelayed({ showPinyinText() }, 350)
            refreshFavoriteIcon()
            updateLottieColor()
            rightImageView?.isClickable = true
            rightImageView?.setColorFilter(iconColor)
            // The per-word score starts at 0 and is then raised by submitScore or lowered by
            // onWrongAnswer.
            characterScore = 0
            setTimerRunning(true)
            TrophyManager.getInstance().hideWithDelay(pointsText)
            // A failure while building the options is printed and swallowed, so the tutorial check
            // and the inputEnabled reset below still run.
            try {
                setupRound()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // When the tutorial applies, the word's audio plays after 500 ms through showTutorial,
            // and showExercise is called only while inputEnabled is still false.
            if (ChineseRepository.getInstance().shouldShowTutorial(this, "TUTORIAL_MULTI_OPCION_PINYIN")) {
                val handler3 = Handler(Looper.getMainLooper())
                handler3.postDelayed({ showTutorial() }, 500)
                if (!inputEnabled) {
                    showExercise(
                        chineseCharacter,
                        null,
                        2,
                        currentWordIndex,
                        wrongCount,
                    )
                }
            }
            // Reset on every successful pass, whether or not the tutorial branch ran.
            inputEnabled = false
        } catch (e: Exception) {
            (AnalyticsHelper.getLazyInstance().value as AnalyticsHelper).logError(this@MultiOptionPinyinGameView, "ERROR_JUEGO_MULTI_OPCION_PINYIN")
        }
    }

    /** Sets the translation text. */
    private fun updateHanziText() {
        // Despite the method name, only the meaning text is set here.
        meaningText?.text = chineseCharacter?.meaning
    }

    /** Sets the pinyin text. */
    private fun showPinyinText() {
        // The !! throws if no word is loaded when the 350 ms delay ends; onQuestionShown is called
        // only after the pinyin line is visible.
        pinyinText?.text = getCharacterInfo(chineseCharacter!!)
        pinyinText?.visibility = View.VISIBLE
        onQuestionShown()
    }

    /** Plays the audio of the current word. */
    override fun showTutorial() {
        // This override only replays the current word's pronunciation.
        playCharacterAudio()
    }

    /**
     * Sets up the options for a round.
     */
    private fun setupRound() {
        // The four slots are filled in order 1 to 4, so each later draw can exclude every ID
        // already chosen as well as idRandom.
        choiceID1 = 0
        choiceID2 = 0
        choiceID3 = 0
        choiceID4 = 0
        val rand = Random()
        // Picks the slot of the correct answer in the range 1 to 4; for example nextInt(4)
        // returning 2 puts the answer on button3.
        val numberRandom = rand.nextInt(4) + 1

        // lastColors holds the green or red recorded by the touch listeners during the previous
        // round; it is used for this animation and then reset by initLastColors, and the !!
        // requires it to be initialised.
        animateButtonColor(button1, buttonColor, lastColors!![0])
        animateButtonColor(button2, buttonColor, lastColors!![1])
        animateButtonColor(button3, buttonColor, lastColors!![2])
        animateButtonColor(button4, buttonColor, lastColors!![3])
        initLastColors()

        button1?.setTextColor(defaultTextColor)
        button2?.setTextColor(defaultTextColor)
        button3?.setTextColor(defaultTextColor)
        button4?.setTextColor(defaultTextColor)
        // Restores the regular size, since onWrongButton may have shrunk a button to show details.
        button1?.setTextSize(TypedValue.COMPLEX_UNIT_PX, regularTextSize)
        button2?.setTextSize(TypedValue.COMPLEX_UNIT_PX, regularTextSize)
        button3?.setTextSize(TypedValue.COMPLEX_UNIT_PX, regularTextSize)
        button4?.setTextSize(TypedValue.COMPLEX_UNIT_PX, regularTextSize)

        var char1: Character? = null
        var char2: Character? = null
        var char3: Character? = null
        var char4: Character? = null
        // For example a two-character word gives 2; the !! throws when no word or no simplified
        // text is set.
        charsPerWord = chineseCharacter?.simplified?.length!!
        var availablePool: Int =
            ChineseRepository.getInstance().countCharacters(this@MultiOptionPinyinGameView, charsPerWord)
        // Lowers the length until at least four words of that length exist; a four-character
        // answer with only three four-character entries falls back to three-character options, so
        // the options can be shorter than the answer.
        while (availablePool < 4) {
            charsPerWord--
            availablePool = ChineseRepository.getInstance()
                .countCharacters(this@MultiOptionPinyinGameView, charsPerWord)
        }
        // Used only as the correct slot's choice ID and as a value every distractor draw must
        // avoid.
        val idRandom = ChineseRepository.getInstance().pickAnswerId(
            this@MultiOptionPinyinGameView,
            currentAnswerId,
            charsPerWord,
        )

        // A slot holding the correct answer takes idRandom as its choiceID, which later draws
        // already skip.
        if (numberRandom == 1) {
            choiceID1 = idRandom
            storeButtonTexts(0, chineseCharacter)
            setButtonText(button1, chineseCharacter)
        } else {
            // Draws from 0 until availablePool, repeating until the ID differs from idRandom.
            do {
                choiceID1 = rand.nextInt(availablePool)
            } while (choiceID1 == idRandom)
            char1 = ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID1, charsPerWord, isMultiplayerMode)
            // Redraws while the option's pinyin equals the answer's; a new candidate is checked
            // through a lookup with isTraditionalHanzi, then fetched again with isMultiplayerMode,
            // and the loop ends only through the break.
            while (char1?.pinyin == chineseCharacter?.pinyin) {
                do {
                    choiceID1 = rand.nextInt(availablePool)
                } while (choiceID1 == idRandom)
                if (chineseCharacter?.pinyin != ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID1, charsPerWord, isTraditionalHanzi)?.pinyin) {
                    char1 = ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID1, charsPerWord, isMultiplayerMode)
                    break
                }
            }
            // Stored before display so the touch listener and restoreButtonText see the same
            // option that is shown.
            storeButtonTexts(0, char1)
            setButtonText(button1, char1)
        }
        if (numberRandom == 2) {
            choiceID2 = idRandom
            storeButtonTexts(1, chineseCharacter)
            setButtonText(button2, chineseCharacter)
        } else {
            // Same as slot 1, and also avoids choiceID1 so two buttons never hold the same ID; if
            // choiceID1 is 7, a draw of 7 is repeated.
            do {
                choiceID2 = rand.nextInt(availablePool)
            } while ((choiceID2 == idRandom) || (choiceID2 == choiceID1))
            char2 = ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID2, charsPerWord, isMultiplayerMode)
            while (char2?.pinyin == chineseCharacter?.pinyin) {
                do {
                    choiceID2 = rand.nextInt(availablePool)
                } while ((choiceID2 == idRandom) || (choiceID2 == choiceID1))
                if (chineseCharacter?.pinyin != ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID2, charsPerWord, isTraditionalHanzi)?.pinyin) {
                    char2 = ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID2, charsPerWord, isMultiplayerMode)
                    break
                }
            }
            storeButtonTexts(1, char2)
            setButtonText(button2, char2)
        }
        if (numberRandom == 3) {
            choiceID3 = idRandom
            storeButtonTexts(2, chineseCharacter)
            setButtonText(button3, chineseCharacter)
        } else {
            // Avoids idRandom and both earlier IDs.
            do {
                choiceID3 = rand.nextInt(availablePool)
            } while ((choiceID3 == idRandom) || (choiceID3 == choiceID1) || (choiceID3 == choiceID2))
            char3 = ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID3, charsPerWord, isMultiplayerMode)
            while (char3?.pinyin == chineseCharacter?.pinyin) {
                do {
                    choiceID3 = rand.nextInt(availablePool)
                } while ((choiceID3 == idRandom) || (choiceID3 == choiceID1) || (choiceID3 == choiceID2))
                if (chineseCharacter?.pinyin != ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID3, charsPerWord, isTraditionalHanzi)?.pinyin) {
                    char3 = ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID3, charsPerWord, isMultiplayerMode)
                    break
                }
            }
            storeButtonTexts(2, char3)
            setButtonText(button3, char3)
        }
        if (numberRandom == 4) {
            choiceID4 = idRandom
            storeButtonTexts(3, chineseCharacter)
            setButtonText(button4, chineseCharacter)
        } else {
            // Avoids idRandom and all three earlier IDs, keeping all four choice IDs distinct.
            do {
                choiceID4 = rand.nextInt(availablePool)
            } while ((choiceID4 == idRandom) || (choiceID4 == choiceID1) || (choiceID4 == choiceID2) || (choiceID4 == choiceID3))
            char4 = ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID4, charsPerWord, isMultiplayerMode)
            while (char4?.pinyin == chineseCharacter?.pinyin) {
                do {
                    choiceID4 = rand.nextInt(availablePool)
                } while ((choiceID4 == idRandom) || (choiceID4 == choiceID1) || (choiceID4 == choiceID2) || (choiceID4 == choiceID3))
                if (chineseCharacter?.pinyin != ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID4, charsPerWord, isTraditionalHanzi)?.pinyin) {
                    char4 =  ChineseRepository.getInstance().findCharacter(this@MultiOptionPinyinGameView, choiceID4, charsPerWord, isMultiplayerMode)
                    break
                }
            }
            storeButtonTexts(3, char4)
            setButtonText(button4, char4)
        }
    }


    /** Stores button texts so they can be restored later. */
    private fun storeButtonTexts(index: Int, ch: Character?) {
        // Both arrays are written for the slot; a null text makes the !! throw, which reaches the
        // catch around setupRound in startNextRound.
        buttonTexts[index] = ch?.simplified!!
        buttonTextsTraditional[index] = ch!!.traditional!!
    }

    /** Sets the button text using the selected style. */
    private fun setButtonText(button: Button?, ch: Character?) {
        // Multiplayer mode shows traditional text, otherwise simplified, while answers are still
        // judged on the simplified array in both modes.
        if (isMultiplayerMode) {
            if (button == null) return
            button.text = ch?.traditional!!
        } else {
            if (button == null) return
            button.text = ch?.simplified!!
        }
    }

    /** Restores a button's original text, or shows the option details if it was already chosen. */
    private fun restoreButtonText(button: Button?, index: Int) {
        if (button != null) {
            // A blocked button whose text is not the answer in either script stays marked as
            // wrong; any other button gets its stored text back in the current mode's script.
            if (isButtonBlocked(button.id, false) &&
                (button.text != chineseCharacter?.simplified && button.text != chineseCharacter?.traditional)
            ) {
                markButtonWrong(button)
            } else {
                button.text = if (isMultiplayerMode) {
                    buttonTextsTraditional[index]
                } else {
                    buttonTexts[index]
                }
            }
        }
    }

    /** Records a correct answer in the background and updates the score. */
    open fun submitScore() {
        // Captured on the UI thread before the worker starts, so the saved progress and the later
        // identity check refer to the word that was answered even if the round moves on.
        val answerId = currentAnswerId
        val answeredCharacter = chineseCharacter
        Thread {
            ChineseRepository.getInstance().saveRound(this@MultiOptionPinyinGameView, "CONTADOR_ACIERTOS_MULTI_OPCION_PINYIN")
            if (shouldSaveProgress) {
                ChineseRepository.getInstance().saveProgress(this@MultiOptionPinyinGameView, 2, answerId)
            }
            (AnalyticsHelper.getLazyInstance().value as AnalyticsHelper).logGameResponse(this@MultiOptionPinyinGameView, "RESPONSE_MULTI_OPCION_PINYIN_OK")
            // The first correct answer for this ID in this game's table earns 5 points and marks
            // it; later ones earn 1.
            val points = if (!ChineseRepository.getInstance().isAlreadyAnswered(this@MultiOptionPinyinGameView, "Multi_Opcion_Pinyin", answerId)) {
                ChineseRepository.getInstance().markAnswered(this@MultiOptionPinyinGameView, "Multi_Opcion_Pinyin", answerId)
                5
            } else {
                1
            }
            runOnUiThread {
                // Points are added only if the shown word is still the one answered; the trophy
                // check and onAnswerProcessed run either way.
                if (chineseCharacter === answeredCharacter) {
                    characterScore += points
                    TrophyManager.getInstance().showXp(this@MultiOptionPinyinGameView, pointsText, characterScore, true)
                }
                checkTrophy("logroMultiOpcionPinyin", "Multi_Opcion_Pinyin", AppConfig.maxMultipleChoicePinyinPoints)
                onAnswerProcessed()
            }
        }.start()
    }

    /** Shows the details of the chosen option on its button. */
    @SuppressLint("SetTextI18n")
    override fun onWrongButton(view: View?) {
        // Maps the pressed button to its slot's choice ID; any other ID falls to choiceID4.
        val id = view?.id
        val idAux = ChineseRepository.getInstance()
            .findCharacter(
                this@MultiOptionPinyinGameView,
                when (id) {
                    button1?.id -> choiceID1
                    button2?.id -> choiceID2
                    button3?.id -> choiceID3
                    else -> choiceID4
                },
                charsPerWord,
                isMultiplayerMode,
            )
        // The cast throws if the view is not a Button.
        val btn = view as Button
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
        // Shows the word, a line break, then its pinyin line in parentheses at the smaller size;
        // setupRound restores the regular size next round.
        btn.text = getHanzi(idAux) + "\n(" + getCharacterInfo(idAux) + ")"
    }

    /**
     * Registers touch handlers on each option button and, when enabled,
     * opens the post generator on a long press.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun bindTutorialButtons() {
        super.bindTutorialButtons()
        // Acts only on ACTION_DOWN and only if the button is not blocked; returning false leaves
        // the event unconsumed so the button's normal touch handling continues.
        button1?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                if (!isButtonBlocked(view.id)) {
                    // Slot 0 is judged against the stored simplified text, and the color recorded
                    // here is animated by the next setupRound.
                    if (buttonTexts[0] == chineseCharacter?.simplified) {
                        onCorrectAnswer(button1, chineseCharacter)
                        lastColors!![0] = colorGreen
                    } else {
                        markWrong(button1)
                        lastColors!![0] = colorRed
                    }
                }
            }
            false
        }
        // Same handling as button1, for slot 1.
        button2?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                if (!isButtonBlocked(view.id)) {
                    if (buttonTexts[1] == chineseCharacter?.simplified) {
                        onCorrectAnswer(button2, chineseCharacter)
                        lastColors!![1] = colorGreen
                    } else {
                        markWrong(button2)
                        lastColors!![1] = colorRed
                    }
                }
            }
            false
        }
        // Same handling as button1, for slot 2.
        button3?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                if (!isButtonBlocked(view.id)) {
                    if (buttonTexts[2] == chineseCharacter?.simplified) {
                        onCorrectAnswer(button3, chineseCharacter)
                        lastColors!![2] = colorGreen
                    } else {
                        markWrong(button3)
                        lastColors!![2] = colorRed
                    }
                }
            }
            false
        }
        // Same handling as button1, for slot 3.
        button4?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                if (!isButtonBlocked(view.id)) {
                    if (buttonTexts[3] == chineseCharacter?.simplified) {
                        onCorrectAnswer(button4, chineseCharacter)
                        lastColors!![3] = colorGreen
                    } else {
                        markWrong(button4)
                        lastColors!![3] = colorRed
                    }
                }
            }
            false
        }
        // The long press is registered only when the repository enables it; it sends the current
        // word plus the four button texts as displayed, which may include expanded details.
        if (ChineseRepository.getInstance().isLongPressEnabled(this)) {
            nextIcon?.setOnLongClickListener {
                val intent = Intent(this@MultiOptionPinyinGameView, AdminGeneratePostView::class.java)
                intent.putExtra("KEY_POST_GAME_MODE", 2)
                intent.putExtra("CARACTERER_TO_OPEN", chineseCharacter)
                intent.putExtra("KEY_POST_GAME_HANZI", chineseCharacter?.simplified)
                intent.putExtra("KEY_POST_GAME_PINYIN", pinyinText?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON1", button1?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON2", button2?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON3", button3?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON4", button4?.text)
                this@MultiOptionPinyinGameView.startActivity(intent)
                ActivityTransitions.slideIn(this@MultiOptionPinyinGameView)
                true
            }
        }
    }

    /** Plays the pronunciation of the current word. */
    override fun playGameAudio(isCorrect: Boolean) {
        // Plays the current word's audio whether the answer was right or wrong.
        AudioPlayer.getInstance().play(this@MultiOptionPinyinGameView, chineseCharacter?.audio)
    }

    /** Plays the pronunciation again once the overlay is dismissed. */
    override fun onOverlayDismissed() {
        super.onOverlayDismissed()
        playCharacterAudio()
    }

    /** Handles a wrong answer and reveals the answer once the error limit is reached. */
    override fun onWrongAnswer(activeButton: View?) {
        super.onWrongAnswer(activeButton)
        markButtonWrong(activeButton)
        activeButton?.isClickable = false
        // The per-word score falls by one for each wrong option, so a word that is missed twice
        // goes from 0 to -2.
        characterScore -= 1
        TrophyManager.getInstance().showXp(this@MultiOptionPinyinGameView, pointsText, characterScore, false)
        activeButton?.setBackgroundColor(colorRed)
        (activeButton as Button).setTextColor(textColorHighlight)
        SoundPoolPlayer.getInstance().playSound(this@MultiOptionPinyinGameView, 1)
        ChineseRepository.getInstance().saveRound(this@MultiOptionPinyinGameView, "CONTADOR_FALLOS_MULTI_OPCION_PINYIN")
        // Logs the mistake under game mode 2 and needs a word with a non-null id, or the !!
        // throws.
        ChineseRepository.getInstance().logWrongAnswer(this@MultiOptionPinyinGameView, 2, chineseCharacter?.id!!)
        (AnalyticsHelper.getLazyInstance().value as AnalyticsHelper).logGameResponse(this@MultiOptionPinyinGameView, "RESPONSE_MULTI_OPCION_PINYIN_WRONG")
        // With maxWrong set to 3 in initGameData, the third wrong answer reveals the solution.
        if (wrongCount >= maxWrong) {
            revealAnswer(activeButton)
        }
    }

    /** Shows the translation when the answer is revealed. */
    override fun revealAnswer(view: View?) {
        super.revealAnswer(view)
        // Makes the meaning visible, which updateHanziText filled in but left hidden.
        meaningText?.visibility = View.VISIBLE
    }

    /**
     * Handles a correct answer: highlights the button, locks all options
     * and submits the score.
     */
    override fun onCorrectAnswer(activeButton: View?, ch: Character?) {
        // The field is assigned before the superclass handler runs.
        chineseCharacter = ch
        super.onCorrectAnswer(activeButton, ch)

        clearClickedButtons()
        activeButton?.setBackgroundColor(colorGreen)
        (activeButton as Button).setTextColor(textColorHighlight)
        updateButtonSelection(activeButton)
        // All four buttons are made unclickable and passed to clickTracker, so no option can be
        // chosen again this round.
        button1?.isClickable = false
        button2?.isClickable = false
        button3?.isClickable = false
        button4?.isClickable = false
        clickTracker(button1?.id!!)
        clickTracker(button2?.id!!)
        clickTracker(button3?.id!!)
        clickTracker(button4?.id!!)

        SoundPoolPlayer.getInstance().playSound(this@MultiOptionPinyinGameView, 0)
        meaningText?.visibility = View.VISIBLE
        // Points are computed after the buttons are locked; showNextButton is then called without
        // waiting for the background work.
        submitScore()
        showNextButton()
    }

    /**
     * Plays the pronunciation of the current word again.
     */
    override fun onRoundResumed() {
        super.onRoundResumed()
        playCharacterAudio()
    }

    /** Configures the game's keys and settings. */
    override fun initGameData() {
        // The time keys are set before maxWrong and before super.initGameData(); the played-time
        // key is read again by onGameLoaded.
        markTimePlayed("TIME_PLAYED_MULTIOPCION_PINYIN")
        markGameTime("GAME_MULTIOPCION_PINYIN_TIME")
        maxWrong = 3
        super.initGameData()
        setTimerEnabled(true)
        setRetryEnabled(false)
        setHintVisibility(View.GONE)
    }

    /** Shows the statistics dialog once the tutorial has been completed. */
    override fun onGameLoaded() {
        super.onGameLoaded()
        val welcomeHelper = ChineseRepository.getInstance()
        // The dialog appears only once the tutorial key is completed, and it uses the played-time
        // key from initGameData and the right and wrong counters written by submitScore and
        // onWrongAnswer.
        if (welcomeHelper.isTutorialCompleted(this@MultiOptionPinyinGameView, "TUTORIAL_MULTI_OPCION_PINYIN")) {
            showInfoDialog(
                0,
                "",
                IdRes.stats_icon,
                "",
                welcomeHelper.getTrophyInfo(
                    this@MultiOptionPinyinGameView,
                    "TIME_PLAYED_MULTIOPCION_PINYIN",
                    "CONTADOR_ACIERTOS_MULTI_OPCION_PINYIN",
                    "CONTADOR_FALLOS_MULTI_OPCION_PINYIN"
                ),
                3500,
                500,
            )
        }
    }
}
