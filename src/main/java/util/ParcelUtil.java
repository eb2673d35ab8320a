/*
 * Reads safe-parcel objects in a fixed order. readHeader comes first and gives the end position.
 * Each field header then gets a typed read (readInt, readString, readBinderField, readParcelable),
 * or a skip for an unknown id. checkEnd comes last, with that end. Each typed read takes the
 * header so it can use the field's size from it, and the paired names (readInt and readIntField,
 * skipField and skipUnknownField, checkEnd and finishHeader) do the same thing.
 */
package util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads Play services safe-parcel objects (an object header, then fields each tagged by an int
 * header whose low 16 bits are the field id), handed on to SafeParcelReader.
 */
public final class ParcelUtil {

    /** Checks the object header and returns the data position where the object's fields end. */
    public static final int readHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static final int readInt(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static final int readIntField(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static final String readString(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static final IBinder readBinderField(Parcel parcel, int header) {
        return SafeParcelReader.readIBinder(parcel, header);
    }

    public static final <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static final <T extends Parcelable> T readParcelableField(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    /** Skips a field whose id is not known. */
    public static final void skipField(Parcel parcel, int header) {
        // Moves the data position past the field by the size in its header, so reading can go on
        // with the next field.
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static final void skipUnknownField(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    /** Checks that reading stopped exactly at the object's end. */
    public static final void checkEnd(Parcel parcel, int end) {
        // Throws a parse error when the data position is not exactly end.
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static final void finishHeader(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
