/*
 * Builds the cache manager method channel on the FlutterView under a fixed name and attaches a
 * CacheMethodHandler bound to the activity, which clears the cache or flushes cookies on request.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

public final class CacheManagerPlugin extends ChannelRegistrar {

    private final String channelName = "com.velvera.social_space/cache_manager";

    public final MethodChannel createChannel(FlutterView flutterView, FlutterActivity activity) {
        MethodChannel channel = new MethodChannel(flutterView, this.channelName);
        channel.setMethodCallHandler(new CacheMethodHandler(activity));
        return channel;
    }
}
