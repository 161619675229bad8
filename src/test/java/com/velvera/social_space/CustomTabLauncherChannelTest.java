/*
 * Robolectric tests of the custom_tab_launcher channel. They detect browsers through the shadow
 * package manager, bind to a fake custom tabs service for init and mayLaunchUrl, and launch tabs
 * for a result that comes back to the caller. The launcher's session is static, so startApp clears
 * it before building the activity; otherwise a session made by one test would let mayLaunchUrl
 * succeed in another.
 */
package com.velvera.social_space;

import static com.velvera.social_space.Reply.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSessionToken;

import com.velvera.social_space.channels.CustomTabsLauncher;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class CustomTabLauncherChannelTest {
    private static final String FIREFOX = "org.mozilla.firefox";
    private MainActivity activity;

    /**
     * Plays a browser's custom tabs service.
     */
    public static class BrowserService extends CustomTabsService {
        /**
         * Flags passed to warmup. The value stays -1 until warmup runs, so newSession can tell
         * whether warmup came first.
         */
        long warmedUp = -1;
        /**
         * True only when newSession ran after warmup was called with flags 0.
         */
        boolean sessionMade;
        /**
         * The last URL hinted through mayLaunchUrl, checked after the channel call.
         */
        Uri likelyUrl;

        @Override
        protected boolean warmup(long flags) {
            warmedUp = flags;
            return true;
        }

        @Override
        protected boolean newSession(CustomTabsSessionToken sessionToken) {
            sessionMade = warmedUp == 0;
            return true;
        }

        @Override
        protected boolean mayLaunchUrl(CustomTabsSessionToken sessionToken, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
            likelyUrl = url;
            return true;
        }

        /**
         * The remaining callbacks are required by CustomTabsService but unused by these tests, so
         * they return neutral values.
         */
        @Override
        protected Bundle extraCommand(String commandName, Bundle args) {
            return null;
        }

        @Override
        protected boolean updateVisuals(CustomTabsSessionToken sessionToken, Bundle bundle) {
            return false;
        }

        @Override
        protected boolean requestPostMessageChannel(CustomTabsSessionToken sessionToken, Uri postMessageOrigin) {
            return false;
        }

        @Override
        protected int postMessage(CustomTabsSessionToken sessionToken, String message, Bundle extras) {
            return 0;
        }

        @Override
        protected boolean validateRelationship(CustomTabsSessionToken sessionToken, int relation, Uri origin, Bundle extras) {
            return false;
        }

        @Override
        protected boolean receiveFile(CustomTabsSessionToken sessionToken, Uri uri, int purpose, Bundle extras) {
            return false;
        }
    }

    @Before
    public void startApp() {
        // The session is static in the app; each test starts without one.
        CustomTabsLauncher.companion.setSession(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void supportedAndDefaultBrowsersAreFound() {
        // Before any browser is registered with the shadow package manager, the default browser
        // comes back as an empty string.
        assertEquals("", call(activity, "custom_tab_launcher", "getDefaultBrowser").value);
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName service = new ComponentName(FIREFOX, FIREFOX + ".CustomTabs");
        // A service that answers the custom tabs connection action is what marks Firefox as
        // supporting custom tabs.
        packageManager.addServiceIfNotPresent(service);
        packageManager.addIntentFilterForService(service, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
        // Chrome is there as a browser, but without the service.
        ComponentName chrome = new ComponentName("com.android.chrome", "com.android.chrome.Main");
        packageManager.addActivityIfNotPresent(chrome);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        // A default-category view filter for http makes Chrome resolve as the handler for web
        // links.
        packageManager.addIntentFilterForActivity(chrome, web);

        Map<String, Boolean> browsers = (Map<String, Boolean>) call(activity, "custom_tab_launcher", "getSupportedBrowsers").value;
        assertEquals(true, browsers.get(FIREFOX));
        assertEquals(false, browsers.get("com.android.chrome"));
        assertEquals(false, browsers.get("com.brave.browser"));
        // The map has four entries, one per browser package the launcher asks about, each true or
        // false; Brave is listed as false though nothing registers it.
        assertEquals(4, browsers.size());
        // Chrome is the default because it handles the http view intent, even without the custom
        // tabs service.
        assertEquals("com.android.chrome", call(activity, "custom_tab_launcher", "getDefaultBrowser").value);
    }

    @Test
    public void initMakesASessionAfterWarmUpForMayLaunchUrl() {
        BrowserService browser = Robolectric.buildService(BrowserService.class).create().get();
        // Binding to this Firefox component now yields the fake service's binder, so init talks to
        // BrowserService directly.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(FIREFOX, "CustomTabs"), browser.onBind(new Intent()));
        assertEquals(true, call(activity, "custom_tab_launcher", "init", "browser", FIREFOX).value);
        // sessionMade shows that init warmed the browser up with flags 0 before it asked for a
        // session.
        assertTrue(browser.sessionMade);
        assertEquals(true, call(activity, "custom_tab_launcher", "mayLaunchUrl", "url", "https://example.org/a").value);
        // The URL reaches the service as a parsed Uri, through the session that init made.
        assertEquals(Uri.parse("https://example.org/a"), browser.likelyUrl);
    }

    @Test
    public void mayLaunchUrlBeforeASessionIsAnError() {
        // startApp cleared the session, so there is nothing to send the hint through and the call
        // is answered with an error.
        assertEquals("error", call(activity, "custom_tab_launcher", "mayLaunchUrl", "url", "https://example.org").kind);
    }

    @Test
    public void launchedTabRepliesWithItsResultCode() {
        Reply reply = call(activity, "custom_tab_launcher", "launchUrl", "url", "https://example.org", "browser", FIREFOX);
        // No reply yet: launchUrl answers only once the started tab returns its result.
        assertNull(reply.kind);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The tab is started for result with request code 9997, and that code is how its result is
        // matched back to the pending reply.
        assertEquals(9997, started.requestCode);
        assertEquals(Uri.parse("https://example.org"), started.intent.getData());
        assertEquals(FIREFOX, started.intent.getPackage());
        // The session extra is what makes the intent a custom tabs intent bound to the launcher's
        // session.
        assertTrue(started.intent.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // Delivering a result, as Android does when the tab closes, completes the pending reply.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // The reply's value is the result code itself, here RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, reply.value);
    }

    @Test
    public void defaultBrowserTabLeavesThePackageOpenAndOtherRequestCodesAreNotItsReply() {
        Reply reply = call(activity, "custom_tab_launcher", "launchUrlDefaultBrowser", "url", "https://example.org");
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // No package is set, so Android chooses the default browser for the view intent.
        assertNull(started.intent.getPackage());
        assertEquals(Uri.parse("https://example.org"), started.intent.getData());
        // A result for request code 5 belongs to another screen and must not complete the tab's
        // pending reply.
        activity.startActivityForResult(new Intent("other"), 5);
        shadowOf(activity).receiveResult(new Intent("other"), Activity.RESULT_OK, null);
        assertNull(reply.kind);
    }
}
