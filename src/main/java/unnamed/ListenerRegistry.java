package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * The resumed lesson screens, held weakly. Changes to the list run under its lock through
 * execute; notifyListeners has every screen still alive refresh its promo banner.
 */
public final class ListenerRegistry {

    public static final ArrayList<WeakReference<BaseLessonActivity>> listeners = new ArrayList<>();

    private static final Object lock = new Object();

    private ListenerRegistry() {
    }

    public static Object execute(Function0<?> action) {
        synchronized (lock) {
            return action.invoke();
        }
    }

    public static void notifyListeners() {
        ArrayList<BaseLessonActivity> alive = new ArrayList<>();
        synchronized (lock) {
            for (WeakReference<BaseLessonActivity> reference : listeners) {
                BaseLessonActivity activity = reference.get();
                if (activity != null && activity.isAlive()) {
                    alive.add(activity);
                }
            }
        }
        for (BaseLessonActivity activity : alive) {
            activity.runOnUiThreadAsync();
        }
    }
}
