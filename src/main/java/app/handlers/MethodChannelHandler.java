package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Handles callNumber on flutter_phone_direct_caller: calls the number at once when CALL_PHONE is
 * granted, else asks for it and calls once it is granted. Answers whether the call was placed.
 */
public final class MethodChannelHandler implements MethodChannel.MethodCallHandler, PluginRegistry.RequestPermissionsResultListener {
    private static final String CALL_PHONE = "android.permission.CALL_PHONE";
    private static final int REQUEST_CODE = 0;

    public ActivityPluginBinding activityBinding;

    // The call waiting for the permission's answer
    private String pendingNumber;
    private MethodChannel.Result pendingResult;

    // The kind is not used
    public MethodChannelHandler(int kind) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!"callNumber".equals(call.method)) {
            result.notImplemented();
            return;
        }
        String number = call.argument("number");
        Activity activity = this.activityBinding.getActivity();
        if (activity.checkSelfPermission(CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callNumber(number);
            result.success(true);
        } else {
            this.pendingNumber = number;
            this.pendingResult = result;
            activity.requestPermissions(new String[]{CALL_PHONE}, REQUEST_CODE);
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || this.pendingResult == null) {
            return false;
        }
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            callNumber(this.pendingNumber);
        }
        this.pendingResult.success(granted);
        this.pendingResult = null;
        return true;
    }

    private void callNumber(String number) {
        this.activityBinding.getActivity().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }
}
