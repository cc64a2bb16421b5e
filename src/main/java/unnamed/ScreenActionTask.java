/*
 * Runs one screen action for a BaseLessonActivity, chosen by the action id given at construction,
 * when invoke is called through the SettingsLoader interface. The actions register or remove the
 * activity in ListenerRegistry's list of weak references, show overlays and a warning dialog or
 * record pendingResume instead when the screen is not visible, and update prompt, tutorial and
 * permission flags through LocaleManager. Other ids open FAQ and settings screens or a web link,
 * start an import or background loading in coroutines, and set the media volume. Every branch
 * returns SuspendMarker.INSTANCE except id 5, which returns loadContent(); tasks can chain, as id
 * 8 hands a task with id 14 to its dialog.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import app.data.PreferenceStore;

import config.AppConfig;

import com.cyrodor.baselibrary.mvp.view.games.WordsGameMenuView;
import com.cyrodor.baselibrary.mvp.view.help.InformationPageView;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ScreenActionTask implements SettingsLoader {

    /**
     * Any id outside 0–28 falls to the default branch, which dismisses the prompt just as ids 26
     * and 27 do.
     */
    public final int actionId;
    public final BaseLessonActivity activity;

    public ScreenActionTask(BaseLessonActivity baseLessonActivity, int i) {
        this.actionId = i;
        this.activity = baseLessonActivity;
    }

    @Override // unnamed.SettingsLoader
    public final Object invoke() {
        boolean found;
        Hsk2Application hsk2Application;
        Intent intent;
        int i = this.actionId;
        BaseLessonActivity baseLessonActivity = this.activity;
        switch (i) {
            case 0:
                // Removes the registry entries matched by an ActionTaskPrimary predicate built
                // with id 1; unlike case 1, nothing is added back and no notification is sent.
                CollectionsKt.removeAll(ListenerRegistry.listeners, new ActionTaskPrimary(baseLessonActivity, 1));
                return SuspendMarker.INSTANCE;
            case 1:
                ArrayList arrayList = ListenerRegistry.listeners;
                // Matching entries are removed before a new WeakReference to the activity is
                // appended, and then the registry notifies its listeners.
                CollectionsKt.removeAll(arrayList, new ActionTaskPrimary(baseLessonActivity, 0));
                arrayList.add(new WeakReference(baseLessonActivity));
                ListenerRegistry.notifyListeners();
                return SuspendMarker.INSTANCE;
            case 2:
                ArrayList arrayList2 = ListenerRegistry.listeners;
                Lifecycle.State currentState = baseLessonActivity.getLifecycle().getCurrentState();
                // Registration happens only once the activity is at least RESUMED; in an earlier
                // state nothing is added and no notification is sent.
                if (currentState.compareTo(Lifecycle.State.RESUMED) >= 0) {
                    // register the activity only once
                    found = false;
                    if (arrayList2 == null || !arrayList2.isEmpty()) {
                        int size = arrayList2.size();
                        for (int index = 0; index < size; index++) {
                            // The referent is compared by identity; a cleared reference returns
                            // null and never matches.
                            if (((WeakReference) arrayList2.get(index)).get() == baseLessonActivity) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        arrayList2.add(new WeakReference(baseLessonActivity));
                    }
                    // Listeners are notified even when the activity was already in the list.
                    ListenerRegistry.notifyListeners();
                }
                return SuspendMarker.INSTANCE;
            case 3:
                Object localeManager = LocaleManager.shared;
                AppComponents.getInstance().getClass();
                // Cases 3 and 4 do the same thing: they mark the prompt as handled.
                LocaleManager.markPromptHandled(baseLessonActivity);
                return SuspendMarker.INSTANCE;
            case 4:
                Object localeManager2 = LocaleManager.shared;
                AppComponents.getInstance().getClass();
                LocaleManager.markPromptHandled(baseLessonActivity);
                return SuspendMarker.INSTANCE;
            case 5:
                // The only branch that returns something other than SuspendMarker.INSTANCE: it
                // hands the loadContent() result back to the caller of invoke.
                return baseLessonActivity.loadContent();
            case 6:
                // When the screen is not visible, no overlay is shown; the request is recorded in
                // pendingResume instead.
                if (baseLessonActivity.isScreenVisible()) {
                    View view = baseLessonActivity.getOverlayView();
                    // isScreenVisible is checked again, and the overlay is shown only when the
                    // view exists and its visibility is not already 0.
                    if (view != null && baseLessonActivity.isScreenVisible() && view.getVisibility() != 0) {
                        baseLessonActivity.showOverlay("SHOW_CREATE_ACCOUNT", true);
                        // Pending dialogs are shown only if the overlay view actually reached
                        // visibility 0 after showOverlay.
                        if (view.getVisibility() == 0) {
                            Object localeManager3 = LocaleManager.shared;
                            AppComponents.getInstance().getClass();
                            LogTag tag = DialogHelper.cache;
                            DialogHelper.showPending(DialogHelper.get(), baseLessonActivity);
                        }
                    }
                } else {
                    baseLessonActivity.pendingResume = true;
                }
                return SuspendMarker.INSTANCE;
            case 7:
                if (baseLessonActivity.isScreenVisible()) {
                    // prepareOnboarding runs whenever the screen is visible, even when the overlay
                    // checks below end up showing nothing.
                    baseLessonActivity.prepareOnboarding();
                    View view2 = baseLessonActivity.getOverlayView();
                    if (view2 != null && baseLessonActivity.isScreenVisible() && view2.getVisibility() != 0) {
                        baseLessonActivity.showOverlay("TUTORIAL_HSK_V3_2026_ONBOARDING", true);
                        if (view2.getVisibility() == 0) {
                            Object localeManager4 = LocaleManager.shared;
                            AppComponents.getInstance().getClass();
                            LogTag tag2 = DialogHelper.cache;
                            DialogHelper.showPending(DialogHelper.get(), baseLessonActivity);
                        }
                    }
                } else {
                    baseLessonActivity.pendingResume = true;
                }
                return SuspendMarker.INSTANCE;
            case 8:
                BaseLessonActivity baseLessonActivity2 = this.activity;
                if (baseLessonActivity2.isScreenVisible()) {
                    // This task with id 14 is passed to the dialog, so dismissing the warning logs
                    // russian_warning_dismissed through case 14.
                    ScreenActionTask dismissTask = new ScreenActionTask(baseLessonActivity2, 14);
                    boolean warningShown = false;
                    // The warning is skipped when a dialog is already showing or none can be
                    // shown, and warningShown then stays false.
                    if (baseLessonActivity2.canShowDialog() && !baseLessonActivity2.isDialogShowing()) {
                        Defaults.setDialogImage(baseLessonActivity2, R.drawable.ic_image_vector_error, null);
                        String string = baseLessonActivity2.getString(R.string.common_russian_language_warning_title);
                        String string2 = baseLessonActivity2.getString(R.string.common_russian_language_warning_description);
                        BaseLessonActivity.showDialog(baseLessonActivity2, string, string2, baseLessonActivity2.getString(R.string.common_understood_message), null, dismissTask, null, null, false, 0L, true, false, false, true, false, Boolean.FALSE, false, null, 466280);
                        // Reads whether the dialog really appeared; only in that case are the flag
                        // stored and the pending dialogs shown.
                        warningShown = baseLessonActivity2.isDialogShowing();
                    }
                    if (warningShown) {
                        Object localeManager5 = LocaleManager.shared;
                        AppComponents.getInstance().getClass();
                        LogTag tag3 = DialogHelper.cache;
                        DialogHelper.get().getClass();
                        try {
                            // A failure to save the RUSSIAN_WARNING flag is printed and ignored,
                            // so the pending dialogs below still run.
                            new PreferenceStore(baseLessonActivity2, "MODULE_PREFERENCES").putBoolean("RUSSIAN_WARNING", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Object localeManager6 = LocaleManager.shared;
                        AppComponents.getInstance().getClass();
                        LogTag tag4 = DialogHelper.cache;
                        DialogHelper.showPending(DialogHelper.get(), baseLessonActivity2);
                    }
                } else {
                    baseLessonActivity2.pendingResume = true;
                }
                return SuspendMarker.INSTANCE;
            case 9:
                // With the notification permission granted, the grant is saved and reminders are
                // scheduled; without it, the request alert is shown and nothing is saved.
                if (baseLessonActivity.hasPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"})) {
                    Object localeManager7 = LocaleManager.shared;
                    AppComponents.getInstance().getClass();
                    LocaleManager.saveNotificationsGranted(baseLessonActivity);
                    NotificationHelper.scheduleReminders(baseLessonActivity, true);
                } else {
                    baseLessonActivity.showAlert("ALERT_REQUEST_NOTIFICATIONS");
                }
                return SuspendMarker.INSTANCE;
            case 10:
                baseLessonActivity.getClass();
                Object localeManager8 = LocaleManager.shared;
                AppComponents.getInstance().getClass();
                // Loading starts only when auto refresh is enabled and a refresh is also due; if
                // either check fails, nothing happens.
                if (LocaleManager.isAutoRefreshEnabled(baseLessonActivity)) {
                    AppComponents.getInstance().getClass();
                    if (LocaleManager.isRefreshDue(baseLessonActivity)) {
                        baseLessonActivity.startLoading(true, true);
                    }
                }
                return SuspendMarker.INSTANCE;
            case 11:
                Object localeManager10 = LocaleManager.shared;
                AppComponents.getInstance().getClass();
                // The explore-lessons tutorial is marked as shown before the close event is
                // logged.
                LocaleManager.setTutorialShown(baseLessonActivity, "TUTORIAL_EXPLORE_LESSONS");
                baseLessonActivity.trackEvent("explore_lessons_message_closed");
                return SuspendMarker.INSTANCE;
            case 12:
                baseLessonActivity.finish();
                // The transition is applied right after finish(), so it animates this screen's
                // exit.
                baseLessonActivity.overridePendingTransition(R.anim.open_main, R.anim.close_translucent);
                return SuspendMarker.INSTANCE;
            case 13:
                ActivityPresenter activityPresenter = baseLessonActivity.presenter;
                if (activityPresenter == null) {
                    activityPresenter = null;
                }
                if (activityPresenter != null) {
                    Context applicationContext = activityPresenter.getContext().getApplicationContext();
                    if (applicationContext instanceof Hsk2Application) {
                        hsk2Application = (Hsk2Application) applicationContext;
                    } else {
                        hsk2Application = null;
                    }
                    // An import starts only when the application is an Hsk2Application and its
                    // import state is NEEDS_IMPORT_PAYLOAD; in any other state the task does
                    // nothing.
                    if (hsk2Application != null && ((ImportState) hsk2Application.importStateFlow.getValue()) == ImportState.NEEDS_IMPORT_PAYLOAD) {
                        BaseLessonActivity baseLessonActivity3 = activityPresenter.activity;
                        baseLessonActivity3.getClass();
                        // The pending count is stored on the presenter and then used as the
                        // progress total; for example, 120 pending items show progress 0 of 120
                        // before the coroutine starts.
                        activityPresenter.pendingCount = DataLoader.countPending(activityPresenter.getContext());
                        baseLessonActivity3.updateProgress(0, activityPresenter.pendingCount);
                        baseLessonActivity3.showLoading(null);
                        // The launched job is kept in importJob and runs in the presenter's
                        // coroutineScope, not in the activity's lifecycleScope.
                        activityPresenter.importJob = ReflectionUtils.launch(activityPresenter.coroutineScope, null, null, new CoroutineAction(hsk2Application, activityPresenter, baseLessonActivity3, null, 11), 3);
                    }
                }
                return SuspendMarker.INSTANCE;
            case 14:
                baseLessonActivity.trackEvent("russian_warning_dismissed");
                return SuspendMarker.INSTANCE;
            case 15:
                Context applicationContext2 = baseLessonActivity.getApplicationContext();
                if (applicationContext2 instanceof Hsk2Application) {
                    hsk2Application = (Hsk2Application) applicationContext2;
                } else {
                    hsk2Application = null;
                }
                if (hsk2Application != null) {
                    // The loading view is shown before the background work is launched on
                    // Dispatchers.IO.
                    baseLessonActivity.showLoading(null);
                    CoroutineScope taskScope = baseLessonActivity.lifecycleScope;
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    // Unlike case 13, the launched job is not stored, and it runs in the
                    // activity's lifecycleScope.
                    ReflectionUtils.launch(taskScope, Dispatchers.getIO(), null, new CoroutineAction(hsk2Application, baseLessonActivity, null, 10), 2);
                }
                return SuspendMarker.INSTANCE;
            case 16:
                baseLessonActivity.openView(WordsGameMenuView.class);
                return SuspendMarker.INSTANCE;
            case 17:
                baseLessonActivity.trackDismissal("vocabulary_switch_message_dismissed");
                return SuspendMarker.INSTANCE;
            case 18:
                ActivityPresenter activityPresenter2 = baseLessonActivity.presenter;
                if (activityPresenter2 == null) {
                    activityPresenter2 = null;
                }
                if (activityPresenter2 != null) {
                    // Only clears the presenter's promptVisible flag; with no presenter, nothing
                    // happens.
                    activityPresenter2.promptVisible = false;
                }
                return SuspendMarker.INSTANCE;
            case 19:
                baseLessonActivity.refreshContent();
                return SuspendMarker.INSTANCE;
            case 20:
                LogTag tag5 = AudioConfig.cache;
                DataSyncManager.getAudioConfig().getClass();
                baseLessonActivity.getClass();
                Object systemService = baseLessonActivity.getSystemService("audio");
                AudioManager audioManager = (AudioManager) systemService;
                // Example: with a maximum of 15, 15 × 0.5 + 0.5 = 8.0, which truncates to 8, so
                // the volume is set to 8. With a maximum of 1, the result is 1, and coerceIn keeps
                // it between 1 and the maximum.
                int streamMaxVolume = audioManager.getStreamMaxVolume(3);
                // A maximum of 0 skips the volume change, but the toast is still shown.
                if (streamMaxVolume > 0) {
                    audioManager.setStreamVolume(3, RangesKt.coerceIn((int) ((streamMaxVolume * 0.5f) + 0.5f), 1, streamMaxVolume), 4);
                }
                Toast.makeText(baseLessonActivity, baseLessonActivity.getString(R.string.common_sound_set_optimal_message), Toast.LENGTH_LONG).show();
                return SuspendMarker.INSTANCE;
            case 21:
                String string3 = baseLessonActivity.getString(R.string.faq_hsk_vocabulary_differences_title);
                intent = new Intent(baseLessonActivity, (Class<?>) InformationPageView.class);
                intent.putExtra("FAQ_FILE", "hsk_vocabulary_differences");
                intent.putExtra("title", string3);
                // Same extra keys as the other FAQ branches; only the file name, title and image
                // differ.
                intent.putExtra("FAQ_IMAGE_RESOURCE", R.drawable.faq_hsk_vocabulary_differences);
                baseLessonActivity.startActivity(intent);
                baseLessonActivity.overridePendingTransition(R.anim.open_right, R.anim.close_left);
                return SuspendMarker.INSTANCE;
            case 22:
                String string4 = baseLessonActivity.getString(R.string.faq_google_voice_title);
                intent = new Intent(baseLessonActivity, (Class<?>) InformationPageView.class);
                intent.putExtra("FAQ_FILE", "faq_google_voice");
                intent.putExtra("title", string4);
                intent.putExtra("FAQ_IMAGE_RESOURCE", R.drawable.faq_google_voice);
                baseLessonActivity.startActivity(intent);
                baseLessonActivity.overridePendingTransition(R.anim.open_right, R.anim.close_left);
                return SuspendMarker.INSTANCE;
            case 23:
                // Only ActivityNotFoundException is caught and logged; any other exception from
                // startActivity propagates to the caller of invoke.
                try {
                    Intent intent2 = new Intent();
                    intent2.setAction("com.android.settings.TTS_SETTINGS");
                    intent2.setFlags(268435456);
                    baseLessonActivity.startActivity(intent2);
                } catch (ActivityNotFoundException e2) {
                    Log.e(Defaults.class.getSimpleName(), "-> ActivityNotFoundException", e2);
                }
                return SuspendMarker.INSTANCE;
            case 24:
                int buildFlavor = Hsk2Application.appLevel;
                String url = UrlBuilder.build(AppConfig.Companion.getPackageName());
                baseLessonActivity.getClass();
                Object localeManager11 = LocaleManager.shared;
                AppComponents.getInstance().getClass();
                // The link is marked as opened before the launch, so it stays marked even when
                // startActivity fails and the exception is only printed.
                LocaleManager.markLinkOpened(baseLessonActivity);
                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent3.setFlags(268435456);
                try {
                    baseLessonActivity.startActivity(intent3);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                return SuspendMarker.INSTANCE;
            case 25:
                Object localeManager12 = LocaleManager.shared;
                AppComponents.getInstance().getClass();
                LocaleManager.markDismissed(baseLessonActivity);
                return SuspendMarker.INSTANCE;
            case 26:
                Object localeManager13 = LocaleManager.shared;
                AppComponents.getInstance().getClass();
                // Cases 26, 27 and the default branch all call dismissPrompt.
                LocaleManager.dismissPrompt(baseLessonActivity);
                return SuspendMarker.INSTANCE;
            case 27:
                Object localeManager14 = LocaleManager.shared;
                AppComponents.getInstance().getClass();
                LocaleManager.dismissPrompt(baseLessonActivity);
                return SuspendMarker.INSTANCE;
            case 28:
                // Unlike case 9, a missing permission leads to no alert; the grant is saved only
                // when the permission is already held.
                if (baseLessonActivity.hasPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"})) {
                    Object localeManager15 = LocaleManager.shared;
                    AppComponents.getInstance().getClass();
                    LocaleManager.savePermissionGranted(baseLessonActivity);
                }
                return SuspendMarker.INSTANCE;
            default:
                Object localeManager16 = LocaleManager.shared;
                AppComponents.getInstance().getClass();
                LocaleManager.dismissPrompt(baseLessonActivity);
                return SuspendMarker.INSTANCE;
        }
    }
}
