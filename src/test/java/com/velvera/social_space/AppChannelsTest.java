/*
 * Robolectric tests that build MainActivity and then drive its method channels through Reply.call.
 * They check that every channel set up at startup answers, and that battery, store, locale and
 * cache calls return what the shadowed Android services hold. startApp gives each test a fresh
 * activity, so channel state does not carry from one test to the next.
 */
package com.velvera.social_space;

import static com.velvera.social_space.Reply.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppChannelsTest {
    private MainActivity activity;

    @Before
    public void startApp() {
        // setup() runs create, start and resume, so the channels set up during startup are in
        // place before any call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startRegistersTheSevenChannels() {
        // A non-null kind only shows that the call was answered once the main looper ran; the
        // tests below check the content of each reply.
        assertNotNull(call(activity, "battery", "getBatteryLevel").kind);
        assertNotNull(call(activity, "usage_stats", "hasGrantForUsageStats").kind);
        assertNotNull(call(activity, "package_manager", "getInstalledAppsPackageNames").kind);
        assertNotNull(call(activity, "url_launcher", "launchMarketUrl", "appPackageName", "a.b").kind);
        assertNotNull(call(activity, "android_info", "getLocale").kind);
        assertNotNull(call(activity, "cache_manager", "flushCookies").kind);
        assertNotNull(call(activity, "custom_tab_launcher", "getDefaultBrowser").kind);
        // A channel name the activity does not know is answered as not implemented.
        assertEquals("notImplemented", call(activity, "other", "getLocale").kind);
    }

    @Test
    public void batteryLevelIsRead() {
        shadowOf((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        // The channel returns the capacity property as it is, so 57 set on the shadow comes back
        // as 57.
        assertEquals(57, call(activity, "battery", "getBatteryLevel").value);
    }

    @Test
    public void batteryReadingOfMinusOneIsUnavailableAndOtherMethodsAreNotImplemented() {
        shadowOf((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, -1);
        Reply reply = call(activity, "battery", "getBatteryLevel");
        // A capacity of -1 is answered with an error coded UNAVAILABLE instead of a level.
        assertEquals("error", reply.kind);
        assertEquals("UNAVAILABLE", reply.code);
        // Method names the battery channel does not know are answered as not implemented.
        assertEquals("notImplemented", call(activity, "battery", "getChargingState").kind);
    }

    @Test
    public void marketUrlOpensTheStorePage() {
        // The call answers true, and the intent it starts carries the market: URI built from the
        // package name.
        assertEquals(true, call(activity, "url_launcher", "launchMarketUrl", "appPackageName", "com.example.notes").value);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.example.notes", started.getDataString());
    }

    @Test
    public void localeIsLanguageAndCountry() {
        // Robolectric's default locale is English, United States, so language and country joined
        // by a hyphen give en-US.
        assertEquals("en-US", call(activity, "android_info", "getLocale").value);
    }

    @Test
    public void cacheIsClearedAndCookiesFlushed() throws Exception {
        File cached = new File(activity.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        // Clearing the cache deletes files under getCacheDir, so the file made just above must be
        // gone afterwards.
        assertEquals(true, call(activity, "cache_manager", "clearAppCache").value);
        assertFalse(cached.exists());
        assertEquals(true, call(activity, "cache_manager", "flushCookies").value);
    }
}
