/*
 * Plays the exam parts one at a time and checks what each hands to the next part: which part opens
 * next and how many correct, attempted, turned or wrong points it carries. start() builds a part
 * from an EXAM_PROGRESS extra and closes its introduction. playRight(), leave() and matchPairs()
 * then play or wait until the part finishes, closing any trophy overlay, and return the intent the
 * part started. Answers are chosen by reading each part's private fields through the shared
 * field() helper. Game progress the parts record is reset after each test.
 */
package com.cyrodor.baselibrary.mvp.view.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.ChineseRepository;
import com.cyrodor.baselibrary.mvp.view.games.stories.ListeningStoriesGameViewTest;
import es.cyrodor.hsk2lite.R;
import progress.GameProgress;
import story.Story;

@RunWith(RobolectricTestRunner.class)
public class ExamPartsTest {

    /** The games the parts play record their answers; the tests after these start without them. */
    @After
    public void forgetTheAnswers() {
        ChineseRepository.Companion.getInstance().resetGameProgress(RuntimeEnvironment.getApplication());
    }

    /** Starts a part as the part before it hands it on, and closes its introduction. */
    static <T extends Activity> T start(Class<T> partClass, GameProgress progress) throws Exception {
        // The part reads its progress from the same EXAM_PROGRESS extra the previous part passes
        // on.
        Intent intent = new Intent().putExtra("EXAM_PROGRESS", progress);
        T part = Robolectric.buildActivity(partClass, intent).setup().get();
        ChineseRepository.Companion.getInstance().markPaywallShown(part);
        // Takes the first started intent off the queue and drops it, so later reads see only what
        // the part starts after this.
        shadowOf(part).getNextStartedActivity();
        settle();
        // Tapping the introduction layout closes it so the rounds can begin.
        part.findViewById(R.id.layout_introduction_exam).performClick();
        settle();
        return part;
    }

    /** Answers every round of a part right, until the part leaves, and returns what it opened next. */
    static Intent playRight(Activity part, Callable<Integer> rightButton) throws Exception {
        // At most twelve steps, stopping early once the part is finishing, so a part that never
        // leaves cannot loop forever.
        for (int step = 0; step < 12 && !part.isFinishing(); step++) {
            // Taps only while no button has been clicked this round, so a round already answered
            // is not answered twice.
            if (((List<?>) field(part, "clickedButtonIds")).isEmpty()) {
                // The right button is worked out again for each round from the part's current
                // state.
                tap(part.findViewById(rightButton.call()));
            }
            settle();
            closeOverlay(part);
        }
        // Null when the part started nothing.
        return shadowOf(part).getNextStartedActivity();
    }

    /** Closes a trophy card that an answer brought up, as the player taps it away. */
    static void closeOverlay(Activity activity) throws Exception {
        View overlay = activity.findViewById(R.id.overlay_layout);
        // Only a visible overlay is tapped away.
        if (overlay.getVisibility() == View.VISIBLE) {
            overlay.performClick();
            settle();
        }
    }

    @Test
    public void rightAnswersAddTheirPointsAndTheProgressGoesOnToTheNextPart() throws Exception {
        ExamGame3View part = start(ExamGame3View.class, new GameProgress(2, 600000L));
        // The first option is right when isTrueResponse is set, the second otherwise.
        Intent next = playRight(part, () -> (boolean) field(part, "isTrueResponse") ? R.id.firstOptionButton : R.id.secondOptionButton);
        assertEquals(ExamGame4View.class.getName(), next.getComponent().getClassName());
        GameProgress carried = (GameProgress) next.getSerializableExtra("EXAM_PROGRESS");
        // Four right rounds add four to correct and four to attempts.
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
        // Four reading points go to turns.
        assertEquals(4, ((GameProgress) next.getSerializableExtra("EXAM_PROGRESS")).getTurns());
    }

    @Test
    public void theFillTheGapPartAddsItsReadingPointsAndGoesOnToTheLastPart() throws Exception {
        GameProgress progress = new GameProgress(2, 600000L);
        // Starting at 20 correct shows that the part adds to what it was handed.
        progress.setCorrect(20);
        ExamGame8View part = start(ExamGame8View.class, progress);
        // randomButtonIndex 1 means the first option is right, and any other value means the
        // second.
        Intent next = playRight(part, () -> (int) field(part, "randomButtonIndex") == 1 ? R.id.option_button_1 : R.id.option_button_2);
        assertEquals(ExamGame10View.class.getName(), next.getComponent().getClassName());
        GameProgress carried = (GameProgress) next.getSerializableExtra("EXAM_PROGRESS");
        // The 20 handed in plus four right rounds gives 24, and turns reads 4.
        assertEquals(24, carried.getCorrect());
        assertEquals(4, carried.getTurns());
        // A wrong answer counts a mistake and keeps the item among the answered ones, not the right ones.
        ExamGame8View wrong = start(ExamGame8View.class, new GameProgress(2, 600000L));
        // Taps the option that is not the right one.
        tap(wrong.findViewById((int) field(wrong, "randomButtonIndex") == 1 ? R.id.option_button_2 : R.id.option_button_1));
        settle();
        assertEquals(1, wrong.getProgress().getMistakes());
        assertEquals(0, wrong.getProgress().getCorrectIds().size());
        // The item is answered but not counted as right.
        assertEquals(1, wrong.getProgress().getAnsweredIds().size());
    }

    @Test
    public void timeUpOpensTheReport() throws Exception {
        // start() has already dropped the first started intent, so the one read next must be the
        // report carrying TIME_IS_UP.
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
        // No introduction is closed and nothing is played: once built from the intent, the part at
        // once starts the report.
        ExamGame10View part = Robolectric.buildActivity(ExamGame10View.class, intent).setup().get();
        Intent report = shadowOf(part).getNextStartedActivity();
        assertEquals(ExamFinishView.class.getName(), report.getComponent().getClassName());
        // The seven correct points pass through unchanged.
        assertEquals(7, ((GameProgress) report.getSerializableExtra("EXAM_PROGRESS")).getCorrect());
    }

    /** Waits out the score counted off the main thread, then lets the part go on until it leaves. */
    static Intent leave(Activity part) throws Exception {
        Thread.sleep(500);
        // Uses the same step cap as playRight, but taps nothing except overlays.
        for (int step = 0; step < 12 && !part.isFinishing(); step++) {
            settle();
            closeOverlay(part);
        }
        return shadowOf(part).getNextStartedActivity();
    }

    /**
     * Fails if the test runs longer than two minutes.
     */
    @Test(timeout = 120000)
    public void theListeningStoryPartAddsItsTenPointsAndGoesOnToTheMultipleOptionPart() throws Exception {
        ExamGame4View part = start(ExamGame4View.class, new GameProgress(2, 600000L));
        // Ascending order 0 to 3 is taken as the right answer here, and descending order as the
        // wrong one below.
        ListeningStoriesGameViewTest.pick(part, 0, 1, 2, 3);
        Intent next = leave(part);
        assertEquals(ExamGame6View.class.getName(), next.getComponent().getClassName());
        assertEquals(10, ((GameProgress) next.getSerializableExtra("EXAM_PROGRESS")).getCorrect());
        // The part has one round: a wrong order ends it too, with its ten points lost.
        ExamGame4View wrong = start(ExamGame4View.class, new GameProgress(2, 600000L));
        ListeningStoriesGameViewTest.pick(wrong, 3, 2, 1, 0);
        next = leave(wrong);
        assertEquals(ExamGame6View.class.getName(), next.getComponent().getClassName());
        // The lost points go to wrong, all 10 of them.
        assertEquals(10, ((GameProgress) next.getSerializableExtra("EXAM_PROGRESS")).getWrong());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theOrderTheStoryPartAddsItsFourteenPointsAndGoesOnToTheMultipleOptionPart() throws Exception {
        // This part gets a level-3 progress.
        ExamGame5View part = start(ExamGame5View.class, new GameProgress(3, 600000L));
        List<Integer> shown = (List<Integer>) field(part, "arrayAleatorios");
        List<Button> buttons = (List<Button>) field(part, "optionButtons");
        int items = ((Story) field(part, "chineseStory")).getItems().size();
        // Clicks in story order: shown.indexOf(k) is the button showing item k, so with shown [2,
        // 0, 1] the clicks go to buttons 1, 2 and 0.
        for (int k = 0; k < items; k++) buttons.get(shown.indexOf(k)).performClick();
        Intent next = leave(part);
        assertEquals(ExamGame6View.class.getName(), next.getComponent().getClassName());
        // A right order adds 14 correct.
        assertEquals(14, ((GameProgress) next.getSerializableExtra("EXAM_PROGRESS")).getCorrect());
    }

    /** Matches each word of p1..p6 with its tile among img1Hanzi..img6Hanzi, round after round, and returns what the part opened next. */
    static Intent matchPairs(Activity part, boolean byTag) throws Exception {
        int[] words = {R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6};
        int[] hanzi = {R.id.img1Hanzi, R.id.img2Hanzi, R.id.img3Hanzi, R.id.img4Hanzi, R.id.img5Hanzi, R.id.img6Hanzi};
        int[] images = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
        // Up to four rounds, stopping once the part is finishing.
        for (int round = 0; round < 4 && !part.isFinishing(); round++) {
            // A word drawn twice has two equal tiles on each side: each tile is paired once.
            boolean[] paired = new boolean[6];
            for (int i = 0; i < 6; i++) {
                TextView word = part.findViewById(words[i]);
                for (int j = 0; j < 6; j++) {
                    TextView other = part.findViewById(hanzi[j]);
                    // The board matches a word and a tile by tag, the pair cards by text ignoring
                    // case; paired keeps one tile from being used twice.
                    if (!paired[j] && (byTag ? word.getTag().equals(other.getTag()) : word.getText().toString().equalsIgnoreCase(other.getText().toString()))) {
                        press(word, byTag);
                        // The second press goes to the hanzi tile on the board, and on the pair
                        // cards to the image in that tile's column.
                        press(part.findViewById(byTag ? hanzi[j] : images[j]), byTag);
                        paired[j] = true;
                        break;
                    }
                }
            }
            settle();
            closeOverlay(part);
        }
        return shadowOf(part).getNextStartedActivity();
    }

    /** The board takes clicks, the pair cards a touch down. */
    static void press(View tile, boolean click) {
        // Board tiles take performClick; pair cards get a single ACTION_DOWN at 0,0 and no up.
        if (click) tile.performClick(); else tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void theBoardAndPairCardPartsAddAPointAPairAndGoOn() throws Exception {
        // The board part ends with 12 correct and opens the fill-the-gap part.
        Intent next = matchPairs(start(ExamGame7View.class, new GameProgress(2, 600000L)), true);
        assertEquals(ExamGame8View.class.getName(), next.getComponent().getClassName());
        assertEquals(12, ((GameProgress) next.getSerializableExtra("EXAM_PROGRESS")).getCorrect());
        // The pair cards, at level 3 and matched by text, also add 12 and open the last part.
        next = matchPairs(start(ExamGame9View.class, new GameProgress(3, 600000L)), false);
        assertEquals(ExamGame10View.class.getName(), next.getComponent().getClassName());
        assertEquals(12, ((GameProgress) next.getSerializableExtra("EXAM_PROGRESS")).getCorrect());
    }
}
