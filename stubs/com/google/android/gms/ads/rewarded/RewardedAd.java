// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd: no network; a load answers with an ad, a show grants the reward then closes.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static volatile boolean closeNextBeforeReward = false;
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Test hook (never called by the game): the next rewarded ad shown closes without granting its reward (one-shot). */
    public static void closeNextBeforeReward() {
        closeNextBeforeReward = true;
    }

    /** Answers on the main thread: onAdLoaded with a new ad, or onAdFailedToLoad when MobileAds.setLoadsFail(true). */
    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        final boolean fail = MobileAds.loadsFail();
        post(new Runnable() {
            @Override
            public void run() {
                if (fail) loadCallback.onAdFailedToLoad(new LoadAdError("no fill"));
                else loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setImmersiveMode(boolean immersive) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Posts onAdShowedFullScreenContent, onUserEarnedReward (unless closeNextBeforeReward), onAdDismissedFullScreenContent; an ad shows once, later shows report onAdFailedToShowFullScreenContent. */
    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final boolean again = shown;
        shown = true;
        final boolean reward = !closeNextBeforeReward;
        if (!again) closeNextBeforeReward = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (again) callback.onAdFailedToShowFullScreenContent(new AdError("ad already shown"));
                else callback.onAdShowedFullScreenContent();
            }
        });
        if (again) return;
        if (reward) post(new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {
                });
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
