package unnamed

/** Whether a URL from a link or the server is there at all: neither null nor empty. */
fun String?.isNotEmptyUrl(): Boolean = !isNullOrEmpty()
