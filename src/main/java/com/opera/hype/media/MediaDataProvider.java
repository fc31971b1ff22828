package com.opera.hype.media;

import com.google.gson.Gson;
import javax.inject.Provider;

/**
 * Every get builds a new MediaData.Deserializer from whatever Gson the provider yields then.
 */
public final class MediaDataProvider implements Provider {
    public final Provider<Gson> contextProvider;

    public MediaDataProvider(Provider<Gson> valueProvider) {
        this.contextProvider = valueProvider;
    }

    @Override
    public final Object get() {
        return new MediaData.MediaDataAdapter((Gson) this.contextProvider.get());
    }
}
