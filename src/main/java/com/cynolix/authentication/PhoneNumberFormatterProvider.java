package com.cynolix.authentication;

import android.content.ComponentCallbacks;

import com.cynolix.utils.PhoneNumberFormatter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * SignUpPinEntryActivity wraps this in LazyKt.lazy, so invoke runs once, on the first
 * getPhoneNumberFormatter call.
 */
public final class PhoneNumberFormatterProvider extends Lambda implements Function0 {
    final ComponentCallbacks $this_getViewModel;
    final m.b.c.k.a $qualifier;
    final Function0 $parameters;

    public PhoneNumberFormatterProvider(ComponentCallbacks componentCallbacks, m.b.c.k.a qualifier, Function0 parameters) {
        // Arity 0 matches Function0; the activity passes null qualifier and parameters.
        super(0);
        this.$this_getViewModel = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.$this_getViewModel;
        return m.b.a.a.a.a.a(componentCallbacks).c().a(Reflection.getOrCreateKotlinClass(PhoneNumberFormatter.class), this.$qualifier, this.$parameters);
    }
}
