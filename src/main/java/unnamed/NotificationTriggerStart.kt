package unnamed

import kotlinx.coroutines.launch

/**
 * NotificationTrigger.start (the trigger is [HypeChatDependencies], as HypeFactory passes it to
 * Hype): watches the address-book contacts that get a user id, and hands each to the handler.
 */
fun HypeChatDependencies.start() {
    mainScope.launch {
        contactManager.newUsers.collect { contact -> handler.handle(contact) }
    }
}
