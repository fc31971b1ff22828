/*
 * Builds a new ChatActionsImpl on each get(), pulling a ChatManager from the injected provider at
 * that moment rather than at construction.
 */
package com.opera.hype.chat;

import javax.inject.Provider;
import javax.inject.Provider;

public final class ChatFragmentProvider
  implements Provider
{
  public final Provider<ChatManager> chatManagerProvider;
  
  public ChatFragmentProvider(Provider<ChatManager> chatManagerProvider) {
    this.chatManagerProvider = chatManagerProvider;
  }
  
  @Override
  public final Object get()
  {
    return new ChatFragment.ChatActions.ChatActionsImpl((ChatManager)this.chatManagerProvider.get());
  }
}
