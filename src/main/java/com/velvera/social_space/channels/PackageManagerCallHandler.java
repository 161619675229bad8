/*
 * Dispatches package_manager calls by method name to a new PackageManagerHelper that works with
 * the stored activity. Each branch replies once: with the helper's value on success, or with an
 * error whose code is the exception message when the work throws. Unknown names get
 * notImplemented. launchApp and uninstallApp reply with whether a packageName argument was
 * present, not with whether an app opened or was removed.
 */
package com.velvera.social_space.channels;

import java.util.List;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

final class PackageManagerCallHandler implements MethodChannel.MethodCallHandler {
    /**
     * Given to every helper call as the context for package queries and for starting the launch or
     * uninstall activities.
     */
    final FlutterActivity activity;

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("getInstalledAppsPackageNames".equals(call.method)) {
            try {
                PackageManagerHelper helper = new PackageManagerHelper();
                result.success(helper.getInstalledPackageNames(this.activity));
            } catch (Exception e) {
                // The exception message becomes the error code and may be null, for example for a
                // bare NullPointerException.
                result.error(e.getMessage(), null, null);
            }
        } else if ("getAllPackagesWithLabels".equals(call.method)) {
            try {
                PackageManagerHelper helper = new PackageManagerHelper();
                result.success(helper.getPackagesWithLabels(this.activity));
            } catch (Exception e) {
                result.error(e.getMessage(), null, null);
            }
        } else if ("getAppsDetails".equals(call.method)) {
            try {
                List packageNameList = call.argument("packageNameList");
                PackageManagerHelper helper = new PackageManagerHelper();
                FlutterActivity currentActivity = this.activity;
                // A missing packageNameList becomes an exception, so the catch below replies with
                // an error instead of a list.
                if (packageNameList == null) {
                    throw new NullPointerException();
                }

                result.success(helper.getAppsDetails(currentActivity, packageNameList));
            } catch (Exception e) {
                result.error(e.getMessage(), null, null);
            }
        } else if ("launchApp".equals(call.method)) {
            try {
                String packageName = call.argument("packageName");
                // A missing packageName makes this branch do nothing and reply false.
                if (packageName != null) {
                    PackageManagerHelper helper = new PackageManagerHelper();
                    helper.launchApp(this.activity, packageName);
                }
                // A true reply only means a name was given. The helper returns quietly when the
                // package has no launch intent.
                result.success(packageName != null);
            } catch (Exception e) {
                result.error(e.getMessage(), null, null);
            }
        } else if ("uninstallApp".equals(call.method)) {
            try {
                String packageName = call.argument("packageName");
                // A missing packageName makes this branch do nothing and reply false.
                if (packageName != null) {
                    PackageManagerHelper helper = new PackageManagerHelper();
                    // This only starts the system delete flow, so the reply is sent before the
                    // user confirms or cancels.
                    helper.uninstallApp(this.activity, packageName);
                }
                result.success(packageName != null);
            } catch (Exception e) {
                result.error(e.getMessage(), null, null);
            }
        } else {
            result.notImplemented();
        }

    }

    PackageManagerCallHandler(FlutterActivity activity) {
        this.activity = activity;
    }
}
