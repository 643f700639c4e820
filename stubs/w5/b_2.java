package w5;

/**
 * Stand-in for Flutter's FlutterPlugin: told when it is added to an engine and removed from it.
 */
public interface b_2 {
    void onAttachedToEngine(a_2 binding);

    void onDetachedFromEngine(a_2 binding);
}
