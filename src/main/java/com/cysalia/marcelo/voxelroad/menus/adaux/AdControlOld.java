/*
 * Offers the same calls as AdControl without an ad SDK. processa opens the AtivAdTest activity for
 * a pending request, availability is always reported as true, and loading does nothing. The reward
 * result is kept as an int and set through setCompletVideo.
 */
package com.cysalia.marcelo.voxelroad.menus.adaux;

import android.app.Activity;
import android.content.Intent;

import com.cysalia.marcelo.voxelroad.AtivAdTest;

public class AdControlOld {

    private static Activity activity;
    private static int lasttipo = -1;
    private static volatile boolean showingad = false;
    private static int toshow = -1; // id defined by qual tipo
    /**
     * -1 means no result and 1 a completed video; onResumeGame resets it only while an ad is
     * showing.
     */
    private static volatile int completouVideoComp = -1;

    public static int getLastTipo() {
        return lasttipo;
    }

    public static boolean isShowingAd() {
        return showingad;
    }

    public static void init(Activity root){
        activity = root;
    }

    public static void onResumeGame(){
        if(isShowingAd()){
            completouVideoComp = -1;
            showingad = false;
            lasttipo = -1;
        }
    }

    /**
     * Starts one AtivAdTest activity per showAD request and marks an ad as showing.
     */
    public static boolean processa(float dt) {
        if(toshow!=-1){
            lasttipo = toshow;
            showingad = true;
            Intent in = new Intent(activity,AtivAdTest.class);
            activity.startActivity(in);
            toshow = -1;
            return true;
        }
        return false;
    }

    public static int getVideoComp() {
        return completouVideoComp;
    }

    public static void setCompletVideo(){
        completouVideoComp = 1;
    }

    public static void showAD(int qual){
        System.out.println("shoe!");
        toshow = qual;
    }

    public static void refreshNotLoadeds() {
        return;
    }

    /**
     * True for every type, so callers always attempt a show.
     */
    public static boolean hasDisponibel(int qual){
        return true;
    }

    public static void loadAd(int qual){
        return;
    }

}
