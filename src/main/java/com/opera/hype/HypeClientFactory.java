package com.opera.hype;

import unnamed.DelegateProvider;
import unnamed.LazyFactory;
import unnamed.Provider;
import unnamed.ValueProvider;

public final class HypeClientFactory implements Provider {
   public final ValueProvider<Hype> clientProvider;

   @Override
   public final Object get() {
      // The lazy wrapper means building the holder does not build Hype. Hype is built on first
      // access.
      return new Hype.HypeHolder(LazyFactory.lazy(this.clientProvider));
   }

   public HypeClientFactory(DelegateProvider clientProvider) {
      this.clientProvider = clientProvider;
   }
}
