/*
 * Runs a pair-matching round on six word tiles and six image tiles, where each image tile has a
 * sibling text view whose text stands for the image when a pair is compared. startNextRound resets
 * all round state, gets six ids through loadCharacters, loads the characters and calls
 * shuffleTilePositions. That step draws two random slot orders, and fillTiles and layoutTiles use
 * them to put character i in word slot textPositions[i] and image slot imagePositions[i]. Each tap
 * stores its text in selection1 or selection2 and its text view in selectedViews, then
 * checkSelectedPair compares the two texts and hands off to onCorrectPair or onWrongPair.
 * onCorrectAnswer locks the matched tiles and ends the round at six pairs, while onWrongAnswer
 * takes a point and schedules a one-second restore; onSaveInstanceState and restoreState carry all
 * of this state through a Bundle under fixed keys.
 */
package com.cyrodor.baselibrary.mvp.view.games.flashcard

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import game.GameActivity
import java.util.Random
import app.data.ChineseRepository
import app.tutorial.AnalyticsHelper
import app.tutorial.AnimationHelper
import app.tutorial.CharacterHelper
import app.tutorial.IconTheme
import app.tutorial.SoundPoolPlayer
import app.tutorial.TrophyManager
import config.AppConfig
import ads.AdCallback
import utils.FontUtils
import model.ChineseCharacter as Character
import res.R

/**
 * The class is open, and scheduleWrongFeedbackReset and awardPairCard are open too, so a subclass
 * can replace the wrong-pair restore and the reward step.
 */
open class PairCardGameView : GameActivity() {
    private var sideLayout: LinearLayout? = null
    private var menuButton: ImageView? = null
    private var header: TextView? = null
    private var exitButton: ImageView? = null
    private var imgDerechaView: ImageView? = null
    private var progress: TextView? = null
    private var backButton: ImageView? = null
    /**
     * Holds the six characters of the current round, in the same order as characterIds; index i is
     * the pairing key that links a word slot to an image slot.
     */
    private var characters: ArrayList<Character>? = null
    /**
     * Filled by loadCharacters or pickRandomId; startNextRound turns each id into an entry of
     * characters.
     */
    private var characterIds: ArrayList<Int>? = null
    /**
     * Sibling text views of the image tiles, index k belonging to imageViews[k]; their text is
     * what an image tap contributes to the comparison.
     */
    private var hanziViews: Array<TextView>? = null
    private var wordViews: Array<TextView>? = null
    private var imageViews: Array<ImageView>? = null
    /**
     * Text views picked since the last reset: word tiles themselves, and for image taps the
     * image's sibling text view, never the image view.
     */
    private var selectedViews: ArrayList<TextView>? = null
    /**
     * Image tile of the latest image tap, tinted when the pair is correct.
     */
    private var lastImageView: ImageView? = null
    /**
     * Image tile of the image tap before lastImageView, kept so that a wrong pair made of two
     * images can restore both.
     */
    private var lastImageView2: ImageView? = null
    /**
     * A permutation of 0..5: character i is shown in wordViews[textPositions[i]].
     */
    private var textPositions: ArrayList<Int>? = null
    /**
     * A permutation of 0..5: character i is shown in imageViews[imagePositions[i]] and its sibling
     * text view.
     */
    private var imagePositions: ArrayList<Int>? = null
    /**
     * Counts correct pairs in the round; reaching 6 ends it.
     */
    private var pairsCompleted = 0
    /**
     * Base text size in pixels, scaled per word by layoutTiles.
     */
    private var characterSize = 0f
    /**
     * Text of the first pick of the current attempt; empty means nothing is picked yet.
     */
    private var selection1 = ""
    /**
     * Text of the second pick; any further pick overwrites it until clearSelection runs.
     */
    private var selection2 = ""

    /**
     * Collects the three groups of six tiles in slot order 1 to 6, so index k means slot k+1
     * throughout the class; fonts and characterSize are set before super.bindViews, and title,
     * overlay, tip and header icon after it.
     */
    override fun bindViews() {
        wordViews = arrayOf<TextView>(
            findViewById(R.id.p1),
            findViewById(R.id.p2),
            findViewById(R.id.p3),
            findViewById(R.id.p4),
            findViewById(R.id.p5),
            findViewById(R.id.p6)
        )
        imageViews = arrayOf<ImageView>(
            findViewById(R.id.img1),
            findViewById(R.id.img2),
            findViewById(R.id.img3),
            findViewById(R.id.img4),
            findViewById(R.id.img5),
            findViewById(R.id.img6)
        )
        hanziViews = arrayOf<TextView>(
            findViewById(R.id.img1Hanzi),
            findViewById(R.id.img2Hanzi),
            findViewById(R.id.img3Hanzi),
            findViewById(R.id.img4Hanzi),
            findViewById(R.id.img5Hanzi),
            findViewById(R.id.img6Hanzi)
        )
        sideLayout = findViewById(R.id.lateral_menu)
        menuButton = findViewById(R.id.menuImagen)
        header = findViewById(R.id.headerText)
        exitButton = findViewById(R.id.cerrar)
        nextButton = findViewById(R.id.siguienteImagen)
        imgIzquierdaView = findViewById(R.id.izquierdaImageView)
        imgDerechaView = findViewById(R.id.derechaImageView)
        progress = findViewById(R.id.progress_text)
        autoProgress = findViewById(R.id.auto_progress)
        backButton = findViewById(R.id.imgCerrarPopup)
        FontUtils.applyFont(wordViews, AppConfig.Fonts.regular)
        FontUtils.applyFont(
            arrayOf(scoreView, progress),
            AppConfig.Fonts.getFontPrimary()
        )
        FontUtils.setTypeface(progress, AppConfig.Fonts.bold)
        // Read in pixels and later passed to setTextSize with COMPLEX_UNIT_PX, so no density
        // conversion takes place.
        characterSize = getResources().getDimensionPixelSize(R.dimen.character_pair_size)
            .toFloat()
        super.bindViews()
        setTitle(getString(R.string.pair_card_game), R.drawable.logro_pair_card)
        bindOverlayLayout()
        bindTipLayout()
        setHeaderIcon(
            headerImage,
            getString(R.string.pair_card_game),
            IconTheme.getCurrent(this)
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindClickListeners() {
        super.bindClickListeners()
        for (view in wordViews!!) {
            // Only ACTION_DOWN counts, and only while the game is active and the tile is not
            // locked; the listener returns false, so the event is not consumed.
            view.setOnTouchListener { v: View, event: MotionEvent ->
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isGameActive() && !isTileLocked(
                        v.getId(),
                        false
                    )
                ) {
                    val textView = v as TextView
                    // Tapping a tile that is already picked undoes the whole attempt, any picked
                    // image included, not just this tile.
                    if (selectedViews!!.contains(view)) {
                        clearSelection()
                        lastImageView = null
                        selectedViews!!.clear()
                        setTileBackground(v, getDefaultColor())
                        textView.setTextColor(getSelectedColor())
                    } else {
                        setHighlightColor(getDefaultColor())
                        setTileBackground(v, getSelectedColor())
                        textView.setTextColor(getTextHighlightColor())
                        // The first pick fills selection1 and any later one goes into selection2.
                        if (selection1.isEmpty()) {
                            selection1 = textView.getText().toString()
                        } else {
                            selection2 = textView.getText().toString()
                        }
                        // Clear selected text view when
                        // selected 2 elements already and
                        // notify if is a pair
                        if (selectedViews!!.size > 2) {
                            // A list that already holds three or more views is emptied before the
                            // new view is added; with two it is kept, so both views of a pair
                            // remain listed for the match handlers.
                            selectedViews!!.clear()
                        }
                        selectedViews!!.add(textView)
                        // Runs on every pick; with only one text stored it does nothing.
                        checkSelectedPair()
                    }
                }
                false
            }
        }

        // Allow only two image view selected at the same time
        for (imageView in imageViews!!) {
            imageView.setOnTouchListener { v: View, event: MotionEvent ->
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isGameActive() && !isTileLocked(
                        v.getId(),
                        false
                    )
                ) {
                    // Shifts the previous image into lastImageView2 before recording this one, so
                    // the two latest image taps are both known.
                    if (lastImageView != null) {
                        lastImageView2 = lastImageView
                    }
                    lastImageView = imageView
                    // Each image view has a text view related
                    val textView: TextView
                    // Maps the image id to its sibling text view; any id other than img1 to img5
                    // falls to slot 6.
                    if (v.getId() == R.id.img1) {
                        textView = hanziViews!![0]
                    } else if (v.getId() == R.id.img2) {
                        textView = hanziViews!![1]
                    } else if (v.getId() == R.id.img3) {
                        textView = hanziViews!![2]
                    } else if (v.getId() == R.id.img4) {
                        textView = hanziViews!![3]
                    } else if (v.getId() == R.id.img5) {
                        textView = hanziViews!![4]
                    } else {
                        textView = hanziViews!![5]
                    }

                    // Whether an image is picked is tested through its sibling text view, since
                    // image views are never added to selectedViews.
                    if (selectedViews!!.contains(textView)) {
                        clearSelection()
                        selectedViews!!.clear()
                        imageView.setAlpha(1f)
                        lastImageView = null
                    } else {
                        // Alpha 0.35 marks the image as picked; it returns to 1 on deselect or in
                        // scheduleWrongFeedbackReset.
                        imageView.setAlpha(0.350f)
                        val item = textView.getText().toString()
                        if (selection1.isEmpty()) {
                            selection1 = item
                        } else {
                            selection2 = item
                        }
                        // Clear selected text view when
                        // selected 2 elements already and
                        // notify if is a pair
                        if (selectedViews!!.size > 2) {
                            selectedViews!!.clear()
                        }
                        selectedViews!!.add(textView)
                        checkSelectedPair()
                    }
                }
                false
            }
        }
    }

    /**
     * Sets the word texts and sizes from characters and textPositions, then flips each sibling
     * text view between hanzi and pinyin; it needs all six characters and both position lists, and
     * fillTiles calls it first.
     */
    override fun layoutTiles() {
        super.layoutTiles()
        // Fill the six word tiles
        for (i in 0..5) {
            // Get the text from the current character in list
            val characterText: String = getCharacterText(characters!!.get(i))

            // textView is located randomly
            // according to array textPositions
            val textView = wordViews!!.get(
                textPositions!!.get(i)
            )
            // Character i goes to the randomly chosen word slot, not to slot i.
            textView.setText(characterText)
            // Adjust the text view size according to character text
            var textViewSize = 0
            // Shorter words get larger text: with characterSize 40 px, one character gives 100 px,
            // two give 80 px, three or more give 60 px, and empty text stays at 40 px.
            if (characterText.length <= 2) {
                if (characterText.length > 1) {
                    textViewSize = (characterSize * 2).toInt()
                } else {
                    if (characterText.length == 1) {
                        textViewSize = (characterSize * 2.5).toInt()
                    } else {
                        textViewSize = characterSize.toInt()
                    }
                }
            } else {
                // Adjust the text according to string length
                textViewSize = (characterSize * 1.5).toInt()
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewSize.toFloat())
        }
        var currentText: String
        // Change siblings text view
        for (textView in hanziViews!!) {
            currentText = textView.getText().toString()
            // In hanzi-first mode a sibling text that equals a hanzi is replaced by that
            // character's pinyin, and in the other mode pinyin is replaced by hanzi, so the text
            // compared is the same kind of text checkSelectedPair searches for.
            if (isHanziFirst()) {
                for (item in characters!!) {
                    if (item.getHanzi().equals(currentText, ignoreCase = true)) {
                        textView.setText(item.getPinyin())
                    }
                }
            } else {
                for (item in characters!!) {
                    if (item.getPinyin().equals(currentText, ignoreCase = true)) {
                        textView.setText(item.getHanzi())
                    }
                }
            }
        }
        // Update selection text if has some value
        // to compare in the current selection
        if (selection1.length > 0) {
            // The swap above can change the text of a picked view, so selection1 is read again
            // from the last picked view.
            selection1 = selectedViews!!.get(selectedViews!!.size - 1).getText().toString()
        }
    }

    /**
     * Called once per round from startNextRound; background and text colours and full opacity come
     * back, and tint is removed from the images.
     */
    private fun resetTileStyles() {
        // All the images are enabled and own original color
        for (textView in wordViews!!) {
            // setBackgroundColor leaves a ColorDrawable as background, which onSaveInstanceState
            // casts to read the colour.
            textView.setBackgroundColor(getBaseBackgroundColor())
            textView.setTextColor(getSelectedColor())
            textView.setClickable(true)
            textView.setAlpha(1f)
        }
        for (imageView in imageViews!!) {
            ImageViewCompat.setImageTintList(imageView, null)
            imageView.setClickable(true)
            imageView.setAlpha(1f)
        }
    }

    private fun shuffleTilePositions() {
        val ran = Random()

        textPositions = ArrayList()
        // Draws random 0..5 values and rejects repeats until all six are in, giving a random order
        // such as 3, 0, 5, 1, 4, 2; the image order is drawn separately, so word and image slots
        // for one character are not linked.
        while (textPositions!!.size < 6) {
            val next = ran.nextInt(6)
            if (!textPositions!!.contains(next)) {
                textPositions?.add(next)
            }
        }

        // ---- Shuffle the imageViews -----

        imagePositions = ArrayList()
        while (imagePositions!!.size < 6) {
            val next = ran.nextInt(6)
            if (!imagePositions!!.contains(next)) {
                imagePositions?.add(next)
            }
        }

        // Both position lists must exist before fillTiles, which reads them.
        fillTiles()
    }

    private fun checkSelectedPair() {
        // Nothing happens until both picks hold text, so a single pick waits for its partner.
        if (selection1.length > 0 && selection2.length > 0) {
            // If selections are the same word
            if (selection1.equals(selection2, ignoreCase = true)) {
                // Find element when selection1 is equals to its word
                for (i in characters!!.indices) {
                    // Texts count as a pair only when they are equal ignoring case and also match
                    // a round character: its pinyin in hanzi-first mode, its hanzi otherwise. For
                    // example "ma" and "MA" match in hanzi-first mode if some character's pinyin
                    // is "ma".
                    if (isHanziFirst()) {
                        if (selection1.equals(characters!!.get(i).getPinyin(), ignoreCase = true)) {
                            onCorrectPair(null, characters!!.get(i))
                            return
                        }
                    }

                    if (!isHanziFirst()) {
                        if (selection1.equals(characters!!.get(i).getHanzi(), ignoreCase = true)) {
                            onCorrectPair(null, characters!!.get(i))
                            return
                        }
                    }
                }
            }
            // Reached when the two texts differ, or when they are equal but match no character's
            // field.
            onWrongPair(null)
        }
    }

    private fun clearSelection() {
        selection1 = ""
        selection2 = ""
    }

    /** Sets the pending selection text; null clears the selection. */
    protected fun setSelection(selection: String?) {
        selection1 = selection ?: ""
        selection2 = ""
    }

    /**
     * Runs layoutTiles, then for each character i loads its image into slot imagePositions[i] and
     * writes its text into that slot's sibling view.
     */
    private fun fillTiles() {
        layoutTiles()
        for (i in 0..5) {
            // The character item is fetched again through CharacterHelper, and its text, not the
            // one in characters, is written to the sibling view.
            val jsonCharacter = CharacterHelper.companion.getInstance().getCharacterItem(
                this, resources,
                characters!!.get(i),
                true
            )
            // The image view will show the original character game image
            loadImage(imageViews!!.get(imagePositions!!.get(i)), jsonCharacter)
            hanziViews!!.get(imagePositions!!.get(i)).setText(
                getCharacterText(jsonCharacter.getCharacter())
            )
        }
    }

    override fun startNextRound(type: String?, id: Int?) {
        super.startNextRound(type, id)
        try {
            // The alternate animations are skipped when the activity is being restored.
            if (!isRestored()) {
                // Game animations
                AnimationHelper.getInstance().startAlternateAnimationOnViews(wordViews)
                AnimationHelper.getInstance().startAlternateAnimationOnViews(imageViews)
            }
            // Hide the progress view
            progress?.setVisibility(View.GONE)
            // Round state is reset before any characters load, so leftover picks, images or pair
            // counts from a previous round can't carry over.
            setCurrentCharacter(null)
            lastImageView = null
            lastImageView2 = null
            clearSelection()
            pairsCompleted = 0

            // Reset character list data
            if (characters == null) {
                characters = ArrayList()
            } else {
                characters!!.clear()
            }
            if (characterIds == null) {
                characterIds = ArrayList()
            } else {
                characterIds!!.clear()
            }
            if (selectedViews == null) {
                selectedViews = ArrayList()
            } else {
                selectedViews!!.clear()
            }
            // Progress is saved and the table selected before loadCharacters, which picks ids from
            // that table into the empty characterIds.
            saveProgress("Pair_Card")
            selectTable("Pair_Card")
            loadCharacters(type, id, getDifficulty())
            // Load the characters for the selected ids
            for (i in characterIds!!.indices) {
                if (characters != null) {
                    // A null result from the repository throws here through the non-null assertion
                    // and ends setup in the catch block below.
                    characters!!.add(
                        ChineseRepository.getInstance().getCharacter(
                            this,
                            characterIds!!.get(i),
                            isHanziFirst()
                        )!!
                    )
                }
            }
            // Styles are reset before shuffleTilePositions fills the tiles, so new content does
            // not keep the locked or matched look.
            resetTileStyles()
            setScore(0)
            setTimerRunning(true)
            TrophyManager.getInstance().hideWithDelay(scoreView)

            // maps words to hanzi, creating the pairs to show in the screen
            shuffleTilePositions()

            // Animates the tiles when opening the game
            AnimationHelper.getInstance().startAnimationOnViews(wordViews)
            AnimationHelper.getInstance().startAnimationOnViews(imageViews)

            clearClickedButtons()

            // Show simple game exercise explained
            if (!isRestored()) {
                showExercise(null, null, 13, getLevelIndex(), getRoundIndex())
            }
            // The board stays disabled after setup; enabling it is left to later calls.
            setBoardEnabled(false)
        } catch (e: Exception) {
            // Any exception in setup is printed and sent to analytics under a fixed error key
            // instead of ending the activity.
            e.printStackTrace()
            AnalyticsHelper.getInstance()
                .logError(this, "ANALYTICS_ERROR_JUEGO_PAIR_CARD")
        }
    }

    override fun pickRandomId(tablename: String, mode: Int) {
        // Gets six ids in total: the first with the given mode, then five more with mode 5 set,
        // after which the mode goes back to 0.
        super.pickRandomId(tablename, mode)
        characterIds?.add(getCurrentId())
        setMode(5)
        for (i in 1..5) {
            super.pickRandomId(tablename, mode)
            characterIds?.add(getCurrentId())
        }
        setMode(0)
    }

    override fun loadCharacters(type: String?, id: Int?, gameType: Int): Boolean {
        // With an id, that character comes first and five more follow; between entries the cursor
        // jumps one or two random times, then keeps jumping until it leaves the last stored id.
        if (id != null) {
            val ran = Random()
            selectCharacter(id)
            characterIds?.clear()
            for (i in 0..5) {
                characterIds?.add(getCurrentId())
                val last = getCurrentId()
                // ran.nextInt(2) + 1 is 1 or 2, so one or two random ids from 1 to
                // getCharacterCount() are selected.
                val next = ran.nextInt(2) + 1
                for (k in 0..<next) {
                    selectCharacter(ran.nextInt(getCharacterCount()) + 1)
                }
                // This loop makes each id differ from the one right before it; nothing here stops
                // an earlier id from coming back.
                while (getCurrentId() == last) {
                    selectCharacter(ran.nextInt(getCharacterCount()) + 1)
                }
            }
            return true
        } else if (type != null) {
            // If has one name on string
            if (!type.contains(";")) {
                // A name without ";" is looked up to an id, and the same walk as the id branch
                // fills the list.
                val ran = Random()
                selectCharacter(ChineseRepository.getInstance().getCharacterIdByName(this, type))
                characterIds?.clear()
                for (i in 0..5) {
                    characterIds?.add(getCurrentId())
                    val last = getCurrentId()
                    val next = ran.nextInt(2) + 1
                    for (k in 0..<next) {
                        selectCharacter(ran.nextInt(getCharacterCount()) + 1)
                    }
                    while (getCurrentId() == last) {
                        selectCharacter(ran.nextInt(getCharacterCount()) + 1)
                    }
                }
                return true
            }


            if (type.length > 0) {
                try {
                    // Parse the names separated by ";"
                    var fullData: String = type
                    val names = ArrayList<String>()
                    val ids = ArrayList<Int>()

                    // Takes exactly six names, each ended by ";": "a;b;c;d;e;f;" gives a to f and
                    // drops anything after the sixth ";". With "a;b;c" the third indexOf returns
                    // -1, substring throws, and the method returns false.
                    for (i in 0..5) {
                        val item = fullData.substring(0, fullData.indexOf(";"))
                        fullData = fullData.substring(fullData.indexOf(";") + 1, fullData.length)
                        names.add(item)
                    }

                    if (names.size == 6) {
                        ids.clear()
                        for (i in names.indices) {
                            ids.add(
                                ChineseRepository.getInstance().getCharacterIdByName(
                                    this, names.get(i)
                                )
                            )
                        }
                        // characterIds is replaced only after all six names are read and looked
                        // up, so a parse failure leaves the list as it was.
                        if (ids.size == 6) {
                            // Update the id list with the parsed ids
                            characterIds?.clear()
                            for (i in names.indices) {
                                characterIds?.add(ids.get(i))
                            }
                        }
                    }
                    // Always is possible the words are invalid words
                    // so if the type list had a text finished with ";"
                    // as well return true
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            }
        }
        return false
    }

    /**
     * Marks the picked tiles of a correct pair as done, scores it and resets the picks for the
     * next attempt.
     */
    override fun onCorrectAnswer(view: View?, character: Character?) {
        // The character is set before super and awardPairCard, since awardPairCard reads its id
        // from getCurrentCharacter.
        setCurrentCharacter(character)
        super.onCorrectAnswer(view, character)
        pairsCompleted++
        val imageView = lastImageView
        if (imageView != null) {
            imageView.setClickable(false)
            // The picked image is tinted with the highlight colour in MULTIPLY mode and locked, so
            // it can't be picked again.
            ImageViewCompat.setImageTintList(
                imageView,
                ColorStateList.valueOf(getTextHighlightColor())
            )
            ImageViewCompat.setImageTintMode(
                imageView,
                PorterDuff.Mode.MULTIPLY
            )
            markTileDone(imageView.getId())
        }
        // Every picked text view, word tile or sibling, gets the matched colour, stops taking
        // clicks and is marked done.
        for (i in selectedViews!!.indices) {
            setHighlightColor(getSelectedColor())
            setTileBackground(selectedViews!!.get(i), getMatchedColor())
            selectedViews!!.get(i).setTextColor(getTextHighlightColor())
            selectedViews!!.get(i).setClickable(false)
            markTileDone(selectedViews!!.get(i).getId())
        }
        SoundPoolPlayer.getInstance().playSound(this, 0)
        awardPairCard()
        saveProgress("Pair_Card")
        clearSelection()
        selectedViews?.clear()
        lastImageView = null
        lastImageView2 = null
        // Six correct pairs cover all six characters and end the round.
        if (pairsCompleted == 6) {
            showCompletionScreen()
            showRetryOrContinue()
        }
    }

    /**
     * Shows a wrong pair, takes a point, records the mistake and hands the tiles to
     * scheduleWrongFeedbackReset.
     */
    override fun onWrongAnswer(view: View?) {
        super.onWrongAnswer(view)
        for (i in selectedViews!!.indices) {
            setHighlightColor(getSelectedColor())
            setTileBackground(selectedViews!!.get(i), getEmptyColor())
            selectedViews!!.get(i).setClickable(false)
            selectedViews!!.get(i).setTextColor(getTextHighlightColor())
        }
        // Each wrong pair lowers the score by 1; this method sets no lower bound.
        setScore(getScore() - 1)
        TrophyManager.getInstance()
            .showXp(this, scoreView, getScore(), false)
        SoundPoolPlayer.getInstance()
            .playSound(this, 1)
        ChineseRepository.getInstance().recordCounter(
            this,
            "CONTADOR_FALLOS_PAIR_CARD"
        )

        // Finds the character whose pinyin or hanzi equals selection1 and selects it, so
        // recordAttempt logs that id; if several match the last one wins, and if none does the
        // current id stays as it was.
        for (i in characters!!.indices) {
            if (selection1.equals(characters!!.get(i).getPinyin(), ignoreCase = true)) {
                selectCharacter(characters!!.get(i).getCharacterId())
            } else if (selection1.equals(
                    characters!!.get(i).getHanzi(),
                    ignoreCase = true
                )
            ) {
                selectCharacter(characters!!.get(i).getCharacterId())
            }
        }
        ChineseRepository.getInstance().recordAttempt(
            this, 13,
            getCurrentId()
        )
        AnalyticsHelper.getInstance()
            .logGameResponse(this, "RESPONSE_PAIR_CARD_WRONG")
        // The picks are cleared only after the search above, which reads selection1.
        clearSelection()
        scheduleWrongFeedbackReset()
    }

    open fun scheduleWrongFeedbackReset() {
        // Backup the wrong text views
        val aux = ArrayList<TextView>(selectedViews!!)
        // The picked views are copied and the fields cleared at once, so taps during the
        // one-second delay start a new attempt.
        selectedViews?.clear()
        val wrongImages = listOf(lastImageView, lastImageView2)
        lastImageView = null
        lastImageView2 = null
        // Restore the wrong tiles after a delay
        Handler(Looper.getMainLooper()).postDelayed({
            for (i in aux.indices) {
                setHighlightColor(getEmptyColor())
                setTileBackground(aux.get(i), getDefaultColor())
                aux.get(i).setTextColor(getSelectedColor())
                aux.get(i).setClickable(true)
            }
            for (image in wrongImages) {
                // An image the player has picked again during the delay is now lastImageView and
                // keeps its dimmed alpha.
                if (image != null && image != lastImageView) {
                    image.setAlpha(1f)
                }
            }
        }, 1000)
    }

    /**
     * Dims all twelve tiles to 0.5, stops their clicks and marks them done; the view parameter is
     * not used.
     */
    override fun lockTiles(view: View?) {
        for (imageView in imageViews!!) {
            imageView.setClickable(false)
            imageView.setAlpha(0.5f)
            markTileDone(imageView.getId())
        }
        for (textView in wordViews!!) {
            textView.setClickable(false)
            textView.setAlpha(0.5f)
            markTileDone(textView.getId())
        }
    }

    open fun awardPairCard() {
        // Needs a current character; onCorrectAnswer sets it before this runs, and a null would
        // throw here.
        val id = getCurrentCharacter()?.getCharacterId()!!
        // Save the result in background
        object : Thread() {
            /**
             * Repository and analytics writes run on a new background thread.
             */
            override fun run() {
                // Track the records
                ChineseRepository.getInstance().recordCounter(
                    this@PairCardGameView,
                    "CONTADOR_ACIERTOS_PAIR_CARD"
                )
                // Save the reward data
                if (isPairRewardEnabled()) {
                    ChineseRepository.getInstance().addReward(
                        this@PairCardGameView, 13, id
                    )
                }
                AnalyticsHelper.getInstance()
                    .logGameResponse(this@PairCardGameView, "RESPONSE_PAIR_CARD_OK")
                // The first-time check must come before saveResult, or the new record would make
                // every pair look already completed.
                val firstTime = !ChineseRepository.getInstance()
                        .isCompleted(this@PairCardGameView, "Pair_Card", id)
                if (firstTime) {
                    // Store in database
                    ChineseRepository.getInstance().saveResult(
                        this@PairCardGameView, "Pair_Card", id
                    )
                }
                // Score and view updates go back to the UI thread.
                runOnUiThread {
                    // A first completion adds 5 points and a repeat adds 1; score, XP display and
                    // trophy check run on the UI thread.
                    setScore(getScore() + if (firstTime) 5 else 1)
                    TrophyManager.getInstance()
                        .showXp(this@PairCardGameView, scoreView, getScore(), true)
                    checkTrophy(
                        "logroPairCard", "Pair_Card",
                        AppConfig.maxMemoryPoints
                    )
                }
            }
        }.start()
    }

    /**
     * Returns the same list object, so changes by a caller change the round's ids.
     */
    protected fun getCharacterIds(): ArrayList<Int>? {
        return characterIds
    }

    /**
     * Time tracking starts before super.initGame; timer, hint and level 4 are set after it.
     */
    override fun initGame() {
        // Start to track the time played
        trackTime("TIME_PLAYED_PAIR_CARD")
        // Start track the time in the game
        trackSegment("SEGMENT_GAME_PAIR_CARD_TIME")
        super.initGame()
        setTimerVisible(true)
        setHintEnabled(true)
        setLevel(4)
    }

    override fun refreshScreen() {
        super.refreshScreen()
        // Show the game info dialog while the tutorial flag is set
        if (ChineseRepository.getInstance()
                .shouldShowTutorial(this, "TUTORIAL_PAIR_CARD")
        ) {
            // Only while the tutorial flag is set, time played and the hit and miss counters are
            // read into one stats string for the trophy screen.
            val last = ChineseRepository.getInstance().getStatsString(
                this, "TIME_PLAYED_PAIR_CARD",
                "CONTADOR_ACIERTOS_PAIR_CARD", "CONTADOR_FALLOS_PAIR_CARD"
            )
            showTrophyHome(
                0, "", R.drawable.nivel_paircard, "", last,
                3500, 500
            )
        }
    }

    /**
     * Ad callback, screen name, analytics and layout are set before the base onCreate runs, and
     * the refresh delay after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setAdCallback(AdCallback(this))
        setScreenName(PairCardGameView::class.java.getSimpleName())
        initAnalytics()
        setContentView(R.layout.activity_pair_card)
        super.onCreate(savedInstanceState)
        setRefreshDelay(350)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The lists are stored as Serializable objects, so restoreState must cast them back to the
        // same types.
        savedInstanceState.putSerializable("arrayCaracteres", characters)
        savedInstanceState.putSerializable("arrayCaracteresIds", characterIds)
        savedInstanceState.putSerializable("posicionTableroAleatoriaTextView", textPositions)
        savedInstanceState.putSerializable("posicionTableroAleatoriaImageView", imagePositions)
        savedInstanceState.putString("seleccion1", selection1)
        savedInstanceState.putString("seleccion2", selection2)
        savedInstanceState.putInt("parejasCompletadas", pairsCompleted)
        savedInstanceState.putFloat("caracterSize", characterSize)

        // Image views can't go into a Bundle, so the picked images are saved as indexes into
        // imageViews.
        if (lastImageView != null) {
            for (i in imageViews!!.indices) {
                if (lastImageView == imageViews!!.get(i)) {
                    savedInstanceState.putInt("lastImageView", i)
                }
            }
        }

        if (lastImageView2 != null) {
            for (i in imageViews!!.indices) {
                if (lastImageView2 == imageViews!!.get(i)) {
                    savedInstanceState.putInt("lastImageView2", i)
                }
            }
        }

        // Each picked view is saved as a key with suffix 0 to 5 for word tiles and 6 to 11 for
        // sibling views; restoreState only checks whether a key exists.
        for (i in selectedViews!!.indices) {
            when (selectedViews!!.get(i).getId()) {
                R.id.p1 -> savedInstanceState.putInt("arraySeleccionTextViews0", 0)
                R.id.p2 -> savedInstanceState.putInt("arraySeleccionTextViews1", 1)
                R.id.p3 -> savedInstanceState.putInt("arraySeleccionTextViews2", 2)
                R.id.p4 -> savedInstanceState.putInt("arraySeleccionTextViews3", 3)
                R.id.p5 -> savedInstanceState.putInt("arraySeleccionTextViews4", 4)
                R.id.p6 -> savedInstanceState.putInt("arraySeleccionTextViews5", 5)
                R.id.img1Hanzi -> savedInstanceState.putInt("arraySeleccionTextViews6", 6)
                R.id.img2Hanzi -> savedInstanceState.putInt("arraySeleccionTextViews7", 7)
                R.id.img3Hanzi -> savedInstanceState.putInt("arraySeleccionTextViews8", 8)
                R.id.img4Hanzi -> savedInstanceState.putInt("arraySeleccionTextViews9", 9)
                R.id.img5Hanzi -> savedInstanceState.putInt("arraySeleccionTextViews10", 10)
                R.id.img6Hanzi -> savedInstanceState.putInt("arraySeleccionTextViews11", 11)
                else -> {}
            }
        }

        for (i in wordViews!!.indices) {
            // Per-slot text colour, background colour and alpha are saved; the cast needs the
            // background to be a ColorDrawable, as setBackgroundColor leaves it.
            savedInstanceState.putInt("p" + i + "TextColor", wordViews!![i].getCurrentTextColor())
            savedInstanceState.putInt(
                "p" + i + "BackgroundColor",
                (wordViews!![i].getBackground() as ColorDrawable).color
            )
            savedInstanceState.putFloat("p" + i + "Alpha", wordViews!![i].getAlpha())
            savedInstanceState.putFloat("img" + i + "Alpha", imageViews!!.get(i).getAlpha())
        }
    }

    override fun restoreState(bundle: Bundle) {
        super.restoreState(bundle)
        // The casts are unchecked and follow the types written in onSaveInstanceState.
        characters =
            bundle.getSerializable("arrayCaracteres") as ArrayList<Character>?
        characterIds =
            bundle.getSerializable("arrayCaracteresIds") as ArrayList<Int>?
        textPositions =
            bundle.getSerializable("posicionTableroAleatoriaTextView") as ArrayList<Int>?
        imagePositions =
            bundle.getSerializable("posicionTableroAleatoriaImageView") as ArrayList<Int>?
        pairsCompleted = bundle.getInt("parejasCompletadas")
        characterSize = bundle.getFloat("caracterSize")

        // A missing key means no image was picked, so the field keeps its value.
        if (bundle.containsKey("lastImageView")) {
            val index = bundle.getInt("lastImageView")
            lastImageView = imageViews?.get(index)
        }

        if (bundle.containsKey("lastImageView2")) {
            val index = bundle.getInt("lastImageView2")
            lastImageView2 = imageViews?.get(index)
        }

        if (selectedViews == null) {
            selectedViews = ArrayList()
        }
        // Keys are scanned from 0 to 11, so selectedViews is rebuilt in slot order rather than in
        // tap order.
        val elementos = wordViews!!.size + hanziViews!!.size
        for (i in 0..<elementos) {
            if (bundle.containsKey("arraySeleccionTextViews" + i + "")) {
                // Indexes below 6 are word tiles and the rest are sibling views at index i - 6,
                // matching the encoding in onSaveInstanceState.
                if (i < 6) {
                    if (selectedViews != null) {
                        selectedViews!!.add(wordViews!![i])
                    }
                } else {
                    if (selectedViews != null) {
                        selectedViews!!.add(hanziViews!!.get(i - 6))
                    }
                }
            }
        }
        // Fill screen with data based character list
        fillTiles()
        // fillTiles runs first from the saved characters and positions, then the saved colours and
        // alpha are applied on top, so restored tiles keep their matched or picked look.
        for (i in wordViews!!.indices) {
            wordViews!![i].setTextColor(bundle.getInt("p" + i + "TextColor"))
            wordViews!![i].setBackgroundColor(bundle.getInt("p" + i + "BackgroundColor"))
            wordViews!![i].setAlpha(bundle.getFloat("p" + i + "Alpha"))
            imageViews!!.get(i).setAlpha(bundle.getFloat("img" + i + "Alpha"))
        }

        // The picks are read back last, after fillTiles and layoutTiles have run.
        selection1 = "" + bundle.getString("seleccion1")
        selection2 = "" + bundle.getString("seleccion2")
    }
}
