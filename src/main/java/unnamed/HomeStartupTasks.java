package unnamed;

import com.cyrodor.baselibrary.mvp.view.home.HomeView;

import es.cyrodor.hsk2lite.Hsk2Application;

/**
 * One lambda type covers three home startup tasks picked by taskType: 0 builds practice counts, 1
 * requests permissions, and any other value evaluates overlays.
 */
public final class HomeStartupTasks extends SuspendLambdaBase implements SuspendFunction2 {
    public final int taskType;
    public final HomeView homeView;

    public HomeStartupTasks(HomeView homeView, ResumeCallback callback, int taskType) {
        super(2, callback);
        this.taskType = taskType;
        this.homeView = homeView;
    }

    @Override
    public final Object invoke(Object scopeArg, Object callbackArg) {
        int type = this.taskType;
        UnitValue unit = UnitValue.INSTANCE;
        ScopeReceiver scope = (ScopeReceiver) scopeArg;
        ResumeCallback callback = (ResumeCallback) callbackArg;
        switch (type) {
            case 0:
                // Only task 0 passes back the value from invokeSuspend. Tasks 1 and 2 always
                // return UnitValue.
                return ((HomeStartupTasks) create(callback, scope)).invokeSuspend(unit);
            case 1:
                HomeStartupTasks permissionTask = (HomeStartupTasks) create(callback, scope);
                UnitValue permissionUnit = UnitValue.INSTANCE;
                permissionTask.invokeSuspend(permissionUnit);
                return permissionUnit;
            default:
                HomeStartupTasks overlayTask = (HomeStartupTasks) create(callback, scope);
                UnitValue overlayUnit = UnitValue.INSTANCE;
                overlayTask.invokeSuspend(overlayUnit);
                return overlayUnit;
        }
    }

    @Override
    public final ResumeCallback create(ResumeCallback callback, Object value) {
        switch (this.taskType) {
            case 0:
                return new HomeStartupTasks(this.homeView, callback, 0);
            case 1:
                return new HomeStartupTasks(this.homeView, callback, 1);
            default:
                return new HomeStartupTasks(this.homeView, callback, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int type = this.taskType;
        UnitValue unit = UnitValue.INSTANCE;
        HomeView homeView = this.homeView;
        switch (type) {
            case 0:
                ReflectionUtils.throwOnFailure(result);
                int defaultState = HomeView.DEFAULT_STATE;
                int wordGames = HomeViewExtensions.checkAnimated(homeView, ListUtils.asList(new String[]{"Multi_Opcion", "Multi_Opcion_Pinyin", "Tablero", "StrokeCount", "Escribe_Pinyin", "Tono", "StrokeWriting", "Simplificado_vs_Tradicional"}), 6);
                int sentenceGames = HomeViewExtensions.checkAnimated(homeView, ListUtils.asList(new String[]{"Rellena_Hueco", "True_Or_False", "Ordena_Frase", "Speaking"}), 4);
                // Story games are counted with countGames rather than checkAnimated and take no
                // limit argument.
                int storyGames = homeView.countGames(ListUtils.asList(new String[]{"Listening_Stories", "Order_The_Story", "Write_The_Story"}), false, true);
                int cardGames = HomeViewExtensions.checkAnimated(homeView, ListUtils.asList(new String[]{"Multi_Card", "Pair_Card", "Pinyin_Card", "Hanzi_Card"}), 6);
                int appId = Hsk2Application.appLevel;
                // The fifth and sixth arguments are always 0 and false here.
                return new PracticeConfig(wordGames, sentenceGames, storyGames, cardGames, 0, false);
            case 1:
                ReflectionUtils.throwOnFailure(result);
                PermissionHelper.requestIfNeeded(homeView);
                return unit;
            default:
                ReflectionUtils.throwOnFailure(result);
                // The finally block makes sure the pending counter is decremented and the event is
                // logged even if an overlay or refresh step throws.
                try {
                    int startupState = HomeView.DEFAULT_STATE;
                    if (!homeView.isOverlayShown()) {
                        ActivityPresenter presenter = homeView.presenter;
                        OverlayState overlayState;
                        // A presenter that is not an OverlayState leads to showOverlay(null).
                        if (presenter instanceof OverlayState) {
                            overlayState = (OverlayState) presenter;
                        } else {
                            overlayState = null;
                        }
                        homeView.showOverlay(overlayState != null ? overlayState.pendingOverlay : null);
                    }
                    // These steps run whether or not an overlay was already shown.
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
