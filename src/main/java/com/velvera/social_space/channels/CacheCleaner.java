package com.velvera.social_space.channels;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import io.flutter.app.a_2;

import java.io.File;

public final class CacheCleaner {

    public void clearAppCache(a_2 activity) {
        File cacheDir = activity.getApplicationContext().getCacheDir();
        e.b.g.b(cacheDir);
    }

    public void flushCookies(a_2 activity) {
        CookieManager cookieManager = CookieManager.getInstance();
        // flush() exists only from API 21. Below that, the sync manager must be created before
        // getInstance can return it.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            // Older platforms persist cookies through CookieSyncManager
            CookieSyncManager.createInstance(activity.getApplicationContext());
            CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
            cookieSyncManager.sync();
        }
    }
}
