package io.flutter.embedding.engine;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flutter's FlutterJNI, the way to the Dart side. With no Dart here it keeps what is
 * sent to Dart, each reply (null for an empty one) and each message data that is cleaned up, so
 * that a run or a test can act as the Dart side.
 */
public class FlutterJNI {
    /** {channel, message} of each message sent to Dart, in order. */
    public final List<Object[]> sent = new ArrayList<>();
    public final Map<Integer, ByteBuffer> replies = new HashMap<>();
    public final List<Long> cleaned = new ArrayList<>();

    public void dispatchPlatformMessage(String channel, ByteBuffer message, int position, int responseId) {
        this.sent.add(new Object[]{channel, message});
    }

    public void invokePlatformMessageEmptyResponseCallback(int responseId) {
        this.replies.put(responseId, null);
    }

    public void invokePlatformMessageResponseCallback(int responseId, ByteBuffer message, int position) {
        this.replies.put(responseId, message);
    }

    public void cleanupMessageData(long messageData) {
        this.cleaned.add(messageData);
    }
}
