/*
 * Opens the exam report with a hand-built level-2 progress and checks the section and total scores
 * it shows. It also checks that the exam is saved and passed, and that a low score after time up
 * leads back to the lessons. report() builds the same intent extras the last exam part hands on,
 * and saved exams are reset after each test.
 */
package com.cyrodor.baselibrary.mvp.view.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrodor.baselibrary.mvp.view.lessons.LessonListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.ButtonScrollBinding;
import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.R;
import progress.GameProgress;

@RunWith(RobolectricTestRunner.class)
public class ExamFinishViewTest {

    /** The exams saved here would pass a level for the tests after these. */
    @After
    public void forgetTheExams() {
        ChineseRepository.Companion.getInstance().resetExamProgress(RuntimeEnvironment.getApplication());
    }

    /** Opens the report as the last part does, for a level-2 exam with these listening and reading points. */
    static ExamFinishView report(int listening, int reading, boolean timeIsUp) throws Exception {
        // Listening points go in attempts, reading points in turns, and their sum in correct;
        // report(10, 12, false) gives 10, 12 and 22.
        GameProgress progress = new GameProgress(2, 0L);
        progress.setAttempts(listening);
        progress.setTurns(reading);
        progress.setCorrect(listening + reading);
        Intent intent = new Intent().putExtra("EXAM_PROGRESS", progress);
        if (timeIsUp) {
            // The time-up extra is added only when asked for.
            intent.putExtra("TIME_IS_UP", true);
        }
        ExamFinishView view = Robolectric.buildActivity(ExamFinishView.class, intent).setup().get();
        settle();
        return view;
    }

    @Test
    public void theReportShowsTheScoresItWasHandedAndSavesTheExam() throws Exception {
        int saved = ChineseRepository.Companion.getInstance().getExamCount(RuntimeEnvironment.getApplication());
        ExamFinishView view = report(10, 12, false);
        String sections = ((TextView) view.findViewById(R.id.lblExamResult2)).getText().toString();
        // Listening shows out of 14 and reading out of 20.
        assertTrue(sections, sections.contains("10/14") && sections.contains("12/20"));
        // The total reads 22 of 34, the two sections' 14 plus 20.
        assertTrue(((ButtonScrollBinding) field(view, "binding")).lblExamResult3.getText().toString().endsWith("22/34"));
        // One more exam is saved than before, and level 2 counts as passed with 22 of 34.
        assertEquals(saved + 1, ChineseRepository.Companion.getInstance().getExamCount(view));
        assertTrue(ChineseRepository.Companion.getInstance().isExamPassed(view, 2));
    }

    @Test
    public void aLowScoreAfterTimeUpSendsThePlayerBackToTheLessons() throws Exception {
        ExamFinishView view = report(2, 1, true);
        // The time-up label shows when the TIME_IS_UP extra is present.
        assertEquals(View.VISIBLE, view.findViewById(R.id.lblTimeIsUp).getVisibility());
        ((ButtonScrollBinding) field(view, "binding")).btnAction.performClick();
        Intent next = shadowOf(view).getNextStartedActivity();
        // With 2 and 1 points, the action button starts the lesson list.
        assertEquals(LessonListView.class.getName(), next.getComponent().getClassName());
    }
}
