/*
 * Runs a four-choice quiz in which the player matches the shown character to its meaning.
 * startGame hides the word and calls setupOptions to pick three wrong options and a random slot
 * for the right one, and the word is shown after a short delay. Touch listeners send each press to
 * markOptionAnswered or onWrongAnswer. A correct press disables all four buttons and starts
 * recordAnswer, whose background thread writes progress to ChineseRepository and then posts the
 * score change and loadNextRound back to the main thread. The option index fields, lastColors and
 * points are shared between these steps, and in multi-meaning mode (AppConfig.isMultiMeaning)
 * storage, text separators and scoring take a different path.
 */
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
import app.tutorial.IconTheme
import app.tutorial.SoundPoolPlayer
import app.tutorial.TextToSpeechHelper
import app.tutorial.TrophyManager
import helpers.AudioPlayer as WordListManager
import com.cyrodor.baselibrary.mvp.view.admin.AdminGeneratePostView
import config.AppConfig
import game.GameBaseActivity
import model.ChineseCharacter
import presenter.GamePresenter
import res.DrawableIds
import res.LayoutIds
import res.StringIds
import res.ViewIds
import transitions.ActivityTransitions
import java.util.Random

open class MultiOptionGameView : GameBaseActivity() {
    private var logoImageView: ImageView? = null
    /**
     * Hidden with GONE at the start of each game and given the style background color in
     * bindViews.
     */
    private var bottomPanel: View? = null
    private var counterTextView: TextView? = null
    private var heartImageView: ImageView? = null

    /**
     * Fills the four buttons for one round. s goes to one random slot, and every other slot keeps
     * drawing character indices until it finds one that differs from the target, from each slot
     * filled before it, and from the current hanzi. At least three such indices must exist or a
     * draw loop keeps going. Example: with num = 3, slots 1 and 2 get distractors, slot 3 gets
     * targetIndex and s, and slot 4 draws again while it equals any of them.
     */
    private fun setupOptions(s: String?) {

        optionIndex1 = 0
        optionIndex2 = 0
        optionIndex3 = 0
        optionIndex4 = 0

        val num: Int
        val rand: Random = Random()
        // nextInt(4) gives 0..3, so num is 1..4 with each slot equally likely, and it marks the
        // slot that gets the correct text.
        num = rand.nextInt(4) + 1
        // Each button is animated with the color its slot ended the previous round with, as stored
        // by the touch listeners. The four reads happen before fillLastColors runs, and lastColors
        // must already exist because it is dereferenced with !!.
        animateViewColor(optionButton1, neutralColor, lastColors!![0])
        animateViewColor(optionButton2, neutralColor, lastColors!![1])
        animateViewColor(optionButton3, neutralColor, lastColors!![2])
        animateViewColor(optionButton4, neutralColor, lastColors!![3])
        fillLastColors()

        optionButton1?.setTextColor(textColor)
        optionButton2?.setTextColor(textColor)
        optionButton3?.setTextColor(textColor)
        optionButton4?.setTextColor(textColor)

        if (num == 1)
        {
            // The touch listener later judges this slot by the character at this index, not by the
            // text s placed on the button.
            optionIndex1 = targetIndex
            optionButton1?.setText(s)
        }else{
            do {
                // nextInt(characterCount) + 1 yields 1..characterCount, so character indices here
                // are 1-based.
                optionIndex1 = rand.nextInt(characterCount) + 1
            } while (optionIndex1 == targetIndex ||
                    currentCharacter?.hanzi() == getCharacterByIndex(optionIndex1)?.hanzi())
            optionButton1?.setText(getOptionText(optionIndex1))
        }

        if (num == 2)
        {
            optionIndex2 = targetIndex
            optionButton2?.setText(s)
        }else{
            do {
                optionIndex2 = rand.nextInt(characterCount) + 1
            } while (optionIndex2 == targetIndex ||
                    optionIndex2 == optionIndex1 ||
                    currentCharacter?.hanzi() == getCharacterByIndex(optionIndex2)?.hanzi())
            optionButton2?.setText(getOptionText(optionIndex2))
        }

        if (num == 3)
        {
            optionIndex3 = targetIndex
            optionButton3?.setText(s)
        }else{
            do {
                optionIndex3 = rand.nextInt(characterCount) + 1
            } while (optionIndex3 == targetIndex ||
                    optionIndex3 == optionIndex1 ||
                    optionIndex3 == optionIndex2  ||
                    currentCharacter?.hanzi() == getCharacterByIndex(optionIndex3)?.hanzi())
            optionButton3?.setText(getOptionText(optionIndex3))
        }

        if (num == 4)
        {
            optionIndex4 = targetIndex
            optionButton4?.setText(s)
        }else{
            do {
                optionIndex4 = rand.nextInt(characterCount) + 1
            } while (optionIndex4 == targetIndex ||
                    optionIndex4 == optionIndex1 ||
                    optionIndex4 == optionIndex2  ||
                    optionIndex4 == optionIndex3  ||
                    currentCharacter?.hanzi() == getCharacterByIndex(optionIndex4)?.hanzi())
            optionButton4?.setText(getOptionText(optionIndex4))
        }
    }

    /**
     * Multi-meaning mode uses findCharacterDetailed. Both lookups take isAlternateMode and may
     * return null, which callers carry on with ?.
     */
    private fun getCharacterByIndex(index: Int): ChineseCharacter? {
        return if (AppConfig.isMultiMeaning()) {
            ChineseRepository.getInstance().findCharacterDetailed(this, index, isAlternateMode)
        } else {
            ChineseRepository.getInstance().findCharacter(this, index, isAlternateMode)
        }
    }

    /**
     * In multi-meaning mode the "|" separators become bullets, so "eat|food" shows as "eat •
     * food".
     */
    private fun getOptionText(index: Int): String? {
        if (AppConfig.isMultiMeaning())
        {
            val c = getCharacterByIndex(index)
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

        // The lookup is asserted non-null, so an index with no character throws here. In alternate
        // mode the letters searched for come from alternateText instead of hanzi.
        val current = getCharacterByIndex(index)!!

        var sentence: String = current.meaning().toString()
        var chinese: String = current.hanzi().toString()

        if (isAlternateMode) chinese = current.alternateText().toString()

        // Letters of the word are tried in order, and the first one found in the meaning decides
        // the cut. The inner index shadows the parameter. Example: with meaning "big, 大人" and word
        // "大", index is 5, which is over 2, so substring(0, 3) gives "big" and drops the two
        // characters before the match. A match at 1 or 2 keeps everything before it. A match at 0
        // leaves phrase empty, which falls back to the whole meaning.
        for (element in chinese){

            if (sentence.contains(element)) {

                var phrase = ""

                val index: Int = sentence.indexOf(element.toString())

                if (index>2) phrase = sentence.substring(0, index-2)
                else if (index>0) phrase = sentence.substring(0, index)

                if (phrase == "") phrase = sentence

                return if (AppConfig.isMultiMeaning()) {
                    phrase.replace("|", " \u2022 ")
                } else {
                    phrase
                }

            }

        }

        // No letter matched, so the full meaning is returned, with the same separator swap as
        // getOptionText.
        return if (AppConfig.isMultiMeaning()) {
            sentence.replace("|", " \u2022 ")
        } else {
            sentence
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupListeners() {
        super.setupListeners()

        // Each listener acts only on ACTION_DOWN and only for buttons that isOptionBlocked does
        // not report. A press counts as right when the character behind the slot has the same
        // meaning as currentCharacter, so meanings are compared, not indices. The color written to
        // lastColors is what setupOptions starts from next round. Returning false leaves the event
        // unconsumed, so other handlers on the button still receive it.
        optionButton1?.setOnTouchListener(View.OnTouchListener { v, event ->

            if (event.actionMasked == MotionEvent.ACTION_DOWN) {

                if (!isOptionBlocked(v.id)) {
                    if (getCharacterByIndex(optionIndex1)?.meaning() == currentCharacter?.meaning()) {
                        markOptionAnswered(optionButton1, currentCharacter)
                        lastColors!![0] = correctColor
                    }
                    else {
                        onWrongAnswer(optionButton1!!)

                        lastColors!![0] = wrongColor
                    }
                }

            }
            false
        })


        // Same handling as the first listener, for slot 2 and lastColors[1]; slots 3 and 4 below
        // follow the same pattern.
        optionButton2?.setOnTouchListener(View.OnTouchListener { v, event ->

            if (event.actionMasked == MotionEvent.ACTION_DOWN) {

                if (!isOptionBlocked(v.id)) {
                    if (getCharacterByIndex(optionIndex2)?.meaning() == currentCharacter?.meaning()) {
                        markOptionAnswered(optionButton2, currentCharacter)
                        lastColors!![1] = correctColor
                    }
                    else {
                        onWrongAnswer(optionButton2!!)

                        lastColors!![1] = wrongColor
                    }
                }

            }
            false
        })

        optionButton3?.setOnTouchListener(View.OnTouchListener { v, event ->

            if (event.actionMasked == MotionEvent.ACTION_DOWN){

                if(!isOptionBlocked(v.id)){
                    if (getCharacterByIndex(optionIndex3)?.meaning() == currentCharacter?.meaning()) {
                        markOptionAnswered(optionButton3, currentCharacter)
                        lastColors!![2] = correctColor
                    }
                    else {
                        onWrongAnswer(optionButton3!!)

                        lastColors!![2] = wrongColor
                    }
                }

            }
            false
        })

        optionButton4?.setOnTouchListener(View.OnTouchListener { v, event ->

            if (event.actionMasked == MotionEvent.ACTION_DOWN){

                if(!isOptionBlocked(v.id)){
                    if (getCharacterByIndex(optionIndex4)?.meaning() == currentCharacter?.meaning()) {
                        markOptionAnswered(optionButton4, currentCharacter)
                        lastColors!![3] = correctColor
                    }
                    else {
                        onWrongAnswer(optionButton4!!)

                        lastColors!![3] = wrongColor
                    }
                }

            }
            false
        })

        // The long press on the action icon is wired only when the repository allows generation.
        // It opens AdminGeneratePostView with the current character, its hanzi, the pinyin label
        // and the four button texts as extras, and returning true consumes the long press.
        if (ChineseRepository.getInstance().isGenerateEnabled(this)) {

            actionImageView?.setOnLongClickListener {

                val intent = Intent(this, AdminGeneratePostView::class.java)
                intent.putExtra("KEY_POST_GAME_MODE", 1)
                intent.putExtra("CARACTERER_TO_OPEN", currentCharacter)

                intent.putExtra("KEY_POST_GAME_HANZI", currentCharacter?.hanzi())
                intent.putExtra("KEY_POST_GAME_PINYIN", pinyinTextView?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON1", optionButton1?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON2", optionButton2?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON3", optionButton3?.text)
                intent.putExtra("KEY_POST_GAME_BUTTON4", optionButton4?.text)

                intent.let { startActivity(it) }

                ActivityTransitions.slideIn(this)
                true
            }
        }
    }

    /**
     * The show flag is not read; the call only plays the audio for currentCharacter's audioKey.
     */
    override fun showCharacterDetail(show: Boolean) {
        WordListManager.getInstance().play(this, currentCharacter?.audioKey())
    }

    /**
     * Resuming and pausing both end with playGameAudio after the base handling.
     */
    override fun onResumeGame() {
        super.onResumeGame()
        playGameAudio()
    }

    /**
     * Every view field is assigned, and font and background are applied, before super.bindViews,
     * so the base call runs with them set. The title, overlays, tips and icon theme are set up
     * after it.
     */
    override fun bindViews() {
        pinyinTextView = findViewById(ViewIds.pinyinText)
        characterContainer = findViewById(ViewIds.characterText)
        logoImageView = findViewById(ViewIds.logoImage)
        optionButton1 = findViewById(ViewIds.optionButton1)
        optionButton2 = findViewById(ViewIds.optionButton2)
        optionButton3 = findViewById(ViewIds.optionButton3)
        optionButton4 = findViewById(ViewIds.optionButton4)
        scoreTextView = findViewById(ViewIds.scoreText)
        bottomPanel = findViewById(ViewIds.bottomPanel)
        actionImageView = findViewById(ViewIds.actionImage)
        hintImageView = findViewById(ViewIds.hintImage)
        counterTextView = findViewById(ViewIds.counterText)
        donutProgress = findViewById(ViewIds.progressDonut)
        heartImageView = findViewById(ViewIds.heartImage)
        val style = AppConfig.AppConfigCompanion

        applyTypeface(arrayOf<TextView?>(characterContainer, pinyinTextView, optionButton1, optionButton2, optionButton3, optionButton4, scoreTextView), AppConfig.Fonts.regular)
        applyBackground(bottomPanel, style.backgroundColor)
        super.bindViews()
        setTitleText(getString(StringIds.multiopcion), DrawableIds.multiOptionIcon)
        initOverlayViews()
        initTipViews()

        setupIconTheme(actionImageView, getString(StringIds.multiopcion), IconTheme.getIconResId(this))
    }
    
    override fun refreshDisplay() {
        super.refreshDisplay()
        updateSentenceText()
    }

    /**
     * The pinyin is rebuilt from currentCharacter, which is asserted non-null. The character
     * container is made visible again because startGame hides it.
     */
    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        pinyinTextView?.let {
            it.text = formatPinyin(currentCharacter!!)
        }
        updateSentenceText()
        characterContainer?.visibility = View.VISIBLE
    }

    /**
     * The clicked view's id selects the slot, and any other id, including a null view, falls to
     * slot 4. The button then shows the word behind that slot as "word (pinyin): meaning". A view
     * that is not a Button, or a character with no meaning, throws inside the try and is only
     * printed.
     */
    @SuppressLint("SetTextI18n")
    override fun updateOptionLabel(clickedView: View?) {

        val buttonId: Int? = clickedView?.id

        val c: ChineseCharacter? = if (buttonId == optionButton1?.id) {
                                    getCharacterByIndex(optionIndex1)
                                } else if (buttonId == optionButton2?.id) {
                                    getCharacterByIndex(optionIndex2)
                                } else if (buttonId == optionButton3?.id) {
                                    getCharacterByIndex(optionIndex3)
                                } else {
                                    getCharacterByIndex(optionIndex4)
                                }

        try {
            (clickedView as Button).text = (getWordText(c)
                    + " (" + formatPinyin(c)
                    + "): " + c?.meaning()!!)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The word and pinyin stay hidden until revealCharacter runs 350 ms later on the main looper,
     * and points restart at 0. Any exception during setup is printed and logged to analytics under
     * an error key instead of propagating.
     */
    override fun startGame(title: String?, iconResId: Int?) {
        super.startGame(title, iconResId)

        try {
            pinyinTextView?.visibility = View.INVISIBLE
            characterContainer?.visibility = View.INVISIBLE
            bottomPanel?.visibility = View.GONE


            gameKey= "Multi_Opcion"
            setGameMode("Multi_Opcion")

            logGameStart(title, iconResId, gameMode)

            showCharacterInfo(getCharacterByIndex(targetIndex))

            val tutoHandler = Handler(Looper.getMainLooper())
            tutoHandler.postDelayed({
                revealCharacter()
            }, 350L)

            refreshFavoriteIcon()

            updateLayout()

            logoImageView?.isClickable = true
            logoImageView?.setColorFilter(filterColor)


            points = 0

            isAnswerLayoutVisible = true

            TrophyManager.getInstance().hideWithDelay(scoreTextView)

            // The correct slot shows the cut-down hint for currentCharacter's characterId, while
            // the other slots show full meanings. currentCharacter must be set by now, because the
            // id is asserted non-null.
            setupOptions(getHintText(currentCharacter?.characterId()!!))

            // In multi-meaning mode the hanzi is spoken unless the tutorial is done. Otherwise,
            // while the tutorial flag is pending, openTutorial is posted 500 ms later and
            // showExercise may run at once.
            if (AppConfig.isMultiMeaning())
            {
                if (!isTutorialDone()) TextToSpeechHelper.INSTANCE.speak(this, currentCharacter?.hanzi()!!, true)
            }
            else
            {
                if (isTutorialPending("TUTORIAL_MULTI_OPCION"))
                {
                    val tutoHandler = Handler(Looper.getMainLooper())
                    tutoHandler.postDelayed({
                        openTutorial()

                    }, 500L)


                    if (!isTutorialDone()) showExercise(currentCharacter, null, 1, exerciseTitle, attemptCount)
                }
            }

            inputEnabled = false
        }
        catch (e: Exception) {
            e.printStackTrace()
            AnalyticsHelper.getLazyInstance().logError(this, "ERROR_JUEGO_MULTI_OPCION")
        }
    }

    /**
     * Runs from the delayed post in startGame: it fills the pinyin, refreshes the sentence text,
     * shows the character container and calls clearClickedButtons.
     */
    private fun revealCharacter() {
        if (pinyinTextView != null) pinyinTextView!!.text = formatPinyin(currentCharacter!!)
        updateSentenceText()
        if (characterContainer != null) characterContainer!!.visibility = View.VISIBLE
        clearClickedButtons()
    }


    private fun openTutorial() {
        playGameAudio()
    }

    /**
     * Works out the XP for a correct answer. In multi-meaning mode, hits are saved only while
     * hitCount is below AppConfig.maxHits, hitCount grows on every call and gained stays 0.
     * Otherwise the hit counter and analytics are updated, a point is awarded on a first attempt,
     * and gained is 5 the first time the target is mastered in this mode and 1 after that; e.g.
     * points 2 becomes 7 on a first mastery.
     */
    open fun recordAnswer() {

        // The repository writes run off the main thread. The points change, every view update and
        // loadNextRound are posted back with runOnUiThread.
        val thread: Thread = object : Thread() {
            override fun run() {
                var gained = 0

                if (AppConfig.isMultiMeaning()) {


                    if (hitCount < AppConfig.maxHits)
                    {
                        ChineseRepository.getInstance().saveHits(this@MultiOptionGameView, targetIndex)
                    }

                    hitCount++
                }
                else {
                    ChineseRepository.getInstance().incrementCounter(this@MultiOptionGameView, "CONTADOR_ACIERTOS_MULTI_OPCION")

                    if (isFirstAttempt()) {
                        ChineseRepository.getInstance().awardPoints(this@MultiOptionGameView, 1, targetIndex)
                    }


                    // Log de análisis de juego
                    AnalyticsHelper.getLazyInstance().logGameResponse(this@MultiOptionGameView,
                            "RESPONSE_MULTI_OPCION_OK")

                    // Obtener trofeo
                    if (!ChineseRepository.getInstance().isTargetMastered(this@MultiOptionGameView, "Multi_Opcion", targetIndex)) {
                        gained = 5
                        ChineseRepository.getInstance().markTargetMastered(this@MultiOptionGameView, "Multi_Opcion", targetIndex)
                    }
                    else {
                        gained = 1
                    }
                }

                runOnUiThread {
                    points += gained

                    TrophyManager.getInstance().showXp(this@MultiOptionGameView, scoreTextView, points, true)

                    checkTrophy("logroMultiOpcion", "Multi_Opcion", AppConfig.maxMultipleChoicePoints)

                    loadNextRound()
                }
            }
        }

        thread.start()
    }

    /**
     * showCharacterInfo runs before the base handling. After the correctColor animation, all four
     * buttons stop being clickable and their ids, asserted non-null, go to markIdAnswered. Sound 0
     * plays here and sound 1 on a wrong press. recordAnswer returns as soon as its thread starts,
     * so showRetryOrContinue runs before the posted score change and loadNextRound.
     */
    override fun markOptionAnswered(tappedOption: View?, character: ChineseCharacter?) {

        showCharacterInfo(character)
        super.markOptionAnswered(tappedOption, character)

        resetOptionState()
        animateViewColor(tappedOption, correctColor, neutralColor)
        val button: Button = tappedOption as Button
        button.setTextColor(answeredTextColor)
        updateButtonSelection(tappedOption)
        optionButton1?.isClickable = false
        optionButton2?.isClickable = false
        optionButton3?.isClickable = false
        optionButton4?.isClickable = false

        markIdAnswered(optionButton1?.id!!)
        markIdAnswered(optionButton2?.id!!)
        markIdAnswered(optionButton3?.id!!)
        markIdAnswered(optionButton4?.id!!)

        SoundPoolPlayer.getInstanceLazy().playSound(this, 0)

        pinyinTextView?.visibility = View.VISIBLE

        recordAnswer()

        showRetryOrContinue()
    }

    /**
     * The storage keys and the 3-second limit are set before the base call, so it runs with them.
     * The timer flags and headerVisibility are set after it, so they end up with these values
     * whatever the base assigns.
     */
    override fun configureTimer() {
        timePlayedKey = "TIME_PLAYED_MULTIOPCION"
        timeKey = "GAME_MULTIOPCION_TIME"
        maxTimeSeconds = 3

        super.configureTimer()

        isTimerActive = true
        isTimerRunning = true

        headerVisibility = View.GONE
    }

    /**
     * The help dialog appears only when the repository says the tutorial should show. Its summary
     * reads the play-time key set in configureTimer and the hit and miss counters written by
     * recordAnswer and onWrongAnswer.
     */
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

    /**
     * The presenter, class name key and analytics are set, and the layout is inflated, before
     * super.onCreate, so the views exist when the base creation runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        attachPresenter(GamePresenter(this))

        classNameKey = MultiOptionGameView::class.java.getSimpleName()

        initAnalytics()

        setContentView(LayoutIds.multiOptionGame)
        super.onCreate(savedInstanceState)
    }

    override fun showCharacterView(drawableView: View?) {

        super.showCharacterView(drawableView)

        pinyinTextView?.visibility = View.VISIBLE
    }

    /**
     * The pressed button is relabeled with the word it really stands for, made unclickable and
     * given the answered text color. points drops by one in both modes and can go below zero. Only
     * outside multi-meaning mode is the new total shown, the miss counter raised, the miss stored
     * against currentCharacter's characterId and analytics logged. Once attemptCount reaches
     * maxAttempts, showCharacterView runs, which also makes the pinyin visible.
     */
    override fun onWrongAnswer(btn: View?) {

        super.onWrongAnswer(btn)

        updateOptionLabel(btn)

        btn?.isClickable = false

        points--

        animateViewColor(btn, wrongColor, neutralColor)

        (btn as Button).setTextColor(answeredTextColor)

        SoundPoolPlayer.getInstanceLazy().playSound(this, 1)

        if (!AppConfig.isMultiMeaning()) {

            TrophyManager.getInstance().showXp(this, scoreTextView, points, false)


            ChineseRepository.getInstance().incrementCounter(this, "CONTADOR_FALLOS_MULTI_OPCION")

            ChineseRepository.getInstance().recordWrongAnswer(this, 1, currentCharacter?.characterId()!!)

            // Log de análisis de juego
            AnalyticsHelper.getLazyInstance().logGameResponse(this, "RESPONSE_MULTI_OPCION_WRONG")
        }

        if (attemptCount >= maxAttempts) {
            showCharacterView(btn)
        }
    }

    override fun onPauseGame() {

        super.onPauseGame()

        playGameAudio()
    }
}
