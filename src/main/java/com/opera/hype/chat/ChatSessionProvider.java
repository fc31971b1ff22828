package com.opera.hype.chat;

import javax.inject.Provider;
import unnamed.UserManager;
import javax.inject.Provider;

public final class ChatSessionProvider implements Provider {
    public final Provider<MessageRequestHandler> chatProvider;
    public final Provider<UserManager> userProvider;

    public ChatSessionProvider(Provider<MessageRequestHandler> chatProvider, Provider<UserManager> userProvider) {
        this.chatProvider = chatProvider;
        this.userProvider = userProvider;
    }

    /**
     * Each call builds a new registrar. The chat handler is resolved here, but the user manager is
     * passed on wrapped in a kotlin Lazy that resolves it on first use.
     */
    @Override public Object get() {
        return new ChatManager.ChatMessageRegistrar((MessageRequestHandler) chatProvider.get(), (kotlin.Lazy) kotlin.LazyKt.lazy(userProvider::get));
    }
}
