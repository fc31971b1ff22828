/*
 * Provides a shared zero-argument function, instance, whose every invoke returns a fresh, separate
 * DynamicLinkCache.Data from its no-argument constructor.
 */
package com.opera.hype.deeplink;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class EmptyDynamicLinkDataSupplier extends Lambda implements Function0 {
    public static final EmptyDynamicLinkDataSupplier instance;

    @Override
    public final Object invoke() {
        return new DynamicLinkCache.Data();
    }

    public EmptyDynamicLinkDataSupplier(int arity) {
        super(arity);
    }

    static {
        instance = new EmptyDynamicLinkDataSupplier(0);
    }
}
