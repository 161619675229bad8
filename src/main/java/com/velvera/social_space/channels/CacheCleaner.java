/*
 * Helpers for the cache channel: one deletes the app's cache directory tree, and the other writes
 * the WebView cookie store to disk using whichever API the running platform level offers.
 */
package com.velvera.social_space.channels;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import io.flutter.app.FlutterActivity;

import java.io.File;

import kotlin.io.FilesKt;

public final class CacheCleaner {

    public void clearAppCache(FlutterActivity activity) {
        File cacheDir = activity.getApplicationContext().getCacheDir();
        // Kotlin's deleteRecursively removes the directory itself as well as its contents; its
        // boolean outcome is not checked.
        FilesKt.deleteRecursively(cacheDir);
    }

    public void flushCookies(FlutterActivity activity) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            // Older platforms persist cookies through CookieSyncManager
            CookieSyncManager.createInstance(activity.getApplicationContext());
            CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
            cookieSyncManager.sync();
        }
    }
}
