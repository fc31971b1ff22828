package unnamed;

import android.app.Application;

public final class FactoryProvider implements ScopedProvider {
    public final ValueProvider4<SettingsStore> settingsProvider;
    public final ValueProvider4<Application> applicationProvider;
    public final ValueProvider4<AppDependency> dependencyProvider;

    public FactoryProvider(ValueProvider4 settingsProvider, ValueProvider4 applicationProvider, InstanceProvider dependencyProvider) {
        this.settingsProvider = settingsProvider;
        this.applicationProvider = applicationProvider;
        this.dependencyProvider = dependencyProvider;
    }

    /**
     * Each call builds a new ServiceFactory. It reads the settings, application and dependency
     * providers in that order and caches nothing.
     */
    @Override
    public final Object get() {
        SettingsStore settings = this.settingsProvider.get();
        Application application = this.applicationProvider.get();
        AppDependency dependency = this.dependencyProvider.get();
        return new ServiceFactory(settings, application, dependency);
    }
}
