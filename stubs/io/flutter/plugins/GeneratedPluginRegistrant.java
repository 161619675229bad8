// Stand-in for the registrant that the Flutter tool generates from the app's pub plugins. None of
// those plugins are part of this project, so it registers none.
package io.flutter.plugins;

import io.flutter.plugin.common.PluginRegistry;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginRegistry registry) {
    }
}
