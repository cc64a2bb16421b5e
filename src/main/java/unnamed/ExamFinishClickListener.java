/*
 * Handles the buttons on the exam finish screen by action code. Most codes open another screen
 * (mistakes, stories, the sentences, words or stories game menus, or the lesson list) and then
 * finish this one. Codes 0 and 6 only finish, with a custom transition. Code 5 opens a store page
 * for a promoted app and leaves this screen open.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyrodor.baselibrary.mvp.view.exam.ExamFinishView;
import com.cyrodor.baselibrary.mvp.view.games.SentencesGameMenuView;
import com.cyrodor.baselibrary.mvp.view.games.StoriesGameMenuView;
import com.cyrodor.baselibrary.mvp.view.games.WordsGameMenuView;
import com.cyrodor.baselibrary.mvp.view.lessons.LessonListView;
import com.cyrodor.baselibrary.mvp.view.progress.MistakesView;
import com.cyrodor.baselibrary.mvp.view.stories.StoryListView;

import es.cyrodor.hsk2lite.Hsk2Application;

public final class ExamFinishClickListener implements View.OnClickListener {

    public final ExamFinishView view;
    public final int action;

    public ExamFinishClickListener(ExamFinishView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void onClick(View myButton) {
        switch (action) {
            case 0 -> {
                view.overridePendingTransition(2130772007, 2130772011);
                view.finish();
            }
            case 1 -> {
                view.openActivity(MistakesView.class);
                view.finish();
            }
            case 2 -> {
                view.openActivity(StoryListView.class);
                view.finish();
            }
            case 3 -> {
                view.openActivity(SentencesGameMenuView.class);
                view.finish();
            }
            case 4 -> {
                view.openActivity(LessonListView.class);
                view.finish();
            }
            case 5 -> {
                // Store page of the app promoted from this app
                String url = null;
                // The promoted package depends on appLevel: 14, 15 and 2 each have their own, and
                // any other level uses the default. The package name is passed to UrlBuilder to
                // get the link opened below.
                switch (Hsk2Application.appLevel) {
                    case 14 -> url = "es.cyrodor.hskcllite";
                    case 15 -> url = "es.cyrodor.hsknumberslite";
                    case 2 -> url = "es.cyrodor.hsk3lite";
                    default -> url = "es.hskfree.ap";
                }
                String storeUrl = UrlBuilder.build(url);
                UserDataManagerProvider.getInstance();
                // The promotion click is recorded before the launch, so it is counted even if
                // starting the activity fails.
                UserDataManager.registerAppPromotionClick(view);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(storeUrl));
                intent.setFlags(268435456);
                // If no activity can handle the link, the error is printed and ignored.
                try {
                    view.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            case 6 -> {
                view.overridePendingTransition(2130772007, 2130772011);
                view.finish();
            }
            case 7 -> {
                view.openActivity(LessonListView.class);
                view.finish();
            }
            case 8 -> {
                view.openActivity(WordsGameMenuView.class);
                view.finish();
            }
            case 9 -> {
                view.openActivity(WordsGameMenuView.class);
                view.finish();
            }
            case 10 -> {
                view.openActivity(SentencesGameMenuView.class);
                view.finish();
            }
            case 11 -> {
                view.openActivity(StoriesGameMenuView.class);
                view.finish();
            }
            // Any code above 11 or below 0 falls back to the mistakes screen, the same as code 1.
            default -> {
                view.openActivity(MistakesView.class);
                view.finish();
            }
        }
    }

}
