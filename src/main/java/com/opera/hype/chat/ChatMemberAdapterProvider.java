/*
 * Supplies a new JoinChatUseCase.Commands on each get call, built around the RequestExecutor that
 * sessionProvider returns at that moment.
 */
package com.opera.hype.chat;

import javax.inject.Provider;
import unnamed.RequestExecutor;
import javax.inject.Provider;

public final class ChatMemberAdapterProvider implements Provider {
    public final Provider<RequestExecutor> sessionProvider;

    public ChatMemberAdapterProvider(Provider<RequestExecutor> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    @Override public Object get() {
        return new JoinChatUseCase.Commands((RequestExecutor) sessionProvider.get());
    }
}
