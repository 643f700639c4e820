package p2;

import android.os.IInterface;
import android.os.Parcel;

import c3.o_2;

import com.google.android.gms.common.api.Status;

import j3.i_2;

import l2.v_2;

/**
 * Binder callback from the module-install service that completes d's task from transaction 2.
 */
public final class c_2 extends o_2 implements IInterface {
    public final i_2 d;

    public c_2(d_2 client, i_2 taskSource) {
        super("com.google.android.gms.common.moduleinstall.internal.IModuleInstallCallbacks", 1);
        this.d = taskSource;
    }

    @Override
    public final boolean i(int code, Parcel parcel, Parcel reply) {
        // Codes 1, 3 and 4 read their arguments and then throw UnsupportedOperationException. Only
        // code 2 is handled, and unknown codes return false.
        if (code == 1) {
            w2.a_2.a(parcel, Status.CREATOR);
            w2.a_2.a(parcel, o2.a_2.CREATOR);
            w2.a_2.c(parcel);
            throw new UnsupportedOperationException();
        }
        if (code == 2) {
            Status status = (Status) w2.a_2.a(parcel, Status.CREATOR);
            o2.c_2 response = (o2.c_2) w2.a_2.a(parcel, o2.c_2.CREATOR);
            w2.a_2.c(parcel);
            // A non-positive status code counts as success
            if (status.i <= 0) {
                this.d.a.m(response);
            } else {
                // A positive status code fails the task with the exception v_2.k builds from the
                // status.
                this.d.c(v_2.k(status));
            }
            return true;
        }
        if (code == 3) {
            w2.a_2.a(parcel, Status.CREATOR);
            w2.a_2.a(parcel, o2.b_2.CREATOR);
            w2.a_2.c(parcel);
            throw new UnsupportedOperationException();
        }
        if (code == 4) {
            w2.a_2.a(parcel, Status.CREATOR);
            w2.a_2.c(parcel);
            throw new UnsupportedOperationException();
        }
        return false;
    }
}
