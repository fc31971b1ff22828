package com.opera.hype.chat;

import com.opera.hype.roulette.Roulette;

import javax.inject.Provider;
import unnamed.ReactionDao;

/**
 * Builds a new TextMessageHandler on every get(). Unlike the media handler, it takes no database
 * or MediaDao.
 */
public final class ChatRouletteFactory implements Provider {
   public final Provider<ChatDao> chatProvider;
   public final Provider<MessageRequestHandler.MessageFilter> argsProvider;
   public final Provider<ChatSenderPresentationUpdater> helperProvider;
   public final Provider<ReactionDao> rouletteArgsProvider;
   public final Provider<Roulette> rouletteProvider;

   @Override
   public final Object get() {
      // Every provider is resolved eagerly. The argument order must match the TextMessageHandler
      // constructor.
      return new ContentMessageHandler.TextMessageHandler((ChatDao)this.chatProvider.get(), (MessageRequestHandler.MessageFilter)this.argsProvider.get(), (ChatSenderPresentationUpdater)this.helperProvider.get(), (ReactionDao)this.rouletteArgsProvider.get(), (Roulette)this.rouletteProvider.get());
   }

   public ChatRouletteFactory(Provider<ChatDao> chatProvider, Provider<MessageRequestHandler.MessageFilter> argsProvider, Provider<ChatSenderPresentationUpdater> helperProvider, Provider<ReactionDao> rouletteArgsProvider, Provider<Roulette> rouletteProvider) {
      this.chatProvider = chatProvider;
      this.argsProvider = argsProvider;
      this.helperProvider = helperProvider;
      this.rouletteArgsProvider = rouletteArgsProvider;
      this.rouletteProvider = rouletteProvider;
   }
}
