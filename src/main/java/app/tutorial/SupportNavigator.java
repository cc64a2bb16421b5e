package app.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyrodor.baselibrary.mvp.view.help.FaqListView;

/**
 * The support links of the Pro screen: the store's page of the user's purchases and
 * subscriptions, where they are restored, and the app's help pages.
 */
public final class SupportNavigator {

    public static final SupportNavigator INSTANCE = new SupportNavigator();

    private static final String STORE_SUBSCRIPTIONS = "https://play.google.com/store/account/subscriptions";

    private SupportNavigator() {
    }

    public void openRestore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_SUBSCRIPTIONS)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openHelp(Activity activity) {
        activity.startActivity(new Intent(activity, FaqListView.class));
    }
}
