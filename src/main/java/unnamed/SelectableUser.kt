package unnamed

/**
 * Pairs a user with selection details that may be null; equality compares both.
 */
public data class SelectableUser(
    val user: User,
    val details: SelectionDetails?
)
