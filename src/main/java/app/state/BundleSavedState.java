/*
 * Carries a map of named Bundles through a Parcel alongside the parent view state, so a view can
 * save and restore several separate state sections together. writeToParcel writes the parent
 * state, the entry count, all keys as one string array and all bundles as one typed array. The
 * Parcel constructor reads them back in that same order. CREATOR sends both unparcelling paths to
 * that constructor.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

public final class BundleSavedState extends AbsSavedState {
    public static final Parcelable.Creator<BundleSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<BundleSavedState>() { 
        @Override
        public final BundleSavedState createFromParcel(Parcel source) {
            return new BundleSavedState(source, null);
        }

        @Override
        public final BundleSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new BundleSavedState(source, loader);
        }

        @Override
        public final BundleSavedState[] newArray(int size) {
            return new BundleSavedState[size];
        }
    };

    public final SimpleArrayMap<String, Bundle> states;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ExtendableSavedState{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" states=");
        builder.append(this.states);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(getSuperState(), flags);
        // Keys and bundles are gathered by the same index, so key i and bundle i always come from
        // one map entry; the constructor relies on this when it pairs them back up.
        int size = this.states.size();
        out.writeInt(size);
        String[] strArr = new String[size];
        Bundle[] bundleArr = new Bundle[size];
        for (int i = 0; i < size; i++) {
            strArr[i] = this.states.keyAt(i);
            bundleArr[i] = this.states.valueAt(i);
        }
        out.writeStringArray(strArr);
        out.writeTypedArray(bundleArr, 0);
    }

    public BundleSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count must be read before either array, because readStringArray and readTypedArray
        // fill arrays sized by the caller, and those sizes have to match what was written.
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(readInt);
        // Pairs keys with bundles by position. With zero entries the loop is skipped and the map
        // stays empty. A repeated key keeps the later bundle.
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }
}
