/*
 * Runs the dictionary screen's delayed UI steps on behalf of a DictionaryFragment, reading and
 * writing that fragment's jobs, queries and views directly. hideKeyboardAndShowList waits briefly,
 * then drops search focus and the soft keyboard and resets the host activity's search field,
 * scales and animations. runSearch waits out a debounce, cancels the fragment's other jobs, clears
 * old results and launches a new search. After launching it, runSearch may offer one journey
 * dialog.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListView
import es.cyrodor.hsk2lite.Hsk2Application
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DictionarySearchRoutine(
    private val fragment: DictionaryFragment
) {
    suspend fun hideKeyboardAndShowList() {
        // The wait lets the fragment detach first, so the isAdded check below sees its current
        // state.
        delay(350L)

        if (!fragment.isAdded) {
            return
        }

        if (Hsk2Application.appLevel == 13) {
            checkNotNull(fragment.activity)
            UnreachableCode.fail()
            return
        }

        val host = fragment.activity as DictionaryListView
        val searchView = host.searchField
        // Any error from clearing focus or hiding the keyboard is swallowed, so the field,
        // colours, scales and animations below are still reset.
        try {
            searchView?.let { et ->
                et.clearFocus()
                val imm = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(et.windowToken, 0)
            }
        } catch (e: Throwable) {
            // Hiding the keyboard is best effort
        }

        host.searchField?.visibility = View.VISIBLE
        host.updateStatusBarColors()
        Defaults.minScale = 0.55
        Defaults.maxScale = 1.45
        host.fadeIn = FadeAnimation()
        host.fadeOut = SlideAnimation()
    }

    suspend fun runSearch() {
        // The 750 ms wait is skipped when the fragment is animating. isAnimating is cleared once
        // the search has started.
        delay(if (fragment.isAnimating) 0L else 750L)
        fragment.pendingJob = null

        // Returning when there is no context, app context or view leaves the old results and jobs
        // in place.
        val context = fragment.context ?: return
        val appContext = context.applicationContext ?: return
        if (!fragment.isAdded || fragment.view == null) {
            return
        }

        fragment.pendingJob?.cancel()
        fragment.pendingJob = null
        fragment.otherJob?.cancel()
        fragment.otherJob = null

        val current = fragment.query
        // Example: the query equals lastQuery or previousQuery, so extraQuery goes along with it;
        // any other query sends null.
        val extra = if (current == fragment.lastQuery || current == fragment.previousQuery) {
            fragment.extraQuery
        } else {
            null
        }
        fragment.sentenceWords = DictionaryFragment.splitWords(current)
        fragment.clearResults()
        fragment.searchJob?.cancel()

        // Each call bumps the counter and passes the new value with its search.
        val stamp = ++fragment.counter
        fragment.resultsContainer?.visibility = View.VISIBLE
        fragment.placeholderView?.visibility = View.GONE
        // The search is tied to the view lifecycle, so destroying the view cancels it.
        fragment.searchJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.startSearch(current, appContext, extra, stamp)
        }
        fragment.isAnimating = false

        val upgrade = AppUpgrade.shared
        val ctx = fragment.requireContext()
        val tagToShow: String
        // The method stops here when journey prompts are off or all three search tags are already
        // held.
        if (!Hsk2Application.journeyPromptsDisabled) {
            if (!AppComponents.appHelper().hasJourneyTag(ctx, "user_journey_dictionary_search_3") ||
                !AppComponents.appHelper().hasJourneyTag(ctx, "user_journey_dictionary_search_2") ||
                !AppComponents.appHelper().hasJourneyTag(ctx, "user_journey_dictionary_search_1")
            ) {
                val journeyCount = AppComponents.appHelper().countJourney(ctx)
                // The branches are tested in order. With a count of 120 and only tag 1, the first
                // fails for lack of tag 2 and the second picks tag 2. A count of 10 picks nothing.
                tagToShow = when {
                    journeyCount > 100 && AppComponents.appHelper().hasJourneyTag(ctx, "user_journey_dictionary_search_2") && AppComponents.appHelper().hasJourneyTag(ctx, "user_journey_dictionary_search_1") -> "user_journey_dictionary_search_3"
                    journeyCount > 50 && AppComponents.appHelper().hasJourneyTag(ctx, "user_journey_dictionary_search_1") && !AppComponents.appHelper().hasJourneyTag(ctx, "user_journey_dictionary_search_2") -> "user_journey_dictionary_search_2"
                    journeyCount > 15 && !AppComponents.appHelper().hasJourneyTag(ctx, "user_journey_dictionary_search_1") -> "user_journey_dictionary_search_1"
                    else -> ""
                }
            } else return
        } else return

        if (!tagToShow.isNullOrEmpty()) {
            upgrade.showJourneyDialog(ctx, tagToShow)
        }
    }
}
