package unnamed;

/** Why a feed or news bar load failed (also named ErrorCode where it is used). */
public enum LoadError {
    ABORTED,
    CONNECTION_ERROR,
    INVALID_DATA,
    REQUEST_FAILED
}
