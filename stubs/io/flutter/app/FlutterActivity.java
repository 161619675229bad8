// Stand-in for Flutter's embedding (not served by any registry here): the activity that hosts the
// Flutter view. It only creates that view, on which the app registers its channels.
package io.flutter.app;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

public class FlutterActivity extends Activity implements PluginRegistry {
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds only the view; the real one also runs Dart code.
        flutterView = new FlutterView(this);
        setContentView(flutterView);
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }
}
