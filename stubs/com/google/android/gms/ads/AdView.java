/*
 * Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK, which no registry
 * here serves. It is a plain, empty view, so layouts can inflate it. No ad network exists here:
 * loadAd reports a failed load (onAdFailedToLoad with ERROR_CODE_NETWORK_ERROR) on the main thread,
 * to the listener set at that moment, so a listener set just after loadAd still hears of it.
 * After destroy nothing is reported.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable reportFailedLoad = new Runnable() {
        @Override
        public void run() {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "No ad network is reachable"));
            }
        }
    };
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        if (!destroyed) {
            mainHandler.post(reportFailedLoad);
        }
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacks(reportFailedLoad);
    }
}
