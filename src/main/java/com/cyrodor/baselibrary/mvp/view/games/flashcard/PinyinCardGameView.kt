/*
 * Runs a four-choice quiz: the learner sees a character's animated image and translation, then
 * taps the button showing its pinyin. populateChoices puts the correct pinyin on a random button
 * and fills the other three with the pinyin of other characters from the repository list. The
 * touch listeners compare the tapped button's text with the current character's pinyin and call
 * onCorrectAnswer or onWrongAnswer. A wrong button is relabelled with its character and pinyin and
 * costs a point. A correct answer locks all four buttons, scores on a background thread and loads
 * the next character. lastColors, the option indexes and the per-button text arrays are shared
 * between these steps, and the text arrays and shrunken labels are rebuilt in restoreState after
 * recreation.
 */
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
import game.BaseFlashcardGameView
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import app.tutorial.CharacterHelper
import app.tutorial.IconTheme
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import model.ChineseCharacter as Character
import presenter.PinyinCardGamePresenter
import utils.FontUtils
import java.util.Random

/**
 * updateScoreAsync is the only member added here that is open; the private helpers are not, and
 * the rest are overrides of base hooks.
 */
open class PinyinCardGameView : BaseFlashcardGameView() {
    /**
     * Per-button simplified and traditional forms, where slot i belongs to button i+1.
     * storeButtonTexts fills them during populateChoices, and they survive recreation through
     * onSaveInstanceState and restoreState.
     */
    private var imArrayTexts = arrayOf("", "", "", "")
    private var imArrayTextsTradicional = arrayOf("", "", "", "")
    private var pinyinImage: ImageView? = null
    /**
     * These sizes are in pixels, as getTextSize returns them, so every setTextSize call here
     * passes COMPLEX_UNIT_PX. initViews replaces the starting 26 and 20 with button 1's size and
     * 80% of it; for example, 50px gives 40px.
     */
    private var textSize = 26f
    private var newTextSize = 20f


    @SuppressLint("ClickableViewAccessibility")
    override fun setupListeners() {
        super.setupListeners()
        // Configuración de listeners para los botones
        getBtnOption1()?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is handled, so an answer counts as soon as the finger lands.
                // This lock check is the gate on answering, because setting isClickable to false
                // does not stop an OnTouchListener from being called.
                if (!isButtonLocked(getBtnOption1()?.id!!)) {
                    // Correctness is decided by label text: it must equal the current character's
                    // pinyin, so populateChoices has to keep the pinyin on wrong options different
                    // from it. A label rewritten by showOptionSolution contains a newline and
                    // never matches.
                    if ((getBtnOption1() as Button).text.toString() == getOptionText(getCurrentCharacter()!!)) {
                        onCorrectAnswer(getBtnOption1(), getCurrentCharacter())
                        // lastColors slot 0 belongs to button 1, and slots 1 to 3 belong to
                        // buttons 2 to 4. populateChoices passes these stored colors to
                        // animateBackgroundColor on the next level.
                        lastColors!![0] = getCorrectColor()
                    } else {
                        onWrongAnswer(getBtnOption1())
                        lastColors!![0] = getWrongColor()
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the button's normal touch handling,
            // such as its pressed state and click dispatch, still runs.
            false
        }

        // Button 2 repeats the same logic with lastColors slot 1; buttons 3 and 4 follow with
        // slots 2 and 3.
        getBtnOption2()?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                if (!isButtonLocked(getBtnOption2()?.id!!)) {
                    if ((getBtnOption2() as Button).text.toString() == getOptionText(getCurrentCharacter()!!)) {
                        onCorrectAnswer(getBtnOption2(), getCurrentCharacter())
                        lastColors!![1] = getCorrectColor()
                    } else {
                        onWrongAnswer(getBtnOption2())
                        lastColors!![1] = getWrongColor()
                    }
                }
            }
            false
        }

        getBtnOption3()?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                if (!isButtonLocked(getBtnOption3()?.id!!)) {
                    if ((getBtnOption3() as Button).text.toString() == getOptionText(getCurrentCharacter()!!)) {
                        onCorrectAnswer(getBtnOption3(), getCurrentCharacter())
                        lastColors!![2] = getCorrectColor()
                    } else {
                        onWrongAnswer(getBtnOption3())
                        lastColors!![2] = getWrongColor()
                    }
                }
            }
            false
        }

        getBtnOption4()?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                if (!isButtonLocked(getBtnOption4()?.id!!)) {
                    if ((getBtnOption4() as Button).text.toString() == getOptionText(getCurrentCharacter()!!)) {
                        onCorrectAnswer(getBtnOption4(), getCurrentCharacter()!!)
                        lastColors!![3] = getCorrectColor()
                    } else {
                        onWrongAnswer(getBtnOption4())
                        lastColors!![3] = getWrongColor()
                    }
                }
            }
            false
        }

        // With help enabled, a tap reveals the solution text and costs one point, the same penalty
        // as a wrong answer. The button then stays unclickable until startLevel makes it clickable
        // again.
        if (isHelpEnabled()) {
            getBtnHelp()?.setOnClickListener { v: View ->
                if (isClickAllowed()) {
                    if (!isButtonLocked(v.id)) {
                        AnimationHelper.getInstance().playAnimation(v.context, v)
                        getBtnHelp()?.setColorFilter(getHelpUsedColor())
                        getTxtSolution()?.visibility = View.VISIBLE
                        getBtnHelp()?.setClickable(false)
                        getBtnHelp()?.setAlpha(0.8f)
                        setScore(getScore() - 1)
                        TrophyManager.getInstance().updateScore(this, getTxtScore(), getScore(), false)
                        AnalyticsHelper.getInstance().logHelpGameClick(this)
                    }
                }
            }
        } else {
            // Without help, no click listener is attached, and the button is shown dimmed with the
            // disabled icon.
            getBtnHelp()?.setImageResource(R.drawable.ic_help_disabled)
            getBtnHelp()?.setAlpha(0.5f)
            getBtnHelp()?.setClickable(false)
        }
    }


    /**
     * Views are bound and fonts applied before super.initViews runs; the text sizes are read only
     * after it.
     */
    override fun initViews() {
        pinyinImage = this.findViewById<ImageView?>(R.id.imgCharacter)
        this.setTxtSolution(this.findViewById(R.id.txtSolution))
        this.setTxtTranslation(this.findViewById(R.id.txtTranslation))
        this.setBtnOption1(this.findViewById(R.id.btnOption1))
        this.setBtnOption2(this.findViewById(R.id.btnOption2))
        this.setBtnOption3(this.findViewById(R.id.btnOption3))
        this.setBtnOption4(this.findViewById(R.id.btnOption4))
        this.setTxtScore(this.findViewById(R.id.txtScore))
        this.setBtnHelp(this.findViewById<ImageView>(R.id.btnHelp))
        setBtnAudio(findViewById<ImageView>(R.id.btnAudio))
        setImgGameIcon(findViewById<ImageView>(R.id.imgGameIcon))
        setImgLevel(findViewById<ImageView>(R.id.imgLevel))
        setImgFavorite(findViewById<ImageView>(R.id.imgFavorite))
        this.setTxtInstructions(this.findViewById(R.id.txtInstructions))
        setProgressTimer(findViewById<DonutProgress>(R.id.progressTimer))
        setBtnBack(findViewById<ImageView>(R.id.btnBack))

        FontUtils.setTypefaces(
            arrayOf(getTxtSolution(), getTxtTranslation(), getBtnOption1(), getBtnOption2(), getBtnOption3(), getBtnOption4(), getTxtScore()),
            AppConfig.Fonts.getRegular()
        )
        FontUtils.setTypeface(
            getTxtInstructions(), AppConfig.Fonts.getBold()
        )
        super.initViews()
        // Button 1's pixel size is used for all four buttons, and 80% of it is kept for the
        // two-line solution labels.
        textSize = getBtnOption1()?.textSize!!
        newTextSize = (getBtnOption1()?.textSize!! * 0.8).toFloat()
        setupToolbar(getString(R.string.pinyin_card_game), R.drawable.ic_pinyin_card)
        setupBanner()
        setupSounds()
        setupGameHeader(
            getImgGameIcon(),
            getString(R.string.pinyin_card_game),
            IconTheme.getThemeColor(this)
        )

    }

    /**
     * After the base refresh, every already-disabled wrong option is relabelled, so solution
     * labels shown before the refresh appear again.
     */
    override fun refreshButtons() {
        super.refreshButtons()
        updateCharacterViews()
        // Mostrar la solución en los botones ya descartados
        highlightWrongAnswer(getBtnOption1(), 0)
        highlightWrongAnswer(getBtnOption2(), 1)
        highlightWrongAnswer(getBtnOption3(), 2)
        highlightWrongAnswer(getBtnOption4(), 3)
    }

    /**
     * The two arrays are read under the same keys onSaveInstanceState writes, so the keys in both
     * methods must stay identical.
     */
    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        // Obtener el array de textos de los botones
        imArrayTexts = bundle.getSerializable("textoBotones") as Array<String>
        imArrayTextsTradicional = bundle.getSerializable("textoBotonesTraditional") as Array<String>
        textSize = getBtnOption1()?.textSize!!
        newTextSize = (getBtnOption1()?.textSize!! * 0.8).toFloat()
        // Para no perder el tamaño del texto en caso de que se sobrepase el tamaño de la letra y breakline los textos se escalan al 80%
        if (getBtnOption1()?.text?.toString()?.contains("\n") == true) {
            getBtnOption1()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
        if (getBtnOption2()?.text?.toString()?.contains("\n") == true) {
            getBtnOption2()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
        if (getBtnOption3()?.text?.toString()?.contains("\n") == true) {
            getBtnOption3()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
        if (getBtnOption4()?.text?.toString()?.contains("\n") == true) {
            getBtnOption4()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
        // Here the text views and image are refreshed at once, without the delays startLevel uses.
        updateCharacterViews()
        getTxtTranslation()?.setText(getCurrentCharacter()?.getTranslation())
        // Actualizar el gif correctamente
        loadGif(
            pinyinImage!!,
            CharacterHelper.getInstance()
                .getCharacterGif(this, resources, getCurrentCharacter(), true)
        )
        pinyinImage?.visibility = View.VISIBLE
    }

    /**
     * Muestra en el botón el carácter de la opción junto a su texto de respuesta
     */
    @SuppressLint("SetTextI18n")
    override fun showOptionSolution(view: View?) {
        // Maps the button to the option index populateChoices chose for it; any other view, null
        // included, falls to option 4's index. The slot holding the correct answer keeps index 0,
        // and callers in this class pass only buttons whose label is not the correct pinyin.
        val tmpCharacters = ChineseRepository.getInstance().getCharacters(this@PinyinCardGameView)
        val correctCharIndex = when (view?.id) {
            getBtnOption1()?.id -> getOptionIndex1()
            getBtnOption2()?.id -> getOptionIndex2()
            getBtnOption3()?.id -> getOptionIndex3()
            else -> getOptionIndex4()
        }

        val tmpCharacter = tmpCharacters!![correctCharIndex]
        val btnEvent = view as Button
        // The label becomes the getCharacterText value, a newline, then the pinyin in brackets,
        // such as "(mā)" on the second line. It is drawn at 80% size to fit two lines, and
        // restoreState recognises these labels by the newline.
        btnEvent.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        btnEvent.text = getCharacterText(tmpCharacter) + "\n(" + getOptionText(tmpCharacter) + ")"
    }


    override fun startLevel(
        previousLvl: String?,
        lvlLevelId: Int?
    ) {
        super.startLevel(previousLvl, lvlLevelId)
        // Everything after super.startLevel sits in one try block. An exception stops the
        // remaining setup, including populateChoices and setLevelFinished(false), and is only
        // logged to analytics.
        try {
            getTxtSolution()?.visibility = View.INVISIBLE
            getTxtTranslation()?.visibility = View.INVISIBLE
            pinyinImage?.visibility = View.INVISIBLE
            getTxtInstructions()?.visibility = View.GONE
            setGameName("Pinyin_Card")
            registerGamePlayed("Pinyin_Card")

            setupLevel(previousLvl, lvlLevelId, getLevels())
            // The character set here is replaced in populateChoices by the one looked up from
            // getCharacterId().
            val tmpAvailableCharacters =
                ChineseRepository.getInstance()
                    .getNextCharacter(this@PinyinCardGameView, getCharacterId(), getStudyMode())
            setCurrentCharacter(tmpAvailableCharacters)

            // Both posted blocks call getCurrentCharacter() when they run, not when they are
            // posted, so they see the character populateChoices sets below. The image block (350
            // ms) runs before the text block (500 ms).
            Handler(Looper.getMainLooper()).postDelayed({

                updateCharacterViews()
                getTxtTranslation()?.setText(getCurrentCharacter()?.getTranslation())
            }, 500)
            Handler(Looper.getMainLooper()).postDelayed({
                loadGif(
                    pinyinImage!!,
                    CharacterHelper.getInstance()
                        .getCharacterGif(this, resources, getCurrentCharacter(), true)
                )
                pinyinImage?.visibility = View.VISIBLE
                onCharacterImageShown()
            }, 350)
            resetTimer()
            startTimer()
            getBtnAudio()?.setClickable(true)
            getBtnAudio()?.setColorFilter(getIconColor())
            // Help is re-enabled here because a used hint leaves it unclickable for the rest of
            // the level.
            getBtnHelp()?.setClickable(true)
            getBtnHelp()?.setColorFilter(getIconColor())
            // The score restarts at 0 on every level.
            setScore(0)
            setPlaying(true)
            TrophyManager.getInstance().resetScore(getTxtScore())

            // Obtener las opciones para mostrar en la pregunta
            populateChoices()
            // Review mode skips recording the round. 14 is the same value passed to
            // registerFailure and markCharacterLearned.
            if (!isReviewMode()) {
                registerRound(
                    getCurrentCharacter(), null, 14,
                    getElapsedTime(), getErrorCount())
            }

            setLevelFinished(false)
        } catch (e: Exception) {
            AnalyticsHelper.getInstance().logError(this, "ANALYTICS_ERROR_JUEGO_PINYIN_CARD")
        }
    }
    /**
     * The keys and the attempt limit are set before super.initGameConfig. The hint, repeat and
     * speech flags are set after it, so they override any value it assigns. 8 is the value of
     * View.GONE.
     */
    override fun initGameConfig() {
        setTimePlayedKey("TIME_PLAYED_PINYIN_CARD")
        setSegmentKey("SEGMENT_GAME_PINYIN_CARD_TIME")
        setMaxAttempts(3)

        super.initGameConfig()
        setHintsEnabled(true)
        setRepeatEnabled(false)
        setSpeechEnabled(false)
        setHeaderVisibility(8)
    }

    override fun checkTutorial() {
        // The stats keys match those written by updateScoreAsync, onWrongAnswer and
        // initGameConfig, so the tutorial receives this game's own time and hit and miss counters.
        super.checkTutorial()
        val dataSource = ChineseRepository.getInstance()
        if (dataSource.shouldShowTutorial(this, "TUTORIAL_PINYIN_CARD")) {
            showTutorial(
                0, "", R.drawable.tutorial_pinyin_card,
                "", dataSource.getGameStats(
                    this, "TIME_PLAYED_PINYIN_CARD",
                    "CONTADOR_ACIERTOS_PINYIN_CARD",
                    "CONTADOR_FALLOS_PINYIN_CARD"
                ), 3500, 500
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Game type, presenter, screen name, window and layout are all set before super.onCreate
        // runs, so the ids initViews looks up exist in the content view by then.
        setGameType(3)
        setPresenter(PinyinCardGamePresenter(this))
        setScreenName(PinyinCardGameView::class.java.simpleName)
        setupWindow()
        setContentView(R.layout.activity_pinyin_card_game)
        super.onCreate(savedInstanceState)
        setTransitionDelay(150)
    }

    // Metodo necesario para conservar los textos de los botones
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // These keys must match the ones restoreState reads, and the arrays are cast back to
        // Array<String> there.
        super.onSaveInstanceState(savedInstanceState)
        // Guardar el array de textos de los botones
        savedInstanceState.putSerializable("textoBotones", imArrayTexts)
        savedInstanceState.putSerializable("textoBotonesTraditional", imArrayTextsTradicional)
    }

    /**
     * Reveals the translation and solution once attempts run out. onWrongAnswer calls it when the
     * error count reaches the maximum.
     */
    override fun onMaxErrorsReached(view: View?) {
        super.onMaxErrorsReached(view)
        getTxtTranslation()?.visibility = View.VISIBLE
        getTxtSolution()?.visibility = View.VISIBLE
    }

    /**
     * Super runs first; then the button is relabelled with its own character and pinyin, disabled,
     * and charged one point. For example, a score of 4 becomes 3, and nothing here stops the score
     * from going below zero.
     */
    override fun onWrongAnswer(view: View?) {
        super.onWrongAnswer(view)
        showOptionSolution(view)
        view?.isClickable = false
        setScore(getScore() - 1)
        TrophyManager.getInstance().updateScore(this, getTxtScore(), getScore(), false)
        view?.setBackgroundColor(getWrongColor())
        (view as Button).setTextColor(getAnsweredTextColor())
        SoundPoolPlayer.getInstance().playSound(this, 1)
        ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_PINYIN_CARD")
        ChineseRepository.getInstance().registerFailure(
            this, 14,
            getCurrentCharacter()!!.getId()
        )
        // Evento de analítica
        AnalyticsHelper.getInstance().logEvent(this, "RESPONSE_PINYIN_CARD_WRONG")
        // Because the test is >=, a count that has passed the limit still reveals the answer.
        if (getErrorCount() >= getMaxErrors()) {
            onMaxErrorsReached(view)
        }
    }

    /**
     * The text an option button shows for a character: its pinyin.
     */
    private fun getOptionText(character: Character?): String {
        // A null character yields an empty string instead of throwing.
        return character?.getPinyin() ?: ""
    }

    private fun storeButtonTexts(index: Int, character: Character?) {
        // Every slot receives the current character's forms, whichever option that slot shows. A
        // null character, or a null simplified or traditional form, throws here through !!.
        imArrayTexts[index] = character!!.getSimplified()!!
        imArrayTextsTradicional[index] = character.getTraditional()!!
    }


    private fun highlightWrongAnswer(button: Button?, index: Int) {
        // Only buttons that isOptionDisabled reports are checked, and a label equal to the correct
        // pinyin is left alone, so the correct button keeps plain pinyin.
        if (button != null && isOptionDisabled(button.id, false)) {
            if (button.text != getOptionText(getCurrentCharacter())) {
                showOptionSolution(button)
            }
        }
    }
    open fun updateScoreAsync() {
        // Repository and analytics work runs off the main thread. The score change and the view
        // update are posted back.
        Thread(Runnable {
            val dataSource = ChineseRepository.getInstance()
            dataSource.incrementCounter(this, "CONTADOR_ACIERTOS_PINYIN_CARD")
            if (isLearningMode()) {
                dataSource.markCharacterLearned(this, 14, getCharacterId())
            }
            AnalyticsHelper.getInstance().logEvent(this, "RESPONSE_PINYIN_CARD_OK")

            // Completion is checked before it is set, so only the first correct answer for a
            // character marks it complete.
            val levelFinished = dataSource.isCharacterCompleted(this, "Pinyin_Card", getCharacterId())
            if (!levelFinished) {
                dataSource.setCharacterCompleted(this, "Pinyin_Card", getCharacterId())
            }
            // The score is changed only on the UI thread, like every other score change, so the
            // score, its display and achievement check are posted there.
            runOnUiThread {
                // The first completion earns 5 points and later ones earn 1. For example, a score
                // of 3 becomes 8 the first time and 4 afterwards.
                setScore(getScore() + if (!levelFinished) 5 else 1)
                TrophyManager.getInstance().updateScore(this, getTxtScore(), getScore(), true)
                checkAchievement(
                    "logroPinyinCard",
                    "Pinyin_Card", AppConfig.getAchievementGoal()
                )
            }
        }).start()
    }

    override fun onCorrectAnswer(view: View?, character: Character?) {
        // The tapped character becomes current before super.onCorrectAnswer runs, so
        // getCurrentCharacter() returns it during that call.
        setCurrentCharacter(character)
        super.onCorrectAnswer(view, character)
        onRoundCompleted()
        view?.setBackgroundColor(getCorrectColor())
        (view as Button).setTextColor(getAnsweredTextColor())
        animateCorrectButton(view)

        // All four buttons, not only the tapped one, are made unclickable and locked, so the touch
        // listeners' lock check rejects any further taps this round.
        getBtnOption1()?.isClickable = false
        getBtnOption2()?.isClickable = false
        getBtnOption3()?.isClickable = false
        getBtnOption4()?.isClickable = false
        // Llamada a funciones para cambiar de estado el boton definitivamente
        lockButton(getBtnOption1()!!.id)
        lockButton(getBtnOption2()!!.id)
        lockButton(getBtnOption3()!!.id)
        lockButton(getBtnOption4()!!.id)
        SoundPoolPlayer.getInstance().playSound(this, 0)
        getTxtTranslation()?.visibility = View.VISIBLE
        getTxtSolution()?.visibility = View.VISIBLE
        // Incrementa el contador
        updateScoreAsync()
        // The score update runs on its own thread while loadNextCharacter runs immediately, so the
        // new points are applied by a later UI-thread post, after this method returns.
        loadNextCharacter()
    }

    private fun populateChoices() {
        // Indexes restart at 0, and the slot holding the correct answer is never assigned, so it
        // stays 0.
        setOptionIndex1(0)
        setOptionIndex2(0)
        setOptionIndex3(0)
        setOptionIndex4(0)
        val rand = Random()
        // nextInt(4) returns 0 to 3, so correctChoice is 1 to 4; for example, 2 puts the answer on
        // button 3.
        val correctChoice = rand.nextInt(4) + 1

        animateBackgroundColor(getBtnOption1()!!, getDefaultButtonColor(), lastColors!![0])
        animateBackgroundColor(getBtnOption2()!!, getDefaultButtonColor(), lastColors!![1])
        animateBackgroundColor(getBtnOption3()!!, getDefaultButtonColor(), lastColors!![2])
        animateBackgroundColor(getBtnOption4()!!, getDefaultButtonColor(), lastColors!![3])
        resetOptionButtons()

        getBtnOption1()?.setTextColor(getButtonTextColor())
        getBtnOption2()?.setTextColor(getButtonTextColor())
        getBtnOption3()?.setTextColor(getButtonTextColor())
        getBtnOption4()?.setTextColor(getButtonTextColor())
        // Restores the full size on every button, undoing the 80% size showOptionSolution gave
        // relabelled ones.
        getBtnOption1()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        getBtnOption2()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        getBtnOption3()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        getBtnOption4()?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        val dataSource = ChineseRepository.getInstance()
        // The current character is re-read from getCharacterId(), and the answer and every check
        // below use this lookup.
        setCurrentCharacter(
            dataSource.getCharacterById(
                this@PinyinCardGameView,
                getCharacterId()
            )
        )
        val tmpCharacters = dataSource.getCharacters(this@PinyinCardGameView)

        // Cada opción incorrecta no puede repetir otra opción, el carácter actual ni su respuesta
        when (correctChoice) {
            1 -> {
                storeButtonTexts(0, getCurrentCharacter())
                getBtnOption1()?.text = getOptionText(getCurrentCharacter()!!)
            }
            else -> {
                // Draws until the list index differs from getCharacterId() and the character there
                // has a different id. The second loop runs only if that draw shares the answer's
                // pinyin, and it adds the pinyin check. The list must hold enough qualifying
                // characters, or these loops never end.
                do {
                    setOptionIndex1(rand.nextInt(tmpCharacters?.size!!))
                } while (getOptionIndex1() == getCharacterId() || tmpCharacters?.get(getOptionIndex1())?.getId() == getCharacterId())
                if (getOptionText(tmpCharacters!![getOptionIndex1()]) == getCurrentCharacter()?.getPinyin()) {
                    do {
                        setOptionIndex1(rand.nextInt(tmpCharacters.size))
                    } while (getOptionIndex1() == getCharacterId() || tmpCharacters[getOptionIndex1()].getId() == getCharacterId() || getCurrentCharacter()?.getPinyin() == getOptionText(tmpCharacters[getOptionIndex1()]))
                }
                storeButtonTexts(0, getCurrentCharacter())
                getBtnOption1()?.text = getOptionText(tmpCharacters[getOptionIndex1()])
            }
        }

        when (correctChoice) {
            2 -> {
                storeButtonTexts(1, getCurrentCharacter())
                getBtnOption2()?.text = getOptionText(getCurrentCharacter()!!)
            }
            else -> {
                do {
                    // Slot 2 also rejects slot 1's index, and slots 3 and 4 add each earlier index
                    // in turn. For example, with the answer on button 1, getOptionIndex1() is 0,
                    // so index 0 is refused. Wrong options differ by index, but two of them may
                    // still share pinyin.
                    setOptionIndex2(rand.nextInt(tmpCharacters?.size!!))
                } while (getOptionIndex2() == getCharacterId() || getOptionIndex2() == getOptionIndex1() || tmpCharacters?.get(getOptionIndex2())?.getId() == getCharacterId())
                if (getOptionText(tmpCharacters!![getOptionIndex2()]) == getCurrentCharacter()?.getPinyin()) {
                    do {
                        setOptionIndex2(rand.nextInt(tmpCharacters.size))
                    } while (getOptionIndex2() == getCharacterId() || getOptionIndex2() == getOptionIndex1() || tmpCharacters[getOptionIndex2()].getId() == getCharacterId() || getCurrentCharacter()?.getPinyin() == getOptionText(tmpCharacters[getOptionIndex2()]))
                }
                getBtnOption2()?.text = getOptionText(tmpCharacters[getOptionIndex2()])
                storeButtonTexts(1, getCurrentCharacter())
            }
        }

        when (correctChoice) {
            3 -> {
                storeButtonTexts(2, getCurrentCharacter())
                getBtnOption3()?.text = getOptionText(getCurrentCharacter()!!)
            }
            else -> {
                do {
                    setOptionIndex3(rand.nextInt(tmpCharacters?.size!!))
                } while (getOptionIndex3() == getCharacterId() || getOptionIndex3() == getOptionIndex1() || getOptionIndex3() == getOptionIndex2() || tmpCharacters?.get(getOptionIndex3())?.getId() == getCharacterId())
                if (getOptionText(tmpCharacters!![getOptionIndex3()]) == getCurrentCharacter()?.getPinyin()) {
                    do {
                        setOptionIndex3(rand.nextInt(tmpCharacters.size))
                    } while (getOptionIndex3() == getCharacterId() || getOptionIndex3() == getOptionIndex1() || getOptionIndex3() == getOptionIndex2() || tmpCharacters[getOptionIndex3()].getId() == getCharacterId() || getCurrentCharacter()?.getPinyin() == getOptionText(tmpCharacters[getOptionIndex3()]))
                }
                getBtnOption3()?.text = getOptionText(tmpCharacters[getOptionIndex3()])
                storeButtonTexts(2, getCurrentCharacter())
            }
        }

        when (correctChoice) {
            4 -> {
                storeButtonTexts(3, getCurrentCharacter())
                getBtnOption4()?.text = getOptionText(getCurrentCharacter()!!)
            }
            else -> {
                do {
                    setOptionIndex4(rand.nextInt(tmpCharacters?.size!!))
                } while (getOptionIndex4() == getCharacterId() || getOptionIndex4() == getOptionIndex1() || getOptionIndex4() == getOptionIndex2() || getOptionIndex4() == getOptionIndex3() || tmpCharacters?.get(getOptionIndex4())?.getId() == getCharacterId())
                if (getOptionText(tmpCharacters!![getOptionIndex4()]) == getCurrentCharacter()?.getPinyin()) {
                    do {
                        setOptionIndex4(rand.nextInt(tmpCharacters.size))
                    } while (getOptionIndex4() == getCharacterId() || getOptionIndex4() == getOptionIndex1() || getOptionIndex4() == getOptionIndex2() || getOptionIndex4() == getOptionIndex3() || tmpCharacters[getOptionIndex4()].getId() == getCharacterId() || getCurrentCharacter()?.getPinyin() == getOptionText(tmpCharacters[getOptionIndex4()]))
                }
                // This slot's text is stored after its label is set, the reverse of slot 1's
                // order; both steps are independent, so the order has no effect.
                getBtnOption4()?.text = getOptionText(tmpCharacters[getOptionIndex4()])
                storeButtonTexts(3, getCurrentCharacter())
            }
        }
    }
}
