package unnamed

/**
 * The handler a scanned QR code's link is given to: the deep-link handler.
 */
typealias QrHandler = DeepLinkHandler
