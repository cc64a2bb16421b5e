package helpers

import pinyin.PinyinTools

/**
 * Writes a Chinese sentence together with its pinyin.
 */
object TextComposer {

    /**
     * The sentence as HTML with each character followed by its syllable, small, with its tone mark
     * and in the colour of its tone. syllables holds one entry for each letter or digit of the
     * sentence, in order (what PinyinTools.normalize keeps), as PinyinTools.alignToSentence gives
     * them; a syllable ends in its tone digit. Punctuation, and a character without a syllable,
     * stand alone.
     */
    fun insertPinyin(sentence: String?, syllables: List<String?>): String {
        if (sentence == null) {
            return ""
        }
        val tools = PinyinTools.getInstance()
        val html = StringBuilder()
        var index = 0
        for (c in sentence) {
            html.append(c)
            val syllable = if (c.isLetterOrDigit()) syllables.getOrNull(index++) else null
            val tone = syllable?.lastOrNull()?.digitToIntOrNull() ?: continue
            html.append("<small><font color='").append(tools.getToneColor(tone)).append("'>")
                .append(tools.convertNumbersToTones(syllable)).append("</font></small>")
        }
        return html.toString()
    }
}
