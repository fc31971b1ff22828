/*
 * On each get, builds a new Hype.HypeHolder around a DoubleCheck.lazy of the Hype provider, so
 * Hype is created at first use and then reused.
 */
package com.opera.hype;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class HypeClientFactory implements Provider {
   public final Provider<Hype> clientProvider;

   @Override
   public final Object get() {
      return new Hype.HypeHolder(DoubleCheck.lazy(this.clientProvider));
   }

   public HypeClientFactory(Provider<Hype> clientProvider) {
      this.clientProvider = clientProvider;
   }
}
