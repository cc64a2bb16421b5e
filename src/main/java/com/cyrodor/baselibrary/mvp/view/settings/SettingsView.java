/*
 * Runs the app's settings screen as an activity that mirrors stored preferences held by the
 * ChineseRepository singleton. Most options are TextViews whose text and background switch between
 * an "on" and an "off" look; a tap writes the change through the repository, then the matching
 * update method re-reads the stored value and redraws the label. Five colour swatches share one
 * picker: a tap records the target slot in selectedColorIndex and opens ColorPickerDialog, and
 * onColorSelected saves the picked colour to that slot and repaints. A backup section is shown
 * only while the repository reports backup enabled, and only then are its buttons wired. The view
 * binding is created in onCreate, and every other method reads views through it.
 */
package com.cyrodor.baselibrary.mvp.view.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyrodor.baselibrary.mvp.view.backup.BackupView;
import com.cyrodor.baselibrary.mvp.view.home.HomeView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import transitions.ActivityTransitions;
import app.view.ViewAnimations;

import base.AppNavigator;
import unnamed.BaseLessonActivity;

import config.AppConfig;

import app.data.ChineseRepository;

import databinding.SettingsBinding;

import app.dictionary.ui.DictionaryAppActivity;

import listeners.MessageListener;
import listeners.NavigationListener;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import presenter.SettingsStudyController;

import res.ColorRes;
import res.IdRes;
import res.StringRes;
import res.ViewIds;

import pinyin.PinyinTools;

import ui.TintHelper;

import java.util.Locale;
import es.cyrodor.hsk2lite.R;

/**
 * Settings activity built on BaseLessonActivity. It receives the results of its own colour picker
 * and also supplies the navigateHome and showMessage callbacks.
 */
public final class SettingsView extends BaseLessonActivity implements ColorPickerDialogListener, NavigationListener, MessageListener {

   /**
    * Inflated in onCreate before super.onCreate runs. Every update method and click handler
    * dereferences it, so none of them may run before onCreate assigns it.
    */
   private SettingsBinding binding;

   /**
    * Swatch slot (1 to 5) that the next picker result is saved into. Each swatch handler sets it
    * before the dialog opens. If it holds any other value, onColorSelected saves nothing but still
    * refreshes the shared colour list and the swatches.
    */
   private int selectedColorIndex = 1;
   /**
    * Gates openBackupView, which starts BackupView only when this is 1. Nothing in this class
    * assigns it after initialisation, so it keeps its starting value.
    */
   private int backupMode = 1;


   /**
    * Redraws labelX from the stored flag. When the flag is on, the background animates from the
    * off colour to the on colour and the "on" text is set; when off, it runs the reverse. Each
    * animation starts from the opposite colour, so a refresh that does not change the state still
    * shows a brief fade. Every label animation here uses the same 250 and 0 arguments.
    */
   private final void updateLabelX() {
      TextView textView;
      Resources resources;
      int stringId;

      if (ChineseRepository.companion.getInstance().isLabelXActive(this)) {
         ViewAnimations.animateBackgroundColor(this.binding.labelX, ContextCompat.getColor(this, ColorRes.toggleOff), ContextCompat.getColor(this, ColorRes.toggleOn), 250, 0);
         textView = this.binding.labelX;
         resources = this.getResources();
         stringId = StringRes.labelXOn;
         textView.setText(resources.getString(stringId));
      } else {
         ViewAnimations.animateBackgroundColor(this.binding.labelX, ContextCompat.getColor(this, ColorRes.toggleOn), ContextCompat.getColor(this, ColorRes.toggleOff), 250, 0);
         textView = this.binding.labelX;
         resources = this.getResources();
         stringId = StringRes.labelXOff;
         textView.setText(resources.getString(stringId));
      }
   }

   /**
    * Same redraw as updateLabelX, but for labelY and its own stored flag. Clicks reach it through
    * onOptionBClick.
    */
   private final void updateLabelY() {
      TextView textView;
      Resources resources;
      int stringId;

      if (ChineseRepository.companion.getInstance().isLabelYActive(this)) {
         ViewAnimations.animateBackgroundColor(this.binding.labelY, ContextCompat.getColor(this, ColorRes.toggleOff), ContextCompat.getColor(this, ColorRes.toggleOn), 250, 0);
         textView = this.binding.labelY;
         resources = this.getResources();
         stringId = StringRes.labelYOn;
         textView.setText(resources.getString(stringId));
      } else {
         ViewAnimations.animateBackgroundColor(this.binding.labelY, ContextCompat.getColor(this, ColorRes.toggleOn), ContextCompat.getColor(this, ColorRes.toggleOff), 250, 0);
         textView = this.binding.labelY;
         resources = this.getResources();
         stringId = StringRes.labelYOff;
         textView.setText(resources.getString(stringId));
      }
   }

   /**
    * Same redraw pattern for labelZ. It is driven by onOptionCClick, not by a handler named after
    * Z.
    */
   private final void updateLabelZ() {
      TextView textView;
      Resources resources;
      int stringId;

      if (ChineseRepository.companion.getInstance().isLabelZActive(this)) {
         ViewAnimations.animateBackgroundColor(this.binding.labelZ, ContextCompat.getColor(this, ColorRes.toggleOff), ContextCompat.getColor(this, ColorRes.toggleOn), 250, 0);
         textView = this.binding.labelZ;
         resources = this.getResources();
         stringId = StringRes.labelZOn;
         textView.setText(resources.getString(stringId));
      } else {
         ViewAnimations.animateBackgroundColor(this.binding.labelZ, ContextCompat.getColor(this, ColorRes.toggleOn), ContextCompat.getColor(this, ColorRes.toggleOff), 250, 0);
         textView = this.binding.labelZ;
         resources = this.getResources();
         stringId = StringRes.labelZOff;
         textView.setText(resources.getString(stringId));
      }
   }

   /**
    * On API 33 and above, POST_NOTIFICATIONS is a runtime permission. Without the grant, the label
    * shows "off" whatever the stored flag says. In that case the colour is set directly, with no
    * animation. With the permission granted, or below API 33, the label follows the stored
    * notifications flag like the other toggles.
    */
   private final void updateNotificationLabel() {
      TextView textView;
      Resources resources;
      int stringId;
      if (Build.VERSION.SDK_INT >= 33 && !this.hasPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"})) {
         this.binding.notificationsLabel.setText(this.getResources().getString(StringRes.notificationsOff));
         this.binding.notificationsLabel.setBackgroundColor(ContextCompat.getColor(this, ColorRes.toggleOff));
      } else {
         if (ChineseRepository.companion.getInstance().isNotificationsActive(this)) {
            ViewAnimations.animateBackgroundColor(this.binding.notificationsLabel, ContextCompat.getColor(this, ColorRes.toggleOff), ContextCompat.getColor(this, ColorRes.toggleOn), 250, 0);
            textView = this.binding.notificationsLabel;
            resources = this.getResources();
            stringId = StringRes.notificationsOn;
            textView.setText(resources.getString(stringId));
         } else {
            ViewAnimations.animateBackgroundColor(this.binding.notificationsLabel, ContextCompat.getColor(this, ColorRes.toggleOn), ContextCompat.getColor(this, ColorRes.toggleOff), 250, 0);
            textView = this.binding.notificationsLabel;
            resources = this.getResources();
            stringId = StringRes.notificationsOff;
            textView.setText(resources.getString(stringId));
         }
      }

   }

   /**
    * Redraws labelC from its stored flag. The click that changes it is onOptionEClick, which calls
    * setOptionE.
    */
   private final void updateLabelC() {
      TextView textView;
      Resources resources;
      int stringId;

      if (ChineseRepository.companion.getInstance().isLabelCActive(this)) {
         ViewAnimations.animateBackgroundColor(this.binding.labelC, ContextCompat.getColor(this, ColorRes.toggleOff), ContextCompat.getColor(this, ColorRes.toggleOn), 250, 0);
         textView = this.binding.labelC;
         resources = this.getResources();
         stringId = StringRes.labelCOn;
         textView.setText(resources.getString(stringId));
      } else {
         ViewAnimations.animateBackgroundColor(this.binding.labelC, ContextCompat.getColor(this, ColorRes.toggleOn), ContextCompat.getColor(this, ColorRes.toggleOff), 250, 0);
         textView = this.binding.labelC;
         resources = this.getResources();
         stringId = StringRes.labelCOff;
         textView.setText(resources.getString(stringId));
      }

   }

   /**
    * Maps the stored theme mode to label text: 1, 2 and 3 each pick their own string. Any other
    * value returns early and leaves the previous text in place. For example, a stored 0 keeps
    * whatever the layout or an earlier call set. The repository is asked again for each
    * comparison, up to three times.
    */
   private final void updateThemeLabel() {
      ChineseRepository.Companion companion = ChineseRepository.companion;
      if (companion.getInstance().getThemeMode(this) == 1) {
         this.binding.themeLabel.setText(this.getString(StringRes.themeMode1));
      } else if (companion.getInstance().getThemeMode(this) == 2) {
         this.binding.themeLabel.setText(this.getString(StringRes.themeMode2));
      } else {
         if (companion.getInstance().getThemeMode(this) != 3) {
            return;
         }

         this.binding.themeLabel.setText(this.getString(StringRes.themeMode3));
      }
   }

   /**
    * Redraws labelG from its stored flag, with the usual off-to-on or on-to-off fade.
    */
   private final void updateLabelG() {
      TextView textView;
      Resources resources;
      int stringId;

      if (ChineseRepository.companion.getInstance().isLabelGActive(this)) {
         ViewAnimations.animateBackgroundColor(this.binding.labelG, ContextCompat.getColor(this, ColorRes.toggleOff), ContextCompat.getColor(this, ColorRes.toggleOn), 250, 0);
         textView = this.binding.labelG;
         resources = this.getResources();
         stringId = StringRes.labelGOn;
         textView.setText(resources.getString(stringId));
      } else {
         ViewAnimations.animateBackgroundColor(this.binding.labelG, ContextCompat.getColor(this, ColorRes.toggleOn), ContextCompat.getColor(this, ColorRes.toggleOff), 250, 0);
         textView = this.binding.labelG;
         resources = this.getResources();
         stringId = StringRes.labelGOff;
         textView.setText(resources.getString(stringId));
      }

   }

   /**
    * Unlike the other labels, the pairing here is inverted. A false flag gives the toggleOn
    * background with the labelHOff text, and a true flag gives toggleOff with labelHOn. Anyone
    * changing the strings or colours for H must keep this pairing in mind.
    */
   private final void updateLabelH() {
      TextView textView;
      Resources resources;
      int stringId;

      // This option highlights while its stored flag is off
      if (!ChineseRepository.companion.getInstance().isLabelHActive(this)) {
         ViewAnimations.animateBackgroundColor(this.binding.labelH, ContextCompat.getColor(this, ColorRes.toggleOff), ContextCompat.getColor(this, ColorRes.toggleOn), 250, 0);
         textView = this.binding.labelH;
         resources = this.getResources();
         stringId = StringRes.labelHOff;
         textView.setText(resources.getString(stringId));
      } else {
         ViewAnimations.animateBackgroundColor(this.binding.labelH, ContextCompat.getColor(this, ColorRes.toggleOn), ContextCompat.getColor(this, ColorRes.toggleOff), 250, 0);
         textView = this.binding.labelH;
         resources = this.getResources();
         stringId = StringRes.labelHOn;
         textView.setText(resources.getString(stringId));
      }

   }

   /**
    * Redraws labelI from its stored flag, using the standard pairing of on colour with "on" text.
    */
   private final void updateLabelI() {
      TextView textView;
      Resources resources;
      int stringId;

      if (ChineseRepository.companion.getInstance().isLabelIActive(this)) {
         ViewAnimations.animateBackgroundColor(this.binding.labelI, ContextCompat.getColor(this, ColorRes.toggleOff), ContextCompat.getColor(this, ColorRes.toggleOn), 250, 0);
         textView = this.binding.labelI;
         resources = this.getResources();
         stringId = StringRes.labelIOn;
         textView.setText(resources.getString(stringId));
      } else {
         ViewAnimations.animateBackgroundColor(this.binding.labelI, ContextCompat.getColor(this, ColorRes.toggleOn), ContextCompat.getColor(this, ColorRes.toggleOff), 250, 0);
         textView = this.binding.labelI;
         resources = this.getResources();
         stringId = StringRes.labelIOff;
         textView.setText(resources.getString(stringId));
      }

   }

   /**
    * Opens the colour picker preset to the given stored hex colour; the chosen colour comes back
    * through onColorSelected. Color.parseColor throws for a string it cannot parse, and the dialog
    * call sits inside the same try. Any failure in either step therefore reopens the picker preset
    * to black instead.
    */
   private final void applyColorSetting(String hexColor) {
      try {
         String tag = this.getLogTag();
         this.logDebug(tag, "-> Color = " + hexColor);
         ColorPickerDialog.newBuilder().setColor(Color.parseColor(hexColor)).show(this);
      } catch (Exception e) {
         e.printStackTrace();
         ColorPickerDialog.newBuilder().setColor(Color.parseColor("#000000")).show(this);
      }

   }

   /**
    * Paints the five swatches straight from the stored hex strings. Unlike applyColorSetting, this
    * has no try, so a stored value that Color.parseColor rejects throws out of this method and out
    * of its callers, setupViews and onColorSelected.
    */
   private final void refreshColorViews() {
      ChineseRepository.Companion companion = ChineseRepository.companion;
      this.binding.swatchColor1.setBackgroundColor(Color.parseColor(companion.getInstance().getColorHex1(this)));
      this.binding.swatchColor2.setBackgroundColor(Color.parseColor(companion.getInstance().getColorHex2(this)));
      this.binding.swatchColor3.setBackgroundColor(Color.parseColor(companion.getInstance().getColorHex3(this)));
      this.binding.swatchColor4.setBackgroundColor(Color.parseColor(companion.getInstance().getColorHex4(this)));
      this.binding.swatchColor5.setBackgroundColor(Color.parseColor(companion.getInstance().getColorHex5(this)));
   }

   /**
    * Wired to the reload button. It calls this class's onPurchaseFailed override, which runs the
    * base handling and then refreshBackupSection. A tap therefore re-checks whether the backup
    * section should stay visible.
    */
   private static final void onBackClick(SettingsView activity, View view) {
      activity.onPurchaseFailed();
   }

   /**
    * Starts the storage-permission flow, which leads to BackupView once access is settled.
    */
   private static final void onBackupClick(SettingsView activity, View view) {
      activity.requestStoragePermission();
   }

   /**
    * Flips the stored K option first, then reads it back. The label thus reflects what the
    * repository actually holds, not an assumed inversion. The text is the option title plus " on"
    * or " off", and the background fades toward the matching colour.
    */
   private static final void toggleOptionK(SettingsView activity, View view) {
      TextView textView;
      int colorId;

      ChineseRepository.Companion companion = ChineseRepository.companion;
      companion.getInstance().toggleOptionK(activity);

      if (companion.getInstance().isOptionKOn(activity)) {
         activity.binding.optionKButton.setText(activity.getString(StringRes.optionKTitle) + " on");
         textView = activity.binding.optionKButton;
         int fromColor = ContextCompat.getColor(activity, ColorRes.toggleOff);
         colorId = ColorRes.toggleOn;
         ViewAnimations.animateBackgroundColor(textView, fromColor, ContextCompat.getColor(activity, colorId), 250, 0);
      } else {
         activity.binding.optionKButton.setText(activity.getString(StringRes.optionKTitle) + " off");
         textView = activity.binding.optionKButton;
         int fromColor = ContextCompat.getColor(activity, ColorRes.toggleOn);
         colorId = ColorRes.toggleOff;
         ViewAnimations.animateBackgroundColor(textView, fromColor, ContextCompat.getColor(activity, colorId), 250, 0);
      }

   }

   /**
    * Long-pressing the M option label opens LottiePreviewActivity, but only while backup is
    * enabled. It returns true in both cases, so the long press is always consumed.
    */
   private static final boolean onLottiePreviewLongClick(SettingsView activity, View view) {
      if (ChineseRepository.companion.getInstance().isBackupEnabled(activity)) {
         activity.startActivity(new Intent(activity, LottiePreviewActivity.class));
      }
      return true;
   }

   /**
    * Delegates the load-data button to startDataLoad.
    */
   private static final void onNavigateClick(SettingsView activity, View view) {
      activity.startDataLoad();
   }

   /**
    * Same flip-then-reread pattern as toggleOptionK, applied to option F and optionFButton.
    */
   private static final void toggleOptionF(SettingsView activity, View view) {
      TextView textView;
      int colorId;

      ChineseRepository.Companion companion = ChineseRepository.companion;
      companion.getInstance().toggleOptionF(activity);

      if (companion.getInstance().isOptionFOn(activity)) {
         activity.binding.optionFButton.setText(activity.getString(StringRes.optionFTitle) + " on");
         textView = activity.binding.optionFButton;
         int fromColor = ContextCompat.getColor(activity, ColorRes.toggleOff);
         colorId = ColorRes.toggleOn;
         ViewAnimations.animateBackgroundColor(textView, fromColor, ContextCompat.getColor(activity, colorId), 250, 0);
      } else {
         activity.binding.optionFButton.setText(activity.getString(StringRes.optionFTitle) + " off");
         textView = activity.binding.optionFButton;
         int fromColor = ContextCompat.getColor(activity, ColorRes.toggleOn);
         colorId = ColorRes.toggleOff;
         ViewAnimations.animateBackgroundColor(textView, fromColor, ContextCompat.getColor(activity, colorId), 250, 0);
      }

   }

   /**
    * Same flip-then-reread pattern, applied to option E and optionEButton.
    */
   private static final void toggleOptionE(SettingsView activity, View view) {
      TextView textView;
      int colorId;

      ChineseRepository.Companion companion = ChineseRepository.companion;
      companion.getInstance().toggleOptionE(activity);

      if (companion.getInstance().isOptionEOn(activity)) {
         activity.binding.optionEButton.setText(activity.getString(StringRes.optionETitle) + " on");
         textView = activity.binding.optionEButton;
         int fromColor = ContextCompat.getColor(activity, ColorRes.toggleOff);
         colorId = ColorRes.toggleOn;
         ViewAnimations.animateBackgroundColor(textView, fromColor, ContextCompat.getColor(activity, colorId), 250, 0);
      } else {
         activity.binding.optionEButton.setText(activity.getString(StringRes.optionETitle) + " off");
         textView = activity.binding.optionEButton;
         int fromColor = ContextCompat.getColor(activity, ColorRes.toggleOn);
         colorId = ColorRes.toggleOff;
         ViewAnimations.animateBackgroundColor(textView, fromColor, ContextCompat.getColor(activity, colorId), 250, 0);
      }

   }

   /**
    * Calls checkTable on LessonsRead before issuing the CREATE TABLE. The statement has no IF NOT
    * EXISTS, and a plain CREATE TABLE errors in SQL when the table already exists, so the order of
    * these two calls matters. The new table has an autoincrement _id and an integer id_caracter
    * column.
    */
   private static final void createLessonsReadTable(SettingsView activity, View view) {
      ChineseRepository.Companion companion = ChineseRepository.companion;
      companion.getInstance().checkTable(activity, "LessonsRead");
      companion.getInstance().execSql(activity, "CREATE TABLE LessonsRead (_id integer primary key autoincrement, id_caracter integer)");
   }

   /**
    * Same two-step sequence as createLessonsReadTable, for Lessons_Completed, with the same two
    * columns.
    */
   private static final void createLessonsCompletedTable(SettingsView activity, View view) {
      ChineseRepository.Companion companion = ChineseRepository.companion;
      companion.getInstance().checkTable(activity, "Lessons_Completed");
      companion.getInstance().execSql(activity, "CREATE TABLE Lessons_Completed (_id integer primary key autoincrement, id_caracter integer)");
   }

   /**
    * Same flip-then-reread pattern, applied to option G and optionGButton.
    */
   private static final void toggleOptionG(SettingsView activity, View view) {
      TextView textView;
      int colorId;

      ChineseRepository.Companion companion = ChineseRepository.companion;
      companion.getInstance().toggleOptionG(activity);

      if (companion.getInstance().isOptionGOn(activity)) {
         activity.binding.optionGButton.setText(activity.getString(StringRes.optionGTitle) + " on");
         textView = activity.binding.optionGButton;
         int fromColor = ContextCompat.getColor(activity, ColorRes.toggleOff);
         colorId = ColorRes.toggleOn;
         ViewAnimations.animateBackgroundColor(textView, fromColor, ContextCompat.getColor(activity, colorId), 250, 0);
      } else {
         activity.binding.optionGButton.setText(activity.getString(StringRes.optionGTitle) + " off");
         textView = activity.binding.optionGButton;
         int fromColor = ContextCompat.getColor(activity, ColorRes.toggleOn);
         colorId = ColorRes.toggleOff;
         ViewAnimations.animateBackgroundColor(textView, fromColor, ContextCompat.getColor(activity, colorId), 250, 0);
      }

   }

   /**
    * Same checkTable-then-CREATE sequence for StoriesRead. Here the key column is story_id of type
    * text, not an integer id.
    */
   private static final void createStoriesReadTable(SettingsView activity, View view) {
      ChineseRepository.Companion companion = ChineseRepository.companion;
      companion.getInstance().checkTable(activity, "StoriesRead");
      companion.getInstance().execSql(activity, "CREATE TABLE StoriesRead (_id integer primary key autoincrement, story_id text)");
   }

   /**
    * Swatch label 1 and swatch colour 1 (onSwatchRow1Click) both target slot 1. The slot index is
    * set before the picker opens, because onColorSelected reads it when the result arrives.
    */
   private static final void onSwatch1Click(SettingsView activity, View view) {
      activity.selectedColorIndex = 1;
      activity.applyColorSetting(ChineseRepository.companion.getInstance().getColorHex1(activity));
   }

   private static final void onSwatch2Click(SettingsView activity, View view) {
      activity.selectedColorIndex = 2;
      activity.applyColorSetting(ChineseRepository.companion.getInstance().getColorHex2(activity));
   }

   private static final void onSwatch3Click(SettingsView activity, View view) {
      activity.selectedColorIndex = 3;
      activity.applyColorSetting(ChineseRepository.companion.getInstance().getColorHex3(activity));
   }

   private static final void onSwatch4Click(SettingsView activity, View view) {
      activity.selectedColorIndex = 4;
      activity.applyColorSetting(ChineseRepository.companion.getInstance().getColorHex4(activity));
   }

   private static final void onSwatch5Click(SettingsView activity, View view) {
      activity.selectedColorIndex = 5;
      activity.applyColorSetting(ChineseRepository.companion.getInstance().getColorHex5(activity));
   }

   /**
    * Handler for tapping the colour block itself. It behaves exactly like the label handler for
    * the same slot, so each slot has two tap targets.
    */
   private static final void onSwatchRow1Click(SettingsView activity, View view) {
      activity.selectedColorIndex = 1;
      activity.applyColorSetting(ChineseRepository.companion.getInstance().getColorHex1(activity));
   }

   private static final void onSwatchRow2Click(SettingsView activity, View view) {
      activity.selectedColorIndex = 2;
      activity.applyColorSetting(ChineseRepository.companion.getInstance().getColorHex2(activity));
   }

   private static final void onSwatchRow3Click(SettingsView activity, View view) {
      activity.selectedColorIndex = 3;
      activity.applyColorSetting(ChineseRepository.companion.getInstance().getColorHex3(activity));
   }

   private static final void onSwatchRow4Click(SettingsView activity, View view) {
      activity.selectedColorIndex = 4;
      activity.applyColorSetting(ChineseRepository.companion.getInstance().getColorHex4(activity));
   }

   private static final void onSwatchRow5Click(SettingsView activity, View view) {
      activity.selectedColorIndex = 5;
      activity.applyColorSetting(ChineseRepository.companion.getInstance().getColorHex5(activity));
   }

   /**
    * On API 33 and above without the notification grant, it calls setupPermissionView and leaves
    * the stored setting untouched. Otherwise it calls enableNotifications and redraws the label. A
    * grant reported later under request code 1042 also triggers a redraw in
    * onRequestPermissionsResult.
    */
   private static final void onNotificationsClick(SettingsView activity, View view) {
      if (Build.VERSION.SDK_INT >= 33 && !activity.hasPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"})) {
         activity.setupPermissionView();
      } else {
         ChineseRepository.Companion companion = ChineseRepository.companion;
         companion.getInstance().enableNotifications(activity);
         activity.updateNotificationLabel();
      }
   }

   /**
    * Each option click below follows one order: write through the repository setter, then call the
    * update method that re-reads and redraws its label.
    */
   private static final void onOptionGClick(SettingsView activity, View view) {
      ChineseRepository.companion.getInstance().setOptionG(activity);
      activity.updateLabelG();
   }

   private static final void onOptionHClick(SettingsView activity, View view) {
      ChineseRepository.companion.getInstance().setOptionH(activity);
      activity.updateLabelH();
   }

   private static final void onOptionXClick(SettingsView activity, View view) {
      ChineseRepository.companion.getInstance().setOptionX(activity);
      activity.updateLabelX();
   }

   private static final void onInfoClick(SettingsView activity, View view) {
      AppNavigator.Companion.getInstance().openInfo(activity);
   }

   /**
    * Writes option I, then redraws labelI.
    */
   private static final void onOptionIClick(SettingsView activity, View view) {
      ChineseRepository.companion.getInstance().setOptionI(activity);
      activity.updateLabelI();
   }

   /**
    * Option D drives the theme label, so the redraw goes through updateThemeLabel rather than a
    * toggle-style update.
    */
   private static final void onOptionDClick(SettingsView activity, View view) {
      ChineseRepository.companion.getInstance().setOptionD(activity);
      activity.updateThemeLabel();
   }

   /**
    * Setter B pairs with labelY. The setter letter and the label letter differ, so check this
    * mapping before renaming either.
    */
   private static final void onOptionBClick(SettingsView activity, View view) {
      ChineseRepository.companion.getInstance().setOptionB(activity);
      activity.updateLabelY();
   }

   /**
    * Setter C pairs with labelZ, not with labelC.
    */
   private static final void onOptionCClick(SettingsView activity, View view) {
      ChineseRepository.companion.getInstance().setOptionC(activity);
      activity.updateLabelZ();
   }

   /**
    * Writes option Z, then redraws optionZLabel.
    */
   private static final void onOptionZClick(SettingsView activity, View view) {
      ChineseRepository.companion.getInstance().setOptionZ(activity);
      activity.updateOptionZ();
   }

   /**
    * Writes option M, then redraws optionMLabel.
    */
   private static final void onOptionMClick(SettingsView activity, View view) {
      ChineseRepository.companion.getInstance().setOptionM(activity);
      activity.updateOptionM();
   }

   /**
    * Setter E pairs with labelC. This is separate from the E toggle button, which uses
    * toggleOptionE and isOptionEOn.
    */
   private static final void onOptionEClick(SettingsView activity, View view) {
      ChineseRepository.companion.getInstance().setOptionE(activity);
      activity.updateLabelC();
   }

   private static final void onShareClick(SettingsView activity, View view) {
      AppNavigator.Companion.getInstance().shareApp(activity);
   }

   private static final void onRateClick(SettingsView activity, View view) {
      // Passes the activity twice, in both argument positions that rateApp takes.
      AppNavigator.Companion.getInstance().rateApp(activity, activity);
   }

   /**
    * Starts BackupView only when backupMode is 1. The outer Intent is built with the Intent copy
    * constructor, so it targets the same BackupView component.
    */
   private final void openBackupView() {
      if (backupMode == 1) {
         Intent intent = new Intent(new Intent(this, BackupView.class));
         this.startActivity(intent);
      }

   }

   /**
    * Below API 23, permissions are granted at install time; from API 33 on, this code does not ask
    * for the legacy storage permissions. In both cases it opens the backup screen at once. Between
    * 23 and 32 inclusive, it checks both storage permissions (0 means granted). If either one is
    * missing, it requests both under code 1031. For example, on API 30 with write granted but read
    * denied, it still requests both.
    */
   private final void requestStoragePermission() {
      if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT >= 33) {
         this.openBackupView();
      } else if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
         this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1031);
      } else {
         this.openBackupView();
      }

   }

   /**
    * Redraws optionMLabel from isOptionMActive. Note that this uses a different flag accessor from
    * the M-labelled long-press check.
    */
   private final void updateOptionM() {
      TextView textView;
      Resources resources;
      int stringId;

      if (ChineseRepository.companion.getInstance().isOptionMActive(this)) {
         ViewAnimations.animateBackgroundColor(this.binding.optionMLabel, ContextCompat.getColor(this, ColorRes.toggleOff), ContextCompat.getColor(this, ColorRes.toggleOn), 250, 0);
         textView = this.binding.optionMLabel;
         resources = this.getResources();
         stringId = StringRes.optionMOn;
         textView.setText(resources.getString(stringId));
      } else {
         ViewAnimations.animateBackgroundColor(this.binding.optionMLabel, ContextCompat.getColor(this, ColorRes.toggleOn), ContextCompat.getColor(this, ColorRes.toggleOff), 250, 0);
         textView = this.binding.optionMLabel;
         resources = this.getResources();
         stringId = StringRes.optionMOff;
         textView.setText(resources.getString(stringId));
      }

   }

   /**
    * Redraws optionZLabel from isOptionZActive, with the usual fade and on/off text.
    */
   private final void updateOptionZ() {
      TextView textView;
      Resources resources;
      int stringId;

      if (ChineseRepository.companion.getInstance().isOptionZActive(this)) {
         ViewAnimations.animateBackgroundColor(this.binding.optionZLabel, ContextCompat.getColor(this, ColorRes.toggleOff), ContextCompat.getColor(this, ColorRes.toggleOn), 250, 0);
         textView = this.binding.optionZLabel;
         resources = this.getResources();
         stringId = StringRes.optionZOn;
         textView.setText(resources.getString(stringId));
      } else {
         ViewAnimations.animateBackgroundColor(this.binding.optionZLabel, ContextCompat.getColor(this, ColorRes.toggleOn), ContextCompat.getColor(this, ColorRes.toggleOff), 250, 0);
         textView = this.binding.optionZLabel;
         resources = this.getResources();
         stringId = StringRes.optionZOff;
         textView.setText(resources.getString(stringId));
      }

   }

   /**
    * In dictionary mode the home target is DictionaryAppActivity; otherwise it is HomeView.
    * NEW_TASK combined with CLEAR_TASK wipes the existing task, so this screen and everything
    * beneath it leave the back stack. The activity then finishes and applies the exit transition.
    */
   @Override
   public void navigateHome() {
      Intent intent;
      if (AppConfig.values.isDictionaryMode()) {
         intent = new Intent(this, DictionaryAppActivity.class);
      } else {
         intent = new Intent(this, HomeView.class);
      }

      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      this.startActivity(intent);
      this.finish();
      ActivityTransitions.overrideExitTransition(this);
   }

   /**
    * Runs the base handling first, then re-evaluates the backup section.
    */
   @Override
   protected void onPurchaseFailed() {
      super.onPurchaseFailed();
      this.refreshBackupSection();
   }

   /**
    * Re-evaluates the backup section after a restored purchase, once the base class has handled
    * it.
    */
   @Override
   protected void onPurchaseRestored() {
      super.onPurchaseRestored();
      this.refreshBackupSection();
   }

   /**
    * The purchase state and the study controller are set, and the binding is inflated as the
    * content view, all before super.onCreate. Whatever the base class does during onCreate
    * therefore sees them. The backup section is refreshed last, after the base setup.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      this.setPurchaseVerified(ChineseRepository.companion.getInstance().isPurchaseVerified(this));
      SettingsStudyController controller = new SettingsStudyController(this);
      this.setStudyController(controller);
      this.initAnalytics();
      this.binding = SettingsBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      super.onCreate(savedInstanceState);
      this.setScreenName(SettingsView.class.getSimpleName());
      this.refreshBackupSection();
   }

   /**
    * Wires the controls that are always present. Buttons inside the backup section are wired
    * separately in refreshBackupSection, and only when backup is enabled.
    */
   @Override
   public void bindTutorialButtons() {
      this.setToolbarView(this.findViewById(ViewIds.toolbar));
      this.binding.swatchLabel1.setOnClickListener(view -> onSwatch1Click(this, view));
      this.binding.swatchLabel2.setOnClickListener(view -> onSwatch2Click(this, view));
      this.binding.swatchLabel3.setOnClickListener(view -> onSwatch3Click(this, view));
      this.binding.swatchLabel4.setOnClickListener(view -> onSwatch4Click(this, view));
      this.binding.swatchLabel5.setOnClickListener(view -> onSwatch5Click(this, view));
      this.binding.swatchColor1.setOnClickListener(view -> onSwatchRow1Click(this, view));
      this.binding.swatchColor2.setOnClickListener(view -> onSwatchRow2Click(this, view));
      this.binding.swatchColor3.setOnClickListener(view -> onSwatchRow3Click(this, view));
      this.binding.swatchColor4.setOnClickListener(view -> onSwatchRow4Click(this, view));
      this.binding.swatchColor5.setOnClickListener(view -> onSwatchRow5Click(this, view));
      this.binding.notificationsLabel.setOnClickListener(view -> onNotificationsClick(this, view));
      this.binding.labelG.setOnClickListener(view -> onOptionGClick(this, view));
      this.binding.labelH.setOnClickListener(view -> onOptionHClick(this, view));
      this.binding.labelX.setOnClickListener(view -> onOptionXClick(this, view));
      this.binding.infoButton.setOnClickListener(view -> onInfoClick(this, view));
      this.binding.labelI.setOnClickListener(view -> onOptionIClick(this, view));
      this.binding.themeLabel.setOnClickListener(view -> onOptionDClick(this, view));
      this.binding.labelY.setOnClickListener(view -> onOptionBClick(this, view));
      this.binding.labelZ.setOnClickListener(view -> onOptionCClick(this, view));
      this.binding.optionZLabel.setOnClickListener(view -> onOptionZClick(this, view));
      this.binding.optionMLabel.setOnClickListener(view -> onOptionMClick(this, view));
      this.binding.labelC.setOnClickListener(view -> onOptionEClick(this, view));
      this.binding.shareButton.setOnClickListener(view -> onShareClick(this, view));
      this.binding.rateButton.setOnClickListener(view -> onRateClick(this, view));
   }

   /**
    * Runs the base setup, tints the text views, hides dictionary-mode controls, and then syncs
    * every label and swatch with storage. The header and loading text are set last.
    */
   @Override
   public void setupViews() {
      super.setupViews();
      // The array size must match the highest index plus one. Adding a view to tint means growing
      // the 34 and appending an index. Note that reloadButton appears at both 24 and 25.
      TextView[] views = new TextView[34];
      views[0] = this.binding.notificationsLabel;
      views[1] = this.binding.labelG;
      views[2] = this.binding.labelH;
      views[3] = this.binding.shareButton;
      views[4] = this.binding.rateButton;
      views[5] = this.binding.labelX;
      views[6] = this.binding.infoButton;
      views[7] = this.binding.labelI;
      views[8] = this.binding.themeLabel;
      views[9] = this.binding.labelZ;
      views[10] = this.binding.labelY;
      views[11] = this.binding.optionZLabel;
      views[12] = this.binding.optionMLabel;
      views[13] = this.binding.labelC;
      views[14] = this.binding.swatchLabel1;
      views[15] = this.binding.swatchLabel2;
      views[16] = this.binding.swatchLabel3;
      views[17] = this.binding.swatchLabel4;
      views[18] = this.binding.swatchLabel5;
      views[19] = this.binding.sectionTitle2;
      views[20] = this.binding.sectionTitle4;
      views[21] = this.binding.sectionTitle1;
      views[22] = this.binding.sectionTitle3;
      views[23] = this.binding.backupImportButton;
      views[24] = this.binding.reloadButton;
      views[25] = this.binding.reloadButton;
      views[26] = this.binding.loadDataButton;
      views[27] = this.binding.optionFButton;
      views[28] = this.binding.optionEButton;
      views[29] = this.binding.resetLessonsReadButton;
      views[30] = this.binding.resetLessonsCompletedButton;
      views[31] = this.binding.optionGButton;
      views[32] = this.binding.resetStoriesReadButton;
      views[33] = this.binding.optionKButton;
      // Applies the configured theme colour to every view in the array in one call.
      TintHelper.tintViews(views, AppConfig.AppConfigCompanion.INSTANCE.getThemeColor());

      // In dictionary mode, six controls are hidden. The update calls below still run for them, so
      // their hidden labels stay in sync with storage.
      if (AppConfig.values.isDictionaryMode()) {
         this.binding.labelC.setVisibility(View.GONE);
         this.binding.labelY.setVisibility(View.GONE);
         this.binding.optionZLabel.setVisibility(View.GONE);
         this.binding.labelG.setVisibility(View.GONE);
         this.binding.shareButton.setVisibility(View.GONE);
         this.binding.labelZ.setVisibility(View.GONE);
      }

      // Brings every label in line with its stored value. Because each update fades from the
      // opposite colour, all labels animate once when the screen opens.
      updateLabelH();
      updateNotificationLabel();
      updateLabelX();
      updateLabelI();
      updateLabelY();
      updateLabelZ();
      updateOptionZ();
      updateOptionM();
      updateLabelC();
      updateLabelG();
      updateThemeLabel();
      refreshColorViews();
      this.setHeaderText(this.getString(StringRes.settingsHeader), IdRes.headerIcon);
      this.showLoadingText(this.getString(StringRes.loadingMessage));
   }

   /**
    * Sets the F, E, G and K buttons directly with setBackgroundColor, without animation. Unlike
    * the toggle handlers, it does not fade. Each button's text is its title plus " on" or " off",
    * matching the format the toggle handlers write.
    */
   @SuppressLint({"SetTextI18n"})
   public final void updateToggleButtonColors() {
      ChineseRepository.Companion companion = ChineseRepository.companion;

      int colorId;
      if (companion.getInstance().isOptionFOn(this)) {
         this.binding.optionFButton.setText(this.getString(StringRes.optionFTitle) + " on");
         this.binding.optionFButton.setBackgroundColor(ContextCompat.getColor(this, ColorRes.toggleOn));
      } else {
         this.binding.optionFButton.setText(this.getString(StringRes.optionFTitle) + " off");
         colorId = ContextCompat.getColor(this, ColorRes.toggleOff);
         this.binding.optionFButton.setBackgroundColor(colorId);
      }

      if (companion.getInstance().isOptionEOn(this)) {
         this.binding.optionEButton.setText(this.getString(StringRes.optionETitle) + " on");
         this.binding.optionEButton.setBackgroundColor(ContextCompat.getColor(this, ColorRes.toggleOn));
      } else {
         this.binding.optionEButton.setText(this.getString(StringRes.optionETitle) + " off");
         colorId = ContextCompat.getColor(this, ColorRes.toggleOff);
         this.binding.optionEButton.setBackgroundColor(colorId);
      }

      if (companion.getInstance().isOptionGOn(this)) {
         this.binding.optionGButton.setText(this.getString(StringRes.optionGTitle) + " on");
         this.binding.optionGButton.setBackgroundColor(ContextCompat.getColor(this, ColorRes.toggleOn));
      } else {
         this.binding.optionGButton.setText(this.getString(StringRes.optionGTitle) + " off");
         colorId = ContextCompat.getColor(this, ColorRes.toggleOff);
         this.binding.optionGButton.setBackgroundColor(colorId);
      }

      if (companion.getInstance().isOptionKOn(this)) {
         this.binding.optionKButton.setText(this.getString(StringRes.optionKTitle) + " on");
         this.binding.optionKButton.setBackgroundColor(ContextCompat.getColor(this, ColorRes.toggleOn));
      } else {
         this.binding.optionKButton.setText(this.getString(StringRes.optionKTitle) + " off");
         colorId = ContextCompat.getColor(this, ColorRes.toggleOff);
         this.binding.optionKButton.setBackgroundColor(colorId);
      }

   }

   /**
    * While backup is enabled, it fades the reload button, lowercases the import text, colours the
    * toggle buttons, shows the section and attaches its listeners. Otherwise it only hides the
    * section; listeners attached by an earlier call are left in place. Repeated calls replace the
    * listeners instead of stacking them, because setOnClickListener keeps only the latest one.
    */
   @SuppressLint({"SetTextI18n"})
   public void refreshBackupSection() {
      if (ChineseRepository.companion.getInstance().isBackupEnabled(this)) {
         ViewAnimations.animateBackgroundColor(this.binding.reloadButton, ContextCompat.getColor(this, ColorRes.toggleOff), ContextCompat.getColor(this, ColorRes.toggleOn), 250, 0);
         TextView importButton = this.binding.backupImportButton;
         String importText = this.getString(StringRes.backupImport);
         // Locale.ROOT keeps the lowercasing the same on every device locale. The default locale
         // could change some letters, such as the Turkish dotted and dotless i.
         String lowerText = importText.toLowerCase(Locale.ROOT);
         importButton.setText(lowerText);
         this.updateToggleButtonColors();
         this.binding.backupSection.setVisibility(View.VISIBLE);

         // Each setOnClickListener and setOnLongClickListener call here replaces any listener set
         // on that view before.
         this.binding.reloadButton.setOnClickListener(view -> onBackClick(this, view));
         this.binding.backupImportButton.setOnClickListener(view -> onBackupClick(this, view));
         this.binding.optionMLabel.setOnLongClickListener(view -> onLottiePreviewLongClick(this, view));
         this.binding.loadDataButton.setOnClickListener(view -> onNavigateClick(this, view));
         this.binding.optionFButton.setOnClickListener(view -> toggleOptionF(this, view));
         this.binding.optionEButton.setOnClickListener(view -> toggleOptionE(this, view));
         this.binding.resetLessonsReadButton.setOnClickListener(view -> createLessonsReadTable(this, view));
         this.binding.resetLessonsCompletedButton.setOnClickListener(view -> createLessonsCompletedTable(this, view));
         this.binding.optionGButton.setOnClickListener(view -> toggleOptionG(this, view));
         this.binding.resetStoriesReadButton.setOnClickListener(view -> createStoriesReadTable(this, view));
         this.binding.optionKButton.setOnClickListener(view -> toggleOptionK(this, view));
      } else {
         this.binding.backupSection.setVisibility(View.GONE);
      }
   }

   /**
    * Handles two request codes. 1031 is the storage request made by requestStoragePermission, and
    * a first result of 0 (granted) opens the backup screen. 1042 refreshes the notification label
    * when granted. For 1031, the first result is read without a length check. An empty array,
    * which Android delivers when a request is interrupted, throws inside the try, and the catch
    * only prints the stack trace.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

      try {
         if (requestCode == 1031) {
            if (grantResults[0] == 0) {
               this.openBackupView();
            }
         } else if (requestCode == 1042 && grantResults.length != 0 && grantResults[0] == 0) {
            this.updateNotificationLabel();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Calls initAnalytics before super.onResume on every resume, as onCreate also does.
    */
   @Override
   protected void onResume() {
      this.initAnalytics();
      super.onResume();
   }

   @Override
   public void applySystemBars() {
      // A static appLevel of 2 selects the level-two primary colour; any other value uses the
      // default primary. The same colour is passed for both colour arguments.
      int color = es.cyrodor.hsk2lite.Hsk2Application.appLevel != 2 ? getColor(R.color.primary_default) : getColor(R.color.primary_level_two);
      unnamed.PermissionHelper.setSystemBarColors(this, color, color);
   }

   @Override
   public void showMessage() {
      // Shows the settings message as a short toast.
      Toast.makeText(this, this.getString(StringRes.settingsMessage), Toast.LENGTH_SHORT).show();
   }

   /**
    * Turns the picked colour into a "#rrggbb" string and saves it to the slot in
    * selectedColorIndex. It then re-reads all five stored colours and pushes them to PinyinTools,
    * and repaints the swatches.
    */
   @Override
   public void onColorSelected(int dialogId, int newColor) {
      // Integer.toHexString prints the ARGB int without leading zeros. For example, 0xFF3366CC
      // gives "ff3366cc", which becomes "3366cc" after the cut and "#3366cc" once prefixed.
      String hex = Integer.toHexString(newColor);
      // Drop the alpha channel from the ARGB hex string
      hex = hex.substring(2, hex.length());
      String colorHex = "#" + hex;
      String tag = this.getLogTag();
      this.logDebug(tag, "-> Tone Color = " + colorHex);

      // Only slots 1 to 5 are saved. The default branch skips saving, but the refresh below still
      // runs.
      switch (selectedColorIndex) {
      case 1:
         ChineseRepository.companion.getInstance().saveColor1(this, colorHex);
         break;
      case 2:
         ChineseRepository.companion.getInstance().saveColor2(this, colorHex);
         break;
      case 3:
         ChineseRepository.companion.getInstance().saveColor3(this, colorHex);
         break;
      case 4:
         ChineseRepository.companion.getInstance().saveColor4(this, colorHex);
         break;
      case 5:
         ChineseRepository.companion.getInstance().saveColor5(this, colorHex);
         break;
      default:
         break;
      }

      // All five colours are read back from the repository after the save. PinyinTools.saveColors
      // thus receives the complete set, including the slot just written, in slot order 1 to 5.
      String[] colors = new String[5];
      ChineseRepository.Companion companion = ChineseRepository.companion;
      colors[0] = companion.getInstance().getColorHex1(this);
      colors[1] = companion.getInstance().getColorHex2(this);
      colors[2] = companion.getInstance().getColorHex3(this);
      colors[3] = companion.getInstance().getColorHex4(this);
      colors[4] = companion.getInstance().getColorHex5(this);
      PinyinTools.Companion.getInstance().saveColors(colors);
      this.refreshColorViews();
   }

   /**
    * Dismissing the picker without choosing leaves the stored colours untouched.
    * selectedColorIndex keeps the slot of the last swatch tapped.
    */
   @Override
   public void onDialogDismissed(int type) {
   }
}
