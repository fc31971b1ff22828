/*
 * Creates a ChatHeaderBinder for the given fragment. On each create call, it takes an avatar
 * loader and an image-URL builder from the providers in the dependency holder.
 */
package com.opera.hype.chat;

import unnamed.ChatHeaderBinderDependencies;
import unnamed.AvatarLoader;
import unnamed.ImageUrlBuilder;

public final class ChatFragmentFactory implements ChatHeaderBinder.Factory {
   public final ChatHeaderBinderDependencies argsProvider;

   @Override
   public final ChatHeaderBinder create(androidx.fragment.app.Fragment fragment) {
      return new ChatHeaderBinder(fragment, (AvatarLoader)this.argsProvider.avatarLoaderProvider.get(), (ImageUrlBuilder)this.argsProvider.imageUrlBuilderProvider.get());
   }

   public ChatFragmentFactory(ChatHeaderBinderDependencies argsProvider) {
      this.argsProvider = argsProvider;
   }
}
