/*
 * Rebuilds a Status from a parcel by reading tagged fields up to the end position given by the
 * header. It then picks a Status constructor depending on whether error details were present.
 */
package api.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.ConnectionResult;
import util.ParcelUtil;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtil.readHeader( parcel );
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        String statusMessage = null;
        ConnectionResult errorDetail = null; int version = 0;
        // Example: a parcel holding only ids 1 and 4 yields the error-details constructor with a
        // null message, and a pending intent read under id 3 would be dropped on that path.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Field ids come from the low 16 bits: 1 status code, 2 message, 3 pending intent, 4
            // error details, 1000 version.
            switch (65535 & header) {
                case 1:
                    statusCode = ParcelUtil.readInt(parcel, header);
                    break;
                case 2:
                    statusMessage = ParcelUtil.readString(parcel, header);
                    break;
                case 3:
                    pendingIntent = ParcelUtil.readParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    errorDetail = ParcelUtil.readParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 1000:
                    version = ParcelUtil.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so fields added by a newer writer are ignored.
                    ParcelUtil.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtil.checkEnd( parcel, end );
        // Missing fields stay at their defaults: 0 or null.
        // Status keeps its own version; with error details the resolution comes from them.
        return errorDetail != null ? new Status(errorDetail, statusMessage, statusCode) : new Status(statusCode, statusMessage, pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
