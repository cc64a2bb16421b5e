/*
 * Receives the result of a progress request for an ActivityPresenter and routes it by kind: 0
 * takes the full path and any other value the lite path. With data, the full path saves and parses
 * the response, then does one of three things: stops on a too-new saved version, launches a sync
 * coroutine, or updates the activity. With data, the lite path stores the response through
 * LocaleManager and hands it to onLiteProgressLoaded. Null data and rejected errors log an
 * api_error event and fall back to checkTutorialViewed or onLiteProgressError. Errors that
 * ActivityPresenter.isSuccess accepts start the request again through startSync with the same
 * groupId, appId and sync flag.
 */
package unnamed;

import android.content.Context;

import app.data.PreferenceStore;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import kotlinx.coroutines.Job;

public final class ProgressCallback implements ResponseCallback {
    public final ActivityPresenter view;
    /**
     * When true, the full path may compare checksums and launch a sync; the flag is also passed to
     * onLiteProgressLoaded and back to startSync.
     */
    public final boolean sync;
    public final int kind;
    public final String appId, groupId;

    public ProgressCallback(ActivityPresenter activityPresenter, boolean sync, String groupId, String appId, int kind) {
        this.kind = kind;
        this.view = activityPresenter;
        this.sync = sync;
        this.groupId = groupId;
        this.appId = appId;
    }

    @Override
    public final void onResult(int statusCode, String data) {
        boolean sync = this.sync;
        switch (this.kind) {
            case 0: {
                ActivityPresenter view = this.view;
                // statusCode is not consulted; only whether data is null decides the branch.
                if (data != null) {
                    Object localeCompanion = LocaleManager.companion;
                    LocaleManagerProvider.get();
                    Context context = view.getContext();
                    LogTag preferencesInstance = PreferencesManager.instance;
                    PreferencesManagerProvider.get();
                    // The raw response is stored before parsing, so it stays saved even when a
                    // later step returns early.
                    new PreferenceStore(context, "MODULE_PREFERENCES").putString("KEY_PROGRESS_DATA", data);
                    BaseLessonActivity activity = view.activity;
                    LogTag repositoryInstance = ProgressRepository.instance;
                    ProgressRepository repository = ProgressRepositoryProvider.create();
                    ArrayList progressList = new ArrayList<>();
                    repository.parse(data, progressList);
                    ProgressRepositoryProvider.create();
                    LocaleManagerProvider.get();
                    String selectedLanguage = LocaleManager.getSelectedLanguage(view.getContext());
                    // getSummary looks up by the selected language without the parsed list, while
                    // findSummary below searches the freshly parsed list by user locale; the
                    // checksums of the two are compared further down.
                    ProgressSummary fromNetwork = ProgressRepository.getSummary(selectedLanguage);
                    Context applicationContext = view.getContext().getApplicationContext();
                    Hsk2Application application;
                    if (applicationContext instanceof Hsk2Application) {
                        application = (Hsk2Application) applicationContext;
                    } else {
                        application = null;
                    }
                    // False unless the application context is an Hsk2Application whose isLite
                    // returns true.
                    boolean isLite = application != null && application.isLite();
                    ProgressRepositoryProvider.create();
                    String userLocale = LanguageUtils.getUserLocale(view.getContext());
                    ProgressSummary fromLocal = (StoredProgress) ProgressRepository.findSummary(userLocale, progressList);
                    // progress saved by a newer app version cannot be synced here
                    if (fromLocal != null && fromLocal.version > 120600) {
                        // Sets the activity state to 3, logs an event with no parameters of its
                        // own, clears the tutorial and returns before any checksum check.
                        TutorialListener.setState(activity, 3);
                        LogTag analyticsCache = AnalyticsEvents.cache;
                        AnalyticsEventsProvider.get();
                        AnalyticsEvents.logEvent(view.getContext(), "user_account_cannot_sync_old_version", null);
                        Defaults.shared.clearTutorial(activity);
                        return;
                    }
                    // Breaking out skips the sync launch and falls through to the isLite branch
                    // below. For example, with sync on, a full app and matching checksums, the
                    // block breaks and the activity state is set to 3. A lite app, or a checksum
                    // mismatch with sync on, launches a task instead unless one is still active.
                    // With sync off or no parsed entry for the locale, the block is skipped.
                    compareChecksum:
                    {
                        if (sync && fromLocal != null) {
                            if (!isLite) {
                                ChecksumUtils checksumUtils = ChecksumUtils.INSTANCE;
                                if (ChecksumUtils.matches(fromNetwork.checksum, fromLocal.checksum)) {
                                    break compareChecksum;
                                }
                            }
                            Job pendingTask = view.pendingTask;
                            // A job still active from an earlier response means a sync is under
                            // way, so this response is dropped without touching the activity.
                            if (pendingTask != null && pendingTask.isActive()) {
                                return;
                            }
                            Context applicationContext1 = view.getContext().getApplicationContext();
                            Hsk2Application application1;
                            if (applicationContext1 instanceof Hsk2Application) {
                                application1 = (Hsk2Application) applicationContext1;
                            } else {
                                application1 = null;
                            }
                            // Without an Hsk2Application there is nothing to launch with, so the
                            // state goes to 3, as on the other paths that set it.
                            if (application1 == null) {
                                TutorialListener.setState(activity, 3);
                                return;
                            }
                            // Keeping the job in pendingTask lets the active check above ignore
                            // further responses until the job finishes.
                            view.pendingTask = ReflectionUtils.launch(view.scope, null, null,
                                    new SuspendBlock(application1, fromLocal, view, null, 12), 3);
                            return;
                        }
                    }
                    // Reached with sync off, with no entry for the user locale, or with matching
                    // checksums in a full app.
                    if (isLite) {
                        activity.onProgressLoaded();
                        activity.refreshProgress();
                    } else {
                        TutorialListener.setState(activity, 3);
                    }
                } else {
                    LogTag analyticsCache = AnalyticsEvents.cache;
                    AnalyticsEventsProvider.get();
                    Context context = view.getContext();
                    // This event has no error_code, so the Bundle carries only method_name,
                    // http_method and the shared entries.
                    AnalyticsEvents.logEvent(context, "api_error", MapUtils.mapOf(
                        new Param("method_name", "progress"),
                        new Param("http_method", "GET")));
                    view.checkTutorialViewed();
                }
                return;
            }
            default: {
                ActivityPresenter view2 = this.view;
                if (data != null) {
                    Object localeCompanion = LocaleManager.companion;
                    LocaleManagerProvider.get();
                    Context context = view2.getContext();
                    // The data is stored through LocaleManager before being handed to the
                    // presenter together with the sync flag.
                    LocaleManager.storeProgress(context, data);
                    view2.onLiteProgressLoaded(data, sync);
                } else {
                    LogTag analyticsCache = AnalyticsEvents.cache;
                    AnalyticsEventsProvider.get();
                    Context context = view2.getContext();
                    // Unlike the full path, this event carries no http_method.
                    Map<String, Object> map = Collections.singletonMap("method_name", "progress_lite");
                    AnalyticsEvents.logEvent(context, "api_error", map);
                    view2.onLiteProgressError(null);
                }
                return;
            }
        }
    }

    @Override
    public final void onError(ApiError error) {
        boolean sync = this.sync;
        String appId = this.appId;
        String groupId = this.groupId;
        switch (this.kind) {
            case 0:
                ActivityPresenter view = this.view;
                // Errors that isSuccess accepts restart the request through startSync, with 15 for
                // the full path and 16 for the lite path, carrying groupId, appId and the sync
                // flag. Other errors are logged and handled as failures.
                if (ActivityPresenter.isSuccess(error)) {
                    Context context = view.getContext();
                    LogTag syncInstance = SyncService.instance;
                    SyncServiceProvider.get();
                    view.startSync(context, 15, MapUtils.mapOfArray(
                        new Param("groupId", groupId),
                        new Param("appId", appId),
                        new Param("isSync", sync)));
                    return;
                } else {
                    LogTag analyticsCache = AnalyticsEvents.cache;
                    AnalyticsEventsProvider.get();
                    Context context = view.getContext();
                    // With a null error, error_code is null and logEvent leaves it out of the
                    // Bundle.
                    Integer errorCode = error != null ? Integer.valueOf(error.code) : null;
                    AnalyticsEvents.logEvent(context, "api_error", MapUtils.mapOf(
                        new Param("method_name", "progress"),
                        new Param("http_method", "GET"),
                        new Param("error_code", errorCode)));
                    view.checkTutorialViewed();
                    return;
                }
            default:
                ActivityPresenter view2 = this.view;
                if (ActivityPresenter.isSuccess(error)) {
                    Context context = view2.getContext();
                    LogTag syncInstance = SyncService.instance;
                    SyncServiceProvider.get();
                    view2.startSync(context, 16, MapUtils.mapOfArray(
                        new Param("groupId", groupId),
                        new Param("appId", appId),
                        new Param("isSync", sync)));
                    return;
                } else {
                    LogTag analyticsCache = AnalyticsEvents.cache;
                    AnalyticsEventsProvider.get();
                    Context context = view2.getContext();
                    Integer errorCode = error != null ? Integer.valueOf(error.code) : null;
                    AnalyticsEvents.logEvent(context, "api_error", MapUtils.mapOf(
                        new Param("method_name", "progress_lite"),
                        new Param("error_code", errorCode)));
                    // The lite failure handler receives the original error here, whereas the
                    // null-data path in onResult passes null.
                    view2.onLiteProgressError(error);
                    return;
                }
        }
    }
}
