package unnamed;

import javax.inject.Provider;

public final class ProviderFactory4 implements Provider {

    public static final class SingletonHolder {
        public static final ProviderFactory4 INSTANCE = new ProviderFactory4();
    }

    /**
     * Returns a new WebChatProtocolRegistrar on every call. Only the factory itself is shared.
     */
    @Override
    public final Object get() {
        return new WebChatProtocolRegistrar();
    }
}
