package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cyrodor.baselibrary.mvp.view.home.HomeView;

/**
 * A row of the home screen's side menu. The menu closes first; rows 13 to 20 then run the home
 * actions 0 to 7 of HomeActionTask, in the same order.
 */
public final class HomeClickAction implements View.OnClickListener {

    /** Lets the menu finish closing before the action starts. */
    private static final long MENU_CLOSE_DELAY_MS = 250L;

    private static final int FIRST_ROW = 13;

    public final HomeView home;
    public final int actionId;

    public HomeClickAction(HomeView home, int actionId) {
        this.home = home;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        DrawerLayout drawer = home.getDrawerLayout();
        if (drawer != null) {
            drawer.closeDrawers();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new HomeActionTask(home, actionId - FIRST_ROW), MENU_CLOSE_DELAY_MS);
    }
}
