package unnamed

/**
 * A decoded QR code: the text it holds.
 */
class ScanResult(val text: String)
