/*
 * A matching board built on GameActivity: each round draws up to six words, puts their hanzi in
 * the top row and their pinyin, shuffled, in the bottom row, and the player pairs them.
 * startNextRound builds the word list and the shuffle, and fillTiles paints the tiles from both.
 * onTileClicked keeps at most one selection per row and judges a pair once both rows have one.
 * onCorrectAnswer and onWrongAnswer score the pair and colour its tiles, and the round ends when
 * the matched pairs equal the number of words. The word list, the shuffle and the pair count are
 * written by onSaveInstanceState and read back by restoreState.
 */
package com.cyrodor.baselibrary.mvp.view.games.words

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import ads.AdCallback
import app.data.ChineseRepository
import app.tutorial.AnalyticsHelper
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import config.AppConfig
import game.GameActivity
import model.ChineseCharacter
import res.R
import utils.FontUtils
import java.util.Random

/**
 * The board ("Tablero"): six words in hanzi on the top row and their pinyin, in another order, on
 * the row below. A hanzi tile and a pinyin tile of the same word make a pair; six pairs end the
 * round. Its table is Tablero, its trophy logroTablero and its tutorial TUTORIAL_TABLERO.
 */
open class BoardGameView : GameActivity() {
    /**
     * Null until bindViews runs; bindClickListeners, onTileClicked and lockTiles use them with !!,
     * so bindViews must come first.
     */
    private var hanziTiles: Array<TextView>? = null
    private var pinyinTiles: Array<TextView>? = null
    /**
     * The word at each board index, and a tile's tag is its index here; the same word can sit at
     * two indexes when the draw ran short of distinct words.
     */
    private var characters: ArrayList<ChineseCharacter>? = null
    /**
     * A shuffle of 0..5 where entry i is the pinyin tile that shows word i, e.g. [3, 0, 5, 1, 4,
     * 2] puts word 0's pinyin on the fourth pinyin tile.
     */
    private var pinyinPositions: ArrayList<Int>? = null
    /**
     * At most one selected tile per row; both set at once means a wrong pair is waiting for its
     * delayed reset.
     */
    private var selectedHanzi: TextView? = null
    private var selectedPinyin: TextView? = null
    /**
     * Reset by startNextRound and compared with characters.size to end the round.
     */
    private var pairsCompleted = 0

    override fun bindViews() {
        // Index i of each array is tile i of its row, and fillTiles depends on that order for tags
        // and shuffled positions.
        hanziTiles = arrayOf(
            findViewById(R.id.p1), findViewById(R.id.p2), findViewById(R.id.p3),
            findViewById(R.id.p4), findViewById(R.id.p5), findViewById(R.id.p6)
        )
        pinyinTiles = arrayOf(
            findViewById(R.id.img1Hanzi), findViewById(R.id.img2Hanzi), findViewById(R.id.img3Hanzi),
            findViewById(R.id.img4Hanzi), findViewById(R.id.img5Hanzi), findViewById(R.id.img6Hanzi)
        )
        // The board has no pictures
        for (id in intArrayOf(R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6)) {
            findViewById<View>(id).visibility = View.GONE
        }
        nextImage = findViewById(R.id.siguienteImagen)
        imgIzquierdaView = findViewById(R.id.izquierdaImageView)
        autoProgress = findViewById(R.id.auto_progress)
        FontUtils.applyFont(hanziTiles, AppConfig.Fonts.regular)
        FontUtils.applyFont(pinyinTiles, AppConfig.Fonts.regular)
        super.bindViews()
        setTitle(getString(R.string.tablero), R.drawable.tablero)
        bindOverlayLayout()
        bindTipLayout()
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        // All twelve tiles share one handler, which tells the rows apart by membership in
        // hanziTiles.
        for (tile in hanziTiles!! + pinyinTiles!!) {
            tile.setOnClickListener { onTileClicked(tile) }
        }
    }

    override fun initGame() {
        trackTime("TIME_PLAYED_TABLERO")
        trackSegment("SEGMENT_GAME_TABLERO")
        super.initGame()
        setTimerVisible(true)
    }

    override fun startNextRound(chineseCharacter: String?, id: Int?) {
        super.startNextRound(chineseCharacter, id)
        // The previous round's selection, pair count and score are cleared before the new word
        // list is built, so an exception below still leaves them at their start values.
        setCurrentCharacter(null)
        setSelection(null)
        pairsCompleted = 0
        clearClickedButtons()
        setScore(0)
        setBoardEnabled(true)
        selectTable("Tablero")
        saveProgress("Tablero")
        try {
            // A requested word is the first of the six; the others are drawn like any round's word.
            val ids = ArrayList<Int>()
            // When loadCharacters returns true, the word it made current leads the list, ahead of
            // every random draw.
            if (loadCharacters(chineseCharacter, id, getDifficulty())) {
                ids.add(getCurrentId())
            }
            // The || skips the increment for a new word, so this counts only draws that hit a word
            // already listed; from the 31st such repeat on, repeats are kept, which also bounds
            // the loop. Example: with three distinct words available the list takes those three,
            // rejects thirty repeats, then fills the last three slots with duplicates.
            var draws = 0
            while (ids.size < 6) {
                pickRandomId("Tablero", 1)
                // A word drawn twice is kept only when few words are left to draw from.
                if (!ids.contains(getCurrentId()) || ++draws > 30) {
                    ids.add(getCurrentId())
                }
            }
            characters = ArrayList()
            for (characterId in ids) {
                // An id the repository doesn't resolve is skipped, so characters can hold fewer
                // than six words; fillTiles then hides the spare tiles and the round ends after
                // that many pairs.
                ChineseRepository.getInstance().getCharacter(this, characterId, false)?.let { characters!!.add(it) }
            }
            // A fresh permutation of 0..5 each round, whatever the number of words found.
            pinyinPositions = ArrayList((0..5).toList())
            pinyinPositions!!.shuffle(Random())
        } catch (e: Exception) {
            // After an exception the round still goes on, and the tiles are filled from whatever
            // characters and pinyinPositions hold at that point.
            e.printStackTrace()
            AnalyticsHelper.getInstance().logError(this, "ANALYTICS_ERROR_JUEGO_TABLERO")
        }
        fillTiles()
        setTimerRunning(true)
        TrophyManager.getInstance().hideWithDelay(scoreView)
        if (!isRestored()) {
            showExercise(null, null, 3, accumulatedHits, accumulatedFails)
        }
    }

    private fun fillTiles() {
        // Nothing is painted until both the words and the shuffle exist; startNextRound and
        // restoreState call this after setting them.
        val words = characters ?: return
        val positions = pinyinPositions ?: return
        for (i in 0..5) {
            val hanzi = hanziTiles!![i]
            // Word i goes to hanzi tile i and to pinyin tile positions[i]; the match check reads
            // only the tags, never the tile positions.
            val pinyin = pinyinTiles!![positions[i]]
            // The tag of a tile is the index of its word
            hanzi.tag = i
            pinyin.tag = i
            // With five words, index 5 is hidden in both rows, the pinyin one being whichever tile
            // positions[5] names.
            hanzi.visibility = if (i < words.size) View.VISIBLE else View.GONE
            pinyin.visibility = hanzi.visibility
            if (i < words.size) {
                hanzi.text = getHanzi(words[i])
                pinyin.text = words[i].pinyin
            }
            for (tile in arrayOf(hanzi, pinyin)) {
                // A tile isTileLocked reports as locked keeps the matched colour and its other
                // state; every other tile is reset to unselected, clickable and fully opaque,
                // which undoes the 0.5 alpha set by lockTiles.
                if (isTileLocked(tile.id, false)) {
                    showTile(tile, getMatchedColor())
                } else {
                    tile.setBackgroundColor(getBaseBackgroundColor())
                    tile.setTextColor(getSelectedColor())
                    tile.isClickable = true
                    tile.alpha = 1f
                }
            }
        }
    }

    private fun showTile(tile: TextView, color: Int) {
        setTileBackground(tile, color)
        tile.setTextColor(getTextHighlightColor())
    }

    private fun onTileClicked(tile: TextView) {
        // A pair waiting for its feedback takes no third tile
        if (!isGameActive() || isTileLocked(tile.id, false) || (selectedHanzi != null && selectedPinyin != null)) {
            return
        }
        // Row membership decides which selection field this tap replaces; tapping the tile that is
        // already selected restores its colours and leaves its row with no selection.
        val isHanzi = hanziTiles!!.contains(tile)
        val previous = if (isHanzi) selectedHanzi else selectedPinyin
        if (previous != null) {
            setHighlightColor(getSelectedColor())
            setTileBackground(previous, getBaseBackgroundColor())
            previous.setTextColor(getSelectedColor())
        }
        val selected = if (previous == tile) null else tile
        if (isHanzi) selectedHanzi = selected else selectedPinyin = selected
        if (selected == null) {
            return
        }
        setHighlightColor(getBaseBackgroundColor())
        showTile(selected, getSelectedColor())
        // Judging waits until both rows have a selection; a lone tile stays highlighted.
        val hanzi = selectedHanzi ?: return
        val pinyin = selectedPinyin ?: return
        val word = characters!![hanzi.tag as Int]
        // Words are compared by id, not by index, so when a word is on the board twice either of
        // its hanzi tiles pairs with either of its pinyin tiles.
        if (word.id == characters!![pinyin.tag as Int].id) {
            onCorrectAnswer(null, word)
        } else {
            onWrongAnswer(null)
        }
    }

    /** The ids of the words of the tiles selected now, or null with no tile selected. */
    protected fun getSelectedIds(): ArrayList<Int>? {
        // The list holds one or two ids, the hanzi tile's first.
        val tiles = listOfNotNull(selectedHanzi, selectedPinyin)
        if (tiles.isEmpty()) {
            return null
        }
        return tiles.mapTo(ArrayList()) { characters!![it.tag as Int].id }
    }

    /** Makes tile the only selected tile; null clears the selection. */
    protected fun setSelection(tile: TextView?) {
        // Row membership decides which field takes the tile; the other field is set to null, and a
        // tile in neither row leaves both null.
        selectedHanzi = tile?.takeIf { hanziTiles?.contains(it) == true }
        selectedPinyin = tile?.takeIf { pinyinTiles?.contains(it) == true }
    }

    override fun onCorrectAnswer(view: View?, character: ChineseCharacter?) {
        // The matched word is made current before the base handler runs.
        setCurrentCharacter(character)
        super.onCorrectAnswer(view, character)
        pairsCompleted++
        setHighlightColor(getSelectedColor())
        // Both tiles are coloured and marked done by view id, and the selection is cleared at
        // once, so the next tap starts a new pair without waiting.
        for (tile in listOfNotNull(selectedHanzi, selectedPinyin)) {
            showTile(tile, getMatchedColor())
            markTileDone(tile.id)
        }
        setSelection(null)
        SoundPoolPlayer.getInstance().playSound(this, 0)
        ChineseRepository.getInstance().recordCounter(this, "CONTADOR_ACIERTOS_TABLERO")
        // An exam keeps its own score
        if (!isExamMode && character != null) {
            awardPair(character.id)
        }
        saveProgress("Tablero")
        // Example: a board of five words, one id having failed to load, ends on the fifth pair,
        // while a board holding one word twice still needs six.
        if (pairsCompleted == characters!!.size) {
            setTimerRunning(false)
            showCompletionScreen()
            showRetryOrContinue()
        }
    }

    private fun awardPair(id: Int) {
        val repository = ChineseRepository.getInstance()
        if (isPairRewardEnabled()) {
            repository.addReward(this, 3, id)
        }
        // The first pair of a word on the board is worth 5 points and is saved; a repeat is worth 1.
        if (!repository.isCompleted(this, "Tablero", id)) {
            setScore(getScore() + 5)
            repository.saveResult(this, "Tablero", id)
        } else {
            setScore(getScore() + 1)
        }
        // The score is reset to 0 each round, so a new word followed by an already saved word
        // shows 5, then 6.
        TrophyManager.getInstance().showXp(this, scoreView, getScore(), true)
        checkTrophy("logroTablero", "Tablero", AppConfig.maxBoardPoints)
    }

    override fun onWrongAnswer(view: View?) {
        super.onWrongAnswer(view)
        // Captured so the delayed reset restores exactly these tiles, even if the selection fields
        // change in between.
        val wrongTiles = listOfNotNull(selectedHanzi, selectedPinyin)
        setHighlightColor(getSelectedColor())
        for (tile in wrongTiles) {
            showTile(tile, getEmptyColor())
            // During the second before the reset these tiles take no taps, and with both rows
            // selected onTileClicked ignores every other tile too.
            tile.isClickable = false
        }
        // A wrong pair costs one point and is recorded against the word of the hanzi tile.
        setScore(getScore() - 1)
        TrophyManager.getInstance().showXp(this, scoreView, getScore(), false)
        SoundPoolPlayer.getInstance().playSound(this, 1)
        val repository = ChineseRepository.getInstance()
        repository.recordCounter(this, "CONTADOR_FALLOS_TABLERO")
        selectedHanzi?.let { repository.recordAttempt(this, 3, characters!![it.tag as Int].id) }
        // The wrong tiles take their colours back after a second, and the selection is cleared.
        Handler(Looper.getMainLooper()).postDelayed({
            setHighlightColor(getEmptyColor())
            for (tile in wrongTiles) {
                setTileBackground(tile, getBaseBackgroundColor())
                tile.setTextColor(getSelectedColor())
                tile.isClickable = true
            }
            setSelection(null)
        }, 1000)
    }

    override fun lockTiles(view: View?) {
        // All twelve tiles are dimmed, disabled and marked done, without a call to super; only
        // fillTiles sets the alpha back to 1.
        for (tile in hanziTiles!! + pinyinTiles!!) {
            tile.isClickable = false
            tile.alpha = 0.5f
            markTileDone(tile.id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val callback = AdCallback(this)
        callback.tutorialKey = "TUTORIAL_TABLERO"
        setAdCallback(callback)
        setScreenName(BoardGameView::class.java.simpleName)
        initAnalytics()
        // The ad callback, screen name, analytics and layout are all set up before super.onCreate
        // runs, and the refresh delay after it.
        setContentView(R.layout.activity_pair_card)
        super.onCreate(savedInstanceState)
        setRefreshDelay(350)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // These three keys are the ones restoreState reads; the selection isn't saved, so a
        // restored board starts with no tile selected.
        savedInstanceState.putSerializable("boardCharacters", characters)
        savedInstanceState.putSerializable("boardPinyinPositions", pinyinPositions)
        savedInstanceState.putInt("boardPairsCompleted", pairsCompleted)
    }

    @Suppress("UNCHECKED_CAST")
    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        // A missing key gives null for either list, which makes fillTiles return without painting,
        // and 0 for the pair count.
        characters = savedInstanceState.getSerializable("boardCharacters") as ArrayList<ChineseCharacter>?
        pinyinPositions = savedInstanceState.getSerializable("boardPinyinPositions") as ArrayList<Int>?
        pairsCompleted = savedInstanceState.getInt("boardPairsCompleted")
        fillTiles()
    }
}
