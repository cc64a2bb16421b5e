/*
 * Checks that the speaking game, opened from the sentences menu after a test purchase, does not
 * raise the score for a wrong utterance but does for the shown sentence. Speech recognition is
 * faked: the speak tap's recognizer request is answered with a chosen string through Robolectric's
 * result delivery. The helpers `say` and `call` reach the game's private methods by reflection,
 * and `openFromMenu` reuses the purchase flow from ToneGameViewTest.
 */
package com.cyrodor.baselibrary.mvp.view.games.sentences;

import com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;

import com.cyrodor.baselibrary.mvp.view.games.SentencesGameMenuView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class SpeakingGameViewTest {

    /**
     * `openFromMenu` records a purchase in a static flag, which would otherwise still be set for
     * the tests that run after this one in the process.
     */
    @After
    public void forgetThePurchase() {
        Hsk2Application.isProVersion = false;
    }

    /** Taps the game in the sentences menu, unpaid and then after a purchase; returns the start. */
    static Intent openFromMenu(String label) throws Exception {
        // Cleared first so that the tile starts locked, whatever an earlier test left behind.
        Hsk2Application.isProVersion = false;
        SentencesGameMenuView menu = Robolectric.buildActivity(SentencesGameMenuView.class).setup().get();
        settle();
        // The label view is read reflectively: first the menu's `binding` field, then the named
        // field on that binding.
        return ToneGameViewTest.openAfterPurchase(menu, (View) field(field(menu, "binding"), label));
    }

    /**
     * Walks from the runtime class up through its superclasses and invokes the first declared
     * method whose name and parameter count match. Types are not compared, so between same-count
     * overloads the one picked depends on reflection order. Primitive parameters take boxed
     * arguments, such as `true` for a boolean. If nothing matches, it throws
     * NoSuchMethodException.
     */
    static Object call(Object o, String name, Object... args) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods())
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    // Needed for private and protected methods.
                    m.setAccessible(true);
                    return m.invoke(o, args);
                }
        throw new NoSuchMethodException(name);
    }

    /** Taps the speak button and answers the recognizer's request with the given words. */
    static void say(SpeakingGameView game, String words) throws Exception {
        // Lets real time pass; Robolectric's looper clock does not move with it.
        Thread.sleep(1050);
        ToneGameViewTest.click(game.findViewById(R.id.btnGameBase1));
        // If the tap started nothing, this is null and the next line fails with a
        // NullPointerException rather than an assertion.
        ShadowActivity.IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(1024, asked.requestCode);
        assertEquals("zh_CN", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> heard = new ArrayList<>();
        heard.add(words);
        // Delivers RESULT_OK with a one-entry EXTRA_RESULTS list, so the game sees exactly one
        // candidate transcription.
        shadowOf(game).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        shadowOf(Looper.getMainLooper()).idle();
        // Gives threads started by the result time to finish, after the looper has run what was
        // due.
        Thread.sleep(500);
    }

    @Test
    public void aWrongSentenceIsSaidAgainAndTheRightOneScores() throws Exception {
        Intent started = openFromMenu("lblSpeakingGame");
        assertEquals(SpeakingGameView.class.getName(), started.getComponent().getClassName());
        SpeakingGameView game = Robolectric.buildActivity(SpeakingGameView.class, started).setup().get();
        settle();
        // The first start shows the game's tutorial card: the player closes it first.
        Thread.sleep(1050);
        ToneGameViewTest.click(game.findViewById(R.id.btnSiguiente));
        settle();
        Object sentence = call(game, "getCurrentSentence");
        // The text passed to `say` later, so that the second answer matches the sentence exactly.
        String text = (String) call(game, "getSentenceText", sentence, true);
        int before = (int) call(game, "getScore");
        // A fixed string used as the wrong answer; the score must not rise after it.
        say(game, "猫狗鱼鸟");
        int afterWrong = (int) call(game, "getScore");
        assertTrue(afterWrong <= before);
        // Time for the wrong answer's handling to finish before the same sentence is spoken again.
        Thread.sleep(1050);
        settle();
        say(game, text);
        assertTrue((int) call(game, "getScore") > afterWrong);
    }
}
