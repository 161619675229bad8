/*
 * Creates the custom tab channel and holds the single Result that a launch leaves open.
 * BrowserMethodHandler stores that Result through setPendingResult, and sendResult later completes
 * it with any value; a newer launch overwrites an older one.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

public final class CustomTabLauncherPlugin extends ChannelRegistrar {

    private MethodChannel.Result pendingResult;
    private final String channelName = "com.velvera.social_space/custom_tab_launcher";

    /**
     * Does nothing when no launch has stored a Result yet.
     */
    public final void sendResult(Object result) {
        MethodChannel.Result pending = this.pendingResult;
        if (pending != null) {
            pending.success(result);
        }
    }

    public final MethodChannel createChannel(FlutterView flutterView, FlutterActivity activity) {
        MethodChannel channel = new MethodChannel(flutterView, this.channelName);
        channel.setMethodCallHandler(new BrowserMethodHandler(this, activity, flutterView));
        return channel;
    }

    public static final void setPendingResult(CustomTabLauncherPlugin plugin, MethodChannel.Result result) {
        plugin.pendingResult = result;
    }
}
