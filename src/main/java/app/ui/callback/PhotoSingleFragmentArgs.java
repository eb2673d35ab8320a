/*
 * Holds the navigation arguments of the single-photo screen and rebuilds them from a Bundle.
 * fromBundle requires listType, contentsPath and filter to be present and non-null, and throws
 * IllegalArgumentException otherwise. userId and count are optional and stay null when absent.
 * equals, hashCode and toString cover all five fields, so two argument sets are equal only when
 * every field matches.
 */
package app.ui.callback;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import util.StringUtils;
import jp.co.fenrovex.ic.caca.model.usecase.data.ContentsListType;
import jp.co.fenrovex.ic.caca.util.FilterMode;
import kotlin.jvm.internal.Intrinsics;

/**
 * 本クラスは、アプリ画面用の補助データを Bundle 経由でやり取りし、Fragment 引数の表現型として利用される。
 */
public final class PhotoSingleFragmentArgs implements NavArgs {
    /**
     * Required: fromBundle rejects a missing or null value, as it does for contentsPath and
     * filter.
     */
    public final ContentsListType listType;

    public final String contentsPath;

    public final FilterMode filter;

    /**
     * Optional: null when the bundle has no userId key. count behaves the same way.
     */
    public final String userId;

    public final String count;

    public PhotoSingleFragmentArgs(
            ContentsListType listType,
            String contentsPath,
            FilterMode filter,
            String userId,
            String count) {
        this.listType = listType;
        this.contentsPath = contentsPath;
        this.filter = filter;
        this.userId = userId;
        this.count = count;
    }

    public static final PhotoSingleFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The bundle's class loader is set to this class's loader so that stored ContentsListType
        // and FilterMode objects can be resolved when read.
        bundle.setClassLoader(PhotoSingleFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("listType")) {
            throw new IllegalArgumentException("Required argument \"listType\" is missing and does not have an android:defaultValue");
        }
        // The argument type must be Parcelable or Serializable, otherwise the read fails with
        // UnsupportedOperationException even though the key exists. Enum types pass because every
        // Java enum is Serializable.
        if (!Parcelable.class.isAssignableFrom(ContentsListType.class) && !Serializable.class.isAssignableFrom(ContentsListType.class)) {
            throw new UnsupportedOperationException(ContentsListType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        ContentsListType listType = (ContentsListType) bundle.get("listType");
        if (listType == null) {
            throw new IllegalArgumentException("Argument \"listType\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("contentsPath")) {
            throw new IllegalArgumentException("Required argument \"contentsPath\" is missing and does not have an android:defaultValue");
        }
        // getString yields null for a key that holds null or a non-String value, and that null is
        // rejected below.
        String contentsPath = bundle.getString("contentsPath");
        if (contentsPath == null) {
            throw new IllegalArgumentException("Argument \"contentsPath\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("filter")) {
            throw new IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(FilterMode.class) && !Serializable.class.isAssignableFrom(FilterMode.class)) {
            throw new UnsupportedOperationException(FilterMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        FilterMode filterMode = (FilterMode) bundle.get("filter");
        if (filterMode == null) {
            throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
        }
        // A present key holding null also ends up as null, so after this point absent and null
        // cannot be told apart.
        String userId = bundle.containsKey("userId") ? bundle.getString("userId") : null;
        String count = bundle.containsKey("count") ? bundle.getString("count") : null;
        return new PhotoSingleFragmentArgs(listType, contentsPath, filterMode, userId, count);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoSingleFragmentArgs)) {
            return false;
        }
        PhotoSingleFragmentArgs args = (PhotoSingleFragmentArgs) o;
        // listType and filter are compared with ==, by identity. The three strings use the
        // null-safe Intrinsics.areEqual.
        return this.listType == args.listType && Intrinsics.areEqual(this.contentsPath, args.contentsPath) && this.filter == args.filter && Intrinsics.areEqual(this.userId, args.userId) && Intrinsics.areEqual(this.count, args.count);
    }

    @Override
    public int hashCode() {
        ContentsListType type = this.listType;
        // Combines the fields with multiplier 31 in field order. The three required fields are
        // dereferenced directly, so an instance built with a null listType, contentsPath or filter
        // throws NullPointerException here. A null userId or count contributes 0.
        int hashCode = ((((type.hashCode() * 31) + this.contentsPath.hashCode()) * 31) + this.filter.hashCode()) * 31;
        String userId = this.userId;
        int hashCode2 = (hashCode + (userId != null ? userId.hashCode() : 0)) * 31;
        String count = this.count;
        return hashCode2 + (count != null ? count.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("PhotoSingleFragmentArgs(listType=");
        sb.append(this.listType);
        sb.append(", contentsPath=");
        sb.append(this.contentsPath);
        sb.append(", filter=");
        sb.append(this.filter);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", count=");
        // The count value and the closing ')' are handed to StringUtils.appendAndBuild to finish
        // the string.
        return StringUtils.appendAndBuild(sb, this.count, ')');
    }
}
