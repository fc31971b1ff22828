package unnamed

import javax.inject.Provider

/** What ChatFragmentFactory builds each ChatHeaderBinder from; read at every create. */
class ChatHeaderBinderDependencies(
    @JvmField val avatarLoaderProvider: Provider<AvatarLoader>,
    @JvmField val imageUrlBuilderProvider: Provider<ImageUrlBuilder>
)
