/*
 * On each get, wraps the holder obtained from the HypeClientFactory provider in a new
 * Hype.HypeState.
 */
package com.opera.hype;

import javax.inject.Provider;

public final class HypeStoreFactory implements Provider {
   public final Provider<Hype.HypeHolder> dataSourceProvider;

   @Override
   public final Object get() {
      return new Hype.HypeState((Hype.HypeHolder)this.dataSourceProvider.get());
   }

   public HypeStoreFactory(HypeClientFactory dataSourceProvider) {
      this.dataSourceProvider = dataSourceProvider;
   }
}
