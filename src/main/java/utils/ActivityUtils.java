package utils;

import android.app.Activity;
import android.content.Intent;

import com.cyrodor.baselibrary.mvp.view.home.HomeView;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Drops every screen of the task and leaves the home screen as the only one. */
    public static void clearStack(Activity activity) {
        Intent intent = new Intent(activity, HomeView.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
