/*
 * Stand-in for com.google.android.gms.ads.OnUserEarnedRewardListener of the Google Mobile Ads SDK,
 * which no registry here serves. No rewarded ad loads here, so it is never called.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
