/*
 * Builds one of two objects on each get(), chosen by the constructor used. The first constructor
 * sets variant 0, and get() then builds a DataSource from a Dispatcher and a Logger taken from two
 * providers. The second sets variant 1, and get() wraps the provider's Executor in an
 * ExecutorScheduler. Nothing is cached, so each call returns a new object.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DualProvider implements ScopedProvider {
    public final int variant;

    public final ValueProvider4 provider;
    /**
     * Holds a ValueProvider4 in variant 0 and an ApplicationHolder in variant 1; only the variant
     * 0 branch reads it.
     */
    public final Object dependency;

    public DualProvider(ValueProvider4 provider, ValueProvider4 dependency) {
        this.variant = 0;
        this.provider = provider;
        this.dependency = dependency;
    }

    public DualProvider(ApplicationHolder dependency, ValueProvider4 provider) {
        this.variant = 1;
        this.dependency = dependency;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0: {
                final ValueProvider4 dispatcherProvider = this.provider;
                final ValueProvider4 loggerProvider = (ValueProvider4) this.dependency;
                final Dispatcher dispatcher = (Dispatcher) dispatcherProvider.get();
                final Logger logger = (Logger) loggerProvider.get();
                final DataSource dataSource = new DataSource(dispatcher, logger);
                return dataSource;
            }
            default: {
                final ValueProvider4 executorProvider = this.provider;
                final Executor executor = (Executor) executorProvider.get();
                final ExecutorScheduler scheduler = new ExecutorScheduler(executor);
                return scheduler;
            }
        }
    }
}
