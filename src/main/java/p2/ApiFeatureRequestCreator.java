package p2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Parcelable creator of ApiFeatureRequest: reads fields 1 to 4 back as ApiFeatureRequest writes
 * them. The kind is not used.
 */
public final class ApiFeatureRequestCreator implements Parcelable.Creator {
    public ApiFeatureRequestCreator(int kind) {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList features = null;
        boolean flag = false;
        String k = null;
        String l = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (id == 1) {
                features = SafeParcelReader.createTypedList(parcel, header, Feature.CREATOR);
            } else if (id == 2) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (id == 3) {
                k = SafeParcelReader.createString(parcel, header);
            } else if (id == 4) {
                l = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ApiFeatureRequest(features, flag, k, l);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ApiFeatureRequest[size];
    }
}
