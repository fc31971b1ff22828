/*
 * Provider that builds a new SocketConnection.Factory on each get from Gson, a coroutine scope and
 * Dispatchers, all fetched at the call, plus the traffic-routing provider itself.
 */
package com.opera.hype.net;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import com.google.gson.Gson;
import javax.inject.Provider;
import unnamed.TrafficRouting;

public final class TransportFactoryProvider implements Provider {
    /**
     * Holds the Gson provider, whose value is passed first to the factory.
     */
    public final Provider<Gson> context;
    public final Provider<CoroutineScope> scopeProvider;
    public final Provider<Dispatchers> dispatchersProvider;
    public final Provider<TrafficRouting> trafficRoutingProvider;

    public TransportFactoryProvider(Provider<Gson> gsonProvider, Provider<CoroutineScope> scopeProvider, Provider<Dispatchers> dispatchersProvider, Provider<TrafficRouting> trafficRoutingProvider) {
        this.context = gsonProvider;
        this.scopeProvider = scopeProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.trafficRoutingProvider = trafficRoutingProvider;
    }

    @Override
    public final Object get() {
        // The traffic routing is passed as a provider, not resolved here.
        return new SocketConnection.Factory((Gson) this.context.get(), (CoroutineScope) this.scopeProvider.get(), (Dispatchers) this.dispatchersProvider.get(), this.trafficRoutingProvider);
    }
}
