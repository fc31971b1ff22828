package com.opera.hype.chat;

import com.opera.hype.roulette.Roulette;

import javax.inject.Provider;
import unnamed.ReactionDao;
import unnamed.ValueProvider;

/**
 * Builds a new TextMessageHandler on every get(). Unlike the media handler, it takes no database
 * or MediaDao.
 */
public final class ChatRouletteFactory implements Provider {
   public final ValueProvider<ChatDao> chatProvider;
   public final ValueProvider<MessageRequestHandler.MessageFilter> argsProvider;
   public final ValueProvider<ChatSenderPresentationUpdater> helperProvider;
   public final ValueProvider<ReactionDao> rouletteArgsProvider;
   public final ValueProvider<Roulette> rouletteProvider;

   @Override
   public final Object get() {
      // Every provider is resolved eagerly. The argument order must match the TextMessageHandler
      // constructor.
      return new ChatMessageHandlers.TextMessageHandler((ChatDao)this.chatProvider.get(), (MessageRequestHandler.MessageFilter)this.argsProvider.get(), (ChatSenderPresentationUpdater)this.helperProvider.get(), (ReactionDao)this.rouletteArgsProvider.get(), (Roulette)this.rouletteProvider.get());
   }

   public ChatRouletteFactory(ValueProvider<ChatDao> chatProvider, ValueProvider<MessageRequestHandler.MessageFilter> argsProvider, ValueProvider<ChatSenderPresentationUpdater> helperProvider, ValueProvider<ReactionDao> rouletteArgsProvider, ValueProvider<Roulette> rouletteProvider) {
      this.chatProvider = chatProvider;
      this.argsProvider = argsProvider;
      this.helperProvider = helperProvider;
      this.rouletteArgsProvider = rouletteArgsProvider;
      this.rouletteProvider = rouletteProvider;
   }
}
