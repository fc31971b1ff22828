/*
 * Groups five Dagger providers in one holder; the constructor only stores them and never calls
 * get, so nothing is created until a consumer asks a provider.
 */
package unnamed;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SharedDependencies {
    public final Provider analytics;
    public final Provider clock;
    public final Provider config;
    public final Provider logger;
    public final Provider sessionStore;

    /**
     * sessionStore arrives as a Dagger InstanceFactory, which wraps an already built instance, and
     * logger as a ServiceFactory5; both are kept as plain Providers.
     */
    public SharedDependencies(InstanceFactory sessionStoreProvider, Provider clockProvider, ServiceFactory5 loggerProvider, Provider analyticsProvider, Provider configProvider) {
        this.sessionStore = sessionStoreProvider;
        this.clock = clockProvider;
        this.logger = loggerProvider;
        this.analytics = analyticsProvider;
        this.config = configProvider;
    }
}
