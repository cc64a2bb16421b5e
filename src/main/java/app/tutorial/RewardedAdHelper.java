/*
 * Loads and shows a rewarded ad through one lazily created shared instance. loadAd starts a load
 * unless the app is the pro version and keeps the result in rewardedAd with fullScreenCallback
 * attached; failed loads retry on their own while retryCount allows. showAd stores the listener
 * and shows the kept ad, or toasts that none is ready. Earning a reward clears the ad, starts the
 * next load and calls onRewarded, while dismissal or a failed show calls onDismissed on the stored
 * listener.
 */
package app.tutorial;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.ads.RewardedAdListener;
import config.AppConfig;
import res.StringRes;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RewardedAdHelper {
    public static final Companion Companion = new Companion(null);
    private static final Lazy<RewardedAdHelper> lazyInstance = LazyKt.lazy(RewardedAdHelperFactory.INSTANCE);
    /**
     * This is the listener from the latest showAd call, and the full-screen callbacks report to
     * it, so a later showAd replaces the target of an earlier ad's dismissal.
     */
    private RewardedAdListener callback;
    /**
     * Both dismissal and a failure to show clear the shown ad from rewardedAd, so showAd reports not-ready until a
     * new load completes. Both also call onDismissed on the listener last passed to showAd.
     */
    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            RewardedAdHelper rewardedAdHelper = RewardedAdHelper.this;
            String simpleName = RewardedAdHelper.class.getSimpleName();
            rewardedAdHelper.log(simpleName, "-> onAdDismissedFullScreenContent RewardedAd");
            // The reward handler has already cleared rewardedAd and may have loaded a fresh ad by
            // dismissal time; comparing with shownAd keeps that fresh ad and clears only the one
            // that was shown.
            if (RewardedAdHelper.this.rewardedAd == RewardedAdHelper.this.shownAd) {
                RewardedAdHelper.this.rewardedAd = null;
            }
            RewardedAdListener listener = RewardedAdHelper.this.callback;
            if (listener != null) {
                listener.onDismissed();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            super.onAdFailedToShowFullScreenContent(error);
            RewardedAdHelper rewardedAdHelper = RewardedAdHelper.this;
            String simpleName = RewardedAdHelper.class.getSimpleName();
            rewardedAdHelper.log(simpleName, "-> onAdFailedToShowFullScreenContent RewardedAd");
            // Cleared without the shownAd check, so an ad loaded after the shown one is dropped as
            // well.
            RewardedAdHelper.this.rewardedAd = null;
            RewardedAdListener listener = RewardedAdHelper.this.callback;
            if (listener != null) {
                listener.onDismissed();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            RewardedAdHelper rewardedAdHelper = RewardedAdHelper.this;
            String simpleName = RewardedAdHelper.class.getSimpleName();
            rewardedAdHelper.log(simpleName, "-> onAdShowedFullScreenContent RewardedAd");
        }
    };
    /**
     * Counts the loads left in the current run of retries: each loadAd spends one and each success
     * restores 3. From 3, three failures in a row load at 2, 1 and 0 and then stop. After that,
     * each outside call makes one attempt and takes the count below zero, until a load succeeds.
     */
    private int retryCount = 3;
    private RewardedAd rewardedAd;
    /**
     * Holds the ad most recently handed to show, which the dismissal handler compares against
     * rewardedAd.
     */
    private RewardedAd shownAd;

    public final FullScreenContentCallback getFullScreenCallback() {
        return this.fullScreenCallback;
    }

    public final void loadAd(final Context applicationContext) {
        AppConfig.AppConfigValues appConfig = AppConfig.values;
        // In the pro version nothing is loaded and retryCount is left unchanged.
        if (!appConfig.isProVersion()) {
            String simpleName = RewardedAdHelper.class.getSimpleName();
            log(simpleName, "-> onRewardedStartLoading");
            this.retryCount--;
            // Each attempt, retries included, is recorded with LessonEntry before the request goes
            // out.
            LessonEntry.INSTANCE.recordAdRequest();
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(applicationContext, appConfig.getRewardedAdUnitId(), adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);
                    RewardedAdHelper rewardedAdHelper = RewardedAdHelper.this;
                    String simpleName = RewardedAdHelper.class.getSimpleName();
                    rewardedAdHelper.log(simpleName, "-> onAdFailedToLoad RewardedAd, message = " + error.getMessage() + " code " + error.getCode());
                    // rewardedAd is cleared first, so showAd toasts while retries are still
                    // running.
                    RewardedAdHelper.this.rewardedAd = null;
                    // Retries while loads are left
                    if (RewardedAdHelper.this.retryCount > 0) {
                        RewardedAdHelper.this.loadAd(applicationContext);
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    super.onAdLoaded(ad);
                    RewardedAdHelper rewardedAdHelper = RewardedAdHelper.this;
                    String simpleName = RewardedAdHelper.class.getSimpleName();
                    rewardedAdHelper.log(simpleName, "-> onAdLoaded RewardedAd");
                    RewardedAdHelper.this.retryCount = 3;
                    RewardedAdHelper.this.rewardedAd = ad;
                    RewardedAd loadedAd = RewardedAdHelper.this.rewardedAd;
                    if (loadedAd != null) {
                        // Attaching the shared callback is what routes this ad's dismissal and
                        // show failure back to the helper.
                        loadedAd.setFullScreenContentCallback(RewardedAdHelper.this.getFullScreenCallback());
                    }
                }
            });
        }
    }

    /**
     * applicationContext is dereferenced for the toast when no ad is ready and is reused for the
     * reload after a reward; the activity is only passed to show.
     */
    public final void showAd(final Context applicationContext, Activity activity, RewardedAdListener listener) {
        this.callback = listener;
        RewardedAd rewardedAd2 = this.rewardedAd;
        if (rewardedAd2 != null) {
            // Recorded before show so the dismissal check can tell this ad from a newer one.
            this.shownAd = rewardedAd2;
            rewardedAd2.show(activity, rewardItem -> onUserEarnedReward(this, applicationContext, listener, rewardItem));
        } else {
            Toast.makeText(applicationContext, applicationContext.getString(StringRes.rewardedAdNotReady), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the ad before loadAd so the replacement can land in rewardedAd, then tells the
     * listener that was passed to that showAd call.
     */
    private static void onUserEarnedReward(RewardedAdHelper helper, Context applicationContext, RewardedAdListener listener, RewardItem rewardItem) {
        String simpleName = RewardedAdHelper.class.getSimpleName();
        helper.log(simpleName, "-> OnUserEarnedRewardListener");
        helper.rewardedAd = null;
        helper.loadAd(applicationContext);
        if (listener != null) {
            listener.onRewarded();
        }
    }

    private void log(String tag, String msg) {
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The first call builds the instance through the Lazy's factory, and later calls return
         * the cached object.
         */
        public final RewardedAdHelper getInstance() {
            return (RewardedAdHelper) RewardedAdHelper.getLazyInstance().getValue();
        }
    }

    /**
     * Holds the instance created when this class initializes.
     */
    static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        private static final RewardedAdHelper instance = new RewardedAdHelper();

        private SingletonHolder() {
        }

        public final RewardedAdHelper getInstance() {
            return instance;
        }
    }
}
