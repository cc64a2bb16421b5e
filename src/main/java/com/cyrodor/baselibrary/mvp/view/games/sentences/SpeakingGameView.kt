/*
 * Runs one pronunciation round at a time: it shows a Chinese sentence, opens the system speech
 * recognizer, and scores the text that comes back. startNextRound resets the widgets and the
 * score, loads a question, and 500 ms later refreshPromptDelayed shows the sentence and starts the
 * countdown. A tap on the speak button launches recognition with request code 1024, and
 * onActivityResult passes the first result string to processSpeechResult. That method compares the
 * answer with the expected text and calls either onCorrectAnswer or onWrongAnswer. These methods
 * share the round score, the speak button's text and colors, lastColors[0], and the bottom-bar
 * views, which onSaveInstanceState and restoreState carry across recreation.
 */
package com.cyrodor.baselibrary.mvp.view.games.sentences

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.view.ViewAnimations
import com.cyrodor.baselibrary.R
import com.cyrodor.baselibrary.mvp.presenter.games.sentences.SpeakingGamePresenter
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import app.data.ChineseRepository
import display.ScreenMetrics
import html.HtmlTextFormatter
import game.SentenceGameView
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import app.tutorial.IconTheme
import helpers.IntentLauncher
import app.tutorial.SoundPoolPlayer
import helpers.TextHighlighter
import app.tutorial.TrophyManager
import model.ChineseCharacter as AnswerOption
import pinyin.PinyinTools
import utils.FontUtils
import ui.PopupHelper

/**
 * Pantalla del juego de práctica por voz.
 * Muestra una frase y reconoce la respuesta hablada del alumno
 * mediante el reconocimiento de voz del sistema.
 */
class SpeakingGameView : SentenceGameView() {

    /**
     * Read from a dimension resource in initGameSettings and saved and restored through the
     * bundle. clearRoundState applies it to the speak button every round, so it has to be set
     * before the first clearRoundState call.
     */
    private var defaultTextSize: Float? = null // null = no guardado aun

    // --- variables globales ---
    private var sentenceLabel: TextView? = null
    /**
     * Receives the same text as sentenceLabel in updateSentenceText. initViews makes it pulse, and
     * it sits inside sentenceBottomContainer.
     */
    private var sentenceBottomLabel: TextView? = null
    /**
     * Filled with the answer text only when the first hint is used. startNextRound clears and
     * hides it.
     */
    private var resultLabel: TextView? = null
    /**
     * Made visible only after the recognizer launches without throwing. onActivityResult hides it
     * again for request code 1024 whatever the result code is.
     */
    private var sentenceBottomContainer: LinearLayout? = null
    /**
     * Shows the recognized text after a wrong answer. It is hidden on a correct answer and cleared
     * at the start of each round.
     */
    private var lastAttemptLabel: TextView? = null

    /**
     * Procesa el resultado del reconocimiento de voz.
     * Normaliza pinyin, verifica el resultado y muestra feedback visual.
     */
    @SuppressLint("SetTextI18n")
    private fun processSpeechResult(answer: String?) {
        if (answer != null) {
            // The answer is checked against two targets: the main sentence text, fetched with the
            // flag true, and the secondary text. Each target is normalized the same way as the
            // spoken answer, so the comparison works on like forms.
            var result = PinyinTools.getInstance().normalize(getSentenceText(getCurrentSentence(), true))
            var result_una_letra = PinyinTools.getInstance().normalize(getSecondarySentenceText(getCurrentSentence()))
            var data = PinyinTools.getInstance().normalize(answer)
            // The presenter adjusts the normalized answer toward each target separately. The flag
            // is false for the main text and true for the secondary text, and each returned string
            // replaces its own answer copy.
            data = (getPresenter() as SpeakingGamePresenter).matchRecognizedText(result, data, false)
            var data_una_letra = PinyinTools.getInstance().normalize(answer)
            data_una_letra = (getPresenter() as SpeakingGamePresenter).matchRecognizedText(result_una_letra, data_una_letra, true)
            val data_real = getSentenceText(getCurrentSentence(), true)
            // The button echoes the matched text with the expected sentence's closing punctuation.
            // "!!" is tested before "!" because a sentence ending in "!!" also ends in "!". For
            // example, data "你好" against expected "你好!!" shows "你好!!" and not "你好!".
            if (data_real.endsWith("?")) {
                if (getSpeakButton() != null) getSpeakButton()!!.text = "$data?"
            } else if (data_real.endsWith("!!")) {
                if (getSpeakButton() != null) getSpeakButton()!!.text = "$data!!"
            } else if (data_real.endsWith("!")) {
                if (getSpeakButton() != null) getSpeakButton()!!.text = "$data!"
            } else {
                if (getSpeakButton() != null) getSpeakButton()!!.text = data
            }
            // Formats the button using the matched text without the punctuation that was added
            // above.
            AnimationHelper.getInstance().formatChineseText(data!!, getSpeakButton())
            // Success means containment, not equality, on either target. If result is "abc" and
            // data is "ab", the answer counts as correct even when the secondary check fails.
            if (result.contains(data) || result_una_letra.contains(data_una_letra)) {
                logDebug(tag, "-> ---- GOOGLE VOICE SUCCESS ----\ndata = $result / $result_una_letra \nresult = $data / $data_una_letra")
                onCorrectAnswer(getSpeakButton(), null)
                // Returning here is the only path that skips the onWrongAnswer call below.
                return
            } else {
                logDebug(tag, "-> ---- GOOGLE VOICE FAIL ----\ndata = $result / $result_una_letra \nrecognitionResult = $data / $data_una_letra")
            }
        }
        // Reached when no answer came back or when neither target contained the matched text.
        onWrongAnswer(getSpeakButton())
    }

    /**
     * Lanza el diálogo de reconocimiento de voz del sistema.
     * Abre la UI nativa de speech-to-text con la frase como protompt.
     */
    private fun startSpeechRecognition() {
        // Asks for free-form recognition in the zh_CN locale. The prompt is the localized "speech"
        // string, then the display sentence on a new line.
        var i = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh_CN")
        i.putExtra(RecognizerIntent.EXTRA_PROMPT, this@SpeakingGameView.getString(R.string.speech) + "\n" + getDisplaySentence(getCurrentSentence()))
        try {
            // 1024 is the request code that onActivityResult checks. The bottom bar is shown only
            // when the launch did not throw.
            this@SpeakingGameView.startActivityForResult(i, 1024)
            sentenceBottomContainer?.visibility = View.VISIBLE
        } catch (e: Exception) {
            // startActivityForResult throws when no activity handles the recognizer intent. The
            // popup uses code 1029, which onPopupResult answers by opening speech setup.
            PopupHelper.showPopup(this@SpeakingGameView, this@SpeakingGameView, this@SpeakingGameView.getString(R.string.result_error_not_recognized), this@SpeakingGameView.getString(R.string.accept), this@SpeakingGameView.getString(R.string.cancel), "", 1029, "", -1)
        }

    }

    /**
     * Taps are ignored while isInteractive is false. That is the only gate before the recognizer
     * opens.
     */
    private fun onSpeakClick(view: View) {
        if (isInteractive()) {
            startSpeechRecognition()
        }
    }

    /**
     * The first hint costs 5 points and disables its own button. It shows the answer in both the
     * answer label and resultLabel, and it records that the hint was used. isRepeatedClick filters
     * repeated taps on the same view id.
     */
    private fun onHintClick(view: View) {
        if (isInteractive() && !isRepeatedClick(view.id)) {
            AnimationHelper.getInstance().animateClick(this, getFirstHelpButton())
            setAnswerHintUsed(true)
            getFirstHelpButton()?.setColorFilter(getUsedHintColor())
            getAnswerLabel()?.visibility = View.VISIBLE
            getFirstHelpButton()?.isClickable = false
            getFirstHelpButton()?.alpha = 0.8f
            setScore(getScore() - 5)
            resultLabel?.text = getAnswerText(getCurrentSentence())
            resultLabel?.visibility = View.VISIBLE
            TrophyManager.getInstance().showXp(this, getPointsLabel(), getScore(), false)
            AnalyticsHelper.getInstance().logHintUsed(this)
            updateSentenceText()
        }
    }

    /**
     * The second hint costs only 1 point and reveals the translation. Unlike the first hint, it
     * does not set the answer-hint flag.
     */
    private fun onRevealClick(view: View) {
        if (isInteractive() && !isRepeatedClick(view.id)) {
            AnimationHelper.getInstance().animateClick(this, getSecondHelpButton())
            getSecondHelpButton()?.setColorFilter(getUsedHintColor())
            getSecondHelpButton()?.isClickable = false
            getSecondHelpButton()?.alpha = 0.8f
            setScore(getScore() - 1)
            getTranslationLabel()?.visibility = View.VISIBLE
            TrophyManager.getInstance().showXp(this, getPointsLabel(), getScore(), false)
            AnalyticsHelper.getInstance().logHintUsed(this)
        }
    }

    /**
     * Replays the sentence audio. Unlike the other handlers, it is not gated by isInteractive.
     */
    private fun onListenClick(view: View) {
        playSentenceAudio(getCurrentSentence())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupListeners() {
        super.setupListeners()

        // click en boton de articulacion
        getSpeakButton()?.setOnClickListener(View.OnClickListener { v -> onSpeakClick(v) })

        // clicks en ayudas
        if (areHintsEnabled()) {
            getFirstHelpButton()?.setOnClickListener(View.OnClickListener { v -> onHintClick(v) })
            getSecondHelpButton()?.setOnClickListener(View.OnClickListener { v -> onRevealClick(v) })
        }

        sentenceLabel?.setOnClickListener { v -> onListenClick(v) }
    }

    /**
     * Views are bound and handed to the base class through its setters before super.initViews
     * runs. initButtons and initControls run afterwards.
     */
    override fun initViews() {

        // frase principal
        sentenceLabel = findViewById(R.id.lblSpeakingSentence)
        // frase en barra inferior
        sentenceBottomLabel = findViewById(R.id.lblSentenceBottomBar)
        // resultado
        resultLabel = findViewById(R.id.lblSpeakingAnswer)
        // contenedor inferior
        sentenceBottomContainer = findViewById(R.id.lytSentenceBottomBar)
        // label intento incorrecto
        lastAttemptLabel = findViewById(R.id.lblLastAttempt)

        // btnGameBase1 is the speak button that every answer handler and clearRoundState read back
        // through getSpeakButton.
        setSpeakButton(findViewById<Button>(R.id.btnGameBase1))

        setXpLabel(findViewById<TextView>(R.id.lblXP))

        // vidas
        setLivesContainer(findViewById<LinearLayout>(R.id.lytGamesLives))

        setTranslationLabel(findViewById<TextView>(R.id.lblSpeakingTranslation))

        // imagen pista
        setHintImage(findViewById<ImageView>(R.id.btnSpeakingHint))
        setFirstHelpButton(findViewById<ImageView>(R.id.btnSpeakingMirror1))
        setSecondHelpButton(findViewById<ImageView>(R.id.btnSpeakingMirror2))
        // hint 1
        setHintLabel(findViewById<TextView>(R.id.lblSpeakingHint1))

        setMicImage(findViewById<ImageView>(R.id.btnMicGame))

        setSecondHintLabel(findViewById<TextView>(R.id.lblSpeakingHint2))

        // animacion logro
        setRewardAnimationView(findViewById<ImageView>(R.id.ivRewardAnimation))
        // agrega el control de progreso de los segundos
        setTimerProgress(findViewById<DonutProgress>(R.id.progSpeaking))


        // Four text views get the primary font, and the extra info view gets the secondary font.
        val aViews = arrayOf<TextView?>(getAnswerLabel(), getTranslationLabel(), getSpeakButton(), getPointsLabel())
        FontUtils.setFonts(aViews, AppConfig.Typefaces.getPrimaryFont())

        FontUtils.setFont(getExtraInfoView(), AppConfig.Typefaces.getSecondaryFont())


        super.initViews()

        // texto principal
        setHeaderTitle(getString(R.string.pronunciation), R.drawable.ic_pronunciation)

        // los botones
        initButtons()
        // inicializa controles
        initControls()

        val answerExcerciseImageView: ImageView? = getHeaderIcon()

        // Tints the header icon with the current theme's icon color.
        setupHeaderIcon(answerExcerciseImageView, getString(R.string.pronunciation), IconTheme.getIconColor(this))

        // animacion de un texto

        ViewAnimations.scaleXLoop(sentenceBottomLabel, 1f, 1.05f, 1250, 0, true, 6);
        // The X and Y loops get identical arguments, so the bottom label scales evenly between 1
        // and 1.05.
        ViewAnimations.scaleYLoop(sentenceBottomLabel, 1f, 1.05f, 1250, 0, true, 6);

    }


    /**
     * Returns false for every request code.
     */
    override fun consumesRequest(requestCode: Int): Boolean {
        val result = false
        return result
    }


    /**
     * Only popup code 1029, raised when the recognizer cannot start, is handled here. Every other
     * code goes to the superclass alone.
     */
    override fun onPopupResult(popUpCode: Int, result: String?, id: Int) {
        super.onPopupResult(popUpCode, result, id)
        when (popUpCode) {
            1029 -> IntentLauncher.launchSpeechSetup(this@SpeakingGameView)
        }
    }


    /**
     * Puts the speak button back in its prompt state: default size, "lets_talk" text, default
     * color, and clickable. The second button color comes from lastColors[0], which
     * onCorrectAnswer and onWrongAnswer record.
     */
    override fun clearRoundState() {
        super.clearRoundState()
        if (getSpeakButton() != null) getSpeakButton()!!.setTextSize(defaultTextSize!!)
        if (getSpeakButton() != null) getSpeakButton()!!.text = getString(R.string.lets_talk)
        if (getSpeakButton() != null) getSpeakButton()!!.setTextColor(getDefaultColor())
        if (getSpeakButton() != null) getSpeakButton()!!.isClickable = true
        setButtonColors(getSpeakButton(), getButtonColor(), lastColors!![0])
    }

    /**
     * Re-renders the sentence so pinyin or tone changes take effect.
     */
    override fun refreshTexts() {
        super.refreshTexts()
        updateSentenceText()
    }

    /**
     * The keys match those written in onSaveInstanceState. Bundle.getFloat returns 0f when
     * "defaultTextSize" was never saved.
     */
    override fun restoreState(inState: Bundle) {
        super.restoreState(inState)
        defaultTextSize = inState.getFloat("defaultTextSize")
        lastAttemptLabel?.text = inState.getString("lblLastAttemptText")
        lastAttemptLabel?.visibility = inState.getInt("lblLastAttemptVisibility")
        sentenceBottomLabel?.text = inState.getString("lblSentenceBottomText")
        sentenceBottomLabel?.visibility = inState.getInt("lblSentenceBottomVisibility")
        sentenceBottomContainer?.visibility = inState.getInt("sentenceBottomContainerVisibility")
        // In landscape the saved two-line text is joined onto one line to match onWrongAnswer's
        // landscape format. For example, "Answer:\nxyz" becomes "Answer: xyz".
        if (ScreenMetrics.isLandscape(this)) {
            lastAttemptLabel?.text = lastAttemptLabel?.text.toString().replace("\n", " ")
        }
        updateSentenceText()
        getAnswerLabel()?.text = getAnswerText(getCurrentSentence())
        getTranslationLabel()?.text = getCurrentSentence()?.translation ?: null
        sentenceLabel?.visibility = View.VISIBLE
    }

    /**
     * The level, the default text size and the time factor are set before super.initGameSettings
     * is called.
     */
    override fun initGameSettings() {
        setGameLevel(2)
        // guarda tamaño de letra por defecto
        defaultTextSize = resources.getDimension(R.dimen.question_text_testing)
        setTimeFactor(.5)
        super.initGameSettings()
    }


    /**
     * Asigna puntos al usuario en background thread.
     * Registra estadisticas y verifica achievements.
     */
    fun scorePointsInBackground() {
        // The completion check and score update run on the UI thread. The other repository and
        // analytics calls run off it, and the XP display and trophy check are posted back with
        // runOnUiThread.
        val firstCompletion = !ChineseRepository.getInstance().isCompleted(this, "Speaking", getGameId())
        // A first completion adds 10 points and any later one adds 3. A hint-free round starting
        // at 0 ends at 10 or 3; one that used the first hint ends at 5 or -2. firstCompletion is
        // fixed before the thread starts, so the markCompleted call below cannot change it.
        setScore(getScore() + if (firstCompletion) 10 else 3)
        object : Thread() {
            override fun run() {

                // incrementa el contador de aciertos del juego
                ChineseRepository.getInstance().incrementCounter(this@SpeakingGameView, "CONTADOR_ACIERTOS_SPEAKING")
                // The bonus is recorded only when bonuses are enabled.
                if (isBonusEnabled()) {
                    ChineseRepository.getInstance().addBonus(this@SpeakingGameView, 16, getGameId())
                }
                AnalyticsHelper.getInstance().logGameResponse(this@SpeakingGameView, "RESPONSE_SPEAKING_OK")


                // Uses the value captured on the UI thread, so completion is marked only on the
                // first correct round.
                if (firstCompletion) {
                    // si no lo hay
                    ChineseRepository.getInstance().markCompleted(this@SpeakingGameView, "Speaking", getGameId())
                }
                // showXp and checkTrophy touch views, so they are posted back to the UI thread.
                runOnUiThread({
                    TrophyManager.getInstance().showXp(this@SpeakingGameView, getPointsLabel(), getScore(), true)
                    checkTrophy("logroSpeaking", "Speaking", AppConfig.getAchievementThresholds())
                })
            }
        }.start()
    }


    /**
     * Every reset step sits in one try block. Any exception is logged to analytics, and the
     * remaining steps of that round's setup are skipped.
     */
    override fun startNextRound(country: String?, countryId: Int?) {
        super.startNextRound(country, countryId)
        try {

            setPaused(false)
            // oculta pregunta actual
            sentenceLabel?.visibility = View.INVISIBLE
            // oculta la respuesta
            getTranslationLabel()?.visibility = View.INVISIBLE
            getAnswerLabel()?.visibility = View.INVISIBLE
            getExtraInfoView()?.visibility = View.GONE
            // limpia label intento incorrecto
            lastAttemptLabel?.text = ""


            resultLabel?.text = ""
            resultLabel?.visibility = View.GONE


            setStatisticsSection("Speaking")


            // inicializa el id
            pickRandomId("Speaking", getCurrentLevel())
            loadQuestion(country, countryId, getCurrentLevel())
            setQuestionStats(ChineseRepository.getInstance().getQuestionStats(this, getGameId(), getGameKey()))


            // The sentence stays hidden for 500 ms. After that, refreshPromptDelayed shows it,
            // fills the answer and translation labels, and starts the countdown.
            Handler(Looper.getMainLooper()).postDelayed(Runnable { refreshPromptDelayed() }, 500)

            // clearRoundState also resets the speak button, and the lines below re-enable all
            // three buttons and clear the hint tints.
            clearRoundState()

            getSpeakButton()?.isClickable = true
            getFirstHelpButton()?.isClickable = true
            getSecondHelpButton()?.isClickable = true

            setAnswerHintUsed(false)

            getFirstHelpButton()?.setColorFilter(getDefaultColor())
            getSecondHelpButton()?.setColorFilter(getDefaultColor())

            setTimerEnabled(true)

            // The XP display is reset before the score goes back to 0.
            TrophyManager.getInstance().resetXp(getPointsLabel())

            // reinicia los puntos de la ronda
            setScore(0)

            // ocualta explicacion
            setExplanationVisible(false)



        } catch (ex: Exception) {
            AnalyticsHelper.getInstance().logError(this, "ANALYTICS_ERROR_JUEGO_SPEAKING")
        }


    }

    /**
     * Runs from the delayed handler in startNextRound. This is the point where the sentence
     * becomes visible and timing begins.
     */
    private fun refreshPromptDelayed() {
        updateSentenceText()
        getAnswerLabel()?.text = getAnswerText(getCurrentSentence())
        getTranslationLabel()?.text = getCurrentSentence()?.translation
        sentenceLabel?.visibility = View.VISIBLE
        startCountdown()
    }


    /**
     * Sets exam mode to true on every call.
     */
    override fun refreshExamState() {
        setExamMode(true)
    }


    /**
     * Locks the speak button, stops the countdown, and colors the button as correct. Recording the
     * color in lastColors[0] makes clearRoundState use it as the secondary color next round.
     */
    override fun onCorrectAnswer(pressedButton: View?, questionColumn: AnswerOption?) {
        super.onCorrectAnswer(pressedButton, questionColumn)
        updateSentenceText()
        getSpeakButton()?.isClickable = false
        lastAttemptLabel?.visibility = View.INVISIBLE
        getSpeakButton()?.setTextColor(getAnsweredTextColor())
        stopCountdown()
        setButtonColors(getSpeakButton(), getCorrectColor(), getCorrectSecondaryColor())
        lastColors!![0] = getCorrectColor()

        // reproduce sonido de correcto
        SoundPoolPlayer.getInstance().playSound(this, 0)

        getTranslationLabel()?.visibility = View.VISIBLE
        getAnswerLabel()?.visibility = View.VISIBLE

        // This round's points are added before scorePointsInBackground returns. Its repository
        // and analytics updates finish asynchronously.
        scorePointsInBackground()

        // Offered after the score has been updated and the background work has started.
        showRetryOrContinue()

    }

    @SuppressLint("SetTextI18n")
    override fun onWrongAnswer(element: View?) {
        super.onWrongAnswer(element)
        pauseCountdown()
        getSpeakButton()?.isClickable = false
        setLastAttemptText("(" + getString(R.string.answer_label) + ": " + getSpeakButton()?.text + ")")
        lastAttemptLabel?.text = getString(R.string.answer_label) + ":\n" + getSpeakButton()?.text
        // Portrait splits the label with a newline, and landscape replaces that with a single
        // line.
        if (ScreenMetrics.isLandscape(this)) {
            lastAttemptLabel?.text = getString(R.string.answer_label) + ": " + getSpeakButton()?.text
        }
        lastAttemptLabel?.visibility = View.VISIBLE
        setButtonColors(element, getWrongColor(), getButtonColor())
        lastColors!![0] = getWrongColor()
        getSpeakButton()?.setTextColor(getAnsweredTextColor())
        // Each wrong attempt costs 1 point. The failure is then recorded against the current
        // sentence id.
        setScore(getScore() - 1)
        TrophyManager.getInstance().showXp(this, getPointsLabel(), getScore(), false)
        SoundPoolPlayer.getInstance().playSound(this, 1)
        ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_SPEAKING")
        ChineseRepository.getInstance().registerFailure(this, 16, getCurrentSentence()?.id!!)
        AnalyticsHelper.getInstance().logGameResponse(this, "RESPONSE_SPEAKING_WRONG")

        updateRetryButton()
    }

    /**
     * The voice flag and the two tracking keys are set before super.initGame, and the lives limit
     * of 3 is set after it.
     */
    override fun initGame() {
        setVoiceGame(true)
        setTimePlayedKey("TIME_PLAYED_SPEAKING")
        setSegmentKey("SEGMENT_GAME_SPEAKING")
        super.initGame()
        setMaxLives(3)
    }

    /**
     * For request code 1024 the bottom bar is hidden whatever the result code. Only RESULT_OK goes
     * on to processSpeechResult with the first entry of EXTRA_RESULTS, so a cancelled dialog
     * triggers no answer handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1024) {
            sentenceBottomContainer?.visibility = View.GONE
            if (resultCode == RESULT_OK) {
                val results = intent?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                processSpeechResult(results!![0])
            }
        }
    }

    /**
     * The presenter set here must be a SpeakingGamePresenter, because processSpeechResult casts to
     * that type. The game type, tag, theme and layout are all in place before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setGameType(1)
        setPresenter(SpeakingGamePresenter(this))
        setTag(SpeakingGameView::class.java.simpleName)
        applyTheme()
        setContentView(R.layout.activity_speaking_game)
        super.onCreate(savedInstanceState)
        setEnterDelay(300)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Each visibility value, and defaultTextSize, is written only when it is non-null. The two
        // texts are always written.
        defaultTextSize?.let { savedInstanceState.putFloat("defaultTextSize", it) }
        lastAttemptLabel?.let { savedInstanceState.putInt("lblLastAttemptVisibility", it.visibility) }
        savedInstanceState.putString("lblLastAttemptText", lastAttemptLabel?.text.toString())
        sentenceBottomLabel?.let { savedInstanceState.putInt("lblSentenceBottomVisibility", it.visibility) }
        savedInstanceState.putString("lblSentenceBottomText", sentenceBottomLabel?.text.toString())
        sentenceBottomContainer?.let { savedInstanceState.putInt("sentenceBottomContainerVisibility", it.visibility) }
    }

    /**
     * Without pinyin or tones, both labels show the plain display sentence. Otherwise both get
     * identical HTML, built by aligning the normalized display sentence with the tone-stripped
     * pinyin syllables.
     */
    override fun updateSentenceText() {
        if (!isPinyinVisible() && !isTonesVisible()) {
            sentenceLabel?.text = getDisplaySentence(getCurrentSentence())
            sentenceBottomLabel?.text = getDisplaySentence(getCurrentSentence())
        } else {
            // frase resaltada segun su pinyin
            sentenceLabel?.text = HtmlTextFormatter.fromHtml(
                TextHighlighter.highlight(
                    getDisplaySentence(getCurrentSentence()),
                    PinyinTools.getInstance().alignSyllables(
                        PinyinTools.getInstance().normalize(getDisplaySentence(getCurrentSentence())),
                        PinyinTools.getInstance().splitSyllables(
                            PinyinTools.getInstance().stripTones(
                                PinyinTools.getInstance().normalize(getCurrentSentence()?.pinyin)
                            )
                        )
                    )
                )!!
            )
            sentenceBottomLabel?.text = HtmlTextFormatter.fromHtml(
                TextHighlighter.highlight(
                    getDisplaySentence(getCurrentSentence()),
                    PinyinTools.getInstance().alignSyllables(
                        PinyinTools.getInstance().normalize(getDisplaySentence(getCurrentSentence())),
                        PinyinTools.getInstance().splitSyllables(
                            PinyinTools.getInstance().stripTones(
                                PinyinTools.getInstance().normalize(getCurrentSentence()?.pinyin)
                            )
                        )
                    )
                )!!
            )
        }
        // Chinese text formatting is applied to both labels after their text is set, in either
        // branch.
        val sentence = getDisplaySentence(getCurrentSentence())
        AnimationHelper.getInstance().formatChineseText(sentence, sentenceLabel)
        AnimationHelper.getInstance().formatChineseText(sentence, sentenceBottomLabel)
    }

}
