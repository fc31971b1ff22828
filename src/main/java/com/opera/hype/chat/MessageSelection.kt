package com.opera.hype.chat

/**
 * The message list's selection, as ChatMessagesViewModel keeps it. The selected rows themselves
 * are tracked by the list's SelectionTracker; nothing reads this holder yet, so it has no members.
 */
class MessageSelection
