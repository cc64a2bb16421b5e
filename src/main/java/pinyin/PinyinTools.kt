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

    companion object {
        // Four tones of each vowel, in the order of PLAIN_VOWELS, lower case then upper case.
        private const val TONE_MARKS = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜĀÁǍÀĒÉĚÈĪÍǏÌŌÓǑÒŪÚǓÙǕǗǙǛ"
        private const val PLAIN_VOWELS = "aeiouüAEIOUÜ"

        private val instance = PinyinTools()

        @JvmStatic
        fun getInstance(): PinyinTools = instance
    }
}
