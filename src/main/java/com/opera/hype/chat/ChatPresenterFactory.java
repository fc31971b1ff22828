/*
 * Builds a ChatFragmentPresenter. It combines the caller's chat id, fragment, selection callback
 * and meme-editor UI with four dependencies. On every create call, it fetches those dependencies
 * from the ChatFragmentProviders holder.
 */
package com.opera.hype.chat;

import unnamed.StatsManager;
import unnamed.EditMemeUi;
import unnamed.ImageUrlBuilder;
import unnamed.MessageSenderHub;

public final class ChatPresenterFactory implements ChatFragmentPresenter.Factory {
   public final ChatFragmentProviders dependencies;

   @Override
   public final ChatFragmentPresenter create(String chatId, ChatMessagesFragment fragment, ChatFragmentPresenter.SelectionCallback actions, EditMemeUi editMemeUi) {
      // Each create asks every provider again, so each presenter gets whatever instance the
      // provider returns at that moment.
      ChatFragment.ChatActions chatActions = (ChatFragment.ChatActions)this.dependencies.chatFragmentProvider.get();
      StatsManager eventForwarder = (StatsManager)this.dependencies.statsManagerProvider.get();
      ImageUrlBuilder urlBuilder = (ImageUrlBuilder)this.dependencies.imageUrlBuilderProvider.get();
      MessageSenderHub messageSender = (MessageSenderHub)this.dependencies.messageSenderHubProvider.get();
      // The presenter constructor takes its arguments by position; caller-supplied values come
      // first, then the four fetched dependencies.
      return new ChatFragmentPresenter(chatId, fragment, actions, editMemeUi, chatActions, eventForwarder, urlBuilder, messageSender);
   }

   public ChatPresenterFactory(ChatFragmentProviders dependencies) {
      this.dependencies = dependencies;
   }
}
