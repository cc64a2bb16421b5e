package com.cyrodor.baselibrary.mvp.view.games.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.android.billingclient.api.Purchase;
import com.cyrodor.baselibrary.mvp.view.games.WordsGameMenuView;
import com.cyrodor.baselibrary.mvp.view.proversion.ProVersionView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;
import model.ChineseCharacter;
import unnamed.BaseLessonActivity;

@RunWith(RobolectricTestRunner.class)
public class ToneGameViewTest {

    /** The purchase a test records would otherwise stay in this process for the tests after it. */
    @After
    public void forgetThePurchase() {
        Hsk2Application.isProVersion = false;
    }

    /**
     * Taps the game's icon in the words menu: unpaid, the menu offers the Pro version instead; after
     * a purchase, the tap starts the game. Returns that start.
     */
    static Intent openFromMenu(int icon) throws Exception {
        // As on a new install: an earlier test's purchase stays in this process otherwise.
        Hsk2Application.isProVersion = false;
        WordsGameMenuView menu = Robolectric.buildActivity(WordsGameMenuView.class).setup().get();
        settle();
        return openAfterPurchase(menu, menu.findViewById(icon));
    }

    /** Taps a menu's premium tile unpaid (the Pro version opens, from the offer where one shows), then after a test purchase; returns what it started. */
    public static Intent openAfterPurchase(BaseLessonActivity menu, View tile) throws Exception {
        while (shadowOf(menu).getNextStartedActivity() != null) {
            // What the menu opened on its own as it started.
        }
        Thread.sleep(1050);
        tile.performClick();
        settle();
        View offer = menu.findViewById(R.id.tutorialViewHeader);
        if (offer != null && offer.getVisibility() == View.VISIBLE) {
            // The word games menu offers it in its in-screen dialog; the other menus open it at once.
            Thread.sleep(1050);
            menu.findViewById(R.id.loadingSpinner).performClick();
            settle();
        }
        assertEquals(ProVersionView.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.onPurchaseUpdated(Purchase.recordPurchaseForTest("pro"));
        Thread.sleep(1050);
        tile.performClick();
        settle();
        return shadowOf(menu).getNextStartedActivity();
    }

    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    public static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /** Presses the view, runs what the main looper has due, gives the threads it starts time to end and runs what they post back. */
    public static void tap(View view) throws Exception {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the view as a finger does, down then up, and runs what the main looper has due: only a shown, clickable view takes it as a click. */
    public static void click(View view) {
        assertTrue("not on screen", view.isShown());
        assertTrue("takes no tap", view.isClickable() && view.isEnabled());
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the view without running the main looper, so that the next round cannot start and reset the score. */
    public static void press(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void isLockedUntilPaidThenAWrongToneDoesNotRaiseTheScoreAndTheRightOneDoes() throws Exception {
        Intent started = openFromMenu(R.id.tonos);
        assertEquals(ToneGameView.class.getName(), started.getComponent().getClassName());
        ToneGameView game = Robolectric.buildActivity(ToneGameView.class, started).setup().get();
        settle();
        String tone = ((ChineseCharacter) field(game, "chineseCharacter")).getPinyin();
        int[] options = {R.id.option_button_1, R.id.option_button_2, R.id.option_button_3, R.id.option_button_4};
        Button right = null, wrong = null;
        for (int id : options) {
            Button b = game.findViewById(id);
            if (tone.contentEquals(b.getText())) right = b; else wrong = b;
        }
        int before = (int) field(game, "characterScore");
        tap(wrong);
        int afterWrong = (int) field(game, "characterScore");
        assertTrue(afterWrong <= before);
        press(right);
        // A right answer is counted once its thread posts back to the main thread.
        for (int i = 0; i < 50 && (int) field(game, "characterScore") <= afterWrong; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue((int) field(game, "characterScore") > afterWrong);
    }
}
