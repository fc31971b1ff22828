/*
 * Fetches a handle from its source on every get, passes it through a not-null check, and returns
 * it.
 */
package unnamed;

import javax.inject.Provider;

public final class LazyProvider implements Provider {

    public final HandleSource source;

    public LazyProvider(HandleSource source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        Handle handle = source.getHandle();
        CompatUtils2.checkComponentNotNull(handle);
        return handle;
    }
}
