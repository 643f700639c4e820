package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's PluginRegistry: only the permission-result listener that plugins add to
 * their activity binding.
 */
public interface PluginRegistry {
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
