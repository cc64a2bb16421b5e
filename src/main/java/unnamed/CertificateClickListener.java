/*
 * Handles a click on the certificate screen. Action 0 decides which certificate, if any, the view
 * shows, and any other action closes the screen. If the user already has certificate access, the
 * full certificate opens at once. When appLevel is 1, the full-version checkbox alone picks full
 * or basic. Otherwise the score ratio and the passed levels decide, and if neither qualifies, a
 * dialog with the premium message is shown instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.cyrodor.baselibrary.mvp.view.certificate.MyCertificateView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.List;

public final class CertificateClickListener implements View.OnClickListener {

    public final MyCertificateView view;
    public final int action;

    public CertificateClickListener(MyCertificateView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onClick(View myButton) {
        switch (action) {
            case 0 -> {
                UserDataManagerProvider.getInstance();
                if (UserDataManager.hasCertificateAccess(view)) {
                    view.showFullCertificate();
                } else if (Hsk2Application.appLevel != 1) {
                    // The ratio uses float division. A total of 0 gives NaN for a zero score,
                    // which fails the test, or infinity for a positive score, which passes. For
                    // example, 30 out of 50 gives 0.6 and passes.
                    float totalScore = PermissionHelper.getTotalScore(view);
                    // At least 60% is needed before a passed level unlocks the certificate
                    if (PermissionHelper.getUserScore(view) / totalScore >= 0.6F) {
                        // Levels are checked in LEVELS order, and the first one with stored
                        // progress that counts as passed decides. The checkbox then picks full or
                        // basic and the method returns, so no dialog is shown.
                        for (Number number : (List<Number>) LevelUtils.LEVELS) {
                            int level = number.intValue();
                            UserDataManagerProvider.getInstance();
                            LevelProgress progress = UserDataManager.getLevelProgress(view, level);
                            if (progress != null && LevelUtils.isLevelPassed(progress.score, progress.maxScore)) {
                                if (view.binding.fullVersionCheck.isChecked()) {
                                    view.showFullCertificate();
                                    return;
                                }
                                view.showBasicCertificate();
                                return;
                            }
                        }
                    }

                    // This is reached when the ratio is below 0.6 or no level is passed.
                    // canShowDialogs chooses between a plain AlertDialog and the app's full dialog
                    // helper.
                    if (!view.canShowDialogs()) {
                        String message = view.getString(R.string.premiumMessage);
                        String ok = view.getString(R.string.ok);
                        try {
                            new AlertDialog.Builder(view).setCancelable(false).setTitle("").setMessage(message).setPositiveButton(ok, new DialogClickListener(view, -1)).show();
                        } catch (Exception e) {
                            // If showing the dialog fails, the error is logged and swallowed, so
                            // the click has no visible effect.
                            Log.e("AlertDialogHelper", "Unable to show alert dialog", e);
                        }
                    } else {
                        Defaults.setDialogIcon(view, R.drawable.ic_action_porc0, null);
                        String title = view.getString(R.string.porcentajenecesario);
                        String message = view.getString(R.string.premiumMessage);
                        BaseLessonActivity.showDialogFull(view, title, message, view.getString(R.string.ok), null, null, null, null, true, 0L, true, false, false, true, false, null, false, null, 515440);
                    }
                } else {
                    if (view.binding.fullVersionCheck.isChecked()) {
                        view.showFullCertificate();
                    } else {
                        view.showBasicCertificate();
                    }
                }
            }

            default -> view.closeScreen();
        }
    }

}
