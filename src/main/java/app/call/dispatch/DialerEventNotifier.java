package app.call.dispatch;

import io.flutter.plugin.common.MethodChannel;

import com.example.planb_agent.MainActivity;

import java.util.Collections;

/**
 * kind 0 sends onDialerSessionLead and any other value sends onOutgoingCallStarted. Both send the
 * number under the key "mobile".
 */
public final class DialerEventNotifier implements Runnable {
    public final int kind;

    public final MainActivity activity;
    public final String mobile;

    public DialerEventNotifier(MainActivity mainActivity, String mobile, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.mobile = mobile;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                MethodChannel methodChannel = mainActivity.channel;
                // If the channel isn't set yet, the event is silently dropped.
                if (methodChannel != null) {
                    methodChannel.invokeMethod("onDialerSessionLead", Collections.singletonMap("mobile", this.mobile), null);
                }
                break;
            default:
                MainActivity mainActivity2 = this.activity;
                MethodChannel methodChannel2 = mainActivity2.channel;
                if (methodChannel2 != null) {
                    methodChannel2.invokeMethod("onOutgoingCallStarted", Collections.singletonMap("mobile", this.mobile), null);
                }
                break;
        }
    }
}
