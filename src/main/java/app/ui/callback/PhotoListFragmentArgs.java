package app.ui.callback;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Typed navigation arguments for the photo list screen, holding one ContentsListType. fromBundle
 * rebuilds it from a destination's argument Bundle. It throws on a missing key, an unsupported
 * type or a null value rather than falling back to a default.
 */
public final class PhotoListFragmentArgs implements NavArgs {

    public final ContentsListType listType;

    public PhotoListFragmentArgs(ContentsListType listType) {
        this.listType = listType;
    }

    public static final PhotoListFragmentArgs fromBundle(Bundle bundle) {
        ContentsListType contentsListType;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader lets the Bundle load application classes stored in it when the
        // value is unmarshalled.
        bundle.setClassLoader(PhotoListFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("listType")) {
            throw new IllegalArgumentException("Required argument \"listType\" is missing and does not have an android:defaultValue");
        }
        // This checks the declared class, not the stored value, so it fails the same way on every
        // call or on none.
        if (!Parcelable.class.isAssignableFrom(ContentsListType.class) && !Serializable.class.isAssignableFrom(ContentsListType.class)) {
            throw new UnsupportedOperationException(ContentsListType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // A stored value of another type throws ClassCastException here.
        contentsListType = (ContentsListType) bundle.get("listType");
        if (contentsListType == null) {
            throw new IllegalArgumentException("Argument \"listType\" is marked as non-null but was passed a null value.");
        }
        return new PhotoListFragmentArgs(contentsListType);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Compares listType by reference, so two args are equal only when they hold the same
            // instance.
            return (other instanceof PhotoListFragmentArgs) && this.listType == ((PhotoListFragmentArgs) other).listType;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null listType. fromBundle guarantees this, but the constructor does not
        // check it.
        return this.listType.hashCode();
    }

    @Override
    public final String toString() {
        return StringUtils.newBuilder("PhotoListFragmentArgs(listType=").append(this.listType).append(')').toString();
    }
}
