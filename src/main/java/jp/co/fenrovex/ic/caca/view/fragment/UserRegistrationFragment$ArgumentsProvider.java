/*
 * Supplies the arguments Bundle of the fragment it was built with to the navigation-args lazy
 * loader, and fails loudly when that Bundle is missing.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UserRegistrationFragment$ArgumentsProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public final Object invoke() {
        Bundle bundle = this.fragment.getArguments();
        if (bundle != null) {
            return bundle;
        }
        // Throwing here instead of returning null means that reading the navigation args of a
        // fragment that got no arguments stops at once with a message naming the fragment.
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }

    public UserRegistrationFragment$ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
