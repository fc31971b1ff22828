/*
 * Returns the executor of an ExecutorSource on each get, passing it through a component null check
 * before returning it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorSupplier implements ValueProvider4 {
    public final ExecutorSource provider;

    public ExecutorSupplier(ExecutorSource provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Executor executor = provider.getExecutor();
        CompatUtils2.checkComponentNotNull(executor);
        return executor;
    }
}
