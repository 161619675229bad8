/*
 * A stateless handler shared by the android_info channel. getLocale replies with the device locale
 * tag, such as en-US, and any other method name is reported as not implemented.
 */
package com.velvera.social_space.channels;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

final class LocaleCallHandler implements MethodChannel.MethodCallHandler {
    public static final LocaleCallHandler INSTANCE = new LocaleCallHandler();

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("getLocale".equals(call.method)) {
            DeviceLocale deviceLocale = new DeviceLocale();
            result.success(deviceLocale.getLocaleTag());
        } else {
            result.notImplemented();
        }

    }
}
