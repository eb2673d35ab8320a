/*
 * Carries the single descType argument for the description web screen and rebuilds it from a
 * navigation Bundle. fromBundle requires the key to exist, the type to be Parcelable or
 * Serializable and the stored value to be non-null, and throws for each failure. equals, hashCode
 * and toString depend on descType alone.
 */
package app.ui.callback;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import util.StringUtils;
import jp.co.fenrovex.ic.caca.util.ConstantsNordatra$DescriptionType;
import kotlin.jvm.internal.Intrinsics;

/**
 * 本クラスは、アプリ画面用の補助データを Bundle 経由でやり取りし、Fragment 引数の表現型として利用される。
 */
public final class WebNordatraDescriptionFragmentArgs implements NavArgs {
    public final ConstantsNordatra$DescriptionType descType;

    public WebNordatraDescriptionFragmentArgs(
            ConstantsNordatra$DescriptionType descType) {
        this.descType = descType;
    }

    public static final WebNordatraDescriptionFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader lets the stored descType object be resolved from the bundle.
        bundle.setClassLoader(WebNordatraDescriptionFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("descType")) {
            throw new IllegalArgumentException("Required argument \"descType\" is missing and does not have an android:defaultValue");
        }
        ConstantsNordatra$DescriptionType descType;
        // Enum types pass this check because every Java enum is Serializable; any other type must
        // implement one of the two interfaces.
        if (!Parcelable.class.isAssignableFrom(ConstantsNordatra$DescriptionType.class) && !Serializable.class.isAssignableFrom(ConstantsNordatra$DescriptionType.class)) {
            throw new UnsupportedOperationException(
                    ConstantsNordatra$DescriptionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // The raw value is cast without a type check, so a value of another type stored under this
        // key fails with ClassCastException.
        descType =
                (ConstantsNordatra$DescriptionType) bundle.get("descType");
        if (descType == null) {
            throw new IllegalArgumentException("Argument \"descType\" is marked as non-null but was passed a null value.");
        }
        return new WebNordatraDescriptionFragmentArgs(descType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebNordatraDescriptionFragmentArgs)) {
            return false;
        }
        // Identity comparison: two instances are equal only when they hold the same descType
        // object.
        return descType == ((WebNordatraDescriptionFragmentArgs) obj).descType;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal instances hold one descType object and therefore share one
        // hash code.
        return descType.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder(
                        "WebNordatraDescriptionFragmentArgs(descType=")
                .append(
                        descType)
                .append(
                        ')')
                .toString();
    }
}
