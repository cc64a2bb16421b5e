/*
 * Runs one of three home-screen startup jobs as a Kotlin suspend lambda, selected by taskType and
 * bound to one HomeView. invoke() uses create() to make a fresh instance with the same view and
 * type, then runs invokeSuspend with Unit. Job 0 counts available practice games into a
 * PracticeConfig. Job 1 requests permissions, and job 2 shows the pending overlay, runs startup
 * refreshes and decrements the view's pending-task counter.
 */
package unnamed;

import com.cyrodor.baselibrary.mvp.view.home.HomeView;

import es.cyrodor.hsk2lite.Hsk2Application;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Each instance serves one taskType: 0 for practice counts, 1 for permissions, and any other value
 * for overlay and startup work.
 */
public final class HomeStartupTasks extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int taskType;
    public final HomeView homeView;

    public HomeStartupTasks(HomeView homeView, Continuation callback, int taskType) {
        super(2, callback);
        this.taskType = taskType;
        this.homeView = homeView;
    }

    /**
     * The coroutine scope argument is cast but not used by any job; only the continuation is
     * handed to the new instance.
     */
    @Override
    public final Object invoke(Object scopeArg, Object callbackArg) {
        int type = this.taskType;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation callback = (Continuation) callbackArg;
        switch (type) {
            case 0:
                // Only task 0 passes back the value from invokeSuspend. Tasks 1 and 2 always
                // return Unit.
                return ((HomeStartupTasks) create(scope, callback)).invokeSuspend(unit);
            case 1:
                HomeStartupTasks permissionTask = (HomeStartupTasks) create(scope, callback);
                Unit permissionUnit = Unit.INSTANCE;
                permissionTask.invokeSuspend(permissionUnit);
                return permissionUnit;
            default:
                HomeStartupTasks overlayTask = (HomeStartupTasks) create(scope, callback);
                Unit overlayUnit = Unit.INSTANCE;
                overlayTask.invokeSuspend(overlayUnit);
                return overlayUnit;
        }
    }

    /**
     * Copies homeView and normalises taskType, so any value other than 0 or 1 becomes 2 in the new
     * instance.
     */
    @Override
    public final Continuation create(Object value, Continuation callback) {
        switch (this.taskType) {
            case 0:
                return new HomeStartupTasks(this.homeView, callback, 0);
            case 1:
                return new HomeStartupTasks(this.homeView, callback, 1);
            default:
                return new HomeStartupTasks(this.homeView, callback, 2);
        }
    }

    /**
     * Each branch first calls throwOnFailure on result, so a failed resume result is rethrown
     * before any view work happens.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int type = this.taskType;
        Unit unit = Unit.INSTANCE;
        HomeView homeView = this.homeView;
        switch (type) {
            case 0:
                ReflectionUtils.throwOnFailure(result);
                int defaultState = HomeView.DEFAULT_STATE;
                int wordGames = HomeViewExtensions.checkAnimated(homeView, ListUtils.listOf(new String[]{"Multi_Opcion", "Multi_Opcion_Pinyin", "Tablero", "StrokeCount", "Escribe_Pinyin", "Tono", "StrokeWriting", "Simplificado_vs_Tradicional"}), 6);
                int sentenceGames = HomeViewExtensions.checkAnimated(homeView, ListUtils.listOf(new String[]{"Rellena_Hueco", "True_Or_False", "Ordena_Frase", "Speaking"}), 4);
                int storyGames = homeView.countGames(ListUtils.listOf(new String[]{"Listening_Stories", "Order_The_Story", "Write_The_Story"}), false, true);
                int cardGames = HomeViewExtensions.checkAnimated(homeView, ListUtils.listOf(new String[]{"Multi_Card", "Pair_Card", "Pinyin_Card", "Hanzi_Card"}), 6);
                int appId = Hsk2Application.appLevel;
                // The four counts fill the first four PracticeConfig slots, and the remaining two
                // are always 0 and false.
                return new PracticeConfig(wordGames, sentenceGames, storyGames, cardGames, 0, false);
            case 1:
                ReflectionUtils.throwOnFailure(result);
                PermissionHelper.requestIfNeeded(homeView);
                return unit;
            default:
                ReflectionUtils.throwOnFailure(result);
                try {
                    int startupState = HomeView.DEFAULT_STATE;
                    // The overlay is shown only if none is already visible. Its argument is the
                    // presenter's pendingOverlay when the presenter is an OverlayState, and null
                    // otherwise.
                    if (!homeView.isOverlayShown()) {
                        ActivityPresenter presenter = homeView.presenter;
                        OverlayState overlayState;
                        if (presenter instanceof OverlayState) {
                            overlayState = (OverlayState) presenter;
                        } else {
                            overlayState = null;
                        }
                        homeView.showOverlay(overlayState != null ? overlayState.pendingOverlay : null);
                    }
                    homeView.runStartupChecks();
                    homeView.refreshPromotions();
                    homeView.refreshReminders();
                    homeView.updateStartupState(true);
                } finally {
                    // The pending startup task counter never drops below zero
                    int pending = homeView.pendingStartupTasks - 1;
                    if (pending < 0) {
                        pending = 0;
                    }
                    homeView.pendingStartupTasks = pending;
                    homeView.logStartupEvent("home_startup_overlays_evaluated");
                }
                return unit;
        }
    }
}
