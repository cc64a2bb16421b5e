package unnamed;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;

/**
 * The start button of the next-level dialog: opens the store page of the next level, then closes
 * the screen if it was opened to end with the dialog.
 */
public final class JourneyAction implements SettingsLoader {

    private final boolean finishScreen;
    private final BaseLessonActivity activity;
    private final String storeUrl;

    public JourneyAction(boolean finishScreen, BaseLessonActivity activity, String storeUrl) {
        this.finishScreen = finishScreen;
        this.activity = activity;
        this.storeUrl = storeUrl;
    }

    @Override
    public Object invoke() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device with nothing to open the link only logs the failure.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (finishScreen && !activity.isFinishing()) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
