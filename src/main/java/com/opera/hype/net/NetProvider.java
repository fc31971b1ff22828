/*
 * Provider that builds a new Net on each get. The command queue, coroutine scope, Gson, command
 * registry and connection factory are fetched at the call, while the encryption delegate and the
 * set of connection-state listeners are wrapped with ProviderFactory.lazy and passed on as wrapped
 * providers.
 */
package com.opera.hype.net;

import java.util.Set;

import unnamed.CommandQueue;
import kotlinx.coroutines.CoroutineScope;
import com.google.gson.Gson;
import javax.inject.Provider;
import unnamed.ProviderFactory;

public final class NetProvider implements Provider {
    public final Provider<CommandQueue> commandQueue;
    public final Provider<CommandRegistry> commandRegistry;
    public final Provider<CoroutineScope> context;
    public final Provider<Net.EncryptionDelegate> encryptionDelegate;
    public final Provider<Gson> gson;
    /**
     * Listeners for connection state changes, handed to Net through a lazy wrapper.
     */
    public final Provider<Set<Connection.State.Listener>> handlers;
    public final Provider<Connection.Factory> provider;

    /**
     * Parameter order matches the argument order get passes to Net, so a new dependency must be
     * added in both places at the same position.
     */
    public NetProvider(Provider<CommandQueue> commandQueueProvider, Provider<CoroutineScope> scopeProvider, Provider<Gson> gsonProvider, Provider<CommandRegistry> registryProvider, Provider<Connection.Factory> connectionFactoryProvider, Provider<Net.EncryptionDelegate> encryptionDelegateProvider, Provider<Set<Connection.State.Listener>> handlersProvider) {
        this.commandQueue = commandQueueProvider;
        this.context = scopeProvider;
        this.gson = gsonProvider;
        this.commandRegistry = registryProvider;
        this.provider = connectionFactoryProvider;
        this.encryptionDelegate = encryptionDelegateProvider;
        this.handlers = handlersProvider;
    }

    @Override
    public final Object get() {
        return new Net((CommandQueue) this.commandQueue.get(), (CoroutineScope) this.context.get(), (Gson) this.gson.get(), (CommandRegistry) this.commandRegistry.get(), (Connection.Factory) this.provider.get(), ProviderFactory.lazy(this.encryptionDelegate), ProviderFactory.lazy(this.handlers));
    }
}
