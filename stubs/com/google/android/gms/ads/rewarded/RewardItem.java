/*
 * Stand-in for com.google.android.gms.ads.rewarded.RewardItem of the Google Mobile Ads SDK, which
 * no registry here serves. No rewarded ad loads here, so no reward is ever granted.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
