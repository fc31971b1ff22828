/*
 * Builds a ChatInstance for a given string key and coroutine scope, pulling each collaborator from
 * the shared ChatProviders at call time.
 */
package com.opera.hype.chat;

import unnamed.ChatProviders;
import kotlinx.coroutines.CoroutineScope;

public final class ChatInstanceFactory implements ChatInstance.Factory {
    public final ChatProviders providers;

    public ChatInstanceFactory(ChatProviders chatProviders) {
        this.providers = chatProviders;
    }

    @Override
    public final ChatInstance create(String str, CoroutineScope coroutineScope) {
        // Each create call invokes get() on five providers; config is passed through directly.
        return new ChatInstance(str, coroutineScope, this.providers.messageLoaderProvider.get(), this.providers.chatPermissionsProvider.get(), this.providers.globalPermissionsProvider.get(), this.providers.chatDaoProvider.get(), this.providers.accountProvider.get(), this.providers.config);
    }
}
