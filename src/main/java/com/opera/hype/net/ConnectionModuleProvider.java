/*
 * Provider that builds a new ConnectionHandler.Commands on each get from an Android Context,
 * client data and a request executor, each fetched from its provider at that call.
 */
package com.opera.hype.net;

import android.content.Context;

import unnamed.ClientData;
import javax.inject.Provider;
import unnamed.RequestExecutor;

public final class ConnectionModuleProvider implements Provider {
    public final Provider<ClientData> clientDataProvider;
    public final Provider<Context> context;
    public final Provider<RequestExecutor> executorProvider;

    /**
     * Arguments map in order to context, clientDataProvider and executorProvider; the second is a
     * raw Provider, and get casts its value to ClientData.
     */
    public ConnectionModuleProvider(Provider<Context> contextProvider, Provider clientDataProvider, Provider<RequestExecutor> delegateProvider) {
        this.context = contextProvider;
        this.clientDataProvider = clientDataProvider;
        this.executorProvider = delegateProvider;
    }

    @Override
    public final Object get() {
        return new ConnectionHandler.Commands((Context) this.context.get(), (ClientData) this.clientDataProvider.get(), (RequestExecutor) this.executorProvider.get());
    }
}
