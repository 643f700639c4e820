package p2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.internal.base.zav;

/**
 * Client for the module-install service. It binds through the START action from getStartServiceAction()
 * and expects the interface named by getServiceDescriptor().
 */
public final class ModuleInstallGmsClient extends GmsClient {
    public ModuleInstallGmsClient(Context context, Looper looper, int id, ClientSettings settings, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        super(context, looper, id, settings, callbacks, failedListener);
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder from the same process is used directly, and any other is wrapped in a
        // ModuleInstallServiceProxy. A null binder yields null.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
        return localInterface instanceof ModuleInstallServiceProxy ? (ModuleInstallServiceProxy) localInterface : new ModuleInstallServiceProxy(iBinder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 1);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 17895000;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zav.zab;
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }
}
