package io.flutter.plugins;

import app.obrotec.PhoneCallerPlugin;
import app.stats.CallArguments;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Adds the app's plugins to the engine.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new PhoneCallerPlugin());
        flutterEngine.getPlugins().add(new CallArguments());
    }
}
