package io.flutter.embedding.engine;

import android.app.Activity;

import i.q0_2;

import r5.h;

/**
 * Stand-in for Flutter's engine, with no Dart VM: its messenger over FlutterJNI, and the plugins
 * it hosts, attached to it and to the host activity as they are added.
 */
public class FlutterEngine {
    private final h messenger = new h(new FlutterJNI());
    private final w5.a_2 pluginBinding;
    public final q0_2 activityBinding;

    public FlutterEngine(Activity activity) {
        this.pluginBinding = new w5.a_2(activity.getApplicationContext(), this.messenger);
        this.activityBinding = new q0_2(activity);
    }

    public h getDartExecutor() {
        return this.messenger;
    }

    public FlutterEngine getPlugins() {
        return this;
    }

    public void add(w5.b_2 plugin) {
        plugin.onAttachedToEngine(this.pluginBinding);
        if (plugin instanceof x5.a_2) {
            ((x5.a_2) plugin).onAttachedToActivity(this.activityBinding);
        }
    }
}
