/*
 * Zero-argument function that calls the metadataVisibilityFactory function held by the given
 * ChatMessageView.Factory and returns its result.
 */
package com.opera.hype.message;

import com.opera.hype.chat.ChatAdapterRegistry;

import kotlin.jvm.functions.Function0;

import unnamed.LambdaBase;

public final class ChatSessionProvider extends LambdaBase implements Function0 {
    public final ChatMessageView.Factory this$0;

    public ChatSessionProvider(ChatMessageView.Factory chatMessageViewFactory) {
        super(0);
        this.this$0 = chatMessageViewFactory;
    }

    @Override
    public final Object invoke() {
        // The cast throws ClassCastException if the factory function returns anything other than a
        // ChatAdapterRegistryEntry.
        return (ChatAdapterRegistry.ChatAdapterRegistryEntry) this.this$0.metadataVisibilityFactory.invoke();
    }
}
