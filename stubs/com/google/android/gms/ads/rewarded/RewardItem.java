// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardItem: the (empty) reward handed to the earned-reward listener.
package com.google.android.gms.ads.rewarded;

/**
 * Unlike the real interface, this has no getAmount or getType.
 */
public interface RewardItem {
}
