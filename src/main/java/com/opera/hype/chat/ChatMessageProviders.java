/*
 * Holder of the same four providers as ChatFragmentProviders: chat actions, stats manager,
 * image-URL builder and message sender hub. It stores them without calling get, so each is
 * resolved only when a consumer asks.
 */
package com.opera.hype.chat;

import unnamed.StatsManager;
import unnamed.ImageUrlBuilder;
import unnamed.MessageSenderHub;
import javax.inject.Provider;

public final class ChatMessageProviders {
   public final Provider<ChatFragment.ChatActions> chatFragmentProvider;
   public final Provider<StatsManager> statsManagerProvider;
   public final Provider<ImageUrlBuilder> imageUrlBuilderProvider;
   public final Provider<MessageSenderHub> messageSenderHubProvider;

   /**
    * Three parameters are raw Providers, so their types are checked only where results are cast.
    */
   public ChatMessageProviders(Provider<ChatFragment.ChatActions> chatFragmentProvider, Provider statsManagerProvider, Provider imageUrlBuilderProvider, Provider messageSenderHubProvider) {
      this.chatFragmentProvider = chatFragmentProvider;
      this.statsManagerProvider = statsManagerProvider;
      this.imageUrlBuilderProvider = imageUrlBuilderProvider;
      this.messageSenderHubProvider = messageSenderHubProvider;
   }
}
