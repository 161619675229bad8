// Stand-in for the ads SDK (not served here): the status handed to the listener; the project
// reads none of it.
package com.google.android.gms.ads.initialization;

/**
 * Lacks getAdapterStatusMap.
 */
public interface InitializationStatus {
}
