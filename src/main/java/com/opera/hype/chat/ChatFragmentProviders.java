package com.opera.hype.chat;

import unnamed.ChatActionsProvider;
import unnamed.ChatEventForwarder;
import unnamed.ImageUrlBuilder;
import unnamed.MessageSenderHub;
import unnamed.ValueProvider;

/**
 * Holds the providers for ChatPresenterFactory. The constructor takes raw ValueProviders, so their
 * types are only checked when get() runs.
 */
public final class ChatFragmentProviders {
   public final ValueProvider<ChatFragment.ChatActions> chatFragmentProvider;
   public final ValueProvider<ChatEventForwarder> repoProvider;
   public final ValueProvider<ImageUrlBuilder> timerProvider;
   public final ValueProvider<MessageSenderHub> settingsProvider;

   public ChatFragmentProviders(ChatActionsProvider chatFragmentProvider, ValueProvider repoProvider, ValueProvider timerProvider, ValueProvider settingsProvider) {
      this.chatFragmentProvider = chatFragmentProvider;
      this.repoProvider = repoProvider;
      this.timerProvider = timerProvider;
      this.settingsProvider = settingsProvider;
   }
}
