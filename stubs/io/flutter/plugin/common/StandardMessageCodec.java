package io.flutter.plugin.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for Flutter's message codec: a value (null, boolean, number, string, byte[], list, map
 * or an array of them) to a direct buffer and back, by Java serialization.
 */
public final class StandardMessageCodec {
    private StandardMessageCodec() {
    }

    public static ByteBuffer encodeMessage(Object message) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(message);
            }
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.size()).put(bytes.toByteArray());
            buffer.flip();
            return buffer;
        } catch (Exception ex) {
            throw new IllegalArgumentException("Unsupported value: " + message, ex);
        }
    }

    public static Object decodeMessage(ByteBuffer message) {
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (Exception ex) {
            throw new IllegalArgumentException("Message corrupted", ex);
        }
    }
}
