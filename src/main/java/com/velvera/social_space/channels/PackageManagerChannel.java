/*
 * Opens the package_manager method channel on the given Flutter view and installs a handler that
 * keeps the passed activity for all later calls on that channel.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

public final class PackageManagerChannel extends ChannelRegistrar {
    private final String channelName = "com.velvera.social_space/package_manager";

    public final MethodChannel registerChannel(FlutterView flutterView, FlutterActivity activity) {
        MethodChannel channel = new MethodChannel(flutterView, this.channelName);
        channel.setMethodCallHandler(new PackageManagerCallHandler(activity));
        return channel;
    }
}
