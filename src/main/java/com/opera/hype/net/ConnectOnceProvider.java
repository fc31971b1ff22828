/*
 * Provider that assembles a new ConnectOnce on each get from three injected dependencies: the Hype
 * state, the Hype preferences and a connection validator. All three are fetched at the call, in
 * that order, and passed to the constructor in the same order.
 */
package com.opera.hype.net;

import com.opera.hype.Hype;
import com.opera.hype.HypePreferences;

import javax.inject.Provider;

public final class ConnectOnceProvider implements Provider {
    public final Provider<ConnectOnce.ConnectionValidator> connectionValidator;
    public final Provider<HypePreferences> hypePreferences;
    public final Provider<Hype.HypeState> hypeState;

    public ConnectOnceProvider(Provider<Hype.HypeState> hypeStateProvider, Provider<HypePreferences> preferencesProvider, Provider<ConnectOnce.ConnectionValidator> validatorProvider) {
        this.hypeState = hypeStateProvider;
        this.hypePreferences = preferencesProvider;
        this.connectionValidator = validatorProvider;
    }

    @Override
    public final Object get() {
        return new ConnectOnce((Hype.HypeState) this.hypeState.get(), (HypePreferences) this.hypePreferences.get(), (ConnectOnce.ConnectionValidator) this.connectionValidator.get());
    }
}
