/*
 * Provider whose get submits a new ScopeTask, built from the stored container and source, to the
 * container's executor and returns the result of submit. Each call starts a separate task.
 */
package unnamed;

public final class ScopeProvider implements Provider4 {
    public final ScopeSource originProvider;
    public final ScopeContainer moduleProvider;

    public ScopeProvider(ScopeSource originProvider, ScopeContainer moduleProvider) {
        this.originProvider = originProvider;
        this.moduleProvider = moduleProvider;
    }

    @Override
    public final Object get() {
        ScopeSource scopeSource = this.originProvider;
        // getClass forces a NullPointerException when the source is null, before any task is
        // submitted.
        scopeSource.getClass();
        return this.moduleProvider.executor.submit(new ScopeTask(this.moduleProvider, scopeSource));
    }
}
