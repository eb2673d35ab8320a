/*
 * Rebuilds a StatusResult from a parcel written as a length-delimited block of tagged fields.
 * ParcelUtil.readHeader gives the block's end position, each field is read by its id until that
 * position, and fields with unknown ids are skipped.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtil;

public final class StatusResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.readHeader(parcel);
        IBinder binder = null;
        ConnectionInfo info = null;
        IBinder secondBinder = null;
        // Stays 1 when the parcel carries no field 1.
        int version = 1;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header carry the field id
            switch (65535 & header) {
                case 1:
                    version = ParcelUtil.readIntField(parcel, header);
                    break;
                case 2:
                    info = ParcelUtil.readParcelableField(parcel, header, ConnectionInfo.CREATOR);
                    break;
                case 3:
                    binder = ParcelUtil.readBinderField(parcel, header);
                    break;
                case 4:
                    secondBinder = ParcelUtil.readBinderField(parcel, header);
                    break;
                default:
                    ParcelUtil.skipUnknownField(parcel, header);
            }
        }

        ParcelUtil.finishHeader(parcel, end);
        // Fields absent from the parcel reach the constructor as null. The argument order is not
        // the field-id order: field 1 comes first, then 2, 3 and 4.
        return new StatusResult(version, info, binder, secondBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatusResult[size];
    }
}
