/*
 * Keeps the host activity and its permission-result listeners, asked in the order they were added.
 */
package io.flutter.embedding.engine;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flutter's activity binding: the host activity, and the listeners that get its
 * permission results.
 */
public final class FlutterEngineActivityPluginBinding implements ActivityPluginBinding {
    public final Activity activity;
    private final List<PluginRegistry.RequestPermissionsResultListener> listeners = new ArrayList<>();

    public FlutterEngineActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener) {
        this.listeners.remove(listener);
    }

    /** Hands a permission result to the listeners until one takes it. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the first listener returning true, unlike Flutter, which asks every listener
        // and reports whether any consumed the result.
        for (PluginRegistry.RequestPermissionsResultListener listener : new ArrayList<>(this.listeners)) {
            if (listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                return true;
            }
        }
        return false;
    }
}
