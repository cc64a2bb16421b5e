package util

import android.content.Context
import helpers.ErrorContext

/** Texts the game screens hand to their header and info buttons. */
object ResourceKeys {

    /**
     * What an error report says about where it was written: the app and Android versions, the
     * device and the current language (see ErrorContext).
     */
    @JvmStatic
    fun currentLanguage(context: Context): String = ErrorContext.build(context)

    /** The line an error report set up from a game's info button carries: see currentLanguage. */
    @JvmStatic
    fun getDescription(context: Context): String = currentLanguage(context)
}
