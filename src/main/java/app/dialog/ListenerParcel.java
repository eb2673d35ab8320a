/*
 * Empty Parcelable: writeToParcel writes nothing, and a subclass can pass ConfirmDialogFragment's
 * Parcelable check for its listener.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class ListenerParcel implements Parcelable {
    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int i) {
    }
}
