/*
 * Supplies a fragment's argument Bundle on demand as a zero-argument Kotlin function, reading the
 * arguments at each invoke and throwing IllegalStateException when none were set.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Fragment引数のBundle供给元。
 * Fragment引数未設定時はIllegalStateExceptionをスローする。
 */
public final class FragmentArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentArgumentsProvider(Fragment fragment) {
        // The arity passed to Lambda is 0, matching the Function0 interface.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Bundle arguments = fragment.getArguments();

        if (arguments != null) {
            return arguments;
        } else {
            throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }
    }
}
