/*
 * Opens the android_info method channel on the given Flutter view and hands its calls to the
 * shared locale handler; the activity argument is not used.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

public final class AndroidInfoChannel extends ChannelRegistrar {
    private final String channelName = "com.velvera.social_space/android_info";

    public final MethodChannel registerChannel(FlutterView flutterView, FlutterActivity activity) {
        MethodChannel channel = new MethodChannel(flutterView, this.channelName);
        channel.setMethodCallHandler(LocaleCallHandler.INSTANCE);
        return channel;
    }
}
