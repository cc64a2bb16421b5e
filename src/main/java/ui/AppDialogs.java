package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import app.data.ChineseRepository;

import es.cyrodor.hsk2lite.R;

/**
 * Dialogs shared by the screens.
 */
public final class AppDialogs {

    private AppDialogs() {
    }

    /**
     * Offers an error report about the text to the apps that send text, such as mail. The subject
     * names the screen and the word; the body holds the text and then where it was written.
     */
    public static void showErrorReport(Activity activity, String screenName, String errorContext, String text, String word) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.report_error_subject, screenName, word));
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + errorContext);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.report_error_title)));
    }

    /** Once after each update, says which version the app is on now. */
    public static void showWhatsNew(Activity activity, int versionCode) {
        ChineseRepository repository = ChineseRepository.companion.getInstance();
        if (!repository.shouldShowWhatsNew(activity)) {
            return;
        }
        repository.markWhatsNewShown(activity);
        showWhatsNewNow(activity, versionCode);
    }

    /** Says which version the app is on now, seen before or not. */
    public static void showWhatsNewNow(Activity activity, int versionCode) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.whats_new_title)
                .setMessage(activity.getString(R.string.whats_new_message, versionCode))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
