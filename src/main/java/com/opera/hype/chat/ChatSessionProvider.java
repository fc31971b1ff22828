package com.opera.hype.chat;

import unnamed.Provider;
import unnamed.ProviderFactory2;
import unnamed.UserManager;
import unnamed.ValueProvider4;

public final class ChatSessionProvider implements Provider {
    public final ValueProvider4<MessageRequestHandler> chatProvider;
    public final ValueProvider4<UserManager> userProvider;

    public ChatSessionProvider(ValueProvider4<MessageRequestHandler> chatProvider, ValueProvider4<UserManager> userProvider) {
        this.chatProvider = chatProvider;
        this.userProvider = userProvider;
    }

    /**
     * Each call builds a new registrar. The chat handler is resolved here, but the user manager is
     * passed on wrapped by ProviderFactory2.create.
     */
    @Override public Object get() {
        return new ChatManager.ChatMessageRegistrar((MessageRequestHandler) chatProvider.get(), ProviderFactory2.create(userProvider));
    }
}
