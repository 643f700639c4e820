package r5;

import android.os.Handler;
import android.os.Looper;

import app.call.dispatch.CallTask;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Flutter's DartMessenger: keeps each channel's handler, sends messages to Dart
 * through FlutterJNI, and hands each message from Dart to its handler on the platform thread by
 * running the app's CallTask.
 */
public final class h {
    public final FlutterJNI i;
    public final Map<String, e> handlers = new HashMap<>();
    private final Handler platformThread = new Handler(Looper.getMainLooper());

    public h(FlutterJNI flutterJNI) {
        this.i = flutterJNI;
    }

    public void setMessageHandler(String channel, e handlerInfo) {
        if (handlerInfo == null) {
            this.handlers.remove(channel);
        } else {
            this.handlers.put(channel, handlerInfo);
        }
    }

    public void send(String channel, ByteBuffer message) {
        this.i.dispatchPlatformMessage(channel, message, message.remaining(), 0);
    }

    /** What Dart sends on channel; the answer goes back to Dart under replyId. */
    public void handleMessageFromDart(String channel, ByteBuffer message, int replyId, long messageData) {
        this.platformThread.post(new CallTask(this, channel, replyId, this.handlers.get(channel), message, messageData));
    }
}
