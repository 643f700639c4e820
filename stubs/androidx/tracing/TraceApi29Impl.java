package androidx.tracing;

import android.os.Trace;

/**
 * Stand-in for AndroidX tracing's API 29 helper: ends an async trace section.
 */
public final class TraceApi29Impl {
    private TraceApi29Impl() {
    }

    public static void endAsyncSection(String methodName, int cookie) {
        Trace.endAsyncSection(methodName, cookie);
    }
}
