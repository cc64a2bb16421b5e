/*
 * Checks two certificate screens. A free user with no passed exam who asks for the full
 * certificate gets no new screen. The share screen fills its name and qualification from intent
 * extras and saves one PNG through the media store when its primary button is pressed.
 */
package com.cyrodor.baselibrary.mvp.view.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class MyCertificateShareViewTest {

    @Test
    public void theFullCertificateStaysBehindProForAUserWhoPassedNoLevel() throws Exception {
        // The flag is static, so it stays false for later tests in the same process.
        Hsk2Application.isProVersion = false;
        // With exam progress reset, no level counts as passed.
        ChineseRepository.Companion.getInstance().resetExamProgress(RuntimeEnvironment.getApplication());
        ChineseRepository.Companion.getInstance().markPaywallShown(RuntimeEnvironment.getApplication());
        MyCertificateView view = Robolectric.buildActivity(MyCertificateView.class).setup().get();
        view.binding.fullVersionCheck.setChecked(true);
        view.binding.showButton.performClick();
        settle();
        // No activity may start, so the full version stays closed to this user.
        assertNull(shadowOf(view).getNextStartedActivity());
    }

    @Test
    public void theCertificateIsFilledAndSavedAsAPicture() throws Exception {
        // The progress extra is handed in but not checked below; only the name and qualification
        // texts are.
        Intent intent = new Intent()
                .putExtra("KEY_CERTIFICATE_PROGRESS", 87.9f)
                .putExtra("KEY_CERTIFICATE_QUALIFICATION_TEXT", "Qualification 90%")
                .putExtra("KEY_CERTIFICATE_USERNAME", "Li Hua");
        MyCertificateShareView view = Robolectric.buildActivity(MyCertificateShareView.class, intent).setup().get();
        settle();
        assertEquals("Li Hua", ((TextView) view.findViewById(R.id.certificate_username)).getText().toString());
        assertEquals("Qualification 90%", ((TextView) view.findViewById(R.id.certificate_qualification)).getText().toString());

        view.findViewById(R.id.certificate_primary_button).performClick();
        settle();
        // Robolectric's content resolver shadow records each insert, so the saved picture shows up
        // as one insert statement.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(view.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals("image/png", values.getAsString("mime_type"));
        // The display name must be certificate_, then one or more digits, then .png.
        assertTrue(values.getAsString("_display_name").matches("certificate_\\d+\\.png"));
        // The save must not delete any row.
        assertTrue(shadowOf(view.getContentResolver()).getDeleteStatements().isEmpty());
    }
}
