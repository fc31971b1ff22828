package unnamed

import com.opera.hype.chat.ChatFragmentBaseViewModel

/**
 * Looks up the user and, if found, fetches its full presentation unless it already exists.
 */
suspend fun ChatFragmentBaseViewModel.ensureFullUserPresentationExists(conversationId: String) {
    // If no user matches the conversation, nothing is fetched.
    val userId = userManager.dao.findEntry(conversationId) ?: return
    userPresentationFetcher.fetchUserPresentations(listOf(userId), UserPresentationFetcher.SkipPolicy.EXISTS_FULL)
}
