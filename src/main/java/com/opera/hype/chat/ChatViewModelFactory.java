/*
 * Provider that builds a new MessageRequestHandler on each get. It wraps the database, handler
 * factory and message repository in DoubleCheck.lazy, so each is created at first use and then
 * reused. The handler map, event bus and router are resolved at once.
 */
package com.opera.hype.chat;

import com.opera.hype.chat.protocol.MessageArgs;

import java.util.Map;

import unnamed.EventBus;
import dagger.internal.DoubleCheck;
import unnamed.MessageArgsHandler;
import javax.inject.Provider;
import androidx.room.RoomDatabase;
import unnamed.Router;

public final class ChatViewModelFactory implements Provider {
   public final Provider<RoomDatabase> dispatcherProvider;
   public final Provider<MessageRequestHandler.Factory> factoryProvider;
   public final Provider<ChatMessageRepository> repositoryProvider;
   /**
    * Maps each MessageArgs subclass to a provider of its handler; handlers are created only when
    * that inner provider is asked.
    */
   public final Provider<Map<Class<? extends MessageArgs>, Provider<MessageArgsHandler<? extends MessageArgs>>>> handlersProvider;
   public final Provider<EventBus> eventBusProvider;
   public final Provider<Router> routerProvider;

   @Override
   public final Object get() {
      // The map is fetched eagerly, but its entries are still providers, so no argument handler is
      // built here.
      return new MessageRequestHandler(DoubleCheck.lazy(this.dispatcherProvider), DoubleCheck.lazy(this.factoryProvider), DoubleCheck.lazy(this.repositoryProvider), (Map)this.handlersProvider.get(), (EventBus)this.eventBusProvider.get(), (Router)this.routerProvider.get());
   }

   public ChatViewModelFactory(Provider<RoomDatabase> dispatcherProvider, Provider<MessageRequestHandler.Factory> factoryProvider, Provider<ChatMessageRepository> repositoryProvider, Provider<Map<Class<? extends MessageArgs>, Provider<MessageArgsHandler<? extends MessageArgs>>>> handlersProvider, Provider<EventBus> eventBusProvider, Provider<Router> routerProvider) {
      this.dispatcherProvider = dispatcherProvider;
      this.factoryProvider = factoryProvider;
      this.repositoryProvider = repositoryProvider;
      this.handlersProvider = handlersProvider;
      this.eventBusProvider = eventBusProvider;
      this.routerProvider = routerProvider;
   }
}
