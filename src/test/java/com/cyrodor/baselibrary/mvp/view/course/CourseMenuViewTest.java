/*
 * Walks from the home screen into the course menu and checks which screen each of its tabs and its
 * progress button opens, then checks the modules grid and the tasks list. A task's completion
 * comes from a flag in the preferences. The test writes that flag directly instead of finishing
 * the lesson. Both the task's check mark and the modules' progress circle are then read from that
 * flag. Each click comes after a wait of just over a second of real time.
 */
package com.cyrodor.baselibrary.mvp.view.course;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrodor.baselibrary.mvp.view.home.HomeView;
import com.cyrodor.baselibrary.mvp.view.lessons.LessonDetailView;
import com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView;
import com.cyrodor.baselibrary.mvp.view.widget.CircleProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.ChineseRepository;
import app.data.PreferenceStore;
import es.cyrodor.hsk2lite.R;
import unnamed.BaseLessonActivity;

@RunWith(RobolectricTestRunner.class)
public class CourseMenuViewTest {

    @Test
    public void eachTabOfTheCourseMenuOpensItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ChineseRepository.Companion.getInstance().markPaywallShown(context);
        HomeView home = Robolectric.buildActivity(HomeView.class).setup().get();
        settle();
        Thread.sleep(1050);
        // The unit text on home starts the course menu, and that intent builds the menu screen
        // below.
        home.findViewById(R.id.unit_text).performClick();
        settle();
        CourseMenuView course = Robolectric.buildActivity(CourseMenuView.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        // Each row pairs a tab button with the class name it must start; names are given as
        // strings where the class is not imported.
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
            // The started intent is taken off the queue, so each tab's check sees only what that
            // tab opened.
            Intent started = shadowOf(course).getNextStartedActivity();
            assertNotNull("nothing opened for " + tab[1], started);
            assertEquals(tab[1], started.getComponent().getClassName());
        }
        // The progress button opens the progress screen when the finger lifts.
        course.findViewById(R.id.toolbar_second_action).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
        assertEquals("com.cyrodor.baselibrary.mvp.view.progress.ProgressView", shadowOf(course).getNextStartedActivity().getComponent().getClassName());
        // The modules tab's grid shows the shipped modules; unpaid, the Pro one offers Pro instead of its tasks.
        CourseModulesView modules = Robolectric.buildActivity(CourseModulesView.class).setup().get();
        settle();
        // There are three shipped modules; the third row reads Module 3, and without Pro it opens
        // the Pro screen.
        assertEquals(3, modules.recyclerView.getAdapter().getItemCount());
        assertEquals("Module 3", row(modules, 2).getText().toString());
        Thread.sleep(1050);
        row(modules, 2).performClick();
        settle();
        assertEquals(ProVersionView.class.getName(), shadowOf(modules).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTaskOpensItsLessonAndShowsAsCompletedWhenItsModuleIsReopened() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseModulesView modules = Robolectric.buildActivity(CourseModulesView.class).setup().get();
        settle();
        Thread.sleep(1050);
        row(modules, 0).performClick();
        settle();
        // The first module opens its task list, and the same intent is reused below to reopen the
        // list.
        Intent opened = shadowOf(modules).getNextStartedActivity();
        assertEquals(CourseTasksView.class.getName(), opened.getComponent().getClassName());
        CourseTasksView tasks = Robolectric.buildActivity(CourseTasksView.class, opened).setup().get();
        settle();
        assertEquals(3, tasks.recyclerView.getAdapter().getItemCount());
        // A finished task's row ends with a check mark, U+2713; the first task has none before its
        // flag is set.
        assertFalse(row(tasks, 0).getText().toString().endsWith("\u2713"));
        Thread.sleep(1050);
        row(tasks, 0).performClick();
        settle();
        assertEquals(LessonDetailView.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        // The course keeps a task's completion in the preferences, where LocaleManager reads it.
        PreferenceStore.INSTANCE.get().setFlag(context, "task.completed.hsk2_m1_t1");
        CourseTasksView reopened = Robolectric.buildActivity(CourseTasksView.class, opened).setup().get();
        settle();
        // Only the flagged first task gets the mark; the second stays without it.
        assertTrue(row(reopened, 0).getText().toString().endsWith("\u2713"));
        assertFalse(row(reopened, 1).getText().toString().endsWith("\u2713"));
        // The modules' circle shows the share of completed tasks: one of nine.
        CourseModulesView progress = Robolectric.buildActivity(CourseModulesView.class).setup().get();
        settle();
        // A short real wait and a second settle run before the progress is read.
        Thread.sleep(300);
        settle();
        // One of nine tasks done is about 11.1 percent, which the circle shows as 11.
        assertEquals(11, ((CircleProgressView) progress.findViewById(R.id.modules_circle_progress)).getProgress());
    }

    /**
     * Returns the row at a position as a TextView; a row that is not laid out has no view holder,
     * and the call then throws.
     */
    private static TextView row(BaseLessonActivity screen, int position) {
        return (TextView) screen.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
