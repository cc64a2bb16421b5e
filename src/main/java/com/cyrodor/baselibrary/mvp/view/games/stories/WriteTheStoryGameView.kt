package com.cyrodor.baselibrary.mvp.view.games.stories

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrodor.baselibrary.R
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

import adapters.StoryDetailAdapter
import adapters.WordAdapter

import config.AppConfig

import app.binding.MainListBinding

import model.ChineseCharacter as Character

import game.ChineseGameActivity

import listeners.AnswerListener
import listeners.ClickTracker
import listeners.StoryViewContract

import presenter.GamePresenter

import app.data.ChineseRepository

import ui.DialogUtils
import ui.ViewUtils

import app.tutorial.AnalyticsHelper
import app.tutorial.PetAnimations
import util.ResourceKeys
import app.tutorial.SoundPoolPlayer
import app.tutorial.StoryRepository
import app.tutorial.AnimationHelper
import app.tutorial.TrophyManager
import helpers.AudioPlayer

import java.util.Collections
import java.util.Random

/**
 * Activity principal del juego "Write The Story" (Escribe la Historia).
 * Consiste en reconstruir una historia tocando las palabras mezcladas para formar las frases correctas.
 */
open class WriteTheStoryGameView :
    ChineseGameActivity(),
    AnswerListener,
    ClickTracker,
    StoryViewContract {

    private var recyclerView3: RecyclerView? = null
    private var wordAdapter: WordAdapter? = null
    private var partAdapter: StoryDetailAdapter? = null
    private var storyLength = 0 // Longitud total de la historia en caracteres/palabras
    private var failCount = 0 // Errores cometidos
    private var completedCount = 0 // Caracteres/palabras acertados

    private var lastPlayedAudioPart = 0 // Última parte de la historia cuyo audio se hizo sonar
    private var isStoryHelpEnabled = false

    protected lateinit var binding: MainListBinding

    private var simplifiedWords = ArrayList<String>() // Palabras correctas en simplificado
    private var traditionalWords = ArrayList<String>() // Palabras correctas en tradicional
    private var simplifiedShuffled = ArrayList<String>() // Palabras mezcladas mostradas al usuario en simplificado (sin signos)
    private var traditionalShuffled = ArrayList<String>() // Palabras mezcladas mostradas al usuario en tradicional (sin signos)
    private var lastStoryId = ""
    private var storyTranslation = ""

    /** Muestra las partes de la historia una vez que ya se han cargado */
    private fun showStory() {
        setupAdapters()
        setupPartsList()
        updateCounters()

        binding.progressBar.visibility = View.GONE
        adView2()?.visibility = View.VISIBLE
        recyclerView3?.visibility = View.VISIBLE
        binding.secondText.visibility = View.VISIBLE
    }
    /** Muestra la traducción completa de la historia al finalizar */
    private fun showTranslation() {

        binding.fifthText.text = storyTranslation
        binding.fifthText.visibility = View.VISIBLE
        binding.scrollView.visibility = View.VISIBLE
    }
    /** Maneja la respuesta incorrecta, marcando la palabra pulsada y contabilizando el fallo */
    private fun notifyWrongAnswer(rv2Position: Int) {
        wordAdapter?.markWrong(rv2Position)

        onWrongAnswer(null)
    }
    /** Añade palabras al array destino ignorando los signos de puntuación (comas, puntos, etc.) */
    private fun addWordsWithoutPunctuation(
        source: ArrayList<String>,
        destiny: ArrayList<String>
    ) {
        // Each mark appears with and without a trailing space, because story tokens may carry one.
        // The same set is listed again in skipPunctuation, and the two must stay in step.
        val punctuationMarks = listOf("。", "。 ", ", ", ",", ".", ". ", "!", "! ", "?", "? ", ";", "; ", ":", ": ")
        for (word in source) if (word !in punctuationMarks)destiny.add(word)
    }
    /** Avanza la posición actual en la historia sin añadir puntos, usado para palabras de puntuación saltadas automáticamente */
    private fun advancePosition() {
        currentPosition++

        partAdapter?.setCurrentPosition(currentPosition)

        startGameAudio(false)
    }
    /** Verifica si la palabra pulsada corresponde con la palabra correcta en la posición actual de la historia */
    private fun checkAnswer(itemPosition: Int, lastKey: String) {
        logDebug(logTag(), "Last key = $lastKey")
        // Si el modo es tradicional, compara con traditionalWords, si no con simplifiedWords
        if (if (isTraditionalMode()) lastKey == traditionalWords[currentPosition] else lastKey == simplifiedWords[currentPosition])
            onCorrectAnswer(itemPosition) else notifyWrongAnswer(itemPosition)

        updateCounters()
    }
    /** Si la palabra actual es un signo de puntuación, la salta automáticamente */
    private fun skipPunctuation() {

        if (simplifiedWords.size > currentPosition) {
            val currentWord = simplifiedWords[currentPosition]

            when (currentWord) {
                "。", "。 ", "!", "! ", "?", "? ", ",", ", ", ".", ". ", ":", ": ", ";", "; " -> advancePosition()
            }
        }
    }
    /** Finaliza el juego al terminar la historia y se muestra la traducción */
    private fun checkStoryEnd() {

        // The round ends when the position reaches storyLength - 1. For a 40-token story, that is
        // position 39.
        if (currentPosition == storyLength - 1) {

            finishGame(null, null)
            showTranslation()
        }
    }
    /** Gestiona una acción correcta: elimina la palabra del panel, avanza al siguiente destino,
     * aplica anotaciones de puntos y trofeos, y reproduce la animación del personaje */
    private fun onCorrectAnswer(itemPosition: Int) {

        completedCount++
        hideEmptyLabel()

        wordAdapter?.markCorrect(itemPosition)

        // The tapped word leaves the shuffled lists at once, so later itemPosition indices refer
        // to the current list.
        // Elimina de los arrays mezclados la palabra acertada
        traditionalShuffled.removeAt(itemPosition)
        simplifiedShuffled.removeAt(itemPosition)
        wordAdapter?.removeWord(itemPosition)

        // Mueve a la siguiente palabra de la parte superior
        currentPosition++
        partAdapter?.setCurrentPosition(currentPosition)
        recyclerView?.smoothScrollToPosition(currentPosition)

        var points: Int = score()
        // Each correct word is worth 3 points, or 2 once help is on, or 1 if this story was
        // already marked completed. For example, a score of 10 becomes 13 without help.
        if (!ChineseRepository.instance.isCompleted(this, "Write_The_Story", currentId())) {
            points += if (isStoryHelpEnabled) 2 else 3  // 2 puntos si se usó ayuda, 3 puntos por defecto, 1 punto si ya se completó la historia entera
        } else {
            points += 1
        }
        setScore(points)

        TrophyManager.instance.updatePoints(this, pointsText(), score(), false)

        PetAnimations.play(successAnimation, animationContainer())

        // Reproduce el audio de la parte actual tras confirmar el éxito
        startGameAudio(false)
        checkStoryEnd()

        // This runs after the end check, and skips at most one punctuation token.
        // advancePosition moves the position forward without adding points.
        skipPunctuation()
    }
    /** Oculta la etiqueta inicial cuando el usuario acierta palabras o pide ayuda */
    private fun hideEmptyLabel() {

        if (binding.secondText.visibility == View.VISIBLE) binding.secondText.visibility = View.GONE
    }
    /** Muestra el texto indicador y reproduce el audio de la parte de la historia en la que se encuentra el usuario */
    private fun showPartNumber(part: Int) {

        // Part indices start at 0; the label shows them starting at 1.
        partLabel()?.text = getString(R.string.part) + " " + (part + 1)
        partLabel()?.visibility = View.VISIBLE

        AudioPlayer.getInstance().play(this, chineseStory?.parts?.get(part)?.audio)
        onPartAudioRequested()
    }
    /** Configura el adaptador principal de palabras mezcladas en el panel inferior */
    private fun setupAdapters() {
        // Asigna los arrays con las palabras mezcladas/sin puntuación a WordAdapter
        if (wordAdapter != null) {
            // An existing adapter keeps its list references. Its whole data set is refreshed here, so
            // the lists must be changed in place rather than replaced.
            wordAdapter?.notifyDataSetChanged()
        } else {
            recyclerView3?.setHasFixedSize(true)

            // A column-direction flexbox lays out the shuffled words.
            recyclerView3?.layoutManager = FlexboxLayoutManager(this, FlexDirection.COLUMN)

            wordAdapter = WordAdapter(
                this,
                simplifiedShuffled,
                traditionalShuffled
            )
            recyclerView3?.adapter = wordAdapter
        }
        recyclerView3?.smoothScrollToPosition(0)
    }
    /** Carga los datos estructurales de la historia (palabras correctas y mezcladas) en el hilo principal */
    private fun loadStoryData() {
        val currentStory = story()
        if (currentStory != null) {
            // storyLength counts every token, punctuation included, while the shuffled lists hold
            // only non-punctuation words.
            for (i in 0..<currentStory.parts.size) {

                val storyChunk = currentStory.parts[i]

                storyTranslation += storyChunk?.translation + ".\n\n"
                storyLength += storyChunk?.simplified?.size!!

                simplifiedWords.addAll(storyChunk?.simplified!!) // Array con la historia correcta, incluida la puntuación
                traditionalWords.addAll(storyChunk?.traditional!!)

                addWordsWithoutPunctuation(storyChunk?.simplified!!, simplifiedShuffled)  // Array con las partes de la historia sin puntuación para mezclar aleatoriamente
                addWordsWithoutPunctuation(storyChunk?.traditional!!, traditionalShuffled)
            }

            val seed = System.nanoTime()

            // Both lists are shuffled with the same seed so their orders match. onCorrectAnswer
            // removes the same index from each, which keeps simplified and traditional aligned
            // only while both lists are the same length after punctuation is dropped.
            Collections.shuffle(simplifiedShuffled, Random(seed))
            Collections.shuffle(traditionalShuffled, Random(seed))
        }
    }
    /** Actualiza el texto de los marcadores del juego: Cantidad de Aciertos, Errores y palabras restantes */
    @SuppressLint("SetTextI18n")
    open fun updateCounters() {

        if (binding.bottomPanel.visibility == View.INVISIBLE) {
            binding.bottomPanel.visibility = View.VISIBLE
        }

        // Landscape puts label and number on one line with ": "; portrait puts them on two lines.
        val salto = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ": " else "\n"
        binding.thirdText.text = "${getString(R.string.fails)}$salto$failCount"
        binding.firstText.text = "${getString(R.string.completed)}$salto$completedCount"
        // checkAnswer calls this after the tapped word is removed, so the size is the number of
        // words left. For example, 12 shuffled words show 12 remaining.
        binding.fourthText.text = "${getString(R.string.remaining)}$salto${simplifiedShuffled.size}"
    }

    /** Gestiona la reproducción de clips de audio según la parte de la historia resuelta. Se pasa true para forzar la reproducción, false para usar el auto-play. */
    @SuppressLint("SetTextI18n")
    override fun playGameAudio(forcePlayAudio: Boolean) {
        var currentPart = 0
        var partsLength = 0

        // Finds the part holding currentPosition by adding up part lengths, punctuation included.
        // With parts of 5, 7 and 4 tokens, position 6 passes only the first total (5), so the part
        // is 1. Position 16 passes all three, so the part equals parts.size.
        for (i in story()?.parts?.indices!!) {
            partsLength += story()?.parts!![i]?.simplified?.size!!

            if (currentPosition >= partsLength) {
                currentPart++
            }
        }

        // No delay for the first part, 1250 ms for later parts, and 3000 ms once every part is
        // done. In that last case nothing is played, because the guard below needs currentPart <
        // parts.size.
        val delayAudioStart = when {
            currentPart == story()?.parts?.size!! -> 3000 // Story completed
            currentPart > 0 -> 1250
            else -> 0
        }

        // Audio plays only when the part has changed, unless forced. lastPlayedAudioPart is set to
        // -1 at the start of a round so that part 0 still plays the first time.
        if (currentPart < story()?.parts?.size!! && (forcePlayAudio || lastPlayedAudioPart != currentPart)) {
            lastPlayedAudioPart = currentPart

            Handler(Looper.getMainLooper()).postDelayed({ showPartNumber(currentPart) }, delayAudioStart.toLong())
        }
    }

    override fun onTutorialFinished() {
        super.onTutorialFinished()

        startGameAudio() // Carga y reproduce el audio de la posición actual
    }
    override fun setupViews() {

        setImmersiveMode(true)

        setRecyclerView(findViewById<RecyclerView>(R.id.recyclerview2))
        recyclerView3 = findViewById<RecyclerView>(R.id.recyclerview3)
        setLinearList(findViewById<LinearLayout>(R.id.linearList))
        setReadPartButton(findViewById<ImageView>(R.id.readPart))
        setReadWordButton(findViewById<ImageView>(R.id.readWord))
        setMainButton(findViewById<ImageView>(R.id.button))
        setReadWritePartButton(findViewById<ImageView>(R.id.readWritePart))
        setWordTokenButton(findViewById<ImageView>(R.id.wordtoken))
        setDonutProgress(findViewById<DonutProgress>(R.id.donut_progress))
        setTapToGameText(findViewById<TextView>(R.id.taptogame))
        setButtonText(findViewById<TextView>(R.id.buttonText))

        val textViews: Array<TextView?> =
            arrayOf(pointsText(), binding.thirdText, binding.firstText, binding.fourthText)
        ViewUtils.setTextColor(textViews, AppConfig.AppConfigCompanion.textColor)
        ViewUtils.setTint(nextButton(), AppConfig.AppConfigCompanion.themeColor)

        super.setupViews()


        setToolbar(getString(R.string.writeTheStory), R.drawable.ic_write_the_story)

        bindOverlayLayout()
        bindTipLayout()

        setupHeader(headerIcon(), getString(R.string.writeTheStory), ResourceKeys.currentLanguage(this))
    }
    override fun onDialogResult(visibility: Int, id: String?, playState: Int) {
        // 1035 is the request code passed to showConfirmDialog in onBackPressed, so this handles
        // the "yes" of that exit dialog.
        if (visibility == 1035) exitOrGoHome()
        super.onDialogResult(visibility, id, playState)
    }
    override fun refreshColors() {
        super.refreshColors()
        wordAdapter?.refreshColors()
        partAdapter?.refreshColors()
    }
    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)

        simplifiedWords = savedInstanceState.getSerializable("arraySimplified") as ArrayList<String>
        traditionalWords = savedInstanceState.getSerializable("arrayTraditional") as ArrayList<String>
        simplifiedShuffled = savedInstanceState.getSerializable("arraySimplifiedShuffle") as ArrayList<String>
        traditionalShuffled = savedInstanceState.getSerializable("arrayTraditionalShuffle") as ArrayList<String>
        // Key names must match onSaveInstanceState exactly, spelling included.
        storyLength = savedInstanceState.getInt("storyLenght")
        failCount = savedInstanceState.getInt("failCount")
        completedCount = savedInstanceState.getInt("completedCount")
        currentPosition = savedInstanceState.getInt("currentWriteTheStoryPosition")
        lastPlayedAudioPart = savedInstanceState.getInt("lastPlayedAudioPart")
        lastStoryId = savedInstanceState.getString("lastStoryId").toString()
        storyTranslation = savedInstanceState.getString("storyTranslation").toString()
        // The flag was stored with putSerializable, so it is read back the same way and cast.
        isStoryHelpEnabled = savedInstanceState.getSerializable("isHelpEnabled") as Boolean

        // wordAdapter is still null after recreation, so showStory builds a new adapter from the
        // restored lists.
        showStory()
        partAdapter?.setCurrentPosition(currentPosition)

        if (isStoryHelpEnabled) {
            partAdapter?.enableHelp()
        }
        recyclerView?.smoothScrollToPosition(currentPosition)

        if (savedInstanceState.containsKey("lblEmptyStoryVisibility")) {
            binding.secondText.visibility = savedInstanceState.getInt("lblEmptyStoryVisibility")
        }
        if (savedInstanceState.containsKey("lblTranslationVisibility")) {
            binding.fifthText.visibility = savedInstanceState.getInt("lblTranslationVisibility")
        }
        if (savedInstanceState.containsKey("scrollViewTranslationVisibility")) {
            binding.scrollView.visibility = savedInstanceState.getInt("scrollViewTranslationVisibility")
        }

        // This key is not written in onSaveInstanceState here, so the visibility is applied only
        // if another writer stored it.
        if (savedInstanceState.containsKey("pointsVisivility")) {
            pointsText()?.visibility = savedInstanceState.getInt("pointsVisivility")
        }

        if (pointsText()?.visibility == View.VISIBLE) {
            TrophyManager.instance.updatePoints(this, pointsText(), score(), false)
        }
        // A restored game that had already reached the end shows the translation again.
        if (currentPosition >= storyLength - 1) {
            showTranslation()
            recyclerView?.smoothScrollToPosition(0)
        }
    }

    override fun configureDefaults() {

        // 0.4 is the played ratio that pickRandomId compares against before it switches to the
        // in-order scan.
        setProgressRatio(0.4)
        setLevelCount(3)

        super.configureDefaults()
    }

    override fun startNextRound(gamename: String?, gametype: Int?) {
        super.startNextRound(gamename, gametype)
        try {
            nextButton()?.visibility = View.GONE
            binding.scrollView.visibility = View.GONE
            // These resets must happen before startLoadingStory, because loadStoryData appends to
            // the lists and adds to storyLength and storyTranslation rather than replacing them.
            simplifiedWords.clear()
            traditionalWords.clear()
            simplifiedShuffled.clear()
            traditionalShuffled.clear()
            currentPosition = 0
            storyLength = 0
            // -1 matches no part index, so the first startGameAudio call of the round plays part
            // 0.
            lastPlayedAudioPart = -1
            failCount = 0
            completedCount = 0
            storyTranslation = ""

            setTableName("Write_The_Story")

            getRandomId("Write_The_Story", gameMode)
            prepareRound(gamename, gametype, selectedDifficulty())
            // Throws if the item has no storyId. The catch below logs the failure, so the round
            // does not start.
            val storyId = ChineseRepository.instance.getStoryItem(this, currentId())?.storyId!!
            setStory(ChineseRepository.instance.getStory(this, storyId))

            lastStoryId = story()?.id!!

            setScore(0)
            setRoundActive(true)
            hintButton()?.isClickable = true
            hintButton()?.setColorFilter(defaultColor())
            isStoryHelpEnabled = false

            TrophyManager.instance.resetPoints(pointsText())

            startLoadingStory()

            setLoading(false)
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsHelper.instance.logError(this, "ANALYTICS_ERROR_JUEGO_WRITE_THE_STORY")
        }
    }

    override fun onExamStarted() {
        isExamMode = true
    }

    override fun getRandomId(tablename: String, difficulty: Int) {

        val rnd = Random()
        if (AppConfig.isProVersion || !isDemoMode()) {
            // Once more than progressRatio of the stories has been played (e.g. 21 of 50 with
            // ratio 0.4), but not all of them, stories are scanned in order from nextUnplayedId.
            // The first one not completed and different from the last played story is chosen.
            if (playedCount() > totalCount() * progressRatio() && playedCount() < totalCount()) {
                var selectValue = nextUnplayedId(tablename, difficulty)

                while (true) {
                    setCurrentId(selectValue)

                    while (true) {
                        // Devuelve la primera historia no completada y distinta de la última jugada
                        if (!ChineseRepository.instance.isCompleted(this, tablename, currentId()) &&
                            ChineseRepository.instance.getStoryItem(this, currentId())?.storyId != lastStoryId) return

                        if (currentId() < totalCount()) {
                            selectValue = currentId() + 1
                            break
                        }
                        // When the scan passes the last id it restarts at 1 and clears
                        // lastStoryId, so the last played story can be picked again.
                        lastStoryId = ""
                        setCurrentId(1)
                    }
                }
            }

            // Draws a random id 1 to 4 times; only the last draw is kept. Ids run from 1 to
            // totalCount inclusive.
            val randomCycles = rnd.nextInt(4) + 1

            for (i in 0..<randomCycles) {
                setCurrentId(rnd.nextInt(totalCount()) + 1)
            }
            while (true) {
                val story = ChineseRepository.instance.getStoryItem(this, currentId())

                // Draws again until the story differs from the one just played.
                if (story?.storyId != lastStoryId) return
                setCurrentId(rnd.nextInt(totalCount()) + 1)
            }
        }
        // A non-premium demo always plays story id 1.
        setCurrentId(1)
    }

    /**
     * Ejecuta en segundo plano la actualización de contadores y puntos al completar la historia
     */
    open fun updateStatsAsync() {
        // The repository and score work runs on a background thread. The view updates go back
        // through runOnUiThread.
        Thread {
            val repo = ChineseRepository.instance

            repo.incrementCounter(
                this,
                "CONTADOR_ACIERTOS_WRITE_THE_STORY"
            )
            if (isRankingEnabled()) {
                repo.registerSuccess(
                    this,
                    20,
                    currentId()
                )
            }

            AnalyticsHelper.instance.logEvent(
                this,
                "RESPONSE_WRITE_THE_STORY_WRONG"
            )

            // The first completion adds 50 points and marks the story completed. Later completions
            // add 1. From then on, onCorrectAnswer also awards only 1 point per word for this
            // story.
            if (!repo.isCompleted(
                    this,
                    "Write_The_Story",
                    currentId()
                )
            ) {
                var points: Int = score()
                points += 50
                setScore(points)

                repo.markCompleted(
                    this,
                    "Write_The_Story",
                    currentId()
                )
            } else {
                var points: Int = score()
                points += 1
                setScore(points)
            }

            runOnUiThread {
                TrophyManager.instance.updatePoints(
                    this,
                    pointsText(),
                    score(),
                    true
                )

                checkTrophy("logroWriteTheStory", "Write_The_Story", AppConfig.maxWriteStoryPoints)
            }
        }.start()
    }

    override fun finishGame(linearList: View?, character: Character?) {
        super.finishGame(linearList, character)
        stopTimer()
        SoundPoolPlayer.getInstanceLazy().play(this, 0)

        updateStatsAsync()

        // The next button appears 1 second after the game finishes.
        nextButton()?.postDelayed({ nextButton()?.visibility = View.VISIBLE }, 1000)
    }

    override fun isIntersticialAllowed(position: Int): Boolean {
        return false
    }

    override fun initGameData() {
        setTimerEnabled(true)

        setGameLevel(2)
        setLivesEnabled(false)
        setTimePlayedKey("TIME_PLAYED_WRITE_THE_STORY")
        setSegmentKey("SEGMENT_GAME_WRITE_THE_STORY")
        super.initGameData()
        // Set after super.initGameData, so this value is the one that stays.
        setGameType(1)
    }

    protected fun getFailCount(): Int {
        return failCount
    }

    override fun onBackPressed() {
        // Asks for confirmation only after at least one correct word, and only while neither the
        // overlay nor the tip layout is visible.
        if (!isExitConfirmed() && completedCount>0 && overlayLayout()?.visibility != View.VISIBLE && tipLayout()?.visibility != View.VISIBLE) {
            DialogUtils.showConfirmDialog(
                this,
                this,
                getString(R.string.exitGameTitle),
                getString(R.string.exitGameMessage),
                getString(R.string.yes),
                getString(R.string.no),
                1035,
                "",
                -1
            )
            return
        }
        super.onBackPressed()
    }
    override fun onCreate(bundle: Bundle?) {
        setPresenter(GamePresenter(this))
        setLogTag(WriteTheStoryGameView::class.java.simpleName)
        initAnalytics()
        // The binding is created before super.onCreate, and setupViews reads from it.
        binding = MainListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(bundle)

        setStartDelay(250)
    }
    override fun onPause() {
        super.onPause()

        pauseGame()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        savedInstanceState.putSerializable("arraySimplified", simplifiedWords)
        savedInstanceState.putSerializable("arrayTraditional", traditionalWords)
        savedInstanceState.putSerializable("arraySimplifiedShuffle", simplifiedShuffled)
        savedInstanceState.putSerializable("arrayTraditionalShuffle", traditionalShuffled)
        savedInstanceState.putInt("storyLenght", storyLength)
        savedInstanceState.putInt("failCount", failCount)
        savedInstanceState.putInt("completedCount", completedCount)
        savedInstanceState.putInt("currentWriteTheStoryPosition", currentPosition)
        savedInstanceState.putInt("lastPlayedAudioPart", lastPlayedAudioPart)
        savedInstanceState.putString("lastStoryId", lastStoryId)
        savedInstanceState.putString("storyTranslation", storyTranslation)
        savedInstanceState.putSerializable("isHelpEnabled", isStoryHelpEnabled)

        // These visibilities are restored only when their keys are present, because restoreState
        // checks containsKey first.
        savedInstanceState.putInt("lblEmptyStoryVisibility", binding.secondText.visibility)
        savedInstanceState.putInt("lblTranslationVisibility", binding.fifthText.visibility)
        savedInstanceState.putInt("scrollViewTranslationVisibility", binding.scrollView.visibility)
    }
    override fun pauseGame() {
        hideAdTip()
    }
    /** Añade uno al contador de fallos, resta un punto y ejecuta el sonido */
    override fun onWrongAnswer(view: View?) {
        super.onWrongAnswer(view)
        failCount++

        var points: Int = score()
        // Nothing here stops the score going below zero, so repeated errors can make it negative.
        points -= 1
        setScore(points)

        TrophyManager.instance.updatePoints(this, pointsText(), score(), false)

        SoundPoolPlayer.getInstanceLazy().play(this, 1)

        ChineseRepository.instance.incrementCounter(
            this,
            "CONTADOR_FALLOS_WRITE_THE_STORY"
        )

        ChineseRepository.instance.registerFailure(
            this,
            20,
            currentId()
        )
        AnalyticsHelper.instance.logEvent(
            this,
            "RESPONSE_WRITE_THE_STORY_WRONG"
        )
    }
    override fun onAdClosed() {
        super.onAdClosed()

        startGameAudio()
    }
    /**
     * Vuelve atrás al pulsar el icono de inicio
     */
    override fun bindHomeIcon() {
        super.bindHomeIcon()

        homeButton()?.setOnClickListener {
            if (canClick()) {
                onBackPressed()
            }
        }
    }
    /**
     * Recibe la posición y la palabra pulsada en el panel de palabras mezcladas
     */
    override fun onKeyClick(position: Int, rv2LastKey: String) {
        checkAnswer(position, rv2LastKey)
    }
    /**
     * Escucha la pulsación larga en el listado de partes de la historia
     */
    override fun onWordLongClick(position: Int, word: String) {
        onWordClick(position, word)
    }
    /**
     * Escucha el click en el listado de partes de la historia
     */
    override fun onWordClick(position: Int, word: String) {
        // Only words already solved, before currentPosition, open a search.
        if (position < currentPosition) openSearchResult(word)
    }

    override fun bindTutorialButtons() {
        super.bindTutorialButtons()
        audioButton()?.setOnClickListener { v ->
            if (canClick()) {
                AnimationHelper.getInstance().animateClick(this, v)
                AnimationHelper.getInstance()
                    .animateColor(audioButton(), activeColor(), defaultColor())

                startGameAudio()
            }
        }

        val ajuda = helpButton()
        if (ajuda != null) {
            if (isHelpAvailable()) {
                helpButton()?.setOnClickListener { v ->
                    if (canClick()) {
                        if (isLocked(v.id)) return@setOnClickListener
                        AnimationHelper.getInstance().animateClick(this, v)

                        hideEmptyLabel()

                        ajuda.setColorFilter(activeColor())
                        // Help can be used once per round. The button stays unclickable until
                        // startNextRound resets it, and from then on each correct word is worth 2
                        // points instead of 3.
                        isStoryHelpEnabled = true
                        partAdapter?.enableHelp()
                        ajuda.isClickable = false
                        ajuda.alpha = 0.8f

                        TrophyManager.instance.updatePoints(
                            this,
                            pointsText(),
                            score(),
                            false
                        )

                        AnalyticsHelper.instance.logHelpUsed(this)
                    }
                }
            } else {
                // When help is not available the button is only dimmed and disabled, and no
                // listener is attached.
                ajuda.setImageResource(R.drawable.ic_help_disabled)
                ajuda.alpha = 0.5f
                ajuda.isClickable = false
            }
        }
    }

    /** Inicializa el adaptador con las partes de la historia */
    private fun setupPartsList() {
        val mFlexboxLayoutManager = FlexboxLayoutManager(this)
        adView2()?.layoutManager = mFlexboxLayoutManager

        partAdapter = StoryDetailAdapter(this, story(), true)
        adView2()?.adapter = partAdapter
    }
    /** Inicia el proceso de carga asíncrona en hilo paralelo */
    private fun startLoadingStory() {

        // Loading the story runs off the main thread. The word lists are built and views are
        // touched only inside runOnUiThread.
        Thread {
            // Preparar las partes de la historia para el adaptador
            StoryRepository.getLazyInstance()
                .cacheStoryParts(this, story())

            runOnUiThread {
                loadStoryData()

                if (shouldShowTutorial("TUTORIAL_WRITE_THE_STORY")) {
                    startGameAudio() // Carga y reproduce el audio de la posición actual
                }

                // showStory runs 500 ms after loading finishes.
                Handler(Looper.getMainLooper()).postDelayed({ showStory() }, 500)
            }

        }.start()
    }
}
