package unnamed;

import android.app.Activity;

/**
 * Holds a screen for the shared navigator, with the listener of its loading and the action that
 * loads its content.
 */
public final class BackHandler {
    public final Activity activity;
    public final LoadingListener listener;
    public final SettingsLoader loadAction;

    public BackHandler(Activity activity, LoadingListener listener, SettingsLoader loadAction) {
        this.activity = activity;
        this.listener = listener;
        this.loadAction = loadAction;
    }
}
