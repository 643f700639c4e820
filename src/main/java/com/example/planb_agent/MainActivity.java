package com.example.planb_agent;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import app.call.dispatch.CallPlacer;
import app.call.dispatch.DialerEventNotifier;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The agent's screen. Dart places calls through triggerCall on the calls channel, and hears of
 * the phone's calls and of dialer leads on it.
 */
public final class MainActivity extends FlutterActivity {
    public MethodChannel channel;

    // The number of the last triggerCall, reported when the outgoing call starts
    public String lastTriggeredNumber;

    private final CallReceiver callReceiver = new CallReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exported, as the phone state comes from the system
        registerReceiver(this.callReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED), RECEIVER_EXPORTED);
        tellDialerLead(getIntent());
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.callReceiver);
        super.onDestroy();
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        this.channel = new MethodChannel(flutterEngine.getDartExecutor(), "com.example.planb_agent/calls");
        this.channel.setMethodCallHandler((call, result) -> {
            if (!"triggerCall".equals(call.method)) {
                result.notImplemented();
                return;
            }
            String number = call.argument("phone_number");
            Integer simSlot = call.argument("sim_slot");
            this.lastTriggeredNumber = number;
            new CallPlacer(simSlot, 0, this, number).run();
            result.success(null);
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tellDialerLead(intent);
    }

    // A tel: link opened in this app is a lead from the dialer
    private void tellDialerLead(Intent intent) {
        String action = intent.getAction();
        if (intent.getData() != null && "tel".equals(intent.getData().getScheme())
                && (Intent.ACTION_DIAL.equals(action) || Intent.ACTION_VIEW.equals(action))) {
            runOnUiThread(new DialerEventNotifier(this, intent.getData().getSchemeSpecificPart(), 0));
        }
    }
}
