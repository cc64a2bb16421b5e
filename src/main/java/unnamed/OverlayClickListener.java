package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Taps on an overlay of a lesson screen, chosen by actionId. 7 runs the action the overlay was
 * shown with.
 */
public final class OverlayClickListener implements View.OnClickListener {

    private final int actionId;
    private final Function0<?> action;

    public OverlayClickListener(int actionId, Function0<?> action) {
        this.actionId = actionId;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (actionId == 7 && action != null) {
            action.invoke();
        }
    }
}
