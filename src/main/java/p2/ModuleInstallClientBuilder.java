package p2;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Client builder of the module-install API: builds a ModuleInstallGmsClient for service id 308.
 * The kind is not used.
 */
public final class ModuleInstallClientBuilder extends Api.AbstractClientBuilder {
    public ModuleInstallClientBuilder(int kind) {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        return new ModuleInstallGmsClient(context, looper, 308, settings, callbacks, listener);
    }
}
