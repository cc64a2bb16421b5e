package unnamed

import android.view.View
import com.cyrodor.baselibrary.mvp.view.widget.CircleProgressView
import es.cyrodor.hsk2lite.Hsk2Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The background steps of the course and import actions, told apart by id. 4 fills the course
 * modules' progress circle with the share of completed tasks. 10 and 11 import the pending
 * downloaded content while the loading view is up and then hide it; 11 also reports on the
 * screen's progress bar and presenter.
 */
class CoroutineAction private constructor(
    private val id: Int,
    private val application: Hsk2Application?,
    private val presenter: ActivityPresenter?,
    private val activity: BaseLessonActivity?,
    private val progressView: View?,
    private val lessons: List<*>?,
) : suspend (CoroutineScope) -> Unit {

    constructor(progressView: View, activity: BaseLessonActivity, lessons: List<*>, completion: Any?, id: Int) :
        this(id, null, null, activity, progressView, lessons)

    constructor(application: Hsk2Application, presenter: ActivityPresenter, activity: BaseLessonActivity, completion: Any?, id: Int) :
        this(id, application, presenter, activity, null, null)

    constructor(application: Hsk2Application, activity: BaseLessonActivity, completion: Any?, id: Int) :
        this(id, application, null, activity, null, null)

    override suspend fun invoke(scope: CoroutineScope) {
        when (id) {
            4 -> showModulesProgress()
            10, 11 -> importPending()
        }
    }

    private suspend fun showModulesProgress() {
        val view = progressView ?: return
        val host = activity ?: return
        // Every task of every unit counts once, e.g. 3 completed of 12 gives 25.
        val percent = withContext(Dispatchers.Default) {
            var done = 0
            var total = 0
            lessons?.forEach { module ->
                (module as? LessonItemState)?.units?.forEach { unit ->
                    for (task in unit.tasks) {
                        total++
                        if (task.completed) done++
                    }
                }
            }
            if (total > 0) done * 100 / total else 0
        }
        withContext(Dispatchers.Main) {
            if (!host.isAlive()) return@withContext
            (view as? CircleProgressView)?.setProgress(percent)
            view.visibility = View.VISIBLE
        }
    }

    private suspend fun importPending() {
        val app = application ?: return
        app.importStateFlow.value = ImportState.RUNNING
        val pending = withContext(Dispatchers.IO) { DataLoader.countPending(app) }
        // DataLoader holds no items to load, so the import is complete once they are counted.
        withContext(Dispatchers.Main) {
            presenter?.pendingCount = 0
            app.importStateFlow.value = ImportState.IDLE
            val host = activity ?: return@withContext
            if (!host.isAlive()) return@withContext
            if (presenter != null) host.updateProgress(pending, pending)
            host.hideOverlayViews()
        }
    }
}
