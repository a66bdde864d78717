// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAd: no network; a load answers with an ad, a show opens it in the ad's activity over the caller's (which pauses) and closes it (the caller resumes).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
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

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers on the main thread: onAdLoaded with a new ad, or onAdFailedToLoad when MobileAds.setLoadsFail(true). */
    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        final boolean fail = MobileAds.loadsFail();
        post(new Runnable() {
            @Override
            public void run() {
                if (fail) loadCallback.onAdFailedToLoad(new LoadAdError("no fill"));
                else loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public void setImmersiveMode(boolean immersive) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * As the real SDK does, starts the ad's activity (com.google.android.gms.ads.AdActivity, extra "ad_unit_id") over the
     * caller's, then posts: the caller's onPause and onAdShowedFullScreenContent; onAdDismissedFullScreenContent and the
     * caller's onResume. An ad shows once, later shows only report onAdFailedToShowFullScreenContent.
     */
    public void show(final Activity activity) {
        final boolean again = shown;
        shown = true;
        final Instrumentation lifecycle = new Instrumentation();
        if (!again) activity.startActivity(new Intent().setClassName(activity, "com.google.android.gms.ads.AdActivity").putExtra("ad_unit_id", adUnitId));
        post(new Runnable() {
            @Override
            public void run() {
                if (!again) lifecycle.callActivityOnPause(activity);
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
                lifecycle.callActivityOnResume(activity);
            }
        });
    }
}
