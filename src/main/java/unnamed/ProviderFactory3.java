/*
 * Provider whose get() builds a new Marker2.DefaultMarker on each call; Holder keeps one shared
 * factory.
 */
package unnamed;

import javax.inject.Provider;

public final class ProviderFactory3 implements Provider {
    @Override
    public final Object get() {
        return new Marker2.DefaultMarker();
    }

    public static final class Holder {
        public static final ProviderFactory3 instance = new ProviderFactory3();
    }
}
