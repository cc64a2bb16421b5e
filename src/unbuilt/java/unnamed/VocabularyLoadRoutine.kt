/*
 * Holds the suspend steps that load settings, sessions, word details and vocabulary for the app's
 * presenters and fragments. loadFirstStep marks the import as running, then loads and syncs a
 * settings value. loadSecondStep uses settings already in memory or fetches a session on the IO
 * dispatcher, then reports to the presenter on the main thread. loadWordDetail and loadVocabulary
 * fetch data and hand each result to its loader or fragment. Every catch here rethrows
 * cancellation, so only real failures reach the failure paths.
 */
package unnamed

import com.cyrodor.baselibrary.mvp.view.profile.LoginView
import com.cyrodor.baselibrary.mvp.view.vocabulary.VocabularyView
import es.cyrodor.hsk2lite.Hsk2Application
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class VocabularyLoadRoutine {
    suspend fun loadFirstStep(
        application: Hsk2Application,
        load: suspend () -> SettingValue,
        onLoaded: (Any?) -> Unit,
        target: SyncTarget
    ): SettingValue {
        // RUNNING is set before load runs, so observers see it for the whole load. No state is set
        // here if load throws.
        application.importStateFlow.value = ImportState.RUNNING
        val result = load()
        onLoaded(result.value)
        application.syncSettings(result, target)
        return result
    }

    suspend fun loadSecondStep(presenter: LoginPresenter, account: UserAccount, token: String) {
        try {
            val application = (presenter.view as LoginView).application as Hsk2Application
            // The network fetch is skipped when settings are already loaded.
            val settings = if (application.isSettingsLoaded()) {
                Hsk2Application.loadedSettings()
            } else {
                withContext(Dispatchers.IO) {
                    application.fetchSession(account.userName, token)
                }
            }
            val progress = settings.loadProgress()
            withContext(Dispatchers.Main) {
                presenter.onSessionLoaded(application, settings, progress)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                presenter.onSessionFailed()
            }
        }
    }

    suspend fun loadWordDetail(detailLoader: DetailLoader, request: DetailRequest): Any? {
        // The mutex makes concurrent calls wait their turn, so a second call sees the value or
        // error left by the first.
        detailLoader.mutex.withLock {
            // Nothing is fetched while a value or an error is already held
            if (detailLoader.currentValue != null || detailLoader.currentError != null) {
                return detailLoader.publish(EmptyDetail)
            }
            val detail = try {
                detailLoader.repository.fetch(detailLoader.idProvider.get() as String, request)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A fetch error is published as DetailFailure rather than thrown, so the caller
                // gets a value either way.
                return detailLoader.publish(DetailFailure(e))
            }
            return if (detail == null) {
                detailLoader.publish(EmptyDetail)
            } else {
                detailLoader.applyDetail(detail.word, detail.details, true)
            }
        }
    }

    suspend fun loadVocabulary(repository: WordRepository, query: WordQuery, receiver: VocabularyFragment) {
        // The Job is taken before the work so that the finally block can tell whether
        // receiver.pending still belongs to this call.
        val job = currentCoroutineContext()[Job]
        try {
            val result = withContext(repository.dispatcher) {
                repository.queryWords(query)
            }

            when (result) {
                is WordsSuccess -> {
                    receiver.detail = result.detail
                    result.detail?.let {
                        (receiver.activity as? VocabularyView)?.showWord(it)
                    }
                    // The words are copied into a new ArrayList before they are shown.
                    receiver.showWords(ArrayList(result.words))
                }

                is WordsFailure -> {
                    receiver.showError(result.message)
                }

                is WordsEmpty -> {
                    (receiver.activity as? VocabularyView)?.let { host ->
                        host.hideProgressBar()
                        // Finishing only a live activity avoids calling finish twice when an empty
                        // result comes in late.
                        if (!host.isFinishing && !host.isDestroyed) {
                            host.finish()
                        }
                    }
                }
            }
        } finally {
            // Only clear the pending job if it is still this one
            if (receiver.pending == job) {
                receiver.pending = null
            }
        }
    }
}
