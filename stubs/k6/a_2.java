package k6;

import android.os.Trace;

/**
 * Stand-in for Flutter's trace section: names fit for a trace, and the start of a section.
 */
public final class a_2 {
    private a_2() {
    }

    /** The name cut to the 127 characters a trace takes. */
    public static String a(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }

    public static void b(String name) {
        Trace.beginSection(a(name));
    }
}
