package com.opera.hype.chat;

import unnamed.AccountProvider;
import javax.inject.Provider;
import javax.inject.Provider;

public final class ChatSettingsViewModelProvider implements Provider {
    public final Provider<ChatDao> chatDaoProvider;
    public final Provider<JoinChatUseCase.Commands> commandsProvider;
    public final Provider<AccountProvider> accountsProvider;
        public final Provider<FetchChatPresentationUseCase> fetchChatPresentationProvider;

    public ChatSettingsViewModelProvider(Provider<ChatDao> chatDaoProvider, Provider<JoinChatUseCase.Commands> commandsProvider, Provider<AccountProvider> accountsProvider, Provider<FetchChatPresentationUseCase> fetchChatPresentationProvider) {
        this.chatDaoProvider = chatDaoProvider;
        this.commandsProvider = commandsProvider;
        this.accountsProvider = accountsProvider;
        this.fetchChatPresentationProvider = fetchChatPresentationProvider;
    }

    /**
     * Builds a new JoinChatUseCase on every call. The four dependencies are resolved in this order
     * and passed by position, so they must follow the constructor's parameter order.
     */
    @Override public Object get() {
        return new JoinChatUseCase((ChatDao) chatDaoProvider.get(),
            (JoinChatUseCase.Commands) commandsProvider.get(), (AccountProvider) accountsProvider.get(),
            (FetchChatPresentationUseCase) fetchChatPresentationProvider.get());
    }
}
