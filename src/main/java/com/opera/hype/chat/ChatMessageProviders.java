package com.opera.hype.chat;

import unnamed.StatsManager;
import unnamed.ImageUrlBuilder;
import unnamed.MessageSenderHub;
import javax.inject.Provider;

/**
 * Provider holder. The constructor takes raw ValueProviders, so a type mismatch shows up only when
 * a consumer calls get().
 */
public final class ChatMessageProviders {
   public final Provider<ChatFragment.ChatActions> chatFragmentProvider;
   public final Provider<StatsManager> repoProvider;
   public final Provider<ImageUrlBuilder> timerProvider;
   public final Provider<MessageSenderHub> settingsProvider;

   public ChatMessageProviders(Provider<ChatFragment.ChatActions> chatFragmentProvider, Provider repoProvider, Provider timerProvider, Provider settingsProvider) {
      this.chatFragmentProvider = chatFragmentProvider;
      this.repoProvider = repoProvider;
      this.timerProvider = timerProvider;
      this.settingsProvider = settingsProvider;
   }
}
