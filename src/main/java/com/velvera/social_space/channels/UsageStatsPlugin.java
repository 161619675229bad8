/*
 * Builds the usage stats method channel on the FlutterView and attaches a UsageStatsMethodHandler
 * bound to the activity. The channel name is fixed in the constructor rather than at the field.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

public final class UsageStatsPlugin extends ChannelRegistrar {

    private final String channelName;

    public UsageStatsPlugin() {
        this.channelName = "com.velvera.social_space/usage_stats";
    }

    public final MethodChannel createChannel(FlutterView flutterView, FlutterActivity activity) {
        MethodChannel channel = new MethodChannel(flutterView, this.channelName);
        channel.setMethodCallHandler(new UsageStatsMethodHandler(activity));
        return channel;
    }
}
