package com.opera.hype.chat;

import unnamed.Lazy;
import unnamed.Provider;
import unnamed.ProviderFactory2;
import unnamed.ValueProvider4;

public final class ChatStateFactory
  implements Provider
{
  public final ValueProvider4<ChatStateHolder> stateProvider;
  public final ValueProvider4<MultiUserChatManager> interactorProvider;
  
  public ChatStateFactory(ValueProvider4<ChatStateHolder> paramValueProvider41, ValueProvider4<MultiUserChatManager> paramValueProvider42) {
    stateProvider = paramValueProvider41;
    interactorProvider = paramValueProvider42;
  }
  
  @Override
  public final Object get()
  {
    // The state holder is fetched immediately on each get(). The interactor is handed over as a
    // Lazy, not as an instance.
    ChatStateHolder state = this.stateProvider.get();
    Lazy interactor = ProviderFactory2.lazy(this.interactorProvider);
    return new MultiUserChatManager.Factory(state, interactor);
  }
}
