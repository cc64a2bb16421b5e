package unnamed

import android.view.View
import app.data.ChineseRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills a progress column with how far a group of games has come. list holds the games' tables,
 * one row for each item done in that game. Each game counts against every word, or every
 * sentence with forSentences, or every HSK story word with forStories, as the scores do. For
 * example, two word games over 100 words with 50 and 30 rows give 40%. The counts are read off
 * the main thread.
 */
class ProgressListTask(
    private val activity: BaseLessonActivity,
    private val view: View,
    private val list: ArrayList<*>,
    private val forSentences: Boolean,
    private val forStories: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val percent = withContext(Dispatchers.IO) {
            val repository = ChineseRepository.Companion.getInstance()
            val itemCount = when {
                forStories -> repository.getHskWordCount(activity)
                forSentences -> repository.getTableCount(activity, "Frases")
                else -> repository.getTableCount(activity, "Caracteres")
            }
            var done = 0L
            var games = 0
            for (table in list) {
                if (table is String) {
                    done += repository.getTableCount(activity, table)
                    games++
                }
            }
            val total = itemCount.toLong() * games
            if (total > 0) (done * 100 / total).toInt() else 0
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.updateProgress(percent, view)
        }
    }
}
