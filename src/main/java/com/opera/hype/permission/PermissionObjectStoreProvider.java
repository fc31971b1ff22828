package com.opera.hype.permission;

import unnamed.Gson;
import unnamed.Provider;
import unnamed.ValueProvider4;

public final class PermissionObjectStoreProvider implements Provider {
  public final ValueProvider4<Gson> storeFactoryProvider;

  public PermissionObjectStoreProvider(ValueProvider4<Gson> valueProvider4) {
    this.storeFactoryProvider = valueProvider4;
  }

  @Override
  public final Object get() {
    Gson gson = storeFactoryProvider.get();
    return new PermissionObject.Converter(gson);
  }
}
