package unnamed

/**
 * How long a stored file is kept: PERMANENT files live in the files directory, CACHED and
 * TEMPORARY ones in the cache directory, each kind in its own folder.
 */
enum class FileKind(val folderName: String, val inCache: Boolean) {
    PERMANENT("hype", false),
    CACHED("hype_cache", true),
    TEMPORARY("hype_tmp", true),
}
