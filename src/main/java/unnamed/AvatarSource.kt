package unnamed

/**
 * Where the avatar shown comes from: generated at random, or a picture the user picked or took.
 */
enum class AvatarSource { GENERATED, PICKED }
