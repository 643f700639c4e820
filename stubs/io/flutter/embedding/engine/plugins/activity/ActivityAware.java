package io.flutter.embedding.engine.plugins.activity;

/**
 * Stand-in for Flutter's ActivityAware: a plugin that is told of the activity it runs in.
 */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
