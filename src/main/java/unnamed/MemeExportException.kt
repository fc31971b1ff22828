package unnamed

/** A meme template made in the editor could not be exported. */
class MemeExportException(message: String) : Exception(message)
