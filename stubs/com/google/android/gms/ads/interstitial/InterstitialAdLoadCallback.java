/*
 * Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback of the Google
 * Mobile Ads SDK, which no registry here serves. Both callbacks do nothing; InterstitialAd.load
 * only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
