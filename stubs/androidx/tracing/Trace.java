package androidx.tracing;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Stand-in for AndroidX tracing's private members: the app trace tag, the cached asyncTraceEnd
 * method, the label cut to 127 characters, and what a failed reflective call does.
 */
public final class Trace {
    /** Trace.TRACE_TAG_APP. */
    public static long sTraceTagApp = 1L << 12;

    public static Method sAsyncTraceEndMethod;

    private Trace() {
    }

    public static String truncatedTraceSectionLabel(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }

    public static void handleException(String methodName, Exception ex) {
        Log.v("Trace", "Unable to call " + methodName + " via reflection", ex);
    }
}
