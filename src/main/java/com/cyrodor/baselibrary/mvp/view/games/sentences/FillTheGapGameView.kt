/*
 * Runs a two-choice fill-the-gap round on a sentence split into four parts, one of which is
 * blanked out, with each text shown in its traditional or simplified form depending on
 * isTraditional. refreshButtons puts the missing part on one randomly chosen button and the
 * sentence's wrong word on the other. The touch listeners judge a press by comparing the button's
 * text with that wrong word, then route to onCorrectAnswer or onWrongAnswer. Both handlers reveal
 * the sentence through buildSentenceHtml and show the next button, and showResult then resets the
 * buttons, zeroes XP and draws the next blank sentence after 350 ms. randomButtonIndex and xpRound
 * are the shared state: the first is carried across recreation in the saved Bundle, and the second
 * lets submitScore drop a score update that arrives from its background thread after the round has
 * ended.
 */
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
import transitions.ActivityTransitions as Transitions
import com.cyrodor.baselibrary.R
import com.cyrodor.baselibrary.mvp.view.admin.AdminGeneratePostView
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import utils.FontUtils
import game.SentenceGameView
import html.HtmlTextFormatter
import app.tutorial.AnalyticsHelper
import listeners.ClickTracker
import utils.ResourceKeys
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import model.ChineseCharacter as Answer
import presenter.GamePresenter
import app.data.ChineseRepository
import java.util.Random

open class FillTheGapGameView : SentenceGameView() {
    /**
     * Which button (1 or 2) holds the correct word; it stays 0 until refreshButtons first draws
     * it. updateRound reads it to redraw the same placement without drawing again.
     */
    private var randomButtonIndex = 0
    private var sentenceView: TextView? = null
    /**
     * Counts finished rounds; showResult increments it, and submitScore compares it before and
     * after its background work.
     */
    private var xpRound = 0

    /**
     * Last round's colours are applied from getLastColors before resetOptionButtons, so index 0
     * and index 1 must hold the colours the touch listeners stored for button 1 and button 2.
     */
    override fun refreshButtons() {
        val b1 = getOptionButton1()
        setButtonColors(b1, getButtonColor(), getLastColors()!![0])
        setButtonColors(getOptionButton2(), getButtonColor(), getLastColors()!![1])
        resetOptionButtons()
        getOptionButton1()?.setTextColor(getTextColor())
        getOptionButton2()?.setTextColor(getTextColor())
        // The correct word goes on one of the two buttons at random
        randomButtonIndex = Random().nextInt(2) + 1
        // Exactly one button gets the gap's word: with index 1, button 1 shows the word and button
        // 2 falls to its else branch and shows the wrong word; index 2 is the mirror case.
        if (randomButtonIndex == 1) {
            getOptionButton1()?.text = getWordForIndex(getSentence()!!.getGapPosition())
        } else {
            getOptionButton1()?.text = getFullSentence()
        }
        if (randomButtonIndex == 2) {
            getOptionButton2()?.text = getWordForIndex(getSentence()!!.getGapPosition())
        } else {
            getOptionButton2()?.text = getFullSentence()
        }
    }

    /**
     * Despite its name, this returns the sentence's wrong word in the current script. The !!
     * throws NullPointerException if the sentence or that word is null; the touch listeners catch
     * this.
     */
    private fun getFullSentence(): String =
        (if (isTraditional()) getSentence()?.getWrongWordTraditional() else getSentence()?.getWrongWord())!!

    /**
     * Maps a gap position to the matching sentence part, so 3 gives part 3. Any value outside 1–4
     * gives an empty string, and a null sentence gives null.
     */
    private fun getWordForIndex(i: Int): String? = when (i) {
        1 -> if (isTraditional()) getSentence()?.getPart1Traditional() else getSentence()?.getPart1()
        2 -> if (isTraditional()) getSentence()?.getPart2Traditional() else getSentence()?.getPart2()
        3 -> if (isTraditional()) getSentence()?.getPart3Traditional() else getSentence()?.getPart3()
        4 -> if (isTraditional()) getSentence()?.getPart4Traditional() else getSentence()?.getPart4()
        else -> ""
    }

    @SuppressLint("SetTextI18n")
    private fun buildSentenceHtml(isFilled: Boolean = false) {
        getSentenceInfoView()?.visibility = View.VISIBLE
        getTranslationView()?.visibility = View.VISIBLE

        // Each gap branch concatenates the four parts in order and wraps only the part at the
        // gap's index. For example, gap 2 unfilled gives part1 + green part2 + part3 + part4. A
        // gap outside 1–4 renders an empty sentence.
        val hueco = getSentence()?.getGapPosition()
        val cn = isTraditional()
        val sb: String = when (hueco) {
            1 -> if (isFilled) {
                if (cn) "<font color=\"#D32F2F\">" + getSentence()?.getWrongWordTraditional() + "</font>" + getSentence()?.getPart2Traditional() + getSentence()?.getPart3Traditional() + getSentence()?.getPart4Traditional()
                else "<font color=\"#D32F2F\">" + getSentence()?.getWrongWord() + "</font>" + getSentence()?.getPart2() + getSentence()?.getPart3() + getSentence()?.getPart4()
            } else {
                if (cn) "<font color=\"#70c656\">" + getSentence()?.getPart1Traditional() + "</font>" + getSentence()?.getPart2Traditional() + getSentence()?.getPart3Traditional() + getSentence()?.getPart4Traditional()
                else "<font color=\"#70c656\">" + getSentence()?.getPart1() + "</font>" + getSentence()?.getPart2() + getSentence()?.getPart3() + getSentence()?.getPart4()
            }
            2 -> if (isFilled) {
                if (cn) (
                    getSentence()?.getPart1Traditional() + "<font color=\"#D32F2F\">" + getSentence()?.getWrongWordTraditional() + "</font>" + getSentence()?.getPart3Traditional() + getSentence()?.getPart4Traditional()
                ) else (
                    getSentence()?.getPart1() + "<font color=\"#D32F2F\">" + getSentence()?.getWrongWord() + "</font>" + getSentence()?.getPart3() + getSentence()?.getPart4()
                )
            } else {
                if (cn) (
                    getSentence()?.getPart1Traditional() + "<font color=\"#70c656\">" + getSentence()?.getPart2Traditional() + "</font>" + getSentence()?.getPart3Traditional() + getSentence()?.getPart4Traditional()
                ) else (
                    getSentence()?.getPart1() + "<font color=\"#70c656\">" + getSentence()?.getPart2() + "</font>" + getSentence()?.getPart3() + getSentence()?.getPart4()
                )
            }
            3 -> if (isFilled) {
                if (cn) (
                    getSentence()?.getPart1Traditional() + getSentence()?.getPart2Traditional() + "<font color=\"#D32F2F\">" + getSentence()?.getWrongWordTraditional() + "</font>" + getSentence()?.getPart4Traditional()
                ) else (
                    getSentence()?.getPart1() + getSentence()?.getPart2() + "<font color=\"#D32F2F\">" + getSentence()?.getWrongWord() + "</font>" + getSentence()?.getPart4()
                )
            } else {
                if (cn) (
                    getSentence()?.getPart1Traditional() + getSentence()?.getPart2Traditional() + "<font color=\"#70c656\">" + getSentence()?.getPart3Traditional() + "</font>" + getSentence()?.getPart4Traditional()
                ) else (
                    getSentence()?.getPart1() + getSentence()?.getPart2() + "<font color=\"#70c656\">" + getSentence()?.getPart3() + "</font>" + getSentence()?.getPart4()
                )
            }
            4 -> if (isFilled) {
                if (cn) (
                    getSentence()?.getPart1Traditional() + getSentence()?.getPart2Traditional() + getSentence()?.getPart3Traditional() + "<font color=\"#D32F2F\">" + getSentence()?.getWrongWordTraditional() + "</font>"
                ) else (
                    getSentence()?.getPart1() + getSentence()?.getPart2() + getSentence()?.getPart3() + "<font color=\"#D32F2F\">" + getSentence()?.getWrongWord() + "</font>"
                )
            } else {
                if (cn) (
                    getSentence()?.getPart1Traditional() + getSentence()?.getPart2Traditional() + getSentence()?.getPart3Traditional() + "<font color=\"#70c656\">" + getSentence()?.getPart4Traditional() + "</font>"
                ) else (
                    getSentence()?.getPart1() + getSentence()?.getPart2() + getSentence()?.getPart3() + "<font color=\"#70c656\">" + getSentence()?.getPart4() + "</font>"
                )
            }
            else -> ""
        }
        sentenceView?.text = HtmlTextFormatter.fromHtml(sb)
    }

    /**
     * Shows the sentence as plain text with the gap part replaced by underscores, before the
     * answer is known.
     */
    private fun showBlankSentence() {
        // The blank's length comes from the digit count of the gap position, so any gap from 1 to
        // 4 gives one repeat and a blank of "__".
        val len = getSentence()?.getGapPosition().toString().length
        val blank = "__".repeat(len)
        val hueco = getSentence()?.getGapPosition()
        val cn = isTraditional()
        val part1 = if (hueco == 1) blank else if (cn) getSentence()?.getPart1Traditional() else getSentence()?.getPart1()
        val part2 = if (hueco == 2) blank else if (cn) getSentence()?.getPart2Traditional() else getSentence()?.getPart2()
        val part3 = if (hueco == 3) blank else if (cn) getSentence()?.getPart3Traditional() else getSentence()?.getPart3()
        val part4 = if (hueco == 4) blank else if (cn) getSentence()?.getPart4Traditional() else getSentence()?.getPart4()
        val gFrase = "$part1$part2$part3$part4"
        sentenceView?.text = gFrase
        // This string always uses the simplified parts, even when the displayed sentence is
        // traditional.
        val gFraseFull = "${getSentence()?.getPart1()}${getSentence()?.getPart2()}${getSentence()?.getPart3()}${getSentence()?.getPart4()}"
        ClickTracker.getInstance().track(gFraseFull, sentenceView)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListeners() {
        super.setListeners()

        // Only ACTION_DOWN is handled, and the listener returns false, so the touch is not
        // consumed and further handling of the view still runs. isOptionLocked, checked by view
        // id, stops a second judgement once onCorrectAnswer has called disableOption on both
        // buttons.
        getOptionButton1()?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                val resId = v.id
                if (!isOptionLocked(resId)) {
                    try {
                        // A button counts as correct whenever its text differs from the wrong
                        // word, so the check never reads randomButtonIndex. The colour stored at
                        // index 0 is what refreshButtons paints on button 1 in the next round.
                        if (getOptionButton1()?.text != getFullSentence()) {
                            onCorrectAnswer(getOptionButton1(), getAnswer())
                            getLastColors()!![0] = getCorrectColor()
                        } else {
                            onWrongAnswer(getOptionButton1())
                            getLastColors()!![0] = getWrongColor()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            false
        })

        // Mirror of the first button's listener, writing its result colour into getLastColors
        // index 1.
        getOptionButton2()?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                val resId = v.id
                if (!isOptionLocked(resId)) {
                    try {
                        if (getOptionButton2()?.text != getFullSentence()) {
                            onCorrectAnswer(getOptionButton2(), getAnswer())
                            getLastColors()!![1] = getCorrectColor()
                        } else {
                            onWrongAnswer(getOptionButton2())
                            getLastColors()!![1] = getWrongColor()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            false
        })

        // Speaks whatever sentenceView shows at that moment, which is the blanked text before an
        // answer and the filled sentence after one.
        sentenceView?.setOnClickListener { v ->
            val text = sentenceView?.text.toString()
            speak(text)
        }

        // The long-click on the info button is only registered for admin users. It opens
        // AdminGeneratePostView with mode 3 and the current sentence, and it returns true so the
        // long-click is consumed.
        if (ChineseRepository.getInstance().isAdmin(this)) {
            getInfoButton()?.setOnLongClickListener { v ->
                val i = Intent(this@FillTheGapGameView, AdminGeneratePostView::class.java)
                i.putExtra("KEY_POST_GAME_MODE", 3)
                i.putExtra("FRASE_TO_OPEN", getSentence())
                startActivity(i)
                Transitions.slideIn(this@FillTheGapGameView)
                true
            }
        }
    }

    override fun initViews() {
        sentenceView = this.findViewById<TextView>(R.id.fill_the_gap_sentence)
        setSentenceInfoView(this.findViewById<TextView>(R.id.sentence_info))
        setResultLayout(this.findViewById<LinearLayout>(R.id.result_layout))
        setTranslationView(this.findViewById<TextView>(R.id.translation))
        setHeaderIcon(this.findViewById<ImageView>(R.id.header_icon))

        // All views are registered before super.initViews(), so the base class can reach them
        // through these setters.
        setOptionButton1(this.findViewById<Button>(R.id.option_button_1))
        setOptionButton2(this.findViewById<Button>(R.id.option_button_2))
        setOptionIcon1(this.findViewById<ImageView>(R.id.option_icon_1))
        setOptionIcon2(this.findViewById<ImageView>(R.id.option_icon_2))
        setXpView(this.findViewById<TextView>(R.id.xp_text))
        setActionIcon(this.findViewById<ImageView>(R.id.action_icon))

        setHintView(this.findViewById<TextView>(R.id.hint_text))
        setInfoButton(this.findViewById<ImageView>(R.id.info_button))

        setTimerProgress(this.findViewById<DonutProgress>(R.id.timer_progress))

        // Main typeface for the sentence, its info and translation, both option buttons and the XP
        // text; the hint alone gets the secondary typeface.
        FontUtils.setTypefaces(
            arrayOf(sentenceView, getSentenceInfoView(), getTranslationView(), getOptionButton1(), getOptionButton2(), getXpView()),
            AppConfig.Fonts.mainTypeface()
        )

        FontUtils.setTypeface(getHintView(), AppConfig.Fonts.secondaryTypeface())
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

    /**
     * After the base round update, this rebuilds the sentence to match the answer state: 1 shows
     * the green filled sentence, 2 the red one, and any other value leaves the blank version. It
     * also rewrites the buttons from the existing randomButtonIndex, so the correct word stays on
     * the same button. Any exception is printed and the round carries on.
     */
    override fun updateRound() {
        super.updateRound()
        try {
            showBlankSentence()

            if (getAnswerState() == 1) {
                buildSentenceHtml()
            } else if (getAnswerState() == 2) {
                buildSentenceHtml(true)
            }

            if (randomButtonIndex == 1) {
                getOptionButton1()?.text = getWordForIndex(getSentence()!!.getGapPosition())
            } else {
                getOptionButton1()?.text = getFullSentence()
            }

            if (randomButtonIndex == 2) {
                getOptionButton2()?.text = getWordForIndex(getSentence()!!.getGapPosition())
            } else {
                getOptionButton2()?.text = getFullSentence()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores the button placement from "aleatorioBoton", the key written by onSaveInstanceState,
     * after the base class restores the sentence. The info, translation and blank sentence are
     * then rebuilt, and an answered state is redrawn over them the same way updateRound does.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle) {
        super.restoreInstanceState(savedInstanceState)
        randomButtonIndex = savedInstanceState.getInt("aleatorioBoton")
        getSentenceInfoView()?.text = getSentenceInfo(getSentence())
        getTranslationView()?.text = getSentence()?.getTranslation()
        sentenceView?.setTextColor(getTextColor())
        showBlankSentence()
        sentenceView?.visibility = View.VISIBLE

        if (getAnswerState() == 1) {
            buildSentenceHtml()
        } else if (getAnswerState() == 2) {
            buildSentenceHtml(true)
        }
    }

    override fun onExit() {
        // The exit action is set before super.onExit so it is already in place when the base exit
        // runs.
        setExitAction(2)
        super.onExit()
    }

    /**
     * Called from onCorrectAnswer. It raises the correct-answer counter, adds a ranking score when
     * ranking is enabled and logs analytics, then awards XP for this level.
     */
    fun submitScore() {
        // The repository and analytics calls run on a background thread. Only the XP update and
        // display and the achievement check go back to the UI thread.
        val round = xpRound
        // The round is captured first, because showResult can run before this thread finishes. It
        // zeroes XP and raises xpRound, and the check below then skips the late gain so it does
        // not leak into the next round.
        Thread {
            ChineseRepository.getInstance().incrementCounter(
                this,
                "CONTADOR_ACIERTOS_RELLENA_HUECO"
            )
            if (isRankingEnabled()) {
                ChineseRepository.getInstance().addRankingScore(this, 3, getLevel())
            }
            AnalyticsHelper.getInstance().logGameResponse(
                this,
                "RESPONSE_RELLENA_HUECO_OK"
            )

            // The first correct answer at a level marks that level rewarded and is worth 10 XP;
            // any later one at the same level is worth 1. For example, two correct answers at a
            // new level give 10 and then 1.
            val gained = if (!ChineseRepository.getInstance().isLevelRewarded(
                    this,
                    "Rellena_Hueco",
                    getLevel()
                )
            ) {
                ChineseRepository.getInstance().setLevelRewarded(
                    this,
                    "Rellena_Hueco",
                    getLevel()
                )
                10
            } else {
                1
            }
            runOnUiThread {
                if (round == xpRound) setXp(getXp() + gained)
                TrophyManager.getInstance().showXp(this@FillTheGapGameView, getXpView(), getXp(), true)
                checkAchievement(
                    "logroRellenaHueco",
                    "Rellena_Hueco",
                    AppConfig.achievementTarget()
                )
            }
        }.start()
    }

    /**
     * Ends a round: it hides the sentence and its texts, records the play and its stats, updates
     * level progress, and re-enables both buttons and icons. It then zeroes XP and advances
     * xpRound.
     */
    override fun showResult(textResult: String?, tipo: Int?) {
        super.showResult(textResult, tipo)
        try {
            sentenceView?.visibility = View.GONE
            getHintView()?.visibility = View.GONE
            getSentenceInfoView()?.visibility = View.INVISIBLE
            getTranslationView()?.visibility = View.INVISIBLE

            saveGamePlayed("Rellena_Hueco")
            updateGameStats("Rellena_Hueco", getRoundResult())
            showResultMessage(textResult, tipo, getRoundResult())

            val streakResult = ChineseRepository.getInstance().getLevelProgress(
                this,
                getLevel(),
                isTraditional()
            )
            setLevelProgress(streakResult)

            getOptionButton1()?.isClickable = true
            getOptionButton2()?.isClickable = true
            getOptionButton1()?.alpha = 1.0f
            getOptionButton2()?.alpha = 1.0f

            getOptionIcon1()?.isClickable = true
            getOptionIcon2()?.isClickable = true

            getOptionIcon1()?.setColorFilter(getIconColor())
            getOptionIcon2()?.setColorFilter(getIconColor())

            setOptionsEnabled(true)
            TrophyManager.getInstance().hideWithDelay(getXpView())
            setXp(0)
            xpRound++

            Handler(Looper.getMainLooper()).postDelayed({
                getSentenceInfoView()?.text = getSentenceInfo(getSentence())
                getTranslationView()?.text = getSentence()?.getTranslation()
                sentenceView?.setTextColor(getTextColor())
                showBlankSentence()
                refreshButtons()
                sentenceView?.visibility = View.VISIBLE
                onRoundReady()
            }, 350)

            // History is saved only for rounds that are not replays. setAnswered(false) runs right
            // away, before the delayed refresh above.
            if (!isReplay()) {
                saveHistory(null, getSentence(), 5, getStartTime(), getEndTime())
            }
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

    /**
     * On a correct answer the pressed button turns to the correct colour, both buttons stop being
     * clickable and are disabled by id, and the green filled sentence is shown. The cast to Button
     * throws if another view type is passed.
     */
    override fun onCorrectAnswer(botonOpcion: View?, answer: Answer?) {
        super.onCorrectAnswer(botonOpcion, answer)
        playCorrectFeedback()
        setButtonColors(botonOpcion, getCorrectColor(), getButtonColor())
        (botonOpcion as Button).setTextColor(getAnsweredTextColor())
        getOptionButton1()?.isClickable = false
        getOptionButton2()?.isClickable = false
        disableOption(getOptionButton1()!!.id)
        disableOption(getOptionButton2()!!.id)

        SoundPoolPlayer.getInstance().playSound(this, 0)

        getTranslationView()?.visibility = View.VISIBLE
        getSentenceInfoView()?.visibility = View.VISIBLE
        buildSentenceHtml()

        // Scoring runs in the background through submitScore while the next button appears at
        // once.
        submitScore()
        showNextButton()
    }

    override fun onSessionStart() {
        // Both keys are set before super.onSessionStart so they are already stored when the base
        // session start runs. The time key is the same one showTutorial reads.
        setTimePlayedKey("TIME_PLAYED_RELLENA_HUECO")
        setGameTimeKey("GAME_RELLENA_HUECO_TIME")
        super.onSessionStart()
        setTimeLimited(false)
        setScoreVisible(true)
        setExtraButtonVisibility(View.GONE)
    }

    override fun showTutorial() {
        super.showTutorial()
        // The dialog only appears when the repository says this tutorial should show. Its stats
        // come from the time-played key and from the correct and wrong counters that submitScore
        // and onWrongAnswer increment.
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

    /**
     * The game type, presenter, screen name, window settings and layout are all set before
     * super.onCreate runs. This means the views looked up in initViews come from
     * activity_fill_the_gap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setGameType(1)
        setPresenter(GamePresenter(this))
        setScreenName(FillTheGapGameView::class.java.simpleName)
        configureWindow()
        setContentView(R.layout.activity_fill_the_gap)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that restoreInstanceState reads, so the correct word stays on
        // the same button after recreation.
        outState.putInt("aleatorioBoton", randomButtonIndex)
    }

    /**
     * On a wrong answer the button shakes and the red filled sentence appears. XP drops by 5, so
     * 10 becomes 5 and 0 becomes -5, since no floor is applied here.
     */
    override fun onWrongAnswer(botonOpcion: View?) {
        super.onWrongAnswer(botonOpcion)

        playWrongFeedback()
        shakeView(botonOpcion)
        buildSentenceHtml(true)
        getTranslationView()?.visibility = View.VISIBLE
        getSentenceInfoView()?.visibility = View.VISIBLE
        setXp(getXp() - 5)
        TrophyManager.getInstance().showXp(this, getXpView(), getXp(), false)
        setButtonColors(botonOpcion, getWrongColor(), getButtonColor())
        (botonOpcion as Button).setTextColor(getAnsweredTextColor())

        SoundPoolPlayer.getInstance().playSound(this, 1)

        // The failure is counted and the sentence id is saved as failed under type 3, all on the
        // calling thread, unlike the correct path in submitScore. The buttons are not disabled
        // here, so the other button can still be pressed.
        ChineseRepository.getInstance().incrementCounter(
            this,
            "CONTADOR_FALLOS_RELLENA_HUECO"
        )

        ChineseRepository.getInstance().saveFailedSentence(
            this,
            3,
            getSentence()!!.getId()
        )
        AnalyticsHelper.getInstance().logGameResponse(
            this,
            "RESPONSE_RELLENA_HUECO_WRONG"
        )

        showNextButton()
    }
}
