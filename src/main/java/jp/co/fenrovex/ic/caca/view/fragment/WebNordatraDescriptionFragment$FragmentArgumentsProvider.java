/*
 * Supplies a fragment's arguments Bundle to a lazy navigation-args holder as a zero-argument
 * Kotlin function. invoke returns the bundle, or throws IllegalStateException naming the fragment
 * when it has no arguments.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class WebNordatraDescriptionFragment$FragmentArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public WebNordatraDescriptionFragment$FragmentArgumentsProvider(Fragment fragment) {
        // The 0 passed to Lambda is this function's arity, matching Function0.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }
}
