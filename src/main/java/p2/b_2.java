package p2;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

/**
 * Proxy of the remote IModuleInstallService, wrapping a binder from another process.
 */
public final class b_2 extends zaa {
    public b_2(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor);
    }
}
