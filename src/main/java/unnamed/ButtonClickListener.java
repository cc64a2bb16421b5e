package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.cyrodor.baselibrary.mvp.view.certificate.MyCertificateShareView;
import es.cyrodor.hsk2lite.R;

/**
 * The three buttons of the certificate screen: 0 saves the certificate to the gallery (asking for
 * the storage permission first where the system needs it), 1 shares its image and 2 closes the
 * screen.
 */
public final class ButtonClickListener implements View.OnClickListener {

    private final MyCertificateShareView view;
    private final int action;

    public ButtonClickListener(MyCertificateShareView view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public final void onClick(View button) {
        switch (action) {
            case 0 -> {
                // Below API 29 writing to Pictures needs the storage permission; the result comes
                // back to onRequestPermissionsResult with request code 1931.
                if (Build.VERSION.SDK_INT < 29 && view.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    view.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1931);
                } else {
                    view.saveCertificateToGallery(true);
                }
            }
            case 1 -> {
                Bitmap bitmap = view.captureCertificateBitmap();
                String path = bitmap == null ? null : MediaStore.Images.Media.insertImage(view.getContentResolver(), bitmap, "certificate", null);
                if (path == null) {
                    BaseLessonActivity.showToastById(6, view, view.getString(R.string.certificate_save_failed));
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                view.startActivity(Intent.createChooser(intent, null));
            }
            default -> view.finish();
        }
    }
}
