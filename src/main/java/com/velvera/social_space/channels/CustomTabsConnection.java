/*
 * Receives the callbacks for the service bind started by CustomTabsLauncher.bindCustomTabsService.
 * It records the connected client, plus a fresh session, in CustomTabsLauncher's shared static
 * state.
 */
package com.velvera.social_space.channels;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

public final class CustomTabsConnection extends CustomTabsServiceConnection {

    CustomTabsConnection() {
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        CustomTabsLauncher.companion.setClient(client);
        CustomTabsClient connectedClient = CustomTabsLauncher.companion.getClient();
        // Warms up the browser before opening the session that later launches and mayLaunchUrl
        // reuse.
        connectedClient.warmup(0L);
        CustomTabsLauncher.Companion launcherCompanion = CustomTabsLauncher.companion;
        CustomTabsClient sessionClient = CustomTabsLauncher.companion.getClient();
        launcherCompanion.setSession(sessionClient.newSession(new CustomTabsCallback()));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the client is cleared; the session stored earlier stays in place.
        CustomTabsLauncher.companion.setClient(null);
    }
}
