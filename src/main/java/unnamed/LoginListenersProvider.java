/*
 * Factory whose get builds a new LoginListeners on each call, passing the listener-set provider
 * through ProviderFactory2.lazy instead of reading the set directly.
 */
package unnamed;

import com.opera.hype.net.protocol.Login;

import java.util.Set;

public final class LoginListenersProvider implements Factory {
    public final javax.inject.Provider<Set<Login.Listener>> listeners;

    public LoginListenersProvider(ListenerSetProvider listenerSetProvider) {
        this.listeners = listenerSetProvider;
    }

    @Override
    public final Object get() {
        LazyValue lazyListeners = ProviderFactory2.lazy(this.listeners);
        return new LoginListeners(lazyListeners);
    }
}
