package unnamed

/**
 * The user's social account as the football subscribe calls send it (social_id); the app has no
 * social sign-in, so there is none.
 */
class SocialInfo {
    val socialId: String? = null
}
