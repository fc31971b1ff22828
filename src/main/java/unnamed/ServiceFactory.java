/*
 * Builds a ServiceInstance from five providers each time get is called. Context, settings and
 * flags providers come from the constructor, while config and clock always come from shared
 * InstanceHolder singletons.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class ServiceFactory implements ValueFactory {
    public final ValueProvider4<Context> contextProvider;
    public final ValueProvider4<ServiceConfig> configProvider;
    public final ValueProvider4<ServiceSettings> settingsProvider;
    public final ValueProvider4<ServiceClock> clockProvider;
    public final ValueProvider4<Set<ServiceFlag>> flagsProvider;

    public ServiceFactory(ValueHolder2 contextProvider, SettingsProviderFactory settingsProvider, FlagsProviderFactory flagsProvider) {
        ConfigProviderFactory configFactory = ConfigProviderFactory.InstanceHolder.INSTANCE;
        ClockProviderFactory clockFactory = ClockProviderFactory.InstanceHolder.INSTANCE;
        this.contextProvider = contextProvider;
        this.configProvider = configFactory;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockFactory;
        this.flagsProvider = flagsProvider;
    }

    @Override
    public final Object get() {
        // Every provider's get is called on each call, in the constructor's argument order.
        return new ServiceInstance(contextProvider.get(), configProvider.get(), settingsProvider.get(), clockProvider.get(), flagsProvider.get());
    }
}
