package p2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import c3.g7_2;

import j2.i_2;
import j2.j_2;

import l2.g_2;

/**
 * Client for the module-install service. It binds through the START action from k() and expects
 * the interface named by j().
 */
public final class e extends g_2 {
    public e(Context context, Looper looper, int id, g7_2 settings, i_2 callbacks, j_2 failedListener) {
        super(context, looper, id, settings, callbacks, failedListener);
    }

    @Override
    public final IInterface a(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder from the same process is used directly, and any other is wrapped in a b_2
        // proxy. A null binder yields null.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
        return localInterface instanceof b_2 ? (b_2) localInterface : new b_2(iBinder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 1);
    }

    @Override
    public final String j() {
        return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
    }

    @Override
    public final String k() {
        return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
    }

    @Override
    public final int g() {
        return 17895000;
    }

    @Override
    public final i2.c_2[] d() {
        return w2.b_2.e;
    }

    @Override
    public final boolean l() {
        return true;
    }
}
