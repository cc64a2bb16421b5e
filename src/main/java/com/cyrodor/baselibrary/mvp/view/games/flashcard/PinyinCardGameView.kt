package com.cyrodor.baselibrary.mvp.view.games.flashcard

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.cyrodor.baselibrary.R
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import app.data.ChineseRepository
import app.base.HomeScreen
import game.ChineseGameActivity
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import app.tutorial.CharacterHelper
import app.tutorial.IconTheme
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import model.ChineseCharacter
import presenter.PinyinCardGamePresenter
import utils.FontUtils
import java.util.Random

open class PinyinCardGameView : ChineseGameActivity() {
    private var imArrayTexts = arrayOf("", "", "", "")
    private var imArrayTextsTradicional = arrayOf("", "", "", "")
    private var pinyinImage: ImageView? = null
    private var textSize = 26f
    private var newTextSize = 20f
    private var txtInstructions: TextView? = null
    private var imgGameIcon: ImageView? = null
    private var imgLevel: ImageView? = null
    private var btnBack: ImageView? = null


    @SuppressLint("ClickableViewAccessibility")
    override fun bindTutorialButtons() {
        super.bindTutorialButtons()
        // Configuración de listeners para los botones
        button1?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                // Locked buttons ignore presses. After a correct answer all four are locked, so a
                // round cannot be scored twice.
                if (!isButtonClicked(button1?.id!!, false)) {
                    if ((button1 as Button).text.toString() == getOptionText(chineseCharacter!!)) {
                        onCorrectAnswer(button1, chineseCharacter)
                        // Recording the colour here lets populateChoices animate this button back
                        // from it next round.
                        lastColors!![0] = colorGreen
                    } else {
                        onWrongAnswer(button1)
                        lastColors!![0] = colorRed
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the button's normal touch handling
            // still runs.
            false
        }

        button2?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                if (!isButtonClicked(button2?.id!!, false)) {
                    if ((button2 as Button).text.toString() == getOptionText(chineseCharacter!!)) {
                        onCorrectAnswer(button2, chineseCharacter)
                        lastColors!![1] = colorGreen
                    } else {
                        onWrongAnswer(button2)
                        lastColors!![1] = colorRed
                    }
                }
            }
            false
        }

        button3?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                if (!isButtonClicked(button3?.id!!, false)) {
                    if ((button3 as Button).text.toString() == getOptionText(chineseCharacter!!)) {
                        onCorrectAnswer(button3, chineseCharacter)
                        lastColors!![2] = colorGreen
                    } else {
                        onWrongAnswer(button3)
                        lastColors!![2] = colorRed
                    }
                }
            }
            false
        }

        button4?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                if (!isButtonClicked(button4?.id!!, false)) {
                    if ((button4 as Button).text.toString() == getOptionText(chineseCharacter!!)) {
                        onCorrectAnswer(button4, chineseCharacter!!)
                        lastColors!![3] = colorGreen
                    } else {
                        onWrongAnswer(button4)
                        lastColors!![3] = colorRed
                    }
                }
            }
            false
        }

        // When help is disabled the button is greyed out and made unclickable instead of getting a
        // listener.
        if (isHelpEnabled) {
            helpImage?.setOnClickListener { v: View ->
                if (isClickAllowed()) {
                    if (!isButtonClicked(v.id, false)) {
                        AnimationHelper.getInstance().playAnimation(v.context, v)
                        helpImage?.setColorFilter(getHelpUsedColor())
                        pinyinText?.visibility = View.VISIBLE
                        // Help is usable once per round. startLevel makes it clickable again.
                        helpImage?.setClickable(false)
                        helpImage?.setAlpha(0.8f)
                        // Revealing the solution costs one point.
                        characterScore = characterScore - 1
                        TrophyManager.getInstance().showXp(this, pointsText, characterScore, false)
                        AnalyticsHelper.getInstance().logHelpGameClick(this)
                    }
                }
            }
        } else {
            helpImage?.setImageResource(R.drawable.ic_help_disabled)
            helpImage?.setAlpha(0.5f)
            helpImage?.setClickable(false)
        }
    }


    override fun initViews() {
        pinyinImage = this.findViewById<ImageView?>(R.id.imgCharacter)
        pinyinText = this.findViewById(R.id.txtSolution)
        meaningText = this.findViewById(R.id.txtTranslation)
        button1 = this.findViewById(R.id.btnOption1)
        button2 = this.findViewById(R.id.btnOption2)
        button3 = this.findViewById(R.id.btnOption3)
        button4 = this.findViewById(R.id.btnOption4)
        pointsText = this.findViewById(R.id.txtScore)
        helpImage = this.findViewById<ImageView>(R.id.btnHelp)
        soundImage = findViewById<ImageView>(R.id.btnAudio)
        imgGameIcon = findViewById<ImageView>(R.id.imgGameIcon)
        imgLevel = findViewById<ImageView>(R.id.imgLevel)
        leftImageView = findViewById<ImageView>(R.id.imgFavorite)
        txtInstructions = this.findViewById(R.id.txtInstructions)
        donutProgress = findViewById<DonutProgress>(R.id.progressTimer)
        btnBack = findViewById<ImageView>(R.id.btnBack)

        FontUtils.applyFont(
            arrayOf(pinyinText, meaningText, button1, button2, button3, button4, pointsText),
            AppConfig.Fonts.regular
        )
        FontUtils.setTypeface(
            txtInstructions, AppConfig.Fonts.bold
        )
        super.initViews()
        // Read after super.initViews so it reflects the button's final size. getTextSize returns
        // pixels.
        textSize = button1?.textSize!!
        // This is the 80% size used for two-line solution text. For example, 30 px becomes 24 px.
        newTextSize = (button1?.textSize!! * 0.8).toFloat()
        setupToolbarTitle(getString(R.string.pinyin_card_game), R.drawable.ic_pinyin_card)
        setupBanner()
        setupSounds()
        setupGameHeader(
            imgGameIcon,
            getString(R.string.pinyin_card_game),
            IconTheme.getThemeColor(this)
        )

    }

    override fun refreshButtons() {
        super.refreshButtons()
        updateCharacterViews()
        // Mostrar la solución en los botones ya descartados
        highlightWrongAnswer(button1, 0)
        highlightWrongAnswer(button2, 1)
        highlightWrongAnswer(button3, 2)
        highlightWrongAnswer(button4, 3)
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        // Obtener el array de textos de los botones
        imArrayTexts = bundle.getSerializable("textoBotones") as Array<String>
        imArrayTextsTradicional = bundle.getSerializable("textoBotonesTraditional") as Array<String>
        textSize = button1?.textSize!!
        newTextSize = (button1?.textSize!! * 0.8).toFloat()
        // Para no perder el tamaño del texto en caso de que se sobrepase el tamaño de la letra y breakline los textos se escalan al 80%
        if (button1?.text?.toString()?.contains("\n") == true) {
            button1?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
        if (button2?.text?.toString()?.contains("\n") == true) {
            button2?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
        if (button3?.text?.toString()?.contains("\n") == true) {
            button3?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
        if (button4?.text?.toString()?.contains("\n") == true) {
            button4?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
        updateCharacterViews()
        meaningText?.setText(chineseCharacter?.getMeaning())
        // Actualizar el gif correctamente
        loadGif(
            pinyinImage!!,
            CharacterHelper.companion.getInstance()
                .getCharacterGif(this, resources, chineseCharacter, true)
        )
        pinyinImage?.visibility = View.VISIBLE
    }

    /**
     * Muestra en el botón el carácter de la opción junto a su texto de respuesta
     */
    @SuppressLint("SetTextI18n")
    override fun showOptionSolution(view: View?) {
        val tmpCharacters = ChineseRepository.getInstance().getAllCharacters(this@PinyinCardGameView, !isTraditionalHanzi)
        // Maps the pressed button to its option index. Any view other than buttons 1 to 3 falls
        // through to option 4.
        val correctCharIndex = when (view?.id) {
            button1?.id -> randomId1
            button2?.id -> randomId2
            button3?.id -> randomId3
            else -> randomId4
        }

        val tmpCharacter = tmpCharacters!![correctCharIndex]
        // The view must be a Button, otherwise this cast throws.
        val btnEvent = view as Button
        btnEvent.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        // Produces two lines: the character, then its pinyin in brackets, e.g. "X\n(pinyin)".
        btnEvent.text = getHanzi(tmpCharacter) + "\n(" + getOptionText(tmpCharacter) + ")"
    }


    override fun startNextRound(
        previousLvl: String?,
        lvlLevelId: Int?
    ) {
        super.startNextRound(previousLvl, lvlLevelId)
        // Any exception stops setup at that point and is only logged. Later steps such as the
        // timer and choices are skipped.
        try {
            pinyinText?.visibility = View.INVISIBLE
            meaningText?.visibility = View.INVISIBLE
            pinyinImage?.visibility = View.INVISIBLE
            txtInstructions?.visibility = View.GONE
            setGameName("Pinyin_Card")
            registerGamePlayed("Pinyin_Card")

            resolveGameId(previousLvl, lvlLevelId, gameMode)
            val tmpAvailableCharacters =
                ChineseRepository.getInstance()
                    .getNextCharacter(this@PinyinCardGameView, numberId, getStudyMode())
            chineseCharacter = tmpAvailableCharacters

            // Posted at 500 ms, after the image post at 350 ms, so the image appears before the
            // texts are refreshed.
            Handler(Looper.getMainLooper()).postDelayed({

                updateCharacterViews()
                meaningText?.setText(chineseCharacter?.getMeaning())
            }, 500)
            Handler(Looper.getMainLooper()).postDelayed({
                loadGif(
                    pinyinImage!!,
                    CharacterHelper.companion.getInstance()
                        .getCharacterGif(this, resources, chineseCharacter, true)
                )
                pinyinImage?.visibility = View.VISIBLE
                onCharacterImageShown()
            }, 350)
            resetTimer()
            startTimer()
            soundImage?.setClickable(true)
            soundImage?.setColorFilter(colorGreyIcons)
            helpImage?.setClickable(true)
            helpImage?.setColorFilter(colorGreyIcons)
            characterScore = 0
            setPlaying(true)
            TrophyManager.getInstance().hideWithDelay(pointsText)

            // Obtener las opciones para mostrar en la pregunta
            populateChoices()
            // Review mode does not record a round.
            if (!isReviewMode()) {
                registerRound(
                    chineseCharacter, null, 14,
                    getElapsedTime(), getErrorCount())
            }

            setLevelFinished(false)
        } catch (e: Exception) {
            AnalyticsHelper.getInstance().logError(this, "ANALYTICS_ERROR_JUEGO_PINYIN_CARD")
        }
    }
    override fun initGameData() {
        gamePlayedTime = "TIME_PLAYED_PINYIN_CARD"
        segmentPlayedTime = "SEGMENT_GAME_PINYIN_CARD_TIME"
        // The keys and attempt limit are set before the base call. The flags after it override
        // whatever the base call sets.
        setMaxAttempts(3)

        super.initGameData()
        setHintsEnabled(true)
        setRepeatEnabled(false)
        setSpeechEnabled(false)
        // 8 is the value of View.GONE.
        setHeaderVisibility(8)
    }

    override fun checkTutorial() {
        super.checkTutorial()
        val dataSource = ChineseRepository.getInstance()
        if (dataSource.shouldShowTutorial(this, "TUTORIAL_PINYIN_CARD")) {
            HomeScreen.showSnackBarWithDefaults(
                this, 0, "", R.drawable.tutorial_pinyin_card,
                "", dataSource.getGameStats(
                    this, "TIME_PLAYED_PINYIN_CARD",
                    "CONTADOR_ACIERTOS_PINYIN_CARD",
                    "CONTADOR_FALLOS_PINYIN_CARD"
                ), 3500, 500, false, 128, null
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setGameType(3)
        presenter = PinyinCardGamePresenter(this)
        logTag = PinyinCardGameView::class.java.simpleName
        setupWindow()
        // The layout is set before super.onCreate so findViewById in initViews can resolve the
        // views.
        setContentView(R.layout.activity_pinyin_card_game)
        super.onCreate(savedInstanceState)
        setTransitionDelay(150)
    }

    // Metodo necesario para conservar los textos de los botones
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Guardar el array de textos de los botones
        savedInstanceState.putSerializable("textoBotones", imArrayTexts)
        savedInstanceState.putSerializable("textoBotonesTraditional", imArrayTextsTradicional)
    }

    override fun onMaxErrorsReached(view: View?) {
        super.onMaxErrorsReached(view)
        meaningText?.visibility = View.VISIBLE
        pinyinText?.visibility = View.VISIBLE
    }

    override fun onWrongAnswer(view: View?) {
        super.onWrongAnswer(view)
        showOptionSolution(view)
        view?.isClickable = false
        characterScore = characterScore - 1
        TrophyManager.getInstance().showXp(this, pointsText, characterScore, false)
        view?.setBackgroundColor(colorRed)
        (view as Button).setTextColor(getAnsweredTextColor())
        SoundPoolPlayer.getInstance().playSound(this, 1)
        ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_PINYIN_CARD")
        // The 14 passed here is the same value given to registerRound and markCharacterLearned.
        // Keep them in step.
        ChineseRepository.getInstance().registerFailure(
            this, 14,
            chineseCharacter!!.getId()
        )
        // Evento de analítica
        AnalyticsHelper.getInstance().logGameResponse(this, "RESPONSE_PINYIN_CARD_WRONG")
        // A wrong answer that reaches the limit also reveals the translation and solution.
        if (getErrorCount() >= getMaxErrors()) {
            onMaxErrorsReached(view)
        }
    }

    /**
     * Throws if the character or either of its script forms is null.
     */
    /**
     * The text an option button shows for a character: its pinyin.
     */
    private fun getOptionText(character: ChineseCharacter?): String {
        return character?.getPinyin() ?: ""
    }

    private fun storeButtonTexts(index: Int, character: ChineseCharacter?) {
        imArrayTexts[index] = character!!.getSimplified()!!
        imArrayTextsTradicional[index] = character.getTraditional()!!
    }


    private fun highlightWrongAnswer(button: Button?, index: Int) {
        // Only disabled buttons are rewritten. The correct button keeps its plain pinyin because
        // its text matches the answer.
        if (button != null && isOptionDisabled(button.id, false)) {
            if (button.text != getOptionText(chineseCharacter)) {
                showOptionSolution(button)
            }
        }
    }
    open fun updateScoreAsync() {
        // Repository and analytics work runs off the main thread. The score is updated here, and
        // only the view update is posted back.
        Thread(Runnable {
            val dataSource = ChineseRepository.getInstance()
            dataSource.incrementCounter(this, "CONTADOR_ACIERTOS_PINYIN_CARD")
            if (isLearningMode()) {
                dataSource.markCharacterLearned(this, 14, numberId)
            }
            AnalyticsHelper.getInstance().logGameResponse(this, "RESPONSE_PINYIN_CARD_OK")

            // The first completion of a character is worth 5 points and repeats are worth 1.
            // Checking before marking it completed is what makes the 5 happen once.
            val levelFinished = dataSource.isGameItemCompleted(this, "Pinyin_Card", numberId)
            if (!levelFinished) {
                characterScore = characterScore + 5
                dataSource.addGameItem(this, "Pinyin_Card", numberId)
            } else {
                characterScore = characterScore + 1
            }
            // Views may only be touched on the UI thread, so the score display and achievement
            // check are posted there.
            runOnUiThread {
                TrophyManager.getInstance().showXp(this, pointsText, characterScore, true)
                checkTrophy(
                    "logroPinyinCard",
                    "Pinyin_Card", AppConfig.maxCharacterListeningPoints
                )
            }
        }).start()
    }

    override fun onCorrectAnswer(view: View?, character: ChineseCharacter?) {
        // The current character is set before the base call so the base handler sees the answered
        // character.
        chineseCharacter = character
        super.onCorrectAnswer(view, character)
        onRoundCompleted()
        view?.setBackgroundColor(colorGreen)
        (view as Button).setTextColor(getAnsweredTextColor())
        animateCorrectButton(view)

        button1?.isClickable = false
        button2?.isClickable = false
        button3?.isClickable = false
        button4?.isClickable = false
        // Llamada a funciones para cambiar de estado el boton definitivamente
        addClickedButton(button1!!.id)
        addClickedButton(button2!!.id)
        addClickedButton(button3!!.id)
        addClickedButton(button4!!.id)
        SoundPoolPlayer.getInstance().playSound(this, 0)
        meaningText?.visibility = View.VISIBLE
        pinyinText?.visibility = View.VISIBLE
        // Incrementa el contador
        updateScoreAsync()
        loadNextCharacter()
    }

    private fun populateChoices() {
        // Every index starts at 0. The correct button's index stays 0, so buttons filled after it
        // also reject index 0 through the "same as an earlier option" checks.
        randomId1 = 0
        randomId2 = 0
        randomId3 = 0
        randomId4 = 0
        val rand = Random()
        // A value from 1 to 4 that picks which button holds the correct pinyin. The other three
        // buttons are filled with distractors.
        val correctChoice = rand.nextInt(4) + 1

        // Each button animates from the colour it ended the last round with back to the default.
        // lastColors slots 0 to 3 match buttons 1 to 4.
        animateViewColor(button1!!, getDefaultButtonColor(), lastColors!![0])
        animateViewColor(button2!!, getDefaultButtonColor(), lastColors!![1])
        animateViewColor(button3!!, getDefaultButtonColor(), lastColors!![2])
        animateViewColor(button4!!, getDefaultButtonColor(), lastColors!![3])
        resetOptionButtons()

        button1?.setTextColor(getButtonTextColor())
        button2?.setTextColor(getButtonTextColor())
        button3?.setTextColor(getButtonTextColor())
        button4?.setTextColor(getButtonTextColor())
        // Resets any 80% size left over from a shown solution. textSize is in pixels, so
        // COMPLEX_UNIT_PX keeps it unscaled.
        button1?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        button2?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        button3?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        button4?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        val dataSource = ChineseRepository.getInstance()
        chineseCharacter = dataSource.getCharacterById(
                this@PinyinCardGameView,
                numberId, false
            )
        val tmpCharacters = dataSource.getAllCharacters(this@PinyinCardGameView, !isTraditionalHanzi)

        // Cada opción incorrecta no puede repetir otra opción, el carácter actual ni su respuesta
        when (correctChoice) {
            1 -> {
                storeButtonTexts(0, chineseCharacter)
                button1?.text = getOptionText(chineseCharacter!!)
            }
            else -> {
                // A distractor index is rejected if it equals the current character id or points
                // at a character with that id. Pinyin is not checked in this first draw.
                do {
                    randomId1 = rand.nextInt(tmpCharacters?.size!!)
                } while (randomId1 == numberId || tmpCharacters?.get(randomId1)?.getId() == numberId)
                // If the first draw shares the current character's pinyin, it is redrawn with the
                // pinyin check added. Without this, two buttons could show the right answer.
                if (getOptionText(tmpCharacters!![randomId1]) == chineseCharacter?.getPinyin()) {
                    do {
                        randomId1 = rand.nextInt(tmpCharacters.size)
                    } while (randomId1 == numberId || tmpCharacters[randomId1].getId() == numberId || chineseCharacter?.getPinyin() == getOptionText(tmpCharacters[randomId1]))
                }
                // Each slot records the current character's simplified and traditional forms, not
                // the distractor's. These arrays are what onSaveInstanceState persists.
                storeButtonTexts(0, chineseCharacter)
                button1?.text = getOptionText(tmpCharacters[randomId1])
            }
        }

        when (correctChoice) {
            2 -> {
                storeButtonTexts(1, chineseCharacter)
                button2?.text = getOptionText(chineseCharacter!!)
            }
            else -> {
                // Each later button also excludes the indexes already taken by earlier buttons.
                // This requires enough characters with a different pinyin, otherwise these loops
                // never end.
                do {
                    randomId2 = rand.nextInt(tmpCharacters?.size!!)
                } while (randomId2 == numberId || randomId2 == randomId1 || tmpCharacters?.get(randomId2)?.getId() == numberId)
                if (getOptionText(tmpCharacters!![randomId2]) == chineseCharacter?.getPinyin()) {
                    do {
                        randomId2 = rand.nextInt(tmpCharacters.size)
                    } while (randomId2 == numberId || randomId2 == randomId1 || tmpCharacters[randomId2].getId() == numberId || chineseCharacter?.getPinyin() == getOptionText(tmpCharacters[randomId2]))
                }
                button2?.text = getOptionText(tmpCharacters[randomId2])
                storeButtonTexts(1, chineseCharacter)
            }
        }

        when (correctChoice) {
            3 -> {
                storeButtonTexts(2, chineseCharacter)
                button3?.text = getOptionText(chineseCharacter!!)
            }
            else -> {
                do {
                    randomId3 = rand.nextInt(tmpCharacters?.size!!)
                } while (randomId3 == numberId || randomId3 == randomId1 || randomId3 == randomId2 || tmpCharacters?.get(randomId3)?.getId() == numberId)
                if (getOptionText(tmpCharacters!![randomId3]) == chineseCharacter?.getPinyin()) {
                    do {
                        randomId3 = rand.nextInt(tmpCharacters.size)
                    } while (randomId3 == numberId || randomId3 == randomId1 || randomId3 == randomId2 || tmpCharacters[randomId3].getId() == numberId || chineseCharacter?.getPinyin() == getOptionText(tmpCharacters[randomId3]))
                }
                button3?.text = getOptionText(tmpCharacters[randomId3])
                storeButtonTexts(2, chineseCharacter)
            }
        }

        when (correctChoice) {
            4 -> {
                storeButtonTexts(3, chineseCharacter)
                button4?.text = getOptionText(chineseCharacter!!)
            }
            else -> {
                do {
                    randomId4 = rand.nextInt(tmpCharacters?.size!!)
                } while (randomId4 == numberId || randomId4 == randomId1 || randomId4 == randomId2 || randomId4 == randomId3 || tmpCharacters?.get(randomId4)?.getId() == numberId)
                if (getOptionText(tmpCharacters!![randomId4]) == chineseCharacter?.getPinyin()) {
                    do {
                        randomId4 = rand.nextInt(tmpCharacters.size)
                    } while (randomId4 == numberId || randomId4 == randomId1 || randomId4 == randomId2 || randomId4 == randomId3 || tmpCharacters[randomId4].getId() == numberId || chineseCharacter?.getPinyin() == getOptionText(tmpCharacters[randomId4]))
                }
                button4?.text = getOptionText(tmpCharacters[randomId4])
                storeButtonTexts(3, chineseCharacter)
            }
        }
    }
}
