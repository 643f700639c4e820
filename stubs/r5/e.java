package r5;

import a6.q_2;

/**
 * Stand-in for Flutter's handler info: the channel whose handler takes a channel's messages.
 */
public final class e {
    public final q_2 a;

    public e(q_2 channel) {
        this.a = channel;
    }
}
