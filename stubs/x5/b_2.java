package x5;

import android.app.Activity;

/**
 * Stand-in for Flutter's ActivityPluginBinding: the activity that hosts the engine.
 */
public interface b_2 {
    Activity getActivity();
}
