/*
 * Runs a character-spelling quiz: eight buttons each hold one Chinese character, and the player
 * taps them in order to spell the current entry. startNextRound() loads the entry and pads its
 * characters with characters from random other entries up to eight. It shuffles them into two
 * aligned strings, one simplified and one traditional, and labels the buttons from whichever form
 * the mode selects. Each tap appends to userInput and records the button in usedButtons; once the
 * input reaches the entry's length, checkAnswer() hands off to checkTrophy() or clickFailed().
 * Delete pops both lists together, and save/restore round-trip them along with each button's text,
 * colors and alpha.
 */
package com.cyrodor.baselibrary.mvp.view.games.flashcard

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.cyrodor.baselibrary.R
import game.BaseGameActivity
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import app.tutorial.CharacterHelper
import app.tutorial.IconTheme
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import java.util.ArrayList
import java.util.Random
import config.AppConfig
import app.data.ChineseRepository
import model.ChineseCharacter as Character
import presenter.HanziCardPresenter

class HanziCardGameView : BaseGameActivity() {
    private var characterImage: ImageView? = null

    /**
     * Buttons tapped in the current attempt, in tap order. A button in this list ignores further
     * taps, and undoLastButton() pops from the end, so the list mirrors the characters at the end
     * of userInput.
     */
    private val usedButtons = ArrayList<Button>()

    private var buttons: Array<Button>? = null
    /**
     * Tapped characters, concatenated. Its length is compared with the entry's simplified length
     * to decide when the answer is checked.
     */
    private var userInput: String? = null
    /**
     * Shuffled button characters. Index i is the simplified label of button i, and the same index
     * in traditionalChars holds its traditional form, so both strings must keep the same length
     * and order.
     */
    private var simplifiedChars: String? = null
    private var traditionalChars: String? = null

    override fun bindViews() {
        characterImage = findViewById(R.id.imageCharacter)
        setAnswerView(findViewById(R.id.textAnswer))
        setPinyinView(findViewById(R.id.textPinyin))
        setMeaningView(findViewById(R.id.textMeaning))
        buttons = arrayOf(
            findViewById(R.id.button1),
            findViewById(R.id.button2),
            findViewById(R.id.button3),
            findViewById(R.id.button4),
            findViewById(R.id.button5),
            findViewById(R.id.button6),
            findViewById(R.id.button7),
            findViewById(R.id.button8)
        )
        setResultView(findViewById(R.id.textResult))
        setAudioButton(findViewById(R.id.buttonAudio))
        setSlowAudioButton(findViewById(R.id.buttonSlowAudio))
        setHintButton(findViewById(R.id.imageHint))
        setTitleImage(findViewById(R.id.imageTitle))
        setSettingsButton(findViewById(R.id.imageSettings))
        setFavoriteButton(findViewById(R.id.imageFavorite))
        setHintView(findViewById(R.id.textHint))
        setProgressView(findViewById(R.id.progressTimer))
        setDeleteButton(findViewById(R.id.buttonDelete))
        getDeleteButton()?.setImageResource(R.drawable.ic_backspace)
        arrayOf<TextView?>(getAnswerView(), getMeaningView(), getPinyinView(), getResultView()).applyTypeface(AppConfig.Fonts.getRegular())
        buttons.applyTypeface(AppConfig.Fonts.getRegular())
        getHintView().applyFont(AppConfig.Fonts.getLight())

        super.bindViews()

        // setBackgroundColor gives each button a ColorDrawable background, which
        // onSaveInstanceState() casts to read the color back.
        buttons!!.forEach {
            it.setBackgroundColor(this@HanziCardGameView.getDefaultColor())
        }

        setupToolbar(getString(R.string.hanzi_card_game), R.drawable.ic_hanzi_card)
        initControls()
        initTimer()

        setupHeader(
            getTitleImage(),
            getString(R.string.hanzi_card_game),
            IconTheme.fromContext(this)
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindClickListeners() {
        super.bindClickListeners()
        buttons!!.forEach {
            // Reacts on ACTION_DOWN rather than on a click, so a character is taken on press. A
            // tap counts only while input is enabled, the answer is not yet full and this button
            // is unused in the attempt.
            it.setOnTouchListener { view, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN && isInputEnabled() && userInput?.length!! < getCharacter()?.simplified?.length!! &&
                    usedButtons.none { used -> used === view }
                ) {
                    setButtonBackground(view, getPrimaryColor())
                    (view as Button).setTextColor(getTextOnColor())
                    getButtonColors()!![0] = getPrimaryColor()
                    usedButtons.add(view)
                    userInput += view.text
                    updateMaskedText()
                    // checkAnswer() does nothing until userInput reaches the entry's simplified
                    // length, so only the tap that completes the answer triggers a verdict.
                    checkAnswer()
                }
                // Returning false leaves the event unconsumed, so the button's normal touch
                // handling still runs.
                false
            }
        }
        // Deleting rolls back one character and one button together; doing only one would leave
        // userInput and usedButtons out of step.
        getDeleteButton()?.setOnClickListener {
            if (isInputEnabled()) {
                AnimationHelper.getInstance().animateClick(
                    it.context,
                    getDeleteButton()
                )
                AnimationHelper.getInstance().animateColorChange(
                    getDeleteButton(),
                    getAccentColor(),
                    getPrimaryColor()
                )
                removeLastChar()
                undoLastButton()
            }
        }
    }

    override fun startNextRound(subLevelId: String?, numberLetters: Int?) {
        super.startNextRound(subLevelId, numberLetters)
        // Any failure in these setup steps is logged to analytics and returns early, which skips
        // the spoken prompt and setLoading(false) below.
        try {
            characterImage?.visibility = View.INVISIBLE
            getAnswerView()?.visibility = View.INVISIBLE
            getPinyinView()?.visibility = View.INVISIBLE
            getMeaningView()?.visibility = View.INVISIBLE
            getHintView()?.visibility = View.GONE

            setCurrentGame("Hanzi_Card")
            logGameOpened("Hanzi_Card")

            setupRound(subLevelId, numberLetters, getGameMode())

            setCharacter(
                ChineseRepository.getInstance().getLevelCharacter(
                    this,
                    getLevelId(),
                    isTraditionalMode()
                )
            )

            // Both tasks run 350 ms later on the main thread. showCharacterImage() first clears
            // the previous attempt, so the placeholder is redrawn for the new entry.
            Handler(Looper.getMainLooper()).postDelayed({ refreshHintViews() }, 350)
            Handler(Looper.getMainLooper()).postDelayed({ showCharacterImage() }, 350)

            startTimer()

            getDeleteButton()?.run {
                isClickable = true
                alpha = 1f
            }
            getAudioButton()?.run {
                isClickable = true
                setColorFilter(getIconTint())
            }
            getSlowAudioButton()?.run {
                isClickable = true
                setColorFilter(getIconTint())
            }

            setScore(0)

            setCanSpeak(true)

            TrophyManager.getInstance().resetScore(getResultView())

            // Failures while building the button characters are only printed and do not abort the
            // round.
            try {
                var caracteres = getCharacter()?.simplified
                var caracteresT = getCharacter()?.traditional
                simplifiedChars = ""
                traditionalChars = ""

                // Fill up with characters from other entries until every button has one
                while (caracteres?.length!! < buttons?.size!!) {
                    val nodoCaracter = ChineseRepository.getInstance().getRandomCharacter(this)
                    if (!(if (nodoCaracter != null) nodoCaracter.id == getLevelId() else false)) {
                        caracteres += nodoCaracter?.simplified
                        caracteresT += nodoCaracter?.traditional
                    }
                    // An overshoot is cut back to seven characters and another entry is drawn.
                    // Example: six characters plus a three-character entry gives nine, cut to
                    // seven; a one-character entry then brings it to eight. The answer's own
                    // characters sit at the front and number at most seven here, so the cut only
                    // drops padding.
                    if (caracteres!!.length > buttons?.size!!) {
                        caracteres = caracteres.substring(0, 7)
                        caracteresT =
                            caracteresT?.substring(0, 7)
                    }
                }
                // Shuffle the characters into the button strings
                while (caracteres?.length!! > 0) {
                    val rnd = Random().nextInt(caracteres!!.length)
                    val randomChar = caracteres.substring(rnd, rnd + 1)
                    val randomCharT = caracteresT?.substring(rnd, rnd + 1)

                    // The chosen position is removed from both strings, so they stay aligned.
                    caracteres = caracteres.removeRange(
                        rnd, rnd + 1
                    )

                    if (caracteresT != null) {
                        caracteresT = caracteresT.removeRange(
                            rnd, rnd + 1
                        )
                    }

                    simplifiedChars += randomChar
                    traditionalChars += randomCharT
                }
                updateButtonLabels()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            AnalyticsHelper.getInstance().logError(this, "ANALYTICS_ERROR_JUEGO_HANZI_CARD")
            return
        }
        try {
            // Review mode skips the spoken prompt; loading is cleared either way.
            if (!isReviewMode()) {
                speak(getCharacter(), null, 15, getPowerup(), getExtraData())
            }
            setLoading(false)
        } catch (e: Exception) {
            AnalyticsHelper.getInstance().logError(this, "ANALYTICS_ERROR_JUEGO_HANZI_CARD")
        }
    }

    /**
     * Resets the attempt to empty input with a blank placeholder sized to the current entry and
     * returns used buttons to default colors. It also re-enables the delete button and every
     * button that clickFailed() dimmed and disabled.
     */
    override fun clearRoundState() {
        super.clearRoundState()
        userInput = ""
        showBlankPlaceholder()
        resetUsedButtons()
        getDeleteButton()?.run {
            isClickable = true
            alpha = 1f
        }
        buttons!!.forEach {
            it.isClickable = true
            it.alpha = 1f
        }
    }

    override fun refreshScreen() {
        super.refreshScreen()
        if (ChineseRepository.getInstance().shouldShowTutorial(this, "TUTORIAL_HANZI_CARD")) {
            showTutorialDialog(
                0,
                "",
                R.drawable.tutorial_hanzi_card,
                "",
                ChineseRepository.getInstance()
                    .getStatsMessage(this, "TIME_PLAYED_HANZI_CARD", "CONTADOR_ACIERTOS_HANZI_CARD", "CONTADOR_FALLOS_HANZI_CARD"),
                3500,
                500
            )
        }
    }

    /**
     * Called by checkAnswer() with a null view when the tapped characters match. The character is
     * set before super.checkTrophy() runs. The delete button is disabled so the finished answer
     * can't be edited, and pinyin and meaning are revealed before recordHit() and
     * scheduleNextRound().
     */
    override fun checkTrophy(view: View?, character: Character?) {
        setCharacter(character)
        super.checkTrophy(view, character)
        getDeleteButton()?.run {
            isClickable = false
            alpha = 0.5f
        }
        showCorrectAnimation()
        usedButtons.forEach {
            setButtonBackground(it, getCorrectColor())
            it.setTextColor(getTextOnColor())
        }
        showSolution()
        getPinyinView()?.visibility = View.VISIBLE
        getMeaningView()?.visibility = View.VISIBLE

        SoundPoolPlayer.getInstance().play(this, 0)
        recordHit()
        scheduleNextRound()
    }

    /**
     * Called on a full but wrong answer. The score drops by 1 and the used buttons take the wrong
     * color. Every button and the delete button become unclickable at 0.5 alpha until
     * clearRoundState() restores them. The miss is counted and registered under the entry's id
     * before handleFailure().
     */
    override fun clickFailed(view: View?) {
        super.clickFailed(view)
        showWrongAnimation()
        getDeleteButton()?.run {
            isClickable = false
            alpha = 0.5f
        }
        setScore(getScore() - 1)
        TrophyManager.getInstance().updateScore(this, getResultView(), getScore(), false)
        usedButtons.forEach {
            setButtonBackground(it, getWrongColor())
            it.setTextColor(getTextOnColor())
        }
        buttons!!.forEach {
            it.isClickable = false
            it.alpha = 0.5f
        }
        SoundPoolPlayer.getInstance().play(this, 1)
        ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_HANZI_CARD")
        ChineseRepository.getInstance().registerMiss(
            this,
            15,
            getCharacter()?.id!!
        )
        AnalyticsHelper.getInstance().logEvent(this, "RESPONSE_HANZI_CARD_WRONG")
        handleFailure()
    }

    /**
     * The time keys are set before super.initGame() runs; the remaining settings are applied after
     * it.
     */
    override fun initGame() {
        setTimePlayedKey("TIME_PLAYED_HANZI_CARD")
        setTimeSegmentKey("SEGMENT_GAME_HANZI_CARD_TIME")
        super.initGame()
        setUseCharacterButtons(true)
        setShowWaveButton(false)
        setShowSlowButton(false)
        setMaxMistakes(4)
    }

    /**
     * Counters and analytics run on a background thread. The score change, the score view and
     * the achievement go back to the UI thread. A first correct answer for this level adds 5;
     * later ones add 1.
     */
    fun recordHit() {
        // firstTime is read before markCharacterLearned() on the same thread, so only the first
        // correct answer for a level sees true.
        Thread {
            ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_ACIERTOS_HANZI_CARD")
            if (isBonusEnabled()) {
                ChineseRepository.getInstance().registerHit(this, 15, getLevelId())
            }
            AnalyticsHelper.getInstance().logEvent(this, "RESPONSE_HANZI_CARD_OK")
            val firstTime = !ChineseRepository.getInstance().isCharacterLearned(this, "Hanzi_Card", getLevelId())
            if (firstTime) {
                ChineseRepository.getInstance().markCharacterLearned(this, "Hanzi_Card", getLevelId())
            }
            runOnUiThread {
                setScore(getScore() + if (firstTime) 5 else 1)
                TrophyManager.getInstance().updateScore(this, getResultView(), getScore(), true)
                unlockAchievement("logroHanziCard", "Hanzi_Card", AppConfig.getAchievementCategory())
            }
        }.start()
    }

    /**
     * super.restoreState() runs first. The pinyin, meaning and image lines below dereference
     * getCharacter() with !!, so it must be non-null by then.
     */
    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        userInput = bundle.getString("stringUsuario")
        simplifiedChars = bundle.getString("hanziStringSimplifiedButtons")
        traditionalChars = bundle.getString("hanziStringTraditionalButtons")

        // A button counts as used only by the presence of its index key; the stored value is not
        // read. usedButtons is rebuilt in button index order.
        buttons!!.indices.forEach {
            if (bundle.containsKey("buttonsUsed$it")) {
                usedButtons.add(buttons!![it])
            }
        }
        // Restores exactly what onSaveInstanceState() wrote for each index. The background goes
        // back as a plain color, which keeps the ColorDrawable cast valid on the next save.
        buttons?.indices?.forEach {
            buttons?.get(it)?.text = bundle.getString("button${it}Text")
            buttons?.get(it)?.setTextColor(bundle.getInt("button${it}TextColor"))
            buttons?.get(it)?.setBackgroundColor(bundle.getInt("button${it}BackgroundColor"))
            buttons?.get(it)?.alpha =
                bundle.getFloat("button${it}Alpha")
        }

        getAnswerView()?.text = bundle.getString("caracterText")
        getPinyinView()?.text = getPinyin(
            getCharacter()!!
        )
        getMeaningView()?.text = getCharacter()?.meaning
        setCharacterImage(
            characterImage!!,
            CharacterHelper.getInstance().getCharacterDrawable(this, resources, getCharacter(), true)
        )
        characterImage?.visibility = View.VISIBLE
        getAnswerView()?.visibility = View.VISIBLE
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString("stringUsuario", userInput)
        savedInstanceState.putString("hanziStringSimplifiedButtons", simplifiedChars)
        savedInstanceState.putString("hanziStringTraditionalButtons", traditionalChars)

        savedInstanceState.putString("caracterText", getAnswerView()?.text.toString())
        // Each used button's view id is mapped to its index, 0 to 7, and saved as a presence key.
        // An id outside the eight buttons matches no branch and is not saved.
        usedButtons.indices.forEach {
            when (usedButtons[it].id) {
                R.id.button1 -> {
                    savedInstanceState.putInt("buttonsUsed${0}", 0)
                }
                R.id.button2 -> {
                    savedInstanceState.putInt("buttonsUsed${1}", 1)
                }
                R.id.button3 -> {
                    savedInstanceState.putInt("buttonsUsed${2}", 2)
                }
                R.id.button4 -> {
                    savedInstanceState.putInt("buttonsUsed${3}", 3)
                }
                R.id.button5 -> {
                    savedInstanceState.putInt("buttonsUsed${4}", 4)
                }
                R.id.button6 -> {
                    savedInstanceState.putInt("buttonsUsed${5}", 5)
                }
                R.id.button7 -> {
                    savedInstanceState.putInt("buttonsUsed${6}", 6)
                }
                R.id.button8 -> {
                    savedInstanceState.putInt("buttonsUsed${7}", 7)
                }
            }
        }
        buttons?.indices?.forEach {
            savedInstanceState.putString("button${it}Text", buttons?.get(it)?.text.toString())
            savedInstanceState.putInt(
                "button${it}TextColor",
                buttons?.get(it)?.currentTextColor!!
            )
            // A button whose background is any drawable type other than ColorDrawable throws here.
            savedInstanceState.putInt(
                "button${it}BackgroundColor",
                (buttons?.get(it)?.background as ColorDrawable).color
            )
            savedInstanceState.putFloat(
                "button${it}Alpha",
                buttons?.get(it)?.alpha!!
            )
        }
    }

    /**
     * Fills pinyin and meaning for the new entry while those views are still invisible. They are
     * made visible only in checkTrophy().
     */
    private fun refreshHintViews() {
        getPinyinView()?.text = getPinyin(getCharacter()!!)
        getMeaningView()?.text = getCharacter()?.meaning
    }

    /**
     * Calls clearRoundState() first, so the placeholder is sized from the entry just set in
     * startNextRound(). It then shows the image and the answer line and signals onRoundReady().
     */
    private fun showCharacterImage() {
        clearRoundState()
        setCharacterImage(
            characterImage!!,
            CharacterHelper.getInstance().getCharacterDrawable(this, resources, getCharacter(), true)
        )
        characterImage?.visibility = View.VISIBLE
        getAnswerView()?.visibility = View.VISIBLE
        onRoundReady()
    }

    /**
     * Button i takes character i of the string for the current mode. Both strings therefore need
     * at least eight characters, or substring throws.
     */
    private fun updateButtonLabels() {
        buttons!!.indices.forEach {
            buttons!![it].text =
                if (isTraditionalMode()) {
                    traditionalChars?.substring(it, it + 1)
                } else {
                    simplifiedChars?.substring(it, it + 1)
                }
        }
    }

    /**
     * Example: for a two-character entry, nothing happens after one tap. The second tap compares
     * both characters with getExpectedAnswer(), ignoring case, and routes to checkTrophy() or
     * clickFailed(), each with a null view.
     */
    private fun checkAnswer() {
        if (userInput?.length == getCharacter()?.simplified?.length) {
            if (userInput?.equals(
                    getExpectedAnswer(getCharacter()!!),
                    ignoreCase = true
                )!!
            ) {
                checkTrophy(
                    null,
                    getCharacter()
                )
            } else {
                clickFailed(null)
            }
        }
    }

    /**
     * Length 1 goes to showBlankPlaceholder() because updateMaskedText() reads the first character
     * and would throw on an empty string. An already empty input is left unchanged.
     */
    private fun removeLastChar() {
        if (userInput?.length == 1) {
            userInput = ""
            showBlankPlaceholder()
        } else if (userInput?.length!! > 1) {
            userInput = userInput?.substring(0, userInput?.length!! - 1)
            updateMaskedText()
        }
    }

    /**
     * Restores the most recent button to default colors and makes it clickable, then drops it,
     * matching the character removeLastChar() just cut.
     */
    private fun undoLastButton() {
        if (usedButtons.size > 0) {
            val lastButton = usedButtons[usedButtons.size - 1]
            setButtonBackground(
                lastButton,
                getDefaultColor()
            )
            lastButton.setTextColor(getPrimaryColor())
            lastButton.isClickable = true
            usedButtons.removeAt(usedButtons.size - 1)
        }
    }

    /**
     * Example: input "AB" for a four-character entry gives "A B _ _". userInput must be non-empty,
     * because substring(0, 1) throws on an empty string.
     */
    private fun updateMaskedText() {
        val maskedText =
            java.lang.StringBuilder()
        maskedText.append(userInput?.substring(0, 1))
        for (i in 1 until userInput?.length!!) {
            maskedText.append(" ").append(userInput?.substring(i, i + 1))
        }
        for (j in userInput?.length!! until getCharacter()?.simplified?.length!!) {
            maskedText.append(" _")
        }
        getAnswerView()?.text = maskedText
    }

    /**
     * Shows one underscore per character of the simplified form, separated by spaces, so a
     * three-character entry gives "_ _ _". A zero-length entry still shows a single "_".
     */
    private fun showBlankPlaceholder() {
        val placeholder =
            java.lang.StringBuilder("_")
        for (i in 0 until getCharacter()?.simplified?.length!! - 1) {
            placeholder.append(" _")
        }
        getAnswerView()?.text = placeholder
        getAnswerView()?.setTextColor(getPrimaryColor())
        getAnswerView()?.visibility = View.VISIBLE
    }

    // Swaps the shown characters between simplified and traditional forms
    private fun refreshAnswerChars() {
        var maskedText: String = getAnswerView()?.text.toString()
        val otherCharacters = buttons
        // For each button index, the pair at that index is swapped in both the shown text and
        // userInput, so later comparisons use the current mode's form. Example: if button 2 holds
        // simplified X and traditional Y, switching to traditional turns "X _" into "Y _".
        otherCharacters!!.indices.forEach {
            val simplifiedChar = simplifiedChars?.substring(it, it + 1).toString()
            val traditionalChar = traditionalChars?.substring(it, it + 1).toString()

            if (isTraditionalMode()) {
                maskedText = maskedText.replace(
                    simplifiedChar,
                    traditionalChar,
                    ignoreCase = true
                )
                userInput = userInput?.replace(
                    simplifiedChar,
                    traditionalChar,
                    ignoreCase = true
                )
            } else {
                maskedText = maskedText.replace(
                    traditionalChar,
                    simplifiedChar,
                    ignoreCase = true
                )
                userInput = userInput?.replace(
                    traditionalChar,
                    simplifiedChar,
                    ignoreCase = true
                )
            }
        }
        getAnswerView()?.text = maskedText
    }

    /**
     * Only buttons in usedButtons are recolored. Clickability and alpha are restored separately in
     * clearRoundState().
     */
    private fun resetUsedButtons() {
        usedButtons.forEach {
            setButtonBackground(it, getDefaultColor())
            it.setTextColor(getPrimaryColor())
        }
        usedButtons.clear()
    }

    /**
     * Relabels the buttons for the current mode. It then redraws the solution when getRoundState()
     * is 1, or otherwise converts the partial answer in place with refreshAnswerChars().
     */
    override fun updateSentenceText() {
        super.updateSentenceText()
        updateButtonLabels()
        if (getRoundState() == 1) {
            showSolution()
        } else {
            refreshAnswerChars()
        }
    }

    /**
     * setContentView() runs before super.onCreate(), so the layout exists before the base class
     * starts. bindViews() looks up every view by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setGameId(7)
        setPresenter(HanziCardPresenter(this))
        setClassTag(HanziCardGameView::class.java.simpleName)
        setupFullScreen()
        setContentView(R.layout.activity_hanzi_card)
        super.onCreate(savedInstanceState)
        setEnterDelay(350)
    }
}
