/*
 * Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK, which no
 * registry here serves. A request carries nothing: no ad network exists here, so every load made
 * with it fails with ERROR_CODE_NETWORK_ERROR.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The code of the failed load that AdView and RewardedAd report. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
