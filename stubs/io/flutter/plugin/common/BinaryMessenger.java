// Stand-in for Flutter's embedding (not served by any registry here): where channels register
// their handlers, and the one way in for the Dart side, a call delivered to a channel by name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * The real messenger carries encoded bytes.
     */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
