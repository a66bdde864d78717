// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAd: no network; a load answers with an ad, a show opens and closes it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers on the main thread: onAdLoaded with a new ad, or onAdFailedToLoad when MobileAds.setLoadsFail(true). */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        final boolean fail = MobileAds.loadsFail();
        post(new Runnable() {
            @Override
            public void run() {
                if (fail) loadCallback.onAdFailedToLoad(new LoadAdError("no fill"));
                else loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setImmersiveMode(boolean immersive) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Posts onAdShowedFullScreenContent then onAdDismissedFullScreenContent; an ad shows once, later shows report onAdFailedToShowFullScreenContent. */
    public void show(Activity activity) {
        final boolean again = shown;
        shown = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (again) callback.onAdFailedToShowFullScreenContent(new AdError("ad already shown"));
                else callback.onAdShowedFullScreenContent();
            }
        });
        if (again) return;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
