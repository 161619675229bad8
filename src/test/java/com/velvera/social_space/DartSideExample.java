/*
 * Lets a developer script channel calls against a Robolectric-built MainActivity from a text file
 * and read the replies as printed lines. Each line is parsed, its JSON arguments are turned into
 * maps and lists, it is sent on the named channel, and the main looper is run so the reply
 * arrives. Then every activity started for a result is cancelled and the reply is printed again,
 * since some replies come only then.
 */
package com.velvera.social_space;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The start: Android (Robolectric) creates MainActivity, and this example does the Dart side. It
 * reads calls from the file named by -Dcalls (example/calls.txt by default), one a line:
 * {@code <channel> <method> [JSON object of arguments]}, and prints what each gets back and each
 * activity that the app started. Run it with {@code mvn -q test -Dtest=DartSideExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSideExample {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadowActivity = shadowOf(activity);
        // The path comes from the calls system property, so another script can be run without
        // changing code.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            // Splitting into at most three parts keeps spaces inside the JSON; for example
            // "battery getBatteryLevel" gives two parts and no arguments.
            String[] parts = line.trim().split("\\s+", 3);
            // Blank lines split into one empty part and are skipped, as are lines whose first word
            // starts with #.
            if (parts.length < 2 || parts[0].startsWith("#")) {
                continue;
            }
            Map<String, Object> arguments = parts.length > 2 ? toMap(new JSONObject(parts[2])) : new HashMap<>();
            Reply reply = new Reply();
            // The short channel name gets the app's prefix, the same one Reply.call uses.
            activity.getFlutterView().send("com.velvera.social_space/" + parts[0], new MethodCall(parts[1], arguments), reply);
            // Replies and handler exceptions come only when queued main-thread work runs, so the
            // looper is idled before printing.
            String thrown = runMainLooper();
            System.out.println(parts[0] + " " + parts[1] + " -> " + describe(reply) + thrown);
            IntentForResult started;
            while ((started = shadowActivity.getNextStartedActivityForResult()) != null) {
                // Activities started without a result are recorded with a negative request code;
                // they are only printed, because nothing waits for their answer.
                if (started.requestCode < 0) {
                    System.out.println("  started: " + started.intent.toUri(0));
                    continue;
                }
                System.out.println("  started for result " + started.requestCode + ": " + started.intent.toUri(0));
                // As Android does when the user closes that screen.
                shadowActivity.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
                thrown = runMainLooper();
                System.out.println("  RESULT_CANCELED for " + started.requestCode + " -> " + describe(reply) + thrown);
            }
        }
    }

    /**
     * Runs pending main-thread work and turns any RuntimeException into a suffix for the printed
     * line, so one failing call does not stop the script.
     */
    private static String runMainLooper() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
            return "";
        } catch (RuntimeException e) {
            return "; then on the main thread: " + e;
        }
    }

    /**
     * Summarises a reply; a null kind means the handler has not answered yet, as when it waits for
     * an activity result.
     */
    private static String describe(Reply reply) {
        if (reply.kind == null) {
            return "no reply yet";
        }
        if ("error".equals(reply.kind)) {
            return "error " + reply.code + ": " + reply.message;
        }
        return "success".equals(reply.kind) ? "success " + describe(reply.value) : reply.kind;
    }

    /**
     * Renders a value for printing. Byte arrays such as encoded icons show only their length, and
     * maps and lists are rendered item by item.
     */
    private static String describe(Object value) {
        if (value instanceof byte[]) {
            return ((byte[]) value).length + " bytes";
        }
        if (value instanceof Map) {
            List<String> entries = new ArrayList<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                entries.add(entry.getKey() + "=" + describe(entry.getValue()));
            }
            return "{" + String.join(", ", entries) + "}";
        }
        if (value instanceof List) {
            List<String> items = new ArrayList<>();
            for (Object item : (List<?>) value) {
                items.add(describe(item));
            }
            return items.toString();
        }
        return String.valueOf(value);
    }

    /**
     * Copies a JSONObject into a HashMap and converts nested values through fromJson, so the
     * channel gets plain maps and lists.
     */
    private static Map<String, Object> toMap(JSONObject object) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJson(object.get(key)));
        }
        return map;
    }

    private static Object fromJson(Object value) throws Exception {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(fromJson(((JSONArray) value).get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null; numbers, strings and booleans pass through as the
        // JSON parser typed them.
        return value == JSONObject.NULL ? null : value;
    }
}
