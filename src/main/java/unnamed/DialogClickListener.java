package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A button of a plain AlertDialog. Action -1 closes the dialog and nothing else.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final int actionId;

    public DialogClickListener(Activity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (actionId == -1) {
            dialog.dismiss();
        }
    }
}
