package io.flutter.util;

import android.os.Trace;

/**
 * Stand-in for Flutter's trace section: names fit for a trace, and the start of a section.
 */
public final class TraceSection {
    private TraceSection() {
    }

    /** The name cut to the 127 characters a trace takes. */
    public static String cleanName(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }

    public static void begin(String name) {
        Trace.beginSection(cleanName(name));
    }
}
