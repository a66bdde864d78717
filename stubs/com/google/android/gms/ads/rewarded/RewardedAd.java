// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd: no network; a load answers with an ad, a show opens it in the ad's activity over the caller's (which pauses), grants the reward, then closes it (the caller resumes).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static volatile boolean closeNextBeforeReward = false;
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Test hook (never called by the game): the next rewarded ad shown closes without granting its reward (one-shot). */
    public static void closeNextBeforeReward() {
        closeNextBeforeReward = true;
    }

    /** Answers on the main thread: onAdLoaded with a new ad, or onAdFailedToLoad when MobileAds.setLoadsFail(true). */
    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        final boolean fail = MobileAds.loadsFail();
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                if (fail) loadCallback.onAdFailedToLoad(new LoadAdError("no fill"));
                else loadCallback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    /**
     * Ignored here; the real ad applies immersive mode when shown.
     */
    public void setImmersiveMode(boolean immersive) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Opens the ad in its activity over the caller's, grants the reward (unless closeNextBeforeReward) and closes it
     * (MobileAds.showFullScreen); an ad shows once.
     */
    public void show(final Activity activity, final OnUserEarnedRewardListener rewardListener) {
        boolean again = shown;
        shown = true;
        boolean reward = !closeNextBeforeReward;
        if (!again) closeNextBeforeReward = false;
        MobileAds.showFullScreen(activity, adUnitId, again, callback, !reward ? null : new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {
                });
            }
        });
    }
}
