// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus: the (empty) status given on completion.
package com.google.android.gms.ads.initialization;

/**
 * The real interface also has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
