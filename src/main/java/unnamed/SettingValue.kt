package unnamed

/**
 * The outcome of loading or applying a setting, such as a vocabulary switch. value is what was
 * loaded, when there is anything to hand on.
 */
interface SettingValue {
    val value: Any?
}

/**
 * The setting is in place and nothing is left to wait for.
 */
object SettingReady : SettingValue {
    override val value: Any?
        get() = null
}
