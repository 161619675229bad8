/*
 * Answers the battery channel: a getBatteryLevel call reads the level through BatteryLevel and
 * returns it as an Integer, or an UNAVAILABLE error when the reader gives -1. Any other method
 * name is reported as not implemented.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

final class BatteryMethodHandler implements MethodChannel.MethodCallHandler {

    /**
     * Activity handed to BatteryLevel on each call; it is set once in the constructor.
     */
    final FlutterActivity activity;

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("getBatteryLevel".equals(call.method)) {
            int batteryLevel = new BatteryLevel().getBatteryLevel(this.activity);
            // -1 means the level could not be read
            if (batteryLevel != -1) {
                result.success(Integer.valueOf(batteryLevel));
            } else {
                result.error("UNAVAILABLE", "Battery level not available.", null);
            }
        } else {
            result.notImplemented();
        }
    }

    BatteryMethodHandler(FlutterActivity activity) {
        super();
        this.activity = activity;
    }
}
