package unnamed

import javax.inject.Inject

/**
 * Injected into FullscreenImageFragment, which calls no member of it.
 */
class ImageRepository @Inject constructor()
