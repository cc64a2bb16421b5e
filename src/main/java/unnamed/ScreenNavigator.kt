package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView
import java.lang.ref.WeakReference

/**
 * Opens the screens that lie outside the lesson flow: the Pro offer with the products on sale,
 * and an app's page in the store.
 */
object ScreenNavigator {

    private const val TAG = "ScreenNavigator"

    private var lastActivityRef: WeakReference<BaseLessonActivity>? = null

    /** The screen that last opened one of these; held weakly, so it can still be freed. */
    var lastActivity: BaseLessonActivity?
        get() = lastActivityRef?.get()
        set(value) {
            lastActivityRef = value?.let { WeakReference(it) }
        }

    /** Only a screen that is still alive may open another. */
    @JvmStatic
    fun canNavigate(activity: BaseLessonActivity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /**
     * CATALOG opens the store page of the package; ENTITLEMENT opens the Pro offer. The one-time
     * products and the subscriptions to offer go along as extras. parallel opens it in a task of
     * its own.
     */
    @JvmStatic
    fun createIntent(
        activity: BaseLessonActivity,
        target: NavigationTarget,
        packageName: String,
        productIds: ArrayList<*>?,
        subscriptionIds: ArrayList<*>?,
        parallel: Boolean,
    ): Intent {
        val intent = if (target == NavigationTarget.CATALOG) {
            Intent(Intent.ACTION_VIEW, Uri.parse(UrlBuilder.build(packageName)))
        } else {
            Intent(activity, ProVersionView::class.java).putExtra("KEY_SOURCE", activity.logTag)
        }
        productIds?.let { intent.putExtra("KEY_PRODUCT_IDS", ArrayList(it.map { id -> id.toString() })) }
        subscriptionIds?.let { intent.putExtra("KEY_SUBSCRIPTION_IDS", ArrayList(it.map { id -> id.toString() })) }
        if (parallel) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    /** A target that no installed app can open is logged and skipped. */
    @JvmStatic
    fun start(activity: BaseLessonActivity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "-> ActivityNotFoundException", e)
        }
    }
}
