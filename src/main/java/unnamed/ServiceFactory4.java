/*
 * Builds an ImageSearchService on demand from seven injected providers. Each get() resolves every
 * provider again, creates a new scoped store from the store factory, and wraps it in a
 * ContextBinder. It then passes that binder, together with the other resolved dependencies, to a
 * newly constructed service.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory4 implements ScopedProvider {
    public final InstanceProvider<AppInstance> appInstanceProvider;
    public final InstanceProvider<ScopedStoreFactory> scopedStoresProvider;
    public final InstanceProvider<AnalyticsClient> analyticsClientProvider;
    public final InstanceProvider<Provider2> prefsProvider;
    public final InstanceProvider<ImageSearchApi> imageSearchApiProvider;
    public final InstanceProvider<IoDispatcher> ioDispatcherProvider;
    public final InstanceProvider<Executor> mainExecutorProvider;

    /**
     * Raw provider types are stored in generically typed fields without checks, so a provider of
     * the wrong type fails only when get() assigns its value.
     */
    public ServiceFactory4(InstanceProvider appInstanceProvider, ScopedStoreFactoryProvider scopedStoresProvider, AnalyticsClientProvider analyticsClientProvider, InstanceProvider prefsProvider, InstanceProvider imageSearchApiProvider, IoDispatcherProvider ioDispatcherProvider, InstanceProvider mainExecutorProvider) {
        this.appInstanceProvider = appInstanceProvider;
        this.scopedStoresProvider = scopedStoresProvider;
        this.analyticsClientProvider = analyticsClientProvider;
        this.prefsProvider = prefsProvider;
        this.imageSearchApiProvider = imageSearchApiProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.mainExecutorProvider = mainExecutorProvider;
    }

    @Override
    public final Object get() {
        // All providers are resolved before anything is constructed, so a failing provider stops
        // the build before a scoped store is created.
        AppInstance appInstance = this.appInstanceProvider.get();
        ScopedStoreFactory scopedStores = this.scopedStoresProvider.get();
        AnalyticsClient analyticsClient = this.analyticsClientProvider.get();
        Provider2 prefs = this.prefsProvider.get();
        ImageSearchApi imageSearchApi = this.imageSearchApiProvider.get();
        IoDispatcher ioDispatcher = this.ioDispatcherProvider.get();
        Executor mainExecutor = this.mainExecutorProvider.get();
        ScopedStore scopedStore = scopedStores.create(new DispatchHandler(13));
        // The argument order differs from the field order: the bound store comes first and the app
        // instance third.
        return new ImageSearchService(new ContextBinder(scopedStore, 9), analyticsClient, appInstance, prefs, imageSearchApi, ioDispatcher, mainExecutor);
    }
}
