package p2;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Binder callback from the module-install service that completes d's task from transaction 2.
 */
public final class ModuleInstallCallbacks extends zab implements IInterface {
    public final TaskCompletionSource taskSource;

    public ModuleInstallCallbacks(ModuleInstallClient client, TaskCompletionSource taskSource) {
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks");
        this.taskSource = taskSource;
    }

    @Override
    public final boolean zaa(int code, Parcel parcel, Parcel reply, int flags) {
        // Codes 1, 3 and 4 read their arguments and then throw UnsupportedOperationException. Only
        // code 2 is handled, and unknown codes return false.
        if (code == 1) {
            zac.zaa(parcel, Status.CREATOR);
            zac.zaa(parcel, ModuleAvailabilityResponse.CREATOR);
            zac.zab(parcel);
            throw new UnsupportedOperationException();
        }
        if (code == 2) {
            Status status = (Status) zac.zaa(parcel, Status.CREATOR);
            ModuleInstallResponse response = (ModuleInstallResponse) zac.zaa(parcel, ModuleInstallResponse.CREATOR);
            zac.zab(parcel);
            // A non-positive status code counts as success
            if (status.getStatusCode() <= 0) {
                this.taskSource.setResult(response);
            } else {
                // A positive status code fails the task with the exception ApiExceptionUtil.fromStatus
                // builds from the status.
                this.taskSource.setException(ApiExceptionUtil.fromStatus(status));
            }
            return true;
        }
        if (code == 3) {
            zac.zaa(parcel, Status.CREATOR);
            zac.zaa(parcel, ModuleInstallIntentResponse.CREATOR);
            zac.zab(parcel);
            throw new UnsupportedOperationException();
        }
        if (code == 4) {
            zac.zaa(parcel, Status.CREATOR);
            zac.zab(parcel);
            throw new UnsupportedOperationException();
        }
        return false;
    }
}
