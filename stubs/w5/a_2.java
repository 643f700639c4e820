package w5;

import android.content.Context;

import r5.h;

/**
 * Stand-in for Flutter's plugin binding: the application context and the engine's messenger.
 */
public final class a_2 {
    public final Context a;
    public final h c;

    public a_2(Context applicationContext, h messenger) {
        this.a = applicationContext;
        this.c = messenger;
    }
}
