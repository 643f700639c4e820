package p2;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class d_2 extends GoogleApi {
    /**
     * Shared API descriptor named "ModuleInstall.API", passed in when building clients.
     */
    public static final Api j = new Api("ModuleInstall.API", new g3.b_2(4), new Api.ClientKey());

    public d_2(Context context, Api api, Api.ApiOptions.NoOptions options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }
}
