// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdError: an error passed to a failed-to-show callback.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
