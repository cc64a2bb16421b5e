package helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings

/**
 * Opens the system screens a game sends the user to.
 */
object IntentLauncher {

    /**
     * Opens the voice input settings, where a speech recognizer is chosen and set up, or the
     * system settings when the device has no such screen.
     */
    fun launchSpeechSetup(activity: Activity) {
        try {
            activity.startActivity(Intent(Settings.ACTION_VOICE_INPUT_SETTINGS))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
