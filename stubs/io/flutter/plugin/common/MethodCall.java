package io.flutter.plugin.common;

import java.util.Map;

/**
 * Stand-in for Flutter's MethodCall: the method's name and its arguments, a map or null.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** Reads the argument under key; null when the call has no such argument. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return this.arguments == null ? null : (T) ((Map<?, ?>) this.arguments).get(key);
    }
}
