package app.obrotec;

import a6.q_2;

import app.handlers.MethodChannelHandler;

import i.q0_2;

import w5.b_2;

public final class PhoneCallerPlugin implements b_2, x5.a_2 {

    public MethodChannelHandler channelHandler;

    @Override
    public void onAttachedToActivity(x5.b_2 activityPluginBinding) {
        // This relies on onAttachedToEngine having already created channelHandler. If the activity
        // attaches first, this throws NullPointerException.
        MethodChannelHandler channelHandler = this.channelHandler;
        // The handler keeps the activity binding so it can reach the current activity later. It is
        // also registered on the binding on the next line.
        channelHandler.activityBinding = activityPluginBinding;
        ((q0_2) activityPluginBinding).b(channelHandler);
    }

    @Override
    public void onAttachedToEngine(w5.a_2 flutterPluginBinding) {
        this.channelHandler = new MethodChannelHandler(1);

        // The handler is only reachable through this channel name, so the calling side must use
        // exactly the same string.
        new q_2(flutterPluginBinding.c, "flutter_phone_direct_caller").b(this.channelHandler);
    }

    @Override
    public void onDetachedFromActivity() {
        // The handler leaves the binding and lets go of it, so the gone activity isn't kept
        ((q0_2) this.channelHandler.activityBinding).removeRequestPermissionsResultListener(this.channelHandler);
        this.channelHandler.activityBinding = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onDetachedFromEngine(w5.a_2 flutterPluginBinding) {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(x5.b_2 activityPluginBinding) {
        onAttachedToActivity(activityPluginBinding);
    }
}
