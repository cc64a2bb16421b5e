package ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Colours views with a colour resource such as AppConfig.AppConfigCompanion.textColor. */
object ViewUtils {

    /** Gives every label the colour of colorRes; missing labels are skipped. */
    @JvmStatic
    fun setTextColor(labels: Array<TextView?>, colorRes: Int) {
        for (label in labels) {
            label?.setTextColor(ContextCompat.getColor(label.context, colorRes))
        }
    }

    /** Tints an image with the colour of colorRes; any other view gets it as its background. */
    @JvmStatic
    fun setTint(view: View?, colorRes: Int) {
        if (view == null) {
            return
        }
        val color = ContextCompat.getColor(view.context, colorRes)
        if (view is ImageView) {
            view.setColorFilter(color)
        } else {
            view.setBackgroundColor(color)
        }
    }
}
