package r5;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;

/**
 * Stand-in for Flutter's reply to one message from Dart: sends the answer, or an empty one for
 * null, under the message's reply id.
 */
public final class f_2 {
    public final FlutterJNI flutterJNI;
    public final int replyId;

    public f_2(FlutterJNI flutterJNI, int replyId) {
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
