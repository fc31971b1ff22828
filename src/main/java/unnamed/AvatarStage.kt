package unnamed

/** Where the account picture stands: none yet, a temporary one, or the final one. */
enum class AvatarStage { INITIAL, TEMPORARY, FINAL }
