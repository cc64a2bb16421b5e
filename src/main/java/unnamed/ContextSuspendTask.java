/*
 * Runs one of five background jobs as a Kotlin coroutine body, chosen by caseIndex. Cases 0 and 3
 * return the app level and the API level as a pair, in opposite orders. Case 1 loads a snapshot
 * from a local store with a fallback and an optional reload. Case 2 reports whether the user's
 * points pass the threshold of the first level achievement not yet held. The default case builds
 * the certificate data for the profile. invoke gets a fresh instance from create and runs
 * invokeSuspend on it, and each case returns its result directly.
 */
package unnamed;

import android.content.Context;

import com.cyrodor.baselibrary.mvp.view.profile.UserProfileView;

import config.AppConfig;

import es.cyrodor.hsk2lite.Hsk2Application;

import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ContextSuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {

   public final Context context;
   /**
    * Selects the job. create passes it on, so each new instance runs the same case.
    */
   public final int caseIndex;

   public ContextSuspendTask(Context context, Continuation completion, int caseIndex) {
      // The arity of 2 matches Function2, whose arguments are the coroutine scope and the
      // completion.
      super(2, completion);
      this.caseIndex = caseIndex;
      this.context = context;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
       Unit unit = Unit.INSTANCE;
       CoroutineScope scope = (CoroutineScope) p1;
       Continuation completion = (Continuation) p2;
       // Every branch does the same thing: a fresh instance bound to the given completion runs
       // with Unit as the resumed result.
       switch (caseIndex){
           case 0-> {
               return ((ContextSuspendTask) this.create(scope, completion)).invokeSuspend(unit);
           }
           case 1-> {
               return ((ContextSuspendTask) this.create(scope, completion)).invokeSuspend(unit);
           }
           case 2-> {
               return ((ContextSuspendTask) this.create(scope, completion)).invokeSuspend(unit);
           }
           case 3-> {
               return ((ContextSuspendTask) this.create(scope, completion)).invokeSuspend(unit);
           }
           default -> {
               return ((ContextSuspendTask) this.create(scope, completion)).invokeSuspend(unit);
           }
       }
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
       switch (caseIndex){
           case 0-> {
               return new ContextSuspendTask(this.context, completion,0);
           }
           case 1-> {
               return new ContextSuspendTask(this.context, completion,1);
           }
           case 2-> {
               return new ContextSuspendTask(this.context, completion,2);
           }
           case 3-> {
               return new ContextSuspendTask(this.context, completion,3);
           }
           default -> {
               // Any index other than 0 to 3 becomes 4, which still reaches the default branch of
               // invokeSuspend.
               return new ContextSuspendTask(this.context, completion,4);
           }
       }
   }

   @Override
   public final Object invokeSuspend(Object $result) {
        // Both start null. The default case sets them to the profile; case 1 reuses value to hold
        // the reloaded snapshot.
        UserProfile profile = null;
        Object value = null;
        // Starts true. Case 2 clears it on every path that does not log a level-up event.
        boolean levelUp = true;
        switch (caseIndex){
            case 0->{
                n62.y($result);
                LevelManagerProvider.getInstance();
                int levelApp = LevelManager.getAppLevel(context);
                UserDataManagerProvider.getInstance();
                int levelApi = UserDataManager.getApiLevel(context);
                // The pair holds (app level, API level). Case 3 returns the same two values in
                // reverse order.
                return new Pair<>(levelApp, levelApi);
            }
            case 1->{
                n62.y($result);
                // These starting values are what gets reported when loading fails or finds
                // nothing: refreshed begins as a failure and stored as empty.
                LoadResult refreshed = LoadFailure.INSTANCE;
                LoadResult stored = LoadEmpty.INSTANCE;
                LocalStore store = new LocalStore(context);
                SnapshotResult snapshotResult;
                try {
                    LoadResult latest;
                    try {
                        // The latest snapshot is tried first, and the stored one is the fallback
                        // when that is null. An exception from either gives the failure result.
                        // CancellationException is rethrown so that coroutine cancellation still
                        // propagates.
                        Snapshot snapshot = SnapshotLoader.loadLatest(context, store);
                        if (snapshot == null) {
                            snapshot = SnapshotLoader.loadStored(context, store);
                        }
                        if (snapshot != null) {
                            latest = new LoadSuccess(snapshot);
                        } else {
                            latest = stored;
                        }
                    } catch (CancellationException e) {
                        throw e;
                    } catch (Exception e) {
                        latest = refreshed;
                    }
                    LoadSuccess success;
                    if (latest instanceof LoadSuccess) {
                        success = (LoadSuccess) latest;
                    } else {
                        success = null;
                    }
                    Snapshot snapshot = (Snapshot) (success != null ? success.value : null);
                    // A reload from the store happens only when a snapshot was loaded and it
                    // reports that it needs a refresh. Otherwise stored stays empty.
                    if (snapshot != null && snapshot.needsRefresh(true)) {
                        try {
                            Snapshot reloaded = SnapshotLoader.loadStored(context, store);
                            if (reloaded != null) {
                                SnapshotMetadata metadata = reloaded.metadata;
                                // A reloaded snapshot with no metadata, or with metadata marked
                                // invalid, throws here. The catch below then leaves refreshed as
                                // the failure result.
                                if (metadata == null || metadata.invalid) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                value = reloaded;
                            }
                            if (value != null) {
                                refreshed = new LoadSuccess(value);
                            } else {
                                refreshed = stored;
                            }
                        } catch (CancellationException e) {
                            throw e;
                        } catch (Exception e) {
                            // the reload counts as failed
                        }
                        // stored takes the reload outcome: a success, empty when nothing was
                        // reloaded, or a failure when the reload threw.
                        stored = refreshed;
                    }
                    // For example, a latest snapshot that does not need a refresh gives (success,
                    // empty, true).
                    snapshotResult = new SnapshotResult(latest, stored, true);
                } catch (Throwable e) {
                    // On any throwable the store is handed to CloseableKt.closeFinally together with
                    // the error before it propagates. On success the store is closed directly.
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(store, e);
                    }
                }
                // The normal-path close runs only after snapshotResult has been built.
                store.close();
                return snapshotResult;
            }
            case 2->{
                n62.y($result);
                DataAccessManager.getAchievementManager();
                PermissionHelper helper = PermissionHelper.INSTANCE;
                // When appLevel is 13, no check is made and the result is false. Otherwise only
                // the lowest achievement not yet held, from logroLevel1 to logroLevel6, is
                // compared. Points strictly above its threshold log one user_journey_levelup event
                // and give true. For example, holding levels 1 and 2 with points above the level 3
                // threshold logs the event, while points equal to that threshold give false.
                if (Hsk2Application.appLevel != 13) {
                    if (!AchievementManager.hasAchievement(context, "logroLevel1")) {
                        UserDataManagerProvider.getInstance();
                        if (UserDataManager.getPoints(context) > AppConfig.companion.getLevel1Points()) {
                            PermissionHelper.logEvent(helper, context, "user_journey_levelup", 28);
                        } else {
                            levelUp = false;
                        }
                    } else if (!AchievementManager.hasAchievement(context, "logroLevel2")) {
                        UserDataManagerProvider.getInstance();
                        if (UserDataManager.getPoints(context) > AppConfig.companion.getLevel2Points()) {
                            PermissionHelper.logEvent(helper, context, "user_journey_levelup", 28);
                        } else {
                            levelUp = false;
                        }
                    } else if (!AchievementManager.hasAchievement(context, "logroLevel3")) {
                        UserDataManagerProvider.getInstance();
                        if (UserDataManager.getPoints(context) > AppConfig.companion.getLevel3Points()) {
                            PermissionHelper.logEvent(helper, context, "user_journey_levelup", 28);
                        } else {
                            levelUp = false;
                        }
                    } else if (!AchievementManager.hasAchievement(context, "logroLevel4")) {
                        UserDataManagerProvider.getInstance();
                        if (UserDataManager.getPoints(context) > AppConfig.companion.getLevel4Points()) {
                            PermissionHelper.logEvent(helper, context, "user_journey_levelup", 28);
                        } else {
                            levelUp = false;
                        }
                    } else if (!AchievementManager.hasAchievement(context, "logroLevel5")) {
                        UserDataManagerProvider.getInstance();
                        if (UserDataManager.getPoints(context) > AppConfig.companion.getLevel5Points()) {
                            PermissionHelper.logEvent(helper, context, "user_journey_levelup", 28);
                        } else {
                            levelUp = false;
                        }
                    } else if (!AchievementManager.hasAchievement(context, "logroLevel6")) {
                        UserDataManagerProvider.getInstance();
                        if (UserDataManager.getPoints(context) > AppConfig.companion.getLevel6Points()) {
                            PermissionHelper.logEvent(helper, context, "user_journey_levelup", 28);
                        } else {
                            levelUp = false;
                        }
                    } else {
                        // All six achievements are already held, so there is no level left to
                        // reach.
                        levelUp = false;
                    }
                } else {
                    levelUp = false;
                }
                return levelUp;
            }
            case 3->{
                n62.y($result);
                UserDataManagerProvider.getInstance();
                int levelApi = UserDataManager.getApiLevel(context);
                LevelManagerProvider.getInstance();
                int levelApp = LevelManager.getAppLevel(context);
                return new Pair<>(levelApi, levelApp);
            }
            default -> {
                n62.y($result);
                // The data is built while holding the lock taken from UserProfileView, so it does
                // not interleave with other code synchronized on the same object.
                Object lock = UserProfileView.LOCK;

                CertificateData certificateData;
                synchronized (lock) {
                    int totalPoints = PermissionHelper.getTotalPoints(context);
                    String accuracy = PermissionHelper.formatNumber(PermissionHelper.getAccuracy(context));
                    UserDataManagerProvider.getInstance();
                    int points = UserDataManager.getPoints(context);
                    // This formatted zero stays as the exam result, and the exam count and
                    // certificate score stay 0, when appLevel is outside 1 to 6 and is not 13.
                    String examResult = PermissionHelper.formatNumber(0.0F);

                    int appId;
                    int certificateScore;
                    int examCount;
                    // True only for levels other than 13 and 1 to 6. appId is assigned only when
                    // appLevel is not 13.
                    if (Hsk2Application.appLevel != 13 && (appId = Hsk2Application.appLevel) != 1 && appId != 2 && appId != 3 && appId != 4 && appId != 5 && appId != 6) {
                        examCount = 0;
                        certificateScore = 0;
                    } else {
                        UserDataManagerProvider.getInstance();
                        String version;
                        if (UserDataManager.isHskV2Selected(context)) {
                            version = "v2";
                        } else {
                            version = "v3";
                        }

                        int currentAppId = Hsk2Application.appLevel;
                        if (version.equals("v2") || version.equals("v3")) {
                            // The profile pairs the current app level with the selected exam
                            // version. The exam count and exam result below are read through it.
                            profile = new UserProfile(currentAppId, version);
                            value = profile;
                        }

                        if (value == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }

                        examCount = PermissionHelper.getExamCount(context, profile);
                        examResult = PermissionHelper.getExamResult(context, profile);
                        UserDataManagerProvider.getInstance();
                        // The certificate score is read for the version chosen above, so switching
                        // between v2 and v3 changes it.
                        certificateScore = UserDataManager.getCertificateScore(context, version);
                    }

                    certificateData = new CertificateData(totalPoints, accuracy, points, examCount, examResult, certificateScore);
                }

                return certificateData;
            }
        }
   }

}
