/*
 * Robolectric tests of the usage_stats channel. The grant check reads the usage stats app op mode
 * and, in default mode, the PACKAGE_USAGE_STATS permission. The stats methods return shadow usage
 * records as maps keyed by field name.
 */
package com.velvera.social_space;

import static com.velvera.social_space.Reply.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class UsageStatsChannelTest {
    private MainActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Sets the usage stats app op for this app's uid and package, which is what
     * hasGrantForUsageStats reads.
     */
    private void setUsageMode(int mode) {
        ShadowAppOpsManager appOps = shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE));
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), mode);
    }

    @Test
    public void grantIsReadAndSettingsOpen() {
        setUsageMode(AppOpsManager.MODE_ALLOWED);
        assertEquals(true, call(activity, "usage_stats", "hasGrantForUsageStats").value);
        assertEquals(true, call(activity, "usage_stats", "openSettingsForGrant").value);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void grantFallsBackToThePermissionOnlyInDefaultMode() {
        // In default mode the app op decides nothing, so the answer follows the permission: false
        // before it is granted, true after.
        setUsageMode(AppOpsManager.MODE_DEFAULT);
        assertEquals(false, call(activity, "usage_stats", "hasGrantForUsageStats").value);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
        assertEquals(true, call(activity, "usage_stats", "hasGrantForUsageStats").value);
        // An explicit ignored mode wins over the granted permission.
        setUsageMode(AppOpsManager.MODE_IGNORED);
        assertEquals(false, call(activity, "usage_stats", "hasGrantForUsageStats").value);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void usageStatsAreListedAsMaps() {
        shadowOf((UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName("com.example.notes").setFirstTimeStamp(1000)
                        .setLastTimeStamp(9000).setLastTimeUsed(8000).setTotalTimeInForeground(700).build());
        for (String method : new String[] {"getUsageStats", "getAggregatedUsageStats"}) {
            // The range 0 to 5000000000 ms covers the record's stamps 1000 to 9000, so both
            // methods return it first.
            Reply reply = call(activity, "usage_stats", method, "beginTime", 0, "endTime", 5000000000L);
            Map<String, Object> stats = ((List<Map<String, Object>>) reply.value).get(0);
            assertEquals(method, "com.example.notes", stats.get("PackageName"));
            // Times come back as Long values, so the expected numbers are long literals.
            assertEquals(method, 700L, stats.get("TotalTimeInForeground"));
            assertEquals(method, 8000L, stats.get("LastTimeUsed"));
        }
    }

    @Test
    public void noUsageStatsIsUnavailable() {
        // With no usage records in the range, the call is answered with an UNAVAILABLE error
        // rather than an empty list.
        Reply reply = call(activity, "usage_stats", "getUsageStats", "beginTime", 0, "endTime", 10);
        assertEquals("error", reply.kind);
        assertEquals("UNAVAILABLE", reply.code);
    }
}
