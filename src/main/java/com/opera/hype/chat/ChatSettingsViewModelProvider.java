package com.opera.hype.chat;

import unnamed.AccountProvider;
import unnamed.Provider;
import unnamed.ValueProvider4;

public final class ChatSettingsViewModelProvider implements Provider {
    public final ValueProvider4<ChatDao> settingsProvider;
    public final ValueProvider4<JoinChatUseCase.Commands> adapterProvider;
    public final ValueProvider4<AccountProvider> userProvider;
        public final ValueProvider4<FetchChatPresentationUseCase> membersProvider;

    public ChatSettingsViewModelProvider(ValueProvider4<ChatDao> settingsProvider, ValueProvider4<JoinChatUseCase.Commands> adapterProvider, ValueProvider4<AccountProvider> userProvider, ValueProvider4<FetchChatPresentationUseCase> membersProvider) {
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
