/*
 * A zero-argument function that, when invoked, fetches a PhoneFormatter from the Koin container
 * reached through the stored ComponentCallbacks, passing the stored qualifier and parameter
 * supplier. SignUpPinEntryActivity wraps it in a lazy delegate with null qualifier and parameters,
 * so the lookup runs on the first use of the formatter.
 */
package com.cynolix.authentication;

import android.content.ComponentCallbacks;

import app.api.PhoneFormatter;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PhoneNumberFormatterProvider extends Lambda implements Function0 {
    final ComponentCallbacks $this_getViewModel;
    final Qualifier $qualifier;
    final Function0 $parameters;

    public PhoneNumberFormatterProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        // An arity of zero matches Function0, since invoke takes no arguments.
        super(0);
        this.$this_getViewModel = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.$this_getViewModel;
        return ComponentCallbackExtKt.getKoin(componentCallbacks).get(Reflection.getOrCreateKotlinClass(PhoneFormatter.class), this.$qualifier, this.$parameters);
    }
}
