package com.opera.hype.chat;

import unnamed.StatsManager;
import unnamed.ImageUrlBuilder;
import unnamed.MessageSenderHub;
import javax.inject.Provider;

/**
 * Holds the providers for ChatPresenterFactory. The constructor takes raw ValueProviders, so their
 * types are only checked when get() runs.
 */
public final class ChatFragmentProviders {
   public final Provider<ChatFragment.ChatActions> chatFragmentProvider;
   public final Provider<StatsManager> repoProvider;
   public final Provider<ImageUrlBuilder> timerProvider;
   public final Provider<MessageSenderHub> settingsProvider;

   public ChatFragmentProviders(Provider<ChatFragment.ChatActions> chatFragmentProvider, Provider repoProvider, Provider timerProvider, Provider settingsProvider) {
      this.chatFragmentProvider = chatFragmentProvider;
      this.repoProvider = repoProvider;
      this.timerProvider = timerProvider;
      this.settingsProvider = settingsProvider;
   }
}
