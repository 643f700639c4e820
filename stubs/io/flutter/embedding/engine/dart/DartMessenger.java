package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import app.call.dispatch.CallTask;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Flutter's DartMessenger: keeps each channel's handler, sends messages to Dart
 * through FlutterJNI, and hands each message from Dart to its handler on the platform thread by
 * running the app's CallTask.
 */
public final class DartMessenger {
    /** The channel whose handler takes a channel's messages. */
    public static final class HandlerInfo {
        public final MethodChannel handler;

        public HandlerInfo(MethodChannel channel) {
            this.handler = channel;
        }
    }

    /**
     * The reply to one message from Dart: sends the answer, or an empty one for null, under the
     * message's reply id.
     */
    public static final class Reply {
        public final FlutterJNI flutterJNI;
        public final int replyId;

        public Reply(FlutterJNI flutterJNI, int replyId) {
            this.flutterJNI = flutterJNI;
            this.replyId = replyId;
        }

        public void reply(ByteBuffer reply) {
            if (reply == null) {
                this.flutterJNI.invokePlatformMessageEmptyResponseCallback(this.replyId);
            } else {
                this.flutterJNI.invokePlatformMessageResponseCallback(this.replyId, reply, reply.remaining());
            }
        }
    }

    public final FlutterJNI flutterJNI;
    public final Map<String, HandlerInfo> handlers = new HashMap<>();
    private final Handler platformThread = new Handler(Looper.getMainLooper());

    public DartMessenger(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }

    public void setMessageHandler(String channel, HandlerInfo handlerInfo) {
        if (handlerInfo == null) {
            this.handlers.remove(channel);
        } else {
            this.handlers.put(channel, handlerInfo);
        }
    }

    public void send(String channel, ByteBuffer message) {
        this.flutterJNI.dispatchPlatformMessage(channel, message, message.remaining(), 0);
    }

    /** What Dart sends on channel; the answer goes back to Dart under replyId. */
    public void handleMessageFromDart(String channel, ByteBuffer message, int replyId, long messageData) {
        this.platformThread.post(new CallTask(this, channel, replyId, this.handlers.get(channel), message, messageData));
    }
}
