/*
 * Builds the battery method channel on the given FlutterView under a fixed name and attaches a
 * BatteryMethodHandler bound to the activity, so Dart calls on that name reach the handler.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

public final class BatteryPlugin extends ChannelRegistrar {

    private final String channelName = "com.velvera.social_space/battery";

    public final MethodChannel createChannel(FlutterView flutterView, FlutterActivity activity) {
        MethodChannel channel = new MethodChannel(flutterView, this.channelName);
        channel.setMethodCallHandler(new BatteryMethodHandler(activity));
        return channel;
    }
}
