/*
 * Provider that, on each get, builds a new ContentMessageHandler.TextMessageHandler. It passes the
 * chat DAO, message filter, sender presentation updater, reaction DAO and roulette to that
 * constructor, resolving all five at once.
 */
package com.opera.hype.chat;

import com.opera.hype.roulette.Roulette;

import javax.inject.Provider;
import unnamed.ReactionDao;

public final class ChatRouletteFactory implements Provider {
   public final Provider<ChatDao> chatProvider;
   public final Provider<MessageRequestHandler.MessageFilter> messageFilterProvider;
   public final Provider<ChatSenderPresentationUpdater> helperProvider;
   public final Provider<ReactionDao> reactionDaoProvider;
   public final Provider<Roulette> rouletteProvider;

   @Override
   public final Object get() {
      // All five dependencies are fetched eagerly; the first provider that fails or returns the
      // wrong type throws before the handler exists.
      return new ContentMessageHandler.TextMessageHandler((ChatDao)this.chatProvider.get(), (MessageRequestHandler.MessageFilter)this.messageFilterProvider.get(), (ChatSenderPresentationUpdater)this.helperProvider.get(), (ReactionDao)this.reactionDaoProvider.get(), (Roulette)this.rouletteProvider.get());
   }

   public ChatRouletteFactory(Provider<ChatDao> chatProvider, Provider<MessageRequestHandler.MessageFilter> messageFilterProvider, Provider<ChatSenderPresentationUpdater> helperProvider, Provider<ReactionDao> reactionDaoProvider, Provider<Roulette> rouletteProvider) {
      this.chatProvider = chatProvider;
      this.messageFilterProvider = messageFilterProvider;
      this.helperProvider = helperProvider;
      this.reactionDaoProvider = reactionDaoProvider;
      this.rouletteProvider = rouletteProvider;
   }
}
