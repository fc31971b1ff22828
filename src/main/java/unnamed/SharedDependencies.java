package unnamed;

public final class SharedDependencies {
    public final ValueProvider4 analytics;
    public final ValueProvider4 clock;
    public final ValueProvider4 config;
    public final ValueProvider4 logger;
    public final ValueProvider4 sessionStore;

    public SharedDependencies(ValueHolder2 sessionStoreProvider, ClockProvider clockProvider, ServiceFactory5 loggerProvider, ValueProvider4 analyticsProvider, ValueProvider4 configProvider) {
        this.sessionStore = sessionStoreProvider;
        this.clock = clockProvider;
        this.logger = loggerProvider;
        this.analytics = analyticsProvider;
        this.config = configProvider;
    }
}
