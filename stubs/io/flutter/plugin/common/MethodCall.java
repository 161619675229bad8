// Stand-in for Flutter's embedding (not served by any registry here): a call from the Dart side,
// a method name and a map of arguments.
package io.flutter.plugin.common;

import java.util.Map;

public class MethodCall {
    public final String method;
    private final Map<String, Object> arguments;

    /**
     * Real calls allow any argument value, not only maps.
     */
    public MethodCall(String method, Map<String, Object> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) arguments.get(key);
    }
}
