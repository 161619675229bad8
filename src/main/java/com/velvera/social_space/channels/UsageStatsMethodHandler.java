/*
 * Serves the usage stats channel. Two query methods read a time window from the call and return
 * the lists that UsageStatsHelper builds for it, and two more check usage access or open the
 * settings screen where access is granted. An empty query result is reported as an UNAVAILABLE
 * error rather than as an empty list. Unknown method names are answered as not implemented.
 */
package com.velvera.social_space.channels;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

final class UsageStatsMethodHandler implements MethodChannel.MethodCallHandler {

    /**
     * Activity passed to every UsageStatsHelper call for its context.
     */
    final FlutterActivity activity;

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("getAggregatedUsageStats".equals(call.method)) {
            Object beginTime = call.argument("beginTime");
            // Parsing the toString form accepts whichever numeric type the channel delivered. For
            // example, an Integer 1000 and a Long 1000 both become 1000L.
            long begin = Long.parseLong(beginTime.toString());
            Object endTime = call.argument("endTime");
            long end = Long.parseLong(endTime.toString());
            List aggregatedUsageStats = (new UsageStatsHelper()).queryAggregatedUsageStats(this.activity, begin, end);
            // An empty list usually means usage access was not granted
            if (!aggregatedUsageStats.isEmpty()) {
                result.success(aggregatedUsageStats);
            } else {
                result.error("UNAVAILABLE", "The user may not allow the access to apps usage. .", null);
            }
        } else if ("getUsageStats".equals(call.method)) {
            Object beginTime = call.argument("beginTime");
            long begin = Long.parseLong(beginTime.toString());
            Object endTime = call.argument("endTime");
            long end = Long.parseLong(endTime.toString());
            List bestUsageStats = (new UsageStatsHelper()).queryBestUsageStats(this.activity, begin, end);
            if (!bestUsageStats.isEmpty()) {
                result.success(bestUsageStats);
            } else {
                result.error("UNAVAILABLE", "The user may not allow the access to apps usage. .", null);
            }
        } else if ("hasGrantForUsageStats".equals(call.method)) {
            // The permission check and the settings launch are wrapped, so any exception becomes
            // an UNAVAILABLE error carrying its message.
            try {
                boolean hasUsageAccess = (new UsageStatsHelper()).hasUsageAccess(this.activity);
                result.success(hasUsageAccess);
            } catch (Exception e) {
                String message = e.getMessage();
                result.error("UNAVAILABLE", message, null);
            }
        } else if ("openSettingsForGrant".equals(call.method)) {
            try {
                (new UsageStatsHelper()).openUsageAccessSettings(this.activity);
                result.success(true);
            } catch (Exception e) {
                String message = e.getMessage();
                result.error("UNAVAILABLE", message, null);
            }
        } else {
            result.notImplemented();
        }
    }

    UsageStatsMethodHandler(FlutterActivity activity) {
        super();
        this.activity = activity;
    }
}
