// Stand-in for the ads SDK (not served here): called once the ads stand-in has "initialized".
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
