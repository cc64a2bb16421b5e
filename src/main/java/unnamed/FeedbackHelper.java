package unnamed;

import android.app.Activity;
import android.content.Intent;

import es.cyrodor.hsk2lite.R;

/**
 * Sends the user's feedback on the app.
 */
public final class FeedbackHelper {

    private FeedbackHelper() {
    }

    /** Offers a feedback message, naming the app and its version, to the apps that send text, such as mail. */
    public static void sendFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject, es.cyrodor.hsk2lite.Hsk2Application.versionCode));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.feedback_title)));
    }

    public static final FeedbackConfig config = new FeedbackConfig("text/plain");

    /** The body of a support mail: the user's text, if any, then where it was written. */
    public static String buildBody(android.content.Context context, String text) {
        String facts = helpers.ErrorContext.build(context);
        return text != null && !text.isEmpty() ? text + "\n\n" + facts : "\n\n" + facts;
    }

    /** Offers the mail to the apps that send text, under the chooser title. */
    public static void sendEmail(Activity activity, String subject, String body, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(config.mimeType);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
