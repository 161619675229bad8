/*
 * Wraps the AndroidX custom tabs API: it checks which known browser packages expose a custom tabs
 * service, finds the package that handles http links by default, binds to a service, preloads a
 * URL and starts a custom tab. The client and session are static, so every instance sees the same
 * connection. CustomTabsConnection sets them through the Companion once a bind completes, and the
 * launch methods and mayLaunchUrl then read the session. Both launch methods build the same styled
 * intent and differ only in whether the browser package is pinned.
 */
package com.velvera.social_space.channels;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import io.flutter.app.FlutterActivity;
import io.flutter.view.FlutterView;

import java.util.List;

public final class CustomTabsLauncher {

    /**
     * Intent action that a package's service must answer for the package to count as offering
     * custom tabs.
     */
    private final String serviceAction = "android.support.customtabs.action.CustomTabsService";
    private final String chromePackage = "com.android.chrome";
    private final String bravePackage = "com.brave.browser";
    private final String firefoxPackage = "org.mozilla.firefox";
    private final String operaPackage = "com.opera.browser";

    /**
     * Shared by all instances and written only through Companion, so a launcher created in one
     * call sees the connection made during an earlier one.
     */
    private static CustomTabsClient customTabsClient;
    private static CustomTabsSession customTabsSession;

    public static final Companion companion = new Companion();

    public final String getChromePackage() {
        return this.chromePackage;
    }

    public final String getBravePackage() {
        return this.bravePackage;
    }

    public final String getFirefoxPackage() {
        return this.firefoxPackage;
    }

    public final String getOperaPackage() {
        return this.operaPackage;
    }

    public final void bindCustomTabsService(FlutterView flutterView, String browserPackage) {
        CustomTabsClient.bindCustomTabsService(flutterView.getContext(), browserPackage, new CustomTabsConnection());
    }

    public final void mayLaunchUrl(String url) {
        // Asks the connected browser to preload the URL; the null arguments mean no extra bundle
        // and no list of other likely URLs.
        customTabsSession.mayLaunchUrl(Uri.parse(url), null, null);
    }

    // Opens the URL in a custom tab of the given browser package
    public final void launchUrl(FlutterView flutterView, FlutterActivity activity, String url, String browserPackage) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabsSession);
        builder.addDefaultShareMenuItem();
        builder.setShowTitle(true);
        // The close button shows a platform drawable, and the toolbar takes a fixed ARGB colour;
        // the long literal is narrowed to int, so its top bit becomes the sign bit.
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(activity.getResources(), android.R.drawable.ic_media_previous));
        builder.setToolbarColor((int) 4280635246L);
        builder.setStartAnimations(flutterView.getContext(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        CustomTabsIntent customTabsIntent = builder.build();
        // Pinning the package makes the tab open in that browser instead of letting the system
        // choose.
        customTabsIntent.intent.setPackage(browserPackage);
        Intent intent = customTabsIntent.intent;
        intent.setData(Uri.parse(url));
        // Launched for a result under request code 9997, the same code the default-browser variant
        // uses.
        activity.startActivityForResult(customTabsIntent.intent, 9997);
    }

    public final void launchUrlDefaultBrowser(FlutterView flutterView, FlutterActivity activity, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(customTabsSession);
        builder.addDefaultShareMenuItem();
        builder.setShowTitle(true);
        builder.setCloseButtonIcon(BitmapFactory.decodeResource(activity.getResources(), android.R.drawable.ic_media_previous));
        builder.setToolbarColor((int) 4280635246L);
        builder.setStartAnimations(flutterView.getContext(), android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        CustomTabsIntent customTabsIntent = builder.build();
        // No package is set here, so the system's default handler for the URL opens the tab.
        Intent intent = customTabsIntent.intent;
        intent.setData(Uri.parse(url));
        activity.startActivityForResult(customTabsIntent.intent, 9997);
    }

    // Resolves the package that handles plain http links by default
    public final String getDefaultBrowserPackage(FlutterActivity activity) {
        String packageName;
        PackageManager pm = activity.getPackageManager();
        // Resolves a VIEW intent for a bare http URI with MATCH_DEFAULT_ONLY, which yields the
        // activity that would open an ordinary web link.
        ResolveInfo resolveInfo = pm.resolveActivity((new Intent("android.intent.action.VIEW", Uri.parse("http://"))), PackageManager.MATCH_DEFAULT_ONLY);
        System.out.println(resolveInfo);
        ActivityInfo activityInfo = resolveInfo != null ? resolveInfo.activityInfo : null;
        System.out.println(activityInfo);
        packageName = resolveInfo != null && (activityInfo = resolveInfo.activityInfo) != null ? activityInfo.packageName : null;
        System.out.println(packageName);
        packageName = resolveInfo != null && (activityInfo = resolveInfo.activityInfo) != null ? activityInfo.packageName : null;
        // Returns an empty string when nothing resolves or the match has no activity info; the
        // prints above write the intermediate values to standard output.
        return packageName != null ? resolveInfo.activityInfo.packageName.toString() : "";
    }

    public final boolean isChromeInstalled(FlutterActivity activity) {
        PackageManager pm = activity.getPackageManager();
        Intent serviceIntent = new Intent(this.serviceAction);
        serviceIntent.setPackage(this.chromePackage);
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(serviceIntent, 0);
        // A non-empty service list means the package is installed and declares a custom tabs
        // service; the three checks below differ only in the package they query.
        return !resolveInfo.isEmpty();
    }

    public final boolean isFirefoxInstalled(FlutterActivity activity) {
        PackageManager pm = activity.getPackageManager();
        Intent serviceIntent = new Intent(this.serviceAction);
        serviceIntent.setPackage(this.firefoxPackage);
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(serviceIntent, 0);
        return !resolveInfo.isEmpty();
    }

    public final boolean isOperaInstalled(FlutterActivity activity) {
        PackageManager pm = activity.getPackageManager();
        Intent serviceIntent = new Intent(this.serviceAction);
        serviceIntent.setPackage(this.operaPackage);
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(serviceIntent, 0);
        return !resolveInfo.isEmpty();
    }

    public final boolean isBraveInstalled(FlutterActivity activity) {
        PackageManager pm = activity.getPackageManager();
        Intent serviceIntent = new Intent(this.serviceAction);
        serviceIntent.setPackage(this.bravePackage);
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(serviceIntent, 0);
        return !resolveInfo.isEmpty();
    }

    /**
     * Accessor for the static client and session, used by CustomTabsConnection; it has no session
     * getter because only the enclosing class reads the session.
     */
    public final static class Companion {
        private Companion() {
        }

        public final CustomTabsClient getClient() {
            return customTabsClient;
        }

        public final void setClient(CustomTabsClient client) {
            customTabsClient = client;
        }

        public final void setSession(CustomTabsSession session) {
            customTabsSession = session;
        }
    }
}
