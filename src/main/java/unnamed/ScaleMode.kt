package unnamed

/** How an image is scaled to a target size: to fit inside it or to cover it. */
enum class ScaleMode { FIT_INSIDE, FIT_OUTSIDE }
