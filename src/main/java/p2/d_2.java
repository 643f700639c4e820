package p2;

import android.content.Context;

import j2.g_2;
import j2.h;

public final class d_2 extends h {
    /**
     * Shared API descriptor named "ModuleInstall.API", passed in when building clients.
     */
    public static final a1.a_2 j = new a1.a_2("ModuleInstall.API", new g3.b_2(4), new j2.c_2());

    public d_2(Context context, a1.a_2 api, j2.b_2 options, g_2 settings) {
        super(context, api, options, settings);
    }
}
