package com.opera.hype.chat;

import unnamed.Provider;
import unnamed.RequestExecutor;
import unnamed.ValueProvider4;

public final class ChatMemberAdapterProvider implements Provider {
    public final ValueProvider4<RequestExecutor> sessionProvider;

    public ChatMemberAdapterProvider(ValueProvider4<RequestExecutor> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    /**
     * Resolves the executor on every call and wraps it in a new JoinChatUseCase.Commands.
     */
    @Override public Object get() {
        return new JoinChatUseCase.Commands((RequestExecutor) sessionProvider.get());
    }
}
