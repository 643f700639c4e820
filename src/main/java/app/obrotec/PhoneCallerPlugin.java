package app.obrotec;

import app.handlers.MethodChannelHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

public final class PhoneCallerPlugin implements FlutterPlugin, ActivityAware {

    public MethodChannelHandler channelHandler;

    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        // This relies on onAttachedToEngine having already created channelHandler. If the activity
        // attaches first, this throws NullPointerException.
        MethodChannelHandler channelHandler = this.channelHandler;
        // The handler keeps the activity binding so it can reach the current activity later. It is
        // also registered on the binding on the next line.
        channelHandler.activityBinding = activityPluginBinding;
        activityPluginBinding.addRequestPermissionsResultListener(channelHandler);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        this.channelHandler = new MethodChannelHandler(1);

        // The handler is only reachable through this channel name, so the calling side must use
        // exactly the same string.
        new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_phone_direct_caller").setMethodCallHandler(this.channelHandler);
    }

    @Override
    public void onDetachedFromActivity() {
        // The handler leaves the binding and lets go of it, so the gone activity isn't kept
        this.channelHandler.activityBinding.removeRequestPermissionsResultListener(this.channelHandler);
        this.channelHandler.activityBinding = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        onAttachedToActivity(activityPluginBinding);
    }
}
