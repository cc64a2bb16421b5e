package app.tutorial

import android.content.Context
import helpers.ErrorContext

/**
 * The context line a screen's error report carries (app and Android version, device, language),
 * under the names the screens ask for it by.
 */
object IconTheme {

    /** The same object, for Java callers that reach it through a field. */
    @JvmField
    val holder = this

    fun currentSelection(context: Context): String = ErrorContext.build(context)

    fun getThemeColor(context: Context) = currentSelection(context)

    fun getCurrent(context: Context) = currentSelection(context)

    fun fromContext(context: Context) = currentSelection(context)

    fun getIconColor(context: Context) = currentSelection(context)

    fun getGameIcon(context: Context) = currentSelection(context)

    fun useLightIcons(context: Context) = currentSelection(context)

    fun getResourceKey(context: Context) = currentSelection(context)

    fun getIconResId(context: Context) = currentSelection(context)

    fun get(context: Context) = currentSelection(context)
}
