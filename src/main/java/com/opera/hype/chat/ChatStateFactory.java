/*
 * Supplies a new MultiUserChatManager.Factory on each get(), taking a ChatStateHolder from its
 * provider and wrapping the MultiUserChatManager provider with ProviderFactory2.lazy.
 */
package com.opera.hype.chat;

import dagger.Lazy;
import javax.inject.Provider;
import unnamed.ProviderFactory2;
import javax.inject.Provider;

public final class ChatStateFactory
  implements Provider
{
  public final Provider<ChatStateHolder> stateProvider;
  public final Provider<MultiUserChatManager> interactorProvider;
  
  public ChatStateFactory(Provider<ChatStateHolder> stateProvider, Provider<MultiUserChatManager> interactorProvider) {
    this.stateProvider = stateProvider;
    this.interactorProvider = interactorProvider;
  }
  
  @Override
  public final Object get()
  {
    // stateProvider is queried anew on every get() call.
    ChatStateHolder state = this.stateProvider.get();
    Lazy interactor = ProviderFactory2.lazy(this.interactorProvider);
    return new MultiUserChatManager.Factory(state, interactor);
  }
}
