/*
 * Provider that builds a ServiceFactory on each get call, pulling the settings, application and
 * dependency from their own providers at that moment, in that order, rather than at construction.
 */
package unnamed;

import android.app.Application;

public final class FactoryProvider implements ScopedProvider {
    public final javax.inject.Provider<SettingsStore> settingsProvider;
    public final javax.inject.Provider<Application> applicationProvider;
    public final javax.inject.Provider<AppDependency> dependencyProvider;

    public FactoryProvider(javax.inject.Provider settingsProvider, javax.inject.Provider applicationProvider, InstanceProvider dependencyProvider) {
        this.settingsProvider = settingsProvider;
        this.applicationProvider = applicationProvider;
        this.dependencyProvider = dependencyProvider;
    }

    /**
     * Nothing is cached, so two calls yield two distinct factories.
     */
    @Override
    public final Object get() {
        SettingsStore settings = this.settingsProvider.get();
        Application application = this.applicationProvider.get();
        AppDependency dependency = this.dependencyProvider.get();
        return new ServiceFactory(settings, application, dependency);
    }
}
