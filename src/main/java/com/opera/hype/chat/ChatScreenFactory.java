/*
 * Provider that, on each get, builds a new ContentMessageHandler.MediaMessageHandler. It uses the
 * same five dependencies as the text handler, plus the Room database and the media DAO. All seven
 * are resolved eagerly in one call, and they are passed in the order the handler's constructor
 * expects.
 */
package com.opera.hype.chat;

import com.opera.hype.media.MediaDao;
import com.opera.hype.roulette.Roulette;

import javax.inject.Provider;
import unnamed.ReactionDao;
import androidx.room.RoomDatabase;

public final class ChatScreenFactory implements Provider {
   public final Provider<RoomDatabase> databaseProvider;
   public final Provider<ChatDao> chatProvider;
   public final Provider<MediaDao> mediaProvider;
   public final Provider<MessageRequestHandler.MessageFilter> messageFilterProvider;
   public final Provider<ChatSenderPresentationUpdater> helperProvider;
   public final Provider<ReactionDao> reactionDaoProvider;
   public final Provider<Roulette> rouletteProvider;

   @Override
   public final Object get() {
      // The database comes first and the media DAO third; swapping provider positions would pass
      // the wrong objects into these slots.
      return new ContentMessageHandler.MediaMessageHandler((RoomDatabase)this.databaseProvider.get(), (ChatDao)this.chatProvider.get(), (MediaDao)this.mediaProvider.get(), (MessageRequestHandler.MessageFilter)this.messageFilterProvider.get(), (ChatSenderPresentationUpdater)this.helperProvider.get(), (ReactionDao)this.reactionDaoProvider.get(), (Roulette)this.rouletteProvider.get());
   }

   /**
    * Only stores the providers; no dependency is created until get is called.
    */
   public ChatScreenFactory(Provider<RoomDatabase> databaseProvider, Provider<ChatDao> chatProvider, Provider<MediaDao> mediaProvider, Provider<MessageRequestHandler.MessageFilter> messageFilterProvider, Provider<ChatSenderPresentationUpdater> helperProvider, Provider<ReactionDao> reactionDaoProvider, Provider<Roulette> rouletteProvider) {
      this.databaseProvider = databaseProvider;
      this.chatProvider = chatProvider;
      this.mediaProvider = mediaProvider;
      this.messageFilterProvider = messageFilterProvider;
      this.helperProvider = helperProvider;
      this.reactionDaoProvider = reactionDaoProvider;
      this.rouletteProvider = rouletteProvider;
   }
}
