package v0;

import android.os.Trace;

/**
 * Stand-in for AndroidX tracing's API 29 helper: ends an async trace section.
 */
public final class a_2 {
    private a_2() {
    }

    public static void b(String methodName, int cookie) {
        Trace.endAsyncSection(methodName, cookie);
    }
}
