/*
 * Dagger-style provider that builds a new Hype on each get from twelve injected providers. Ten are
 * resolved at once with get. The RoomDatabase provider and the ValueListener-set provider are
 * wrapped in DoubleCheck.lazy instead, so each of those values is created only when Hype first
 * asks for it, and then reused. Nothing is built in the constructor.
 */
package com.opera.hype;

import android.content.Context;

import java.util.Set;

import unnamed.ChatDaoHolder;
import unnamed.ContextProvider;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import unnamed.FcmTokenRegistrar;
import unnamed.FileManager;
import unnamed.HypeChatDependencies;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import androidx.room.RoomDatabase;

public final class HypeFactory implements Provider {
   public final Provider<Context> contextProvider;
   public final Provider<HypePreferences> hypePreferencesProvider;
   public final Provider<Hype.HypeState> chatServiceProvider;
   public final Provider<Dispatchers> settingsProvider;
   public final Provider<CoroutineScope> sessionProvider;
   public final Provider<RoomDatabase> dispatcherProvider;
   public final Provider<FileManager> analyticsProvider;
   public final Provider<ChatDaoHolder> storageProvider;
   public final Provider<HypeChatDependencies> networkProvider;
   /**
    * Set of preference value listeners; it is handed to Hype lazily, not as a ready set.
    */
   public final Provider<Set<HypePreferences.ValueListener>> listenersProvider;
   public final Provider<FcmTokenRegistrar> clockProvider;
   /**
    * Observer set, resolved eagerly and passed to Hype as a plain Set.
    */
   public final Provider<Set<Hype.HypeState.Observer>> observersProvider;

   @Override
   public final Object get() {
      // Hype's constructor takes its arguments by position, so this order must match it exactly. A
      // provider that fails or returns the wrong type surfaces here, as an exception or a
      // ClassCastException, on the first get.
      return new Hype((Context)this.contextProvider.get(), (HypePreferences)this.hypePreferencesProvider.get(), (Hype.HypeState)this.chatServiceProvider.get(), (Dispatchers)this.settingsProvider.get(), (CoroutineScope)this.sessionProvider.get(), DoubleCheck.lazy(this.dispatcherProvider), (FileManager)this.analyticsProvider.get(), (ChatDaoHolder)this.storageProvider.get(), (HypeChatDependencies)this.networkProvider.get(), DoubleCheck.lazy(this.listenersProvider), (FcmTokenRegistrar)this.clockProvider.get(), (Set)this.observersProvider.get());
   }

   /**
    * Parameters are raw Providers, so their types are checked only by the casts in get.
    */
   public HypeFactory(ContextProvider contextProvider, Provider hypePreferencesProvider, Provider chatServiceProvider, Provider settingsProvider, Provider sessionProvider, Provider dispatcherProvider, Provider analyticsProvider, Provider storageProvider, Provider networkProvider, Provider listenersProvider, Provider clockProvider, Provider observersProvider) {
      this.contextProvider = contextProvider;
      this.hypePreferencesProvider = hypePreferencesProvider;
      this.chatServiceProvider = chatServiceProvider;
      this.settingsProvider = settingsProvider;
      this.sessionProvider = sessionProvider;
      this.dispatcherProvider = dispatcherProvider;
      this.analyticsProvider = analyticsProvider;
      this.storageProvider = storageProvider;
      this.networkProvider = networkProvider;
      this.listenersProvider = listenersProvider;
      this.clockProvider = clockProvider;
      this.observersProvider = observersProvider;
   }
}
