/*
 * Each task bumps its host binder's initializableCount when it is built. initialize runs
 * performInitialization once, and on a false result bumps initializedCount and sets initialized,
 * which ensureInitialized then requires. A true result leaves the task uninitialized, so
 * initialize may be called again.
 */
package unnamed;

public abstract class InitializableTask extends BinderComponent {
    public boolean initialized;

    public InitializableTask(ServiceBinder host) {
        super(host);
        ((ServiceBinder) binder).initializableCount++;
    }

    public final void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!performInitialization()) {
            ((ServiceBinder) binder).initializedCount.incrementAndGet();
            initialized = true;
        }
    }

    /**
     * Runs the initialization. Returning {@code false} marks the task as initialized.
     */
    public abstract boolean performInitialization();
}
