/*
 * Rebuilds a Scope from a parcel by reading tagged fields up to the end position given by the
 * header, keeping only the name; newArray supplies typed arrays for the Parcelable machinery.
 */
package api.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import util.ParcelUtil;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.readHeader( parcel );
        int version = 0;
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each field header hold the field id: 1 is the version, 2 the
            // name.
            switch (65535 & header) {
                case 1:
                    version = ParcelUtil.readInt(parcel, header);
                    break;
                case 2:
                    name = ParcelUtil.readString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so extra fields from a newer writer do not stop the
                    // read.
                    ParcelUtil.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtil.checkEnd( parcel, end );
        // Absent fields keep their defaults: version 0 and name null.
        // Scope keeps its own version, so only the name is passed on.
        return new Scope(name);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }
}
