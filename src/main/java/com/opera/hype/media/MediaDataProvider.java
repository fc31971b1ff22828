package com.opera.hype.media;

import unnamed.Gson;
import unnamed.Provider;
import unnamed.ValueProvider;

/**
 * Every get builds a new MediaData.Deserializer from whatever Gson the provider yields then.
 */
public final class MediaDataProvider implements Provider {
    public final ValueProvider<Gson> contextProvider;

    public MediaDataProvider(ValueProvider<Gson> valueProvider) {
        this.contextProvider = valueProvider;
    }

    @Override
    public final Object get() {
        return new MediaData.Deserializer((Gson) this.contextProvider.get());
    }
}
