package pinyin

import android.content.Context
import story.StoryItem

/**
 * Pinyin helpers shared by the screens. One instance is used through getInstance().
 */
class PinyinTools private constructor() {

    private val storyParts = HashMap<Int, StoryItem>()

    /** The tone colours, tone 1 first and the neutral tone last. */
    private val toneColors = arrayOf("#e30000", "#02b31c", "#1510f0", "#8900bf", "#777777")

    /** Keeps a story part at hand by its id, so a story is read from the database once. */
    fun cacheStoryPart(context: Context, part: StoryItem) {
        storyParts[part.id] = part
    }

    /**
     * Writes each syllable with its tone as a digit after it instead of a mark: "nǐ hǎo ma" gives
     * "ni3 hao3 ma5". A syllable ends after its vowels and a final n, ng or r that does not start
     * the next syllable; one without a mark gets 5, the neutral tone.
     */
    fun toNumberedPinyin(pinyin: String?): String? {
        if (pinyin == null) {
            return null
        }
        val result = StringBuilder()
        var i = 0
        while (i < pinyin.length) {
            if (!pinyin[i].isLetter()) {
                result.append(pinyin[i])
                i++
                continue
            }
            var tone = 5
            var hasVowel = false
            while (i < pinyin.length && pinyin[i].isLetter() && !isVowel(pinyin[i])) {
                result.append(pinyin[i])
                i++
            }
            while (i < pinyin.length && isVowel(pinyin[i])) {
                val index = TONE_MARKS.indexOf(pinyin[i])
                if (index >= 0) {
                    tone = index % 4 + 1
                    result.append(PLAIN_VOWELS[index / 4])
                } else {
                    result.append(pinyin[i])
                }
                hasVowel = true
                i++
            }
            val finalLength = finalConsonants(pinyin, i)
            result.append(pinyin, i, i + finalLength)
            i += finalLength
            if (hasVowel) {
                result.append(tone)
            }
        }
        return result.toString()
    }

    private fun finalConsonants(pinyin: String, start: Int): Int {
        fun vowelAt(index: Int) = index < pinyin.length && isVowel(pinyin[index])
        if (start >= pinyin.length) {
            return 0
        }
        return when (pinyin[start].lowercaseChar()) {
            'n' -> when {
                start + 1 < pinyin.length && pinyin[start + 1].lowercaseChar() == 'g' && !vowelAt(start + 2) -> 2
                vowelAt(start + 1) -> 0
                else -> 1
            }
            'r' -> if (vowelAt(start + 1)) 0 else 1
            else -> 0
        }
    }

    private fun isVowel(c: Char): Boolean = c.lowercaseChar() in "aeiouüv" || TONE_MARKS.indexOf(c) >= 0

    /** The tone digits of the syllables, in order: "nǐ hǎo" gives "33". */
    fun getTones(pinyin: String?): String =
        toNumberedPinyin(pinyin)?.filter { it in '1'..'5' } ?: ""

    /**
     * The text as HTML with each character in the colour of its tone: the first character takes
     * the first digit of tones, and so on. Characters past the end of tones keep the text colour.
     */
    fun colorize(text: String?, tones: String?): String {
        if (text == null) {
            return ""
        }
        val html = StringBuilder()
        for ((index, c) in text.withIndex()) {
            val tone = tones?.getOrNull(index)?.digitToIntOrNull()
            if (tone != null && tone in 1..5) {
                html.append("<font color='").append(getToneColor(tone)).append("'>").append(c).append("</font>")
            } else {
                html.append(c)
            }
        }
        return html.toString()
    }

    /** What comes before the first letter of the pinyin, such as an opening bracket. */
    fun getPrefix(pinyin: String?): String = pinyin?.takeWhile { !it.isLetter() } ?: ""

    /** What comes after the last letter of the pinyin, such as a closing bracket. */
    fun getSuffix(pinyin: String?): String = pinyin?.takeLastWhile { !it.isLetter() } ?: ""

    /** The colour of a tone, 1 to 4 or 5 for the neutral tone, as "#rrggbb". */
    fun getToneColor(tone: Int): String = toneColors[(tone.coerceIn(1, 5)) - 1]

    /** Takes the five tone colours chosen in the settings, tone 1 first. */
    fun saveColors(colors: Array<String?>) {
        for (i in toneColors.indices) {
            colors.getOrNull(i)?.let { toneColors[i] = it }
        }
    }

    /** The text in lower case with its letters and digits only: "Nǐ hǎo!" gives "nǐhǎo". */
    fun normalize(text: String?): String = text?.lowercase()?.filter { it.isLetterOrDigit() } ?: ""

    /** The tone marks taken off the vowels; each syllable keeps its tone as a digit after it. */
    fun stripTones(pinyin: String?): String = toNumberedPinyin(pinyin) ?: ""

    /**
     * The syllables of the pinyin, each ending in its tone digit: "nǐhǎo" and "ni3hao3" both give
     * [ni3, hao3].
     */
    fun splitSyllables(pinyin: String?): List<String> {
        if (pinyin == null) {
            return emptyList()
        }
        val numbered = if (pinyin.any { it in '1'..'5' }) pinyin else toNumberedPinyin(pinyin) ?: ""
        return SYLLABLE.findAll(numbered).map { it.value }.toList()
    }

    /** The tone digits of the syllables, in order: [ni3, hao3] gives "33". */
    fun extractTones(syllables: List<String>): String =
        syllables.joinToString("") { it.takeLast(1) }

    /**
     * The tone of each character of the text, for colorize: the Chinese characters take the tones
     * in order, any other character a space.
     */
    fun applyTones(text: String?, tones: String?): String {
        var index = 0
        return text?.map { if (isHan(it)) tones?.getOrNull(index++) ?: ' ' else ' ' }?.joinToString("") ?: ""
    }

    /**
     * The syllable read for each character of the text: the Chinese characters take the syllables
     * in order, any other character none.
     */
    fun alignSyllables(text: String?, syllables: List<String>): List<String?> {
        var index = 0
        return text?.map { if (isHan(it)) syllables.getOrNull(index++) else null } ?: emptyList()
    }

    private fun isHan(c: Char): Boolean = Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN

    companion object {
        // Four tones of each vowel, in the order of PLAIN_VOWELS, lower case then upper case.
        private const val TONE_MARKS = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜĀÁǍÀĒÉĚÈĪÍǏÌŌÓǑÒŪÚǓÙǕǗǙǛ"
        private const val PLAIN_VOWELS = "aeiouüAEIOUÜ"
        private val SYLLABLE = Regex("\\p{L}+[1-5]")

        private val instance = PinyinTools()

        @JvmStatic
        fun getInstance(): PinyinTools = instance
    }

    /**
     * Numbered pinyin written with tone marks: "ni3hao3" gives "nǐhǎo". The mark goes on a or e, on
     * the o of ou, else on the last vowel; v stands for ü and 5 leaves the syllable unmarked. Pinyin
     * already written with marks comes back as it is.
     */
    fun convertNumbersToTones(pinyin: String?): String =
        pinyin?.let { text -> SYLLABLE.replace(text) { markTone(it.value) } } ?: ""

    private fun markTone(syllable: String): String {
        val tone = syllable.last().digitToInt()
        val letters = syllable.dropLast(1).replace('v', 'ü').replace('V', 'Ü')
        val index = letters.indexOfFirst { it in "aAeE" }.takeIf { it >= 0 }
            ?: letters.indexOf("ou", ignoreCase = true).takeIf { it >= 0 }
            ?: letters.indexOfLast { it in PLAIN_VOWELS }
        if (tone == 5 || index < 0) {
            return letters
        }
        val vowel = PLAIN_VOWELS.indexOf(letters[index])
        return letters.substring(0, index) + TONE_MARKS[vowel * 4 + tone - 1] + letters.substring(index + 1)
    }

    /** The syllable read for each character of the sentence, as alignSyllables gives it. */
    fun alignToSentence(sentence: String?, syllables: List<String>): List<String?> = alignSyllables(sentence, syllables)
}
