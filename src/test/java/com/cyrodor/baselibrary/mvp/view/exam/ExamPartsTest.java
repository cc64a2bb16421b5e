package com.cyrodor.baselibrary.mvp.view.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.ChineseRepository;
import es.cyrodor.hsk2lite.R;
import progress.GameProgress;

@RunWith(RobolectricTestRunner.class)
public class ExamPartsTest {

    /** The games the parts play record their answers; the tests after these start without them. */
    @After
    public void forgetTheAnswers() {
        ChineseRepository.Companion.getInstance().resetGameProgress(RuntimeEnvironment.getApplication());
    }

    /** Starts a part as the part before it hands it on, and closes its introduction. */
    static <T extends Activity> T start(Class<T> partClass, GameProgress progress) throws Exception {
        Intent intent = new Intent().putExtra("EXAM_PROGRESS", progress);
        T part = Robolectric.buildActivity(partClass, intent).setup().get();
        ChineseRepository.Companion.getInstance().markPaywallShown(part);
        shadowOf(part).getNextStartedActivity();
        settle();
        part.findViewById(R.id.layout_introduction_exam).performClick();
        settle();
        return part;
    }

    /** Answers every round of a part right, until the part leaves, and returns what it opened next. */
    static Intent playRight(Activity part, Callable<Integer> rightButton) throws Exception {
        for (int step = 0; step < 12 && !part.isFinishing(); step++) {
            if (((List<?>) field(part, "clickedButtonIds")).isEmpty()) {
                tap(part.findViewById(rightButton.call()));
            }
            settle();
            closeOverlay(part);
        }
        return shadowOf(part).getNextStartedActivity();
    }

    /** Closes a trophy card that an answer brought up, as the player taps it away. */
    static void closeOverlay(Activity activity) throws Exception {
        View overlay = activity.findViewById(R.id.overlay_layout);
        if (overlay.getVisibility() == View.VISIBLE) {
            overlay.performClick();
            settle();
        }
    }

    @Test
    public void rightAnswersAddTheirPointsAndTheProgressGoesOnToTheNextPart() throws Exception {
        ExamGame3View part = start(ExamGame3View.class, new GameProgress(2, 600000L));
        Intent next = playRight(part, () -> (boolean) field(part, "isTrueResponse") ? R.id.firstOptionButton : R.id.secondOptionButton);
        assertEquals(ExamGame4View.class.getName(), next.getComponent().getClassName());
        GameProgress carried = (GameProgress) next.getSerializableExtra("EXAM_PROGRESS");
        assertEquals(4, carried.getCorrect());
        assertEquals(4, carried.getAttempts());
    }

    @Test
    public void theMultipleOptionPartAddsItsReadingPointsAndGoesOnToTheBoard() throws Exception {
        ExamGame6View part = start(ExamGame6View.class, new GameProgress(2, 600000L));
        int[] buttons = {R.id.optionButton1, R.id.optionButton2, R.id.optionButton3, R.id.optionButton4};
        Intent next = playRight(part, () -> {
            int right = 0;
            while (!field(part, "randomId" + (right + 1)).equals(field(part, "numberId"))) right++;
            return buttons[right];
        });
        assertEquals(ExamGame7View.class.getName(), next.getComponent().getClassName());
        assertEquals(4, ((GameProgress) next.getSerializableExtra("EXAM_PROGRESS")).getTurns());
    }

    @Test
    public void theFillTheGapPartAddsItsReadingPointsAndGoesOnToTheLastPart() throws Exception {
        GameProgress progress = new GameProgress(2, 600000L);
        progress.setCorrect(20);
        ExamGame8View part = start(ExamGame8View.class, progress);
        Intent next = playRight(part, () -> (int) field(part, "randomButtonIndex") == 1 ? R.id.option_button_1 : R.id.option_button_2);
        assertEquals(ExamGame10View.class.getName(), next.getComponent().getClassName());
        GameProgress carried = (GameProgress) next.getSerializableExtra("EXAM_PROGRESS");
        assertEquals(24, carried.getCorrect());
        assertEquals(4, carried.getTurns());
    }

    @Test
    public void timeUpOpensTheReport() throws Exception {
        ExamGame3View part = start(ExamGame3View.class, new GameProgress(2, 3000L));
        Intent report = shadowOf(part).getNextStartedActivity();
        assertEquals(ExamFinishView.class.getName(), report.getComponent().getClassName());
        assertTrue(report.hasExtra("TIME_IS_UP"));
    }

    @Test
    public void theLastPartHandsTheProgressOnToTheReport() throws Exception {
        GameProgress progress = new GameProgress(2, 60000L);
        progress.setCorrect(7);
        Intent intent = new Intent().putExtra("EXAM_PROGRESS", progress);
        ExamGame10View part = Robolectric.buildActivity(ExamGame10View.class, intent).setup().get();
        Intent report = shadowOf(part).getNextStartedActivity();
        assertEquals(ExamFinishView.class.getName(), report.getComponent().getClassName());
        assertEquals(7, ((GameProgress) report.getSerializableExtra("EXAM_PROGRESS")).getCorrect());
    }
}
