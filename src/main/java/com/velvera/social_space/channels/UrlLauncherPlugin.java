/*
 * Builds the URL launcher method channel on the FlutterView under a fixed name and attaches a
 * UrlLauncherMethodHandler bound to the activity, so Dart calls on that name reach it.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

public final class UrlLauncherPlugin extends ChannelRegistrar {

    private final String channelName = "com.velvera.social_space/url_launcher";

    public final MethodChannel createChannel(FlutterView flutterView, FlutterActivity activity) {
        MethodChannel channel = new MethodChannel(flutterView, this.channelName);
        channel.setMethodCallHandler(new UrlLauncherMethodHandler(activity));
        return channel;
    }
}
