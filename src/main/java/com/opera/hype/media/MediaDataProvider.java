package com.opera.hype.media;

import com.google.gson.Gson;
import javax.inject.Provider;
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
