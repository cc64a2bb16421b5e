package pinyin

import android.content.Context
import story.StoryItem

/**
 * Pinyin helpers shared by the screens. One instance is used through getInstance().
 */
class PinyinTools private constructor() {

    private val storyParts = HashMap<Int, StoryItem>()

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

    companion object {
        // Four tones of each vowel, in the order of PLAIN_VOWELS, lower case then upper case.
        private const val TONE_MARKS = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜĀÁǍÀĒÉĚÈĪÍǏÌŌÓǑÒŪÚǓÙǕǗǙǛ"
        private const val PLAIN_VOWELS = "aeiouüAEIOUÜ"

        private val instance = PinyinTools()

        @JvmStatic
        fun getInstance(): PinyinTools = instance
    }
}
