/*
 * Provider that creates a new ConnectOnce.ConnectionValidator on each get, backed by the Requests
 * instance the wrapped provider returns.
 */
package com.opera.hype.net;

import javax.inject.Provider;

public final class ConnectOnceFactoryProvider implements Provider {
    public final Provider<Requests> provider;

    public ConnectOnceFactoryProvider(Provider<Requests> delegateProvider) {
        this.provider = delegateProvider;
    }

    @Override
    public final Object get() {
        return new ConnectOnce.ConnectionValidator((Requests) this.provider.get());
    }
}
