package com.opera.hype.chat;

import unnamed.Provider;
import unnamed.ValueProvider4;

public final class ChatFragmentProvider
  implements Provider
{
  public final ValueProvider4<ChatManager> viewModelProvider;
  
  public ChatFragmentProvider(ValueProvider4<ChatManager> paramValueProvider4) {
    viewModelProvider = paramValueProvider4;
  }
  
  @Override
  public final Object get()
  {
    // Each get() wraps whatever ChatManager the provider returns at that moment.
    return new ChatFragment.ChatActions.ChatActionsImpl((ChatManager)this.viewModelProvider.get());
  }
}
