// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: no network; initialize reports completion on the main thread; also the show sequence the full-screen ad stand-ins share.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile boolean loadsFail = false;

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** Used by the ad stand-ins: every answer arrives on the main thread, as the real SDK's do. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Used by the full-screen ad stand-ins. As the real SDK does, starts the ad's activity
     * (com.google.android.gms.ads.AdActivity, extra "ad_unit_id") over the caller's, then posts: the caller's onPause and
     * onAdShowedFullScreenContent; reward, if any; onAdDismissedFullScreenContent and the caller's onResume. An ad shown
     * again only reports onAdFailedToShowFullScreenContent.
     */
    public static void showFullScreen(final Activity activity, String adUnitId, final boolean again,
            final FullScreenContentCallback callback, Runnable reward) {
        final Instrumentation lifecycle = new Instrumentation();
        // Under Robolectric this only records the intent and no ad activity runs, so the caller's
        // pause and resume are driven by hand below.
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
        if (reward != null) post(reward);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAdDismissedFullScreenContent();
                lifecycle.callActivityOnResume(activity);
            }
        });
    }

    /** Test hook (never called by the game): while true, every ad load reports onAdFailedToLoad. */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    /** Test hook: whether loads are currently set to fail; read by the ad stand-ins. */
    public static boolean loadsFail() {
        return loadsFail;
    }
}
