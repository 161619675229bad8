/*
 * Opens the Play Store details page for a package by starting a view intent on a market: URI built
 * from the package name.
 */
package com.velvera.social_space.channels;

import android.content.Intent;
import android.net.Uri;

import io.flutter.app.FlutterActivity;

public final class PlayStoreLauncher {

    // Opens the store page of the given package
    public final void launchMarketUrl(FlutterActivity activity, String appPackageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
    }
}
