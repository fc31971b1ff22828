package unnamed;

/** Why a feed or news bar load failed (also named ErrorCode where it is used). */
public enum LoadError {
    // The feed reads the ordinal: 0 (a connection error) shows its no-network page.
    CONNECTION_ERROR,
    ABORTED,
    INVALID_DATA,
    REQUEST_FAILED
}
