/*
 * Provider that assembles a new ConnectionHandler on each get from five injected parts: a
 * coroutine scope, the connection controller, the mutable connection state, an account provider
 * and the connection commands. Each dependency is fetched from its provider at that call.
 */
package com.opera.hype.net;

import unnamed.AccountProvider;
import kotlinx.coroutines.CoroutineScope;
import javax.inject.Provider;
import unnamed.SwitchingProvider;

public final class NetManagerProvider implements Provider {
    public final Provider<AccountProvider> accountProvider;
    public final Provider<ConnectionHandler.Commands> commandsProvider;
    public final Provider<ConnectionController> controllerProvider;
    public final Provider<CoroutineScope> sessions;
    public final Provider<ConnectionState.MutableConnectionState> stateProvider;

    /**
     * Parameter order is scope, controller, state, account, commands; all but the fourth, a
     * SwitchingProvider, are raw Providers, and get casts each value to its expected type, so a
     * mismatched binding fails there with ClassCastException.
     */
    public NetManagerProvider(Provider scopeProvider, Provider connectionControllerProvider, Provider connectionStateProvider, SwitchingProvider switchingProvider, Provider commandsProvider) {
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
