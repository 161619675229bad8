package com.velvera.social_space.channels;

import android.content.ComponentName;

public final class CustomTabsConnection extends b.c.a.k {

    CustomTabsConnection() {
    }

    @Override
    public void a(ComponentName name, b.c.a.h client) {
        CustomTabsLauncher.companion.setClient(client);
        b.c.a.h connectedClient = CustomTabsLauncher.companion.getClient();
        connectedClient.a(0L);
        CustomTabsLauncher.Companion launcherCompanion = CustomTabsLauncher.companion;
        b.c.a.h sessionClient = CustomTabsLauncher.companion.getClient();
        launcherCompanion.setSession(sessionClient.a(new b.c.a.a_2()));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the client is cleared. The last session stays in its static field.
        CustomTabsLauncher.companion.setClient((b.c.a.h) null);
    }
}
