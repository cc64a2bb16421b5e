/*
 * Shows one dictionary entry as an Android activity and lets the user step through a result list,
 * hear the word, copy parts of it and watch an animated stroke-order demo. onCreate inflates the
 * binding and calls loadExtras, which picks the entry from the launch extras and then either
 * builds a result list or shows the single entry. The list comes from a starred list or from a
 * rerun SearchTask, and both reach onWordsLoaded. Every change of entry goes through refreshView,
 * which fills each section from ChineseRepository, rebinds the click listeners against the new
 * currentCharacter and restarts the stroke demo. The demo walks the word one character at a time
 * through strokeIndex and strokeText, chaining via onDemoAnimationFinished until the last
 * character, after which the plain word label returns.
 */
package com.cyrodor.baselibrary.mvp.view.dictionary

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.view.ViewAnimations
import com.cyrodor.baselibrary.mvp.helper.drawingview.DrawingView
import com.cyrodor.baselibrary.mvp.view.admin.AdminContentView
import com.cyrodor.baselibrary.mvp.view.base.StrokeWritingDataStudioView
import config.AppConfig
import app.data.ChineseRepository
import app.binding.DrawingLayoutBinding as ActivityDictionaryWordBinding
import pinyin.PinyinTools
import formatting.WordFormatter
import app.tutorial.AccessChecker
import app.tutorial.AnimationHelper
import helpers.AudioPlayer
import helpers.ErrorContext
import app.tutorial.HskLevelHelper
import app.tutorial.LessonCardBinder
import helpers.ShareHelper
import app.tutorial.DataLoader as StrokeDataLoader
import app.tutorial.TextToSpeechHelper
import app.tutorial.ThemeColors
import app.tutorial.WordActions
import html.HtmlTextFormatter
import java.util.Locale
import model.ChineseCharacter
import presenter.DictionaryPresenter
import res.R
import app.listener.SearchResultListener
import starred.StarredList
import word.Word as Lesson
import tasks.SearchTask
import ui.AppDialogs
import app.base.StrokeDemoActivity
import unnamed.DictionaryRequest

/**
 * Implements SearchResultListener so a SearchTask started in loadExtras can hand its results back
 * to onWordsLoaded; the other listener callbacks are left empty here.
 */
class DictionaryWordView : StrokeDemoActivity(), SearchResultListener {

  private lateinit var binding: ActivityDictionaryWordBinding

  /**
   * Result list used for next and previous stepping and for the title counter. It stays null when
   * only a single word was opened, which keeps navigation hidden.
   */
  private var searchResults: ArrayList<ChineseCharacter>? = null
  /**
   * Rebuilt by updateRelatedWords on each refresh and then shortened by
   * removeCurrentFromRelatedWords.
   */
  private var relatedWords: ArrayList<ChineseCharacter>? = arrayListOf()
  /**
   * Lessons that contain the current word, replaced in updateLessons. onRestart indexes into it to
   * reopen a pending lesson, so it must match the word last shown.
   */
  private var lessons = arrayListOf<Lesson>()
  /**
   * The entry that every update method reads. When no extra resolved a word it stays null, and
   * most sections then skip their updates.
   */
  private var currentCharacter: ChineseCharacter? = null
  /**
   * Position of currentCharacter inside searchResults. -1 means no position extra was passed, and
   * loadExtras turns that into 0 for the single-word case.
   */
  private var currentIndex = -1
  /**
   * Base size in pixels for the word label, read in loadColorsAndSettings and scaled down by
   * updateWordTextSize for longer words.
   */
  private var wordTextSize = 0f
  private var longClickEnabled = false
  /**
   * Set from the IS_STARRED extra. It keeps the star button and the other starred buttons
   * available even for entries whose type differs from AppConfig.level.
   */
  private var starredMode = false
  /**
   * Index of the character in the word whose strokes the demo is drawing. It is reset to 0 when a
   * demo starts and advanced in onDemoAnimationFinished.
   */
  private var strokeIndex = 0
  /**
   * Word text the demo is running on. It is non-empty only while a demo is in progress, and
   * stopAnimations clears it so a late finish callback does not chain on to the next character.
   */
  private var strokeText = ""

  /**
   * Resolves the entry from the extras in a fixed order. The request extra is read first, and a
   * word object or a word text found after it replaces whatever the request resolved.
   */
  override fun loadExtras() {
    super.loadExtras()
    if (intent != null) {
      intent.extras?.let { bundle ->
        (bundle.getSerializable("DICTIONARY_WORD_OPEN_REQUEST") as DictionaryRequest?)?.let { currentCharacter = ChineseRepository.getInstance().findCharacter(this, it.wordId, isTraditional()) }
        if (bundle.containsKey("word")) {
          currentCharacter = bundle.getSerializable("word") as ChineseCharacter?
        } else if (bundle.containsKey("CARACTERER_TO_OPEN")) {
          // The !! means a present key that holds a null string throws here instead of falling
          // through.
          val word = bundle.getString("CARACTERER_TO_OPEN")!!
          val character =
            ChineseRepository.getInstance().findCharacterByText(this, word, isTraditional())
          currentCharacter = character
        }

        if (bundle.containsKey("position")) {
          currentIndex = bundle.getInt("position")
        }
        if (bundle.containsKey("IS_STARRED")) {
          if (bundle.getBoolean("IS_STARRED")) {
            starredMode = true
          }
        }

        // A missing, null or blank search extra becomes the empty string, so SearchTask always
        // receives a non-null query.
        val search = if (bundle.containsKey("search")) {
          val searchKey = bundle.getString("search")
          if (searchKey != null && !searchKey.isBlank()) {
            bundle.getString("search")!!
          } else ""
        } else ""

        // There are three ways in. Starred mode builds the list synchronously and goes through
        // onWordsLoaded. A passed position reruns the search, and the listener callback
        // refreshes the view. Otherwise the single word is shown at index 0 with no result list,
        // so navigation stays hidden.
        if (starredMode) {
          val starredList = bundle.getSerializable("STARRED_LIST") as StarredList
          onWordsLoaded(
            ChineseRepository.getInstance().getCharactersForList(
              this,
              starredList.id,
              !ChineseRepository.getInstance().isTraditionalEnabled(this)
            ),
            null
          )
        } else if (currentIndex >= 0) {
          // Results arrive in onWordsLoaded, which keeps currentCharacter as passed in.
          // currentIndex only feeds the title counter and the next and previous steps.
          SearchTask(this).execute(this, null, search, false, false)
        } else {
          currentIndex = 0
          refreshView()
          updateNavigationButtons()
        }
      }
    }
  }

  /**
   * Returns the one-character string at index in the simplified form, or null when there is no
   * word or no simplified text. Callers compare these results with Kotlin's value equality and
   * convert them with toString. They only pass indexes below the length their when branch matched.
   */
  private fun simplifiedCharAt(index: Int): String? {
    return currentCharacter?.simplified?.substring(index, index + 1)
  }

  /**
   * Types 0 and 15 carry no level badge. Any other type gets the text and background that
   * HskLevelHelper picks for it.
   */
  private fun updateHskLevel() {
    if (currentCharacter?.type == 0 || currentCharacter?.type == 15) {
      binding.lblHskLevel.visibility = View.GONE
      return
    }
    binding.lblHskLevel.text = HskLevelHelper.getLevelText(currentCharacter?.type!!)
    binding.lblHskLevel.background =
      ContextCompat.getDrawable(this, HskLevelHelper.getLevelBackground(currentCharacter?.type!!))
    binding.lblHskLevel.visibility = View.VISIBLE
  }

  private fun updateDetailOptions() {
  }

  /**
   * For entries whose type equals AppConfig.level, full opacity marks a word in the practice list
   * and 0.35 one that is not. The alpha checks let the fade run only when membership changed, so
   * repeated refreshes do not replay it.
   */
  private fun updatePracticeButton() {
    // A button that hideStarredButtons hid for an earlier entry is brought back at full opacity
    // before its state is applied.
    if (binding.btnPractice.visibility == View.GONE) {
      binding.btnPractice.visibility = View.VISIBLE
      binding.btnPractice.alpha = 1.0f
    }
    val simplified = currentCharacter?.simplified ?: return
    if (currentCharacter?.type == AppConfig.level) {
      if (ChineseRepository.getInstance().isInPracticeList(this, simplified)) {
        if (binding.btnPractice.alpha != 0.35f) {
          return
        }
        ViewAnimations.animateAlpha(binding.btnPractice, 0.35f, 1.0f, 1.0f, 250, 100, false, -1)
      } else {
        if (binding.btnPractice.alpha != 1.0f) {
          return
        }
        ViewAnimations.animateAlpha(binding.btnPractice, 1.0f, 0.35f, 0.35f, 250, 100, false, -1)
      }
    }
  }

  // Longer words get a smaller font
  private fun updateWordTextSize() {
    val text = WordFormatter.getText(currentCharacter, isTraditional())
    // With wordTextSize at 100 px, one character or an empty text keeps 100, two characters give
    // 90, three give 80, four to six give 55, and seven or more give 37. Each scaled value is cut
    // to a whole pixel by toInt before it becomes a Float again.
    val size = if (text.length > 6) {
      (wordTextSize.toDouble() * 0.37).toInt().toFloat()
    } else if (text.length > 3) {
      (wordTextSize.toDouble() * 0.55).toInt().toFloat()
    } else if (text.length > 2) {
      (wordTextSize.toDouble() * 0.8).toInt().toFloat()
    } else if (text.length <= 1) {
      wordTextSize
    } else {
      (wordTextSize.toDouble() * 0.9).toInt().toFloat()
    }
    // The unit is pixels because wordTextSize comes from getDimension, which already returns
    // pixels.
    binding.lblWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
  }

  private fun updatePinyin() {
    binding.lblPinyin.text = getPinyinDisplay(currentCharacter)
  }

  /**
   * The clipboard gets the word title followed by its pinyin in parentheses, and the toast quotes
   * that same text between the copied-text strings.
   */
  private fun copyWordWithPinyin() {
    WordActions.getInstance().copyToClipboard(
      this,
      wordTitle(currentCharacter) + " (" + currentCharacter?.pinyin + ')'
    )
    Toast.makeText(
      this,
      getString(R.string.toast_text) + " '" + wordTitle(currentCharacter) + " (" +
        currentCharacter?.pinyin + ")' " + getString(R.string.toast_copied),
      Toast.LENGTH_SHORT
    ).show()
  }

  private fun updateStrokeOptions() {
  }

  /**
   * refreshView calls this for entries outside AppConfig.level when not in starred mode.
   * updatePracticeButton shows btnPractice again for a later entry that qualifies.
   */
  private fun hideStarredButtons() {
    binding.btnStar.visibility = View.GONE
    binding.btnPractice.visibility = View.GONE
    binding.btnWrite.visibility = View.GONE
  }

  @SuppressLint("SetTextI18n")
  private fun setRadicalView(view: View, text: String, showCharacter: Boolean = false) {
    val lblRadical = view.findViewById<TextView>(R.id.lbl_radical)
    val lblMeaning = view.findViewById<TextView>(R.id.lbl_radical_meaning)
    val repository = ChineseRepository.getInstance()
    val radical = repository.getRadical(lblRadical.context, text)
    val character = repository.findCharacter(this, text)
    if (radical != null) {
      if (radical.text?.length!! > 0) {
        var radicalText = radical.text
        // Tone colouring uses the tones derived from the radical's own pinyin, not the tones of
        // the word.
        if (isToneColored()) {
          radicalText = PinyinTools.getInstance()
            .colorize(radical.text, PinyinTools.getInstance().getTones(radical.pinyin))
        }
        val title = if (showCharacter) {
          // The character comes from a separate lookup of the same text. Only updateRadicals
          // passes showCharacter as true, and it does so for the characters of words with two or
          // more characters.
          WordFormatter.formatWord(character!!, isToneColored(), isTraditional()).toString() +
            ": " + radicalText
        } else {
          radicalText.toString()
        }
        lblRadical.text = HtmlTextFormatter.format(title)
        val pinyin = radical.pinyin!!
        // A missing prefix or suffix becomes an empty string, so formatPinyin always receives
        // three strings.
        val prefix = PinyinTools.getInstance().getPrefix(pinyin) ?: ""
        val suffix = PinyinTools.getInstance().getSuffix(pinyin) ?: ""
        lblMeaning.text = "(" + formatPinyin(prefix, pinyin, suffix) + ") " + radical.meaning
        view.visibility = View.VISIBLE
      } else {
        view.visibility = View.GONE
      }
    } else {
      view.visibility = View.GONE
    }
  }

  // Radicals of each distinct character of the word
  private fun updateRadicals() {
    // Handles words of one to five characters. Slot i always shows the radical of character i. A
    // slot is hidden when its character already appeared earlier in the word, so a word made of
    // the same character twice shows only slot 1. bindTutorialButtons relies on this fixed
    // slot-to-position mapping. Any other length, or a null word, hides the whole section.
    binding.lblTitleRadical.visibility = View.VISIBLE
    when (currentCharacter?.simplified?.length) {
      1 -> {
        binding.lblTitleRadical.text = getString(R.string.radical)
        binding.radical2.root.visibility = View.GONE
        binding.radical3.root.visibility = View.GONE
        binding.radical4.root.visibility = View.GONE
        binding.radical5.root.visibility = View.GONE
        // A single-character word shows its radical without the character prefix, because the word
        // is itself that character.
        setRadicalView(binding.radical1.root, currentCharacter?.simplified!!)
      }
      2 -> {
        binding.lblTitleRadical.text = getString(R.string.radicals)
        binding.radical3.root.visibility = View.GONE
        binding.radical4.root.visibility = View.GONE
        binding.radical5.root.visibility = View.GONE
        setRadicalView(binding.radical1.root, simplifiedCharAt(0).toString(), true)
        if (simplifiedCharAt(1) != simplifiedCharAt(0)) {
          setRadicalView(binding.radical2.root, simplifiedCharAt(1).toString(), true)
        } else {
          binding.radical2.root.visibility = View.GONE
        }
      }
      3 -> {
        binding.lblTitleRadical.text = getString(R.string.radicals)
        binding.radical4.root.visibility = View.GONE
        binding.radical5.root.visibility = View.GONE
        setRadicalView(binding.radical1.root, simplifiedCharAt(0).toString(), true)
        if (simplifiedCharAt(1) != simplifiedCharAt(0)) {
          setRadicalView(binding.radical2.root, simplifiedCharAt(1).toString(), true)
        } else {
          binding.radical2.root.visibility = View.GONE
        }
        if (simplifiedCharAt(2) != simplifiedCharAt(0) && simplifiedCharAt(2) != simplifiedCharAt(1)) {
          setRadicalView(binding.radical3.root, simplifiedCharAt(2).toString(), true)
        } else {
          binding.radical3.root.visibility = View.GONE
        }
      }
      4 -> {
        binding.lblTitleRadical.text = getString(R.string.radicals)
        binding.radical5.root.visibility = View.GONE
        setRadicalView(binding.radical1.root, simplifiedCharAt(0).toString(), true)
        if (simplifiedCharAt(1) != simplifiedCharAt(0)) {
          setRadicalView(binding.radical2.root, simplifiedCharAt(1).toString(), true)
        } else {
          binding.radical2.root.visibility = View.GONE
        }
        if (simplifiedCharAt(2) != simplifiedCharAt(0) && simplifiedCharAt(2) != simplifiedCharAt(1)) {
          setRadicalView(binding.radical3.root, simplifiedCharAt(2).toString(), true)
        } else {
          binding.radical3.root.visibility = View.GONE
        }
        if (simplifiedCharAt(3) != simplifiedCharAt(0) && simplifiedCharAt(3) != simplifiedCharAt(1) &&
          simplifiedCharAt(3) != simplifiedCharAt(2)
        ) {
          setRadicalView(binding.radical4.root, simplifiedCharAt(3).toString(), true)
        } else {
          binding.radical4.root.visibility = View.GONE
        }
      }
      5 -> {
        binding.lblTitleRadical.text = getString(R.string.radicals)
        setRadicalView(binding.radical1.root, simplifiedCharAt(0).toString(), true)
        if (simplifiedCharAt(1) != simplifiedCharAt(0)) {
          setRadicalView(binding.radical2.root, simplifiedCharAt(1).toString(), true)
        } else {
          binding.radical2.root.visibility = View.GONE
        }
        if (simplifiedCharAt(2) != simplifiedCharAt(0) && simplifiedCharAt(2) != simplifiedCharAt(1)) {
          setRadicalView(binding.radical3.root, simplifiedCharAt(2).toString(), true)
        } else {
          binding.radical3.root.visibility = View.GONE
        }
        if (simplifiedCharAt(3) != simplifiedCharAt(0) && simplifiedCharAt(3) != simplifiedCharAt(1) &&
          simplifiedCharAt(3) != simplifiedCharAt(2)
        ) {
          setRadicalView(binding.radical4.root, simplifiedCharAt(3).toString(), true)
        } else {
          binding.radical4.root.visibility = View.GONE
        }
        if (simplifiedCharAt(4) != simplifiedCharAt(0) && simplifiedCharAt(4) != simplifiedCharAt(1) &&
          simplifiedCharAt(4) != simplifiedCharAt(2) && simplifiedCharAt(4) != simplifiedCharAt(3)
        ) {
          setRadicalView(binding.radical5.root, simplifiedCharAt(4).toString(), true)
        } else {
          binding.radical5.root.visibility = View.GONE
        }
      }
      else -> {
        // Here the container is hidden as well. In the numbered branches the container is only
        // made visible after the when block.
        binding.lblTitleRadical.visibility = View.GONE
        binding.layoutRadicals.visibility = View.GONE
        binding.radical1.root.visibility = View.GONE
        binding.radical2.root.visibility = View.GONE
        binding.radical3.root.visibility = View.GONE
        binding.radical4.root.visibility = View.GONE
        binding.radical5.root.visibility = View.GONE
        return
      }
    }
    // Only the branches for lengths 1 to 5 reach this line. The else branch returns first, so a
    // null, empty or over-long word leaves the whole section hidden.
    binding.layoutRadicals.visibility = View.VISIBLE
  }

  /**
   * Opens the admin content screen in a new task. The whole character object is passed under the
   * CARACTERER_TO_OPEN key.
   */
  private fun openAdminContent() {
    currentCharacter?.let {
      val intent = Intent(this, AdminContentView::class.java)
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      intent.putExtra("CARACTERER_TO_OPEN", it)
      startActivity(intent)
    }
  }

  @SuppressLint("SetTextI18n")
  private fun updateRelatedWords() {
    currentCharacter?.let { c ->
      val list = ChineseRepository.getInstance()
        .getRelatedCharacters(this, c.simplified, false)
      relatedWords = list
      if (list?.size!! > 1) {
        removeCurrentFromRelatedWords()
        binding.lblTitleRelatedWords.text =
          getString(R.string.related_words) + " [" + relatedWords?.size!! + ']'
        binding.lblTitleRelatedWords.visibility = View.VISIBLE
        binding.lblRelatedWords.visibility = View.VISIBLE
        binding.lblRelatedWordsTap.visibility = View.VISIBLE
        // The comma-separated text is built with TextUtils.concat, which keeps the spans from
        // formatWord, such as tone colours. Plain string concatenation would drop them.
        var relatedWordsText: CharSequence = ""
        for (word in relatedWords!!) {
          if (relatedWordsText.length > 0) {
            relatedWordsText = TextUtils.concat(relatedWordsText, ", ")
          }
          relatedWordsText = TextUtils.concat(
            relatedWordsText,
            WordFormatter.formatWord(word, isToneColored(), isTraditional())
          )
        }
        binding.lblRelatedWords.text = relatedWordsText
      } else {
        binding.lblTitleRelatedWords.visibility = View.GONE
        binding.lblRelatedWords.visibility = View.GONE
        binding.lblRelatedWordsTap.visibility = View.GONE
      }
    }
  }

  /**
   * In admin mode text-to-speech is always used. Other users hear the stored recording when
   * AudioPlayer has one and fall back to text-to-speech otherwise.
   */
  private fun playWordAudio() {
    currentCharacter?.let { c ->
      if (ChineseRepository.getInstance().isAdmin(this)) {
        TextToSpeechHelper.speak(this, c.simplified.toString())
      } else {
        if (AudioPlayer.getInstance().hasAudio(this, c.audio)) {
          AudioPlayer.getInstance().play(this, c.audio)
        } else {
          TextToSpeechHelper.speak(this, c.simplified.toString())
        }
      }
    }
  }

  /**
   * Removes the first related entry whose simplified, traditional and pinyin all equal the
   * repository's record for the current word. It returns right after the removal, so the loop
   * never reads past the shortened list. Nothing is removed when the record or the list is
   * missing.
   */
  private fun removeCurrentFromRelatedWords() {
    val character = ChineseRepository.getInstance()
      .getCharacter(this, currentCharacter?.simplified!!) ?: return
    val list = relatedWords ?: return
    val size = list.size
    for (i in 0 until size) {
      if (list[i].simplified == character.simplified &&
        list[i].traditional == character.traditional &&
        list[i].pinyin == character.pinyin
      ) {
        relatedWords?.removeAt(i)
        return
      }
    }
  }

  /**
   * Restarts the demo from the first character of the current entry. Unlike initStrokeDemo, it
   * hides the static word label first and leaves the replay and write buttons as they are.
   */
  private fun replayStrokeDemo() {
    getDemoTimer()?.cancel()
    setDemoAnimating(false)
    strokeIndex = 0
    resetDrawingViews()
    if (binding.lblWord.visibility == View.VISIBLE) {
      binding.lblWord.visibility = View.GONE
    }
    getAnimationDrawingView()?.visibility = View.VISIBLE
    loadCurrentCharacter()
    // When the first character has no stroke data, the demo is stopped and the static label is
    // shown again.
    if (getReferenceStrokeSet() != null) {
      playDemo(getReferenceStrokeSet())
    } else {
      stopAnimations()
      binding.lblWord.visibility = View.VISIBLE
    }
  }

  private fun updateExtraSections() {
  }

  /**
   * The tag appears when the meaning text begins with any one of a fixed set of literal prefixes.
   * Its click handler in bindTutorialButtons searches for "CL:".
   */
  private fun updateClassifierTag() {
    currentCharacter?.let { word ->
      if (word.meaning.toString().startsWith("CL:")
        || word.meaning.toString().startsWith("\u0441\u0447. \u0441\u043b\u043e\u0432\u043e")
        || word.meaning.toString().startsWith("\u0441\u0447.")
        || word.meaning.toString().startsWith("Z\u00e4hleinheitswort")
        || word.meaning.toString().startsWith("ZEW:")
      ) {
        binding.lblClassifierTag.visibility = View.VISIBLE
      } else {
        binding.lblClassifierTag.visibility = View.GONE
      }
    }
  }

  @SuppressLint("DefaultLocale", "SetTextI18n")
  private fun updateSentences() {
    // For admin users, entries of type 0 show no sentence section at all.
    if (ChineseRepository.getInstance().isAdmin(this) && currentCharacter?.type == 0) {
      binding.lblSentences.visibility = View.GONE
      binding.lblTitleSentences.visibility = View.GONE
      binding.lblSentencesTap.visibility = View.GONE
      return
    }
    currentCharacter?.let { c ->
      val count = ChineseRepository.getInstance().countSentences(
        this, c, true, AppConfig.isSentenceTagged()
      )

      // The title carries the count in brackets, for example "[4]". With exactly one sentence it
      // is replaced by the singular title without a count.
      if (count > 0) {
        binding.lblTitleSentences.text = getString(R.string.sentences) +
          " [" + count + "]"
        if (count == 1) {
          binding.lblTitleSentences.text = getString(R.string.sentence)
        }
        binding.lblSentences.text = HtmlTextFormatter.format(
          ChineseRepository.getInstance().getSentencesText(
            this,
            isTraditional(),
            c,
            true,
            AppConfig.isSentenceTagged()
          )
        )
        binding.lblSentences.visibility = View.VISIBLE
        binding.lblTitleSentences.visibility = View.VISIBLE
        binding.lblSentencesTap.visibility = View.VISIBLE
      } else {
        binding.lblSentences.visibility = View.GONE
        binding.lblTitleSentences.visibility = View.GONE
        binding.lblSentencesTap.visibility = View.GONE
      }
      // More than ten sentences switch the tap hint to the "more" text. This text is set even when
      // the hint is hidden.
      binding.lblSentencesTap.text =
        getString(if (count > 10) R.string.sentences_tap_more else R.string.sentences_tap)
    }
  }

  @SuppressLint("SetTextI18n")
  private fun setConfusingWordView(view: View, character: ChineseCharacter) {
    val lblHanzi = view.findViewById<TextView>(R.id.lbl_hanzi)
    val lblMeaning = view.findViewById<TextView>(R.id.lbl_hanzi_meaning)
    if (character.simplified?.length!! > 0) {
      lblHanzi.text = WordFormatter.formatWord(character, isToneColored(), isTraditional())
      lblMeaning.text = "(" + getPinyinDisplay(character) + ") " + character.meaning
      view.visibility = View.VISIBLE
    } else {
      view.visibility = View.GONE
    }
  }

  /**
   * The button is touched only for level entries or in starred mode, and the highlight colour
   * marks a starred entry. For other entries refreshView has already hidden it, and admin mode
   * shows it again afterwards.
   */
  private fun updateStarButton() {
    if (currentCharacter?.type == AppConfig.level || starredMode) {
      binding.btnStar.visibility = View.VISIBLE
      currentCharacter?.let { c ->
        val color = if (ChineseRepository.getInstance().isCharacterStarred(this, c)) {
          highlightColor
        } else {
          getDefaultColor()
        }
        binding.btnStar.setColorFilter(color)
      }
    }
  }

  /**
   * Fills up to six slots in order: the confusing words of the first character, then those of the
   * next. If the first character has four and the second has three, slots 1 to 4 come from the
   * first, slots 5 and 6 from the second, and the last one is dropped. Every slot is hidden first
   * so nothing from the previous entry stays visible.
   */
  private fun updateConfusingWords() {
    val confusingWordViews = arrayOf(
      binding.confusingWord1,
      binding.confusingWord2,
      binding.confusingWord3,
      binding.confusingWord4,
      binding.confusingWord5,
      binding.confusingWord6
    )
    binding.lblTitleConfusingWords.visibility = View.GONE
    binding.layoutConfusingWords.visibility = View.GONE
    binding.confusingWord1.root.visibility = View.GONE
    binding.confusingWord2.root.visibility = View.GONE
    binding.confusingWord3.root.visibility = View.GONE
    binding.confusingWord4.root.visibility = View.GONE
    binding.confusingWord5.root.visibility = View.GONE
    binding.confusingWord6.root.visibility = View.GONE
    val simplified = currentCharacter!!.simplified!!
    var index = 0
    for (c in simplified) {
      // Stops scanning characters once all six slots are used. The inner index check covers a
      // single character whose list holds more words than the slots that remain.
      if (index > 5) {
        break
      }
      val list = ChineseRepository.getInstance()
        .findConfusingWords(this, c.toString(), isTraditional())
      if (list?.isNotEmpty()!!) {
        for (chineseCharacter in list) {
          if (index < 6) {
            setConfusingWordView(confusingWordViews[index].root, chineseCharacter)
            index++
          }
        }
      }
    }
    if (index > 0) {
      binding.lblTitleConfusingWords.visibility = View.VISIBLE
      binding.layoutConfusingWords.visibility = View.VISIBLE
    }
  }

  /**
   * Starts the stroke demo for a new entry from its first character. The write button is shown for
   * level entries. The replay button appears only when the first character has stroke data;
   * otherwise the demo is stopped and the static word stays visible.
   */
  private fun initStrokeDemo() {
    val character = currentCharacter
    if (character != null && character.simplified != null) {
      if (currentCharacter?.type == AppConfig.level) {
        binding.btnWrite.visibility = View.VISIBLE
      }
      setDemoAnimating(false)
      strokeIndex = 0
      // The timer is cancelled and the drawing views are cleared before loading. Without this, a
      // demo still running for the previous entry could keep drawing over the new one.
      getDemoTimer()?.cancel()
      resetDrawingViews()
      getAnimationDrawingView()?.visibility = View.VISIBLE
      loadCurrentCharacter()
      if (getReferenceStrokeSet() != null) {
        binding.btnReplayStroke.visibility = View.VISIBLE
        playDemo(getReferenceStrokeSet())
      } else {
        binding.btnReplayStroke.visibility = View.GONE
        stopAnimations()
        binding.lblWord.visibility = View.VISIBLE
      }
    }
  }

  /**
   * The buttons are needed only when there is a list of two or more entries to step through.
   */
  private fun updateNavigationButtons() {
    val list = searchResults
    if (list != null && list.size > 1) {
      binding.btnNext.visibility = View.VISIBLE
      binding.btnPrevious.visibility = View.VISIBLE
    }
  }

  private fun updateTitle() {
    val list = searchResults
    setToolbar(
      if (list != null && list.size > 1) {
        // With currentIndex 2 in a list of 5, the title is the word string followed by " (3/5)". A
        // single result or no list gives the plain title.
        getString(R.string.word) + " (" + (currentIndex + 1) + "/" + list.size + ")"
      } else {
        getString(R.string.word)
      },
      R.drawable.ic_dictionary
    )
  }

  /**
   * Levels 1 to 6 each get their own background and label text, and level 0 hides the label.
   */
  private fun updateFrequency() {
    binding.lblFrequency.visibility = View.VISIBLE
    val text: Int
    when (WordFormatter.getFrequency(this, currentCharacter)) {
      0 -> {
        binding.lblFrequency.visibility = View.GONE
        return
      }
      1 -> {
        binding.lblFrequency.background = ContextCompat.getDrawable(this, R.drawable.bg_frequency_1)
        text = R.string.frequency_1
      }
      2 -> {
        binding.lblFrequency.background = ContextCompat.getDrawable(this, R.drawable.bg_frequency_2)
        text = R.string.frequency_2
      }
      3 -> {
        binding.lblFrequency.background = ContextCompat.getDrawable(this, R.drawable.bg_frequency_3)
        text = R.string.frequency_3
      }
      4 -> {
        binding.lblFrequency.background = ContextCompat.getDrawable(this, R.drawable.bg_frequency_4)
        text = R.string.frequency_4
      }
      5 -> {
        binding.lblFrequency.background = ContextCompat.getDrawable(this, R.drawable.bg_frequency_5)
        text = R.string.frequency_5
      }
      6 -> {
        binding.lblFrequency.background = ContextCompat.getDrawable(this, R.drawable.bg_frequency_6)
        text = R.string.frequency_6
      }
      else -> return
    }
    binding.lblFrequency.text = getString(text)
  }

  @SuppressLint("SetTextI18n")
  private fun updateMeaning() {
    currentCharacter?.let { c ->
      binding.lblMeaning.text = WordFormatter.getMeaning(c)
      // When AccessChecker reports the entry type as auto-translated, a note is added on a second
      // line of the title.
      binding.lblTitleMeaning.text = if (AccessChecker.isAutoTranslated(this, c.type)) {
        getString(R.string.meaning) + "\n(" + getString(R.string.auto_translated) + ")"
      } else {
        getString(R.string.meaning)
      }
    }
  }

  /**
   * The main label shows the word in the chosen script. When simplified and traditional differ, a
   * second label shows the other script and its title names it, so in traditional mode the second
   * label holds the simplified form.
   */
  private fun updateTraditionalSimplifiedText() {
    currentCharacter?.let { c ->
      binding.lblWord.setText(
        WordFormatter.formatWord(c, isToneColored(), isTraditional())
      )
      if (currentCharacter?.simplified != currentCharacter?.traditional) {
        var content: CharSequence? = null
        if (isTraditional()) {
          binding.lblTitleTraditional.text =
            getString(R.string.simplified).uppercase(Locale.getDefault())
          content = WordFormatter.formatWord(c, isToneColored(), false)
        } else {
          binding.lblTitleTraditional.text =
            getString(R.string.tradicional).uppercase(Locale.getDefault())
          content = WordFormatter.formatWord(c, isToneColored(), true)
        }
        binding.lblTraditional.setText(content)
        binding.lblTitleTraditional.visibility = View.VISIBLE
        binding.lblTraditional.visibility = View.VISIBLE
      } else {
        binding.lblTitleTraditional.visibility = View.GONE
        binding.lblTraditional.visibility = View.GONE
      }
    }
  }

  /**
   * Runs on every word change. bindTutorialButtons comes after the updates because several listeners
   * capture the current character or its text when they are set. initStrokeDemo follows
   * resetDrawingView. The admin overrides come last, so they win over the per-type visibility.
   */
  private fun refreshView() {
    // Scrolls to the top so a new entry does not open at the scroll position of the previous one.
    binding.scrollView.smoothScrollTo(0, 0)
    updateTitle()
    updateTraditionalSimplifiedText()
    updateWordTextSize()
    updateHskLevel()
    updateFrequency()
    updateClassifierTag()
    updatePinyin()
    updateMeaning()
    updateHanzis()
    updateConfusingWords()
    updateRadicals()
    updateExtraSections()
    updateLessons()
    updateSentences()
    updateRelatedWords()
    resetDrawingViews()
    bindTutorialButtons()
    initStrokeDemo()
    if (currentCharacter?.type != AppConfig.level && !starredMode) {
      hideStarredButtons()
    } else {
      updateStarButton()
      updatePracticeButton()
      updateStrokeOptions()
      updateDetailOptions()
    }
    binding.btnInfo.visibility = View.GONE
    binding.scrollView.visibility = View.VISIBLE
    // Admin mode overrides the branch above: the star is shown, while practice, write and info are
    // hidden.
    if (ChineseRepository.getInstance().isAdmin(this)) {
      binding.btnStar.visibility = View.VISIBLE
      binding.btnInfo.visibility = View.GONE
      binding.btnPractice.visibility = View.GONE
      binding.btnWrite.visibility = View.GONE
    }
    binding.btnSpeak.visibility = View.VISIBLE
  }

  @SuppressLint("SetTextI18n")
  private fun setHanziView(wordView: View, text: String) {
    val charText = wordView.findViewById<TextView>(R.id.lbl_hanzi)
    val charType = wordView.findViewById<TextView>(R.id.lbl_hanzi_meaning)
    val word = ChineseRepository.getInstance().findCharacter(this, text)
    if (word != null) {
      if (word.simplified?.length!! > 0) {
        charText.text = WordFormatter.formatWord(word, isToneColored(), isTraditional())
        charType.text = "(" + getPinyinDisplay(word) + ") " + word.meaning
        wordView.visibility = View.VISIBLE
      } else {
        wordView.visibility = View.GONE
      }
    } else {
      wordView.visibility = View.GONE
    }
  }

  /**
   * Hides the content, then after 350 ms advances with wraparound and refreshes. From index 4 of 5
   * it goes back to 0, and refreshView makes the scroll view visible again. The delayed block uses
   * the list captured at the time of the tap.
   */
  private fun showNextCharacter() {
    val list = searchResults
    if (list != null && list.size > 1) {
      stopAnimations()
      binding.scrollView.visibility = View.INVISIBLE
      binding.lblWord.visibility = View.INVISIBLE
      Handler(Looper.getMainLooper()).postDelayed({
        currentIndex = if (currentIndex < list.size - 1) currentIndex + 1 else 0
        currentCharacter = list[currentIndex]
        refreshView()
      }, 350L)
    }
  }

  // Each distinct character of the word
  private fun updateHanzis() {
    binding.lblTitleHanzis.visibility = View.VISIBLE
    // Unlike updateRadicals there is no length-1 case. A single-character word falls into the else
    // branch and hides the section, as do lengths above 5.
    when (currentCharacter?.simplified?.length) {
      2 -> {
        binding.hanzi3.root.visibility = View.GONE
        binding.hanzi4.root.visibility = View.GONE
        binding.hanzi5.root.visibility = View.GONE
        setHanziView(binding.hanzi1.root, simplifiedCharAt(0).toString())
        if (simplifiedCharAt(1) != simplifiedCharAt(0)) {
          setHanziView(binding.hanzi2.root, simplifiedCharAt(1).toString())
        } else {
          binding.hanzi2.root.visibility = View.GONE
        }
      }
      3 -> {
        binding.hanzi4.root.visibility = View.GONE
        binding.hanzi5.root.visibility = View.GONE
        setHanziView(binding.hanzi1.root, simplifiedCharAt(0).toString())
        if (simplifiedCharAt(1) != simplifiedCharAt(0)) {
          setHanziView(binding.hanzi2.root, simplifiedCharAt(1).toString())
        } else {
          binding.hanzi2.root.visibility = View.GONE
        }
        if (simplifiedCharAt(2) != simplifiedCharAt(0) && simplifiedCharAt(2) != simplifiedCharAt(1)) {
          setHanziView(binding.hanzi3.root, simplifiedCharAt(2).toString())
        } else {
          binding.hanzi3.root.visibility = View.GONE
        }
      }
      4 -> {
        binding.hanzi5.root.visibility = View.GONE
        setHanziView(binding.hanzi1.root, simplifiedCharAt(0).toString())
        if (simplifiedCharAt(1) != simplifiedCharAt(0)) {
          setHanziView(binding.hanzi2.root, simplifiedCharAt(1).toString())
        } else {
          binding.hanzi2.root.visibility = View.GONE
        }
        if (simplifiedCharAt(2) != simplifiedCharAt(0) && simplifiedCharAt(2) != simplifiedCharAt(1)) {
          setHanziView(binding.hanzi3.root, simplifiedCharAt(2).toString())
        } else {
          binding.hanzi3.root.visibility = View.GONE
        }
        if (simplifiedCharAt(3) != simplifiedCharAt(0) && simplifiedCharAt(3) != simplifiedCharAt(1) &&
          simplifiedCharAt(3) != simplifiedCharAt(2)
        ) {
          setHanziView(binding.hanzi4.root, simplifiedCharAt(3).toString())
        } else {
          binding.hanzi4.root.visibility = View.GONE
        }
      }
      5 -> {
        setHanziView(binding.hanzi1.root, simplifiedCharAt(0).toString())
        if (simplifiedCharAt(1) != simplifiedCharAt(0)) {
          setHanziView(binding.hanzi2.root, simplifiedCharAt(1).toString())
        } else {
          binding.hanzi2.root.visibility = View.GONE
        }
        if (simplifiedCharAt(2) != simplifiedCharAt(0) && simplifiedCharAt(2) != simplifiedCharAt(1)) {
          setHanziView(binding.hanzi3.root, simplifiedCharAt(2).toString())
        } else {
          binding.hanzi3.root.visibility = View.GONE
        }
        if (simplifiedCharAt(3) != simplifiedCharAt(0) && simplifiedCharAt(3) != simplifiedCharAt(1) &&
          simplifiedCharAt(3) != simplifiedCharAt(2)
        ) {
          setHanziView(binding.hanzi4.root, simplifiedCharAt(3).toString())
        } else {
          binding.hanzi4.root.visibility = View.GONE
        }
        if (simplifiedCharAt(4) != simplifiedCharAt(0) && simplifiedCharAt(4) != simplifiedCharAt(1) &&
          simplifiedCharAt(4) != simplifiedCharAt(2) && simplifiedCharAt(4) != simplifiedCharAt(3)
        ) {
          setHanziView(binding.hanzi5.root, simplifiedCharAt(4).toString())
        } else {
          binding.hanzi5.root.visibility = View.GONE
        }
      }
      else -> {
        binding.layoutHanzis.visibility = View.GONE
        binding.lblTitleHanzis.visibility = View.GONE
        binding.hanzi1.root.visibility = View.GONE
        binding.hanzi2.root.visibility = View.GONE
        binding.hanzi3.root.visibility = View.GONE
        binding.hanzi4.root.visibility = View.GONE
        binding.hanzi5.root.visibility = View.GONE
        return
      }
    }
    binding.layoutHanzis.visibility = View.VISIBLE
  }

  @SuppressLint("SetTextI18n")
  private fun updateLessons() {
    val lessonViews = arrayOf(
      binding.lesson1,
      binding.lesson2,
      binding.lesson3,
      binding.lesson4,
      binding.lesson5
    )
    val dividers = arrayOf<View?>(
      null,
      binding.dividerLesson2,
      binding.dividerLesson3,
      binding.dividerLesson4,
      binding.dividerLesson5
    )
    // clear empties the previous list, and the next line replaces it with the repository's new
    // one.
    lessons.clear()
    lessons = ChineseRepository.getInstance()
      .getLessons(this, currentCharacter?.simplified.toString())
    if (lessons.size > 0) {
      binding.layoutLessons.visibility = View.VISIBLE
      for (i in 0 until 5) {
        lessonViews[i].root.visibility = View.GONE
      }
      for (i in 0 until 5) {
        dividers[i]?.visibility = View.GONE
      }
      for (i in 0 until lessons.size) {
        if (i < 5) {
          LessonCardBinder.bind(this, lessons[i], null, lessonViews[i].root)
          dividers[i]?.visibility = View.VISIBLE
          // The click lambda captures i and reads lessons when tapped, so it takes the entry from
          // whatever list is current at that moment.
          lessonViews[i].root.setOnClickListener { onLessonClick(i, lessons[i]) }
        }
      }
      binding.lblTitleLesson.text = if (lessons.size > 1) {
        getString(R.string.lessons) + " [" + lessons.size + "]"
      } else {
        getString(R.string.lesson)
      }
      binding.lblTitleLesson.visibility = View.VISIBLE
      if (lessons.size > 5) {
        binding.lblLessonsTap.visibility = View.VISIBLE
        return
      }
      binding.lblLessonsTap.visibility = View.GONE
    } else {
      binding.lblTitleLesson.visibility = View.GONE
      binding.layoutLessons.visibility = View.GONE
      binding.lblLessonsTap.visibility = View.GONE
    }
  }

  /**
   * Mirrors showNextCharacter, stepping backwards. From index 0 it wraps to the last entry.
   */
  private fun showPreviousCharacter() {
    val list = searchResults
    if (list != null && list.size > 1) {
      stopAnimations()
      binding.scrollView.visibility = View.INVISIBLE
      binding.lblWord.visibility = View.INVISIBLE
      Handler(Looper.getMainLooper()).postDelayed({
        currentIndex = if (currentIndex == 0) list.size - 1 else currentIndex - 1
        currentCharacter = list[currentIndex]
        refreshView()
      }, 350L)
    }
  }

  /**
   * Clearing strokeText makes onDemoAnimationFinished ignore a finish that arrives after the stop.
   */
  override fun stopAnimations() {
    super.stopAnimations()
    strokeText = ""
    getAnimationDrawingView()?.visibility = View.GONE
  }

  /**
   * Runs on every refresh, so each listener set here replaces the previous one and is bound to the
   * current entry.
   */
  override fun bindTutorialButtons() {
    super.bindTutorialButtons()
    // Long presses available only in admin mode: open the admin content, open the stroke-writing
    // data studio with this entry's data, and share a screenshot of the page after a 350 ms delay.
    if (longClickEnabled) {
      binding.lblWord.setOnLongClickListener {
        openAdminContent()
        true
      }
      binding.layoutWord.setOnLongClickListener {
        openAdminContent()
        true
      }
      binding.btnWrite.setOnLongClickListener {
        currentCharacter?.let { c ->
          val repository = ChineseRepository.getInstance()
          repository.setStrokeWritingData(this, repository.getStrokeWritingData(this, c.id))
          startActivity(Intent(this, StrokeWritingDataStudioView::class.java))
        }
        true
      }
      findViewById<ImageView>(R.id.btn_report_error)?.setOnLongClickListener { view ->
        if (isClickAllowed()) {
          currentCharacter?.let { character ->
            view.postDelayed({
              ShareHelper.getInstance().shareScreenshot(this, binding.scrollView, character)
            }, 350L)
          }
        }
        // Returning false leaves the long press unconsumed.
        false
      }
    }
    binding.lblWord.setOnClickListener { copyWordWithPinyin() }
    binding.layoutWord.setOnClickListener { copyWordWithPinyin() }
    binding.lblWord.setOnClickListener {
      currentCharacter?.let { c ->
        WordActions.getInstance().playWord(this, c, true, false)
      }
    }
    binding.lblTraditional.setOnClickListener {
      currentCharacter?.let { c ->
        WordActions.getInstance().playWord(this, c, true, true)
      }
    }
    binding.lblPinyin.setOnClickListener {
      if (isClickAllowed()) {
        currentCharacter?.let { c ->
          WordActions.getInstance().copyToClipboard(this, getPinyinDisplay(c))
          Toast.makeText(
            this,
            getString(R.string.toast_text) + " '" + getPinyinDisplay(c) + "' " +
              getString(R.string.toast_copied),
            Toast.LENGTH_SHORT
          ).show()
        }
      }
    }
    binding.lblMeaning.setOnClickListener {
      WordActions.getInstance().copyToClipboard(this, currentCharacter?.meaning)
      Toast.makeText(
        this,
        getString(R.string.toast_text) + " '" + currentCharacter?.meaning + "' " +
          getString(R.string.toast_copied),
        Toast.LENGTH_SHORT
      ).show()
    }
    binding.lblSentences.setOnClickListener {
      if (isClickAllowed()) {
        currentCharacter?.let { c -> openSentences(c) }
      }
    }
    binding.lblSentencesTap.setOnClickListener {
      if (isClickAllowed()) {
        currentCharacter?.let { c -> openSentences(c) }
      }
    }
    val hanziViews = arrayOf(
      binding.hanzi1,
      binding.hanzi2,
      binding.hanzi3,
      binding.hanzi4,
      binding.hanzi5
    )
    // Copies whatever text the slot's label shows at tap time, so it follows the last run of
    // updateHanzis.
    for (hanziView in hanziViews) {
      hanziView.root.setOnClickListener {
        WordActions.getInstance().copyToClipboard(this, hanziView.lblHanzi.text.toString())
        Toast.makeText(
          this,
          getString(R.string.toast_text) + " '" + hanziView.lblHanzi.text + "' " +
            getString(R.string.toast_copied),
          Toast.LENGTH_SHORT
        ).show()
      }
    }
    val confusingWordViews = arrayOf(
      binding.confusingWord1,
      binding.confusingWord2,
      binding.confusingWord3,
      binding.confusingWord4,
      binding.confusingWord5,
      binding.confusingWord6
    )
    for (confusingWordView in confusingWordViews) {
      confusingWordView.root.setOnClickListener {
        WordActions.getInstance().copyToClipboard(this, confusingWordView.lblHanzi.text.toString())
        Toast.makeText(
          this,
          getString(R.string.toast_text) + " '" + confusingWordView.lblHanzi.text + "' " +
            getString(R.string.toast_copied),
          Toast.LENGTH_SHORT
        ).show()
      }
    }
    // Slot i copies the radical of character i, matching the fixed mapping in updateRadicals. Only
    // slots for characters that exist get a listener, up to five.
    currentCharacter?.simplified?.let { simplified ->
      val radicalViews = arrayOf(
        binding.radical1,
        binding.radical2,
        binding.radical3,
        binding.radical4,
        binding.radical5
      )
      for (i in 0 until minOf(simplified.length, radicalViews.size)) {
        radicalViews[i].root.setOnClickListener {
          val radical = ChineseRepository.getInstance()
            .getRadical(this, simplified.substring(i, i + 1))
          if (radical != null) {
            if (radical.text?.length!! > 0) {
              WordActions.getInstance().copyToClipboard(this, radical.text)
              Toast.makeText(
                this,
                getString(R.string.toast_text) + " '" + radical.text + "' " +
                  getString(R.string.toast_copied),
                Toast.LENGTH_SHORT
              ).show()
            }
          }
        }
      }
    }
    binding.lblRelatedWords.setOnClickListener {
      currentCharacter?.simplified?.let { openSearch(it) }
    }
    binding.lblRelatedWordsTap.setOnClickListener {
      currentCharacter?.simplified?.let { openSearch(it) }
    }
    binding.lblLessonsTap.setOnClickListener {
      currentCharacter?.let { c -> openLessons(c) }
    }
    binding.btnSpeak.setOnClickListener {
      AnimationHelper.getInstance()
        .tintImageView(binding.btnSpeak, getAccentColor(), getDefaultColor())
      AnimationHelper.getInstance().playAnimation(this, binding.btnSpeak)
      playWordAudio()
    }
    binding.btnStar.setOnClickListener { view ->
      if (isClickAllowed()) {
        currentCharacter?.let { c ->
          if (c.type == AppConfig.level || starredMode || ChineseRepository.getInstance().isAdmin(this)) {
            AnimationHelper.getInstance().playAnimation(this, view)
            openStarredList(c)
          }
        }
      }
    }
    binding.btnPractice.setOnClickListener {
      if (isClickAllowed()) {
        currentCharacter?.let { c -> toggleWritingList(this, c) }
      }
    }
    val btnReplayStroke = binding.btnReplayStroke
    btnReplayStroke.setOnClickListener { view ->
      if (isClickAllowed()) {
        AnimationHelper.getInstance().tintImageView(btnReplayStroke, getAccentColor(), getDefaultColor())
        AnimationHelper.getInstance().playAnimation(this, view)
        replayStrokeDemo()
      }
    }
    // Write opens stroke writing when AppConfig.isProVersion is set and shows the pro dialog
    // otherwise. The entry is captured when the listener is bound.
    val btnWrite = binding.btnWrite
    currentCharacter?.let { character ->
      btnWrite.setOnClickListener { view ->
        if (isClickAllowed()) {
          AnimationHelper.getInstance().tintImageView(btnWrite, getAccentColor(), getDefaultColor())
          AnimationHelper.getInstance().playAnimation(this, view)
          if (AppConfig.isProVersion) {
            openStrokeWriting(character)
          } else {
            showProDialog()
          }
        }
      }
    }
    val btnInfo = binding.btnInfo
    currentCharacter?.let { character ->
      btnInfo.setOnClickListener { view ->
        if (isClickAllowed() && AppConfig.level != character.type) {
          AnimationHelper.getInstance().tintImageView(btnInfo, getAccentColor(), getDefaultColor())
        }
        AnimationHelper.getInstance().playAnimation(this, view)
        HskLevelHelper().showInfo(view.context, character)
      }
    }
    val btnNext = binding.btnNext
    btnNext.setOnClickListener { view ->
      if (isClickAllowed()) {
        AnimationHelper.getInstance().tintImageView(btnNext, getAccentColor(), getDefaultColor())
        AnimationHelper.getInstance().playAnimation(this, view)
        stopAnimations()
        showNextCharacter()
      }
    }
    val btnPrevious = binding.btnPrevious
    btnPrevious.setOnClickListener { view ->
      if (isClickAllowed()) {
        AnimationHelper.getInstance().tintImageView(btnPrevious, getAccentColor(), getDefaultColor())
        AnimationHelper.getInstance().playAnimation(this, view)
        stopAnimations()
        showPreviousCharacter()
      }
    }
    binding.lblHskLevel.setOnClickListener {
      // Type 14 searches the fixed "NUM:" tag. Any other type searches the badge text with its
      // spaces removed plus a colon, so a badge reading "X 3" searches "X3:".
      val query = if (currentCharacter?.type == 14) {
        "NUM:"
      } else {
        (binding.lblHskLevel.text.toString() + ':').replace(" ", "")
      }
      openSearch(query)
    }
    binding.lblClassifierTag.setOnClickListener { openSearch("CL:") }
    binding.lblFrequency.setOnClickListener { }
  }

  override fun onMessage(message: String?) {
  }

  /**
   * A sync can change which lessons contain the word, so the section is rebuilt.
   */
  override fun onSyncFinished() {
    super.onSyncFinished()
    updateLessons()
  }

  @SuppressLint("SetTextI18n")
  override fun setupViews() {
    super.setupViews()
    if (!AccessChecker.hasHanziAccess(this)) {
      binding.lblTitleHanzis.text =
        getString(R.string.hanzis) + "\n(" + getString(R.string.pro_only) + ")"
    }
    if (!AccessChecker.hasConfusingWordsAccess(this)) {
      binding.lblTitleConfusingWords.text =
        getString(R.string.confusing_words) + "\n(" + getString(R.string.pro_only) + ")"
    }
    setFonts(
      arrayOf<TextView>(
        binding.lblTitleTraditional,
        binding.lblTitleMeaning,
        binding.lblTitleRadical,
        binding.lblTitleLesson,
        binding.lblTitleSentences,
        binding.lblTitleHanzis,
        binding.lblHskLevel,
        binding.lblFrequency,
        binding.lblClassifierTag,
        binding.lblTitleRelatedWords,
        binding.lblTitleConfusingWords
      ),
      AppConfig.Fonts.bold
    )
    setFonts(
      arrayOf<TextView>(
        binding.lblPinyin,
        binding.lblMeaning,
        binding.lblSentencesTap,
        binding.lblRelatedWordsTap,
        binding.lblLessonsTap
      ),
      AppConfig.Fonts.regular
    )
    val hanziViews = arrayOf(
      binding.hanzi1,
      binding.hanzi2,
      binding.hanzi3,
      binding.hanzi4,
      binding.hanzi5
    )
    for (hanziView in hanziViews) {
      applyTypeface(arrayOf<TextView?>(hanziView.lblHanziMeaning), AppConfig.Fonts.regular)
    }
    val radicalViews = arrayOf(
      binding.radical1,
      binding.radical2,
      binding.radical3,
      binding.radical4,
      binding.radical5
    )
    for (radicalView in radicalViews) {
      applyTypeface(arrayOf<TextView?>(radicalView.lblRadicalMeaning), AppConfig.Fonts.regular)
    }
    val confusingWordViews = arrayOf(
      binding.confusingWord1,
      binding.confusingWord2,
      binding.confusingWord3,
      binding.confusingWord4,
      binding.confusingWord5,
      binding.confusingWord6
    )
    for (confusingWordView in confusingWordViews) {
      applyTypeface(arrayOf<TextView?>(confusingWordView.lblHanziMeaning), AppConfig.Fonts.regular)
    }
    binding.btnWrite.setColorFilter(getDefaultColor())
    applyTheme()
    setAnimationDrawingView(findViewById<DrawingView>(R.id.drawing_view))
    loadBrushes()
    setupReportButton(
      findViewById(R.id.btn_report_error),
      getString(R.string.dictionary),
      ErrorContext.build(this)
    )
  }

  override fun onWordAction(
    character: ChineseCharacter?,
    text: String?,
    value: Int?,
    flag: Boolean
  ) {
  }

  override fun loadColorsAndSettings() {
    super.loadColorsAndSettings()
    setDrawingEnabled(false)
    val repository = ChineseRepository.getInstance()
    setToneColored(repository.isToneColored(this))
    setPinyinEnabled(repository.isPinyinEnabled(this))
    setTraditional(repository.isTraditionalSetting(this))
    // Gates the admin long-press listeners in bindTutorialButtons.
    longClickEnabled = repository.isAdminMode(this)
    // getDimension returns pixels, which matches the COMPLEX_UNIT_PX used in updateWordTextSize.
    val size = resources?.getDimension(R.dimen.word_text_size)
    wordTextSize = size!!
  }

  override fun onNothing() {
  }

  override fun onItemClick(character: ChineseCharacter?, position: Int) {
  }

  override fun onWordSelected(word: ChineseCharacter) {
  }

  override fun onError(message: String?) {
  }

  /**
   * The demo brush comes from the animation view's brush settings, so this needs
   * setAnimationDrawingView to have run first. Its colour is later set again for each character by
   * loadReferenceStrokes.
   */
  override fun loadBrushes() {
    val view = getAnimationDrawingView()
    setAnimationBrush(view?.brushSettings)
    val demoBrush = getAnimationBrush()
    demoBrush?.setSize(1)
    val demoBrush2 = getAnimationBrush()
    demoBrush2?.setAlpha(0.5f)
    val demoBrush3 = getAnimationBrush()
    demoBrush3?.setColor(ContextCompat.getColor(this, R.color.stroke_demo))
  }

  override fun loadCurrentCharacter() {
    loadReferenceStrokes()
    setDemoAnimating(false)
  }

  /**
   * Turns the report view into a visible report button; a null view does nothing. A tap sends
   * "simplified/traditional [pinyin] meaning" together with the simplified text of the current
   * entry, and does nothing while there is no entry.
   */
  fun setupReportButton(view: View?, screenName: String, errorSelection: String) {
    if (view != null) {
      val button = view as ImageView
      button.setImageResource(R.drawable.ic_report_error)
      button.visibility = View.VISIBLE
      view.setOnClickListener {
        currentCharacter?.let { c ->
          AppDialogs.showErrorReport(
            this,
            screenName,
            errorSelection,
            c.simplified + "/" + c.traditional + " [" + getPinyinDisplay(c) + "] " + c.meaning,
            c.simplified.toString()
          )
        }
      }
    }
  }

  /**
   * The lateinit binding is assigned before super.onCreate, so any override the base class calls
   * from there can already read it. loadExtras runs after that, once the views are set up.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    loadScreenMetrics()
    presenter = DictionaryPresenter(this)
    logTag = DictionaryWordView::class.java.simpleName
    initAnalytics()
    binding = ActivityDictionaryWordBinding.inflate(layoutInflater)
    setContentView(binding.root)
    super.onCreate(savedInstanceState)
    loadExtras()
    AppDialogs.showWhatsNew(this, ChineseRepository.getInstance().getAppVersionCode(this))
  }

  /**
   * On return the star and the lessons are refreshed, since they may have changed on another
   * screen. A pending lesson reopens only if its index still exists in the fresh list.
   */
  override fun onRestart() {
    super.onRestart()
    updateStarButton()
    updateLessons()
    if (isLessonPending() && getLessonIndex() >= 0 && lessons.size > getLessonIndex()) {
      setLessonPending(false)
      openLesson(getLessonIndex(), lessons[getLessonIndex()])
    }
  }

  /**
   * Leaves the static word visible instead of a half-drawn demo when the screen comes back.
   */
  override fun onStop() {
    super.onStop()
    stopAnimations()
    binding.lblWord.visibility = View.VISIBLE
  }

  /**
   * Both finished searches and starred lists arrive here. currentCharacter and currentIndex are
   * not changed; only the list they index into is replaced.
   */
  override fun onWordsLoaded(result: ArrayList<ChineseCharacter>?, status: String?) {
    searchResults = result
    refreshView()
    updateNavigationButtons()
  }

  /**
   * Loads the strokes of the character at strokeIndex, in whichever script is in use. When
   * strokeIndex is past the end, nothing is loaded and the previous stroke set stays. Any
   * exception is printed and swallowed.
   */
  override fun loadReferenceStrokes() {
    try {
      logDebug(getLogTag(), "-> loadStrokeDemoData()")
      var text = currentCharacter?.simplified
      if (isTraditional()) {
        text = currentCharacter?.traditional
      }
      // For a two-character word with strokeIndex 1, the check is 2 >= 2, so it passes and the
      // second character is loaded.
      if (text != null && text.length >= strokeIndex + 1) {
        strokeText = text
        setReferenceStrokeSet(
          StrokeDataLoader.load(this, text.substring(strokeIndex, strokeIndex + 1))
        )
        getReferenceStrokeSet()?.let {
          logDebug(
            getLogTag(),
            "-> Stroke count for " +
              text.substring(strokeIndex, strokeIndex + 1) +
              ": " + it.strokes.size
          )
        }
        // Demo brush takes the colour of the current character's tone
        val tone = currentCharacter?.tones
          .toString().substring(strokeIndex, strokeIndex + 1)
        val demoBrush = getAnimationBrush()
        // The tones text needs one digit for each character. A character there that is not a digit
        // makes toInt throw, the catch block takes over, and the brush keeps its previous colour.
        demoBrush?.setColor(Color.parseColor(ThemeColors.INSTANCE.getToneColor(this, tone.toInt())))
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onWordLongPress(chineseCharacter: ChineseCharacter) {
  }

  // Moves on to the next character of the word, or shows the word again after the last one
  override fun onDemoAnimationFinished() {
    super.onDemoAnimationFinished()
    if (strokeText.length > 0) {
      // strokeIndex is advanced before the delayed load, so loadReferenceStrokes picks up the next
      // character.
      val index = ++strokeIndex
      // For a three-character word, the finishes at index 0 and 1 each schedule the next character
      // after 500 ms. The finish at index 2 raises the index to 3, and the static word label
      // returns.
      if (index < currentCharacter?.simplified?.length!!) {
        Handler(Looper.getMainLooper()).postDelayed({
          resetDrawingViews()
          loadReferenceStrokes()
          playDemo(getReferenceStrokeSet())
        }, 500L)
      } else {
        Handler(Looper.getMainLooper()).postDelayed({
          getAnimationDrawingView()?.visibility = View.GONE
          binding.lblWord.visibility = View.VISIBLE
        }, 500L)
      }
    }
  }
}
