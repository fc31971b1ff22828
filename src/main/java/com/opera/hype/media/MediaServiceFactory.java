/*
 * Provider that builds a new MediaUploader on each get. The image upload manager is fetched at the
 * call, while the media DAO and the uploader listener set are wrapped with ProviderFactory.lazy
 * and passed on as wrapped providers.
 */
package com.opera.hype.media;

import java.util.Set;

import com.opera.hype.image.ImageUploadManager;

import unnamed.InstanceProvider;
import javax.inject.Provider;
import unnamed.ProviderFactory;
import unnamed.SetProvider;

public final class MediaServiceFactory implements Provider {
    public final Provider<MediaDao> config;
    public final Provider<ImageUploadManager> imageRepository;
    public final Provider<Set<MediaUploader.Listener>> sources;

    /**
     * Parameter order differs from field names: the first argument feeds imageRepository, the
     * second config (the DAO), the third sources (the listener set).
     */
    public MediaServiceFactory(Provider imageProvider, InstanceProvider daoProvider, SetProvider listenersProvider) {
        this.imageRepository = imageProvider;
        this.config = daoProvider;
        this.sources = listenersProvider;
    }

    @Override
    public final Object get() {
        return new MediaUploader(this.imageRepository.get(), ProviderFactory.lazy(this.config), ProviderFactory.lazy(this.sources));
    }
}
