/*
 * Builds Android intents that share the game as text with a store link, or open its store page.
 */
package com.cysalia.marcelo.voxelroad.menus.adaux;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;

public class OtherStuff {

    public static String subject = "Get "+GameConfigs.gamename;
    public static String message = "Check this free game for Android: "+GameConfigs.gamename+"!";

    /**
     * The text is the message, then the platform line separator, then a store link built from the
     * app's package name, sent through a chooser.
     */
    public static void share(Activity activity) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,subject);
        String newLine = System.getProperty("line.separator");
        String addsToShare = newLine+"http://play.google.com/store/apps/details?id="+activity.getPackageName();
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, message+addsToShare);
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Returns false when no installed app handles the market scheme, leaving any fallback to the
     * caller.
     */
    public static boolean rate(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(marketIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
