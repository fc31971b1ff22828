/*
 * A javax.inject Provider that builds a new DecryptionInterceptor on every get(). The provider
 * itself is shared through SingletonHolder.INSTANCE, which is created when the holder class is
 * first initialized.
 */
package unnamed;

import javax.inject.Provider;

public final class DecryptionInterceptorProvider implements Provider {
    public static final class SingletonHolder {
        public static final DecryptionInterceptorProvider INSTANCE;

        static {
            INSTANCE = new DecryptionInterceptorProvider();
        }
    }

    @Override
    public final Object get() {
        return new DecryptionInterceptor();
    }
}
