package com.opera.hype.chat;

import com.opera.hype.media.MediaDao;
import com.opera.hype.roulette.Roulette;

import javax.inject.Provider;
import unnamed.ReactionDao;
import androidx.room.RoomDatabase;

/**
 * Builds a new MediaMessageHandler on every get(). All seven dependencies are resolved eagerly,
 * with no lazy wrappers.
 */
public final class ChatScreenFactory implements Provider {
   public final Provider<RoomDatabase> dispatcherProvider;
   public final Provider<ChatDao> chatProvider;
   public final Provider<MediaDao> mediaProvider;
   public final Provider<MessageRequestHandler.MessageFilter> argsProvider;
   public final Provider<ChatSenderPresentationUpdater> helperProvider;
   public final Provider<ReactionDao> rouletteArgsProvider;
   public final Provider<Roulette> rouletteProvider;

   @Override
   public final Object get() {
      // The argument order must match the MediaMessageHandler constructor. The casts throw if a
      // provider was wired to the wrong type.
      return new ContentMessageHandler.MediaMessageHandler((RoomDatabase)this.dispatcherProvider.get(), (ChatDao)this.chatProvider.get(), (MediaDao)this.mediaProvider.get(), (MessageRequestHandler.MessageFilter)this.argsProvider.get(), (ChatSenderPresentationUpdater)this.helperProvider.get(), (ReactionDao)this.rouletteArgsProvider.get(), (Roulette)this.rouletteProvider.get());
   }

   public ChatScreenFactory(Provider<RoomDatabase> dispatcherProvider, Provider<ChatDao> chatProvider, Provider<MediaDao> mediaProvider, Provider<MessageRequestHandler.MessageFilter> argsProvider, Provider<ChatSenderPresentationUpdater> helperProvider, Provider<ReactionDao> rouletteArgsProvider, Provider<Roulette> rouletteProvider) {
      this.dispatcherProvider = dispatcherProvider;
      this.chatProvider = chatProvider;
      this.mediaProvider = mediaProvider;
      this.argsProvider = argsProvider;
      this.helperProvider = helperProvider;
      this.rouletteArgsProvider = rouletteArgsProvider;
      this.rouletteProvider = rouletteProvider;
   }
}
