package unnamed;

import com.cyrodor.baselibrary.mvp.view.certificate.MyCertificateShareView;

/**
 * A second try of a step that found its view not laid out yet. Id 21 saves the certificate again,
 * this time reporting a failure instead of retrying.
 */
public final class RetryRunnable implements Runnable {

    private final int id;
    private final MyCertificateShareView view;

    public RetryRunnable(int id, MyCertificateShareView view) {
        this.id = id;
        this.view = view;
    }

    @Override
    public final void run() {
        if (id == 21 && !view.isFinishing()) {
            view.saveCertificateToGallery(false);
        }
    }
}
