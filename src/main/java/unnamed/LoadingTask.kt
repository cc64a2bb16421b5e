package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The base step of a screen's loading: with force the presenter loads its data again; then the
 * progress bar is hidden. A screen that is closing is left alone.
 */
class LoadingTask(
    private val force: Boolean,
    private val activity: BaseLessonActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!activity.isAlive()) return
        if (force) activity.pendingTask?.loadData()
        activity.hideProgressBar()
    }
}
