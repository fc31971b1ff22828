package unnamed

/** The image editor's text fonts are the FontFamily entries. */
typealias TextFont = FontFamily
