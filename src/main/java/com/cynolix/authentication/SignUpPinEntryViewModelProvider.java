package com.cynolix.authentication;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * The activity wraps this in LazyKt.lazy, so the view model is fetched on first use, not at
 * construction.
 */
public final class SignUpPinEntryViewModelProvider extends Lambda implements Function0 {
    final LifecycleOwner $this_viewModel;
    final m.b.c.k.a $qualifier;
    final Function0 $parameters;

    public SignUpPinEntryViewModelProvider(LifecycleOwner lifecycleOwner, m.b.c.k.a qualifier, Function0 parameters) {
        super(0);
        this.$this_viewModel = lifecycleOwner;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        LifecycleOwner lifecycleOwner = this.$this_viewModel;
        // Lookup is keyed by SignUpPinEntryViewModel's class and this lifecycle owner.
        return m.b.b.a.d.a.b.a(lifecycleOwner, Reflection.getOrCreateKotlinClass(SignUpPinEntryViewModel.class), this.$qualifier, this.$parameters);
    }
}
