package unnamed

import javax.inject.Inject

/**
 * Injected into ChatMessagesFragment, which calls no member of it.
 */
class DialogProvider @Inject constructor()
