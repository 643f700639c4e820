package app.call.dispatch;

import android.os.Build;
import android.os.Trace;
import android.util.Log;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.util.TraceSection;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Runnable with two jobs picked by kind. The fields are shared by both jobs, so what each one
 * holds depends on which constructor filled it.
 */
public final class CallTask implements Runnable {

    // 0 sends a call status update, 1 hands a platform message from Dart to its handler
    public final int kind;

    public final Object subject;

    public final Object detail;

    public final Comparable extra;

    public final long timestamp;

    public final String label;
    public final int code;

    /**
     * Platform-message form. subject holds the messenger, label the channel, code the reply id,
     * detail the handler, extra the message buffer, and timestamp the data later passed to
     * cleanupMessageData.
     */
    public CallTask(DartMessenger messenger, String channel, int replyId, DartMessenger.HandlerInfo handlerInfo, ByteBuffer message, long messageData) {
        this.kind = 1;
        this.subject = messenger;
        this.label = channel;
        this.code = replyId;
        this.detail = handlerInfo;
        this.extra = message;
        this.timestamp = messageData;
    }

    /**
     * Status-update form. label holds the bearer token, subject the mobile, detail the status,
     * code the duration in seconds, extra who disconnected, and timestamp the end time.
     */
    public CallTask(String token, String mobile, String status, int duration, String disconnectedBy, long endTime) {
        this.kind = 0;
        this.label = token;
        this.subject = mobile;
        this.detail = status;
        this.code = duration;
        this.extra = disconnectedBy;
        this.timestamp = endTime;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                String token = this.label;
                String mobile = (String) this.subject;
                String status = (String) this.detail;
                String disconnectedBy = (String) this.extra;
                HttpURLConnection httpURLConnection = null;
                try {
                    URLConnection connection = new URL(System.getProperty("calls.server", "https://calls.example") + "/api/agent/call-log/update-status").openConnection();
                    httpURLConnection = (HttpURLConnection) connection;
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Authorization", "Bearer ".concat(token));
                    httpURLConnection.setDoOutput(true);
                    // Connect and read are each capped at 5 seconds, so an unreachable server ends
                    // the task instead of blocking its thread.
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(5000);
                    String withoutCode = StringsKt.replace(mobile, "+91", "", false);
                    String compact = StringsKt.replace(withoutCode, " ", "", false);
                    // The JSON is built by hand. String values go through escape, while duration
                    // and end_time are written as bare numbers, giving a body like
                    // {"mobile":"…","status":"…","duration":42,"disconnected_by":"…","end_time":…}.
                    StringBuilder sb = new StringBuilder();
                    sb.append("{\"mobile\":\"");
                    String trimmed = StringsKt.trim((CharSequence) compact).toString();
                    long endTime = this.timestamp;
                    sb.append(escape(trimmed));
                    sb.append("\",\"status\":\"");
                    sb.append(escape(status));
                    sb.append("\",\"duration\":");
                    sb.append(this.code);
                    sb.append(",\"disconnected_by\":\"");
                    sb.append(escape(disconnectedBy));
                    sb.append("\",\"end_time\":");
                    sb.append(endTime);
                    sb.append("}");
                    byte[] bytes = sb.toString().getBytes(Charsets.UTF_8);
                    httpURLConnection.getOutputStream().write(bytes);
                    httpURLConnection.getOutputStream().flush();
                    // getResponseCode waits for the server's reply, so the log line appears only
                    // after the request completes.
                    Log.d("CallReceiver", "IDLE — status=" + status + " duration=" + this.code + "s response=" + httpURLConnection.getResponseCode());
                    httpURLConnection.disconnect();
                    return;
                } catch (Exception ex) {
                    // A failure is logged and the connection let go; this task never retries the update.
                    Log.e("CallReceiver", "Failed to update call status: " + ex.getMessage());
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    return;
                }
            default:
                DartMessenger messenger = (DartMessenger) this.subject;
                String channel = this.label;
                int replyId = this.code;
                DartMessenger.HandlerInfo handlerInfo = (DartMessenger.HandlerInfo) this.detail;
                ByteBuffer byteBuffer = (ByteBuffer) this.extra;
                long messageData = this.timestamp;
                String sectionName = TraceSection.cleanName("PlatformChannel ScheduleHandler on " + channel);
                FlutterJNI flutterJNI = messenger.flutterJNI;
                // replyId is the async trace cookie, so the matching section begin must use the
                // same value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    androidx.tracing.TraceApi29Impl.endAsyncSection(androidx.tracing.Trace.truncatedTraceSectionLabel(sectionName), replyId);
                } else {
                    String traceName = androidx.tracing.Trace.truncatedTraceSectionLabel(sectionName);
                    try {
                        // Older platforms only expose the async trace end through reflection
                        if (androidx.tracing.Trace.sAsyncTraceEndMethod == null) {
                            // The reflected method is looked up once and cached in
                            // sAsyncTraceEndMethod for later calls.
                            androidx.tracing.Trace.sAsyncTraceEndMethod = Trace.class.getMethod("asyncTraceEnd", Long.TYPE, String.class, Integer.TYPE);
                        }
                        androidx.tracing.Trace.sAsyncTraceEndMethod.invoke(null, Long.valueOf(androidx.tracing.Trace.sTraceTagApp), traceName, Integer.valueOf(replyId));
                    } catch (Exception ex) {
                        // A tracing failure goes to handleException, and the message is still
                        // dispatched below.
                        androidx.tracing.Trace.handleException("asyncTraceEnd", ex);
                    }
                }
                try {
                    // This section must be ended exactly once on every path: at the normal end, or
                    // in the catch before rethrowing.
                    TraceSection.begin("DartMessenger#handleMessageFromDart on " + channel);
                    try {
                        if (handlerInfo != null) {
                            try {
                                // The handler gets a reply object tied to replyId and is
                                // responsible for answering through it.
                                handlerInfo.handler.onMessage(byteBuffer, new DartMessenger.Reply(flutterJNI, replyId));
                            } catch (Error error) {
                                // Errors go to the thread's uncaught handler when one is set and
                                // are rethrown otherwise. Either way no empty reply is sent here.
                                Thread threadCurrentThread = Thread.currentThread();
                                if (threadCurrentThread.getUncaughtExceptionHandler() == null) {
                                    throw error;
                                }
                                threadCurrentThread.getUncaughtExceptionHandler().uncaughtException(threadCurrentThread, error);
                            } catch (Exception ex) {
                                // An exception is logged and answered with an empty reply, so the
                                // Dart caller's pending reply still completes.
                                Log.e("DartMessenger", "Uncaught exception in binary message listener", ex);
                                flutterJNI.invokePlatformMessageEmptyResponseCallback(replyId);
                            }
                        } else {
                            // No handler for this channel, so Dart gets an empty reply instead of
                            // waiting.
                            flutterJNI.invokePlatformMessageEmptyResponseCallback(replyId);
                        }
                        // A direct buffer's limit is set to 0 so its contents can't be read after
                        // the message data is released in finally.
                        if (byteBuffer != null && byteBuffer.isDirect()) {
                            ((Buffer) byteBuffer).limit(0);
                        }
                    } catch (Throwable failure) {
                        // The original failure is what propagates. An error from ending the
                        // section is attached to it as suppressed.
                        try {
                            Trace.endSection();
                        } catch (Throwable closeFailure) {
                            failure.addSuppressed(closeFailure);
                        }
                        throw failure;
                    }
                    Trace.endSection();
                } finally {
                    // Runs on every path, including rethrown errors, so the message data is
                    // released exactly once.
                    flutterJNI.cleanupMessageData(messageData);
                }
                return;
        }
    }

    // Escapes backslashes and quotes so a value stays inside its JSON string
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the ones added for quotes aren't doubled again. For
        // example, a"b becomes a\"b and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
