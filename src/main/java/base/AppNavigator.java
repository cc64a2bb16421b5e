package base;

import android.app.Activity;
import android.content.Intent;

import listeners.MessageListener;

import unnamed.BaseLessonActivity;
import unnamed.PermissionHelper;
import unnamed.UrlBuilder;

/**
 * The links of the settings screen: the help pages, sharing the app and rating it in the store.
 */
public final class AppNavigator {

    public static final Companion Companion = new Companion();
    private static final AppNavigator instance = new AppNavigator();

    private AppNavigator() {
    }

    /** Opens the app's help pages. */
    public void openInfo(BaseLessonActivity activity) {
        activity.openFaq();
    }

    /** Offers the app's store link to the apps that share text. */
    public void shareApp(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, UrlBuilder.build(activity.getPackageName()));
        try {
            activity.startActivity(Intent.createChooser(send, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens the app's page in the store to rate it, then the listener shows its message. */
    public void rateApp(Activity activity, MessageListener listener) {
        PermissionHelper.requestAppReview(activity, true, 0L);
        listener.showMessage();
    }

    public static final class Companion {

        private Companion() {
        }

        public AppNavigator getInstance() {
            return instance;
        }
    }
}
