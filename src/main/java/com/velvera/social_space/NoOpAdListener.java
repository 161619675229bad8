/*
 * A single shared listener for ads start-up that ignores the reported status; the private
 * constructor leaves INSTANCE as its only object.
 */
package com.velvera.social_space;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class NoOpAdListener implements OnInitializationCompleteListener {
    public static final NoOpAdListener INSTANCE;

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }

    private NoOpAdListener() {
    }

    static {
        INSTANCE = new NoOpAdListener();
    }
}
