/*
 * Holder of four providers. ChatPresenterFactory reads these on each create to assemble a
 * ChatFragmentPresenter. It only stores them, so nothing is resolved until a factory calls get.
 */
package com.opera.hype.chat;

import unnamed.StatsManager;
import unnamed.ImageUrlBuilder;
import unnamed.MessageSenderHub;
import javax.inject.Provider;

public final class ChatFragmentProviders {
   public final Provider<ChatFragment.ChatActions> chatFragmentProvider;
   public final Provider<StatsManager> statsManagerProvider;
   public final Provider<ImageUrlBuilder> imageUrlBuilderProvider;
   public final Provider<MessageSenderHub> messageSenderHubProvider;

   /**
    * Three parameters are raw Providers; their element types are checked only when
    * ChatPresenterFactory casts the results.
    */
   public ChatFragmentProviders(Provider<ChatFragment.ChatActions> chatFragmentProvider, Provider statsManagerProvider, Provider imageUrlBuilderProvider, Provider messageSenderHubProvider) {
      this.chatFragmentProvider = chatFragmentProvider;
      this.statsManagerProvider = statsManagerProvider;
      this.imageUrlBuilderProvider = imageUrlBuilderProvider;
      this.messageSenderHubProvider = messageSenderHubProvider;
   }
}
