/*
 * Tests the purchase screen in three steps. Starting a purchase without paying must leave Pro off,
 * and a purchase recorded for the test turns Pro on and passes the game name on to onboarding. A
 * running promotion shows a countdown that keeps updating, while an unknown coupon is refused.
 * Hsk2Application.isProVersion is a static flag shared with the other test classes in this
 * process, so @After resets it. The screen is driven through its public methods and through its
 * binding, which is reached by reflection with field.
 */
package com.cyrodor.baselibrary.mvp.view.proversion;

import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.field;
import static com.cyrodor.baselibrary.mvp.view.games.words.ToneGameViewTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.cyrodor.baselibrary.mvp.view.games.words.ToneGameView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.binding.ContentBinding;
import app.data.ChineseRepository;
import config.AppConfig;
import es.cyrodor.hsk2lite.Hsk2Application;
import es.cyrodor.hsk2lite.R;
import unnamed.LocaleManager;
import unnamed.StoryListViewBinding;

@RunWith(RobolectricTestRunner.class)
public class ProVersionViewTest {

    @After
    public void forgetThePurchase() {
        Hsk2Application.isProVersion = false;
    }

    @Test
    public void anUnpaidPurchaseLeavesProOffAndATestRecordedOneOpensTheOnboardingThatStartsTheGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Hsk2Application.isProVersion = false;
        // As a game sends a free user who has run out of games.
        Intent push = new Intent(context, ProVersionView.class).putExtra("KEY_GAME", "ToneGameView");
        ProVersionView pro = Robolectric.buildActivity(ProVersionView.class, push).setup().get();
        settle();

        // Starting the purchase flow records nothing, and the next two assertions check both the
        // static flag and the repository.
        pro.startPurchase("pro_lifetime");
        settle();
        assertFalse(Hsk2Application.isProVersion);
        assertFalse(ChineseRepository.Companion.getInstance().isPremium(context));

        // recordPurchaseForTest builds a Purchase for the product id; the screen's update callback
        // then switches Pro on and starts onboarding.
        pro.onPurchaseUpdated(Purchase.recordPurchaseForTest("pro_lifetime"));
        settle();
        assertTrue(AppConfig.Companion.isProVersion());
        assertTrue(ChineseRepository.Companion.getInstance().isPremium(context));
        Intent onboarding = shadowOf(pro).getNextStartedActivity();
        assertEquals(ProOnBoardingView.class.getName(), onboarding.getComponent().getClassName());
        // The game name from the incoming intent is passed on, so that onboarding can start that
        // game once it closes.
        assertEquals("ToneGameView", onboarding.getStringExtra("KEY_GAME"));

        ProOnBoardingView view = Robolectric.buildActivity(ProOnBoardingView.class, onboarding).setup().get();
        settle();
        // Waits just over a second of real time before the close tap, as the other tests here do
        // before a tap.
        Thread.sleep(1050);
        ((StoryListViewBinding) field(view, "binding")).closeButton.performClick();
        settle();
        // Closing onboarding starts the game that KEY_GAME names.
        assertEquals(ToneGameView.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRunningPromoCountsDownAndATypedCouponIsCheckedAndRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Starts a 25 percent promotion that ends two hours from now (2 × 3,600,000 ms); the empty
        // last argument is passed as is.
        LocaleManager.getInstance().startPromo(context, 25, System.currentTimeMillis() + 2 * 3600_000L, "");
        ProVersionView pro = Robolectric.buildActivity(ProVersionView.class).setup().get();
        settle();
        TextView countdown = pro.findViewById(R.id.lblPromoCountdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        String shown = countdown.getText().toString();
        // Advancing the looper by three seconds must change the countdown text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(shown, countdown.getText().toString());

        ContentBinding binding = (ContentBinding) field(pro, "binding");
        binding.inputField.setText("Spring 20");
        binding.textLabel12.performClick();
        // The click checks the typed coupon, and the refusal shows the couponInvalid text as a
        // toast.
        assertEquals(pro.getString(R.string.couponInvalid), ShadowToast.getTextOfLatestToast());
        // A refused coupon leaves the running promotion's 25 percent in place.
        assertEquals(25, LocaleManager.getInstance().getDiscountPercent(context));

        // "Later" opens the terms of use, as the code binds it; the close button leaves the screen.
        binding.secondaryButton.performClick();
        assertEquals("com.cyrodor.baselibrary.mvp.view.help.InformationPageView", shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
        binding.primaryButton.performClick();
        // isFinishing becomes true once the screen has called finish().
        assertTrue(pro.isFinishing());
    }
}
