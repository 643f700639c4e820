package x5;

/**
 * Stand-in for Flutter's ActivityAware: a plugin that is told of the activity it runs in.
 */
public interface a_2 {
    void onAttachedToActivity(b_2 binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(b_2 binding);

    void onDetachedFromActivity();
}
