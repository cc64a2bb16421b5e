/*
 * Runs one home-screen action on a HomeView, chosen by the integer given to the constructor. Ids 0
 * to 8 open a web page, open the information or settings screen, refresh courses or home, send
 * feedback, reset and replay tutorials, or open the tutorial list or the what's-new screen. Any
 * other id opens a URL built by UrlBuilder. Every case returns right after its action, so one run
 * performs exactly one action. Only the two browser launches sit in try blocks, and their failures
 * are printed instead of thrown.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.cyrodor.baselibrary.mvp.view.home.HomeView;
import com.cyrodor.baselibrary.mvp.view.help.InformationPageView;
import com.cyrodor.baselibrary.mvp.view.settings.SettingsView;

import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;

public final class HomeActionTask implements Runnable {
    /**
     * Chooses the branch in run; it is fixed at construction, so running the same task again
     * repeats the same action.
     */
    public final int actionId;
    public final HomeView view;

    public HomeActionTask(HomeView view, int actionId) {
        this.actionId = actionId;
        this.view = view;
    }

    @Override
    public final void run() {
        HomeView homeView = this.view;
        switch (this.actionId) {
            case 0:
                try {
                    // startActivity throws when no installed app handles the VIEW intent; the
                    // catch keeps that from escaping run.
                    homeView.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.language-academy.example")));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                homeView.startActivity(new Intent(homeView, (Class<?>) InformationPageView.class));
                // Called right after startActivity so the slide-left animation applies to this
                // screen change; case 5 repeats the same pair for settings.
                homeView.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                return;
            case 2:
                homeView.refreshCourses(false);
                return;
            case 3:
                homeView.refreshHome();
                return;
            case 4:
                FeedbackHelper.sendFeedback(homeView);
                return;
            case 5:
                homeView.startActivity(new Intent(homeView, (Class<?>) SettingsView.class));
                homeView.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                return;
            // Resets the onboarding and tutorial state, then shows the tutorial again.
            case 6: {
                Object localeCompanion = LocaleManager.companion;
                LocaleManagerProvider.get();
                LogTag preferencesInstance = PreferencesManager.instance;
                PreferencesManagerProvider.get();
                // Each call deletes one stored key through Defaults: first the main tutorial and
                // home onboarding entries, then one per screen or game, ending with
                // tutorialViewed.
                Defaults.removeKey(homeView, "TUTORIAL_MAIN_ACTIVITY_v2");
                Defaults.removeKey(homeView, "KEY_HOME_ONBOARDING_COMPLETED_TIMESTAMP");
                Defaults.removeKey(homeView, "KEY_HOME_INTRODUCTORY_PROMPTS_LAST_SHOWN_TIMESTAMP");
                Defaults.removeKey(homeView, "TUTORIAL_MAIN_ACTIVITY_v2_COURSE_AVAILABLE_v1");
                Defaults.removeKey(homeView, "TUTORIAL_MAIN_ACTIVITY_v2_COURSE_OTHER_VOCABULARY_v1");
                Defaults.removeKey(homeView, "TUTORIAL_JUEGOS");
                Defaults.removeKey(homeView, "TUTORIAL_JUEGOS_PICTURECARDS");
                Defaults.removeKey(homeView, "TUTORIAL_LECCIONES");
                Defaults.removeKey(homeView, "TUTORIAL_CARACTERES");
                Defaults.removeKey(homeView, "TUTORIAL_EXPRESATE");
                Defaults.removeKey(homeView, "TUTORIAL_PROGRESO");
                Defaults.removeKey(homeView, "TUTORIAL_LOGROS");
                Defaults.removeKey(homeView, "TUTORIAL_MULTI_OPCION");
                Defaults.removeKey(homeView, "TUTORIAL_MULTI_OPCION_PINYIN");
                Defaults.removeKey(homeView, "TUTORIAL_RELLENA_HUECO");
                Defaults.removeKey(homeView, "TUTORIAL_ORDENA_FRASE");
                Defaults.removeKey(homeView, "TUTORIAL_TRAZOS");
                Defaults.removeKey(homeView, "TUTORIAL_CONTADOR_TRAZOS");
                Defaults.removeKey(homeView, "TUTORIAL_SIMPLIFICADO_VS_TRADICIONAL");
                Defaults.removeKey(homeView, "TUTORIAL_TONOS");
                Defaults.removeKey(homeView, "TUTORIAL_ESCRIBE_PINYIN");
                Defaults.removeKey(homeView, "TUTORIAL_TABLERO");
                Defaults.removeKey(homeView, "TUTORIAL_PICTURE_CARDS");
                Defaults.removeKey(homeView, "TUTORIAL_MULTICARD");
                Defaults.removeKey(homeView, "TUTORIAL_PAIR_CARD");
                Defaults.removeKey(homeView, "TUTORIAL_PINYIN_CARD");
                Defaults.removeKey(homeView, "TUTORIAL_HANZI_CARD");
                Defaults.removeKey(homeView, "TUTORIAL_SPEAKING");
                Defaults.removeKey(homeView, "TUTORIAL_GAMES_SENTENCES");
                Defaults.removeKey(homeView, "TUTORIAL_STORIES");
                Defaults.removeKey(homeView, "TUTORIAL_STORY_DETAIL");
                Defaults.removeKey(homeView, "TUTORIAL_STORY_GAMES");
                Defaults.removeKey(homeView, "TUTORIAL_LISTENING_STORIES");
                Defaults.removeKey(homeView, "TUTORIAL_TRUE_OR_FALSE");
                Defaults.removeKey(homeView, "TUTORIAL_ORDER_THE_STORY");
                Defaults.removeKey(homeView, "TUTORIAL_WRITE_THE_STORY");
                Defaults.removeKey(homeView, "TUTORIAL_COURSE_MENU");
                Defaults.removeKey(homeView, "TUTORIAL_COMMON_MISTAKES");
                Defaults.removeKey(homeView, "TUTORIAL_HSK_PROGRESS");
                Defaults.removeKey(homeView, "TUTORIAL_EXAMS");
                Defaults.removeKey(homeView, "TUTORIAL_DO_THE_CARD_MATCH");
                Defaults.removeKey(homeView, "TUTORIAL_STARRED_LIST");
                Defaults.removeKey(homeView, "TUTORIAL_DICTIONARY_WORD");
                Defaults.removeKey(homeView, "TUTORIAL_COURSE");
                Defaults.removeKey(homeView, "TUTORIAL_COURSE_DETAIL");
                Defaults.removeKey(homeView, "tutorialViewed");
                ActivityPresenter activityPresenter = homeView.presenter;
                String noTutorialKey = null;
                if (activityPresenter == null) {
                    activityPresenter = null;
                }
                // Shows the tutorial for the presenter's tutorialKey, or for a null key when the
                // view has no presenter; the second argument is false in both cases.
                homeView.showTutorial(activityPresenter != null ? activityPresenter.tutorialKey : noTutorialKey, false);
                return;
            }
            case 7:
                homeView.openTutorials();
                return;
            case 8:
                // Opens what's new, passing true and marking the source as MANUAL.
                homeView.launchWhatsNew(true, RefreshSource.MANUAL);
                return;
            // Any id outside 0 to 8, such as 9 or -1, lands here.
            default: {
                int versionCode = Hsk2Application.versionCode;
                // The URL comes from UrlBuilder using PreferenceKeys.get(); only the launch sits
                // inside the try below, so a failed start is printed.
                String builtUrl = UrlBuilder.getBuiltUrl(PreferenceKeys.get());
                try {
                    homeView.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(builtUrl)));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
