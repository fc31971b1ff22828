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
import unnamed.ValueProvider4;

/**
 * Holds the providers for chat-related collaborators. The generic type of each field, not its
 * name, says what it yields. For example, clockProvider yields an AccountProvider and
 * analyticsProvider yields a HistoryFetcher.
 */
public final class ChatDependencies {

    public final ValueProvider4<ChatManager> chatStoreProvider;

    public final ValueProvider4<UserManager> userProfileProvider;

    public final ValueProvider4<ChatPermissions> chatPresenterProvider;

    public final ValueProvider4<GlobalPermissions> permissionManagerProvider;

    public final ValueProvider4<HistoryFetcher> analyticsProvider;

    public final ValueProvider4<HistoryDao> resourceProvider;

    public final ValueProvider4<ChatInstance.Factory> chatFactoryProvider;

    public final ValueProvider4<AccountProvider> clockProvider;

    /**
     * Several parameters are raw ValueProvider4, so the element types of those fields are not
     * checked when they are assigned.
     */
    public ChatDependencies(
        ValueProvider4 chatStoreProvider,
        UserManagerProvider userProfileProvider,
        ValueProvider4 chatPresenterProvider,
        ValueProvider4 permissionManagerProvider,
        HistoryFetcherProvider analyticsProvider,
        HistoryDaoProvider resourceProvider,
        ValueProvider4 chatFactoryProvider,
        AccountProviderSource clockProvider) {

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
