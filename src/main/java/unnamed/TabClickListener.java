/*
 * Opens a course screen when one of the course menu's buttons is tapped; each button gets its own
 * listener holding the lesson activity and a tab number, and the tab picks which screen is opened.
 */
package unnamed;

import android.view.View;

import com.cyrodor.baselibrary.mvp.view.course.CourseModulesView;
import com.cyrodor.baselibrary.mvp.view.lessons.LessonListView;
import com.cyrodor.baselibrary.mvp.view.stories.StoryListView;
import com.cyrodor.baselibrary.mvp.view.vocabulary.VocabularyView;

/**
 * The four buttons of the course menu, by tab: 0 the course modules, 1 the lessons, 2 the stories
 * and 3 the vocabulary.
 */
public final class TabClickListener implements View.OnClickListener {

    public final BaseLessonActivity activity;
    public final int tab;

    public TabClickListener(BaseLessonActivity activity, int tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        // A click made while the activity blocks clicks opens nothing at all.
        if (!activity.isClickAllowed()) {
            return;
        }
        switch (tab) {
            case 0 -> activity.openActivity(CourseModulesView.class);
            case 1 -> activity.openActivity(LessonListView.class);
            case 2 -> activity.openActivity(StoryListView.class);
            // Any tab other than 0 to 2 lands here, not only 3, so a tab of 7 would open the
            // vocabulary too.
            default -> activity.openActivity(VocabularyView.class);
        }
    }
}
