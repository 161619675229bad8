/*
 * Exposes app usage statistics to Flutter. It checks whether this app holds usage access, opens
 * the system screen that grants it, and queries per-package usage over a millisecond time range.
 * Both queries turn each UsageStats record into a string-keyed map with the same five keys, so the
 * results cross the platform channel as plain lists of maps. The class holds no state, and each
 * call fetches its system service from the activity passed in. A caller can use hasUsageAccess to
 * check access before querying.
 */
package com.velvera.social_space.channels

import android.Manifest
import android.annotation.TargetApi
import android.app.AppOpsManager
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import io.flutter.app.FlutterActivity
import java.util.LinkedList

class UsageStatsHelper {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun hasUsageAccess(activity: FlutterActivity): Boolean {
        var appOpsManager: AppOpsManager = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager;
        // checkOpNoThrow reports a mode instead of throwing, here for this app's own uid and
        // package name.
        var mode: Int = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), activity.getPackageName());

        var granted: Boolean;
        // With the default mode the decision falls back to the permission itself
        if (mode == AppOpsManager.MODE_DEFAULT) {
            granted = (activity.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        } else {
            // Any explicit mode other than allowed, such as ignored or errored, counts as not
            // granted.
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        }

        return granted;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun openUsageAccessSettings(activity: FlutterActivity): Unit {
        // The user's choice on that screen is not reported back, so a caller re-checks with
        // hasUsageAccess after returning.
        activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun queryAggregatedUsageStats(activity: FlutterActivity, beginTime: Long, endTime: Long):
        MutableList<HashMap<String, Any>> {
        var mUsageStatsManager: UsageStatsManager =
                activity.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager;
        // Records are merged into one entry per package, keyed by package name, so the loop below
        // yields at most one map per package.
        var aggStats: MutableMap<String, UsageStats> =
                mUsageStatsManager.queryAndAggregateUsageStats(beginTime, endTime);

        var ret: MutableList<HashMap<String, Any>> = LinkedList<HashMap<String, Any>>();

        for ( usageStats in aggStats.values ) {
            var map: HashMap<String, Any> = HashMap<String, Any>();
            // The three timestamp values are milliseconds since the epoch, stored as Long.
            map["PackageName"] = usageStats.getPackageName();
            map["FirstTimeStamp"] = usageStats.getFirstTimeStamp();
            map["LastTimeStamp"] = usageStats.getLastTimeStamp();
            map["LastTimeUsed"] = usageStats.getLastTimeUsed();
            // Foreground time is a duration in milliseconds, summed over the queried range.
            map["TotalTimeInForeground"] = usageStats.getTotalTimeInForeground();

            ret.add(map);
        }

        // The returned list is a new LinkedList that holds the same map references as ret.
        var ret1: MutableList<HashMap<String, Any>> = LinkedList<HashMap<String, Any>>();
        ret1.addAll(ret);
        return ret1;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun queryBestUsageStats(activity: FlutterActivity, beginTime: Long, endTime: Long):
            MutableList<HashMap<String, Any>> {
        var mUsageStatsManager: UsageStatsManager =
                activity.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager;

        // With INTERVAL_BEST the system chooses the bucket size for the range. One package can
        // therefore appear in several entries, one per bucket, unlike the aggregated query above.
        var usageStatsList: MutableList<UsageStats> =
                mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);

        var ret: MutableList<HashMap<String, Any>> = LinkedList<HashMap<String, Any>>();

        for ( usageStats in usageStatsList ) {
            var map: HashMap<String, Any> = HashMap<String, Any>();
            map["PackageName"] = usageStats.getPackageName();
            map["FirstTimeStamp"] = usageStats.getFirstTimeStamp();
            map["LastTimeStamp"] = usageStats.getLastTimeStamp();
            map["LastTimeUsed"] = usageStats.getLastTimeUsed();
            map["TotalTimeInForeground"] = usageStats.getTotalTimeInForeground();

            ret.add(map);
        }

        var ret1: MutableList<HashMap<String, Any>> = LinkedList<HashMap<String, Any>>();
        ret1.addAll(ret);
        return ret1;
    }


}
