package jp.co.fenrovex.ic.caca.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.functional.Producer;

import s5.LambdaBase;

/**
 * Supplies the fragment's argument Bundle to NavArgsLazy.
 */
public final class WebNordatraDescriptionFragment$FragmentArgumentsProvider extends LambdaBase implements Producer {
    public final Fragment fragment;

    public WebNordatraDescriptionFragment$FragmentArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        // Fails fast instead of building args from a missing Bundle.
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }
}
