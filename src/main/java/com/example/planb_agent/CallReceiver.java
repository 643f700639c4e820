package com.example.planb_agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import app.call.dispatch.CallEventNotifier;
import app.call.dispatch.CallPlacer;
import app.call.dispatch.CallTask;
import app.call.dispatch.DialerEventNotifier;

/**
 * Follows the phone state while the app runs: tells Dart of each call's steps and, when the call
 * ends, reports its status to the call-log server.
 */
public final class CallReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    private boolean rang;
    // When the call went off-hook, in elapsed realtime; 0 while it hasn't
    private long offHookAt;
    private String mobile;

    public CallReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            this.rang = true;
            this.mobile = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            int simSlot = intent.getIntExtra(SubscriptionManager.EXTRA_SLOT_INDEX, 0);
            this.activity.runOnUiThread(new CallPlacer(this.activity, this.mobile, simSlot));
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            this.offHookAt = SystemClock.elapsedRealtime();
            if (this.rang) {
                this.activity.runOnUiThread(new CallEventNotifier(this.activity, 0));
            } else {
                this.mobile = this.activity.lastTriggeredNumber;
                this.activity.runOnUiThread(new DialerEventNotifier(this.activity, this.mobile, 1));
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && (this.rang || this.offHookAt != 0)) {
            boolean missed = this.offHookAt == 0;
            int duration = missed ? 0 : (int) ((SystemClock.elapsedRealtime() - this.offHookAt) / 1000);
            String token = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter.token", "");
            this.activity.runOnUiThread(new CallEventNotifier(this.activity, 1));
            new Thread(new CallTask(token, this.mobile, missed ? "missed" : "completed", duration, missed ? "customer" : "unknown", System.currentTimeMillis())).start();
            this.rang = false;
            this.offHookAt = 0;
        }
    }
}
