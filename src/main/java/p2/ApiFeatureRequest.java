package p2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parcelable value type. equals and hashCode cover all four fields, so instances with equal
 * contents are interchangeable.
 */
public final class ApiFeatureRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ApiFeatureRequest> CREATOR = new ApiFeatureRequestCreator(7);
    public final List features;
    public final boolean j;
    public final String k;
    public final String l;

    public ApiFeatureRequest(ArrayList features, boolean j, String k, String l) {
        Preconditions.checkNotNull(features);
        this.features = features;
        this.j = j;
        this.k = k;
        this.l = l;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ApiFeatureRequest)) {
            return false;
        }
        ApiFeatureRequest other = (ApiFeatureRequest) obj;
        return this.j == other.j && Objects.equal(this.features, other.features) && Objects.equal(this.k, other.k) && Objects.equal(this.l, other.l);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.j), this.features, this.k, this.l});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields go out under ids 1 to 4 in this order, and the reader must map those ids back to
        // the same fields.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, this.features, false);
        // The flag is written as a boolean field, whose value is an int, 1 for true and 0 for false.
        SafeParcelWriter.writeBoolean(parcel, 2, this.j);
        SafeParcelWriter.writeString(parcel, 3, this.k, false);
        SafeParcelWriter.writeString(parcel, 4, this.l, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
