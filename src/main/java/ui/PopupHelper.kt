package ui

import unnamed.BaseLessonActivity
import unnamed.ResultListener

/**
 * Questions a screen asks in its own dialog.
 */
object PopupHelper {

    /**
     * Shows message with an accept and a cancel button, under title when it is not empty. Accept
     * answers listener.onDialogResult(code, result, extra); cancel only closes the dialog.
     */
    fun showPopup(
        activity: BaseLessonActivity,
        listener: ResultListener,
        message: String?,
        acceptLabel: String?,
        cancelLabel: String?,
        title: String?,
        code: Int,
        result: String?,
        extra: Int,
    ) {
        activity.showDialogFull(
            title?.takeIf { it.isNotEmpty() }, message, acceptLabel, cancelLabel,
            { listener.onDialogResult(code, result, extra) }, null
        )
    }
}
