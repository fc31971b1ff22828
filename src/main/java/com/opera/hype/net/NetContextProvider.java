/*
 * Provider that creates a new NetContext.Factory on each get, passing the Android Context taken
 * from the injected ContextProvider at that call.
 */
package com.opera.hype.net;

import android.content.Context;

import unnamed.ContextProvider;
import javax.inject.Provider;

public final class NetContextProvider implements Provider {
    public final Provider<Context> contextProvider;

    public NetContextProvider(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new NetContext.Factory((Context) this.contextProvider.get());
    }
}
