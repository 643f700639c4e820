package p2;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class ModuleInstallClient extends GoogleApi {
    /**
     * Shared API descriptor named "ModuleInstall.API", passed in when building clients.
     */
    public static final Api API = new Api("ModuleInstall.API", new ModuleInstallClientBuilder(4), new Api.ClientKey());

    public ModuleInstallClient(Context context, Api api, Api.ApiOptions.NoOptions options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }
}
