package p2;

import android.os.Parcel;
import android.os.Parcelable;

import b3.u6_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import l2.v_2;
import l2.x_2;

/**
 * Parcelable value type. equals and hashCode cover all four fields, so instances with equal
 * contents are interchangeable.
 */
public final class a_2 extends m2.a_2 {
    public static final Parcelable.Creator<a_2> CREATOR = new x_2(7);
    public final List i;
    public final boolean j;
    public final String k;
    public final String l;

    public a_2(ArrayList i, boolean j, String k, String l) {
        v_2.f(i);
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof a_2)) {
            return false;
        }
        a_2 other = (a_2) obj;
        return this.j == other.j && v_2.j(this.i, other.i) && v_2.j(this.k, other.k) && v_2.j(this.l, other.l);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.j), this.i, this.k, this.l});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields go out under ids 1 to 4 in this order, and the reader must map those ids back to
        // the same fields.
        int start = u6_2.h(parcel, 20293);
        u6_2.f(parcel, 1, this.i);
        u6_2.g(parcel, 2, 4);
        // The flag is written as an int, 1 for true and 0 for false.
        parcel.writeInt(this.j ? 1 : 0);
        u6_2.d(parcel, 3, this.k);
        u6_2.d(parcel, 4, this.l);
        u6_2.i(parcel, start);
    }
}
