package unnamed

/**
 * The JSON codec that DependencyProvider's kind 6 provides.
 */
class JsonCodec
