// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult: a failed connection with an error code and no resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** No sign-in UI exists here, so a failure never has a resolution. */
    public boolean hasResolution() {
        // The real class answers true when it holds a resolution PendingIntent.
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution");
    }
}
