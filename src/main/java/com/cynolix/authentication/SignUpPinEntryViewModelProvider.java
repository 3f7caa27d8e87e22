/*
 * A zero-argument function that resolves a SignUpPinEntryViewModel through Koin for the activity
 * it holds, using that activity's view model store, default creation extras and Koin scope.
 * SignUpPinEntryActivity passes itself with null qualifier and parameters and wraps this in a lazy
 * delegate, so resolution happens on the first getSignUpPinEntryViewModel call.
 */
package com.cynolix.authentication;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SignUpPinEntryViewModelProvider extends Lambda implements Function0 {
    final ComponentActivity $this_viewModel;
    final Qualifier $qualifier;
    final Function0 $parameters;

    /**
     * The qualifier and parameters are passed through unchanged to resolveViewModel; null means no
     * qualifier and no injection parameters.
     */
    public SignUpPinEntryViewModelProvider(ComponentActivity activity, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_viewModel = activity;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentActivity activity = this.$this_viewModel;
        // Lookup is keyed by SignUpPinEntryViewModel's class and this activity's view model store.
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(SignUpPinEntryViewModel.class),
                activity.getViewModelStore(), null, activity.getDefaultViewModelCreationExtras(), this.$qualifier,
                AndroidKoinScopeExtKt.getKoinScope(activity), this.$parameters);
    }
}
