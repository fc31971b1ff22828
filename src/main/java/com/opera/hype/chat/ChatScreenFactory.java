package com.opera.hype.chat;

import com.opera.hype.media.MediaDao;
import com.opera.hype.roulette.Roulette;

import javax.inject.Provider;
import unnamed.ReactionDao;
import androidx.room.RoomDatabase;
import unnamed.ValueProvider;

/**
 * Builds a new MediaMessageHandler on every get(). All seven dependencies are resolved eagerly,
 * with no lazy wrappers.
 */
public final class ChatScreenFactory implements Provider {
   public final ValueProvider<RoomDatabase> dispatcherProvider;
   public final ValueProvider<ChatDao> chatProvider;
   public final ValueProvider<MediaDao> mediaProvider;
   public final ValueProvider<MessageRequestHandler.MessageFilter> argsProvider;
   public final ValueProvider<ChatSenderPresentationUpdater> helperProvider;
   public final ValueProvider<ReactionDao> rouletteArgsProvider;
   public final ValueProvider<Roulette> rouletteProvider;

   @Override
   public final Object get() {
      // The argument order must match the MediaMessageHandler constructor. The casts throw if a
      // provider was wired to the wrong type.
      return new ChatMessageHandlers.MediaMessageHandler((RoomDatabase)this.dispatcherProvider.get(), (ChatDao)this.chatProvider.get(), (MediaDao)this.mediaProvider.get(), (MessageRequestHandler.MessageFilter)this.argsProvider.get(), (ChatSenderPresentationUpdater)this.helperProvider.get(), (ReactionDao)this.rouletteArgsProvider.get(), (Roulette)this.rouletteProvider.get());
   }

   public ChatScreenFactory(ValueProvider<RoomDatabase> dispatcherProvider, ValueProvider<ChatDao> chatProvider, ValueProvider<MediaDao> mediaProvider, ValueProvider<MessageRequestHandler.MessageFilter> argsProvider, ValueProvider<ChatSenderPresentationUpdater> helperProvider, ValueProvider<ReactionDao> rouletteArgsProvider, ValueProvider<Roulette> rouletteProvider) {
      this.dispatcherProvider = dispatcherProvider;
      this.chatProvider = chatProvider;
      this.mediaProvider = mediaProvider;
      this.argsProvider = argsProvider;
      this.helperProvider = helperProvider;
      this.rouletteArgsProvider = rouletteArgsProvider;
      this.rouletteProvider = rouletteProvider;
   }
}
