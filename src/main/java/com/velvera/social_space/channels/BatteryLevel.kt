/*
 * Reports the device's battery charge as a whole percentage for the given activity, using a
 * separate code path per Android release so that older devices still return a value.
 */
package com.velvera.social_space.channels

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import io.flutter.app.FlutterActivity

class BatteryLevel {
    fun getBatteryLevel(activity: FlutterActivity): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var bm: BatteryManager = activity.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // The capacity property is already a 0–100 percentage, so it is returned unchanged.
            var batteryLevel: Int = bm!!.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            return batteryLevel
        } else {
            // Before API 21 the level is read from the sticky battery broadcast
            var intent = ContextWrapper(activity.getApplicationContext())
                    .registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            // Multiplying before the integer division keeps precision: level 45 on scale 50 gives
            // 4500 / 50 = 90, whereas dividing first would truncate 45 / 50 to 0.
            var batteryLevel = intent!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            return batteryLevel
        }
    }
}
