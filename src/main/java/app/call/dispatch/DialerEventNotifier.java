package app.call.dispatch;

import a6.q_2;

import com.example.planb_agent.MainActivity;

import java.util.Collections;

/**
 * Code 0 sends onDialerSessionLead and any other value sends onOutgoingCallStarted. Both send the
 * number under the key "mobile".
 */
public final class DialerEventNotifier implements Runnable {
    public final int Code;

    public final MainActivity activity;
    public final String mobile;

    public DialerEventNotifier(MainActivity mainActivity, String mobile, int i) {
        this.Code = i;
        this.activity = mainActivity;
        this.mobile = mobile;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.Code) {
            case 0:
                MainActivity mainActivity = this.activity;
                q_2 methodChannel = mainActivity.channel;
                // If the channel isn't set yet, the event is silently dropped.
                if (methodChannel != null) {
                    methodChannel.a("onDialerSessionLead", Collections.singletonMap("mobile", this.mobile), null);
                }
                break;
            default:
                MainActivity mainActivity2 = this.activity;
                q_2 methodChannel2 = mainActivity2.channel;
                if (methodChannel2 != null) {
                    methodChannel2.a("onOutgoingCallStarted", Collections.singletonMap("mobile", this.mobile), null);
                }
                break;
        }
    }
}
