/*
 * Robolectric tests of the package_manager channel, run against a shadow package manager that
 * holds two fake apps, notes and sync, plus the app itself. installApps gives only notes a
 * launcher activity. The tests can then tell the methods that list every installed package from
 * those that list only launchable ones, and check details, icons, launching and uninstalling.
 */
package com.velvera.social_space;

import static com.velvera.social_space.Reply.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PackageManagerChannelTest {
    private MainActivity activity;

    @Before
    public void installApps() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        for (String name : new String[] {"com.example.notes", "com.example.sync"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // The label is the name after the twelve-character prefix com.example., so
            // com.example.notes is labelled notes.
            info.applicationInfo.nonLocalizedLabel = name.substring(12);
            packageManager.installPackage(info);
        }
        // Only notes can be launched; sync has no launcher activity.
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A main action with the launcher category is what makes notes launchable.
        packageManager.addIntentFilterForActivity(main, launcher);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void installedAndLaunchableAppsAreListed() {
        List<String> installed = (List<String>) call(activity, "package_manager", "getInstalledAppsPackageNames").value;
        // The installed names include packages with no launcher activity, and the app's own
        // package.
        assertTrue(installed.containsAll(Arrays.asList("com.example.notes", "com.example.sync", "com.velvera.social_space")));
        Map<String, String> labels = (Map<String, String>) call(activity, "package_manager", "getAllPackagesWithLabels").value;
        assertEquals("notes", labels.get("com.example.notes"));
        assertEquals("Social Space", labels.get("com.velvera.social_space"));
        // Only launchable apps get a label, so sync is missing from the map although it is
        // installed.
        assertFalse(labels.containsKey("com.example.sync"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void appsDetailsFollowTheAskedOrderAndSkipMissingNames() {
        // A plain colour icon has no intrinsic size.
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // Giving sync an icon resource id and a drawable for it makes the channel encode a
        // drawable that has no intrinsic size.
        packageManager.getInternalMutablePackageInfo("com.example.sync").applicationInfo.icon = 1;
        packageManager.addDrawableResolution("com.example.sync", 1, new ColorDrawable(Color.RED));
        List<Map<String, Object>> details = (List<Map<String, Object>>) call(activity, "package_manager", "getAppsDetails",
                "packageNameList", Arrays.asList("com.example.sync", "com.example.missing", "com.example.notes")).value;
        // The missing package is dropped rather than given an empty entry, so three names yield
        // two details.
        assertEquals(2, details.size());
        // Entries keep the order of the asked list, so sync comes before notes.
        assertEquals("com.example.sync", details.get(0).get("package_name"));
        assertEquals("notes", details.get(1).get("label").toString());
        for (Map<String, Object> app : details) {
            byte[] icon = (byte[]) app.get("icon");
            // Every icon comes back as PNG bytes starting with the PNG signature, even the plain
            // colour drawable.
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(icon, 4));
        }
    }

    @Test
    public void appsDetailsWithoutAListIsAnError() {
        // A call without packageNameList is answered with an error, not with an empty list.
        assertEquals("error", call(activity, "package_manager", "getAppsDetails").kind);
    }

    @Test
    public void appsAreLaunchedAndUninstalled() {
        assertEquals(true, call(activity, "package_manager", "launchApp", "packageName", "com.example.notes").value);
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"),
                shadowOf(activity).getNextStartedActivity().getComponent());
        assertEquals(true, call(activity, "package_manager", "uninstallApp", "packageName", "com.example.sync").value);
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // Uninstalling starts the system delete action on a package: URI.
        assertEquals("package:com.example.sync", delete.getDataString());
        // Without a package name nothing starts, and the reply still comes.
        assertEquals(false, call(activity, "package_manager", "launchApp").value);
        assertEquals(false, call(activity, "package_manager", "uninstallApp").value);
        // Neither of the calls that answered false started anything.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
