package com.cyrodor.baselibrary.mvp.view.games.sentences

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import transitions.ActivityTransitions
import com.cyrodor.baselibrary.R
import com.cyrodor.baselibrary.mvp.view.admin.AdminGeneratePostView
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import utils.FontUtils
import game.ChineseGameActivity
import html.HtmlTextFormatter
import app.tutorial.AnalyticsHelper
import managers.ClickTracker
import managers.ResourceKeys
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import model.ChineseCharacter
import presenter.GamePresenter
import app.data.ChineseRepository
import java.util.Random

class FillTheGapGameView : ChineseGameActivity() {
    private var randomButtonIndex = 0
    private var sentenceView: TextView? = null

    /**
     * Starts a new question on both option buttons and picks a fresh randomButtonIndex.
     * updateRound and restoreInstanceState reuse that index rather than drawing a new one.
     */
    override fun refreshButtons() {
        val b1 = button1
        // Slot 0 of lastColors belongs to button 1 and slot 1 to button 2. The touch
        // listeners fill these slots with the correct or wrong color of the last answer.
        animateViewColor(b1, colorGreyPanel, lastColors!![0])
        animateViewColor(button2, colorGreyPanel, lastColors!![1])
        resetOptionButtons()
        button1?.setTextColor(getTextColor())
        button2?.setTextColor(getTextColor())
        // The correct word goes on one of the two buttons at random
        randomButtonIndex = Random().nextInt(2) + 1
        // Index 1 puts the gap word on button 1 and the wrong word on button 2, and index 2 does
        // the reverse. Any other value leaves both buttons showing the wrong word.
        if (randomButtonIndex == 1) {
            button1?.text = getWordForIndex(chineseSentence!!.wrongPartPosition())
        } else {
            button1?.text = getFullSentence()
        }
        if (randomButtonIndex == 2) {
            button2?.text = getWordForIndex(chineseSentence!!.wrongPartPosition())
        } else {
            button2?.text = getFullSentence()
        }
    }

    /**
     * Returns the distractor word, in traditional or simplified form. It throws if the sentence or
     * that word is null.
     */
    private fun getFullSentence(): String =
        (if (isTraditional()) chineseSentence?.wrongPartTraditional() else chineseSentence?.wrongPartSimplified())!!

    /**
     * Gap positions run from 1 to 4. Any other index gives an empty string, so the button shows no
     * text.
     */
    private fun getWordForIndex(i: Int): String? = when (i) {
        1 -> if (isTraditional()) chineseSentence?.part1Traditional() else chineseSentence?.getPart1()
        2 -> if (isTraditional()) chineseSentence?.part2Traditional() else chineseSentence?.getPart2()
        3 -> if (isTraditional()) chineseSentence?.part3Traditional() else chineseSentence?.getPart3()
        4 -> if (isTraditional()) chineseSentence?.part4Traditional() else chineseSentence?.getPart4()
        else -> ""
    }

    @SuppressLint("SetTextI18n")
    private fun buildSentenceHtml(isFilled: Boolean = false) {
        pinyinText?.visibility = View.VISIBLE
        meaningText?.visibility = View.VISIBLE

        val hueco = chineseSentence?.wrongPartPosition()
        val cn = isTraditional()
        val sb: String = when (hueco) {
            1 -> if (isFilled) {
                if (cn) "<font color=\"#D32F2F\">" + chineseSentence?.wrongPartTraditional() + "</font>" + chineseSentence?.part2Traditional() + chineseSentence?.part3Traditional() + chineseSentence?.part4Traditional()
                else "<font color=\"#D32F2F\">" + chineseSentence?.wrongPartSimplified() + "</font>" + chineseSentence?.getPart2() + chineseSentence?.getPart3() + chineseSentence?.getPart4()
            } else {
                if (cn) "<font color=\"#70c656\">" + chineseSentence?.part1Traditional() + "</font>" + chineseSentence?.part2Traditional() + chineseSentence?.part3Traditional() + chineseSentence?.part4Traditional()
                else "<font color=\"#70c656\">" + chineseSentence?.getPart1() + "</font>" + chineseSentence?.getPart2() + chineseSentence?.getPart3() + chineseSentence?.getPart4()
            }
            2 -> if (isFilled) {
                if (cn) (
                    chineseSentence?.part1Traditional() + "<font color=\"#D32F2F\">" + chineseSentence?.wrongPartTraditional() + "</font>" + chineseSentence?.part3Traditional() + chineseSentence?.part4Traditional()
                ) else (
                    chineseSentence?.getPart1() + "<font color=\"#D32F2F\">" + chineseSentence?.wrongPartSimplified() + "</font>" + chineseSentence?.getPart3() + chineseSentence?.getPart4()
                )
            } else {
                if (cn) (
                    chineseSentence?.part1Traditional() + "<font color=\"#70c656\">" + chineseSentence?.part2Traditional() + "</font>" + chineseSentence?.part3Traditional() + chineseSentence?.part4Traditional()
                ) else (
                    chineseSentence?.getPart1() + "<font color=\"#70c656\">" + chineseSentence?.getPart2() + "</font>" + chineseSentence?.getPart3() + chineseSentence?.getPart4()
                )
            }
            3 -> if (isFilled) {
                if (cn) (
                    chineseSentence?.part1Traditional() + chineseSentence?.part2Traditional() + "<font color=\"#D32F2F\">" + chineseSentence?.wrongPartTraditional() + "</font>" + chineseSentence?.part4Traditional()
                ) else (
                    chineseSentence?.getPart1() + chineseSentence?.getPart2() + "<font color=\"#D32F2F\">" + chineseSentence?.wrongPartSimplified() + "</font>" + chineseSentence?.getPart4()
                )
            } else {
                if (cn) (
                    chineseSentence?.part1Traditional() + chineseSentence?.part2Traditional() + "<font color=\"#70c656\">" + chineseSentence?.part3Traditional() + "</font>" + chineseSentence?.part4Traditional()
                ) else (
                    chineseSentence?.getPart1() + chineseSentence?.getPart2() + "<font color=\"#70c656\">" + chineseSentence?.getPart3() + "</font>" + chineseSentence?.getPart4()
                )
            }
            4 -> if (isFilled) {
                if (cn) (
                    chineseSentence?.part1Traditional() + chineseSentence?.part2Traditional() + chineseSentence?.part3Traditional() + "<font color=\"#D32F2F\">" + chineseSentence?.wrongPartTraditional() + "</font>"
                ) else (
                    chineseSentence?.getPart1() + chineseSentence?.getPart2() + chineseSentence?.getPart3() + "<font color=\"#D32F2F\">" + chineseSentence?.wrongPartSimplified() + "</font>"
                )
            } else {
                if (cn) (
                    chineseSentence?.part1Traditional() + chineseSentence?.part2Traditional() + chineseSentence?.part3Traditional() + "<font color=\"#70c656\">" + chineseSentence?.part4Traditional() + "</font>"
                ) else (
                    chineseSentence?.getPart1() + chineseSentence?.getPart2() + chineseSentence?.getPart3() + "<font color=\"#70c656\">" + chineseSentence?.getPart4() + "</font>"
                )
            }
            else -> ""
        }
        sentenceView?.text = HtmlTextFormatter.fromHtml(sb)
    }

    /**
     * The gap is replaced by "__" repeated once per digit of the gap position. For example,
     * position 3 gives "3".length = 1, so the gap shows "__".
     */
    private fun showBlankSentence() {
        val len = chineseSentence?.wrongPartPosition().toString().length
        val blank = "__".repeat(len)
        val hueco = chineseSentence?.wrongPartPosition()
        val cn = isTraditional()
        val part1 = if (hueco == 1) blank else if (cn) chineseSentence?.part1Traditional() else chineseSentence?.getPart1()
        val part2 = if (hueco == 2) blank else if (cn) chineseSentence?.part2Traditional() else chineseSentence?.getPart2()
        val part3 = if (hueco == 3) blank else if (cn) chineseSentence?.part3Traditional() else chineseSentence?.getPart3()
        val part4 = if (hueco == 4) blank else if (cn) chineseSentence?.part4Traditional() else chineseSentence?.getPart4()
        val gFrase = "$part1$part2$part3$part4"
        sentenceView?.text = gFrase
        // Tracking always uses the simplified parts, even when traditional characters are on
        // screen.
        val gFraseFull = "${chineseSentence?.getPart1()}${chineseSentence?.getPart2()}${chineseSentence?.getPart3()}${chineseSentence?.getPart4()}"
        ClickTracker.getInstance().track(gFraseFull, sentenceView)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindClickListeners() {
        super.bindClickListeners()

        // The answer is judged on ACTION_DOWN by the button's text, not by randomButtonIndex. Any
        // text other than the wrong word counts as correct.
        button1?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                val resId = v.id
                // isOptionLocked stops a second answer once onCorrectAnswer has disabled both
                // buttons.
                if (!isButtonClicked(resId)) {
                    try {
                        if (button1?.text != getFullSentence()) {
                            onCorrectAnswer(button1, getAnswer())
                            // Stored so that refreshButtons can start from this color on the next
                            // round.
                            lastColors!![0] = colorGreen
                        } else {
                            onWrongAnswer(button1)
                            lastColors!![0] = colorRed
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the button's normal touch and click
            // handling still runs.
            false
        })

        button2?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                val resId = v.id
                if (!isButtonClicked(resId)) {
                    try {
                        if (button2?.text != getFullSentence()) {
                            onCorrectAnswer(button2, getAnswer())
                            lastColors!![1] = colorGreen
                        } else {
                            onWrongAnswer(button2)
                            lastColors!![1] = colorRed
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            false
        })

        // This speaks whatever text is shown at the moment, so it may be the "__" blank or the
        // filled sentence.
        sentenceView?.setOnClickListener { v ->
            val text = sentenceView?.text.toString()
            speak(text)
        }

        // The long press is registered only for admin users.
        if (ChineseRepository.getInstance().isAdmin(this)) {
            getInfoButton()?.setOnLongClickListener { v ->
                val i = Intent(this@FillTheGapGameView, AdminGeneratePostView::class.java)
                i.putExtra("KEY_POST_GAME_MODE", 3)
                i.putExtra("FRASE_TO_OPEN", chineseSentence)
                startActivity(i)
                ActivityTransitions.slideIn(this@FillTheGapGameView)
                true
            }
        }
    }

    override fun initViews() {
        sentenceView = this.findViewById<TextView>(R.id.fill_the_gap_sentence)
        pinyinText = this.findViewById<TextView>(R.id.sentence_info)
        setResultLayout(this.findViewById<LinearLayout>(R.id.result_layout))
        meaningText = this.findViewById<TextView>(R.id.translation)
        setHeaderIcon(this.findViewById<ImageView>(R.id.header_icon))

        // All views are registered before super.initViews(), so the base class can reach them
        // through these setters.
        button1 = this.findViewById<Button>(R.id.option_button_1)
        button2 = this.findViewById<Button>(R.id.option_button_2)
        setOptionIcon1(this.findViewById<ImageView>(R.id.option_icon_1))
        setOptionIcon2(this.findViewById<ImageView>(R.id.option_icon_2))
        pointsText = this.findViewById<TextView>(R.id.xp_text)
        setActionIcon(this.findViewById<ImageView>(R.id.action_icon))

        setHintView(this.findViewById<TextView>(R.id.hint_text))
        setInfoButton(this.findViewById<ImageView>(R.id.info_button))

        setTimerProgress(this.findViewById<DonutProgress>(R.id.timer_progress))

        FontUtils.applyFont(
            arrayOf(sentenceView, pinyinText, meaningText, button1, button2, pointsText),
            AppConfig.Fonts.regular
        )

        FontUtils.setTypeface(getHintView(), AppConfig.Fonts.bold)
        // Toolbar, header, footer and info button are set up after super.initViews(), once the
        // base views exist.
        super.initViews()
        setupToolbar(getString(R.string.rellenahueco), R.drawable.ic_fill_the_gap)
        setupHeader()
        setupFooter()

        setupInfoButton(
            getInfoButton(),
            getString(R.string.rellenahueco),
            ResourceKeys.getKey(this)
        )
    }

    override fun refreshScreen() {
        super.refreshScreen()
        try {
            // The blank version is drawn first. It stays on screen only when gameState is
            // neither 1 nor 2.
            showBlankSentence()

            // State 1 shows the correct part in green, as onCorrectAnswer does. State 2 shows the
            // wrong word in red, as onWrongAnswer does.
            if (gameState == 1) {
                buildSentenceHtml()
            } else if (gameState == 2) {
                buildSentenceHtml(true)
            }

            // This restores the same button layout from the stored index instead of calling
            // refreshButtons, which would shuffle the buttons again.
            if (randomButtonIndex == 1) {
                button1?.text = getWordForIndex(chineseSentence!!.wrongPartPosition())
            } else {
                button1?.text = getFullSentence()
            }

            if (randomButtonIndex == 2) {
                button2?.text = getWordForIndex(chineseSentence!!.wrongPartPosition())
            } else {
                button2?.text = getFullSentence()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        // This key must match the one written in onSaveInstanceState.
        randomButtonIndex = savedInstanceState.getInt("aleatorioBoton")
        pinyinText?.text = getSentenceInfo(chineseSentence)
        meaningText?.text = chineseSentence?.getTranslation()
        sentenceView?.setTextColor(getTextColor())
        showBlankSentence()
        sentenceView?.visibility = View.VISIBLE

        if (gameState == 1) {
            buildSentenceHtml()
        } else if (gameState == 2) {
            buildSentenceHtml(true)
        }
    }

    override fun onExit() {
        setExitAction(2)
        super.onExit()
    }

    fun submitScore() {
        // The repository and analytics calls run on a background thread. Only the XP display and
        // the achievement check go back to the UI thread.
        Thread {
            ChineseRepository.getInstance().incrementCounter(
                this,
                "CONTADOR_ACIERTOS_RELLENA_HUECO"
            )
            if (isRankingEnabled()) {
                ChineseRepository.getInstance().addRankingScore(this, 3, numberId)
            }
            AnalyticsHelper.getInstance().logGameResponse(
                this,
                "RESPONSE_RELLENA_HUECO_OK"
            )

            // The first correct answer on a level earns 10 XP and marks the level as rewarded.
            // Later correct answers on that level earn 1 XP.
            if (!ChineseRepository.getInstance().isGameItemCompleted(
                    this,
                    "Rellena_Hueco",
                    numberId
                )
            ) {
                characterScore = characterScore + 10
                ChineseRepository.getInstance().addGameItem(
                    this,
                    "Rellena_Hueco",
                    numberId
                )
            } else {
                characterScore = characterScore + 1
            }
            runOnUiThread {
                TrophyManager.getInstance().showXp(this@FillTheGapGameView, pointsText, characterScore, true)
                checkTrophy(
                    "logroRellenaHueco",
                    "Rellena_Hueco",
                    AppConfig.maxFillGapPoints
                )
            }
        }.start()
    }

    override fun startNextRound(textResult: String?, tipo: Int?) {
        super.startNextRound(textResult, tipo)
        try {
            sentenceView?.visibility = View.GONE
            getHintView()?.visibility = View.GONE
            pinyinText?.visibility = View.INVISIBLE
            meaningText?.visibility = View.INVISIBLE

            saveGamePlayed("Rellena_Hueco")
            getRandomId("Rellena_Hueco", getRoundResult())
            showResultMessage(textResult, tipo, getRoundResult())

            val streakResult = ChineseRepository.getInstance().getLevelProgress(
                this,
                numberId,
                isTraditional()
            )
            setLevelProgress(streakResult)

            // The buttons, icons and XP are reset here so the next round starts answerable and
            // with XP at 0.
            button1?.isClickable = true
            button2?.isClickable = true
            button1?.alpha = 1.0f
            button2?.alpha = 1.0f

            getOptionIcon1()?.isClickable = true
            getOptionIcon2()?.isClickable = true

            getOptionIcon1()?.setColorFilter(getIconColor())
            getOptionIcon2()?.setColorFilter(getIconColor())

            setOptionsEnabled(true)
            TrophyManager.getInstance().hideWithDelay(pointsText)
            characterScore = 0

            // The next sentence and a newly shuffled pair of buttons appear after 350 ms.
            Handler(Looper.getMainLooper()).postDelayed({
                pinyinText?.text = getSentenceInfo(chineseSentence)
                meaningText?.text = chineseSentence?.getTranslation()
                sentenceView?.setTextColor(getTextColor())
                showBlankSentence()
                refreshButtons()
                sentenceView?.visibility = View.VISIBLE
                onRoundReady()
            }, 350)

            // Replays are not written to history.
            if (!isReplay()) {
                saveHistory(null, chineseSentence, 5, getStartTime(), getEndTime())
            }
            // This runs right away, before the delayed block above has shown the next round.
            setAnswered(false)
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsHelper.getInstance().logError(
                this,
                "ERROR_JUEGO_RELLENA_HUECO"
            )
        }
    }

    override fun onStartPlay() {
        setPlaying(true)
    }

    override fun onCorrectAnswer(botonOpcion: View?, answer: ChineseCharacter?) {
        super.onCorrectAnswer(botonOpcion, answer)
        playCorrectFeedback()
        animateViewColor(botonOpcion, colorGreen, colorGreyPanel)
        (botonOpcion as Button).setTextColor(getAnsweredTextColor())
        // Both buttons are locked so that no further answer is scored for this sentence.
        button1?.isClickable = false
        button2?.isClickable = false
        addClickedButton(button1!!.id)
        addClickedButton(button2!!.id)

        SoundPoolPlayer.getInstance().playSound(this, 0)

        meaningText?.visibility = View.VISIBLE
        pinyinText?.visibility = View.VISIBLE
        buildSentenceHtml()

        // submitScore returns at once; the XP display updates later from its background thread.
        submitScore()
        showNextButton()
    }

    override fun initGameData() {
        // The keys are set before super.initGameData() so they are already in place when it
        // runs.
        gamePlayedTime = "TIME_PLAYED_RELLENA_HUECO"
        segmentPlayedTime = "GAME_RELLENA_HUECO_TIME"
        super.initGameData()
        setTimeLimited(false)
        setScoreVisible(true)
        setExtraButtonVisibility(View.GONE)
    }

    override fun showTutorial() {
        super.showTutorial()
        if (ChineseRepository.getInstance().shouldShowTutorial(
                this,
                "TUTORIAL_RELLENA_HUECO"
            )
        ) {
            showTutorialDialog(
                0,
                "",
                R.drawable.ic_tutorial_fill_the_gap,
                "",
                ChineseRepository.getInstance().getGameStats(
                    this,
                    "TIME_PLAYED_RELLENA_HUECO",
                    "CONTADOR_ACIERTOS_RELLENA_HUECO",
                    "CONTADOR_FALLOS_RELLENA_HUECO"
                ),
                3500,
                500
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Game type, presenter and layout are set before super.onCreate(), so they already exist
        // while the base class initializes.
        setGameType(1)
        presenter = GamePresenter(this)
        logTag = FillTheGapGameView::class.java.simpleName
        configureWindow()
        setContentView(R.layout.activity_fill_the_gap)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This saves which button holds the gap word, so restoreInstanceState can put the words
        // back on the same buttons.
        outState.putInt("aleatorioBoton", randomButtonIndex)
    }

    override fun onWrongAnswer(botonOpcion: View?) {
        super.onWrongAnswer(botonOpcion)

        playWrongFeedback()
        shakeView(botonOpcion)
        buildSentenceHtml(true)
        meaningText?.visibility = View.VISIBLE
        pinyinText?.visibility = View.VISIBLE
        // A wrong answer costs 5 XP.
        characterScore = characterScore - 5
        TrophyManager.getInstance().showXp(this, pointsText, characterScore, false)
        animateViewColor(botonOpcion, colorRed, colorGreyPanel)
        (botonOpcion as Button).setTextColor(getAnsweredTextColor())

        SoundPoolPlayer.getInstance().playSound(this, 1)

        ChineseRepository.getInstance().incrementCounter(
            this,
            "CONTADOR_FALLOS_RELLENA_HUECO"
        )

        ChineseRepository.getInstance().saveFailedSentence(
            this,
            3,
            chineseSentence!!.getId()
        )
        AnalyticsHelper.getInstance().logGameResponse(
            this,
            "RESPONSE_RELLENA_HUECO_WRONG"
        )

        showNextButton()
    }
}
