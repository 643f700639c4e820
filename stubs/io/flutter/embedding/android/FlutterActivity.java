package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

/**
 * Stand-in for Flutter's FlutterActivity: makes the engine, lets the app configure it (the
 * generated plugins first) and hands permission results to the plugins.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(this.flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }

    public FlutterEngine getFlutterEngine() {
        return this.flutterEngine;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.flutterEngine.activityBinding.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
