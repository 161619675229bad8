// Stand-in for Flutter's embedding (not served by any registry here): what generated plugins
// register with. The project calls none of its members.
package io.flutter.plugin.common;

/**
 * Lacks registrarFor.
 */
public interface PluginRegistry {
}
