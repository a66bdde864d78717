// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: no network; initialize reports completion on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile boolean loadsFail = false;

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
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
