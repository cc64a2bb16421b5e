package app.base

import android.app.Activity
import android.app.AlertDialog
import app.R

/**
 * The small dialogs that no one screen owns.
 */
class DialogManager private constructor() {

    /** Tells that the device has no Chinese voice for text to speech. */
    fun showTtsUnavailable(activity: Activity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.tts_unavailable)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    companion object {
        private val instance = DialogManager()

        fun getInstance(): DialogManager = instance
    }
}
