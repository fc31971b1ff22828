package com.opera.hype.chat;

import com.opera.hype.chat.protocol.MessageArgs;

import java.util.Map;

import unnamed.EventBus;
import dagger.internal.DoubleCheck;
import unnamed.MessageArgsHandler;
import javax.inject.Provider;
import androidx.room.RoomDatabase;
import unnamed.Router;
import unnamed.ValueProvider;

/**
 * Builds a new MessageRequestHandler on every get().
 */
public final class ChatViewModelFactory implements Provider {
   public final ValueProvider<RoomDatabase> dispatcherProvider;
   public final ValueProvider<MessageRequestHandler.Factory> factoryProvider;
   public final ValueProvider<ChatMessageRepository> repositoryProvider;
   public final ValueProvider<Map<Class<? extends MessageArgs>, ValueProvider<MessageArgsHandler<? extends MessageArgs>>>> handlersProvider;
   public final ValueProvider<EventBus> eventBusProvider;
   public final ValueProvider<Router> routerProvider;

   @Override
   public final Object get() {
      // The database, factory and repository are lazy, so none of them is resolved until the
      // handler uses it. The handler map is resolved now. Its values are providers, so each
      // handler is only built when looked up by its MessageArgs class.
      return new MessageRequestHandler(DoubleCheck.lazy(this.dispatcherProvider), DoubleCheck.lazy(this.factoryProvider), DoubleCheck.lazy(this.repositoryProvider), (Map)this.handlersProvider.get(), (EventBus)this.eventBusProvider.get(), (Router)this.routerProvider.get());
   }

   public ChatViewModelFactory(ValueProvider<RoomDatabase> dispatcherProvider, ValueProvider<MessageRequestHandler.Factory> factoryProvider, ValueProvider<ChatMessageRepository> repositoryProvider, ValueProvider<Map<Class<? extends MessageArgs>, ValueProvider<MessageArgsHandler<? extends MessageArgs>>>> handlersProvider, ValueProvider<EventBus> eventBusProvider, ValueProvider<Router> routerProvider) {
      this.dispatcherProvider = dispatcherProvider;
      this.factoryProvider = factoryProvider;
      this.repositoryProvider = repositoryProvider;
      this.handlersProvider = handlersProvider;
      this.eventBusProvider = eventBusProvider;
      this.routerProvider = routerProvider;
   }
}
