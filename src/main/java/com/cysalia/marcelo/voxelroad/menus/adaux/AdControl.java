/*
 * Manages three ad slots through the Google Mobile Ads SDK: an interstitial used as a video, a
 * rewarded video and a plain interstitial. pre_init stores the activity and resets counters, and
 * init starts the SDK, loading every slot once it reports ready. Each load runs on the UI thread;
 * its callback marks the slot available and refreshes AdControlEspecial's cached flags, while a
 * failed load retries at once a few times and then waits for a delayed retry. Showing takes two
 * steps: showAD records a request in toshow, and processa, polled with an elapsed time, turns it
 * into a show call. Rewarded results are reported to MainActivity.voltoudevideo, and onResumeGame
 * clears the showing state.
 */
package com.cysalia.marcelo.voxelroad.menus.adaux;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cysalia.marcelo.voxelroad.MainActivity;
import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdControl {

    public static final boolean testsuit = false;

    public static String key = "YOUR_APP_KEY";
    private static Activity activity;

    /**
     * Slot indices 0, 1 and 2, used directly as indexes into every per-slot array below, so n must
     * stay at least 3.
     */
    public static int VIDEO = 0;
    public static int REWVIDEO = 1;
    public static int INTERSTIDIAL = 2;

    /**
     * Type most recently dispatched by processa, or -1 when none; onResumeGame resets it.
     */
    private static int lasttipo = -1;
    private static int n = 3;  // number of adids
    /**
     * Becomes true only in a load callback, and false when a load starts or an ad is dismissed or
     * fails to show.
     */
    private static volatile boolean[] available = new boolean[n];
    /**
     * Counts consecutive immediate reloads after failed loads; a successful load or a delayed
     * retry resets it to 0.
     */
    private static int[] tries = new int[n];
    /**
     * Set once the immediate reloads are used up; processa and refreshNotLoadeds clear it when
     * they reload.
     */
    private static volatile boolean[] hasToRetryLater = new boolean[n];
    /**
     * Elapsed time summed by processa while a slot waits; the retry fires once it passes 60*500 =
     * 30000.
     */
    private static float[] dtaux = new float[n];
    /**
     * Wall-clock milliseconds of the slot's last loadAd; refreshNotLoadeds compares it against
     * 30000 ms.
     */
    private static long[] lastfetched = new long[n];
    /**
     * Pending show request, or -1 for none; processa consumes it.
     */
    public static int toshow = -1;  // used to decide between ads

    /**
     * Latest loaded ads, replaced on every successful load and never cleared after showing.
     */
    private static InterstitialAd mVideoAd;
    private static InterstitialAd mInterstitialAd;
    private static RewardedAd mRewAd;

    // actual ads ids
    private static String intertitialid = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static String videoid = "YOUR_VIDEO_AD_UNIT_ID";
    private static String rewvideoid = "YOUR_REWARDED_AD_UNIT_ID";

    /**
     * Set by init; loadAd, processa, refreshNotLoadeds and the show methods do nothing while it is
     * false.
     */
    public static boolean iniciou = false;

    /**
     * Reads the activity, so pre_init must have run first; no active network gives false.
     */
    public static boolean hasnet(){
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting());
    }

    public static void testsuit(){
    }



    /**
     * Must run before init and hasnet, which need the activity; hasToRetryLater and lastfetched
     * are not reset here.
     */
    public static void pre_init(Activity root){
        for(int i=0;i<n;i++)available[i]=false;
        for(int i=0;i<n;i++)tries[i]=0;
        for(int i=0;i<n;i++)dtaux[i]=0;
        activity = root;
    }

    /**
     * iniciou is set before the SDK starts so that the loadAd calls made from the completion
     * callback pass its guard.
     */
    public static void init(){
        iniciou = true;
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                for(int i=0;i<n;i++){
                    loadAd(i);
                }
            }
        });
    }

    public static void exitativ(){
    }

    public static void onResume(){
    }

    public static void onPause(){
    }

    public static void onDestroy(){
    }

    public static void onStart(){
    }

    public static void onStop(){
    }

    public static boolean onBackPressed(){
        return false;
    }

    public static int getLastTipo() {
        return lasttipo;
    }

    /**
     * Set by processa when it dispatches a request, and cleared only by onResumeGame.
     */
    public static volatile boolean showingad = false;

    public static boolean isShowingAd() {
        return showingad;
    }

    /**
     * The reward flags finallyshowed and completouVideoComp are cleared on every call, even when
     * no ad was showing.
     */
    public static void onResumeGame() {
        if (showingad) {
            showingad = false;
            lasttipo = -1;
        }
        finallyshowed = false;
        completouVideoComp = false;
        onResume();
    }

    /**
     * First counts down delayed retries, then dispatches a pending request. The return value is
     * true for any known type, even if the show method then returns early because no ad is loaded.
     * Example: with dt of 16 per call, a waiting slot passes 30000 on the 1876th call (30016) and
     * reloads.
     */
    public static boolean processa(float dt) {
        if(!iniciou) return false;
        boolean mostrou = false;
        for(int i=0;i<n;i++){
            if(hasToRetryLater[i]){
                dtaux[i]+=dt;
                if(dtaux[i]>60*500){
                    dtaux[i]=0;
                    hasToRetryLater[i]=false;
                    tries[i] = 0;
                    loadAd(i);
                }
            }
        }
        if (toshow != -1) {
            System.out.println("toshow "+toshow);
            // lasttipo and showingad are set before the show call, whether or not the ad is
            // actually displayed.
            lasttipo = toshow;
            showingad = true;
            if(toshow==VIDEO) {
                showVideo();
                mostrou=true;
            }
            if(toshow==INTERSTIDIAL) {
                showIntersdial();
                mostrou=true;
            }
            if(toshow==REWVIDEO) {
                showRewardVideo();
                mostrou=true;
            }
            // Clearing the request makes each showAD dispatch at most once.
            toshow = -1;
        }
        return mostrou;
    }

    /**
     * On the UI thread, the video and interstitial slots reload whenever they are unavailable and
     * their last fetch is over 30000 ms old, whatever their retry flag says. The rewarded slot
     * reloads only when it is flagged for a later retry. Because hasDisponibel is false when
     * offline, calls made while offline also trigger reloads.
     */
    public static void refreshNotLoadeds(){
        if(activity==null) return;
        if(!iniciou) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!hasDisponibel(INTERSTIDIAL)){
                    long dt = System.currentTimeMillis() - lastfetched[INTERSTIDIAL];
                    if(dt>60*500){
                        hasToRetryLater[INTERSTIDIAL] = false;
                        loadAd(INTERSTIDIAL);
                    }
                }
                if(!hasDisponibel(VIDEO)){
                    long dt = System.currentTimeMillis() - lastfetched[VIDEO];
                    if(dt>60*500){
                        hasToRetryLater[VIDEO] = false;
                        loadAd(VIDEO);
                    }
                }
                if(!hasDisponibel(REWVIDEO)){
                    if(hasToRetryLater[REWVIDEO]){
                        hasToRetryLater[REWVIDEO]=false;
                        loadAd(REWVIDEO);
                    }
                }
            }
        });
    }

    // general loadAd
    private static volatile boolean mIsRewardedVideoLoading = false;
    /**
     * Posts to the UI thread and marks the slot unavailable before loading. An
     * IllegalStateException from the SDK is swallowed, and lastfetched is still updated; for the
     * rewarded slot it is updated even when the load is skipped. An unknown qual does nothing.
     */
    public static void loadAd(final int qual){
        if(activity==null) return;
        if(!iniciou) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(qual==VIDEO){
                    available[VIDEO]=false;
                    try{
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(activity, videoid, adRequest, getLoadCallBackInt(VIDEO));
                    }
                    catch (IllegalStateException ex){}
                    lastfetched[VIDEO] = System.currentTimeMillis();
                }
                if(qual==INTERSTIDIAL){
                    available[INTERSTIDIAL]=false;
                    try{
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(activity, intertitialid, adRequest, getLoadCallBackInt(INTERSTIDIAL));
                    }
                    catch (IllegalStateException ex){}
                    lastfetched[INTERSTIDIAL] = System.currentTimeMillis();
                }
                if(qual==REWVIDEO){
                    if(!mIsRewardedVideoLoading){
                        available[REWVIDEO]=false;
                        mIsRewardedVideoLoading = true;
                        try{
                            AdRequest adRequest = new AdRequest.Builder().build();
                            RewardedAd.load(activity,rewvideoid, adRequest, getLoadCallBackRew());
                        }
                        catch (IllegalStateException ex){}
                    }
                    lastfetched[REWVIDEO] = System.currentTimeMillis();
                }
            }
        });
    }
    /**
     * Shared by every rewarded show; the dismiss callback reads the flag it sets to report the
     * result.
     */
    private static OnUserEarnedRewardListener myRewListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            completouVideoComp = true;
        }
    };
    /**
     * On success the ad gets its full-screen callback before the slot is marked available, and the
     * retry count resets.
     */
    private static RewardedAdLoadCallback getLoadCallBackRew(){
        return new RewardedAdLoadCallback(){
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewAd = rewardedAd;
                mRewAd.setImmersiveMode(true);
                mRewAd.setFullScreenContentCallback(geCallback_Rew());
                mIsRewardedVideoLoading = false;
                available[REWVIDEO] = true;
                tries[REWVIDEO]=0;
                AdControlEspecial.atualizaValores();
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mIsRewardedVideoLoading = false;
                int i = REWVIDEO;
                // Up to three immediate reloads (tries 0, 1 and 2 pass, then the count reaches 3),
                // after which the slot waits for processa or refreshNotLoadeds.
                if(tries[i]<=2){
                    loadAd(i);
                    tries[i]+=1;
                }
                else {
                    hasToRetryLater[i]=true;
                }
            }
        };
    }

    /**
     * Showing clears the completion flag, so only a reward earned during this showing counts.
     * Dismissal reloads the slot and reports whether a reward was earned, and a failure to show
     * reloads it and reports false.
     */
    private static FullScreenContentCallback geCallback_Rew(){
        return new FullScreenContentCallback(){
            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                completouVideoComp=false;
            }
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                available[REWVIDEO] = false;
                loadAd(REWVIDEO);

                voltoudevideo1(completouVideoComp);
            }
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                available[REWVIDEO] = false;
                loadAd(REWVIDEO);
                voltoudevideo1(false);
            }
        };
    }

    /**
     * Dismissal and failure to show both mark the slot unavailable and reload it, so a slot is
     * never displayed twice from one load.
     */
    private static FullScreenContentCallback geCallback_Inter(final int qualtipo){
        return new FullScreenContentCallback(){
            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                available[qualtipo] = false;
                loadAd(qualtipo);
            }
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                available[qualtipo] = false;
                loadAd(qualtipo);
            }
        };
    }

    /**
     * One callback type serves both interstitial-format slots; qualtipo chooses whether the ad
     * goes to mInterstitialAd or mVideoAd.
     */
    private static InterstitialAdLoadCallback getLoadCallBackInt(final int qualtipo){
        return new InterstitialAdLoadCallback(){
            @Override
            public void onAdLoaded(InterstitialAd interstitialad) {
                if (qualtipo == INTERSTIDIAL) mInterstitialAd = interstitialad;
                else mVideoAd = interstitialad;
                interstitialad.setImmersiveMode(true);
                interstitialad.setFullScreenContentCallback(geCallback_Inter(qualtipo));
                available[qualtipo] = true ;
                tries[qualtipo]=0;
                AdControlEspecial.atualizaValores();
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                int i = qualtipo;
                // Same limit as the rewarded slot: tries 0, 1 and 2 reload at once, then the slot
                // waits for a delayed retry.
                if(tries[i]<=2){
                    loadAd(i);
                    tries[i]+=1;
                }
                else
                {
                    hasToRetryLater[i]=true;
                }
            }

        };
    }

    /**
     * Set by myRewListener, cleared when a rewarded ad starts showing, in showRewardVideo and in
     * onResumeGame.
     */
    public static volatile boolean completouVideoComp = false;

    /**
     * Casts the activity to MainActivity, so pre_init must have received a MainActivity.
     */
    private static void voltoudevideo1(final boolean completou){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) activity).voltoudevideo(completou);
            }
        });
    }


    /**
     * Returns false when offline whatever the flags say, and false for any unknown type.
     */
    public static boolean hasDisponibel(int qual) {
        if (!hasnet())
            return false;
        if (qual == VIDEO)
            return available[VIDEO];
        else if (qual == INTERSTIDIAL)
            return available[INTERSTIDIAL];
        else if (qual == REWVIDEO)
            return available[REWVIDEO];
        else
            return false;
    }

    /**
     * Only records the request; processa shows it later, and a second call made before then
     * replaces the first.
     */
    public static void showAD(int qual){
        System.out.println("shoe! "+qual);
        toshow=qual;
    }

    /**
     * Returns silently when no interstitial has loaded yet.
     */
    private static void showIntersdial(){
        if(activity==null) return;
        if(!iniciou) return;
        if(mInterstitialAd==null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.show(activity);
            }
        });
    }

    private static void showVideo(){
        if(activity==null) return;
        if(!iniciou) return;
        if(mVideoAd==null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoAd.show(activity);
            }
        });
    }

    /**
     * Set only when a rewarded show is actually started; onResumeGame clears it.
     */
    public static volatile boolean finallyshowed = false;

    /**
     * Availability is checked again on the UI thread, and if the slot is not ready a message
     * appears instead of the ad.
     */
    private static void showRewardVideo(){
        completouVideoComp = false;
        if(activity==null) return;
        if(!iniciou) return;
        if(mRewAd==null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(hasDisponibel(REWVIDEO)) {
                    mRewAd.show(activity, myRewListener);
                    finallyshowed = true;
                }
                else{
                    MRenderer.showMessage("LOADING VIDEO! PLEASE TRY LATER!");
                }
            }
        });



    }



}
