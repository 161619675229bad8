/*
 * Routes clearAppCache and flushCookies calls to a new CacheCleaner. It replies true once the work
 * returns, or sends an error whose code is the exception message.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

final class CacheMethodHandler implements MethodChannel.MethodCallHandler {

    /**
     * Activity whose context locates the cache directory and, on older platforms, initialises
     * CookieSyncManager.
     */
    final FlutterActivity activity;

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("clearAppCache".equals(call.method)) {
            try {
                (new CacheCleaner()).clearAppCache(activity);
                result.success(true);
            } catch (Exception e) {
                String message = e.getMessage();
                result.error(message, null, null);
            }
        } else if ("flushCookies".equals(call.method)) {
            try {
                (new CacheCleaner()).flushCookies(activity);
                result.success(true);
            } catch (Exception e) {
                String message = e.getMessage();
                result.error(message, null, null);
            }
        }
    }

    CacheMethodHandler(FlutterActivity activity) {
        super();
        this.activity = activity;
    }
}
