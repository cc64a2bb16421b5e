package ui

import android.app.AlertDialog
import unnamed.BaseLessonActivity
import unnamed.ResultListener

/** Questions a screen asks before it goes on. */
object DialogUtils {

    /**
     * Asks a yes/no question in the screen's own dialog, or in an AlertDialog when the screen has
     * none. Yes answers listener.onDialogResult(requestCode, text, extra); no only closes it.
     */
    @JvmStatic
    fun showConfirmDialog(
        activity: BaseLessonActivity,
        listener: ResultListener,
        title: String,
        message: String,
        yesLabel: String,
        noLabel: String,
        requestCode: Int,
        text: String,
        extra: Int
    ) {
        val onYes = { listener.onDialogResult(requestCode, text, extra) }
        if (activity.hasAllPanels()) {
            activity.showDialogFull(title, message, yesLabel, noLabel, onYes, null)
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(yesLabel) { _, _ -> onYes() }
            .setNegativeButton(noLabel, null)
            .show()
    }
}
