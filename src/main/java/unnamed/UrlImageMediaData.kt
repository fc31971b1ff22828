package unnamed

/** An image media whose description may be the web page it came from (FullscreenImageFragment). */
typealias UrlImageMediaData = MediaWithImage
