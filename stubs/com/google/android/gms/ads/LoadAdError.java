/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK, which no
 * registry here serves: the error of a failed load. Every load here fails with one, since no ad
 * network exists.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
