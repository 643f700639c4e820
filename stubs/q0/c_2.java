package q0;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the library map with int keys that CallPlacer's last branch puts a value into.
 */
public final class c_2 {
    public final Map<Integer, Object> values = new HashMap<>();

    /** Puts value under key. */
    public void n(int key, Object value) {
        this.values.put(key, value);
    }
}
