package unnamed

import com.cyrodor.baselibrary.mvp.view.proversion.ProOnBoardingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Drives one step of the pro onboarding: step 0 shows the word games that come with PRO, step 1
 * the sentence and writing games, one animation after the other until the job is cancelled.
 */
class PageLoop(
    private val activity: ProOnBoardingView,
    private val completion: Any?,
    private val step: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.currentPage = step + 1
        val animations = if (step == 0) WORD_GAMES else SENTENCE_GAMES
        var index = 0
        while (scope.isActive && !activity.isFinishing) {
            activity.playLottieAnimation(animations[index % animations.size])
            activity.binding.animationView.visibility = android.view.View.VISIBLE
            index++
            delay(PAGE_MS)
        }
    }

    private companion object {
        const val PAGE_MS = 2500L
        val WORD_GAMES = listOf(
            "animations/bingo/PET_MEGAPHONE.json",
            "animations/bingo/PET_STROKE_COUNT.json",
            "animations/bingo/PET_SIMPLIFIED_VS_TRADITIONAL.json",
        )
        val SENTENCE_GAMES = listOf(
            "animations/bingo/PET_READING.json",
            "animations/bingo/PET_WRITE_PINYIN.json",
            "animations/bingo/PET_BRUSH_WHITE.json",
        )
    }
}
