package io.flutter.embedding.engine;

import android.app.Activity;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;

/**
 * Stand-in for Flutter's engine, with no Dart VM: its messenger over FlutterJNI, and the plugins
 * it hosts, attached to it and to the host activity as they are added.
 */
public class FlutterEngine {
    private final DartMessenger messenger = new DartMessenger(new FlutterJNI());
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    public final FlutterEngineActivityPluginBinding activityBinding;

    public FlutterEngine(Activity activity) {
        this.pluginBinding = new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), this.messenger);
        this.activityBinding = new FlutterEngineActivityPluginBinding(activity);
    }

    public DartMessenger getDartExecutor() {
        return this.messenger;
    }

    public FlutterEngine getPlugins() {
        return this;
    }

    public void add(FlutterPlugin plugin) {
        plugin.onAttachedToEngine(this.pluginBinding);
        if (plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(this.activityBinding);
        }
    }
}
