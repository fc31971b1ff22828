package com.opera.hype.net;

import unnamed.AccountProvider;
import kotlinx.coroutines.CoroutineScope;
import javax.inject.Provider;
import unnamed.SwitchingProvider;
import unnamed.ValueProvider;

/**
 * Builds a ConnectionHandler. The parameters follow its constructor's order. Field sessions holds
 * the coroutine scope, and accountProvider is fed from the SwitchingProvider argument.
 */
public final class NetManagerProvider implements Provider {
    public final ValueProvider<AccountProvider> accountProvider;
    public final ValueProvider<ConnectionHandler.Commands> commandsProvider;
    public final ValueProvider<ConnectionController> controllerProvider;
    public final ValueProvider<CoroutineScope> sessions;
    public final ValueProvider<ConnectionState.MutableConnectionState> stateProvider;

    public NetManagerProvider(ValueProvider scopeProvider, ValueProvider connectionControllerProvider, ValueProvider connectionStateProvider, SwitchingProvider switchingProvider, ValueProvider commandsProvider) {
        this.sessions = scopeProvider;
        this.controllerProvider = connectionControllerProvider;
        this.stateProvider = connectionStateProvider;
        this.accountProvider = switchingProvider;
        this.commandsProvider = commandsProvider;
    }

    @Override
    public final Object get() {
        return new ConnectionHandler((CoroutineScope) this.sessions.get(), (ConnectionController) this.controllerProvider.get(), (ConnectionState.MutableConnectionState) this.stateProvider.get(), (AccountProvider) this.accountProvider.get(), (ConnectionHandler.Commands) this.commandsProvider.get());
    }
}
