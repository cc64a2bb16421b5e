/*
 * Follows the dictionary's create-account card to the login or profile screen, each of which ends
 * in a server request whose outcome appears as text. confirmAccountCard builds the dictionary,
 * shows the overlay directly, presses its button and returns the intent that was started. Whether
 * that intent opens login or profile depends on whether a user id is stored in the preferences.
 * message and child find views by their position in the screen's root layout, not by id. The tests
 * expect each request to fail and show a line naming the call that failed.
 */
package com.cyrodor.baselibrary.mvp.view.profile;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrodor.baselibrary.mvp.view.dictionary.DictionaryListNonSingleTaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.ChineseRepository;
import app.data.PreferenceStore;
import es.cyrodor.hsk2lite.R;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Shows the create-account card on the dictionary, as its prompts do, and presses its button. */
    private static Intent confirmAccountCard() throws Exception {
        // Marking the paywall as seen keeps the dictionary's start from opening an offer, which
        // would otherwise be the next started activity.
        ChineseRepository.Companion.getInstance().markPaywallShown(RuntimeEnvironment.getApplication());
        DictionaryListNonSingleTaskView dictionary = Robolectric.buildActivity(DictionaryListNonSingleTaskView.class).setup().get();
        settle();
        // Shows the overlay by its key, with the flag passed as is, instead of going through one
        // of the dictionary's prompts.
        dictionary.showOverlay("SHOW_CREATE_ACCOUNT", true);
        settle();
        dictionary.findViewById(R.id.btnSiguiente).performClick();
        settle();
        // Returns null if the button started nothing; the callers then fail on getComponent.
        return shadowOf(dictionary).getNextStartedActivity();
    }

    /** The last text line of the screen, where its request's outcome is shown. */
    private static String message(Activity screen) {
        // The first child of the content frame is the screen's root layout. Its last child is cast
        // to TextView, and that cast fails if the layout ends with a different kind of view.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
    }

    private static <T extends View> T child(Activity screen, Class<T> type, int index) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // index counts only views of the requested type, so index 1 for EditText means the second
        // EditText, whatever other views lie between them.
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Because && short-circuits, index-- runs only when the type matches, so views of
            // other types do not use up the count.
            if (type.isInstance(layout.getChildAt(i)) && index-- == 0) return type.cast(layout.getChildAt(i));
        }
        // Fails with the type's name when the layout has fewer than index + 1 views of that type.
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void theAccountCardOpensTheLoginWhoseRequestShowsTheServersError() throws Exception {
        Intent started = confirmAccountCard();
        // With no user id stored, the card leads to LoginView.
        assertEquals(LoginView.class.getName(), started.getComponent().getClassName());
        // The started intent is reused, so LoginView receives any extras the dictionary put on it.
        LoginView login = Robolectric.buildActivity(LoginView.class, started).setup().get();
        child(login, EditText.class, 0).setText("user@example.org");
        child(login, EditText.class, 1).setText("secret");
        // The first button submits the two fields that were filled in above.
        child(login, Button.class, 0).performClick();
        settle();
        assertTrue(message(login), message(login).contains("No server is reachable (login)"));
        // A failed request leaves the login screen open instead of finishing it.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void aSignedInUserGetsTheProfileFromPreferencesWhoseSyncShowsTheServersError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.Companion store = PreferenceStore.INSTANCE;
        // A stored user id makes the same card open the profile instead of the login.
        store.get().setUserId(context, "42");
        store.get().setUserName(context, "Li Ming");
        store.get().setUserEmail(context, "li@example.org");
        Intent started = confirmAccountCard();
        assertEquals(UserProfileView.class.getName(), started.getComponent().getClassName());
        UserProfileView profile = Robolectric.buildActivity(UserProfileView.class, started).setup().get();
        // The name and email are the second and third TextViews; another text view comes before
        // them in the layout.
        assertEquals("Li Ming", child(profile, TextView.class, 1).getText().toString());
        assertEquals("li@example.org", child(profile, TextView.class, 2).getText().toString());
        child(profile, Button.class, 0).performClick();
        settle();
        // The first button starts a sync whose fetchCharacters request fails, and that failure is
        // shown on the last line.
        assertTrue(message(profile), message(profile).contains("No server is reachable (fetchCharacters)"));
    }
}
