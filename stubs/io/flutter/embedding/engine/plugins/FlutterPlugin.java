package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartMessenger;

/**
 * Stand-in for Flutter's FlutterPlugin: told when it is added to an engine and removed from it.
 */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /** The application context and the engine's messenger. */
    final class FlutterPluginBinding {
        private final Context applicationContext;
        private final DartMessenger binaryMessenger;

        public FlutterPluginBinding(Context applicationContext, DartMessenger messenger) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = messenger;
        }

        public Context getApplicationContext() {
            return this.applicationContext;
        }

        public DartMessenger getBinaryMessenger() {
            return this.binaryMessenger;
        }
    }
}
