package com.cyrodor.baselibrary.mvp.view.games.words

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.data.ChineseRepository
import app.tutorial.AnalyticsHelper
import helpers.ErrorContext
import app.tutorial.SoundPoolPlayer
import app.tutorial.TextToSpeechHelper
import app.tutorial.TrophyManager
import helpers.AudioPlayer
import com.cyrodor.baselibrary.mvp.view.admin.AdminGeneratePostView
import config.AppConfig
import game.ChineseGameActivity
import model.ChineseCharacter
import presenter.GamePresenter
import res.DrawableIds
import res.LayoutIds
import res.StringIds
import res.ViewIds
import transitions.ActivityTransitions
import java.util.Random

open class MultiOptionGameView : ChineseGameActivity() {
    private var logoImageView: ImageView? = null
    private var bottomPanel: View? = null
    private var counterTextView: TextView? = null
    private var heartImageView: ImageView? = null

    /**
     * Puts the correct answer, s, on one randomly chosen button and a distinct distractor on each
     * of the other three. It needs at least three indices besides targetIndex whose hanzi differs
     * from the current one; with fewer, a draw loop never ends.
     */
    private fun setupOptions(s: String?) {

        // Drawn indices are always at least 1, so a reset value of 0 never matches an earlier slot
        // in the exclusion checks below.
        randomId1 = 0
        randomId2 = 0
        randomId3 = 0
        randomId4 = 0

        val num: Int
        val rand: Random = Random()
        // num is 1..4 and picks the button that carries the correct answer.
        num = rand.nextInt(4) + 1
        // Each button fades from neutral to the colour its slot got last round, correct or wrong,
        // before fillLastColors refills the array. lastColors must be non-null and hold at least
        // four entries.
        animateViewColor(button1, neutralColor, lastColors!![0])
        animateViewColor(button2, neutralColor, lastColors!![1])
        animateViewColor(button3, neutralColor, lastColors!![2])
        animateViewColor(button4, neutralColor, lastColors!![3])
        initLastColors()

        button1?.setTextColor(defaultTextColor)
        button2?.setTextColor(defaultTextColor)
        button3?.setTextColor(defaultTextColor)
        button4?.setTextColor(defaultTextColor)

        if (num == 1)
        {
            randomId1 = numberId
            button1?.setText(s)
        }else{
            do {
                // Character indices are 1-based: nextInt(characterCount) + 1 gives
                // 1..characterCount.
                randomId1 = rand.nextInt(totalCharacters) + 1
            } while (randomId1 == numberId ||
                    chineseCharacter?.hanzi() == getCharacterByIndex(randomId1)?.hanzi())
            button1?.setText(getOptionText(randomId1))
        }

        if (num == 2)
        {
            randomId2 = numberId
            button2?.setText(s)
        }else{
            do {
                // Each later slot also rejects the indices already drawn for earlier slots, so no
                // two buttons share a character.
                randomId2 = rand.nextInt(totalCharacters) + 1
            } while (randomId2 == numberId ||
                    randomId2 == randomId1 ||
                    chineseCharacter?.hanzi() == getCharacterByIndex(randomId2)?.hanzi())
            button2?.setText(getOptionText(randomId2))
        }

        if (num == 3)
        {
            randomId3 = numberId
            button3?.setText(s)
        }else{
            do {
                randomId3 = rand.nextInt(totalCharacters) + 1
            } while (randomId3 == numberId ||
                    randomId3 == randomId1 ||
                    randomId3 == randomId2  ||
                    chineseCharacter?.hanzi() == getCharacterByIndex(randomId3)?.hanzi())
            button3?.setText(getOptionText(randomId3))
        }

        if (num == 4)
        {
            randomId4 = numberId
            button4?.setText(s)
        }else{
            do {
                randomId4 = rand.nextInt(totalCharacters) + 1
            } while (randomId4 == numberId ||
                    randomId4 == randomId1 ||
                    randomId4 == randomId2  ||
                    randomId4 == randomId3  ||
                    chineseCharacter?.hanzi() == getCharacterByIndex(randomId4)?.hanzi())
            button4?.setText(getOptionText(randomId4))
        }
    }

    private fun getCharacterByIndex(index: Int): ChineseCharacter? {
        return if (AppConfig.isMultiMeaning()) {
            ChineseRepository.getInstance().findCharacterDetailed(this, index, isTraditionalHanzi)
        } else {
            ChineseRepository.getInstance().findCharacter(this, index, isTraditionalHanzi)
        }
    }

    private fun getOptionText(index: Int): String? {
        if (AppConfig.isMultiMeaning())
        {
            val c = getCharacterByIndex(index)
            // Multi-meaning entries separate senses with "|". For example, "big|large" becomes
            // "big • large".
            return c?.meaning()?.replace("|", " \u2022 ")
        }
        else
        {
            val c = getCharacterByIndex(index)
            return c?.meaning()
        }
    }

    // Cuts the meaning short before the first letter it shares with the word itself
    private fun getHintText(index: Int): String {

        // Throws when no character exists for index.
        val current = getCharacterByIndex(index)!!

        var sentence: String = current.meaning().toString()
        var chinese: String = current.hanzi().toString()

        if (isTraditionalHanzi) chinese = current.traditional.toString()

        // Stops at the first hanzi (or alternate-text) character that also appears in the meaning.
        // Without such a character, the whole meaning is returned.
        for (element in chinese){

            if (sentence.contains(element)) {

                var phrase = ""

                // This index is a position within the meaning and shadows the character index
                // parameter.
                val index: Int = sentence.indexOf(element.toString())

                // Dropping two extra characters removes the text just before the match. For
                // example, "big (大) dog" has 大 at 5, giving substring(0, 3) = "big". A match at 1
                // or 2 keeps everything before it.
                if (index>2) phrase = sentence.substring(0, index-2)
                else if (index>0) phrase = sentence.substring(0, index)

                // A match at position 0 would leave nothing, so the full meaning is used.
                if (phrase == "") phrase = sentence

                return if (AppConfig.isMultiMeaning()) {
                    phrase.replace("|", " \u2022 ")
                } else {
                    phrase
                }

            }

        }

        return if (AppConfig.isMultiMeaning()) {
            sentence.replace("|", " \u2022 ")
        } else {
            sentence
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindTutorialButtons() {
        super.bindTutorialButtons()

        // Only ACTION_DOWN is handled. Returning false leaves the event unconsumed for the
        // button's own handling.
        button1?.setOnTouchListener(View.OnTouchListener { v, event ->

            if (event.actionMasked == MotionEvent.ACTION_DOWN) {

                if (!isButtonClicked(v.id)) {
                    // Correctness compares meanings, not indices, so a distractor with the same
                    // meaning as the current character also counts as correct.
                    if (getCharacterByIndex(randomId1)?.meaning() == chineseCharacter?.meaning()) {
                        onCorrectAnswer(button1, chineseCharacter)
                        // Stored so setupOptions animates this slot from the outcome colour next
                        // round.
                        lastColors!![0] = colorGreen
                    }
                    else {
                        onWrongAnswer(button1!!)

                        lastColors!![0] = colorRed
                    }
                }

            }
            false
        })


        button2?.setOnTouchListener(View.OnTouchListener { v, event ->

            if (event.actionMasked == MotionEvent.ACTION_DOWN) {

                if (!isButtonClicked(v.id)) {
                    if (getCharacterByIndex(randomId2)?.meaning() == chineseCharacter?.meaning()) {
                        onCorrectAnswer(button2, chineseCharacter)
                        lastColors!![1] = colorGreen
                    }
                    else {
                        onWrongAnswer(button2!!)

                        lastColors!![1] = colorRed
                    }
                }

            }
            false
        })

        button3?.setOnTouchListener(View.OnTouchListener { v, event ->

            if (event.actionMasked == MotionEvent.ACTION_DOWN){

                if(!isButtonClicked(v.id)){
                    if (getCharacterByIndex(randomId3)?.meaning() == chineseCharacter?.meaning()) {
                        onCorrectAnswer(button3, chineseCharacter)
                        lastColors!![2] = colorGreen
                    }
                    else {
                        onWrongAnswer(button3!!)

                        lastColors!![2] = colorRed
                    }
                }

            }
            false
        })

        button4?.setOnTouchListener(View.OnTouchListener { v, event ->

            if (event.actionMasked == MotionEvent.ACTION_DOWN){

                if(!isButtonClicked(v.id)){
                    if (getCharacterByIndex(randomId4)?.meaning() == chineseCharacter?.meaning()) {
                        onCorrectAnswer(button4, chineseCharacter)
                        lastColors!![3] = colorGreen
                    }
                    else {
                        onWrongAnswer(button4!!)

                        lastColors!![3] = colorRed
                    }
                }

            }
            false
        })

        // The long press is only registered when generation is enabled. It hands the current
        // hanzi, pinyin and the four button labels to AdminGeneratePostView.
        if (ChineseRepository.getInstance().isGenerateEnabled(this)) {

            leftImageView?.setOnLongClickListener {

                val intent = Intent(this, AdminGeneratePostView::class.java)
                intent.putExtra("KEY_POST_GAME_MODE", 1)
                intent.putExtra("CARACTERER_TO_OPEN", chineseCharacter)

                intent.putExtra("KEY_POST_GAME_HANZI", chineseCharacter?.hanzi())
                intent.putExtra("KEY_POST_GAME_PINYIN", pinyinText?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON1", button1?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON2", button2?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON3", button3?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON4", button4?.text)

                intent.let { startActivity(it) }

                ActivityTransitions.slideIn(this)
                true
            }
        }
    }

    override fun playGameAudio(show: Boolean) {
        AudioPlayer.getInstance().play(this, chineseCharacter?.audio)
    }

    override fun onResumeGame() {
        super.onResumeGame()
        playGameAudio()
    }

    override fun initViews() {
        pinyinText = findViewById(ViewIds.pinyinText)
        characterText = findViewById(ViewIds.characterText)
        logoImageView = findViewById(ViewIds.logoImage)
        button1 = findViewById(ViewIds.optionButton1)
        button2 = findViewById(ViewIds.optionButton2)
        button3 = findViewById(ViewIds.optionButton3)
        button4 = findViewById(ViewIds.optionButton4)
        pointsText = findViewById(ViewIds.scoreText)
        bottomPanel = findViewById(ViewIds.bottomPanel)
        leftImageView = findViewById(ViewIds.actionImage)
        helpImage = findViewById(ViewIds.hintImage)
        counterTextView = findViewById(ViewIds.counterText)
        donutProgress = findViewById(ViewIds.progressDonut)
        heartImageView = findViewById(ViewIds.heartImage)
        val style = AppConfig.AppConfigCompanion

        applyTypeface(arrayOf<TextView?>(characterText, pinyinText, button1, button2, button3, button4, pointsText), AppConfig.Fonts.regular)
        applyBackground(bottomPanel, style.backgroundColor)
        super.initViews()
        setupToolbarTitle(getString(StringIds.multiopcion), DrawableIds.multiOptionIcon)
        initOverlayViews()
        initTipViews()

        setupErrorReport(leftImageView, getString(StringIds.multiopcion), ErrorContext.build(this))
    }
    
    override fun refreshDisplay() {
        super.refreshDisplay()
        updateSentenceText()
    }

    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        pinyinText?.let {
            // currentCharacter must be non-null once the base state has been restored.
            it.text = getCharacterInfo(chineseCharacter!!)
        }
        updateSentenceText()
        characterText?.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun onWrongButton(clickedView: View?) {

        val buttonId: Int? = clickedView?.id

        // The else branch covers optionButton4 and any other or null view.
        val c: ChineseCharacter? = if (buttonId == button1?.id) {
                                    getCharacterByIndex(randomId1)
                                } else if (buttonId == button2?.id) {
                                    getCharacterByIndex(randomId2)
                                } else if (buttonId == button3?.id) {
                                    getCharacterByIndex(randomId3)
                                } else {
                                    getCharacterByIndex(randomId4)
                                }

        // Produces "word (pinyin): meaning". A null character or a view that is not a Button
        // throws here; the exception is printed and the label stays unchanged.
        try {
            (clickedView as Button).text = (getHanzi(c!!)
                    + " (" + getCharacterInfo(c)
                    + "): " + c?.meaning()!!)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun startNextRound(title: String?, iconResId: Int?) {
        super.startNextRound(title, iconResId)

        try {
            pinyinText?.visibility = View.INVISIBLE
            characterText?.visibility = View.INVISIBLE
            bottomPanel?.visibility = View.GONE


            currentTableName = "Multi_Opcion"
            setGameMode("Multi_Opcion")

            logGameStart(title, iconResId, gameMode)

            showCharacterInfo(getCharacterByIndex(numberId))

            // The pinyin and character stay invisible until revealCharacter runs 350 ms later.
            val tutoHandler = Handler(Looper.getMainLooper())
            tutoHandler.postDelayed({
                revealCharacter()
            }, 350L)

            refreshFavoriteIcon()

            updateLayout()

            logoImageView?.isClickable = true
            logoImageView?.setColorFilter(filterColor)


            // The score restarts at 0 each round. Wrong answers can take it below zero.
            characterScore = 0

            isAnswerLayoutVisible = true

            TrophyManager.getInstance().hideWithDelay(pointsText)

            // The correct button shows the shortened hint text, while distractors show their full
            // meaning. Answers are judged by meaning, not by label.
            setupOptions(getHintText(chineseCharacter?.id!!))

            if (AppConfig.isMultiMeaning())
            {
                if (isGameTutorialPending()) TextToSpeechHelper.INSTANCE.speak(this, chineseCharacter?.hanzi()!!, true)
            }
            else
            {
                if (ChineseRepository.getInstance().shouldShowTutorial(this, "TUTORIAL_MULTI_OPCION"))
                {
                    val tutoHandler = Handler(Looper.getMainLooper())
                    tutoHandler.postDelayed({
                        openTutorial()

                    }, 500L)


                    if (isGameTutorialPending()) showExercise(chineseCharacter, null, 1, exerciseTitle, accumulatedFails)
                }
            }

            // Input is disabled here, after the round is set up. Any exception above skips this
            // line and is only logged.
            inputEnabled = false
        }
        catch (e: Exception) {
            e.printStackTrace()
            (AnalyticsHelper.getLazyInstance().value as AnalyticsHelper).logError(this, "ERROR_JUEGO_MULTI_OPCION")
        }
    }

    private fun revealCharacter() {
        if (pinyinText != null) pinyinText!!.text = getCharacterInfo(chineseCharacter!!)
        updateSentenceText()
        if (characterText != null) characterText!!.visibility = View.VISIBLE
        clearClickedButtons()
    }


    private fun openTutorial() {
        playGameAudio()
    }

    open fun recordAnswer() {

        // The repository writes run off the main thread. Every view update and loadNextRound are
        // posted back with runOnUiThread.
        val thread: Thread = object : Thread() {
            override fun run() {

                if (AppConfig.isMultiMeaning()) {


                    // Hits are saved only while hitCount is below AppConfig.maxHits. The counter
                    // keeps increasing past it.
                    if (hitCount < AppConfig.maxHits)
                    {
                        ChineseRepository.getInstance().saveHits(this@MultiOptionGameView, numberId)
                    }

                    hitCount++
                }
                else {
                    ChineseRepository.getInstance().incrementCounter(this@MultiOptionGameView, "CONTADOR_ACIERTOS_MULTI_OPCION")

                    // Repository points are awarded only when the character is answered on the
                    // first attempt.
                    if (isFirstAttempt) {
                        ChineseRepository.getInstance().awardPoints(this@MultiOptionGameView, 1, numberId)
                    }


                    // Log de análisis de juego
                    (AnalyticsHelper.getLazyInstance().value as AnalyticsHelper).logGameResponse(this@MultiOptionGameView,
                            "RESPONSE_MULTI_OPCION_OK")

                    // Obtener trofeo
                    if (!ChineseRepository.getInstance().isTargetMastered(this@MultiOptionGameView, "Multi_Opcion", numberId)) {
                        // The first time this target is mastered in this mode it earns 5 points,
                        // and every later correct answer earns 1.
                        characterScore = characterScore + 5
                        ChineseRepository.getInstance().markTargetMastered(this@MultiOptionGameView, "Multi_Opcion", numberId)
                    }
                    else {
                        characterScore = characterScore + 1
                    }
                }

                runOnUiThread {

                    TrophyManager.getInstance().showXp(this@MultiOptionGameView, pointsText, characterScore, true)

                    checkTrophy("logroMultiOpcion", "Multi_Opcion", AppConfig.maxMultipleChoicePoints)

                    loadNextRound()
                }
            }
        }

        thread.start()
    }

    override fun onCorrectAnswer(tappedOption: View?, character: ChineseCharacter?) {

        showCharacterInfo(character)
        super.onCorrectAnswer(tappedOption, character)

        // All four buttons are disabled and marked answered before recordAnswer starts the next
        // round asynchronously, so no second option can be taken.
        disableButtons()
        animateViewColor(tappedOption, colorGreen, neutralColor)
        val button: Button = tappedOption as Button
        button.setTextColor(colorWhite)
        updateButtonSelection(tappedOption)
        button1?.isClickable = false
        button2?.isClickable = false
        button3?.isClickable = false
        button4?.isClickable = false

        // Each option button must be bound, or these calls throw.
        addClickedButton(button1?.id!!)
        addClickedButton(button2?.id!!)
        addClickedButton(button3?.id!!)
        addClickedButton(button4?.id!!)

        // Sound 0 is the correct-answer sound, and sound 1 in onWrongAnswer is the wrong-answer
        // sound.
        (SoundPoolPlayer.getInstanceLazy().value as SoundPoolPlayer).playSound(this, 0)

        pinyinText?.visibility = View.VISIBLE

        recordAnswer()

        showNextButton()
    }

    override fun initGameData() {
        // These keys match the ones read by getSummary in showTutorialPopup.
        gamePlayedTime = "TIME_PLAYED_MULTIOPCION"
        segmentPlayedTime = "GAME_MULTIOPCION_TIME"
        // Set before the base configuration runs. The flags below are assigned after it.
        maxTimeSeconds = 3

        super.initGameData()

        isTimerActive = true
        isTimerRunning = true

        headerVisibility = View.GONE
    }

    override fun showTutorialPopup() {

        super.showTutorialPopup()

        val crypt = ChineseRepository.getInstance()


        if (crypt.shouldShowTutorial(this, "TUTORIAL_MULTI_OPCION")) {



            showHelpDialog(
                0,
                "",
                DrawableIds.tutorialImage,
                "",
                crypt.getSummary(this, "TIME_PLAYED_MULTIOPCION", "CONTADOR_ACIERTOS_MULTI_OPCION", "CONTADOR_FALLOS_MULTI_OPCION"),
                3500,
                500
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter, class name, analytics and layout are all in place before super.onCreate
        // runs.
        presenter = GamePresenter(this)

        logTag = MultiOptionGameView::class.java.getSimpleName()

        initAnalytics()

        setContentView(LayoutIds.multiOptionGame)
        super.onCreate(savedInstanceState)
    }

    override fun showCharacterView(drawableView: View?) {

        super.showCharacterView(drawableView)

        pinyinText?.visibility = View.VISIBLE
    }

    override fun onWrongAnswer(btn: View?) {

        super.onWrongAnswer(btn)

        // The wrong button is relabelled with the full word, pinyin and meaning of the character
        // it stood for, then disabled so it cannot be tapped again.
        onWrongButton(btn)

        btn?.isClickable = false

        // Every wrong tap costs a point.
        characterScore--

        animateViewColor(btn, colorRed, neutralColor)

        (btn as Button).setTextColor(colorWhite)

        (SoundPoolPlayer.getInstanceLazy().value as SoundPoolPlayer).playSound(this, 1)

        // Counters, wrong-answer records and analytics are written only outside multi-meaning
        // mode.
        if (!AppConfig.isMultiMeaning()) {

            TrophyManager.getInstance().showXp(this, pointsText, characterScore, false)


            ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_MULTI_OPCION")

            // currentCharacter must be non-null here, or this throws.
            ChineseRepository.getInstance().recordWrongAnswer(this, 1, chineseCharacter?.id!!)

            // Log de análisis de juego
            (AnalyticsHelper.getLazyInstance().value as AnalyticsHelper).logGameResponse(this, "RESPONSE_MULTI_OPCION_WRONG")
        }

        // Once attempts reach maxAttempts, the character view is shown.
        if (accumulatedFails >= maxAttempts) {
            showCharacterView(btn)
        }
    }

    override fun onPauseGame() {

        super.onPauseGame()

        playGameAudio()
    }
}
