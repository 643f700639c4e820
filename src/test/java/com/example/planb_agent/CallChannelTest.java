/*
 * Drives the calls channel end to end: it feeds phone-state broadcasts and Dart calls into
 * MainActivity, collects the method calls the app sends back to Dart, and reads the status update
 * the app posts to a loopback CallLogServer. Each test gets a fresh server and activity, and the
 * server address goes into calls.server before the activity is built.
 */
package com.example.planb_agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import io.flutter.plugin.common.MethodCall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import calls.CallLogServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelecomManager;

/** The calls channel: placing calls, the call events Dart hears, and the report when a call ends. */
@RunWith(RobolectricTestRunner.class)
public class CallChannelTest {
    private static final String CALLS = "com.example.planb_agent/calls";

    private CallLogServer server;
    private DartSide dart;

    @Before
    public void setUp() throws Exception {
        this.server = new CallLogServer();
        System.setProperty("calls.server", this.server.address());
        this.dart = new DartSide();
    }

    @After
    public void tearDown() {
        // Stopping with no delay and clearing the property keeps one test's server from being seen
        // by the next.
        this.server.stop();
        System.clearProperty("calls.server");
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) {
            // Only ringing broadcasts carry a number, and they always name slot 1, which is why
            // the incoming event shows sim_slot=1.
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number).putExtra(SubscriptionManager.EXTRA_SLOT_INDEX, 1);
        }
        this.dart.activity.sendBroadcast(intent);
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (MethodCall call : this.dart.received(CALLS)) {
            // Null arguments give the bare method name; a map prints through its toString, e.g.
            // onOutgoingCallStarted {mobile=555}.
            events.add(call.method + (call.arguments == null ? "" : " " + call.arguments));
        }
        return events;
    }

    private String[] report(String mobile) throws InterruptedException {
        // Idling the main looper runs queued work first; the update then arrives over HTTP, so the
        // loop polls up to 500 times at 10 ms (about five seconds) and returns null if nothing
        // came.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && !this.server.updates.containsKey(mobile); i++) {
            Thread.sleep(10);
        }
        return this.server.updates.get(mobile);
    }

    @Test
    public void triggerCallPlacesTheCallOnTheSlotsAccountOrByIntent() throws Exception {
        TelecomManager telecom = (TelecomManager) this.dart.activity.getSystemService(Context.TELECOM_SERVICE);
        PhoneAccountHandle sim = new PhoneAccountHandle(new ComponentName("com.android.phone", "Telephony"), "sim1");
        // Only this account, with CAPABILITY_CALL_PROVIDER, registered and enabled, exists for
        // slot 0; slot 1 has none, and the test expects that call to fall back to an ACTION_CALL
        // activity intent.
        telecom.registerPhoneAccount(PhoneAccount.builder(sim, "SIM 1").setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());

        shadowOf(telecom).enablePhoneAccount(sim, true);
        this.dart.call(CALLS, "triggerCall", Map.of("phone_number", "555", "sim_slot", 0));
        ShadowTelecomManager.OutgoingCallRecord placed = shadowOf(telecom).getOnlyOutgoingCall();
        assertEquals(Uri.parse("tel:555"), placed.address);
        assertEquals(sim, placed.extras.getParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));

        this.dart.call(CALLS, "triggerCall", Map.of("phone_number", "777", "sim_slot", 1));
        Intent started = shadowOf(this.dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals(Uri.parse("tel:777"), started.getData());
    }

    @Test
    public void incomingCallAnsweredAndEndedIsReportedCompleted() throws Exception {
        this.dart.activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter.token", "t0k").commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+91 98765 \"4\\3");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        // Advancing the Robolectric clock by 42 s while off-hook is what makes the reported
        // duration 42.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(42));
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(List.of("onIncomingCall {phone_number=+91 98765 \"4\\3, sim_slot=1}", "onCallAnswered", "onCallEnded"), events());

        // The key is the mobile as written in the JSON body, and the number holds a space, a quote
        // and a backslash to test escaping: the raw +91 98765 "4\3 loses +91 and the spaces and
        // becomes 98765\"4\\3.
        String[] report = report("98765\\\"4\\\\3");
        assertEquals("t0k", report[0]);
        // end_time is replaced by T because it comes from the clock; every other field must match
        // exactly, in this order.
        assertEquals("{\"mobile\":\"98765\\\"4\\\\3\",\"status\":\"completed\",\"duration\":42,\"disconnected_by\":\"unknown\",\"end_time\":T}",
                report[1].replaceAll("\"end_time\":\\d+", "\"end_time\":T"));
    }

    @Test
    public void missedCallIsReportedMissedByTheCustomer() throws Exception {
        this.dart.activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit().putString("flutter.token", "t0k").commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "12345");
        // Ringing straight to idle, with no off-hook, is expected to report missed, duration 0 and
        // disconnected_by customer.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(report("12345")[1].contains("\"status\":\"missed\",\"duration\":0,\"disconnected_by\":\"customer\""));
    }

    @Test
    public void outgoingCallAndDialerLeadTellTheMobile() throws Exception {
        this.dart.call(CALLS, "triggerCall", Map.of("phone_number", "555", "sim_slot", 3));
        // Slot 3 has no registered account; going off-hook after triggerCall is expected to yield
        // one onOutgoingCallStarted, with triggerCall itself sending no event.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertEquals(List.of("onOutgoingCallStarted {mobile=555}"), events());

        // A second activity launched with ACTION_DIAL and a tel: URI is expected to send
        // onDialerSessionLead first, keeping the number as dialed, +91 included.
        DartSide dialer = new DartSide(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+919876543210")));
        assertEquals("onDialerSessionLead", dialer.received(CALLS).get(0).method);
        assertEquals("+919876543210", dialer.received(CALLS).get(0).argument("mobile"));
    }
}
