package com.example.planb_agent;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Launches MainActivity in Robolectric and acts as the Dart side of its channels. */
public final class DartSide {
    public final MainActivity activity;
    public final FlutterJNI jni;
    private int nextReplyId = 1;

    public DartSide(Intent intent) {
        this.activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        this.jni = this.activity.getFlutterEngine().getDartExecutor().flutterJNI;
    }

    public DartSide() {
        this(new Intent(Intent.ACTION_MAIN));
    }

    /** Sends a call from Dart; returns its reply id. */
    public int send(String channel, String method, Object arguments) {
        int replyId = this.nextReplyId++;
        this.activity.getFlutterEngine().getDartExecutor().handleMessageFromDart(channel,
                StandardMessageCodec.encodeMessage(new Object[]{method, arguments}), replyId, replyId);
        return replyId;
    }

    /** Waits for the reply: {result}, {code, message, details}, or null for an empty reply. */
    public Object[] reply(int replyId) throws InterruptedException {
        for (int i = 0; i < 1000 && !this.jni.replies.containsKey(replyId); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (!this.jni.replies.containsKey(replyId)) {
            throw new AssertionError("no reply to " + replyId);
        }
        java.nio.ByteBuffer reply = this.jni.replies.get(replyId);
        return reply == null ? null : (Object[]) StandardMessageCodec.decodeMessage(reply.duplicate());
    }

    /** Sends a call and returns its result; fails on an error or empty reply. */
    public Object call(String channel, String method, Object arguments) throws InterruptedException {
        Object[] reply = reply(send(channel, method, arguments));
        if (reply == null || reply.length != 1) {
            throw new AssertionError(method + " answered " + (reply == null ? "nothing" : java.util.Arrays.toString(reply)));
        }
        return reply[0];
    }

    /** The calls the app made to Dart on channel, in order. */
    public List<MethodCall> received(String channel) {
        shadowOf(Looper.getMainLooper()).idle();
        List<MethodCall> calls = new ArrayList<>();
        for (Object[] message : this.jni.sent) {
            if (channel.equals(message[0])) {
                Object[] call = (Object[]) StandardMessageCodec.decodeMessage(((java.nio.ByteBuffer) message[1]).duplicate());
                calls.add(new MethodCall((String) call[0], call[1]));
            }
        }
        return calls;
    }
}
