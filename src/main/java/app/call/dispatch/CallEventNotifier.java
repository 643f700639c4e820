package app.call.dispatch;

import io.flutter.plugin.common.MethodChannel;

import com.example.planb_agent.MainActivity;

/**
 * Posts a call event to Dart over the activity's method channel. kind 1 sends onCallEnded; 0 and
 * every other value send onCallAnswered.
 */
public final class CallEventNotifier implements Runnable {
    public final int kind;

    public final MainActivity activity;

    public CallEventNotifier(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                MethodChannel methodChannel = mainActivity.channel;
                // If the channel isn't set yet, the event is dropped, not queued.
                if (methodChannel != null) {
                    methodChannel.invokeMethod("onCallAnswered", null, null);
                }
                break;
            case 1:
                MainActivity mainActivity2 = this.activity;
                MethodChannel methodChannel2 = mainActivity2.channel;
                if (methodChannel2 != null) {
                    methodChannel2.invokeMethod("onCallEnded", null, null);
                }
                break;
            default:
                MainActivity mainActivity3 = this.activity;
                MethodChannel methodChannel3 = mainActivity3.channel;
                if (methodChannel3 != null) {
                    methodChannel3.invokeMethod("onCallAnswered", null, null);
                }
                break;
        }
    }
}
