package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

/**
 * The last entry of the side menu, chosen by mode: 1 shares the app's store link, with the entry's
 * text as the title of the share sheet; 0 opens the app's language settings of the system.
 */
public final class IconClickListener implements View.OnClickListener {

    private final Activity activity;
    private final TextView label;
    private final int mode;

    public IconClickListener(Activity activity, TextView label, int mode) {
        this.activity = activity;
        this.label = label;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (mode == 1) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, UrlBuilder.build(activity.getPackageName()));
            intent = Intent.createChooser(send, label != null ? label.getText() : null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(Settings.ACTION_APP_LOCALE_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        } else {
            intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
