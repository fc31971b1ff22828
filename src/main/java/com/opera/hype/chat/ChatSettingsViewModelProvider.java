package com.opera.hype.chat;

import unnamed.AccountProvider;
import javax.inject.Provider;
import javax.inject.Provider;

public final class ChatSettingsViewModelProvider implements Provider {
    public final Provider<ChatDao> settingsProvider;
    public final Provider<JoinChatUseCase.Commands> adapterProvider;
    public final Provider<AccountProvider> userProvider;
        public final Provider<FetchChatPresentationUseCase> membersProvider;

    public ChatSettingsViewModelProvider(Provider<ChatDao> settingsProvider, Provider<JoinChatUseCase.Commands> adapterProvider, Provider<AccountProvider> userProvider, Provider<FetchChatPresentationUseCase> membersProvider) {
        this.settingsProvider = settingsProvider;
        this.adapterProvider = adapterProvider;
        this.userProvider = userProvider;
        this.membersProvider = membersProvider;
    }

    /**
     * Builds a new JoinChatUseCase on every call. The four dependencies are resolved in this order
     * and passed by position, so they must follow the constructor's parameter order. Go by the
     * types, not the field names.
     */
    @Override public Object get() {
        return new JoinChatUseCase((ChatDao) settingsProvider.get(),
            (JoinChatUseCase.Commands) adapterProvider.get(), (AccountProvider) userProvider.get(),
            (FetchChatPresentationUseCase) membersProvider.get());
    }
}
