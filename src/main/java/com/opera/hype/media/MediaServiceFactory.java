package com.opera.hype.media;

import java.util.Set;

import com.opera.hype.image.ImageUploadManager;

import unnamed.InstanceProvider;
import javax.inject.Provider;
import unnamed.ProviderFactory;
import unnamed.SetProvider;
import unnamed.ValueProvider;

public final class MediaServiceFactory implements Provider {
    public final ValueProvider<MediaDao> config;
    public final ValueProvider<ImageUploadManager> imageRepository;
    public final ValueProvider<Set<MediaUploader.Listener>> sources;

    public MediaServiceFactory(ValueProvider imageProvider, InstanceProvider daoProvider, SetProvider listenersProvider) {
        this.imageRepository = imageProvider;
        this.config = daoProvider;
        this.sources = listenersProvider;
    }

    @Override
    public final Object get() {
        // Only the upload manager is resolved now. The DAO, held in config, and the listener set,
        // held in sources, are wrapped lazily.
        return new MediaUploader(this.imageRepository.get(), ProviderFactory.lazy(this.config), ProviderFactory.lazy(this.sources));
    }
}
