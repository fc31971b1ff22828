/*
 * Dependency-injection provider that builds a new MediaData.MediaDataAdapter on each get, handing
 * it the Gson instance the injected provider yields at that call.
 */
package com.opera.hype.media;

import com.google.gson.Gson;
import javax.inject.Provider;

public final class MediaDataProvider implements Provider {
    public final Provider<Gson> gsonProvider;

    public MediaDataProvider(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    @Override
    public final Object get() {
        return new MediaData.MediaDataAdapter((Gson) this.gsonProvider.get());
    }
}
