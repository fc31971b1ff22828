package unnamed

/**
 * What a user's client can do, as announced in `user_presentation_update` capabilities and kept in
 * `users.capabilities`.
 */
enum class Capability : FlagOption {
    ENCRYPTION
}
