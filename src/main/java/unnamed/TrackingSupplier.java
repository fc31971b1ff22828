/*
 * Provider that returns a new AppDispatchers on every get call. SingletonHolder keeps one shared
 * supplier instance.
 */
package unnamed;

import javax.inject.Provider;

public final class TrackingSupplier implements Provider {

    @Override
    public Object get() {
        return new AppDispatchers();
    }

    public static final class SingletonHolder {
        public static final TrackingSupplier INSTANCE = new TrackingSupplier();
    }
}
