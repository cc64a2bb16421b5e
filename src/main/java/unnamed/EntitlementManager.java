package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps the latest entitlement state and the screens that want to hear when it changes. Screens
 * register in onResume and leave in onPause.
 */
public final class EntitlementManager {

    public static Context appContext;

    /** The latest state that differed from the one before it; null until the first check. */
    public static EntitlementUpdate lastUpdate;

    public static final ArrayList<WeakReference<BaseLessonActivity>> listeners = new ArrayList<>();

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final Runnable expiryCheck = EntitlementManager::checkEntitlement;

    private EntitlementManager() {
    }

    /**
     * Queues a fresh reading of the entitlement on the main thread. Repeated calls before it runs
     * give one reading.
     */
    public static void scheduleExpiryCheck(Context context) {
        appContext = context.getApplicationContext();
        handler.removeCallbacks(expiryCheck);
        handler.post(expiryCheck);
    }

    /**
     * A state whose status differs from lastUpdate's becomes the new lastUpdate, and every
     * registered screen that is still alive is told, so it can refresh what depends on it.
     */
    private static void checkEntitlement() {
        Context context = appContext;
        if (context == null) {
            return;
        }
        EntitlementUpdate current;
        synchronized (EntitlementRepository.lock) {
            current = EntitlementRepository.getEntitlement(context);
        }
        if (lastUpdate != null && lastUpdate.status == current.status) {
            return;
        }
        lastUpdate = current;
        for (WeakReference<BaseLessonActivity> reference : new ArrayList<>(listeners)) {
            BaseLessonActivity activity = reference.get();
            if (activity != null && activity.isAlive()) {
                activity.showPendingPromo();
            }
        }
    }
}
