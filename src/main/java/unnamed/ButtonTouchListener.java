package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling of a toolbar button: the button dims while pressed, and lifting the finger on
 * action 3 (the back button) leaves the screen. The touch is not consumed.
 */
public final class ButtonTouchListener implements View.OnTouchListener {

    public final BaseLessonActivity activity;
    public final int actionId;

    public ButtonTouchListener(BaseLessonActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                view.setAlpha(1f);
                if (actionId == 3 && activity.isClickAllowed()) {
                    activity.onBackPressedHandler();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
