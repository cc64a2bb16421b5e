package app.tutorial;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

import app.listener.AdStateListener;

/**
 * Shows a full-screen ad now and then: on each try, with a chance of one in oneIn, an interstitial
 * of adUnitId is loaded and shown as soon as it arrives. The listener hears whether it loaded and
 * when the user closed it.
 */
public final class TutorialHelper {

    private static final Random RANDOM = new Random();

    private TutorialHelper() {
    }

    /** True when an ad was asked for; false when this try was left out. */
    public static boolean tryShow(final Activity activity, String adUnitId, int oneIn, final AdStateListener listener) {
        if (oneIn <= 0 || RANDOM.nextInt(oneIn) != 0) {
            return false;
        }
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                listener.onAdLoaded();
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        listener.onAdClosed();
                    }
                });
                if (!activity.isFinishing()) {
                    interstitialAd.show(activity);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                listener.onAdFailed();
            }
        });
        return true;
    }
}
