package unnamed

/**
 * What image transforms run with (Picasso and the dispatchers): ImageTransform takes it as its
 * config, and the DI passes ImageDependencies where this name is asked for.
 */
typealias ImageEditorConfig = ImageDependencies
