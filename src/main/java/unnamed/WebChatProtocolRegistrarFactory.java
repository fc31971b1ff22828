/*
 * Provider that builds a new WebChatProtocolRegistrar on every get. The nested holder keeps one
 * shared factory, created when the holder class is first used.
 */
package unnamed;

import javax.inject.Provider;

public final class WebChatProtocolRegistrarFactory implements Provider {

    public static final class SingletonHolder {
        public static final WebChatProtocolRegistrarFactory INSTANCE = new WebChatProtocolRegistrarFactory();
    }

    @Override
    public final Object get() {
        return new WebChatProtocolRegistrar();
    }
}
