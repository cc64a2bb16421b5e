package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

/**
 * Views of the certificate share layout, bound by MyCertificateShareView.onCreate. The separator
 * the screen also requires is not kept.
 */
public final class CertificateShareBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final AppCompatButton tertiaryButton;

    @NonNull
    public final RelativeLayout topContainer;

    @NonNull
    public final RelativeLayout certificateContainer;

    @NonNull
    public final LinearLayout buttonContainer;

    public CertificateShareBinding(@NonNull View rootView, @NonNull AppCompatButton primaryButton,
            @NonNull AppCompatButton secondaryButton, @NonNull AppCompatButton tertiaryButton,
            @NonNull RelativeLayout topContainer, @NonNull RelativeLayout certificateContainer,
            @NonNull LinearLayout buttonContainer) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.topContainer = topContainer;
        this.certificateContainer = certificateContainer;
        this.buttonContainer = buttonContainer;
    }
}
