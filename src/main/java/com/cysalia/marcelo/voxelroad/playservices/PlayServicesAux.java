/*
 * Holds one process-wide Google Play Games client and the flags that steer its sign-in. init must
 * run first: it stores the activity and preferences editor, restores the explicit sign-out flag
 * and builds the client. signIn, signOut and onStart then drive connect and disconnect, while the
 * nested callback object clears or sets mInSignInFlow and starts failure resolution. The sign-out
 * choice is persisted under "signedoutSG", so automatic connects stay off across launches until
 * signIn is called.
 */
package com.cysalia.marcelo.voxelroad.playservices;

import android.app.Activity;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

public class PlayServicesAux {


    private static SharedPreferences.Editor editor;
    public static GoogleApiClient mGoogleApiClient;
    /**
     * Set while a resolution intent is in flight, so a repeated failure callback does not launch a
     * second one.
     */
    public static boolean mResolvingConnectionFailure = false;
    public static boolean mExplicitSignOut = false;
    public static boolean mInSignInFlow = false;
    /**
     * Becomes true after signIn, after signOut, or after an onStart call that gets past its first
     * check; once set, it lets onStart(false) auto-connect.
     */
    private static boolean onstart = false;
    public static Activity ativ;
    public static int RC_SIGN_IN = 9001;
    private static ConectionAux aux = new ConectionAux();

    /**
     * Must be called before the other methods here, because signIn, signOut and signInError use
     * editor and ativ without checking them.
     */
    public static void init(Activity ativ, SharedPreferences App_sp) {
        editor =   App_sp.edit();
        PlayServicesAux.ativ=ativ;
        mExplicitSignOut = App_sp.getBoolean("signedoutSG", false);


        mGoogleApiClient = new GoogleApiClient.Builder(ativ.getApplicationContext())
                .addConnectionCallbacks(aux)
                .addOnConnectionFailedListener(aux)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }
    /**
     * Acts only when the client exists and is not connected. It clears the persisted sign-out, so
     * later onStart calls may reconnect on their own.
     */
    public static void signIn(){
        onstart=true;
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
            mResolvingConnectionFailure = false;
            System.out.println("connecting to Google Services");
            mInSignInFlow = true;
            mGoogleApiClient.connect();
            mExplicitSignOut = false;
            editor.putBoolean("signedoutSG",false);
            editor.commit();
        }
    }

    public static void signOut(){
        onstart=true;
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mExplicitSignOut = true;
            editor.putBoolean("signedoutSG",true);
            editor.commit();
           Games.signOut(mGoogleApiClient);
            mGoogleApiClient.clearDefaultAccountAndReconnect();
           mGoogleApiClient.disconnect();
            // The old client is discarded and replaced by a new, unconnected one with the same
            // callbacks and scope, so later signIn and connection checks still find a non-null
            // client.
            mGoogleApiClient=null;
            mGoogleApiClient = new GoogleApiClient.Builder(ativ.getApplicationContext())
                    .addConnectionCallbacks(aux)
                    .addOnConnectionFailedListener(aux)
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .build();
            mInSignInFlow = false;
        }
    }
    /**
     * Records a failed sign-in the same way as an explicit sign-out, so onStart stops retrying
     * until signIn is called.
     */
    public static void signInError() {

        mExplicitSignOut = true;
        editor.putBoolean("signedoutSG",true);
        editor.commit();
        mInSignInFlow = false;

    }

    /**
     * Auto-connect entry point: nothing happens unless force is true or onstart was already set,
     * and it also backs off while a connect is pending or the user signed out. Example: on a first
     * launch with force false and onstart false, it returns at once.
     */
    public static void onStart(boolean force) {
        System.out.println("ON START!");
        if(!(force  || onstart))
            return ;

        System.out.println("connecting to Google Services???");
        if(mInSignInFlow || mExplicitSignOut ){
            return;
        }
        onstart=true;
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            System.out.println("GameHelper: client was already connected");
        } else {
            System.out.println("YES, connecting to Google Services");
            mInSignInFlow = true;
            mGoogleApiClient.connect();
        }


    }



    public static void onTerminate() {
        if(mGoogleApiClient!=null && mGoogleApiClient.isConnected())
            	mGoogleApiClient.disconnect();
    }

    public static String getMyName() {
        String myself="NONAME";
        if(mGoogleApiClient!=null && mGoogleApiClient.isConnected()){
         Player me= Games.Players.getCurrentPlayer( mGoogleApiClient);
         String temp= me!=null ? me.getDisplayName() : null;
            if(temp!=null)
                myself=temp;
        }
        return myself;
    }


    private static class ConectionAux implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            System.out.println("error "+result.getErrorCode());
            mInSignInFlow=false;
            if (mResolvingConnectionFailure) {
                System.out.println("Already resolving ");
                return;
            }
            mResolvingConnectionFailure = true;
            if (!resolveConnectionFailure(ativ,mGoogleApiClient, result,
                    RC_SIGN_IN, "There was  an issue with sign in, please try again later.")) {
                mResolvingConnectionFailure = false;
                System.out.println("NOT RESOLVED!");
            }else
                System.out.println("RESOLVED!");
        }

        /**
         * Returns true only when a resolution activity was started with requestCode, whose result
         * then comes back to the activity under that code. If sending the intent fails, it retries
         * connect and returns false.
         */
        public static boolean resolveConnectionFailure( Activity ativ,GoogleApiClient client,
                                                 ConnectionResult result, int requestCode, String fallbackErrorMessage) {

            if (result.hasResolution()) {
                try {
                    result.startResolutionForResult(ativ, requestCode);
                    return true;
                } catch (IntentSender.SendIntentException e) {
                client.connect();
                    return false;
                }
            } else {
                return false;
            }
        }


        @Override
        public void onConnected(Bundle connectionHint) {
            System.out.println("CONECTADO!");
            mInSignInFlow = false;

        }

        @Override
        public void onConnectionSuspended(int cause) {
            System.out.println("onConnectionSuspended() called. Trying to reconnect.");
            mInSignInFlow = true;
            mGoogleApiClient.connect();
        }
    }


    /**
     * Same test as the guards in the other methods, exposed for callers outside this class.
     */
    public static  boolean conectadoGS() {
        return mGoogleApiClient!=null && mGoogleApiClient.isConnected();
    }
}
