package g3;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Client builder of the module-install API: builds a p2.e for service id 308. The kind is not used.
 */
public final class b_2 extends Api.AbstractClientBuilder {
    public b_2(int kind) {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        return new p2.e(context, looper, 308, settings, callbacks, listener);
    }
}
