package helpers

import pinyin.PinyinTools

/**
 * Marks up a Chinese text from its pinyin.
 */
object TextHighlighter {

    /**
     * The text as HTML with each character in the colour of the tone of its syllable. syllables
     * holds one entry for each letter or digit of the text, in order (what PinyinTools.normalize
     * keeps), as PinyinTools.alignSyllables gives them; a syllable ends in its tone digit. A
     * character without a syllable, and any punctuation, keeps the text colour.
     */
    fun highlight(text: String?, syllables: List<String?>): String {
        if (text == null) {
            return ""
        }
        val tools = PinyinTools.getInstance()
        val html = StringBuilder()
        var index = 0
        for (c in text) {
            val syllable = if (c.isLetterOrDigit()) syllables.getOrNull(index++) else null
            val tone = syllable?.lastOrNull()?.digitToIntOrNull()
            if (tone != null && tone in 1..5) {
                html.append("<font color='").append(tools.getToneColor(tone)).append("'>").append(c).append("</font>")
            } else {
                html.append(c)
            }
        }
        return html.toString()
    }
}
