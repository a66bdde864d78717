// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAd: no network; a load answers with an ad, a show opens it in the ad's activity over the caller's (which pauses) and closes it (the caller resumes).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers on the main thread: onAdLoaded with a new ad, or onAdFailedToLoad when MobileAds.setLoadsFail(true). */
    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        final boolean fail = MobileAds.loadsFail();
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (fail) loadCallback.onAdFailedToLoad(new LoadAdError("no fill"));
                else loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    /**
     * Ignored here; the real ad applies immersive mode to its activity when shown.
     */
    public void setImmersiveMode(boolean immersive) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Opens the ad in its activity over the caller's and closes it (MobileAds.showFullScreen); an ad shows once. */
    public void show(final Activity activity) {
        boolean again = shown;
        shown = true;
        MobileAds.showFullScreen(activity, adUnitId, again, callback, null);
    }
}
