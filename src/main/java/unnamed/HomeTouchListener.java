package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cyrodor.baselibrary.mvp.view.home.HomeView;

/**
 * The animated call to action of the home screen's side menu: lifting the finger opens the Pro
 * version screen. The touch is not consumed, so the view still shows its pressed state.
 */
public final class HomeTouchListener implements View.OnTouchListener {

    public final HomeView home;
    public final int actionId;

    public HomeTouchListener(HomeView home, int actionId) {
        this.home = home;
        this.actionId = actionId;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (actionId == 1 && event.getAction() == MotionEvent.ACTION_UP) {
            home.openProVersion();
        }
        return false;
    }
}
