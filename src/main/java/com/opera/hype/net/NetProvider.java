package com.opera.hype.net;

import java.util.Set;

import unnamed.CommandQueue;
import kotlinx.coroutines.CoroutineScope;
import com.google.gson.Gson;
import javax.inject.Provider;
import unnamed.ProviderFactory;
import unnamed.ValueProvider;

public final class NetProvider implements Provider {
    public final ValueProvider<CommandQueue> commandQueue;
    public final ValueProvider<CommandRegistry> commandRegistry;
    public final ValueProvider<CoroutineScope> context;
    public final ValueProvider<Net.EncryptionDelegate> encryptionDelegate;
    public final ValueProvider<Gson> gson;
    public final ValueProvider<Set<Connection.State.Listener>> handlers;
    public final ValueProvider<Connection.Factory> provider;

    /**
     * The parameter order differs from Net's argument order. Field context holds the coroutine
     * scope, and field provider holds the connection factory.
     */
    public NetProvider(ValueProvider<CommandQueue> commandQueueProvider, ValueProvider<CoroutineScope> scopeProvider, ValueProvider<Gson> gsonProvider, ValueProvider<CommandRegistry> registryProvider, ValueProvider<Connection.Factory> connectionFactoryProvider, ValueProvider<Net.EncryptionDelegate> encryptionDelegateProvider, ValueProvider<Set<Connection.State.Listener>> handlersProvider) {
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
        // Five dependencies are resolved now. The encryption delegate and the state listeners are
        // wrapped lazily and resolved only when Net first uses them.
        return new Net((CommandQueue) this.commandQueue.get(), (CoroutineScope) this.context.get(), (Gson) this.gson.get(), (CommandRegistry) this.commandRegistry.get(), (Connection.Factory) this.provider.get(), ProviderFactory.lazy(this.encryptionDelegate), ProviderFactory.lazy(this.handlers));
    }
}
