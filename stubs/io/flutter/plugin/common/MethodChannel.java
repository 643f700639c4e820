package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartMessenger;

import java.nio.ByteBuffer;

/**
 * Stand-in for Flutter's MethodChannel: a named channel over the messenger. Calls travel as
 * {method, arguments} and answers as {result} or {code, message, details}, encoded by
 * StandardMessageCodec; an empty answer means not implemented.
 */
public final class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    public final DartMessenger messenger;
    public final String name;
    private MethodCallHandler handler;

    public MethodChannel(DartMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler of calls from Dart on this channel. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        this.messenger.setMessageHandler(this.name, handler == null ? null : new DartMessenger.HandlerInfo(this));
    }

    /** Invokes a Dart method; Dart's answer is not awaited. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        this.messenger.send(this.name, StandardMessageCodec.encodeMessage(new Object[]{method, arguments}));
    }

    /** Decodes a call from Dart, hands it to the handler and sends its answer back as the reply. */
    public void onMessage(ByteBuffer message, DartMessenger.Reply reply) {
        Object[] call = (Object[]) StandardMessageCodec.decodeMessage(message);
        this.handler.onMethodCall(new MethodCall((String) call[0], call[1]), new Result() {
            public void success(Object result) {
                reply.reply(StandardMessageCodec.encodeMessage(new Object[]{result}));
            }

            public void error(String code, String message, Object details) {
                reply.reply(StandardMessageCodec.encodeMessage(new Object[]{code, message, details}));
            }

            public void notImplemented() {
                reply.reply(null);
            }
        });
    }
}
