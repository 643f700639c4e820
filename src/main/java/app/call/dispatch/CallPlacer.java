package app.call.dispatch;

import io.flutter.plugin.common.MethodChannel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.util.Log;

import com.example.planb_agent.MainActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Code picks the action. 0 places a call to argument on SIM index sessionKey, 1 reports an
 * incoming call to Dart, and any other value hands sessionKey and argument to the owner's k.
 */
public final class CallPlacer implements Runnable {
    public final int Code;
    public final int sessionKey;

    public final Object owner;
    public final Object argument;

    /**
     * Always builds the incoming-call form, with Code 1.
     */
    public CallPlacer(MainActivity mainActivity, String number, int simSlot) {
        this.Code = 1;
        this.owner = mainActivity;
        this.argument = number;
        this.sessionKey = simSlot;
    }

    /**
     * owner and argument must have the types the chosen kind casts to in run, or run throws
     * ClassCastException.
     */
    public CallPlacer(int value, int kind, Object owner, Object argument) {
        this.Code = kind;
        this.owner = owner;
        this.sessionKey = value;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.Code) {
            case 0:
                MainActivity activity = (MainActivity) this.owner;
                String number = (String) this.argument;
                try {
                    Object systemService = activity.getSystemService("telecom");
                    TelecomManager telecomManager = (TelecomManager) systemService;
                    // sessionKey is a zero-based index into this list, so slot 1 selects the
                    // second account.
                    List<PhoneAccountHandle> callCapablePhoneAccounts = telecomManager.getCallCapablePhoneAccounts();
                    // Without a matching SIM account, fall back to the plain call intent
                    if (callCapablePhoneAccounts.isEmpty() || this.sessionKey >= callCapablePhoneAccounts.size()) {
                        Intent intent = new Intent("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:".concat(number)));
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(268435456);
                        activity.startActivity(intent);
                    } else {
                        PhoneAccountHandle phoneAccountHandle = callCapablePhoneAccounts.get(this.sessionKey);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandle);
                        // The chosen SIM account travels in the extras bundle, so placeCall dials
                        // on that account.
                        telecomManager.placeCall(Uri.parse("tel:".concat(number)), bundle);
                    }
                    break;
                } catch (Exception ex) {
                    // Failures, including a denied call permission, are only logged; Dart is not
                    // told.
                    Log.e("CALL", "handleTriggerCall failed: " + ex.getMessage());
                    break;
                }
            case 1:
                MainActivity mainActivity = (MainActivity) this.owner;
                MethodChannel methodChannel = mainActivity.channel;
                if (methodChannel != null) {
                    // Sends the number and SIM slot under the keys phone_number and sim_slot.
                    methodChannel.invokeMethod("onIncomingCall", MapsKt.mapOf(new Pair[]{new Pair("phone_number", (String) this.argument), new Pair("sim_slot", Integer.valueOf(this.sessionKey))}), null);
                }
                break;
            default:
                i5.d_2 source = (i5.d_2) this.owner;
                ((q0.c_2) source.k).n(this.sessionKey, this.argument);
                break;
        }
    }
}
