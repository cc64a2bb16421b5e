/*
 * Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback of the Google Mobile Ads
 * SDK, which no registry here serves. Both callbacks do nothing; RewardedAd.load only ever calls
 * onAdFailedToLoad.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
