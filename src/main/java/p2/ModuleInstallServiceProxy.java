package p2;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

/**
 * Proxy of the remote IModuleInstallService, wrapping a binder from another process.
 */
public final class ModuleInstallServiceProxy extends zaa {
    public ModuleInstallServiceProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor);
    }
}
