/*
 * Stands in for the Dart end of a method channel. call packs key and value pairs into an argument
 * map and sends the call to MainActivity's Flutter view under the app's channel prefix. It then
 * idles the main looper so the handler's answer is stored in the fields before call returns.
 */
package com.velvera.social_space;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Does the Dart side of a test: delivers a call to one of MainActivity's channels and records the
 * reply that it gets.
 */
final class Reply implements MethodChannel.Result {
    /**
     * Set to success, error or notImplemented; null while the handler has not answered.
     */
    String kind;
    Object value;
    String code;
    String message;

    /**
     * Calls method on the channel with this short name, with arguments given as key, value pairs.
     */
    static Reply call(MainActivity activity, String channel, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        // Arguments alternate key then value; an odd count throws ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = new Reply();
        activity.getFlutterView().send("com.velvera.social_space/" + channel, new MethodCall(method, arguments), reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    @Override
    public void success(Object result) {
        kind = "success";
        value = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        kind = "error";
        code = errorCode;
        // The error details are dropped; the tests check only the code and message.
        message = errorMessage;
    }

    @Override
    public void notImplemented() {
        kind = "notImplemented";
    }
}
