/*
 * Sets up the Flutter host activity. After the base setup it starts the mobile ads SDK, registers
 * the generated plugins, and binds seven native method channels to the activity's Flutter view,
 * each one newly created and given the activity. Only the custom-tab channel object is kept in a
 * field, because onActivityResult forwards it the result code for request code 9997. Every other
 * result goes to the base class.
 */
package com.velvera.social_space;

import android.content.Intent;
import android.os.Bundle;

import com.velvera.social_space.channels.AndroidInfoChannel;
import com.velvera.social_space.channels.BatteryPlugin;
import com.velvera.social_space.channels.CacheManagerPlugin;
import com.velvera.social_space.channels.CustomTabLauncherPlugin;
import com.velvera.social_space.channels.PackageManagerChannel;
import com.velvera.social_space.channels.UrlLauncherPlugin;
import com.velvera.social_space.channels.UsageStatsPlugin;
import com.google.android.gms.ads.MobileAds;

import io.flutter.app.FlutterActivity;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.view.FlutterView;

public final class MainActivity extends FlutterActivity {
    /**
     * Kept beyond onCreate so a later result for request code 9997 can reach the same plugin
     * instance that owns the channel. It stays null until onCreate has run.
     */
    private CustomTabLauncherPlugin activityResultHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start-up completion goes to a listener that ignores it, so nothing here waits for the
        // ads SDK.
        MobileAds.initialize(this, NoOpAdListener.INSTANCE);
        GeneratedPluginRegistrant.registerWith(this);

        BatteryPlugin batteryPlugin = new BatteryPlugin();
        FlutterView flutterView = this.getFlutterView();
        batteryPlugin.createChannel(flutterView, this);

        UsageStatsPlugin usageStatsPlugin = new UsageStatsPlugin();
        flutterView = this.getFlutterView();
        usageStatsPlugin.createChannel(flutterView, this);

        PackageManagerChannel packageManagerChannel = new PackageManagerChannel();
        flutterView = this.getFlutterView();
        packageManagerChannel.registerChannel(flutterView, this);

        UrlLauncherPlugin urlLauncherPlugin = new UrlLauncherPlugin();
        flutterView = this.getFlutterView();
        urlLauncherPlugin.createChannel(flutterView, this);

        AndroidInfoChannel androidInfoChannel = new AndroidInfoChannel();
        flutterView = this.getFlutterView();
        androidInfoChannel.registerChannel(flutterView, this);

        CacheManagerPlugin cacheManagerPlugin = new CacheManagerPlugin();
        flutterView = this.getFlutterView();
        cacheManagerPlugin.createChannel(flutterView, this);

        this.activityResultHandler = new CustomTabLauncherPlugin();
        CustomTabLauncherPlugin handler;
        if ((handler = this.activityResultHandler) != null) {
            flutterView = this.getFlutterView();
            handler.createChannel(flutterView, this);
        }

    }

    /**
     * Only the result code is forwarded, boxed as an Integer; the returned Intent data is not
     * passed on for this request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9997) {
            // An exception thrown while forwarding is caught and dropped, so it does not propagate
            // out of onActivityResult.
            try {
                CustomTabLauncherPlugin handler = this.activityResultHandler;
                if (handler != null) {
                    handler.sendResult(Integer.valueOf(resultCode));
                }
            } catch (Exception ignored) {
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
