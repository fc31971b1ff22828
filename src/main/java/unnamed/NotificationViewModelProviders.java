package unnamed;

import javax.inject.Provider;

/**
 * What a ChatNotificationViewModel is made from: the providers of its dependencies.
 */
public final class NotificationViewModelProviders {
    public final Provider chatScopeProvider;
    public final Provider notificationServiceProvider;

    public NotificationViewModelProviders(Provider chatScopeProvider, Provider notificationServiceProvider) {
        this.chatScopeProvider = chatScopeProvider;
        this.notificationServiceProvider = notificationServiceProvider;
    }
}
