// Stand-in for Flutter's embedding (not served by any registry here): the view that carries the
// Dart side's channel messages. It keeps one handler per channel name.
package io.flutter.view;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * A plain View here, drawing nothing; the real one is a SurfaceView rendering Dart frames.
 */
public class FlutterView extends View implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public FlutterView(Context context) {
        super(context);
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            // As Flutter answers a call on a channel that has no handler.
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
