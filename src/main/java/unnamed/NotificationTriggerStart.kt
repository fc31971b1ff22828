package unnamed

import kotlinx.coroutines.launch

/**
 * NotificationTrigger.start (the trigger is [HypeChatDependencies], as HypeFactory passes it to
 * Hype): watches the address-book contacts that get a user id, and hands each to the handler; and
 * the incoming messages, handing on each one that is not the account's own and not in the chat open
 * on screen ([HypeChatDependencies.activeChatTracker]).
 */
fun HypeChatDependencies.start() {
    mainScope.launch {
        contactManager.newUsers.collect { contact -> handler.handle(contact) }
    }
    mainScope.launch {
        incomingMessages.flow.collect { message ->
            if (message.senderId != prefs.user && !activeChatTracker.accepts(message)) handler.handle(message)
        }
    }
}
