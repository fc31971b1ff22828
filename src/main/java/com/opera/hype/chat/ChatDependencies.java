/*
 * Groups eight chat-related providers into one immutable holder. The constructor stores each
 * provider as given, and callers call get() on a field only when they need that object. Building
 * the holder therefore creates none of the dependencies. Each field's type parameter, not its
 * name, decides what get() returns.
 */
package com.opera.hype.chat;

import com.opera.hype.permission.GlobalPermissions;

import unnamed.AccountProvider;
import unnamed.AccountProviderSource;
import unnamed.HistoryDao;
import unnamed.HistoryDaoProvider;
import unnamed.HistoryFetcher;
import unnamed.HistoryFetcherProvider;
import unnamed.UserManager;
import unnamed.UserManagerProvider;
import javax.inject.Provider;

public final class ChatDependencies {

    public final Provider<ChatManager> chatStoreProvider;

    public final Provider<UserManager> userProfileProvider;

    public final Provider<ChatPermissions> chatPresenterProvider;

    public final Provider<GlobalPermissions> permissionManagerProvider;

    public final Provider<HistoryFetcher> analyticsProvider;

    public final Provider<HistoryDao> resourceProvider;

    public final Provider<ChatInstance.Factory> chatFactoryProvider;

    public final Provider<AccountProvider> clockProvider;

    /**
     * Several parameters are raw Provider, so the element types of those fields are not
     * checked when they are assigned.
     */
    public ChatDependencies(
        Provider chatStoreProvider,
        UserManagerProvider userProfileProvider,
        Provider chatPresenterProvider,
        Provider permissionManagerProvider,
        HistoryFetcherProvider analyticsProvider,
        HistoryDaoProvider resourceProvider,
        Provider chatFactoryProvider,
        AccountProviderSource clockProvider) {

        // Parameters are assigned in order with no null checks. A null argument is stored and
        // fails only when a caller calls get() on that field.
        this.chatStoreProvider = chatStoreProvider;
        this.userProfileProvider = userProfileProvider;
        this.chatPresenterProvider = chatPresenterProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.resourceProvider = resourceProvider;
        this.chatFactoryProvider = chatFactoryProvider;
        this.clockProvider = clockProvider;
    }
}
