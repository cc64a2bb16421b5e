package unnamed

/**
 * A task of a course unit. action says what the task asks the user to do; targetId names the
 * lesson it opens, when it opens one; wordIds are the words it covers. fromMessage is set when the
 * task was opened from a course message.
 */
data class LessonItem(
    @JvmField val id: String,
    @JvmField val action: TaskAction,
    @JvmField val contentType: ContentFlag,
    @JvmField val targetId: String?,
    @JvmField val wordIds: List<Int>,
    @JvmField val completed: Boolean,
    @JvmField val isDivided: Boolean,
    @JvmField val fromMessage: Boolean = false,
)
