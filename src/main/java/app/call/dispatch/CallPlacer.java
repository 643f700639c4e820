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
 * kind picks the action. 0 places a call to argument on SIM index slot, 1 reports an
 * incoming call to Dart, and any other value hands slot and argument to the owner's k.
 */
public final class CallPlacer implements Runnable {
    public final int kind;
    public final int slot;

    public final Object owner;
    public final Object argument;

    /**
     * Always builds the incoming-call form, with kind 1.
     */
    public CallPlacer(MainActivity mainActivity, String number, int simSlot) {
        this.kind = 1;
        this.owner = mainActivity;
        this.argument = number;
        this.slot = simSlot;
    }

    /**
     * owner and argument must have the types the chosen kind casts to in run, or run throws
     * ClassCastException.
     */
    public CallPlacer(int slot, int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.slot = slot;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.owner;
                String number = (String) this.argument;
                try {
                    TelecomManager telecomManager = (TelecomManager) activity.getSystemService("telecom");
                    // slot is a zero-based index into this list, so slot 1 selects the
                    // second account.
                    List<PhoneAccountHandle> callCapablePhoneAccounts = telecomManager.getCallCapablePhoneAccounts();
                    // Without a matching SIM account, fall back to the plain call intent
                    if (callCapablePhoneAccounts.isEmpty() || this.slot >= callCapablePhoneAccounts.size()) {
                        Intent intent = new Intent("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:".concat(number)));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } else {
                        PhoneAccountHandle phoneAccountHandle = callCapablePhoneAccounts.get(this.slot);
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
                    methodChannel.invokeMethod("onIncomingCall", MapsKt.mapOf(new Pair[]{new Pair("phone_number", this.argument), new Pair("sim_slot", Integer.valueOf(this.slot))}), null);
                }
                break;
            default:
                i5.d_2 source = (i5.d_2) this.owner;
                ((q0.c_2) source.k).n(this.slot, this.argument);
                break;
        }
    }
}
