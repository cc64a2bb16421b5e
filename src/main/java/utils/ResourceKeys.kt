package utils

import android.content.Context
import helpers.ErrorContext

/**
 * The context line a game's error report carries (app and Android version, device, language),
 * under the names the games ask for it by.
 */
object ResourceKeys {

    fun getKey(context: Context): String = ErrorContext.build(context)

    fun trueOrFalseHelp(context: Context) = getKey(context)

    fun currentLanguage(context: Context) = getKey(context)
}
