package com.opera.hype.net;

import android.content.Context;

import unnamed.ClientData;
import unnamed.ContextProvider;
import unnamed.DelegateProvider;
import javax.inject.Provider;
import unnamed.RequestExecutor;
import unnamed.ValueProvider;

/**
 * Builds ConnectionHandler.Commands. Field context holds the Context provider, and the request
 * executor comes from the DelegateProvider argument.
 */
public final class ConnectionModuleProvider implements Provider {
    public final ValueProvider<ClientData> clientDataProvider;
    public final ValueProvider<Context> context;
    public final ValueProvider<RequestExecutor> executorProvider;

    public ConnectionModuleProvider(ContextProvider contextProvider, ValueProvider clientDataProvider, DelegateProvider delegateProvider) {
        this.context = contextProvider;
        this.clientDataProvider = clientDataProvider;
        this.executorProvider = delegateProvider;
    }

    @Override
    public final Object get() {
        return new ConnectionHandler.Commands((Context) this.context.get(), (ClientData) this.clientDataProvider.get(), (RequestExecutor) this.executorProvider.get());
    }
}
