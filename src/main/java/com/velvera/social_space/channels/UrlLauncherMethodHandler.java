/*
 * Handles launchMarketUrl by reading the appPackageName argument and passing it, with the
 * activity, to PlayStoreLauncher. It replies true once that call returns.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

final class UrlLauncherMethodHandler implements MethodChannel.MethodCallHandler {

    final FlutterActivity activity;

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("launchMarketUrl".equals(call.method)) {
            try {
                Object appPackageNameArgument = call.argument("appPackageName");
                // A non-String argument fails the cast; that failure and any launch failure reach
                // the catch, which replies with the exception message as the error code.
                String appPackageName = (String) appPackageNameArgument;
                new PlayStoreLauncher().launchMarketUrl(this.activity, appPackageName);
                result.success(true);
            } catch (Exception e) {
                String message = e.getMessage();
                result.error(message, null, null);
            }
        }

    }

    UrlLauncherMethodHandler(FlutterActivity activity) {
        super();
        this.activity = activity;
    }
}
