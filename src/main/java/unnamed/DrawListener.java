package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs action once, after view has been drawn for the first time, and then unregisters itself.
 * done records that it has fired.
 */
public final class DrawListener implements ViewTreeObserver.OnDrawListener {

    public final BooleanHolder done;
    public final View view;
    public final ViewTreeObserver observer;
    public final BaseLessonActivity activity;
    public final Runnable action;

    public DrawListener(BooleanHolder done, View view, ViewTreeObserver observer, BaseLessonActivity activity, Runnable action) {
        this.done = done;
        this.view = view;
        this.observer = observer;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onDraw() {
        if (done.value) {
            return;
        }
        done.value = true;
        // A listener cannot be removed while the draw is being dispatched, so the rest waits for
        // the next message.
        view.post(() -> {
            ViewTreeObserver current = observer.isAlive() ? observer : view.getViewTreeObserver();
            current.removeOnDrawListener(this);
            action.run();
        });
    }
}
