package unnamed

/**
 * A module of the course, with its units. fromMenu is set when the module was opened from the
 * course menu. type says whether the module is free or needs Pro.
 */
data class LessonItemState(
    @JvmField val id: String,
    @JvmField val title: String?,
    @JvmField val iconName: String?,
    @JvmField val isSpecial: Boolean,
    @JvmField val units: List<LessonSection>,
    @JvmField val fromMenu: Boolean = false,
    @JvmField val type: ItemType = ItemType.FREE,
)
