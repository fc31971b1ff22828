/*
 * Holds three untyped javax.inject Providers as given; nothing here calls get(), so each
 * dependency is produced only when a holder of this object asks for it.
 */
package unnamed;

import javax.inject.Provider;

/**
 * What a ChatViewModel is made from: the providers of its dependencies.
 */
public final class ChatViewModelProviders {
    public final Provider userManagerProvider;
    public final Provider chatManagerProvider;
    public final Provider permissionsProvider;

    public ChatViewModelProviders(Provider userManagerProvider, Provider chatManagerProvider, Provider permissionsProvider) {
        this.userManagerProvider = userManagerProvider;
        this.chatManagerProvider = chatManagerProvider;
        this.permissionsProvider = permissionsProvider;
    }
}
