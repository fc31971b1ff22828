package com.opera.hype.chat;

import unnamed.ChatActionsProvider;
import unnamed.ChatEventForwarder;
import unnamed.ImageUrlBuilder;
import unnamed.MessageSenderHub;
import unnamed.ValueProvider;

/**
 * Provider holder. The constructor takes raw ValueProviders, so a type mismatch shows up only when
 * a consumer calls get().
 */
public final class ChatMessageProviders {
   public final ValueProvider<ChatFragment.ChatActions> chatFragmentProvider;
   public final ValueProvider<ChatEventForwarder> repoProvider;
   public final ValueProvider<ImageUrlBuilder> timerProvider;
   public final ValueProvider<MessageSenderHub> settingsProvider;

   public ChatMessageProviders(ChatActionsProvider chatFragmentProvider, ValueProvider repoProvider, ValueProvider timerProvider, ValueProvider settingsProvider) {
      this.chatFragmentProvider = chatFragmentProvider;
      this.repoProvider = repoProvider;
      this.timerProvider = timerProvider;
      this.settingsProvider = settingsProvider;
   }
}
