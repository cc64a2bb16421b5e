/*
 * Tests the settings screen in two ways. A tone colour chosen in the colour picker dialog must be
 * saved and then read back by PinyinTools, both right away and after the application's onCreate
 * runs again. Each option label must change when tapped and keep its new text when the screen is
 * opened again. PinyinTools and the preferences outlast a test in this process, so the first test
 * puts back the colour it found. The second test also checks the notification prompt, share, rate
 * and back actions through the shadow's started intents and requested permissions.
 */
package com.cyrodor.baselibrary.mvp.view.settings;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrodor.baselibrary.mvp.view.home.HomeView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.ChineseRepository;
import databinding.SettingsBinding;
import es.cyrodor.hsk2lite.R;
import pinyin.PinyinTools;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewTest {

    @Test
    public void aToneColourChosenInThePickerIsSavedAndReadBackByPinyinTools() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Tone 2's colour from before the test, put back once the test is done.
        String before = PinyinTools.getInstance().getToneColor(2);
        ChineseRepository.Companion.getInstance().markPaywallShown(context);
        // Settings is reached through home's button, so the started intent is the one the app
        // itself sends.
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        settle();
        Thread.sleep(1050);
        home.findViewById(R.id.settingsButton).performClick();
        settle();
        Intent started = shadowOf(home).getNextStartedActivity();
        SettingsView settings = Robolectric.buildActivity(SettingsView.class, started).setup().get();
        settle();

        ((SettingsBinding) field(settings, "binding")).swatchColor2.performClick();
        settle();
        // The dialog is looked up by its fragment tag, so this tag must match the one the screen
        // uses when it shows the dialog.
        ColorPickerDialog picker = (ColorPickerDialog) settings.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        // Sets the picker's current colour, as a user's choice would, before the positive button
        // confirms it.
        picker.onColorChanged(Color.parseColor("#123456"));
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals("#123456", ChineseRepository.Companion.getInstance().getColorHex2(context));
        // Read before the reset, so it shows the colour held in memory right after the pick.
        String after = PinyinTools.getInstance().getToneColor(2);
        // A restart reads the chosen colour back from the preferences.
        PinyinTools.getInstance().saveColors(new String[]{null, before});
        // Runs the application's onCreate again on the same instance, in place of a real restart.
        RuntimeEnvironment.getApplication().onCreate();
        String afterRestart = PinyinTools.getInstance().getToneColor(2);
        // The colours stay in this process for the tests after this one otherwise.
        PinyinTools.getInstance().saveColors(new String[]{null, before});
        // The asserts come after the restore, so a failure still does not leave the picked colour
        // behind.
        assertEquals("#123456", after);
        assertEquals("#123456", afterRestart);
    }

    private static String[] texts(TextView[] views) {
        String[] texts = new String[views.length];
        // Reads each label's current text in order, so the before and after arrays line up index
        // by index.
        for (int i = 0; i < views.length; i++) texts[i] = views[i].getText().toString();
        return texts;
    }

    private static TextView[] options(SettingsView settings) throws Exception {
        SettingsBinding b = (SettingsBinding) field(settings, "binding");
        // Ten labels, one per option, always in the same order, so their texts can be compared
        // position by position.
        return new TextView[]{b.labelG, b.labelH, b.labelX, b.labelI, b.themeLabel, b.labelY, b.labelZ, b.optionZLabel, b.optionMLabel, b.labelC};
    }

    @Test
    public void eachOptionIsKeptWhenTheScreenOpensAgainAndShareRateAndHomeLeaveIt() throws Exception {
        SettingsView settings = Robolectric.buildActivity(SettingsView.class).setup().get();
        settle();
        String[] before = texts(options(settings));
        // Each option shows its setting on the first open, the theme as the first of its three.
        for (String text : before) assertNotEquals("", text);
        // One tap per option, and each tap must change its label's text.
        for (TextView option : options(settings)) option.performClick();
        settle();
        String[] after = texts(options(settings));
        for (int i = 0; i < before.length; i++) assertNotEquals(before[i], after[i]);
        // A new instance of the screen reads the settings back, so equal texts show that every
        // change was stored.
        SettingsView again = Robolectric.buildActivity(SettingsView.class).setup().get();
        settle();
        assertArrayEquals(after, texts(options(again)));

        SettingsBinding b = (SettingsBinding) field(again, "binding");
        // The developer section stays hidden unless the code enables it.
        assertEquals(View.GONE, b.backupSection.getVisibility());
        // On API 33 and later, notifications wait for the permission: the tap asks for it and the label stays off.
        String notifications = b.notificationsLabel.getText().toString();
        b.notificationsLabel.performClick();
        settle();
        assertEquals(notifications, b.notificationsLabel.getText().toString());
        // The tap shows the bottom prompt panel instead of switching the label.
        assertEquals(View.VISIBLE, again.findViewById(R.id.bottom_panel).getVisibility());
        Thread.sleep(1050);
        again.findViewById(R.id.prompt_primary_button).performClick();
        // The prompt's primary button asks for the notification permission, which the shadow
        // records.
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(again).getLastRequestedPermission().requestedPermissions[0]);
        b.shareButton.performClick();
        // Share starts a chooser intent, and rate starts a VIEW intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(again).getNextStartedActivity().getAction());
        b.rateButton.performClick();
        settle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(again).getNextStartedActivity().getAction());
        Thread.sleep(1050);
        again.findViewById(R.id.toolbar_icon).performClick();
        settle();
        // The toolbar icon finishes the screen.
        assertTrue(again.isFinishing());
    }
}
