/*
 * Serves the custom tab channel: it reports which of four known browser packages offer a custom
 * tabs service, looks up the default browser, warms up a connection, preloads a URL and opens URLs
 * in a custom tab. Each branch creates a fresh CustomTabsLauncher, and all of them share one
 * connection because the client and session live in that class's static fields, so init must run
 * before mayLaunchUrl or a launch can use a session. The two launch branches do not reply at once;
 * they park the Result in the owning CustomTabLauncherPlugin so that its sendResult can reply
 * later. A failure in any branch becomes an error whose code is the exception message.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import java.util.HashMap;

final class BrowserMethodHandler implements MethodChannel.MethodCallHandler {

    /**
     * Owner of the pending Result slot that the launch branches fill.
     */
    final CustomTabLauncherPlugin plugin;
    final FlutterActivity activity;
    final FlutterView flutterView;

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("getSupportedBrowsers".equals(call.method)) {
            try {
                CustomTabsLauncher customTabsLauncher = new CustomTabsLauncher();
                // Maps each package name to whether a custom tabs service was found in it. For
                // example, a device with only one of the four gives one true entry and three false
                // entries.
                HashMap browsers = new HashMap();
                browsers.put(customTabsLauncher.getBravePackage(), new CustomTabsLauncher().isBraveInstalled(this.activity));
                browsers.put(customTabsLauncher.getChromePackage(), new CustomTabsLauncher().isChromeInstalled(this.activity));
                browsers.put(customTabsLauncher.getFirefoxPackage(), new CustomTabsLauncher().isFirefoxInstalled(this.activity));
                browsers.put(customTabsLauncher.getOperaPackage(), new CustomTabsLauncher().isOperaInstalled(this.activity));
                result.success(browsers);
            } catch (Exception e) {
                String message = e.getMessage();
                result.error(message, null, null);
            }
        } else if ("getDefaultBrowser".equals(call.method)) {
            try {
                result.success(new CustomTabsLauncher().getDefaultBrowserPackage(this.activity));
            } catch (Exception e) {
                String message = e.getMessage();
                result.error(message, null, null);
            }
        } else if ("launchUrl".equals(call.method)) {
            try {
                // The result is answered later through the plugin
                CustomTabLauncherPlugin.setPendingResult(this.plugin, result);
                // Arguments arrive untyped, and a non-String value makes the cast throw; the catch
                // turns that into an error reply.
                Object browserArgument = call.argument("browser");
                String browser = (String) browserArgument;
                Object urlArgument = call.argument("url");
                String url = (String) urlArgument;
                new CustomTabsLauncher().launchUrl(this.flutterView, this.activity, url, browser);
            } catch (Exception e) {
                String message = e.getMessage();
                result.error(message, null, null);
            }
        } else if ("launchUrlDefaultBrowser".equals(call.method)) {
            try {
                CustomTabLauncherPlugin.setPendingResult(this.plugin, result);
                Object urlArgument = call.argument("url");
                String url = (String) urlArgument;
                new CustomTabsLauncher().launchUrlDefaultBrowser(this.flutterView, this.activity, url);
            } catch (Exception e) {
                String message = e.getMessage();
                result.error(message, null, null);
            }
        } else if ("init".equals(call.method)) {
            try {
                Object browserArgument = call.argument("browser");
                String browser = (String) browserArgument;
                // Binding is asynchronous: the client and session are stored only when
                // CustomTabsConnection is called back, so success here only means the bind was
                // requested.
                new CustomTabsLauncher().bindCustomTabsService(this.flutterView, browser);
                result.success(true);
            } catch (Exception e) {
                String message = e.getMessage();
                result.error(message, null, null);
            }
        } else if ("mayLaunchUrl".equals(call.method)) {
            try {
                Object urlArgument = call.argument("url");
                String url = (String) urlArgument;
                new CustomTabsLauncher().mayLaunchUrl(url);
                result.success(true);
            } catch (Exception e) {
                String message = e.getMessage();
                result.error(message, null, null);
            }
        }
    }

    BrowserMethodHandler(CustomTabLauncherPlugin plugin, FlutterActivity activity, FlutterView flutterView) {
        super();
        this.plugin = plugin;
        this.activity = activity;
        this.flutterView = flutterView;
    }
}
