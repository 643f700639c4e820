/*
 * Exercises the Play services module-install pieces: building a ModuleInstallGmsClient from
 * ModuleInstallClient.API and turning a binder into a service interface. It also dispatches raw
 * transactions to ModuleInstallCallbacks by transaction code and round-trips an ApiFeatureRequest
 * through a parcel. Binders and parcels stay in-process, so no Play services connection is made.
 */
package p2;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleInstallTest {
    /**
     * The descriptor the client must report, and the one a local binder must carry its interface
     * under to be handed back as is.
     */
    private static final String SERVICE = "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";

    @Test
    public void apiBuildsClientOfModuleInstallService() {
        // No-op listeners: the test checks only the built client's properties, never a connection.
        ConnectionCallbacks callbacks = new ConnectionCallbacks() {
            @Override public void onConnected(Bundle hint) {}
            @Override public void onConnectionSuspended(int cause) {}
        };
        OnConnectionFailedListener listener = result -> {};
        ModuleInstallGmsClient client = (ModuleInstallGmsClient) ModuleInstallClient.API.zaa().buildClient(
                RuntimeEnvironment.getApplication(), Looper.getMainLooper(),
                new ClientSettings.Builder().build(), Api.ApiOptions.NO_OPTIONS, callbacks, listener);
        assertEquals("ModuleInstall.API", ModuleInstallClient.API.zad());
        assertEquals("com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START",
                client.getStartServiceAction());
        assertEquals(SERVICE, client.getServiceDescriptor());

        Binder local = new Binder();
        ModuleInstallServiceProxy localService = new ModuleInstallServiceProxy(local, SERVICE, 1);
        local.attachInterface(localService, SERVICE);
        // The object attached under SERVICE is expected back unchanged, while a bare binder gets a
        // new proxy wrapping it.
        assertSame(localService, client.createServiceInterface(local));
        Binder remote = new Binder();
        IInterface wrapped = client.createServiceInterface(remote);
        assertTrue(wrapped instanceof ModuleInstallServiceProxy && wrapped.asBinder() == remote);
    }

    /** Sends a transaction as the service writes it; rethrows what the reply carries. */
    private static boolean send(ModuleInstallCallbacks callback, int code, Status status, Parcelable response) throws Exception {
        // The data parcel starts with the callbacks interface token, then the status and, if
        // given, the response, in that order. readException turns an exception recorded in the
        // reply into a thrown one, and the return value says whether the code was handled.
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
        zac.zac(data, status);
        if (response != null) {
            zac.zac(data, response);
        }
        boolean handled = callback.transact(code, data, reply, 0);
        reply.readException();
        return handled;
    }

    @Test
    public void installCallbackCompletesTaskFromStatus() throws Exception {
        TaskCompletionSource<ModuleInstallResponse> ok = new TaskCompletionSource<>();
        // Code 2 with a success status is expected to complete the task with the response, session
        // id 5.
        assertTrue(send(new ModuleInstallCallbacks(null, ok), 2, Status.RESULT_SUCCESS, new ModuleInstallResponse(5)));
        assertEquals(5, ok.getTask().getResult().getSessionId());

        TaskCompletionSource<ModuleInstallResponse> failed = new TaskCompletionSource<>();
        int code = CommonStatusCodes.API_NOT_CONNECTED;
        // A non-success status is expected to fail the task with an ApiException carrying the same
        // status code, even though a response is sent.
        assertTrue(send(new ModuleInstallCallbacks(null, failed), 2, new Status(code), new ModuleInstallResponse(5)));
        assertEquals(code, ((ApiException) failed.getTask().getException()).getStatusCode());
    }

    @Test
    public void installCallbackRejectsOtherCodes() throws Exception {
        ModuleInstallCallbacks callback = new ModuleInstallCallbacks(null, new TaskCompletionSource<>());
        Status ok = Status.RESULT_SUCCESS;
        // Codes 1, 3 and 4 are expected to throw UnsupportedOperationException out of send,
        // whatever response is attached.
        assertThrows(UnsupportedOperationException.class,
                () -> send(callback, 1, ok, new ModuleAvailabilityResponse(true, 0)));
        assertThrows(UnsupportedOperationException.class,
                () -> send(callback, 3, ok, new ModuleInstallIntentResponse(null)));
        assertThrows(UnsupportedOperationException.class, () -> send(callback, 4, ok, null));
        // An unknown code such as 9 is not an error: transact just returns false.
        assertFalse(send(callback, 9, ok, null));
    }

    @Test
    public void parcelRoundTripKeepsEveryField() {
        ArrayList<Feature> features = new ArrayList<>(Arrays.asList(new Feature("a", 1L), new Feature("b", 2L)));
        ApiFeatureRequest original = new ApiFeatureRequest(features, true, "k", "l");
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before createFromParcel, or reading would start after
        // the written data.
        parcel.setDataPosition(0);
        assertEquals(original, ApiFeatureRequest.CREATOR.createFromParcel(parcel));
        // Changing only the boolean breaks equality, so that field takes part in equals.
        assertNotEquals(original, new ApiFeatureRequest(features, false, "k", "l"));
    }
}
