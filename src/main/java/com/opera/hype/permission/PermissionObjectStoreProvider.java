/*
 * Supplies a new PermissionObject.Converter on each get(), built around the Gson instance that the
 * injected provider returns.
 */
package com.opera.hype.permission;

import com.google.gson.Gson;
import javax.inject.Provider;
import javax.inject.Provider;

public final class PermissionObjectStoreProvider implements Provider {
  public final Provider<Gson> gsonProvider;

  public PermissionObjectStoreProvider(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public final Object get() {
    Gson gson = gsonProvider.get();
    return new PermissionObject.Converter(gson);
  }
}
