package com.opera.hype.permission;

import com.google.gson.Gson;
import javax.inject.Provider;
import javax.inject.Provider;

public final class PermissionObjectStoreProvider implements Provider {
  public final Provider<Gson> storeFactoryProvider;

  public PermissionObjectStoreProvider(Provider<Gson> valueProvider4) {
    this.storeFactoryProvider = valueProvider4;
  }

  @Override
  public final Object get() {
    Gson gson = storeFactoryProvider.get();
    return new PermissionObject.Converter(gson);
  }
}
