package com.cyrodor.baselibrary.mvp.view.course;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cyrodor.baselibrary.mvp.view.home.HomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class CourseMenuViewTest {

    @Test
    public void eachTabOfTheCourseMenuOpensItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChineseRepository.Companion.getInstance().markPaywallShown(context);
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        settle();
        Thread.sleep(1050);
        home.findViewById(R.id.unit_text).performClick();
        settle();
        CourseMenuView course = Robolectric.buildActivity(CourseMenuView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        Object[][] tabs = {
                {course.binding.firstButton, CourseModulesView.class.getName()},
                {course.binding.secondButton, "com.cyrodor.baselibrary.mvp.view.lessons.LessonListView"},
                {course.binding.thirdButton, "com.cyrodor.baselibrary.mvp.view.stories.StoryListView"},
                {course.binding.fourthButton, "com.cyrodor.baselibrary.mvp.view.vocabulary.VocabularyView"},
        };
        for (Object[] tab : tabs) {
            Thread.sleep(1050);
            ((View) tab[0]).performClick();
            settle();
            Intent started = shadowOf(course).getNextStartedActivity();
            assertNotNull("nothing opened for " + tab[1], started);
            assertEquals(tab[1], started.getComponent().getClassName());
        }
        // The progress button opens the progress screen when the finger lifts.
        course.findViewById(R.id.toolbar_second_action).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
        assertEquals("com.cyrodor.baselibrary.mvp.view.progress.ProgressView", shadowOf(course).getNextStartedActivity().getComponent().getClassName());
        // The modules tab's screen opens; this edition ships no course modules, so its grid is empty.
        CourseModulesView modules = Robolectric.buildActivity(CourseModulesView.class).setup().get();
        settle();
        assertEquals(0, modules.recyclerView.getAdapter().getItemCount());
    }
}
