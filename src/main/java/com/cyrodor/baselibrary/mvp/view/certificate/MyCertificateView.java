/*
 * onCreate builds the layout in code (title, check box, show button and close button), keeps the
 * views in the public binding, and sets the content before calling the superclass onCreate. Both
 * buttons get a CertificateClickListener, told apart by the second argument. showFullCertificate
 * and showBasicCertificate both open MyCertificateShareView; only the full one adds the progress
 * and user name extras.
 */
package com.cyrodor.baselibrary.mvp.view.certificate;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.cyrodor.hsk2lite.R;

import unnamed.BaseLessonActivity;
import unnamed.CertificateClickListener;
import unnamed.LocaleManager;
import unnamed.PermissionHelper;

/**
 * The certificate of the level. The user chooses the full or the basic certificate and the share
 * screen shows it; CertificateClickListener decides which one may be shown.
 */
public final class MyCertificateView extends BaseLessonActivity {

    /**
     * Null until onCreate assigns it.
     */
    public Binding binding;

    /** The views of the screen. */
    public static final class Binding {
        public final LinearLayout root;
        public final CheckBox fullVersionCheck;
        public final Button showButton;
        public final Button closeButton;

        Binding(LinearLayout root, CheckBox fullVersionCheck, Button showButton, Button closeButton) {
            this.root = root;
            this.fullVersionCheck = fullVersionCheck;
            this.showButton = showButton;
            this.closeButton = closeButton;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title.setText(getTitle());
        root.addView(title);
        CheckBox fullVersionCheck = new CheckBox(this);
        fullVersionCheck.setText(R.string.pro_only);
        root.addView(fullVersionCheck);
        Button showButton = new Button(this);
        showButton.setText(R.string.certificate_level_title);
        root.addView(showButton);
        Button closeButton = new Button(this);
        closeButton.setText(R.string.button_close);
        root.addView(closeButton);
        binding = new Binding(root, fullVersionCheck, showButton, closeButton);
        // The content is set before the superclass onCreate runs, and the click listeners are
        // attached after it.
        setContentView(root);
        super.onCreate(savedInstanceState);
        // The show button passes 0 and the close button 1; CertificateClickListener acts on that
        // value.
        showButton.setOnClickListener(new CertificateClickListener(this, 0));
        closeButton.setOnClickListener(new CertificateClickListener(this, 1));
    }

    /** The certificate with the user's name and the share of the level's words learned. */
    public void showFullCertificate() {
        Intent intent = new Intent(this, MyCertificateShareView.class);
        float total = PermissionHelper.getTotalScore(this);
        // The progress is the user's score as a percentage of the total: a score of 30 out of 120
        // gives 25.0. A total of 0 or less gives 0 instead of dividing by it.
        intent.putExtra("KEY_CERTIFICATE_PROGRESS", total > 0 ? PermissionHelper.getUserScore(this) * 100f / total : 0f);
        String name = LocaleManager.getInstance().getUserName(this);
        // A null or empty name leaves the extra out entirely.
        if (name != null && !name.isEmpty()) {
            intent.putExtra("KEY_CERTIFICATE_USERNAME", name);
        }
        startActivity(intent);
    }

    /** The certificate of the level without the user's results. */
    public void showBasicCertificate() {
        // Opens the share screen with no extras.
        startActivity(new Intent(this, MyCertificateShareView.class));
    }

    public boolean canShowDialogs() {
        // A public wrapper over the inherited canShowDialog.
        return canShowDialog();
    }

    @Override
    public void applySystemBars() {
        // Level 2 gets the level-two primary colour and every other level the default, and the
        // same colour is passed for both system bars.
        int color = es.cyrodor.hsk2lite.Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two);
        PermissionHelper.setSystemBarColors(this, color, color);
    }
}
